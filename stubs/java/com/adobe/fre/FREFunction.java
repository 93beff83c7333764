// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/** A function that ActionScript calls through its context. */
public interface FREFunction {
	FREObject call(FREContext ctx, FREObject[] args);
}
