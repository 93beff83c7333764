/*
 * Builds the register form in code: account, password and phone SdkEditText fields of one fixed
 * size, with divider views between them, a register button in the bottom-right corner and a
 * checkbox on the same row. The vertical chain runs user, line, password, line, phone through
 * BELOW rules. Only the user field is centred horizontally; every other view left-aligns to it, so
 * moving that field moves the whole column. setOnRegisterLinstener ties both the button and the
 * keyboard action of the last field to one listener, and the getters hand the typed values back.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkEditText;

/**
 * Register page: account, password and optional phone fields stacked with dividers, then a row of
 * the bind-phone checkbox and the register button. The caller checks the input itself.
 */
public class RegisterView extends RelativeLayout {
	/**
	 * Ids read by the BELOW and ALIGN rules that chain the views; each must be distinct within
	 * this layout.
	 */
	private static final int ID_EDIT_USER = 1001;
	private static final int ID_LINE_UP = 1002;
	private static final int ID_EDIT_PASSWORD = 1003;
	private static final int ID_LINE_DOWN = 1004;
	private static final int ID_EDIT_PHONE = 1005;
	private static final int ID_BUTTON = 1006;

	private Context mContext;

	private SdkEditText mUserEdit;
	private SdkEditText mPasswordEdit;
	private SdkEditText mPhoneEdit;
	private SdkCheckbox mCheckbox;// 注册后绑定手机
	private Button mButton;

	public RegisterView(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_HORIZONTAL);
		initEdits();
		initButton();
		initCheckbox();
	}

	private void initEdits() {
		// One width and height shared by the three fields and the dividers, so their edges line
		// up.
		int mWidth = Util_2.getInt(mContext, 380);
		int mHight = Util_2.getInt(mContext, 50);

		mUserEdit = new SdkEditText(mContext);
		mUserEdit.setId(ID_EDIT_USER);
		LayoutParams ulp = new LayoutParams(mWidth, mHight);
		ulp.addRule(CENTER_HORIZONTAL);
		ulp.topMargin = Util_2.getInt(mContext, 14);
		mUserEdit.setLayoutParams(ulp);
		// The backgrounds depend on position: dcn_edit_up here, dcn_transparent on the middle
		// field and dcn_edit_down on the last.
		mUserEdit.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit_up"));
		mUserEdit.setIcon(Util_2.getDrawableId(mContext, "dcn_user"));
		mUserEdit.setHint("用户名：字母开头，2-10位字母、数字或“_”");
		mUserEdit.setMaxLength(10);
		addView(mUserEdit);

		// Divider under the user field; the password field is placed below this line, not below
		// the field itself.
		addView(newLine(ID_LINE_UP, ID_EDIT_USER, mWidth));

		mPasswordEdit = new SdkEditText(mContext);
		mPasswordEdit.setId(ID_EDIT_PASSWORD);
		LayoutParams plp = new LayoutParams(mWidth, mHight);
		plp.addRule(BELOW, ID_LINE_UP);
		plp.addRule(ALIGN_LEFT, ID_EDIT_USER);
		mPasswordEdit.setLayoutParams(plp);
		mPasswordEdit.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_transparent"));
		mPasswordEdit.setIcon(Util_2.getDrawableId(mContext, "dcn_password"));
		mPasswordEdit.setHint("密码：6-16位");
		mPasswordEdit.setMaxLength(16);
		mPasswordEdit.setPasswordType();
		addView(mPasswordEdit);

		addView(newLine(ID_LINE_DOWN, ID_EDIT_PASSWORD, mWidth));

		mPhoneEdit = new SdkEditText(mContext);
		mPhoneEdit.setId(ID_EDIT_PHONE);
		LayoutParams hlp = new LayoutParams(mWidth, mHight);
		hlp.addRule(BELOW, ID_LINE_DOWN);
		hlp.addRule(ALIGN_LEFT, ID_EDIT_USER);
		mPhoneEdit.setLayoutParams(hlp);
		mPhoneEdit.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit_down"));
		mPhoneEdit.setIcon(Util_2.getDrawableId(mContext, "dcn_phone"));
		mPhoneEdit.setHint("手机号码（选填）");
		mPhoneEdit.setNumberType();
		mPhoneEdit.setMaxLength(11);
		addView(mPhoneEdit);
	}

	/**
	 * Makes a divider of the given width, with a height from Util_2.getInt(mContext, 1), placed
	 * under belowId and left-aligned with the user field; the caller adds it to the layout.
	 */
	private View newLine(int id, int belowId, int width) {
		View line = new View(mContext);
		line.setId(id);
		LayoutParams p = new LayoutParams(width, Util_2.getInt(mContext, 1));
		p.addRule(BELOW, belowId);
		p.addRule(ALIGN_LEFT, ID_EDIT_USER);
		line.setLayoutParams(p);
		line.setBackgroundColor(Util_2.getColor(mContext, "dcn_login_line"));
		return line;
	}

	private void initButton() {
		int bW = Util_2.getInt(mContext, 160);
		int bH = Util_2.getInt(mContext, 48);

		mButton = new Button(mContext);
		mButton.setId(ID_BUTTON);
		mButton.setTextSize(Util_2.getTextSize(mContext, 22));
		LayoutParams lp = new LayoutParams(bW, bH);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		// The bottom-right placement anchors the row; the checkbox takes its top and bottom from
		// this button.
		lp.addRule(ALIGN_PARENT_RIGHT);
		lp.rightMargin = Util_2.getInt(mContext, 40);
		lp.bottomMargin = Util_2.getInt(mContext, 20) - 10;
		mButton.setLayoutParams(lp);
		mButton.setText("注册并登录");
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));
		addView(mButton);
	}

	private void initCheckbox() {
		mCheckbox = new SdkCheckbox(mContext, true);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Same row as the register button, left edge with the fields.
		lp.addRule(ALIGN_TOP, ID_BUTTON);
		lp.addRule(ALIGN_BOTTOM, ID_BUTTON);
		lp.addRule(ALIGN_LEFT, ID_EDIT_USER);
		mCheckbox.setLayoutParams(lp);
		mCheckbox.setText("注册后绑定手机");
		// SdkCheckbox only reports a tap, so the toggle happens here.
		mCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

			@Override
			public void onCheck(boolean isChecked) {
				// The argument is inverted: true unchecks the box and false checks it.
				mCheckbox.setChecked(!isChecked);
			}
		});
		addView(mCheckbox);
	}

	/**
	 * Tapping register and Done or Enter in the phone field run the same listener; the editor path
	 * passes a null view.
	 */
	public void setOnRegisterLinstener(final OnClickListener l) {
		mButton.setOnClickListener(l);
		// The phone field is the last input, so the listener goes on the EditText inside that
		// SdkEditText.
		mPhoneEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					// This fires whether or not the optional phone was filled in; nothing is
					// checked at this point.
					l.onClick(null);
				}
				// Returning false lets the default Done handling still run after the listener.
				return false;
			}
		});
	}

	public String getUser() {
		// The text comes back as typed; only the 10-character cap from setMaxLength limits it.
		return mUserEdit.getText();
	}

	public String getPassword() {
		return mPasswordEdit.getText();
	}

	/**
	 * The optional phone, "" when left empty.
	 */
	public String getPhone() {
		return mPhoneEdit.getText();
	}

	/**
	 * Whether the bind-phone page is to follow the sign-in after registering.
	 */
	public boolean isChecked() {
		// Reflects the state as last toggled by the tap handler in initCheckbox.
		return mCheckbox.isChecked();
	}
}
