/*
 * Builds a pay-password form in code: a title bar, two labelled password fields chained by BELOW
 * rules, an optional remark and a confirm button. The public constructor supplies the set-password
 * texts; the protected one lets a subclass supply its own title, labels, repeat hint, remark and
 * button text. The view does not compare the two entries itself: callers read getPwd and getRePwd
 * from the listener given to setOnButtonListener, and call onShow to empty both fields before
 * showing the page again.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 设置支付密码界面: the pay password and its repetition, and a confirm button.
 */
public class PayPasswordSetView extends RelativeLayout {

	/**
	 * The title bar is kept for setOnBackListener, and the two fields for the getters, onShow and
	 * hideKeyboard.
	 */
	private SdkDetailTitle mDetailTitle;
	private SdkEditText mPwd;
	private SdkEditText mRePwd;
	private Button mButton;

	public PayPasswordSetView(Context context) {
		// No remark here, so the button hangs directly under the repeat field.
		this(context, "  设置支付密码", "支付密码：", "重复密码：", "再次输入支付密码", null, "确认设置");
	}

	/**
	 * The page with its own title, labels, hint of the repeat field, remark under the fields (none
	 * when null) and button text.
	 */
	protected PayPasswordSetView(Context context, String title, String label1, String label2,
			String hint2, String remark, String buttonText) {
		super(context);

		// These ids only need to be unique inside this layout; each BELOW rule names the view
		// above it.
		int ID_1 = 1001;
		int ID_2 = 1002;
		int ID_3 = 1003;
		int ID_4 = 1004;
		int ID_5 = 1005;
		int ID_6 = 1006;
		// lh is the spacing unit: lh / 2 above each label, field and remark, lh at both sides, and
		// multiples of it around the button.
		int lh = Util_2.getInt(context, 20);
		int size = Util_2.getTextSize(context, 20);
		int eSize = Util_2.getTextSize(context, 18);
		int color = Util_2.getColor(context, "dcn_title_button_choosed");
		int hintColor = Util_2.getColor(context, "dcn_hint");
		// eh is the shared height of both fields and the button.
		int eh = Util_2.getInt(context, 50);

		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_1);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mDetailTitle.setTitle(title);
		addView(mDetailTitle);

		TextView t1 = new TextView(context);
		t1.setId(ID_2);
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(RelativeLayout.BELOW, ID_1);
		lp1.topMargin = lh / 2;
		lp1.leftMargin = lh;
		lp1.rightMargin = lh;
		t1.setTextSize(size);
		t1.setTextColor(color);
		t1.setText(label1);
		t1.setLayoutParams(lp1);
		addView(t1);

		mPwd = new SdkEditText(context);
		mPwd.setId(ID_3);
		// Both fields get the same setup: one line, tail ellipsis, eSize text (smaller than the
		// labels' size), password input, the dcn_edit background and the password icon.
		mPwd.getEditText().setSingleLine(true);
		mPwd.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mPwd.getEditText().setTextSize(eSize);
		mPwd.getEditText().setHintTextColor(hintColor);
		mPwd.getEditText().setHint("支付密码（6-12位）");
		mPwd.setPasswordType();
		mPwd.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
		mPwd.setIcon(Util_2.getDrawableId(context, "dcn_password"));
		// The same 12-character cap as the pay password field of the payment page.
		mPwd.setMaxLength(12);
		LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp2.addRule(RelativeLayout.BELOW, ID_2);
		lp2.topMargin = lh / 2;
		lp2.leftMargin = lh;
		lp2.rightMargin = lh;
		mPwd.setLayoutParams(lp2);
		addView(mPwd);

		TextView t2 = new TextView(context);
		t2.setId(ID_4);
		LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp3.addRule(RelativeLayout.BELOW, ID_3);
		lp3.topMargin = lh / 2;
		lp3.leftMargin = lh;
		lp3.rightMargin = lh;
		t2.setTextSize(size);
		t2.setTextColor(color);
		t2.setText(label2);
		t2.setLayoutParams(lp3);
		addView(t2);

		mRePwd = new SdkEditText(context);
		mRePwd.setId(ID_5);
		mRePwd.getEditText().setSingleLine(true);
		mRePwd.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mRePwd.getEditText().setTextSize(eSize);
		mRePwd.getEditText().setHintTextColor(hintColor);
		// Only the repeat field's hint comes from the constructor; the first field's hint is
		// fixed.
		mRePwd.getEditText().setHint(hint2);
		mRePwd.setPasswordType();
		mRePwd.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
		mRePwd.setIcon(Util_2.getDrawableId(context, "dcn_password"));
		mRePwd.setMaxLength(12);
		LayoutParams lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		lp5.addRule(RelativeLayout.BELOW, ID_4);
		lp5.topMargin = lh / 2;
		lp5.leftMargin = lh;
		lp5.rightMargin = lh;
		mRePwd.setLayoutParams(lp5);
		addView(mRePwd);

		// With a null remark no child gets ID_6, which is why the button's BELOW rule below has to
		// choose its anchor.
		if (remark != null) {
			TextView remarkText = new TextView(context);
			remarkText.setId(ID_6);
			LayoutParams lp7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp7.addRule(RelativeLayout.BELOW, ID_5);
			lp7.topMargin = lh / 2;
			lp7.leftMargin = lh;
			lp7.rightMargin = lh;
			remarkText.setTextSize(Util_2.getTextSize(context, 16));
			remarkText.setTextColor(color);
			remarkText.setText(remark);
			remarkText.setLayoutParams(lp7);
			addView(remarkText);
		}

		mButton = new Button(context);
		LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
		// Under the remark when there is one, else under mRePwd: the reset page passes a remark
		// and anchors to ID_6, the set page passes null and anchors to ID_5.
		lp6.addRule(RelativeLayout.BELOW, remark != null ? ID_6 : ID_5);
		// Two lh above and five lh on each side, narrower than the fields' lh insets; if lh were
		// 20 that would be 40 above and 100 at each side.
		lp6.topMargin = lh * 2;
		lp6.leftMargin = lh * 5;
		lp6.rightMargin = lh * 5;
		mButton.setLayoutParams(lp6);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText(buttonText);
		mButton.setTextSize(size);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util_2.getDrawableId(context, "dcn_select_login_button_blue"));
		addView(mButton);
	}

	public void setOnBackListener(OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	public String getPwd() {
		return mPwd.getText();
	}

	public String getRePwd() {
		return mRePwd.getText();
	}

	/**
	 * The button and Done or Enter in the repeat field call the listener; the latter passes a null
	 * View. Returning false keeps the default editor handling.
	 */
	public void setOnButtonListener(final OnClickListener l) {
		// A later call replaces both the click listener and the editor listener.
		mButton.setOnClickListener(l);
		mRePwd.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL, which a hardware Enter
				// reports; IME_ACTION_DONE is the soft keyboard's done key.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
					// The listener must accept a null View, since this path has no view to pass.
					l.onClick(null);
				}
				return false;
			}
		});
	}

	/**
	 * Clears both fields so nothing typed on an earlier visit remains.
	 */
	public void onShow() {
		mPwd.setText("");
		mRePwd.setText("");
	}

	/**
	 * Both fields are asked, since either may hold the keyboard.
	 */
	public void hideKeyboard() {
		mPwd.hideKeyboard();
		mRePwd.hideKeyboard();
	}
}
