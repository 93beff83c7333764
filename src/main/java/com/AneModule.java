package com;

import com.adobe.fre.FREContext;

import org.w3c.dom.Document;

public class AneModule
{	
	/**
	 * Modules override this to handle a routed request. This default ignores the request.
	 */
	public void dispatchEvent(FREContext ctx, Document document)
	{
		
		//super ANE dispatch event function.
	}

}
