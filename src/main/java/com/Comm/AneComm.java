/*
 * Handles requests for the Common module: dispatchEvent picks the function from the root element's
 * second attribute and reads that function's arguments from the attributes after it. Each handler
 * answers with a response event built by makeXmlString, carrying the module name, the function
 * name and a boolean result. Both init paths create the shared Dorrevik instance through
 * Extersion.initPlatform; the full version first copies the four passed settings into AneConst's
 * static fields.
 */
package com.Comm;

import android.content.Context;

import com.BelroLix.Extersion;
import com.AneConst;
import com.AneModule;
import com.AneUtilAPI;
import com.adobe.fre.FREContext;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AneComm extends AneModule
{
	private String moduleName = AneConst.MODULE_COMMON; 
	
	public void setDebugMode(int nFlag)
	{
		AneConst.debugMode = (nFlag == 0) ? true:false;
		String xmlStr = AneUtilAPI.makeXmlString(moduleName, AneConst.COMM_SET_DEBUG_MODE, AneConst.debugMode);
		Extersion.response(xmlStr);
    }
    
      
    //初始化商家信息（完整版）
    public void initSDK(Context ctx,String merchantId,String appid,String serverSeqNum,String appKey)
    {
    	// These writes happen even when an instance already exists, so AneConst can end up holding
    	// values the live instance was not built from.
    	AneConst.merchantId = merchantId;
    	AneConst.appId      = appid;
    	AneConst.serverSeqNum = serverSeqNum;
    	AneConst.appKey     = appKey;
    	
    	if( Extersion.initPlatform(ctx))
    	{
    		String xmlStr = AneUtilAPI.makeXmlString(moduleName, AneConst.COMM_INIT_SDK, true);
    		Extersion.response(xmlStr);
    	}else{
    		String xmlStr = AneUtilAPI.makeXmlString(moduleName, AneConst.COMM_INIT_SDK, false);
    		Extersion.response(xmlStr);
    	}
    }
    
    //初始化商家信息（快速版）
    public void initSDKQuickly(Context ctx)
    {    	
    	if(Extersion.initPlatform(ctx))
    	{
    		String xmlStr = AneUtilAPI.makeXmlString(moduleName, AneConst.COMM_INIT_SDK_QUICKLY, true);
    		Extersion.response(xmlStr);
    	}else{
    		String xmlStr = AneUtilAPI.makeXmlString(moduleName, AneConst.COMM_INIT_SDK_QUICKLY, false);
    		Extersion.response(xmlStr);
    	}
    }
    
    @Override
    public void dispatchEvent(FREContext ctx, Document doc)
    {
    	try
		{
			Node classNode = doc.getElementsByTagName("root").item(0);

			NamedNodeMap modeMap = classNode.getAttributes();
			String funName = modeMap.item(1).getTextContent();
			Extersion.trace("ANE android 正在分发：模块："+moduleName+"函数："+funName);
			
			// A function name that matches none of the branches sends no response at all.
			if(funName.equals(AneConst.COMM_SET_DEBUG_MODE))
			{
				// A non-numeric flag throws NumberFormatException, which is not caught here and
				// reaches ExtersionFun, which then returns 0.
				int nflag = Integer.parseInt(modeMap.item(2).getTextContent());
				setDebugMode(nflag);

			}else if(funName.equals(AneConst.COMM_INIT_SDK)){
									
				String merchantId = modeMap.item(2).getTextContent();			
				String appId = modeMap.item(3).getTextContent();			
				String serverSeqNum = modeMap.item(4).getTextContent();			
				String appKey = modeMap.item(5).getTextContent();
				
				initSDK(ctx.getActivity(),merchantId,appId,serverSeqNum,appKey);

			}else if(funName.equals(AneConst.COMM_INIT_SDK_QUICKLY)){	
				
				initSDKQuickly(ctx.getActivity());					
			}
			
		}catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
    }

		
}
