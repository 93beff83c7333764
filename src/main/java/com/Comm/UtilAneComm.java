/*
 * Serves device queries and actions for the Util extension's Common module. dispatchEvent takes
 * the function name from the root element's second attribute, passes the current activity as the
 * context, and calls one of six handlers. The four queries read a single value from MFHelper and
 * wrap it with makeXmlString, the brightness setter hands its value to MFHelper, and versionUpdate
 * builds an UpdateManager from five request attributes and starts its check.
 */
package com.Comm;

import Util.MFHelper;
import Util.UpdateManager;

import android.content.Context;

import com.AlraLix.Extersion;
import com.UtilAneConst;
import com.UtilAneModule;
import com.UtilAneUtilAPI;
import com.adobe.fre.FREContext;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Common module of the Util extension. Extersion here is the com.AlraLix one, not
 * com.BelroLix. The queries answer with a "response" event, while the setter and the update
 * check send none.
 */
public class UtilAneComm extends UtilAneModule
{
	private String moduleName = UtilAneConst.MODULE_COMMON; 
	
	public  void getLocalMacAddress(Context ctx)
	{
		String strMac = MFHelper.getLocalMacAddress();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName, UtilAneConst.COM_LOCALMAC_ADDRESS, strMac);
		Extersion.response(xmlStr);
		
	}
	
	public  void getSystemAvaialbeMemorySize(Context ctx)
	{
		long size = MFHelper.getSystemAvaialbeMemorySize();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName, UtilAneConst.COM_FREE_MEMORY, size);
		Extersion.response(xmlStr);
		
	}
	
	
	public  void getProcessMemoryUsed(Context ctx)
	{
		long size = MFHelper.getProcessMemoryUsed();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName, UtilAneConst.COM_PROCESS_MEMORY, size);
		Extersion.response(xmlStr);
		
	}
	
	public void getScreenBrightness(Context ctx)
	{	
		int bright = MFHelper.getScreenBrightness();
		String xmlStr = UtilAneUtilAPI.makeXmlString(moduleName, UtilAneConst.COM_SCREEN_GET_BRIGHT, bright);
		Extersion.response(xmlStr);
	
	}
    
	public void setScreenBrightness(Context ctx,int value)
	{
		MFHelper.setScreenBrightness(value);
		Extersion.trace("设置亮度成功 亮度值为" + value);
	}
	
	public  void versionUpdate(Context ctx,String address,String DownPath,String fileName,String Messagetips,int ntype)
	{
		
		// A new UpdateManager is built for every request, and checkUpdate is called on it right
		// away.
		UpdateManager manager = new UpdateManager(ctx,address,DownPath,fileName,Messagetips,ntype);
		manager.checkUpdate();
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
			
			// A function name with no matching branch falls through without any event.
			if(funName.equals(UtilAneConst.COM_LOCALMAC_ADDRESS))
			{			
				getLocalMacAddress(ctx.getActivity());

			}else if(funName.equals(UtilAneConst.COM_FREE_MEMORY)){			
				
				getSystemAvaialbeMemorySize(ctx.getActivity());
				
			}
			else if(funName.equals(UtilAneConst.COM_PROCESS_MEMORY)){			
				
				getProcessMemoryUsed(ctx.getActivity());
			}
			else if(funName.equals(UtilAneConst.COM_SCREEN_GET_BRIGHT)){			
				
				getScreenBrightness(ctx.getActivity());
			}
			else if(funName.equals(UtilAneConst.COM_SCREEN_SET_BRIGHT)){			
				
				// The brightness comes from the third attribute; a non-numeric value throws
				// NumberFormatException, which escapes this method because only
				// IllegalStateException is caught here.
				int nvalue = Integer.parseInt(modeMap.item(2).getTextContent());
				setScreenBrightness(ctx.getActivity(),nvalue);
				
			}else if(funName.equals(UtilAneConst.COM_VERSION_UPDATE)){			
				
				// Update arguments are read by position from the third through the seventh
				// attribute, so a request with fewer attributes makes item return null and the
				// call throws before any update starts.
				String address = modeMap.item(2).getTextContent();
				String DownPath = modeMap.item(3).getTextContent();
				String fileName = modeMap.item(4).getTextContent();
				String Messagetips = modeMap.item(5).getTextContent();
				int ntype = Integer.parseInt(modeMap.item(6).getTextContent());
				
				versionUpdate(ctx.getActivity(),address,DownPath,fileName,Messagetips,ntype);
			}
			
		}catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
    }

		
}
