/*
 * Builds the security-question verification screen: a title bar, a question label, a question box,
 * an answer label, an answer field, a remark and a confirm button. Each view is placed with a
 * RelativeLayout BELOW rule on the id of the view above it. showChangeQuestion and
 * showChangePayPwd fill the labels and the remark for their two uses and clear any earlier answer.
 * setQuestion fills the question box separately. setOnButtonListener connects both the button and
 * the answer field's keyboard action to one listener, which reads the input through getAnswer.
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
 * 验证密保问题
 */
public class ProvingQuestionView extends RelativeLayout{
    private SdkDetailTitle mDetailTitle;
    private BindQuestionText mQuestionView;
    private SdkEditText mAnswerEdit;
    private TextView mRemarkText;
    private Button mButton;
    private TextView mAnswerText;
    private TextView mQuestionText;
    
    public ProvingQuestionView(Context context) {
        super(context);
        
        // These ids only need to be unique among this layout's children. The chain runs title
        // 1001, question label 1011, question box 1012, answer label 1002, answer field 1003, then
        // the remark and the button, which both sit below 1003.
        int ID_1 = 1001;
        int ID_2 = 1002;
        int ID_3 = 1003;
        int ID_4 = 1004;
        int ID_11 = 1011;
        int ID_12 = 1012;
        // lh is the spacing unit: half of it between rows, one unit at the sides, and two and five
        // units around the button.
        int lh = Util_2.getInt(context, 20);
        int size = Util_2.getTextSize(context, 20);
        int eSize = Util_2.getTextSize(context, 18);
        int color = Util_2.getColor(context, "dcn_title_button_choosed");
        int hintColor = Util_2.getColor(context, "dcn_hint");
        // eh is the fixed height shared by the question box, the answer field and the button.
        int eh = Util_2.getInt(context, 50);
        
        mDetailTitle = new SdkDetailTitle(context);
        mDetailTitle.setId(ID_1);
        mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The leading spaces in the title text are part of the displayed title.
        mDetailTitle.setTitle("  验证密保");
        addView(mDetailTitle);
        
        mQuestionText = new TextView(context);
        mQuestionText.setId(ID_11);
        LayoutParams lp11 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp11.addRule(RelativeLayout.BELOW, ID_1);
        lp11.topMargin = lh / 2;
        lp11.leftMargin = lh;
        lp11.rightMargin = lh;
        mQuestionText.setTextSize(size);
        mQuestionText.setTextColor(color);
        mQuestionText.setLayoutParams(lp11);
        addView(mQuestionText);
        
        // The question box gets its text only through setQuestion.
        mQuestionView = new BindQuestionText(context);
        mQuestionView.setId(ID_12);
        mQuestionView.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
        mQuestionView.setIcon(Util_2.getDrawableId(context, "dcn_question"));
        mQuestionView.getTextView().setTextSize(eSize);
        mQuestionView.getTextView().setTextColor(Color.BLACK);
        LayoutParams lp12 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
        lp12.addRule(RelativeLayout.BELOW, ID_11);
        lp12.topMargin = lh / 2;
        lp12.leftMargin = lh;
        lp12.rightMargin = lh;
        mQuestionView.setLayoutParams(lp12);
        addView(mQuestionView);
        
        mAnswerText = new TextView(context);
        mAnswerText.setId(ID_2);
        LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.BELOW, ID_12);
        lp1.topMargin = lh / 2;
        lp1.leftMargin = lh;
        lp1.rightMargin = lh;
        mAnswerText.setTextSize(size);
        mAnswerText.setTextColor(color);
        mAnswerText.setLayoutParams(lp1);
        addView(mAnswerText);
        
        mAnswerEdit = new SdkEditText(context);
        mAnswerEdit.setId(ID_3);
        // The answer is single-line, and text wider than the field is shown with an ellipsis at
        // the end.
        mAnswerEdit.getEditText().setSingleLine(true);
        mAnswerEdit.getEditText().setEllipsize(TextUtils.TruncateAt.END);
        mAnswerEdit.getEditText().setTextSize(eSize);
        mAnswerEdit.getEditText().setHintTextColor(hintColor);
        mAnswerEdit.getEditText().setHint("输入密保答案");
        // Answers are limited to 100 characters.
        mAnswerEdit.setMaxLength(100);
        mAnswerEdit.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
        mAnswerEdit.setIcon(Util_2.getDrawableId(context, "dcn_anwser"));
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
        lp2.addRule(RelativeLayout.BELOW, ID_2);
        lp2.topMargin = lh / 2;
        lp2.leftMargin = lh;
        lp2.rightMargin = lh;
        mAnswerEdit.setLayoutParams(lp2);
        addView(mAnswerEdit);
        
        mRemarkText = new TextView(context);
        mRemarkText.setId(ID_4);
        LayoutParams lp7 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The remark sits below the answer field, the same anchor the button uses.
        lp7.addRule(RelativeLayout.BELOW, ID_3);
        lp7.topMargin = lh / 2;
        lp7.leftMargin = lh;
        lp7.rightMargin = lh;
        mRemarkText.setTextSize(Util_2.getTextSize(context, 16));
        mRemarkText.setTextColor(color);
        mRemarkText.setLayoutParams(lp7);
        addView(mRemarkText);
        
        mButton = new Button(context);
        LayoutParams lp6 = new LayoutParams(LayoutParams.MATCH_PARENT, eh);
        // The button has no id and is anchored to the answer field, not the remark. Only the
        // margins, lh/2 for the remark and 2*lh for the button, separate the two.
        lp6.addRule(RelativeLayout.BELOW, ID_3);
        lp6.topMargin = lh * 2;
        // Side margins of 5*lh make the button narrower than the fields above it.
        lp6.leftMargin = lh * 5;
        lp6.rightMargin = lh * 5;
        mButton.setLayoutParams(lp6);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText("确认验证");
        mButton.setTextSize(size);
        mButton.setTextColor(Color.WHITE);
        mButton.setBackgroundResource(Util_2.getDrawableId(context, "dcn_select_login_button_blue"));
        addView(mButton);
    }
    
    /**
     * The back action is handled by the title bar.
     */
    public void setOnBackListener(OnClickListener l) {
        mDetailTitle.setOnBackListener(l);
    }
    
    public String getAnswer() {
        return mAnswerEdit.getText();
    }
    
    public void setOnButtonListener(final OnClickListener l) {
        mButton.setOnClickListener(l);
        mAnswerEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A value of 0 matches both IME_ACTION_UNSPECIFIED and IME_NULL, so an Enter key
                // event submits too.
                if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    // The view argument is null, so the listener must not depend on it.
                    l.onClick(null);
                }
                // Returning false does not consume the action, so the editor's default Done
                // handling still runs.
                return false;
            }
        });
    }
    
    public void setQuestion(String q){
        mQuestionView.getTextView().setText(q);
    }
    
    /**
     * Clears the previous answer each time one of the two modes is shown.
     */
    private void onShow() {
        mAnswerEdit.setText("");
    }
    
    public void hideKeyboard(){
        mAnswerEdit.hideKeyboard();
    }

    /**
     * This changes only the labels and clears the answer, so the question itself must still be set
     * through setQuestion.
     */
    public void showChangeQuestion() {
        mQuestionText.setText("原绑定密保问题：");
        mAnswerText.setText("原绑定密保答案：");
        mRemarkText.setText("注：验证原密保问题后可绑定新密保问题。");
        onShow();
    }
    
    /**
     * Same layout with the pay-password wording. The remark text, including its space before the
     * full stop, is shown as written.
     */
    public void showChangePayPwd() {
        mQuestionText.setText("密保问题：");
        mAnswerText.setText("密保答案：");
        mRemarkText.setText("注：验证密保问题后可修改支付密码 。");
        onShow();
    }
}
