/*
 * Shows an icon followed by a single line of text in a LinearLayout with the default horizontal
 * orientation; BindQuestionEditText uses it as its display area. The icon is a plain square View,
 * mIconWidth on each side, that takes its image as a background through setIcon. The text fills
 * the rest of the row and ends in an ellipsis when it is too long.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class BindQuestionText extends LinearLayout {

	protected Context mContext;
	protected View mIcon;// 图标
	protected TextView mEdit;// 输入框
	protected int mIconWidth;

	protected static final int ID_USER_LOGO = 1001;

	public BindQuestionText(Context context) {
		super(context);
		// mIconWidth is set before the init methods run because it sizes the icon and supplies
		// every margin: one before the icon, and one on each side of the text.
		mIconWidth = Util_2.getInt(context, 16);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initIcon();
		initEdit();
	}

	private void initIcon() {
		mIcon = new View(mContext);
		mIcon.setId(ID_USER_LOGO);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mIconWidth, mIconWidth);
		params.leftMargin = mIconWidth;

        mIcon.setLayoutParams(params);
		this.addView(mIcon);
	}

	private void initEdit() {
		mEdit = new TextView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.leftMargin = mIconWidth;
		params.rightMargin = mIconWidth;

        mEdit.setLayoutParams(params);
		mEdit.setSingleLine(true);
		mEdit.setHintTextColor(Util_2.getColor(mContext, "dcn_hint"));
		mEdit.setEllipsize(TextUtils.TruncateAt.END);
		mEdit.setTextSize(Util_2.getTextSize(mContext, 18));
		mEdit.setBackgroundResource(Util_2.getDrawableId(mContext,
				"dcn_transparent"));
		mEdit.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(mEdit);
	}

	public void setIcon(int res) {
		mIcon.setBackgroundResource(res);
	}

	public void setHint(String s) {
		mEdit.setHint(s);
	}

	public String getText() {
		return mEdit.getText().toString();
	}

	/**
	 * Null becomes an empty string, so the TextView never receives null.
	 */
	public void setText(String s) {
		if (s == null)
			s = "";
		mEdit.setText(s);
	}

	public TextView getTextView(){
		return mEdit;
	}
}
