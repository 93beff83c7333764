/*
 * Gathers helpers used by the SDK's screens: sizes scaled from a 480-pixel design short side,
 * resources looked up by name, toasts and alerts, a network check, the signed-in user kept in the
 * "dorrevik" SharedPreferences, background image loading, and opening the charge page. getUserTO
 * and saveUser share one set of keys. The presence of KEY_MID marks a signed-in user, and
 * saveUser(null) removes that key together with the other user keys, so getUserTO returns null
 * afterwards. Methods that touch views or dialogs run on the caller's thread. loadBitmap downloads
 * on its own thread and posts the image back to the main thread.
 */
package com.dorrevik.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.pay.ChargeDialog;

/**
 * SDK 工具类：尺寸、颜色、资源、提示、网络、登录用户、图片、充值
 */
public class Util_2 {

	/** 界面按此短边宽度设计，按真实屏幕短边等比缩放 */
	private static final float DESIGN_WIDTH = 480f;

	/** SDK 的本地存储 */
	private static final String PREFERENCES_NAME = "dorrevik";
	/**
	 * Written by showChargeDialog and not among the keys that saveUser(null) removes, so it
	 * outlives a sign-out.
	 */
	private static final String KEY_ORDER_NO = "orderNo";
	private static final String KEY_MID = "mid";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_USER_NAME = "userName";
	private static final String KEY_NICK_NAME = "nickName";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_LOGIN_STR = "loginStr";
	private static final String KEY_IS_FAST = "isFast";
	private static final String KEY_MEMBER_NUM = "memberNum";
	private static final String KEY_IS_BIND_MOBILE = "isBindMobile";
	private static final String KEY_QUESTION = "question";
	private static final String KEY_IS_PAY_PASSWORD = "isPayPassword";

	private static float getScale(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Takes the shorter screen side over 480. On a 1080x1920 screen the scale is 2.25, so
		// getInt(context, 40) returns 90 pixels.
		return Math.min(dm.widthPixels, dm.heightPixels) / DESIGN_WIDTH;
	}

	/** 设计尺寸转为像素 */
	public static int getInt(Context context, int size) {
		return Math.round(size * getScale(context));
	}

	/** 设计字号转为 setTextSize 的 sp 值 */
	public static int getTextSize(Context context, int size) {
		float px = size * getScale(context);
		// Dividing by scaledDensity turns the scaled pixels back into sp. With a 1080-pixel short
		// side and a scaledDensity of 3, a size of 20 gives 45 px and then 15 sp.
		return Math.round(px / context.getResources().getDisplayMetrics().scaledDensity);
	}

	public static int getColor(Context context, String name) {
		return context.getResources().getColor(getId(context, name, "color"));
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getStyleId(Context context, String name) {
		return getId(context, name, "style");
	}

	private static int getId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource has that name and type. getColor then throws
		// Resources.NotFoundException, while the id getters just hand back 0.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/** 网络是否可用，不可用时提示 */
	public static boolean checkNet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager, or no active network, counts as offline and shows the
		// toast.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			return true;
		}
		showToast(context, "网络不可用，请检查网络设置...");
		return false;
	}

	/** 手机号：1 开头的 11 位数字 */
	public static boolean isPhone(String phone) {
		// "13812345678" passes; "+8613812345678" and ten-digit numbers fail.
		return phone != null && phone.matches("^1[0-9]{10}$");
	}

	/** 是否竖屏 */
	public static boolean isProt(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	/** 当前登录用户，没有登录时为 null */
	public static UserTO getUserTO(Context context) {
		SharedPreferences sp = getPreferences(context);
		// Only the mid key decides whether someone is signed in. The other fields fall back to
		// null or false when their keys are absent.
		if (!sp.contains(KEY_MID)) {
			return null;
		}
		UserTO to = new UserTO();
		to.mid = sp.getLong(KEY_MID, 0);
		to.token = sp.getString(KEY_TOKEN, null);
		to.userName = sp.getString(KEY_USER_NAME, null);
		to.nickName = sp.getString(KEY_NICK_NAME, null);
		to.password = sp.getString(KEY_PASSWORD, null);
		to.loginStr = sp.getString(KEY_LOGIN_STR, null);
		to.isFast = sp.getBoolean(KEY_IS_FAST, false);
		to.memberNum = sp.getString(KEY_MEMBER_NUM, null);
		to.isBindMobile = sp.getBoolean(KEY_IS_BIND_MOBILE, false);
		to.question = sp.getString(KEY_QUESTION, null);
		to.isPayPassword = sp.getBoolean(KEY_IS_PAY_PASSWORD, false);
		return to;
	}

	/** 保存登录用户，null 表示注销 */
	public static void saveUser(Context context, UserTO to) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (to == null) {
			// KEY_ORDER_NO is not removed here.
			editor.remove(KEY_MID).remove(KEY_TOKEN).remove(KEY_USER_NAME).remove(KEY_NICK_NAME)
					.remove(KEY_PASSWORD).remove(KEY_LOGIN_STR).remove(KEY_IS_FAST)
					.remove(KEY_MEMBER_NUM).remove(KEY_IS_BIND_MOBILE).remove(KEY_QUESTION)
					.remove(KEY_IS_PAY_PASSWORD);
		} else {
			editor.putLong(KEY_MID, to.mid);
			editor.putString(KEY_TOKEN, to.token);
			editor.putString(KEY_USER_NAME, to.userName);
			editor.putString(KEY_NICK_NAME, to.nickName);
			editor.putString(KEY_PASSWORD, to.password);
			editor.putString(KEY_LOGIN_STR, to.loginStr);
			editor.putBoolean(KEY_IS_FAST, to.isFast);
			editor.putString(KEY_MEMBER_NUM, to.memberNum);
			editor.putBoolean(KEY_IS_BIND_MOBILE, to.isBindMobile);
			editor.putString(KEY_QUESTION, to.question);
			editor.putBoolean(KEY_IS_PAY_PASSWORD, to.isPayPassword);
		}
		// commit writes to storage before returning, so a getUserTO right after this sees the
		// change.
		editor.commit();
	}

	public static String getFromSharedPreferences(String key, Context context) {
		return getPreferences(context).getString(key, null);
	}

	public static Bitmap getUserDefaultIcon(Context context) {
		return BitmapFactory.decodeResource(context.getResources(),
				getDrawableId(context, "dcn_icon_user"));
	}

	public static Bitmap getGameDefaultIcon(Context context) {
		return BitmapFactory.decodeResource(context.getResources(),
				getDrawableId(context, "dcn_icon_default"));
	}

	/** 后台下载图片，在主线程显示；地址为空或失败时显示默认图 */
	public static void loadBitmap(Context context, final ImageView imageView, final String url,
			final Bitmap defaultBitmap) {
		// A null or empty url shows the default image at once, with no thread.
		if (TextUtils.isEmpty(url)) {
			imageView.setImageBitmap(defaultBitmap);
			return;
		}
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					// A reply other than 200 leaves bitmap null, and so does data that
					// BitmapFactory cannot decode; both end in the default image.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						InputStream in = conn.getInputStream();
						try {
							bitmap = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}
					}
				} catch (Exception e) {
					LOG.hj("Util_2", "loadBitmap " + url + ": " + e);
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				// The default replaces any failed load, so the view always receives an image, or
				// defaultBitmap itself when that is null.
				final Bitmap result = bitmap != null ? bitmap : defaultBitmap;
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageView.setImageBitmap(result);
					}
				});
			}
		}.start();
	}

	/** 打开充值页面，并记下订单号（关闭页面时 ChargeDialog 读回） */
	public static void showChargeDialog(Context context, String url, String orderNo,
			CallbackListener listener) {
		// The order number is committed before the dialog opens, so it is already stored when
		// ChargeDialog reads it back.
		getPreferences(context).edit().putString(KEY_ORDER_NO, orderNo).commit();
		new ChargeDialog(context, url, ChargeDialog.PAYMENT_MODULE_NAME, orderNo, listener).show();
	}

	public static void alert(Context context, String msg) {
		// The confirm button has a null listener, so pressing it only closes the alert.
		new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
	}
}
