package com.AlraLix;

import com.Comm.UtilAneComm;
import com.UtilAneConst;
import com.UtilAneUtilAPI;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Entry point called from AS. It parses the XML string in args[0] and routes it by module name.
 */
public class ExtersionFun implements FREFunction {

	private UtilAneComm aneComm=new UtilAneComm(); 
	
	@Override
	public FREObject call(FREContext ctx, FREObject[] args) {
		if (ctx!=null) {
			Extersion.trace("AS模块："+ctx.getActivity().getPackageName()+"调用ANE功能！");
		}
		FREObject back=null;
		try {
			Document doc = UtilAneUtilAPI.stringConvertXML(args[0].getAsString(), "");
			Node classNode = doc.getElementsByTagName("root").item(0);// 取模块名
			// Attribute 0 of "root" is the module name. Only "Common" is dispatched.
			String moduleName=classNode.getAttributes().item(0).getTextContent();
			if (moduleName.equals("Common")&& aneComm!=null) {
				aneComm.dispatchEvent(ctx,doc);//呼叫总分发模块
			} else {
				Extersion.trace("没有找到指定模块："+moduleName);
			}
			// Returns 1 whenever dispatch returns normally, even if the module was not found.
			back=FREObject.newObject(UtilAneConst.CALLFUNCTION_SUCCESS);
			return back ;
		} catch (RuntimeException e) {
			// A request with too few or malformed arguments throws in its module, too.
			e.printStackTrace();
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		} catch (FREInvalidObjectException e) {
			e.printStackTrace();
		} catch (FRETypeMismatchException e) {
			e.printStackTrace();
		}
		try {
			// Returns 0 when parsing, dispatch or FRE conversion threw. If creating that value also
			// fails, the result is null.
			back=FREObject.newObject(UtilAneConst.CALLFUNCTION_FAIL);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return back ;
	}

}
