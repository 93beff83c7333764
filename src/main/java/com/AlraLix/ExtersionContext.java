package com.AlraLix;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension's context: ActionScript calls "ExtersionFun" with the request XML.
 */
public class ExtersionContext extends FREContext
{
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("ExtersionFun", new ExtersionFun());
		return functions;
	}

	@Override
	public void dispose()
	{
	}
}
