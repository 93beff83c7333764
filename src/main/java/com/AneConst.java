package com;

/**
 * Shared names and settings for the Dorrevik extension. The module and function names must match
 * the attribute values that ActionScript sends in the request XML.
 */
public class AneConst
{
	//Module name
	public static final String MODULE_COMMON = "Common";	
	public static final String MODULE_PLATFORM ="Platform";
	public static final String MODULE_LOGIN ="Login";
	public static final String MODULE_PAY = "Pay";
	
	/**
	 * This is returned to ActionScript. SUCCESS only means the request was parsed and routed, not
	 * that the module action worked.
	 */
	public static final int    CALLFUNCTION_SUCCESS = 1;
	public static final int    CALLFUNCTION_FAIL = 0;
	
	/**
	 * Extersion.initPlatform reads these four values. initSDK overwrites them first, while
	 * initSDKQuickly uses them as they stand.
	 */
	public static String merchantId = "YOUR_MERCHANT_ID";//商户ID 
	public static String appId = "YOUR_APP_ID";//游戏ID 
	public static String serverSeqNum  = "1";//分区号 
	public static String appKey = "YOUR_APP_KEY";//商家秘钥
	public static boolean debugMode = false;
	
	//Common Functions' Name.
	public static final String COMM_SET_DEBUG_MODE = "setDebugMode"; 
	public static final String COMM_INIT_SDK = "initSDK";
	public static final String COMM_INIT_SDK_QUICKLY = "initSDKQuickly";
	
	//Platform Functions' Name.
	public static final String PLATFORM_ENTER = "enterPlatform";
	public static final String GET_DORREVIK_INFO = "getDorreVikInfo";
	
	//Login Functions' Name.
	public static final String LOGIN_LOGIN = "accountLogin";
	public static final String LOGIN_LOGOUT = "accountLogout";
	
	//Pay Functions' Name.
	public static final String PAY_PAY = "uniPay";
	public static final String PAY_PAY_TEST = "uniPayTest";
	
}
