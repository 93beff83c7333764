// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
package com.adobe.fre;

/** The class AIR creates for an extension: initialize, then createContext, dispose at the end. */
public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
