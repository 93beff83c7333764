/*
 * Builds a vertical form for entering an amount: a label row, a money-type input capped at 15
 * characters, and a confirm button. The caller attaches one click listener through
 * setOnButtonClickListener. That listener fires from the button and also from the keyboard's done
 * or enter action; the caller then reads the input with getText and can close the keyboard with
 * hideKeyboard.
 */
package com.dorrevik.widget.pay;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkEditText;

public class PayEditView extends LinearLayout{
	private SdkEditText mSdkEditText;
	private Button mButton;
	public PayEditView(Context ctx) {
		super(ctx);
		
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		
		{
			// Label row. The first text says "purchase amount:" and the second "(unit: yuan)", in
			// a different color.
			LinearLayout l1 = new LinearLayout(ctx);
			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp1.topMargin = Util_2.getInt(ctx, 25);
			l1.setLayoutParams(lp1);
			addView(l1);
			
			{
				TextView t1 = new TextView(ctx);
				t1.setText("购买金额：");
				t1.setTextSize(Util_2.getTextSize(ctx, 20));
				t1.setTextColor(Util_2.getColor(ctx, "dcn_title_button_unchoosed"));
				l1.addView(t1);
				
				TextView t2 = new TextView(ctx);
				t2.setText("（单位：元）");
				t2.setTextSize(Util_2.getTextSize(ctx, 20));
				t2.setTextColor(Util_2.getColor(ctx, "dcn_title_button_choosed"));
				l1.addView(t2);
			}
			
			int eh = Util_2.getInt(ctx, 44);
			// The hint asks for an amount in yuan accurate to the fen. Only the input type and the
			// 15-character cap are set here; the caller checks the value read through getText.
			mSdkEditText = new SdkEditText(ctx);
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, eh);
				lp.topMargin = Util_2.getInt(ctx, 18);
				mSdkEditText.setLayoutParams(lp);
			}
			mSdkEditText.setIcon(Util_2.getDrawableId(ctx, "dcn_money"));
			mSdkEditText.setHint("人民币金额，精确到分");
			mSdkEditText.setMoneyType();
			mSdkEditText.setMaxLength(15);
			mSdkEditText.setBackgroundResource(Util_2.getDrawableId(ctx, "dcn_edit"));
			addView(mSdkEditText);
			
			int bw = Util_2.getInt(ctx, 156);
			int bh = Util_2.getInt(ctx, 48); 
			mButton = new Button(ctx);
			{
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						bw, bh);
				lp.topMargin = Util_2.getInt(ctx, 65);
				mButton.setLayoutParams(lp);
			}
			mButton.setText("确认金额");
			mButton.setGravity(Gravity.CENTER);
			mButton.setBackgroundResource(Util_2.getDrawableId(ctx, "dcn_select_button_green"));
			mButton.setTextColor(Color.WHITE);
			mButton.setTextSize(Util_2.getTextSize(ctx, 20));
			addView(mButton);
		}
	}
	public void setOnButtonClickListener(final OnClickListener l) {
		mButton.setOnClickListener(l);
		// The same listener runs when the keyboard sends DONE or IME_NULL, with a null view, so it
		// must not use its View argument. Returning false lets the keyboard's default handling
		// continue. Calling this again replaces both listeners.
		this.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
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
	 * Returns the field's raw text; no trimming or parsing happens here.
	 */
	public String getText() {
		return mSdkEditText.getText();
	}
	public EditText getEditText() {
		return mSdkEditText.getEditText();
	}
	public void hideKeyboard() {
		mSdkEditText.hideKeyboard();
	}
	


}
