/*
 * Builds one cell of the info table: a small spacer, a square icon, a second spacer and a column
 * holding a title line and a clickable text line. onPort stacks icon above text and centres them,
 * while onLand puts them side by side; until one of them runs, the LinearLayout keeps its default
 * horizontal orientation.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class InfoTableItem extends LinearLayout {
	private View mIcon;
	private TextView mTextTitle;
	private TextView mTextButton;
	private LinearLayout mTextLinearLayout;

	private Context mContext;

	public InfoTableItem(Context context) {
		super(context);
		mContext = context;

		initIcon();
		initTexts();

		setBackgroundColor(Color.WHITE);
	}

	/**
	 * The spacer is square so it gives the same gap whether the cell is laid out across or down.
	 */
	private void initIcon() {
		int t = Util_2.getInt(mContext, 10);
		View l0 = new View(mContext);
		l0.setLayoutParams(new LinearLayout.LayoutParams(t, t));
		addView(l0);

		mIcon = new View(mContext);
		int w = Util_2.getInt(mContext, 74);
		mIcon.setLayoutParams(new LinearLayout.LayoutParams(w, w));
		addView(mIcon);
	}

	private void initTexts() {
		View l1 = new View(mContext);
		int vw = Util_2.getInt(mContext, 5);
		l1.setLayoutParams(new LinearLayout.LayoutParams(vw, vw));
		addView(l1);

		mTextLinearLayout = new LinearLayout(mContext);
		mTextLinearLayout.setOrientation(VERTICAL);
		mTextLinearLayout.setGravity(Gravity.LEFT);

		mTextTitle = new TextView(mContext);
		mTextButton = new TextView(mContext);
		// Both lines are single-line with end ellipsis, so long text is cut off rather than
		// growing the cell.
		mTextTitle.setSingleLine(true);
		mTextTitle.setEllipsize(TextUtils.TruncateAt.END);
		mTextButton.setSingleLine(true);
		mTextButton.setEllipsize(TextUtils.TruncateAt.END);
		LinearLayout.LayoutParams blp = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		blp.topMargin = Util_2.getInt(mContext, 3);
		mTextButton.setLayoutParams(blp);
		mTextLinearLayout.addView(mTextTitle);
		mTextLinearLayout.addView(mTextButton);

		addView(mTextLinearLayout);

		mTextTitle.setTextSize(Util_2.getTextSize(mContext, 18));
		mTextTitle.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mTextButton.setTextSize(Util_2.getTextSize(mContext, 16));
		mTextButton.setTextColor(Util_2.getColor(mContext, "dcn_info_button"));
	}

	/**
	 * Prot
	 */
	public void onPort() {
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);

		// A new LayoutParams is built on each call, so the top margin set by an earlier onLand
		// does not carry over into portrait.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.leftMargin = Util_2.getInt(mContext, 10);
		mTextLinearLayout.setLayoutParams(lp);
	}

	/**
	 * Land
	 */
	public void onLand() {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		lp.topMargin = Util_2.getInt(mContext, 10);
		lp.leftMargin = Util_2.getInt(mContext, 15);
		mTextLinearLayout.setLayoutParams(lp);
	}

	public void setIcon(int res) {
		// res is used as a background resource, so the drawable is stretched to the square size
		// set in initIcon.
		mIcon.setBackgroundResource(res);
	}

	public void setTitle(String title) {
		mTextTitle.setText(title);
	}

	public void setButtonText(String text) {
		mTextButton.setText(text);
	}

	public void setOnButtonClickListener(OnClickListener l) {
		// The click target is only the second text line, not the whole cell.
		mTextButton.setOnClickListener(l);
	}

}
