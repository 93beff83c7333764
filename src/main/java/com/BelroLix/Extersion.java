/*
 * Keeps one static extension context and one static Dorrevik instance for the process, and gives
 * the other classes static access to both. Modules send results back to ActionScript through
 * response, trace and notify, and each of these becomes an asynchronous status event on the
 * current context.
 */
package com.BelroLix;

import android.content.Context;

import com.AneConst;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.dorrevik.Dorrevik;

public class Extersion implements FREExtension
{
	private static Dorrevik djCommplatform = null;  
	   
	/**
	 * Replaced on every createContext call, so events go to the context most recently handed to
	 * the runtime.
	 */
	private static  ExtersionContext instance;  
	  
	@Override  
	public FREContext createContext(String contextType)  
	{  
	   instance = new ExtersionContext();  
	   return instance;       
	}  
	      
	public static FREContext getInstance()  
	{  
	   // Builds a context here if the runtime has not yet called createContext.
	   if(instance == null){  
	        instance = new ExtersionContext(); 
	   }  
	   return instance;  
	}  

	@Override  
	public void initialize()  
	{  
	}  

	@Override  
	public void dispose()  
	{  
	}  
	
	public static Dorrevik getPlatform()
	{
		return djCommplatform;
	}
	
	/**
	 * The Dorrevik instance is created once from the current AneConst values. Later calls keep the
	 * first instance even if the settings changed. Returns whether an instance exists.
	 */
	public static Boolean initPlatform(Context ctx)
	{
		if(djCommplatform == null)
			djCommplatform = Dorrevik.getInstance(ctx, AneConst.merchantId, AneConst.appId, AneConst.serverSeqNum,AneConst.appKey);
		
		return djCommplatform != null ? true:false;	
	}
	
    public static void response(String xmlStr)
    {    	
    	// With no context yet, the event is dropped without any error.
    	if(instance != null)
    		instance.dispatchStatusEventAsync("response", xmlStr);
    }
    
    public static void trace(String str)
    {
    	if(instance != null)
    		instance.dispatchStatusEventAsync("trace", str);
    }
    
    public static void notify(String xmlStr)
    {
    	if(instance != null)
    		instance.dispatchStatusEventAsync("notify", xmlStr);
    }
    
}
