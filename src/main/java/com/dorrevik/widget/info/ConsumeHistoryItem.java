/*
 * Builds one row of the consumption history list as a RelativeLayout with three id-tagged labels
 * stacked vertically. A value TextView sits to the right of each label, and a fourth, smaller text
 * is anchored to the right edge on the last row. Callers fill the values through setText1 to
 * setText4 after construction. The layout follows the same pattern as the charge history row, but
 * with a game name row in the middle.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class ConsumeHistoryItem extends RelativeLayout {

	private TextView mText1;
	private TextView mText2;
	private TextView mText3;
	private TextView mText4;
	
	public ConsumeHistoryItem(Context context) {
		super(context);
		this.setBackgroundColor(Util_2.getColor(context, "dcn_info_bg"));

		// Ids only need to be distinct among this row's children, because RelativeLayout resolves
		// BELOW, RIGHT_OF and ALIGN rules against its siblings.
		final int ID_ORDER = 1001;
		final int ID_GAME = 1002;
		final int ID_AMOUNT = 1003;
		int size = Util_2.getTextSize(context, 18);
		
		TextView order = new TextView(context);
		order.setId(ID_ORDER);
		order.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		order.setTextSize(size);
		order.setText("    订单号：");
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The first label's top margin is reused as the spacer height below, so the top and bottom
		// padding stay equal if this value changes.
		layoutParams1.topMargin = Util_2.getInt(context, 12);
		order.setLayoutParams(layoutParams1);
		this.addView(order);
		
		
		TextView game = new TextView(context);
		game.setId(ID_GAME);
		game.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		game.setTextSize(size);
		game.setText("    游戏名称：");
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams2.addRule(RelativeLayout.BELOW, ID_ORDER);
		game.setLayoutParams(layoutParams2);
		this.addView(game);
		
		
		TextView amount = new TextView(context);
		amount.setId(ID_AMOUNT);
		amount.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		amount.setTextSize(size);
		amount.setText("    消费金额：");
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams3.addRule(RelativeLayout.BELOW, ID_GAME);
		amount.setLayoutParams(layoutParams3);
		this.addView(amount);
		
		
		// The spacer holds no content; its height under the amount label is what gives the
		// WRAP_CONTENT row its bottom padding.
		View v = new View(context);
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, layoutParams1.topMargin);
		layoutParams4.addRule(RelativeLayout.BELOW, ID_AMOUNT);
		v.setLayoutParams(layoutParams4);
		this.addView(v);
		
		mText1 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams11 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// RIGHT_OF and ALIGN_TOP put each value on its label's line; they line up because both use
		// the same text size.
		layoutParams11.addRule(RelativeLayout.RIGHT_OF, ID_ORDER);
		layoutParams11.addRule(RelativeLayout.ALIGN_TOP, ID_ORDER);
		mText1.setLayoutParams(layoutParams11);
		mText1.setTextColor(Util_2.getColor(context, "dcn_title_button_choosed"));
		mText1.setTextSize(size);
		this.addView(mText1);

		mText2 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams21 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams21.addRule(RelativeLayout.RIGHT_OF, ID_GAME);
		layoutParams21.addRule(RelativeLayout.ALIGN_TOP, ID_GAME);
		mText2.setLayoutParams(layoutParams21);
		mText2.setTextColor(Util_2.getColor(context, "dcn_title_button_choosed"));
		mText2.setTextSize(size);
		this.addView(mText2);
		
		mText3 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams31 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams31.addRule(RelativeLayout.RIGHT_OF, ID_AMOUNT);
		layoutParams31.addRule(RelativeLayout.ALIGN_TOP, ID_AMOUNT);
		mText3.setLayoutParams(layoutParams31);
		// The amount value uses a different colour from the order and game values, which sets it
		// apart.
		mText3.setTextColor(Util_2.getColor(context, "dcn_info_button"));
		mText3.setTextSize(size);
		this.addView(mText3);
		
		mText4 = new TextView(context);
		RelativeLayout.LayoutParams layoutParams41 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// mText4 uses size 16, unlike the rows' 18, so aligning bottoms with the amount label
		// keeps it on that row; ALIGN_PARENT_RIGHT places it at the far edge.
		layoutParams41.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams41.addRule(RelativeLayout.ALIGN_BOTTOM, ID_AMOUNT);
		mText4.setLayoutParams(layoutParams41);
		mText4.setTextColor(Util_2.getColor(context, "dcn_info_text"));
		mText4.setTextSize(Util_2.getTextSize(context, 16));
		this.addView(mText4);
	}
	
	public void setText1(String text1){
		mText1.setText(text1);
	}
	
	public void setText2(String text2){
		mText2.setText(text2);
	}
	
	public void setText3(String text3){
		mText3.setText(text3);
	}
	
	public void setText4(String text4){
		// The trailing spaces pad the text away from the right edge; a null argument becomes "null
		// " through string concatenation.
		mText4.setText(text4 + "    ");
	}
}
