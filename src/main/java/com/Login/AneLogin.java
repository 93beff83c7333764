/*
 * Handles the "Login" module's requests. dispatchEvent reads the function name and its arguments
 * by position from the attributes of the first root element, then opens the platform login dialog
 * or logs out. Each operation registers an anonymous CallbackListener whose callbacks later build
 * an XML reply with AneUtilAPI.makeXmlString and send it through Extersion.response; onError only
 * traces its message, so no reply follows it.
 */
package com.Login;

import android.content.Context;
import android.os.Bundle;

import com.BelroLix.Extersion;
import com.AneModule;
import com.AneUtilAPI;
import com.adobe.fre.FREContext;
import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AneLogin extends AneModule{

	private String moduleName="Login";
	
	/**
	 * 平台登录 
	 * @param ctx
	 * @param state
	 */
	public void accountLogin(Context ctx,int serverId,String state) {
		CallbackListener loginCallbackListener =new CallbackListener() {
			@Override
			public void onLoginSuccess(Bundle bundle) {
				//成功
				String memberId = bundle.getString("dj_mid");
				String userName = bundle.getString("dj_username");
				String nickName = bundle.getString("dj_nickname");
				String token = bundle.getString("dj_token");
				// The success reply carries true, then memberId, userName, nickName and token, and
				// ends with the state string taken from the request.
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "accountLogin", true, memberId,userName,nickName,token,state);
				Extersion.response(xmlStr);
			}
			@Override
			public void onLoginError(DorrevikError error) {
				//onLoginError() 登陆失败或者发生其他Error
				int errorCode = error.getMErrorCode();
				String codeInfo = error.getMErrorMessage();
				// The failure reply carries false, the error code and the message, with no state.
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "accountLogin", false, errorCode, codeInfo);
				Extersion.response(xmlStr);
			}
			@Override
			public void onError(Error error) {
				String errorInfo = error.getMessage();
				Extersion.trace(errorInfo);
			}
		};
	     Extersion.getPlatform().openLoginDialog(ctx,loginCallbackListener);
	}
	
	/**
	 * 平台登出 
	 * @param ctx
	 */
	public void accountLogout(Context ctx) {
		CallbackListener loginCallbackListener =new CallbackListener() {

			@Override
			public void onLogoutSuccess() {
				//成功
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "accountLogout", true);
				Extersion.response(xmlStr);
			}
			@Override
			public void onLoginError(DorrevikError error) {
				//onLoginError() 登出失败或者发生其他Error
				int errorCode = error.getMErrorCode();
				String codeInfo = error.getMErrorMessage();
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "accountLogout", false, errorCode, codeInfo);
				Extersion.response(xmlStr);
			}
			@Override
			public void onError(Error error) {
				String errorInfo = error.getMessage();
				Extersion.trace(errorInfo);
			}
		};
		Extersion.getPlatform().logout(ctx, loginCallbackListener);
	}
	
	@Override
	public void dispatchEvent(FREContext ctx, Document doc) {
		try {
			Node classNode = doc.getElementsByTagName("root").item(0);
			NamedNodeMap modeMap = classNode.getAttributes();
			// Attribute positions are fixed: 0 is the module name and 1 the function, and
			// arguments start at 2, so accountLogin reads serverId at 2 and state at 3.
			String funName=modeMap.item(1).getTextContent();
			Extersion.trace("ANE android 正在分发：模块："+moduleName+"函数："+funName);
			// Any other function name is only traced, and no reply is sent.
			if (funName.equals("accountLogin")) {
				// parseInt throws NumberFormatException on a non-numeric value, and the
				// IllegalStateException catch does not handle it, so it leaves dispatchEvent.
				int serverId=Integer.parseInt(modeMap.item(2).getTextContent());
				String state=modeMap.item(3).getTextContent();
				accountLogin(ctx.getActivity(),serverId,state);
			}else if (funName.equals("accountLogout")) {
				accountLogout(ctx.getActivity());
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		
	}

}
