/*
 * Stacks three rows vertically on one edit-box background: a phone-number row with the verify
 * button, a 1-unit divider, and an SMS-code field. The constructor computes the shared sizes first
 * and then runs the three init methods. Their call order fixes the top-to-bottom order of the
 * rows. The other methods forward listeners, enabled state and text reads to the inner fields,
 * with the button controls going to the top row.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 验证手机控件
 */
public class ProvingPhoneEdits extends LinearLayout{
    /**
     * The width, row height and divider height are set in the constructor before any init method
     * runs, because those methods read them for LayoutParams.
     */
    private int mWidth;
    private int mHight;
    private int mLineHight;
    private ProvingPhoneEditText mIconEditTextUp;
    private SdkEditText mIconEditTextDown;
    private View mUpLine;
    private Context mContext;
    
    public ProvingPhoneEdits(Context context) {
        super(context);
        mWidth = Util_2.getInt(context, 380);
        mHight = Util_2.getInt(context, 50);
        mLineHight = Util_2.getInt(context, 1);
        
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit"));
        // Each init method appends a child, so changing the order of these calls reorders the rows
        // on screen.
        initEditUp();
        initLineUp();
        initEditDown();
    }
    
    private void initEditUp() {
        mIconEditTextUp = new ProvingPhoneEditText(mContext);
        mIconEditTextUp.setLayoutParams(new LayoutParams(mWidth, mHight));
        mIconEditTextUp.getSdkEditText().setIcon(Util_2.getDrawableId(mContext, "dcn_phone"));
        mIconEditTextUp.getSdkEditText().setHint("请输入绑定的手机号码");
        mIconEditTextUp.getSdkEditText().setNumberType();
        // The phone field accepts at most 11 characters, and setNumberType restricts it to numeric
        // input.
        mIconEditTextUp.getSdkEditText().setMaxLength(11);
        addView(mIconEditTextUp);
    }
    
    private void initLineUp() {
        mUpLine = new View(mContext);
        mUpLine.setLayoutParams(new LayoutParams(mWidth, mLineHight));
        mUpLine.setBackgroundColor(Util_2.getColor(mContext, "dcn_login_line"));
        addView(mUpLine);
    }
    
    
    private void initEditDown() {
        mIconEditTextDown = new SdkEditText(mContext);
        mIconEditTextDown.setLayoutParams(new LayoutParams(mWidth, mHight));
        mIconEditTextDown.setIcon(Util_2.getDrawableId(mContext, "dcn_proving"));
        mIconEditTextDown.setHint("请输入短信验证码");
        // The SMS code field is capped at 6 characters.
        mIconEditTextDown.setMaxLength(6);
        mIconEditTextDown.setNumberType();
        addView(mIconEditTextDown);
    }
    
    public void hideAllKeyboard() {
        // The phone field sits inside the composite row, so it is reached through getSdkEditText.
        mIconEditTextUp.getSdkEditText().hideKeyboard();
        mIconEditTextDown.hideKeyboard();
    }
    
    public String getPhone(){
        return mIconEditTextUp.getSdkEditText().getText();
    }
    
    public String getCode(){
        return mIconEditTextDown.getText();
    }
    
    public void setProvingListener(OnClickListener l){
        // The top row keeps whatever clickability setProvingAble already set, so these two calls
        // can come in either order.
        mIconEditTextUp.setProvingListener(l);
    }
    
    public void setProvingAble(boolean is) {
        mIconEditTextUp.setProvingAble(is);
    }
    
    public EditText getPhoneEditText() {
        return mIconEditTextUp.getSdkEditText().getEditText();
    }
    
    public EditText getCodeEditText() {
        return mIconEditTextDown.getEditText();
    }

}
