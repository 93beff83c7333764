/*
 * Handles the "Platform" module. dispatchEvent reads only the function name from root attribute 1
 * and either opens the member center or fetches the platform user's profile. Both calls register
 * an anonymous CallbackListener, and replies go out through Extersion.response when the platform
 * calls it back, not when dispatchEvent returns.
 */
package com.PlatForm;

import android.content.Context;
import android.os.Bundle;

import com.BelroLix.Extersion;
import com.AneModule;
import com.AneUtilAPI;
import com.adobe.fre.FREContext;
import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class AnePlatForm extends AneModule{

	private String moduleName="Platform";
	
	/**
	 * 进入平台会员中心 
	 * @param ctx
	 */
	public void enterPlatform(Context ctx) {
		CallbackListener memberCenterCallbackListener =new CallbackListener() {
			@Override
			public void onMemberCenterBack() {
				// onMemberCenterBack sends a success reply that carries no values besides true.
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "enterPlatform", true);
				Extersion.response(xmlStr);
			}
			@Override
			public void onMemberCenterError(DorrevikError error) {
				//onMemberCenterError() 发生Error
				int errorCode = error.getMErrorCode();
				String codeInfo = error.getMErrorMessage();
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "enterPlatform", false, errorCode, codeInfo);
				Extersion.response(xmlStr);
			}
			@Override
			public void onError(Error error) {
				String errorInfo = error.getMessage();
				Extersion.trace(errorInfo);
			}
		};
		 Extersion.getPlatform().openMemberCenterDialog(ctx, memberCenterCallbackListener);
	}
	
	/**
	 * 获得平台用户的个人信息
	 * @param ctx
	 */
	public void getDorreVikInfo(Context ctx) {
		CallbackListener infoCallbackListener =new CallbackListener() {
			@Override
			public void onInfoSuccess(Bundle bundle) {
				//成功
				long memId = bundle.getLong("dj_mid");// 会员id
				String userName = bundle.getString("dj_username");// 用户名
				String nickName = bundle.getString("dj_nickname");// 用户昵称
				String gender = bundle.getString("dj_gender");// 性别
				int level = bundle.getInt("dj_level");// 等级
				String avatarUrl = bundle.getString("dj_avatarUrl");// 头像URL
				long createDate = bundle.getLong("dj_createDate");// 创建时间
				// A success reply carries true, then memId, userName, nickName, gender, level,
				// avatarUrl and createDate, in that order.
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "getDorreVikInfo", true, memId,userName,nickName,gender,level,avatarUrl,createDate);
				Extersion.response(xmlStr);
			}
			@Override
			public void onInfoError(DorrevikError error) {
				//onInfoError() 发生Error
				int errorCode = error.getMErrorCode();
				String codeInfo = error.getMErrorMessage();
				// The failure reply is false, the error code and the message, the same shape as
				// the login and pay failure replies.
				String xmlStr=AneUtilAPI.makeXmlString(moduleName, "getDorreVikInfo", false, errorCode, codeInfo);
				Extersion.response(xmlStr);
			}
			@Override
			public void onError(Error error) {
				String errorInfo = error.getMessage();
				// Only traced; no getDorreVikInfo reply is sent.
				Extersion.trace(errorInfo);
			}
		};
		Extersion.getPlatform().getInfo(ctx, infoCallbackListener);		
	}
	
	
	

	@Override
	public void dispatchEvent(FREContext ctx, Document doc) {
		try {
			Node classNode = doc.getElementsByTagName("root").item(0);
			// No arguments beyond the function name are read, so any further attributes are
			// ignored.
			String funName=classNode.getAttributes().item(1).getTextContent();
			Extersion.trace("ANE android 正在分发：模块："+moduleName+"函数："+funName);
			// Any other function name is only traced, and no reply is sent.
			if (funName.equals("enterPlatform")) {
				enterPlatform(ctx.getActivity());
			}else if (funName.equals("getDorreVikInfo")) {
				getDorreVikInfo(ctx.getActivity());
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

}
