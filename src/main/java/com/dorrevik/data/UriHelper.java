/*
 * Builds the Uri of each platform server request by joining the address given to setServer with a
 * path and query parameters. ResModel later picks the reply type from the end of that path. Each
 * getter passes name and value pairs to build, which drops pairs whose value is null. It then
 * appends the merchant and app values read from the Dorrevik instance. Until setServer is called
 * the address is empty, so a built Uri holds only the path and query.
 */
package com.dorrevik.data;

import android.net.Uri;

import com.dorrevik.Dorrevik;

/**
 * The requests of the platform server. The server's address is the one setting, setServer; every
 * request also carries the merchant and app values kept by Dorrevik (merchantId, appId,
 * serverSeqNum, appKey). Parameters given as null are left out.
 */
public class UriHelper {

	/**
	 * Read by build at every call, so a later setServer changes only the Uris built after it.
	 */
	private static String sServer = "";

	/** The platform server's base address, e.g. http://host:port (no trailing slash needed). */
	public static void setServer(String baseUrl) {
		String s = baseUrl == null ? "" : baseUrl.trim();
		while (s.endsWith("/")) {
			s = s.substring(0, s.length() - 1);
		}
		sServer = s;
	}

	public static String getServer() {
		return sServer;
	}

	/**
	 * params is read as name, value, name, value; the loop stops when fewer than two entries
	 * remain, so a lone trailing name is ignored. For example ("userName", "a", "phone", null)
	 * appends only userName=a.
	 */
	private static Uri build(String path, String... params) {
		Uri.Builder b = Uri.parse(sServer + path).buildUpon();
		for (int i = 0; i + 1 < params.length; i += 2) {
			if (params[i + 1] != null) {
				b.appendQueryParameter(params[i], params[i + 1]);
			}
		}
		// getInstance() is null until getInstance(Context, ...) has run, and then none of the four
		// values is added. Otherwise each non-null one comes after the request's own parameters.
		Dorrevik d = Dorrevik.getInstance();
		if (d != null) {
			if (d.getMerchantId() != null) b.appendQueryParameter("merchantId", d.getMerchantId());
			if (d.getAppId() != null) b.appendQueryParameter("appId", d.getAppId());
			if (d.getServerSeqNum() != null) b.appendQueryParameter("serverSeqNum", d.getServerSeqNum());
			if (d.getAppKey() != null) b.appendQueryParameter("appKey", d.getAppKey());
		}
		return b.build();
	}

	// 登录
	public static Uri getLoginUri(String user, String password) {
		// The path ends in "/user/login", which ResModel.typeOf maps to UserTO, so the sign-in
		// reply is read into a UserTO.
		return build("/user/login", "userName", user, "password", password);
	}

	// 找回密码：验证账户，回复绑定手机（隐去中间四位）和密保问题
	public static Uri getProvingUserUri(String user) {
		return build("/user/check", "userName", user);
	}

	// 注册，phone 可为空
	public static Uri getRegisterUri(String user, String password, String phone) {
		return build("/user/register", "userName", user, "password", password, "phone", phone);
	}

	// 找回密码：向绑定手机发送验证码
	public static Uri getGetbackPhoneCodeUri(long mid, String phone) {
		// Same path and parameters as getBindedPhoneCodeUri; the two names build the same request.
		return build("/user/sendBoundCode", "mid", Long.toString(mid), "phone", phone);
	}

	// 会员中心：向绑定手机发送验证码（证明身份）
	public static Uri getBindedPhoneCodeUri(long mid, String phone) {
		return build("/user/sendBoundCode", "mid", Long.toString(mid), "phone", phone);
	}

	// 找回密码：以密保答案或绑定手机的验证码证明身份
	public static Uri getGetbackProvingCodeUri(long mid, String answer, String code) {
		// Same path and parameters as getChangePhoneProvingUri; the two names build the same
		// request.
		return build("/user/prove", "mid", Long.toString(mid), "answer", answer, "code", code);
	}

	// 会员中心：以密保答案或绑定手机的验证码证明身份
	public static Uri getChangePhoneProvingUri(long mid, String answer, String code) {
		return build("/user/prove", "mid", Long.toString(mid), "answer", answer, "code", code);
	}

	// 找回密码：身份证明后重置登录密码
	public static Uri getResetPasswordUri(long mid, String password) {
		return build("/user/resetPassword", "mid", Long.toString(mid), "password", password);
	}

	// 会员中心：以旧密码修改登录密码
	public static Uri getResetPasswordUri(long mid, String token, String oldPassword, String newPassword) {
		// This overload differs from the one above by taking a token and the old password, and it
		// uses a different path.
		return build("/user/changePassword", "mid", Long.toString(mid), "token", token,
				"oldPassword", oldPassword, "password", newPassword);
	}

	// 向要绑定的新手机发送验证码
	public static Uri getPhoneCodeUri(long mid, String phone, String token) {
		return build("/user/sendCode", "mid", Long.toString(mid), "token", token, "phone", phone);
	}

	// 以验证码绑定手机
	public static Uri getBindPhoneUri(long mid, String token, String code) {
		return build("/user/bindPhone", "mid", Long.toString(mid), "token", token, "code", code);
	}

	// 账户信息
	public static Uri getUserInfoUri(long mid, String token) {
		return build("/user/info", "mid", Long.toString(mid), "token", token);
	}

	// 意见反馈
	public static Uri getFreedbackUri(long mid, String token, String message) {
		return build("/feedback", "mid", Long.toString(mid), "token", token, "message", message);
	}

	// 设置支付密码，空密码为注销
	public static Uri getSetPayPasswordUri(long mid, String token, String payPassword) {
		// A null payPassword is sent as an empty value instead of being dropped by build, so the
		// parameter always reaches the server.
		return build("/user/setPayPassword", "mid", Long.toString(mid), "token", token,
				"payPassword", payPassword == null ? "" : payPassword);
	}

	// 绑定密保问题
	public static Uri getBindQuestionUri(long mid, String token, String question, String answer) {
		return build("/user/bindQuestion", "mid", Long.toString(mid), "token", token,
				"question", question, "answer", answer);
	}

	// 钱包余额
	public static Uri getWallerMoneyUri(long mid, String token) {
		return build("/pay/wallet", "mid", Long.toString(mid), "token", token);
	}

	// 以余额支付，money 单位元
	public static Uri getPayUri(long mid, String token, float money, String extInfo,
			String productName, String payPassword, String orderNo) {
		// Float.toString gives "6.0" for 6f and switches to exponent form from ten million up, for
		// example "1.0E7".
		return build("/pay/pay", "mid", Long.toString(mid), "token", token,
				"money", Float.toString(money), "extInfo", extInfo, "productName", productName,
				"payPassword", payPassword, "orderNo", orderNo);
	}

	// 充值网页
	public static String getChargeUri(long mid, String token, float money, String extInfo,
			String productName, String payPassword, String orderNo) {
		// Returns the whole address as a String rather than a Uri, for opening as a page.
		return build("/pay/charge", "mid", Long.toString(mid), "token", token,
				"money", Float.toString(money), "extInfo", extInfo, "productName", productName,
				"payPassword", payPassword, "orderNo", orderNo).toString();
	}

	// 充值记录，分页（pn 从 1 起）
	public static Uri getChargeHistoryUri(long mid, String token, int pn, int ps) {
		// The path ends in "/pay/chargeHistory", so ResModel reads each row of the reply's "list"
		// into an OrderTO.
		return build("/pay/chargeHistory", "mid", Long.toString(mid), "token", token,
				"pn", Integer.toString(pn), "ps", Integer.toString(ps));
	}

	// 消费记录，分页
	public static Uri getConsumeHistoryUri(long mid, String token, int pn, int ps) {
		return build("/pay/consumeHistory", "mid", Long.toString(mid), "token", token,
				"pn", Integer.toString(pn), "ps", Integer.toString(ps));
	}

	// 游戏列表，分页
	public static Uri getIndexUri(String token, int pn, int ps) {
		// Carries only the token and paging values and adds no mid.
		return build("/games", "token", token, "pn", Integer.toString(pn), "ps", Integer.toString(ps));
	}

	// 消息列表，分页
	public static Uri getMsgUri(long mid, String token, int pn, int ps) {
		return build("/msgs", "mid", Long.toString(mid), "token", token,
				"pn", Integer.toString(pn), "ps", Integer.toString(ps));
	}
}
