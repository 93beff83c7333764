/*
 * Builds an input row with a fixed-size button pinned to the right edge and an SdkEditText filling
 * the space to its left. The button starts unclickable with the "invisible" background.
 * setProvingAble switches both its clickability and its background. setProvingListener sends
 * button clicks and the edit text's Done or unspecified keyboard action to the same listener. The
 * keyboard path calls the listener whether or not the button is currently clickable.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 验证手机控件
 */
public class ProvingPhoneEditText extends RelativeLayout{
    private Button mProvingPhone;
    private SdkEditText mEditText;
    
    /**
     * The edit text's LEFT_OF rule refers to this id, so it must differ from every other child id
     * in this layout.
     */
    private static final int ID_BUTTON = 1001;
    private Context mContext;
    
    public ProvingPhoneEditText(Context context) {
        super(context);
        mContext = context;
        
        this.setGravity(Gravity.CENTER_VERTICAL);
        mProvingPhone = new Button(mContext);
        mProvingPhone.setId(ID_BUTTON);
        int pw = Util_2.getInt(mContext, 106);
        int ph = Util_2.getInt(mContext, 42);
        LayoutParams p = new LayoutParams(pw, ph);
        p.addRule(ALIGN_PARENT_RIGHT);
        p.topMargin = Util_2.getInt(mContext, 4);
        // The right margin reuses the 4-unit top margin, so the button has the same gap on both
        // sides.
        p.rightMargin = p.topMargin;
        mProvingPhone.setLayoutParams(p);
        mProvingPhone.setTextSize(Util_2.getTextSize(mContext, 18));
        mProvingPhone.setTextColor(Color.WHITE);
        mProvingPhone.setText("获得验证码");
        mProvingPhone.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_proving_phone_invisible"));
        // The button stays disabled until setProvingAble(true) is called.
        mProvingPhone.setClickable(false);
        addView(mProvingPhone);
        mEditText = new SdkEditText(mContext);
        LayoutParams l = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The MATCH_PARENT width combined with LEFT_OF stretches the field from the left edge up
        // to the button's left side.
        l.addRule(LEFT_OF, ID_BUTTON);
        l.topMargin = Util_2.getInt(mContext, 4);
        l.rightMargin = Util_2.getInt(mContext, 4);
        mEditText.setLayoutParams(l);
        mEditText.setGravity(Gravity.CENTER);
        addView(mEditText);
    }

    public SdkEditText getSdkEditText() {
        return mEditText;
    }
    
    public void setProvingListener(final OnClickListener l) {
        // setOnClickListener makes a view clickable: keep what setProvingAble said.
        boolean able = mProvingPhone.isClickable();
        mProvingPhone.setOnClickListener(l);
        mProvingPhone.setClickable(able);
        mEditText.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL, so an Enter key event
                // submits as well as the Done action.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The listener receives a null view, so it must not rely on its argument.
                    l.onClick(null);
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after the listener.
                return false;
            }
        });
    }
    
    public void setProvingAble(boolean is) {
        // Clickability and background change together, so the look always matches whether a tap
        // reaches the listener.
        mProvingPhone.setClickable(is);
        if(is) {
            mProvingPhone.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_proving"));
        }else{
            mProvingPhone.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_proving_phone_invisible"));
        }
    }
}
