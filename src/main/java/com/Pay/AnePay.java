/*
 * Handles the "Pay" module's one request, uniPay. dispatchEvent reads price, product name and
 * state from root attributes 2 to 4 and opens the platform payment dialog, with a listener that
 * answers through Extersion.response.
 */
package com.Pay;

import android.content.Context;

import com.BelroLix.Extersion;
import com.AneModule;
import com.AneUtilAPI;
import com.adobe.fre.FREContext;
import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AnePay extends AneModule{

	private String moduleName="Pay";
	
	/**
	 * 统一支付接口
	 */
	public void uniPay(Context ctx,float price,String PruductName,String state) {
		CallbackListener PayCallbackListener = new CallbackListener() {
			@Override
			public void onPaymentSuccess(String orderNo) {
				//成功 orderNo 订单号
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "uniPay", true, orderNo);
				Extersion.response(xmlStr);
			}
			@Override
			public void onPaymentError(DorrevikError error, String orderNo) {
				//onPaymentError() 发生Error
				int errorCode = error.getMErrorCode();
				String codeInfo = error.getMErrorMessage();
				// The failure reply drops the orderNo given to onPaymentError and carries only
				// false, the code and the message.
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "uniPay", false, errorCode, codeInfo);
				Extersion.response(xmlStr);
			}
			@Override
			public void onError(Error error) {
				
				String errorInfo = error.getMessage();
				// This is only traced, so the request gets no uniPay reply.
				Extersion.trace(errorInfo);
			}
		};
		Extersion.getPlatform().openPaymentDialog(ctx, price, PruductName, state, PayCallbackListener);		
	}
	
	@Override
	public void dispatchEvent(FREContext ctx, Document doc) {
		try {
			Node classNode = doc.getElementsByTagName("root").item(0);
			NamedNodeMap modeMap = classNode.getAttributes();
			String funName=modeMap.item(1).getTextContent();
			Extersion.trace("ANE android 正在分发：模块："+moduleName+"函数："+funName);
			if (funName.equals("uniPay")) {
				// Float.parseFloat accepts "6.0" or "6". A non-numeric price throws
				// NumberFormatException, which escapes the IllegalStateException catch.
				float price=Float.parseFloat(modeMap.item(2).getTextContent());
				String PruductName=modeMap.item(3).getTextContent();
				String state=modeMap.item(4).getTextContent();
				uniPay(ctx.getActivity(),price,PruductName,state);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
	}

}
