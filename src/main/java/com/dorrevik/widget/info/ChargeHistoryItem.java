/*
 * Builds one row of the charge history list entirely in code as a RelativeLayout. Three fixed
 * label TextViews are stacked down the left side, each given an id so later views can anchor to
 * it. A value TextView sits to the right of each label, and a fourth, smaller text is pinned to
 * the right edge on the last row. After construction, callers fill the four value views through
 * setText0 to setText3.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class ChargeHistoryItem extends RelativeLayout {

	/**
	 * mText0 to mText2 hold the values shown beside the three labels in top-to-bottom order;
	 * mText3 is the right-edge text on the bottom row.
	 */
	private TextView mText0;
	private TextView mText1;
	private TextView mText2;
	private TextView mText3;
	
	public ChargeHistoryItem(Context context) {
		super(context);
		this.setBackgroundColor(Util_2.getColor(context, "dcn_info_bg"));

		// These ids only need to be unique among this layout's children, because RelativeLayout
		// resolves rule targets among its siblings; each must be set before a rule refers to it.
		final int ID_ORDER = 1000;
		final int ID_AMOUNT = 1001;
		final int ID_METHOD = 1002;
		// One size is shared by every label and the first three values, so each value has the same
		// height as its label and ALIGN_TOP lines them up.
		int size = Util_2.getTextSize(context, 18);
		
		TextView order = new TextView(context);
		order.setId(ID_ORDER);
		order.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		order.setTextSize(size);
		order.setText("    订单号：");
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Only the first label gets a top margin; the spacer below reuses this value as its
		// height, so the padding above and below the rows matches.
		layoutParams1.topMargin = Util_2.getInt(context, 12);
		order.setLayoutParams(layoutParams1);
		this.addView(order);
		
		TextView amount = new TextView(context);
		amount.setId(ID_AMOUNT);
		amount.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		amount.setTextSize(size);
		amount.setText("    充值金额：");
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.BELOW, ID_ORDER);
		amount.setLayoutParams(layoutParams2);
		this.addView(amount);
		
		TextView method = new TextView(context);
		method.setId(ID_METHOD);
		method.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		method.setTextSize(size);
		method.setText("    充值方式：");
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.BELOW, ID_AMOUNT);
		method.setLayoutParams(layoutParams3);
		this.addView(method);
		
		// The empty View adds no content, only height below the last label, so a WRAP_CONTENT row
		// includes bottom padding equal to the top margin.
		View v = new View(context);
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, layoutParams1.topMargin);
		layoutParams4.addRule(RelativeLayout.BELOW, ID_METHOD);
		v.setLayoutParams(layoutParams4);
		this.addView(v);
		
		mText0 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams01 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF together with ALIGN_TOP places the value right after its label on the same
		// line; the other value views repeat this pattern for their own labels.
		layoutParams01.addRule(RelativeLayout.RIGHT_OF, ID_ORDER);
		layoutParams01.addRule(RelativeLayout.ALIGN_TOP, ID_ORDER);
		mText0.setLayoutParams(layoutParams01);
		mText0.setTextColor(Util_2.getColor(context, "dcn_title_button_choosed"));
		mText0.setTextSize(size);
		this.addView(mText0);

		mText1 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams11.addRule(RelativeLayout.RIGHT_OF, ID_AMOUNT);
		layoutParams11.addRule(RelativeLayout.ALIGN_TOP, ID_AMOUNT);
		mText1.setLayoutParams(layoutParams11);
		// Only the amount value uses this colour, which sets it apart from the other two values.
		mText1.setTextColor(Util_2.getColor(context, "dcn_info_button"));
		mText1.setTextSize(size);
		this.addView(mText1);
		
		mText2 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams21 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams21.addRule(RelativeLayout.RIGHT_OF, ID_METHOD);
		layoutParams21.addRule(RelativeLayout.ALIGN_TOP, ID_METHOD);
		mText2.setLayoutParams(layoutParams21);
		mText2.setTextColor(Util_2.getColor(context, "dcn_title_button_choosed"));
		mText2.setTextSize(size);
		this.addView(mText2);
		
		mText3 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams31 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// mText3 has a smaller text size than the method row, so aligning the bottoms keeps it on
		// that row, with its right end at the parent's right edge.
		layoutParams31.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams31.addRule(RelativeLayout.ALIGN_BOTTOM, ID_METHOD);
		mText3.setLayoutParams(layoutParams31);
		mText3.setTextColor(Util_2.getColor(context, "dcn_info_text"));
		mText3.setTextSize(Util_2.getTextSize(context, 16));
		this.addView(mText3);
	}
	
	public void setText0(String text0){
		mText0.setText(text0);
	}
	
	public void setText1(String text1){
		mText1.setText(text1);
	}
	
	public void setText2(String text2){
		mText2.setText(text2);
	}
	
	public void setText3(String text3){
		// The four trailing spaces keep the text off the right edge, as the four leading spaces do
		// for the labels; a null argument is shown as "null    " by string concatenation.
		mText3.setText(text3 + "    ");
	}
}
