package com.dorrevik;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDialog;
import com.dorrevik.widget.layout.InfoLayout;
import com.dorrevik.widget.layout.LoginLayout;
import com.dorrevik.widget.layout.PayLayout;

/**
 * The game platform SDK's entry: created once with the merchant and app values (which go with
 * every request of the platform server, see UriHelper), it signs the user out and reads the
 * signed-in user's info, and opens the login, payment and member center dialogs.
 */
public class Dorrevik {
	/** The context of the last getInstance call. */
	public static Context context;

	private static Dorrevik sInstance;

	private String mMerchantId;
	private String mAppId;
	private String mServerSeqNum;
	private String mAppKey;

	private Dorrevik() {
	}

	/**
	 * The one instance; a later call keeps the instance and takes the new context and values.
	 */
	public static synchronized Dorrevik getInstance(Context ctx, String merchantId, String appId,
			String serverSeqNum, String appKey) {
		if (sInstance == null) {
			sInstance = new Dorrevik();
		}
		context = ctx;
		sInstance.mMerchantId = merchantId;
		sInstance.mAppId = appId;
		sInstance.mServerSeqNum = serverSeqNum;
		sInstance.mAppKey = appKey;
		return sInstance;
	}

	/** The instance made by getInstance(Context, ...), or null before it. */
	public static synchronized Dorrevik getInstance() {
		return sInstance;
	}

	public String getMerchantId() {
		return mMerchantId;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getServerSeqNum() {
		return mServerSeqNum;
	}

	public String getAppKey() {
		return mAppKey;
	}

	/** Forgets the signed-in user: onLogoutSuccess, or onLoginError (104) when nobody is signed in. */
	public void logout(Context ctx, CallbackListener listener) {
		UserTO user = Util_2.getUserTO(ctx);
		if (user == null) {
			if (listener != null) {
				listener.onLoginError(new DorrevikError(104, "尚未登录"));
			}
			return;
		}
		Util_2.saveUser(ctx, null);
		if (listener != null) {
			listener.onLogoutSuccess();
		}
	}

	/**
	 * Loads the signed-in user's info from the server: onInfoSuccess, onInfoError (the server's
	 * refusal, or 104 when nobody is signed in) or onError (no reply).
	 */
	public void getInfo(Context ctx, final CallbackListener listener) {
		final UserTO user = Util_2.getUserTO(ctx);
		if (user == null || TextUtils.isEmpty(user.token)) {
			if (listener != null) {
				listener.onInfoError(new DorrevikError(104, "尚未登录"));
			}
			return;
		}
		ResModel model = new ResModel(UriHelper.getUserInfoUri(user.mid, user.token), false,
				new DataCallback<ResTO>() {
					@Override
					public void onSuccess(ResTO result) {
						if (listener == null) {
							return;
						}
						if (result.errorMsg != null || result.errorCode > 0) {
							listener.onInfoError(new DorrevikError(result.errorCode, result.errorMsg));
							return;
						}
						UserTO to = (UserTO) result;
						Bundle bundle = new Bundle();
						bundle.putLong("dj_mid", to.mid);
						bundle.putString("dj_username", to.userName);
						bundle.putString("dj_nickname", TextUtils.isEmpty(to.nickName) ? user.nickName : to.nickName);
						bundle.putString("dj_gender", to.gender);
						bundle.putInt("dj_level", to.level);
						bundle.putString("dj_avatarUrl", to.icon);
						bundle.putLong("dj_createDate", to.createDate);
						listener.onInfoSuccess(bundle);
					}

					@Override
					public void onFailure(Throwable e) {
						if (listener != null) {
							listener.onError(new Error(e != null ? e.getMessage() : ""));
						}
					}
				});
		model.load();
	}

	/** Opens the login dialog: onLoginSuccess, or onLoginError (100 when the user cancels). */
	public void openLoginDialog(Context ctx, CallbackListener listener) {
		SdkDialog dialog = new SdkDialog(ctx);
		dialog.setContentView(new LoginLayout(ctx, dialog, listener));
		dialog.show();
	}

	/**
	 * Opens the payment dialog for the signed-in user with a new merchant order number:
	 * onPaymentSuccess, or onPaymentError (104 when nobody is signed in).
	 */
	public void openPaymentDialog(Context ctx, float money, String productName, String extInfo,
			CallbackListener listener) {
		if (Util_2.getUserTO(ctx) == null) {
			listener.onPaymentError(new DorrevikError(104, "尚未登录"), null);
			return;
		}
		String orderNo = mMerchantId + System.currentTimeMillis();
		SdkDialog dialog = new SdkDialog(ctx);
		PayLayout layout = new PayLayout(ctx, dialog, listener, money, productName, extInfo, orderNo);
		dialog.setContentView(layout);
		dialog.show();
		// Builds the first page and loads the balance.
		layout.onShow();
	}

	/**
	 * Opens the member center of the signed-in user; back on the account page closes it with
	 * onMemberCenterBack. onMemberCenterError (104) when nobody is signed in.
	 */
	public void openMemberCenterDialog(Context ctx, final CallbackListener listener) {
		if (Util_2.getUserTO(ctx) == null) {
			listener.onMemberCenterError(new DorrevikError(104, "尚未登录"));
			return;
		}
		SdkDialog dialog = new SdkDialog(ctx);
		final InfoLayout layout = new InfoLayout(ctx, listener);
		dialog.setContentView(layout);
		dialog.setBackListener(new SdkDialog.OnBackListener() {
			@Override
			public boolean onBack() {
				return !layout.onBack();
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				listener.onMemberCenterBack();
			}
		});
		dialog.show();
	}
}
