/*
 * Builds a payment confirmation form in a RelativeLayout. The submit button is pinned to the
 * bottom, and above it a centered block holds four labelled rows (account, balance, item, cost), a
 * password field and a warning line. The caller fills the values through setText1 to setText43,
 * toggles the password field and the warning, and reads the password with getPwd. The button and
 * the keyboard's done action share one listener.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkEditText;

public class PayView extends RelativeLayout {
	private TextView mText1;
	private TextView mText2;
	private TextView mText3;
	private TextView mText41;
	private TextView mText42;
	private TextView mText43;
	private SdkEditText mSdkEditText;
	private TextView mText5;
	private Button mButton;

	public PayView(Context ctx) {
		super(ctx);
		
		// Local view IDs that the RelativeLayout rules (BELOW, RIGHT_OF, ALIGN_TOP, ABOVE) refer
		// to. They only need to be distinct within this view.
		int ID_1 = 0x3E9;
		int ID_2 = 0x3EA;
		int ID_3 = 0x3EB;
		int ID_4 = 0x3EC;
		int ID_41 = 0x411;
		int ID_42 = 0x412;
		int ID_43 = 0x413;
		int ID_5 = 0x3ED;
		int ID_BUTTON = 0x3F2;
		// One text size shared by every label and value in the four rows.
		int size = Util_2.getTextSize(ctx, 18);
		
		int bw = Util_2.getInt(ctx, 160);
		int bh = Util_2.getInt(ctx, 44);
		mButton = new Button(ctx);
		mButton.setId(ID_BUTTON);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					bw, bh);
			// The button's horizontal position comes only from leftMargin; there is no centering
			// rule, so it stays bw wide at that offset whatever the screen width.
			lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp.bottomMargin = Util_2.getInt(ctx, 20);
			lp.leftMargin = Util_2.getInt(ctx, 106);

			mButton.setLayoutParams(lp);
		}
		mButton.setGravity(Gravity.CENTER);
		mButton.setTextColor(Color.WHITE);
		mButton.setTextSize(Util_2.getTextSize(ctx, 20));
		mButton.setBackgroundResource(Util_2.getDrawableId(ctx, "dcn_select_button_green"));

		addView(mButton);
		
		LinearLayout l = new LinearLayout(ctx);
		{
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// l fills the space above the button, and its centered gravity places block r in the
			// middle of that space.
			lp.addRule(RelativeLayout.ABOVE, ID_BUTTON);
			l.setLayoutParams(lp);
		}
		l.setGravity(Gravity.CENTER);

		addView(l);
		
		RelativeLayout r = new RelativeLayout(ctx);
		{
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			r.setLayoutParams(lp);
		}
		l.addView(r);
		
		{
			// The labels read "current account:", "account balance:", "purchase item:" and "need
			// to spend:". Each one after the first is placed BELOW the previous label's ID, so
			// these IDs must stay distinct.
			TextView t01 = new TextView(ctx);
			t01.setId(ID_1);
			t01.setTextColor(Util_2.getColor(ctx, "dcn_title_button_unchoosed"));
			t01.setTextSize(size);
			t01.setText("当前账户：");
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				t01.setLayoutParams(lp);
			}

			r.addView(t01);
			
			TextView t02 = new TextView(ctx);
			t02.setId(ID_2);
			t02.setTextColor(Util_2.getColor(ctx, "dcn_title_button_unchoosed"));
			t02.setTextSize(size);
			t02.setText("账户余额：");
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, ID_1);
				t02.setLayoutParams(lp);
			}
			r.addView(t02);
			
			TextView t03 = new TextView(ctx);
			t03.setId(ID_3);
			t03.setTextColor(Util_2.getColor(ctx, "dcn_title_button_unchoosed"));
			t03.setTextSize(size);
			t03.setText("购买商品：");
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, ID_2);
				t03.setLayoutParams(lp);
			}
			r.addView(t03);
			
			TextView t04 = new TextView(ctx);
			t04.setId(ID_4);
			t04.setTextColor(Util_2.getColor(ctx, "dcn_title_button_unchoosed"));
			t04.setTextSize(size);
			t04.setText("需要消费：");
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, ID_3);
				t04.setLayoutParams(lp);
			}
			r.addView(t04);
			
			// Each value sits RIGHT_OF its label and aligns to the label's top. Nothing is
			// positioned against mText1 to mText3, so they need no IDs.
			mText1 = new TextView(ctx);
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, ID_1);
				lp.addRule(RelativeLayout.ALIGN_TOP, ID_1);
				mText1.setLayoutParams(lp);
			}
			mText1.setTextColor(Util_2.getColor(ctx, "dcn_title_button_choosed"));
			mText1.setTextSize(size);
			mText1.setSingleLine();
			r.addView(mText1);
			
			mText2 = new TextView(ctx);
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, ID_2);
				lp.addRule(RelativeLayout.ALIGN_TOP, ID_2);
				mText2.setLayoutParams(lp);
			}
			mText2.setTextColor(Util_2.getColor(ctx, "dcn_title_button_choosed"));
			mText2.setTextSize(size);
			mText2.setSingleLine();
			r.addView(mText2);
			
			mText3 = new TextView(ctx);
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, ID_3);
				lp.addRule(RelativeLayout.ALIGN_TOP, ID_3);
				mText3.setLayoutParams(lp);
			}
			mText3.setTextColor(Util_2.getColor(ctx, "dcn_title_button_choosed"));
			mText3.setTextSize(size);
			mText3.setSingleLine();
			r.addView(mText3);
			
			
			// The cost row is three pieces chained left to right: the amount (set by setText41), a
			// fixed unit text, and a red suffix (set by setText43). mText41 and mText42 carry IDs
			// only so the next piece can follow them.
			mText41 = new TextView(ctx);
			mText41.setId(ID_41);
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, ID_4);
				lp.addRule(RelativeLayout.ALIGN_TOP, ID_4);
				mText41.setLayoutParams(lp);
			}
			mText41.setTextColor(Util_2.getColor(ctx, "dcn_info_button"));
			mText41.setTextSize(size);
			mText41.setSingleLine();
			r.addView(mText41);
			
			mText42 = new TextView(ctx);
			mText42.setId(ID_42);
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, ID_41);
				lp.addRule(RelativeLayout.ALIGN_TOP, ID_41);
				mText42.setLayoutParams(lp);
			}
			mText42.setTextColor(Util_2.getColor(ctx, "dcn_title_button_choosed"));
			mText42.setTextSize(size);
			mText42.setText("乐豆");
			mText42.setSingleLine();
			r.addView(mText42);
			
			mText43 = new TextView(ctx);
			mText43.setId(ID_43);
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.RIGHT_OF, ID_42);
				lp.addRule(RelativeLayout.ALIGN_TOP, ID_42);
				mText43.setLayoutParams(lp);
			}
			mText43.setTextColor(Color.RED);
			mText43.setTextSize(size);
			mText43.setSingleLine();
			r.addView(mText43);	
			
			int eh = Util_2.getInt(ctx, 44);
			mSdkEditText = new SdkEditText(ctx);
			mSdkEditText.setId(ID_5);
			// Placed below the fourth label. The hint asks for a 6-12 character payment password,
			// but only the upper bound of 12 is set here.
			RelativeLayout.LayoutParams lpe = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, eh);
			lpe.topMargin = Util_2.getInt(ctx, 6);
			lpe.addRule(RelativeLayout.BELOW, ID_4);
			mSdkEditText.setLayoutParams(lpe);
			mSdkEditText.setIcon(Util_2.getDrawableId(ctx, "dcn_password"));
			mSdkEditText.setHint("支付密码（6-12位）");
			mSdkEditText.setPasswordType();
			mSdkEditText.setMaxLength(12);
			mSdkEditText.setBackgroundResource(Util_2.getDrawableId(ctx, "dcn_edit"));
			r.addView(mSdkEditText);
			
			// The warning says an unpaid order was found and paying the new one cancels the old
			// one. It reuses lpe.topMargin so its gap matches the password field's gap.
			mText5 = new TextView(ctx);
			mText5.setTextColor(Util_2.getColor(ctx, "dcn_info_button"));
			mText5.setTextSize(Util_2.getTextSize(ctx, 14));
			mText5.setText("发现未支付订单，支付新订单将取消您的老订单");
			mText5.setSingleLine();
			{
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				lp.addRule(RelativeLayout.BELOW, ID_5);
				lp.topMargin = lpe.topMargin;
				mText5.setLayoutParams(lp);
			}
			r.addView(mText5);
			
			// Initial state: the warning is hidden, the password field is visible, and the button
			// says "pay now".
			hideTextButtom();
			setButtonText("立即支付");
		}
	}
	public void setOnButtonClickListener(final OnClickListener l) {
		mButton.setOnClickListener(l);
		// As in PayEditView, DONE or IME_NULL calls the listener with a null view, and returning
		// false lets the keyboard's default handling continue.
		mSdkEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL){
					l.onClick(null);
				}
				return false;
			}
		});
	}
	/**
	 * Setters map to the rows: 1 is the account, 2 the balance, 3 the item, 41 the cost amount and
	 * 43 the red suffix. mText42 keeps its fixed text.
	 */
	public void setText1(String t1) {
		this.mText1.setText(t1);
	}
	public void setText2(String t) {
		this.mText2.setText(t);
	}
	public void setText3(String t) {
		this.mText3.setText(t);
	}
	public void setText41(String t) {
		this.mText41.setText(t);
	}
	public void setText43(String t) {
		this.mText43.setText(t);
	}
	public void setButtonText(String t) {
		this.mButton.setText(t);
	}
	/**
	 * GONE removes the field from layout, so the warning positioned below it moves up.
	 */
	public void hideEdit() {
		this.mSdkEditText.setVisibility(View.GONE);
	}
	public void showEdit() {
		this.mSdkEditText.setVisibility(View.VISIBLE);
		
	}
	public void hideTextButtom() {
		this.mText5.setVisibility(View.GONE);
	}
	public void showTextButtom() {
		this.mText5.setVisibility(View.VISIBLE);
		
	}
	/**
	 * Returns the field's raw text even while the field is hidden.
	 */
	public String getPwd() {
		return mSdkEditText.getText();
	}
}
