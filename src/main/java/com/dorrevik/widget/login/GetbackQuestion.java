/*
 * Builds the password-recovery step that checks a security-question answer: a single-line question
 * label, one SdkEditText for the answer and a row of back and next buttons. The layout's
 * horizontal gravity centres the answer field, and the buttons and label take their horizontal
 * position from that field, so the whole page follows it. setQuestion shows a question and clears
 * any earlier answer, getAnswer reads it back, and setOnButtonClick sends both the next button and
 * the keyboard's done action to one listener.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 找回密码-密保问题验证的页面
 * 
 */
public class GetbackQuestion extends RelativeLayout {

	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private static final int ID_EDITS = 1003;

	private Context mContext;

	private Button mButtonLeft;
	private Button mButtonRight;
	private SdkEditText mEdit;
	private TextView mGetBackText;

	public GetbackQuestion(Context context) {
		super(context);
		mContext = context;
		// Centres children that have no horizontal rule; here that is the answer field, which the
		// other views then align to.
		setGravity(Gravity.CENTER_HORIZONTAL);

		initEdits();
		initButtons();
		initTextView();
	}

	private void initEdits() {
		int mWidth = Util_2.getInt(mContext, 380);
		int mHight = Util_2.getInt(mContext, 50);

		mEdit = new SdkEditText(mContext);
		mEdit.setId(ID_EDITS);
		RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(mWidth, mHight);
		// Only a top margin is set; horizontal placement comes from the layout's gravity.
		blLP.topMargin = Util_2.getInt(mContext, 90);
		mEdit.setLayoutParams(blLP);
		mEdit.setIcon(Util_2.getDrawableId(mContext, "dcn_anwser"));
		mEdit.setHint("请输入您的密保答案");
		mEdit.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit"));
		mEdit.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
		// Answers are capped at 30 characters.
		mEdit.setMaxLength(30);
		addView(mEdit);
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
		// The buttons align to the answer field's left and right edges instead of the parent's, so
		// the row spans the field's width.
		blLP.addRule(RelativeLayout.ALIGN_LEFT, ID_EDITS);
		blLP.bottomMargin = Util_2.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(blLP);
		addView(mButtonLeft);

		// next button
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util_2.getTextSize(mContext, 22));
		mButtonRight.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams brLP = new RelativeLayout.LayoutParams(bW, bH);
		brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
		brLP.addRule(RelativeLayout.ALIGN_RIGHT, ID_EDITS);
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
		int mWidth = Util_2.getInt(mContext, 380);
		mGetBackText = new TextView(mContext);
		// Single line with an end ellipsis so a long question is cut off instead of wrapping; its
		// width equals the answer field's 380 through getInt.
		mGetBackText.setSingleLine();
		mGetBackText.setEllipsize(TextUtils.TruncateAt.END);
		mGetBackText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mGetBackText.setTextSize(Util_2.getTextSize(mContext, 22));
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
		lp.topMargin = Util_2.getInt(mContext, 32);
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
	 * The next button and the answer field's done or Enter action both reach l; the keyboard path
	 * passes null as the view, and returning false lets default handling run.
	 */
	public void setOnButtonClick(final View.OnClickListener l) {
		getRightButton().setOnClickListener(l);
		mEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					l.onClick(null);
				}
				return false;
			}
		});
	}

	public void setQuestion(String question) {
		mGetBackText.setText("密保问题：" + question);
		// Clearing here means showing a new question never carries over an answer typed for an
		// earlier one.
		mEdit.setText("");
	}

	public String getAnswer() {
		return mEdit.getText();
	}

	/**
	 * Requests focus for this layout before hiding the answer field's keyboard.
	 */
	public void hideAllKeyboard() {
		requestFocus();
		mEdit.hideKeyboard();
	}
}
