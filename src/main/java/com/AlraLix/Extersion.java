/*
 * Creates the FRE context for the extension and keeps it in one static field, so static helpers
 * can push status events to ActionScript with the codes "response", "trace" and "notify". Each
 * createContext call replaces the stored context, getInstance creates one if none exists, and the
 * three senders do nothing while it is null.
 */
package com.AlraLix;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class Extersion implements FREExtension{

	private static ExtersionContext instance;
	@Override
	public FREContext createContext(String contextType) {
		instance=new ExtersionContext();
		return instance;
	}

	@Override
	public void dispose() {

	}

	@Override
	public void initialize() {

	}
	/**
	 * 取得Context中单例
	 * @return
	 */
	public static  FREContext getInstance(){
		if (instance==null) {
			instance=new  ExtersionContext();
		}
		return instance;
	}
	/**
	 * 返回AS相应请求
	 * @param xmlStr
	 */
	public static void response( String xmlStr){
		if (instance!=null) {
			instance.dispatchStatusEventAsync("response", xmlStr);
		}
	}
	/**
	 * 跟踪信息，使用AS跟踪函数
	 * @param str
	 */
	public static void trace(String str){
		if (instance!=null) {
			instance.dispatchStatusEventAsync("trace", str);
		}
	}
	/**
	 * 通知AS
	 * @param xmlStr
	 */
	public static void notify(String xmlStr){
		if (instance!=null) {
			instance.dispatchStatusEventAsync("notify", xmlStr);
		}
	}
}
