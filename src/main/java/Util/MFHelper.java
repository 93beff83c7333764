/*
 * Wraps device and system queries, plus a few actions, around the app's current activity, which
 * each method reaches through Extersion.getInstance().getActivity(). The MAC and memory methods
 * first call init(), which fills two system services cached in static fields. Most methods catch
 * exceptions and return a fallback ("", 0, 255 or null) instead of throwing. Brightness changes
 * are posted to the UI thread, and RSAEnCrypto builds a public key from decimal strings and
 * returns the ciphertext as uppercase hex.
 */
package Util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.AlraLix.Extersion;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class MFHelper {

	/**
	 * Null until init() first runs, then reused for the life of the process.
	 */
	private static ActivityManager mActivityManager = null;
	private static WifiManager mWifiMgr = null;
	
	/**
	 * Fetches each service only while its field is null, so repeat calls cost nothing; it needs
	 * Extersion to already hold an activity, and any exception here is caught by the calling
	 * method.
	 */
	private static void init() {
		if (mActivityManager == null) {
			mActivityManager = (ActivityManager) Extersion.getInstance().getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		}
		
		if (mWifiMgr == null) {
			mWifiMgr = (WifiManager) Extersion.getInstance().getActivity().getSystemService(Context.WIFI_SERVICE);
		}
	}
	
	public static String getLocalMacAddress() {
		try {
			init();
			WifiInfo wInfo = (mWifiMgr == null ? null : mWifiMgr.getConnectionInfo());	// 获取本地设备的MAC地址
            // Gives "" when the service or its connection info is unavailable, and the catch also
            // ends in "".
            return wInfo != null ? wInfo.getMacAddress() : "";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * Returns free system memory in bytes from MemoryInfo.availMem, or 0 when the service is
	 * missing or the query throws.
	 */
	public static long getSystemAvaialbeMemorySize(){
		try {
			init();
			if (mActivityManager != null) {
				ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
				mActivityManager.getMemoryInfo(memoryInfo);
				return memoryInfo.availMem;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Returns 0 when the service is missing or any step throws.
	 */
	public static long getProcessMemoryUsed(){
		//获取当前进程已用内存(字节)
		long ramUsed = 0L;
		try {
			init();
			if (mActivityManager != null) {
				int []myMempid = new int[] {android.os.Process.myPid()};  
				mActivityManager.getProcessMemoryInfo(myMempid);
				Debug.MemoryInfo []memoryInfo = mActivityManager.getProcessMemoryInfo(myMempid);
				// Only one pid was requested, so index 0 is the only entry.
				// The proportional set size already counts the private and shared pages.
				ramUsed+= memoryInfo[0].getTotalPss();
				// The figure is in kilobytes, so multiplying by 1024 gives bytes; for
				// example, 3500 KB becomes 3,584,000.
				ramUsed *= 1024;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ramUsed;
	}
	
	/**
	 * The work is posted to the UI thread, where the window's attributes are changed.
	 */
	public static void setScreenBrightness(final int screenBrightness) {
			Extersion.getInstance().getActivity().runOnUiThread(new  Runnable() {
				@Override
				public void run() {
					try {
						int level = screenBrightness;
						// Clamps the level to 1..255, so 0 becomes 1 and 300 becomes 255.
						if (level < 1) {
							level = 1;
						}
						if (level > 255)
							level = 255;
						
						// 首先确定普通模式,非自动调节
						Settings.System.putInt(Extersion.getInstance().getActivity().getContentResolver(),      
						 			  Settings.System.SCREEN_BRIGHTNESS_MODE,      
						 			  Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
						
						WindowManager.LayoutParams lp = Extersion.getInstance().getActivity().getWindow().getAttributes();
						// Scales the 1..255 level into the window's 0..1 range: 255 gives about
						// 1.0 and 128 gives about 0.502.
						lp.screenBrightness = level * 0.003921569F;
						// The changed attributes take effect only once they are set back on the
						// window.
						Extersion.getInstance().getActivity().getWindow().setAttributes(lp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}
	
	/**
	 * Reads the system-wide setting rather than the window value written by setScreenBrightness,
	 * and returns 255 if the read throws.
	 */
	public static int getScreenBrightness() {
		int curBrightness = 255;
		try {
			curBrightness = Settings.System.
					getInt(Extersion.getInstance().getActivity().getContentResolver(), 
							Settings.System.SCREEN_BRIGHTNESS);
		} catch (Exception e) {
		}
		return curBrightness;
	}
	
	public static void openURL(String url) {
		Intent it = new Intent("android.intent.action.VIEW",Uri.parse(url)); 
		// This pins the stock browser; where it is absent, any browser opens the link.
		it.setClassName("com.android.browser", "com.android.browser.BrowserActivity"); 
		// resolveActivity returns null when nothing matches the explicit component; clearing the
		// component lets the system pick a handler for the URL.
		if (Extersion.getInstance().getActivity().getPackageManager().resolveActivity(it, 0) == null) {
			it.setComponent(null);
		}
		Extersion.getInstance().getActivity().startActivity(it); 
	}
	
	public static boolean isEmulator() {
		TelephonyManager tm = (
				TelephonyManager)Extersion.getInstance().getActivity().
				getSystemService(Activity.TELEPHONY_SERVICE);
		String imei = tm.getDeviceId();
		// A device without a phone radio, such as a tablet, has no device id to go by.
		boolean hasRadio = Extersion.getInstance().getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
		// A null, empty or all-zero device id counts only when the device reports telephony.
		if(hasRadio && ((imei == null) || (imei.length() == 0) || imei.equals("000000000000000")))
		{
			return true;
		}
		
		if(Build.PRODUCT.equals("sdk")||Build.PRODUCT.equals("google_sdk"))
		{
			return true;
		}
		
		if(Build.PRODUCT.equals("generic_x86"))
		{
			return true;
		}
		return false;
	}
	
	/**
	 * 此方法将返回大写十六进制格式的RSA加密密文，注意这里的模与指数均为十进制字符串
	 * **/
	public static String RSAEnCrypto(String cryptoStr, String publicKeyStr, String modString)
    {
    	try 
    	{
    		// Both values are parsed as decimal; a non-numeric string throws and ends in the null
    		// return.
    		BigInteger mod = new BigInteger(modString);
    		BigInteger exponent = new BigInteger(publicKeyStr);
    		
            RSAPublicKeySpec pbkspec = new RSAPublicKeySpec(mod, exponent);
            KeyFactory kf = KeyFactory.getInstance("RSA");
            PublicKey publicKey = kf.generatePublic(pbkspec);
	    	Cipher cp = Cipher.getInstance("RSA/ECB/PKCS1Padding");
	        cp.init(Cipher.ENCRYPT_MODE, publicKey);
	        // Uses the platform default charset; with PKCS#1 padding the input may be at most the
	        // modulus length minus 11 bytes (117 for a 1024-bit key), and longer input throws.
	        byte[] resultStr = cp.doFinal(cryptoStr.getBytes());
	        String result;
	        StringBuffer sb = new StringBuffer();
	        for (int i = 0; i < resultStr.length; i++) 
	        {
	            String hex = Integer.toHexString(resultStr[i] & 0xFF);
	            // Pads single hex digits so each byte takes two characters: 0x0A gives "a", padded
	            // to "0a", then "0A".
	            if (hex.length() == 1) {
	                hex = '0' + hex;
	            }
	            sb.append(hex.toUpperCase());
	        }
	        result = sb.toString();
	        Log.i("Rsa ", "RSA " + result);
	        return result;
    	} catch (Exception e) {
    	}
		// Reached only when a step above throws.
		return null;
    }
}
