/*
 * Builds a form in code for binding or verifying a mobile number, stacked top to bottom by
 * RelativeLayout BELOW rules: title bar, label, 11-digit phone field, code label, 6-digit code
 * field, remark line and confirm button. The constructor leaves the label, button and remark texts
 * empty, so a caller must call one of the show methods to fill them for a mode and to clear both
 * inputs through onShow. Input is read back with getPhone and getCode. The listener passed to
 * setOnButtonListener fires for a button tap and for the Done action of the code keyboard.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

public class BindPhoneView extends RelativeLayout {

	private SdkDetailTitle mDetailTitle;// 标题
	private ProvingPhoneEditText mPhone;// 绑定的手机号输入框
	private SdkEditText mCode;// 验证码
	private Button mButton;
	private TextView mBindPhoneLabel;// 绑定的手机号
	private TextView mRemarkText;

	public BindPhoneView(Context context) {
		super(context);

		// IDs exist only so a later child can name an earlier sibling in a BELOW rule. They run
		// from 1001 to 1005 in stacking order, and the remark text and button get none because
		// nothing is placed below them.
		int idTitle = 1001;
		int idLabel = idTitle + 1;
		int idPhone = idLabel + 1;
		int idCodeLabel = idPhone + 1;
		int idCode = idCodeLabel + 1;

		// m is the base spacing unit. Each field sits m/2 below the one before it, with m on both
		// sides. The button uses 2m above and 5m on each side, which narrows it toward the middle.
		int m = Util_2.getInt(context, 20);// 边距
		int textSize = Util_2.getTextSize(context, 20);
		int editTextSize = Util_2.getTextSize(context, 18);
		int color = Util_2.getColor(context, "dcn_title_button_choosed");
		int hintColor = Util_2.getColor(context, "dcn_hint");
		int height = Util_2.getInt(context, 50);

		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(idTitle);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		this.addView(mDetailTitle);

		mBindPhoneLabel = new TextView(context);
		mBindPhoneLabel.setId(idLabel);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, idTitle);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		mBindPhoneLabel.setTextSize(textSize);
		mBindPhoneLabel.setTextColor(color);
		mBindPhoneLabel.setLayoutParams(params);
		this.addView(mBindPhoneLabel);

		mPhone = new ProvingPhoneEditText(context);
		mPhone.setId(idPhone);
		mPhone.getSdkEditText().setIcon(
				Util_2.getDrawableId(context, "dcn_phone"));
		mPhone.getSdkEditText().setHint("请输入绑定的手机号码");
		// Number input and a maximum length of 11 shape this field for a phone number; this class
		// does no format check.
		mPhone.getSdkEditText().setNumberType();
		mPhone.getSdkEditText().setMaxLength(11);
		mPhone.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));

		params = new LayoutParams(LayoutParams.FILL_PARENT, height);
		params.addRule(RelativeLayout.BELOW, idLabel);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		mPhone.setLayoutParams(params);
		this.addView(mPhone);

		TextView codeLabel = new TextView(context);
		codeLabel.setId(idCodeLabel);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, idPhone);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		codeLabel.setTextSize(textSize);
		codeLabel.setTextColor(color);
		codeLabel.setText("验证码：");
		codeLabel.setLayoutParams(params);
		this.addView(codeLabel);

		mCode = new SdkEditText(context);
		mCode.setId(idCode);
		mCode.getEditText().setSingleLine(true);
		mCode.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mCode.getEditText().setTextSize(editTextSize);
		mCode.getEditText().setHintTextColor(hintColor);
		mCode.getEditText().setHint("6位数字");
		mCode.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
		mCode.setIcon(Util_2.getDrawableId(context, "dcn_proving"));
		mCode.setMaxLength(6);
		mCode.setNumberType();

		params = new LayoutParams(LayoutParams.FILL_PARENT, height);
		params.addRule(RelativeLayout.BELOW, idCodeLabel);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		mCode.setLayoutParams(params);
		this.addView(mCode);

		// The remark text and the button are both placed BELOW the code field. The remark sits m/2
		// under it, while the button's 2m top margin puts it lower.
		mRemarkText = new TextView(context);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, idCode);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		mRemarkText.setTextSize(Util_2.getTextSize(context, 16));
		mRemarkText.setTextColor(color);
		mRemarkText.setLayoutParams(params);
		this.addView(mRemarkText);

		mButton = new Button(context);
		params = new LayoutParams(LayoutParams.FILL_PARENT, height);
		params.addRule(RelativeLayout.BELOW, idCode);
		params.topMargin = m * 2;
		params.leftMargin = m * 5;
		params.rightMargin = m * 5;
		mButton.setLayoutParams(params);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextSize(textSize);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util_2.getDrawableId(context,
				"dcn_select_login_button_blue"));
		this.addView(mButton);
	}

	public void setOnBackListener(View.OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	public String getPhone() {
		return mPhone.getSdkEditText().getText();
	}

	public String getCode() {
		return mCode.getText();
	}

	/**
	 * One listener serves both the button and the keyboard action. The keyboard path calls it with
	 * a null view, so the listener must not rely on its argument.
	 */
	public void setOnButtonListener(final View.OnClickListener l) {
		mButton.setOnClickListener(l);

		//按下软键盘确定时，执行完成的事件
		mCode.getEditText().setOnEditorActionListener(
				new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// IME_ACTION_UNSPECIFIED is what an Enter key on a single-line field
						// can send. Returning false leaves the event to the default editor
						// handling.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
							l.onClick(null);
						}
						return false;
					}
				});
	}

	/**
	 * Empties both inputs. Every show method calls it last, so switching mode never carries an
	 * earlier number or code into the next screen.
	 */
	private void onShow() {
		mPhone.getSdkEditText().setText("");
		mCode.setText("");
	}

	/**
	 * Forwarded to the phone field; ProvingPhoneEditText decides what the flag changes.
	 */
	public void setProvingAble(boolean is) {
		mPhone.setProvingAble(is);
	}

	public EditText getPhoneEditText() {
		return mPhone.getSdkEditText().getEditText();
	}

	public void setProvingListener(View.OnClickListener l) {
		mPhone.setProvingListener(l);
	}

	/**
	 * Hides the soft keyboard for both inputs, since either one may hold focus.
	 */
	public void hideKeyboard() {
		mCode.hideKeyboard();
		mPhone.getSdkEditText().hideKeyboard();
	}

	//绑定手机号码
	public void showBind() {
		// Each show method sets the title, the label above the phone field, the button text and
		// the remark. Here the remark is cleared so that no note from a verification mode remains.
		mDetailTitle.setTitle("  绑定手机号码");
		mBindPhoneLabel.setText("绑定的手机号码：");
		mButton.setText("确认绑定");
		mRemarkText.setText("");
		onShow();
	}

	//手机验证
	public void showPhoneProving() {
		// Verifies the currently bound number; the remark says a new number can be bound after
		// this step.
		mDetailTitle.setTitle("  换绑手机号码");
		mBindPhoneLabel.setText("原绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证原手机后可绑定新手机号码。");
		onShow();
	}

	//手机验证
	public void showQuestionProving() {
		mDetailTitle.setTitle("  手机号码验证");
		mBindPhoneLabel.setText("已绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证手机号码后可换绑密保。");
		onShow();
	}

	//手机验证
	public void showPayPwdProving() {
		mDetailTitle.setTitle("  手机号码验证");
		mBindPhoneLabel.setText("已绑定的手机号码：");
		mButton.setText("确认验证");
		mRemarkText.setText("注：验证手机号码后可修改支付密码。");
		onShow();
	}

	/**
	 * Uses the same title as showPhoneProving, but the label asks for the new number to bind and
	 * the remark is cleared.
	 */
	public void showChange() {
		mDetailTitle.setTitle("  换绑手机号码");
		mBindPhoneLabel.setText("新绑定的手机号码：");
		mButton.setText("确认换绑");
		mRemarkText.setText("");
		onShow();
	}
}
