/*
 * Acts as the single native function entry point: it parses the request XML string passed as the
 * first argument, reads the module name from the root element and hands the whole document to the
 * matching module handler. It returns 1 when dispatch finishes and 0 when parsing or dispatch
 * throws.
 */
package com.BelroLix;

import com.AneConst;
import com.AneUtilAPI;
import com.Comm.AneComm;
import com.Login.AneLogin;
import com.Pay.AnePay;
import com.PlatForm.AnePlatForm;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class ExtersionFun implements FREFunction
{
	/**
	 * One handler per module, built once in the constructor and reused for every call.
	 */
	private AneComm aneComm = null;
	private AneLogin aneLogin = null; 
	private AnePlatForm anePlatform = null;
	private AnePay anePay = null;
	
	public ExtersionFun()
	{
		aneComm = new AneComm();
		aneLogin = new AneLogin();
		anePlatform = new AnePlatForm();
		anePay = new AnePay();
	}
	
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] args)
	{
		
		if(ctx != null){
			Extersion.trace("AS模块：" + ctx.getActivity().getPackageName() + "调用ANE功能！"); 
		}
		
		FREObject back = null;
		try{
			Document doc = AneUtilAPI.stringConvertXML(args[0].getAsString(), "");
			
			// The module name is the text of the first attribute of the first root element; with
			// no root element, item(0) returns null and the resulting NullPointerException falls
			// to the RuntimeException handler below.
			Node classNode = doc.getElementsByTagName("root").item(0);
			NamedNodeMap modeMap = classNode.getAttributes();
			String moduleName = modeMap.item(0).getTextContent();
			
			if(moduleName.equals(AneConst.MODULE_COMMON) && aneComm != null){
				aneComm.dispatchEvent(ctx, doc);
			}else if(moduleName.equals(AneConst.MODULE_LOGIN) && aneLogin != null){
				aneLogin.dispatchEvent(ctx,doc);
			}else if(moduleName.equals(AneConst.MODULE_PAY) && anePay != null){
				anePay.dispatchEvent(ctx,doc);
			}else if(moduleName.equals(AneConst.MODULE_PLATFORM) && anePlatform != null){
				anePlatform.dispatchEvent(ctx,doc);
			}else{
				Extersion.trace("没有找到指定模块：" + moduleName);
			}	
			
			// An unknown module name also reaches this line, so it is reported only by the trace
			// above and the caller still sees 1.
			back = FREObject.newObject(AneConst.CALLFUNCTION_SUCCESS); 
			return back;
			
		}catch (RuntimeException e)
		{
			// A request with too few or malformed arguments throws in its module, too.
			e.printStackTrace();
		} catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		} catch (FREInvalidObjectException e)
		{
			e.printStackTrace();
		} catch (FRETypeMismatchException e)
		{
			e.printStackTrace();
		}
		
		try
		{
			back = FREObject.newObject(AneConst.CALLFUNCTION_FAIL);
		} catch (FREWrongThreadException e)
		{
			e.printStackTrace();
		}
		return back;
	}		
}
