/*
 * Builds the account verification choice screen: a title, a prompt, two SdkCheckbox options
 * stacked under the prompt, and a confirm button. The two check listeners link the boxes so they
 * behave as a pair of exclusive options. A caller sets the title and resets the selection with
 * showQusetion, showPhone or showPayPwd, fills the option labels with setPhone and setQuestion,
 * and reads isPhone when the confirm listener fires.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkDetailTitle;

public class ChooseView extends RelativeLayout {

	private Context mContext;
	private TextView mGetBackText;
	private SdkCheckbox mCheckboxDown;
	private SdkCheckbox mCheckboxUp;
	private SdkDetailTitle mDetailTitle;
	private Button mButton;
	
	public ChooseView(Context context) {
		super(context);
		mContext = context;
		
		final int ID_TITLE = 1001;
		final int ID_GET_BACK = 1002;
		final int ID_CHECK_UP = 1003;
		final int ID_CHECK_DOWN = 1004;
		
		// paddingLR is the base spacing unit: side margins for the prompt, the first gap, then
		// halved for each following gap, and multiplied by five for the button's side insets.
		int paddingLR = Util_2.getInt(context, 20);
		int textsize = Util_2.getTextSize(context, 20);
		int button_height = Util_2.getInt(context, 50);
		
		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_TITLE);
		mDetailTitle.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		this.addView(mDetailTitle);
		
		mGetBackText = new TextView(mContext);
		mGetBackText.setId(ID_GET_BACK);
		mGetBackText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_choosed"));
		mGetBackText.setTextSize(Util_2.getTextSize(mContext,22));
		mGetBackText.setText("  选择账号验证方式：");
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, ID_TITLE);
		// Gaps shrink by integer halving; for example, if paddingLR were 20, the prompt's top
		// margin would be 10, the upper box's 5 and the lower box's 2.
		layoutParams.topMargin = paddingLR / 2;
		layoutParams.leftMargin = paddingLR;
		layoutParams.rightMargin = paddingLR;
		mGetBackText.setLayoutParams(layoutParams);
		this.addView(mGetBackText);
		
		int checkboxHeight = Util_2.getInt(mContext,48);
		mCheckboxUp = new SdkCheckbox(mContext,true);
		mCheckboxUp.setId(ID_CHECK_UP);
		RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, checkboxHeight);
		layoutParams2.addRule(RelativeLayout.BELOW, ID_GET_BACK);
		// Both boxes align left with the prompt, so they start at its 20-unit left margin and line
		// up with each other.
		layoutParams2.addRule(RelativeLayout.ALIGN_LEFT, ID_GET_BACK);
		layoutParams2.topMargin = layoutParams.topMargin / 2;
		mCheckboxUp.setLayoutParams(layoutParams2);
		mCheckboxUp.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(mCheckboxUp);
		
		mCheckboxDown = new SdkCheckbox(mContext,false);
		mCheckboxDown.setId(ID_CHECK_DOWN);
		RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, checkboxHeight);
		layoutParams3.addRule(RelativeLayout.BELOW, ID_CHECK_UP);
		layoutParams3.addRule(RelativeLayout.ALIGN_LEFT, ID_GET_BACK);
		layoutParams3.topMargin = layoutParams2.topMargin / 2;
		mCheckboxDown.setLayoutParams(layoutParams3);
		mCheckboxDown.setGravity(Gravity.CENTER_VERTICAL);
		this.addView(mCheckboxDown);
		// When the lower box's listener receives false, the lower box is set checked again and the
		// upper one cleared; the upper box's listener does the mirror. Together they keep one
		// option selected instead of letting one be cleared alone.
		mCheckboxDown.setOnCheckListener(new SdkCheckbox.OnCheckListener(){

			@Override
			public void onCheck(boolean check) {
				if(!check){
					mCheckboxUp.setChecked(false);
					mCheckboxDown.setChecked(true);
				}
			}
		});
		mCheckboxUp.setOnCheckListener(new SdkCheckbox.OnCheckListener(){
			@Override
			public void onCheck(boolean check) {
				if(!check){
					mCheckboxUp.setChecked(true);
					mCheckboxDown.setChecked(false);
				}
			}
		});
		
		mButton = new Button(context);
		RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, button_height);
		layoutParams4.addRule(RelativeLayout.BELOW, ID_CHECK_DOWN);
		layoutParams4.topMargin = paddingLR;
		// The button is FILL_PARENT but inset by five times paddingLR on each side, which narrows
		// it and centres it horizontally.
		layoutParams4.leftMargin = paddingLR * 5;
		layoutParams4.rightMargin = paddingLR * 5;
		mButton.setLayoutParams(layoutParams4);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText("确认选择");
		mButton.setTextSize(textsize);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util_2.getDrawableId(context, "dcn_select_login_button_blue"));
		this.addView(mButton);
		
		// Both boxes get the same pair of drawables, so they look different only through their
		// checked state and text.
		mCheckboxUp.setResource(Util_2.getDrawableId(context, "dcn_get_back_choosed"),Util_2.getDrawableId(context, "dcn_get_back_unchoosed"));
		mCheckboxDown.setResource(Util_2.getDrawableId(context, "dcn_get_back_choosed"),Util_2.getDrawableId(context, "dcn_get_back_unchoosed"));
		
		mCheckboxUp.setTextSize(textsize);
		mCheckboxDown.setTextSize(textsize);
	}
	
	/**
	 * Each show method resets the selection to the upper option, so isPhone returns true until the
	 * user picks the lower one.
	 */
	private void onShow(){
		mCheckboxUp.setChecked(true);
		mCheckboxDown.setChecked(false);
	}
	
	/**
	 * 显示密保问题
	 */
	public void showQusetion(){
		mDetailTitle.setTitle("  绑定密保问题");
		onShow();
	}
	
	/**
	 * 绑定手机号码
	 */
	public void showPhone(){
		mDetailTitle.setTitle("  绑定手机号码");
		onShow();
	}
	
	/**
	 * 绑定支付密码
	 */
	public void showPayPwd(){
		mDetailTitle.setTitle("  绑定支付密码");
		onShow();
	}
	
	/**
	 * 是否是手机
	 */
	public boolean isPhone(){
		// Only the upper box's state is read; the lower box is never consulted here.
		return mCheckboxUp.isChecked();
	}
	
	public void setOnBackListener(View.OnClickListener listener){
		mDetailTitle.setOnBackListener(listener);
	}
	
	public void setOnButtonListener(View.OnClickListener listener){
		mButton.setOnClickListener(listener);
	}
	
	public void setPhone(String phone){
		// The phone value is appended by string concatenation, so a null argument appears as the
		// text "null".
		mCheckboxUp.setText("使用绑定手机："+ phone);
	}
	
	public void setQuestion(String question){
		mCheckboxDown.setText("使用密保问题："+question);
	}
}
