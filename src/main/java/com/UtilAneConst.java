/*
 * Names and defaults for the Util extension: the module and function strings must equal the
 * attribute values the request XML carries, and the static ids can be changed at run time because
 * they are not final.
 */
package com;

public class UtilAneConst
{
	public static final String MODULE_COMMON = "Common";
	public static final int	   CALLFUNCTION_SUCCESS = 1;
	public static final int    CALLFUNCTION_FAIL = 0;

	public static  int 	 gameId = 67;  //游戏id 
	public static  int 	 serverId = 71;//角色所在的服务器id 
	public static  int 	 cpId = 1;//角色所在的服务商id 
	
	//Common Functions' Name.
	public static final String COM_LOCALMAC_ADDRESS = "getLocalMacAddress";
	public static final String COM_FREE_MEMORY = "getSystemAvaialbeMemorySize"; 
	public static final String COM_PROCESS_MEMORY = "getProcessMemoryUsed";
	public static final String COM_VERSION_UPDATE = "versionUpdate";
	public static final String COM_SCREEN_GET_BRIGHT = "getScreenBrightness";
	public static final String COM_SCREEN_SET_BRIGHT = "setScreenBrightness";
	
	
}
