/*
 * Builds the screen where the user picks how to recover a password: a title at the top, two
 * SdkCheckbox options stacked above a row of back and next buttons at the bottom. The phone option
 * sits above the security-question option, and listeners on both boxes make them act as a pair of
 * choices. Callers fill the option labels with setPhone and setQuestion, set the default with
 * setCheckPhone, read the choice with isPhoneChecked, and attach their own click handling through
 * getLeftButton and getRightButton.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkCheckbox;

/**
 * 找回密码-选择验证方式的页面
 * 
 */
public class GetbackChoose extends RelativeLayout {

	/**
	 * Child ids that RelativeLayout rules in this view use as anchors; the same numbers recur in
	 * the sibling screens, which works because each rule resolves among its own layout's children.
	 */
	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private static final int ID_TEXT_DOWN = 1003;

	private Context mContext;

	private Button mButtonLeft;
	private Button mButtonRight;

	private TextView mGetBackText;

	private SdkCheckbox mCheckboxUp;
	private SdkCheckbox mCheckboxDown;

	public GetbackChoose(Context context) {
		super(context);
		mContext = context;
		initButtons();
		initTextView();
		initCheckboxs();
	}

	private void initButtons() {
		// back button
		int bW = Util_2.getInt(mContext, 160);
		int bH = Util_2.getInt(mContext, 48);

		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util_2.getTextSize(mContext, 22));
		RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(bW, bH);
		blLP.leftMargin = Util_2.getInt(mContext, 40);
		blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// The 10 is subtracted after Util_2.getInt converts 20, so it is taken in the units getInt
		// returns rather than being converted with it.
		blLP.bottomMargin = Util_2.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(blLP);
		addView(mButtonLeft);

		// next button
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util_2.getTextSize(mContext, 22));
		mButtonRight.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams brLP = new RelativeLayout.LayoutParams(bW, bH);
		// Anchored to the parent's right edge and to the left button's top so both buttons share
		// one row; the right margin copies the left margin so the row is symmetric.
		brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
		brLP.rightMargin = blLP.leftMargin;
		mButtonRight.setLayoutParams(brLP);
		addView(mButtonRight);

		mButtonLeft.setText("上一步");
		mButtonLeft.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mButtonLeft.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_lh"));
		mButtonRight.setText("下一步");
		mButtonRight.setTextColor(Color.WHITE);
		mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));
	}

	private void initTextView() {
		mGetBackText = new TextView(mContext);
		mGetBackText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mGetBackText.setTextSize(Util_2.getTextSize(mContext, 22));
		mGetBackText.setText("找回您的密码");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Shares the left button's left edge; with no vertical rule it sits at the top, pushed
		// down only by the 30 margin.
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
		lp.topMargin = Util_2.getInt(mContext, 30);
		mGetBackText.setLayoutParams(lp);
		addView(mGetBackText);
	}

	private void initCheckboxs() {
		int h = Util_2.getInt(mContext, 48);
		// for down text
		mCheckboxDown = new SdkCheckbox(mContext, false);
		mCheckboxDown.setId(ID_TEXT_DOWN);
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, h);
		// The lower box sits just above the button row, and the upper box is stacked above this
		// one by id, so moving the buttons moves both options.
		lp2.addRule(RelativeLayout.ABOVE, ID_BUTTON_LEFT);
		lp2.bottomMargin = Util_2.getInt(mContext, 20);
		lp2.leftMargin = Util_2.getInt(mContext, 30);
		mCheckboxDown.setLayoutParams(lp2);
		mCheckboxDown.setGravity(Gravity.CENTER_VERTICAL);
		addView(mCheckboxDown);

		// for up text
		mCheckboxUp = new SdkCheckbox(mContext, true);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, h);
		lp.addRule(RelativeLayout.ABOVE, ID_TEXT_DOWN);
		// Aligning to the lower box's left edge keeps the two option labels in one column.
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_TEXT_DOWN);
		mCheckboxUp.setLayoutParams(lp);
		mCheckboxUp.setGravity(Gravity.CENTER_VERTICAL);
		addView(mCheckboxUp);

		// Only a report of unchecked is acted on: the lower box is forced back on and the upper
		// box cleared, so the lower option stays selected instead of being cleared.
		mCheckboxDown.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
			@Override
			public void onCheck(boolean isChecked) {
				if (!isChecked) {
					mCheckboxUp.setChecked(false);
					mCheckboxDown.setChecked(true);
				}
			}
		});
		// Mirror of the lower box's listener: an unchecked report restores the upper box and
		// clears the lower one.
		mCheckboxUp.setOnCheckListener(new SdkCheckbox.OnCheckListener() {
			@Override
			public void onCheck(boolean isChecked) {
				if (!isChecked) {
					mCheckboxUp.setChecked(true);
					mCheckboxDown.setChecked(false);
				}
			}
		});
	}

	public Button getLeftButton() {
		return mButtonLeft;
	}

	public Button getRightButton() {
		return mButtonRight;
	}

	public void setPhone(String phone) {
		mCheckboxUp.setText("使用绑定手机号码：" + phone);
	}

	public void setQuestion(String question) {
		mCheckboxDown.setText("使用绑定密保问题：" + question);
	}

	/**
	 * Sets the boxes to opposite states; for example true checks the phone option and clears the
	 * question option, so one option is selected after this call.
	 */
	public void setCheckPhone(boolean is) {
		mCheckboxUp.setChecked(is);
		mCheckboxDown.setChecked(!is);
	}

	/**
	 * Reads only the upper box, so the answer relies on the two boxes being kept opposite by
	 * setCheckPhone and the listeners.
	 */
	public boolean isPhoneChecked() {
		return mCheckboxUp.isChecked();
	}

	/**
	 * Gives both boxes the same checked and unchecked resources so the two options look alike.
	 */
	public void setResource(int checkRes, int unCheckRes) {
		mCheckboxUp.setResource(checkRes, unCheckRes);
		mCheckboxDown.setResource(checkRes, unCheckRes);
	}
}
