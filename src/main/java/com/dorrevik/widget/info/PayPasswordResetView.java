package com.dorrevik.widget.info;

import android.content.Context;

/**
 * 修改支付密码界面: the new pay password and its repetition. Leaving both empty clears the pay
 * password, as the remark under the fields says.
 */
public class PayPasswordResetView extends PayPasswordSetView {

	public PayPasswordResetView(Context context) {
		super(context, "  修改支付密码", "新支付密码：", "重复新支付密码：", "再次输入新支付密码",
				"注：两次都不输入并确认，将注销支付密码。", "确认修改");
	}

	/**
	 * The new pay password; empty means clear it.
	 */
	public String getPayPwd() {
		return getPwd();
	}

	public String getPayPwdReset() {
		return getRePwd();
	}
}
