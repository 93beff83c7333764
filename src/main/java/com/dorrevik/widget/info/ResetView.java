/*
 * Builds the change-password screen: a title bar, an "old password" label and field, a "new
 * password" label and field, and a confirm button. Each view is stacked with a RelativeLayout
 * BELOW rule on the id of the view above it. Both fields are single-line password inputs capped at
 * 16 characters. setOnButtonListener sends both the button and the new-password field's keyboard
 * action to one listener. onShow clears both fields and hideKeyboard hides input for both.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;

/**
 * 修改密码界面
 */
public class ResetView extends RelativeLayout{
    
    private SdkDetailTitle mDetailTitle;
    private SdkEditText mOld;
    private SdkEditText mNew;
    private Button mButton;
    
    public ResetView(Context context) {
        super(context);
        
        // The ids form the layout chain: title 1001, old label 1002, old field 1003, new label
        // 1004, new field 1005, and then the button below 1005. They only need to be unique within
        // this layout.
        int ID_1 = 1001;
        int ID_2 = 1002;
        int ID_3 = 1003;
        int ID_4 = 1004;
        int ID_5 = 1005;
        // lh is the spacing unit and eh the field and button height. Rows are lh/2 apart, fields
        // are inset lh at each side, and the button sits 2*lh below with 5*lh side margins.
        int lh = Util_2.getInt(context, 20);
        int size = Util_2.getTextSize(context, 20);
        int eSize = Util_2.getTextSize(context, 18);
        int color = Util_2.getColor(context, "dcn_title_button_choosed");
        int hintColor = Util_2.getColor(context, "dcn_hint");
        int eh = Util_2.getInt(context, 50);
        
        mDetailTitle = new SdkDetailTitle(context);
        mDetailTitle.setId(ID_1);
        mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDetailTitle.setTitle("  修改密码");
        addView(mDetailTitle);
        
        // The labels are not kept in fields because their text never changes after construction.
        TextView t1 = new TextView(context);
        t1.setId(ID_2);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.BELOW, ID_1);
        lp1.topMargin = lh / 2;
        lp1.leftMargin = lh;
        lp1.rightMargin = lh;
        t1.setTextSize(size);
        t1.setTextColor(color);
        t1.setText("旧密码：");
        t1.setLayoutParams(lp1);
        addView(t1);
        
        mOld = new SdkEditText(context);
        mOld.setId(ID_3);
        mOld.getEditText().setSingleLine(true);
        mOld.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        mOld.getEditText().setTextSize(eSize);
        mOld.getEditText().setHintTextColor(hintColor);
        // The hint states a 6 to 16 length, but this view enforces only the upper limit, through
        // setMaxLength.
        mOld.getEditText().setHint("密码（6-16位）");
        // Password type masks the typed characters.
        mOld.setPasswordType();
        mOld.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
        mOld.setIcon(Util_2.getDrawableId(context, "dcn_password"));
        // Old and new fields share the same 16-character limit.
        mOld.setMaxLength(16);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
        lp2.addRule(RelativeLayout.BELOW, ID_2);
        lp2.topMargin = lh / 2;
        lp2.leftMargin = lh;
        lp2.rightMargin = lh;
        mOld.setLayoutParams(lp2);
        addView(mOld);
        
        TextView t2 = new TextView(context);
        t2.setId(ID_4);
        LayoutParams lp3 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp3.addRule(RelativeLayout.BELOW, ID_3);
        lp3.topMargin = lh / 2;
        lp3.leftMargin = lh;
        lp3.rightMargin = lh;
        t2.setTextSize(size);
        t2.setTextColor(color);
        t2.setText("新密码：");
        t2.setLayoutParams(lp3);
        addView(t2);
        
        mNew = new SdkEditText(context);
        mNew.setId(ID_5);
        mNew.getEditText().setSingleLine(true);
        mNew.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        mNew.getEditText().setTextSize(eSize);
        mNew.getEditText().setHintTextColor(hintColor);
        mNew.getEditText().setHint("密码（6-16位）");
        mNew.setPasswordType();
        mNew.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
        mNew.setIcon(Util_2.getDrawableId(context, "dcn_password"));
        mNew.setMaxLength(16);
        LayoutParams lp5 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
        lp5.addRule(RelativeLayout.BELOW, ID_4);
        lp5.topMargin = lh / 2;
        lp5.leftMargin = lh;
        lp5.rightMargin = lh;
        mNew.setLayoutParams(lp5);
        addView(mNew);
        
        mButton = new Button(context);
        LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
        // The button has no id because nothing is anchored below it.
        lp6.addRule(RelativeLayout.BELOW, ID_5);
        lp6.topMargin = lh * 2;
        lp6.leftMargin = lh * 5;
        lp6.rightMargin = lh * 5;
        mButton.setLayoutParams(lp6);
        mButton.setGravity(Gravity.CENTER);
        // Same button style as the verification screens, with different text.
        mButton.setText("确认修改");
        mButton.setTextSize(size);
        mButton.setTextColor(Color.WHITE);
        mButton.setBackgroundResource(Util_2.getDrawableId(context, "dcn_select_login_button_blue"));
        addView(mButton);
    }

    public void setOnBackListener(OnClickListener l) {
        mDetailTitle.setOnBackListener(l);
    }
    
    /**
     * Returns the text as read through SdkEditText.getText, with no trimming or length check here.
     */
    public String getOldPwd(){
        return mOld.getText();
    }
    
    public String getNewPwd(){
        return mNew.getText();
    }
    
    public void setOnButtonListener(final OnClickListener l){
        mButton.setOnClickListener(l);
        // Only the new-password field submits from the keyboard. The Enter key in the old-password
        // field does not call the listener.
        mNew.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 0 is both IME_ACTION_UNSPECIFIED and IME_NULL, so an Enter key event also
                // submits.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED){
                    // The listener receives a null view and must not use its argument.
                    l.onClick(null);
                }
                // The action is not consumed, so the editor's default handling still follows.
                return false;
            }
        });
    }
    
    /**
     * Both fields are cleared so that earlier entries are gone when the screen is shown again.
     */
    public void onShow() {
        mOld.setText("");
        mNew.setText("");
    }
    
    public void hideKeyboard(){
        // Both fields are asked to hide the keyboard because either one may hold focus.
        mOld.hideKeyboard();
        mNew.hideKeyboard();
    }
}
