/*
 * Assembles the bind-phone page in code: a ProvingPhoneEdits block of phone and code fields held a
 * fixed margin above the bottom, a Skip and a Bind button along the bottom edge, and a title line
 * at the top. Children are placed by RelativeLayout rules that refer to one another through fixed
 * ids. Callers wire the behaviour afterwards: setOnButtonClick for binding, setProvingListener and
 * setProvingAble for the get-code button, and getters and setters that go through
 * ProvingPhoneEdits to reach the fields.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.info.ProvingPhoneEdits;

/**
 * Page shown after registering: the phone field with its get-code button and the code field sit
 * above a Skip/Bind button row.
 */
public class RegisterPhone extends RelativeLayout {
	/**
	 * Ids read by the RelativeLayout rules; they only need to differ from one another inside this
	 * layout.
	 */
	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private static final int ID_EDITS = 1003;

	private Context mContext;

	private Button mButtonLeft;// 跳过
	private Button mButtonRight;// 绑定
	private ProvingPhoneEdits mProvingPhoneEdits;
	private TextView mTitleText;

	public RegisterPhone(Context context) {
		super(context);
		mContext = context;

		initEdits();
		initButtons();
		initTextView();
	}

	private void initEdits() {
		mProvingPhoneEdits = new ProvingPhoneEdits(mContext);
		mProvingPhoneEdits.setId(ID_EDITS);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(CENTER_HORIZONTAL);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		// As in GetbackPhone: about 24 units between the inputs and the button row.
		lp.bottomMargin = Util_2.getInt(mContext, 92);
		mProvingPhoneEdits.setLayoutParams(lp);
		addView(mProvingPhoneEdits);
	}

	private void initButtons() {
		int bW = Util_2.getInt(mContext, 160);
		int bH = Util_2.getInt(mContext, 48);

		// skip button
		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util_2.getTextSize(mContext, 22));
		LayoutParams blLP = new LayoutParams(bW, bH);
		blLP.addRule(ALIGN_PARENT_BOTTOM);
		blLP.leftMargin = Util_2.getInt(mContext, 40);
		blLP.bottomMargin = Util_2.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(blLP);
		addView(mButtonLeft);

		// bind button
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util_2.getTextSize(mContext, 22));
		LayoutParams brLP = new LayoutParams(bW, bH);
		// Bind copies Skip's top edge instead of aligning to the parent bottom itself, so with the
		// same height both buttons stay on one row.
		brLP.addRule(ALIGN_TOP, ID_BUTTON_LEFT);
		brLP.addRule(ALIGN_PARENT_RIGHT);
		// Bind's inset from the right edge equals Skip's inset from the left, so the row is
		// symmetric.
		brLP.rightMargin = blLP.leftMargin;
		mButtonRight.setLayoutParams(brLP);
		addView(mButtonRight);

		mButtonLeft.setText("跳过");
		mButtonLeft.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mButtonLeft.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_lh"));
		mButtonRight.setText("绑定");
		mButtonRight.setTextColor(Color.WHITE);
		mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));
	}

	private void initTextView() {
		mTitleText = new TextView(mContext);
		mTitleText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mTitleText.setTextSize(Util_2.getTextSize(mContext, 22));
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The title takes its left edge from the Skip button; with no vertical rule it sits at the
		// top, pushed down by topMargin.
		lp.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
		lp.topMargin = Util_2.getInt(mContext, 18);
		mTitleText.setText("绑定手机，保护账号安全");
		mTitleText.setLayoutParams(lp);
		addView(mTitleText);
	}

	public Button getLeftButton() {
		return mButtonLeft;
	}

	/**
	 * Tapping Bind and Done or Enter in the code field run the same listener; the editor path
	 * passes a null view.
	 */
	public void setOnButtonClick(final View.OnClickListener l) {
		mButtonRight.setOnClickListener(l);
		mProvingPhoneEdits.getCodeEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is the action id reported for a hardware Enter key, so both the soft
				// keyboard's Done and Enter submit.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					l.onClick(null);
				}
				// Returning false leaves the action unconsumed, so the default editor handling for
				// Done still runs after the listener.
				return false;
			}
		});
	}

	/**
	 * Fills the phone field, for example with the phone given at registration.
	 */
	public void setPhone(String phone) {
		EditText et = mProvingPhoneEdits.getPhoneEditText();
		// A null phone clears the field instead of reaching setText.
		et.setText(phone == null ? "" : phone);
		// Puts the cursor after the filled text so typing continues from there; for an empty field
		// it lands at 0.
		et.setSelection(et.getText().length());
	}

	public String getPhone() {
		return mProvingPhoneEdits.getPhone();
	}

	public String getCode() {
		return mProvingPhoneEdits.getCode();
	}

	public void setCode(String code) {
		mProvingPhoneEdits.getCodeEditText().setText(code);
	}

	public void setProvingListener(View.OnClickListener l) {
		mProvingPhoneEdits.setProvingListener(l);
	}

	public void setProvingAble(boolean is) {
		mProvingPhoneEdits.setProvingAble(is);
	}

	public EditText getPhoneEditText() {
		return mProvingPhoneEdits.getPhoneEditText();
	}
}
