/*
 * Builds a centred row holding one fixed-size button whose text and click listener are set from
 * outside; the row itself only forwards these two calls to the button.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.dorrevik.util.Util_2;

/**
 * 加载更多/重试
 */
public class LoadButtonItem extends LinearLayout {
	
	private Button mButton;

	public LoadButtonItem(Context context) {
		super(context);
		// The fixed-size button sits centred within this row.
		setGravity(Gravity.CENTER);

		// Width and height come from Util_2.getInt with 200 and 42, and are fixed on the button
		// rather than on this row.
		int w = Util_2.getInt(context, 200);
		int h = Util_2.getInt(context, 42);

		mButton = new Button(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		mButton.setLayoutParams(lp);
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextSize(Util_2.getTextSize(context, 18));
		mButton.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		mButton.setBackgroundResource(Util_2
				.getDrawableId(context, "dcn_select_login_button_lh"));
		addView(mButton);
		
	}
	
	public void setOnButtonClickListener(View.OnClickListener l) {
		mButton.setOnClickListener(l);
	}

	
	public void setText(String text) {
		mButton.setText(text);
	}

}
