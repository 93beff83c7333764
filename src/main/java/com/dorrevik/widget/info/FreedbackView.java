/*
 * Builds the feedback entry screen: a title, a bordered box holding a multi-line EditText capped
 * at 200 characters, a hint overlaid on that box, and a send button below it. The hint is a
 * separate TextView stretched over the box; a text watcher hides it while the field has text and
 * shows it again when the field is empty. Callers register back and send listeners, call onShow to
 * clear the field, read the text with getFreedbackText and dismiss the keyboard with hideKeyboard.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;

/**
 * 用户反馈界面
 */
public class FreedbackView extends RelativeLayout {

	/**
	 * These ids are the targets of the BELOW and ALIGN rules for the send button, the box and the
	 * hint.
	 */
	private static final int ID_TITLE = 1001;
	private static final int ID_EDIT_BG = 1002;
	private SdkDetailTitle mDetailTitle;
	private Button mSendButton;

	private EditText mEditText;

	private Context mContext;

	public FreedbackView(Context context) {
		super(context);
		this.mContext = context;
		 // Making the container focusable, including in touch mode, gives focus a place to rest
		 // other than the edit field.
		 setFocusable(true);
		 setFocusableInTouchMode(true);
		// 标题
		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_TITLE);
		mDetailTitle.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(mDetailTitle);
		mDetailTitle.setTitle("  用户反馈");

		// 编辑框的外边框
		int height = Util_2.getInt(context, 240);
		RelativeLayout editBg = new RelativeLayout(context);
		editBg.setId(ID_EDIT_BG);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, height);
		layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE);
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams.topMargin = Util_2.getInt(context, 30);
		// The left and right margins copy the top margin, so the box has the same 30-unit gap
		// above and on both sides.
		layoutParams.leftMargin = layoutParams.topMargin;
		layoutParams.rightMargin = layoutParams.leftMargin;
		editBg.setLayoutParams(layoutParams);
		editBg.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
		this.addView(editBg);

		// 确定发送
		int select_button_height = Util_2.getInt(context, 56);
		mSendButton = new Button(context);
		RelativeLayout.LayoutParams layoutParams7 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, select_button_height);
		layoutParams7.addRule(RelativeLayout.BELOW, ID_EDIT_BG);
		layoutParams7.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams7.topMargin = Util_2.getInt(context, 30);
		layoutParams7.leftMargin = Util_2.getInt(context, 80);

		// Equal left and right margins of 80 units narrow the full-width button and keep it
		// centred under the box.
		layoutParams7.rightMargin = layoutParams7.leftMargin;
		mSendButton.setLayoutParams(layoutParams7);
		mSendButton.setText("确认发送");
		mSendButton.setTextColor(Color.WHITE);
		mSendButton.setGravity(Gravity.CENTER);
		mSendButton.setTextSize(Util_2.getTextSize(context, 22));
		mSendButton.setBackgroundResource(Util_2.getDrawableId(mContext,
				"dcn_select_login_button_blue"));
		this.addView(mSendButton);

		// 添加提示语
		final TextView hint = new TextView(context);
		RelativeLayout.LayoutParams layoutParamsHint = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The four ALIGN rules make the hint cover exactly the box's bounds, and CENTER gravity
		// centres the text inside it.
		layoutParamsHint.addRule(RelativeLayout.ALIGN_LEFT, ID_EDIT_BG);
		layoutParamsHint.addRule(RelativeLayout.ALIGN_RIGHT, ID_EDIT_BG);
		layoutParamsHint.addRule(RelativeLayout.ALIGN_TOP, ID_EDIT_BG);
		layoutParamsHint.addRule(RelativeLayout.ALIGN_BOTTOM, ID_EDIT_BG);
		hint.setLayoutParams(layoutParamsHint);
		hint.setGravity(Gravity.CENTER);
		hint.setTextSize(Util_2.getTextSize(context, 24));
		hint.setTextColor(Util_2.getColor(context, "dcn_hint"));
		hint.setText("请输入您的反馈内容");
		// The hint is added after the box, so it is drawn above the box and the edit field inside
		// it.
		this.addView(hint);

		// 编辑框
		mEditText = new EditText(context);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The 5-unit margins on all sides inset the edit field within the box's border drawable.
		layoutParams2.topMargin = Util_2.getInt(context, 5);
		layoutParams2.leftMargin = layoutParams2.topMargin;
		layoutParams2.rightMargin = layoutParams2.topMargin;
		layoutParams2.bottomMargin = layoutParams2.topMargin;
		mEditText.setLayoutParams(layoutParams2);
		// 输入限制
		InputFilter[] f = { new InputFilter.LengthFilter(200) };
		mEditText.setFilters(f);
		// TOP gravity starts the text at the top of the tall box instead of centring it
		// vertically.
		mEditText.setGravity(Gravity.TOP);
		mEditText.setBackgroundResource(Util_2.getDrawableId(context,
				"dcn_transparent"));
		mEditText.setTextSize(Util_2.getTextSize(context, 24));
		// 有输入内容时隐藏提示语
		mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// This runs after every change, including setText("") from onShow, so clearing the
				// field always brings the hint back.
				if (TextUtils.isEmpty(s.toString())) {
					hint.setVisibility(View.VISIBLE);
				} else {
					hint.setVisibility(View.GONE);
				}
			}
		});
		// The field is a child of the box, not of this view, so its FILL_PARENT size and margins
		// are measured against the box.
		editBg.addView(mEditText);
	}

	public void setOnBackListener(OnClickListener l) {
		this.mDetailTitle.setOnBackListener(l);
	}

	public void setOnSendListener(OnClickListener l) {
		this.mSendButton.setOnClickListener(l);
	}

	/**
	 * 获得反馈内容
	 */
	public String getFreedbackText() {
		return mEditText.getText().toString();
	}

	/**
	 * 显示界面，清空内容
	 */
	public void onShow(){
		// Clearing through setText fires the text watcher, which makes the hint visible again.
		mEditText.setText("");
	}
	/**
	 * 强制隐藏软键盘
	 */
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the edit field's window token, with flags 0.
		imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}
}
