/*
 * Builds the password-recovery step that verifies a bound phone: a label at the top and a
 * ProvingPhoneEdits block centred above a row of back and next buttons. Data passes through
 * ProvingPhoneEdits: getPhone and getCode read from it, setCode writes into its code field, and
 * the proving listener and enabled state are handed to it. setOnButtonClick sends the next button
 * and the code field's done key to one listener.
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

public class GetbackPhone extends RelativeLayout {
	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private static final int ID_EDITS = 1003;

	private Context mContext;

	private Button mButtonLeft;
	private Button mButtonRight;
	private ProvingPhoneEdits mProvingPhoneEdits;
	private TextView mGetBackText;

	public GetbackPhone(Context context) {
		super(context);
		mContext = context;

		initEdits();
		initButtons();
		initTextView();
	}

	private void initEdits() {
		mProvingPhoneEdits = new ProvingPhoneEdits(mContext);
		mProvingPhoneEdits.setId(ID_EDITS);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Pinned to the bottom like the buttons, with a 92 margin through getInt so it sits above
		// the 48-high button row instead of overlapping it.
		lp.bottomMargin = Util_2.getInt(mContext, 92);
		mProvingPhoneEdits.setLayoutParams(lp);
		addView(mProvingPhoneEdits);
	}

	private void initButtons() {
		// back button
		int bW = Util_2.getInt(mContext, 160);
		int bH = Util_2.getInt(mContext, 48);

		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util_2.getTextSize(mContext, 22));
		RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(bW, bH);
		blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		blLP.leftMargin = Util_2.getInt(mContext, 40);
		blLP.bottomMargin = Util_2.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(blLP);
		addView(mButtonLeft);

		// next button
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util_2.getTextSize(mContext, 22));
		mButtonRight.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams brLP = new RelativeLayout.LayoutParams(bW, bH);
		// Shares the left button's top so the buttons form one row; copying the left margin to the
		// right mirrors their insets.
		brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
		brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		brLP.rightMargin = blLP.leftMargin;
		mButtonRight.setLayoutParams(brLP);
		addView(mButtonRight);

		mButtonLeft.setText("上一步");
		mButtonLeft.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mButtonLeft.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_lh"));
		mButtonRight.setText("下一步");
		mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));
	}

	private void initTextView() {
		mGetBackText = new TextView(mContext);
		mGetBackText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mGetBackText.setTextSize(Util_2.getTextSize(mContext, 22));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
		lp.topMargin = Util_2.getInt(mContext, 18);
		// Placeholder label; setPhone replaces it with the same prefix followed by the number.
		mGetBackText.setText("使用绑定手机：");
		mGetBackText.setLayoutParams(lp);
		addView(mGetBackText);
	}

	public Button getLeftButton() {
		return mButtonLeft;
	}

	public Button getRightButton() {
		return mButtonRight;
	}

	/**
	 * Both the next button and the code field's done or Enter action invoke l; the keyboard path
	 * passes null as the view, so l must not depend on its argument.
	 */
	public void setOnButtonClick(final View.OnClickListener l) {
		getRightButton().setOnClickListener(l);
		mProvingPhoneEdits.getCodeEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					l.onClick(null);
				}
				// Returning false leaves the event unconsumed, so the editor's default handling
				// for the action still runs.
				return false;
			}
		});
	}

	/**
	 * Only changes the label; getPhone reads the edits, not this text.
	 */
	public void setPhone(String phone) {
		mGetBackText.setText("使用绑定手机：" + phone);
	}

	/**
	 * Requests focus for this layout first, then asks the edits to hide their keyboards.
	 */
	public void hideAllKeyboard() {
		requestFocus();
		mProvingPhoneEdits.hideAllKeyboard();
	}

	public String getPhone() {
		return mProvingPhoneEdits.getPhone();
	}

	public String getCode() {
		return mProvingPhoneEdits.getCode();
	}

	/**
	 * Writes straight into the code field, for example to fill in a received code.
	 */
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
