/*
 * Builds a horizontal row with a progress view inflated from the dcn_layout_progress layout,
 * followed by a fixed loading message, both centred vertically.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

/**
 * 正在加载控件
 */
public class LoadingItem extends LinearLayout {

	public LoadingItem(Context context) {
		super(context);
		
		setGravity(Gravity.CENTER_VERTICAL);
        
        int pw = Util_2.getInt(context, 30);
        
        LayoutInflater inflater = LayoutInflater.from(context);
		
        View poss = inflater.inflate(Util_2.getLayoutId(context, "dcn_layout_progress"), null);
        // The progress view is square, pw by pw with pw from Util_2.getInt(context, 30), and it is
        // inflated without a parent so these params set its size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(pw, pw);
        lp.leftMargin = Util_2.getInt(context, 20);
        poss.setLayoutParams(lp);
		addView(poss);
		
		TextView textView = new TextView(context);
		LinearLayout.LayoutParams lp2 =
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		// The text reuses the progress view's left margin, giving the same gap before the progress
		// view and between it and the text.
		lp2.leftMargin = lp.leftMargin;
		textView.setLayoutParams(lp2);
		addView(textView);
		
		textView.setTextSize(Util_2.getTextSize(context, 20));
		textView.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		textView.setText("正在加载数据，请稍候...");
		
		
	}

}
