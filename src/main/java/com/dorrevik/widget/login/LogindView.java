/*
 * Builds, entirely in code, a horizontal row with a background drawable, a square icon and a white
 * line of text passed to the constructor. Sizes come from Util_2.getInt, and the drawables are
 * looked up by name.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

/**
 * The view of the welcome toast after signing in: the signed-in icon and a line of text.
 */
public class LogindView extends LinearLayout {

	public LogindView(Context context, String text) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(Util_2.getDrawableId(context, "dcn_logind_bg"));
		int h = Util_2.getInt(context, 12);
		int v = Util_2.getInt(context, 8);
		setPadding(h, v, h, v);

		// The icon is a plain View, w by w, whose background is the drawable.
		int w = Util_2.getInt(context, 24);
		View icon = new View(context);
		icon.setLayoutParams(new LinearLayout.LayoutParams(w, w));
		icon.setBackgroundResource(Util_2.getDrawableId(context, "dcn_logind"));
		addView(icon);

		TextView textView = new TextView(context);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The gap between the icon and the text reuses the vertical padding value v.
		lp.leftMargin = v;
		textView.setLayoutParams(lp);
		textView.setTextSize(Util_2.getTextSize(context, 18));
		textView.setTextColor(Color.WHITE);
		textView.setText(text);
		addView(textView);
	}
}
