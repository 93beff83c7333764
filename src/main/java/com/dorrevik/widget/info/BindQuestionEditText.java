/*
 * Lays out a question field with a tappable strip at its right edge. A fixed-width RelativeLayout
 * pinned to the right holds a TextView with a word and an arrow drawable, and a BindQuestionText
 * fills the space to its left. The arrow starts hidden. Callers show it with setOpenVisibility,
 * switch its word and drawable with setOpened, and receive taps on the whole strip through
 * setOnOpenListener.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class BindQuestionEditText extends RelativeLayout {

	private BindQuestionText mEditText;// 输入框
	private RelativeLayout mOpenClick;// 三角形点击区域
	private TextView mOpen;// 展开/收起
	private Context mContext;

	/**
	 * initEdit's LEFT_OF rule uses this id to end the text area where the click strip begins.
	 */
	private static final int ID_OPEN = 1002;

	public BindQuestionEditText(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initOpen();
		initEdit();
	}

	private void initOpen() {
		mOpenClick = new RelativeLayout(mContext);
		mOpenClick.setId(ID_OPEN);
		// The strip's width comes from Util_2.getInt(mContext, 50), and it spans the full height
		// of this layout.
		int width = Util_2.getInt(mContext, 50);
		LayoutParams params = new LayoutParams(width,
				LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mOpenClick.setLayoutParams(params);
		mOpenClick.setGravity(Gravity.CENTER);
		this.addView(mOpenClick);

		// The arrow carries a word as well, so it reads even where the drawable is plain.
		mOpen = new TextView(mContext);
		mOpen.setGravity(Gravity.CENTER);
		mOpen.setTextSize(Util_2.getTextSize(mContext, 14));
		mOpen.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mOpen.setVisibility(View.GONE);
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mOpen.setLayoutParams(params);
		mOpenClick.addView(mOpen);
	}

	private void initEdit() {
		mEditText = new BindQuestionText(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.LEFT_OF, ID_OPEN);
		mEditText.setLayoutParams(params);
		this.addView(mEditText);
		mEditText.setIcon(Util_2.getDrawableId(mContext, "dcn_user"));
	}

	/**
	 * The listener goes on the whole right-hand strip, not only on the arrow, so a tap anywhere in
	 * that strip counts.
	 */
	public void setOnOpenListener(View.OnClickListener l){
		mOpenClick.setOnClickListener(l);
	}

	/**
	 * This changes only the arrow's word and drawable. Visibility is controlled separately by
	 * setOpenVisibility.
	 */
	public void setOpened(boolean is){
		mOpen.setText(is ? "收起" : "展开");
		if(is) mOpen.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_hide_user"));
		else mOpen.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_open_user"));
	}

	public void setOpenVisibility(boolean is){
		if(is) mOpen.setVisibility(View.VISIBLE);
		else mOpen.setVisibility(View.GONE);
	}

	public BindQuestionText getTextView(){
		return mEditText;
	}
}
