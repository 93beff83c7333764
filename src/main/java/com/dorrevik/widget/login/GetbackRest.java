/*
 * Builds a password-reset form in code: two password inputs separated by a thin line near the top,
 * a caption at the top left, and a back button and a confirm button along the bottom. The
 * RelativeLayout rules tie the children together through the id constants. The line follows the
 * first input, the second input follows the line, the caption follows the left button's left edge,
 * and the right button follows the left button's top. Callers read both entries through
 * getPassword and getPasswordReset, hook up the confirm action through setOnButtonClick, and clear
 * the form with onShow.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkEditText;

public class GetbackRest extends RelativeLayout {
    /**
     * These ids exist so that sibling rules such as BELOW, ALIGN_LEFT and ALIGN_TOP can point at a
     * child, so they must stay distinct within this layout.
     */
    private static final int ID_BUTTON_LEFT = 1001;
    private static final int ID_BUTTON_RIGHT = 1002;
    private static final int ID_EDIT = 1003;
    private static final int ID_LINE = 1004;
    private Context mContext;
    private SdkEditText mEdit;
    private SdkEditText mEditDown;
    private Button mButtonRight;
    private Button mButtonLeft;
    private View mUpLine;
    private TextView mGetBackText;

    public GetbackRest(Context context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        // RelativeLayout resolves the id-based rules among siblings at layout time, so
        // initTextView can refer to the left button even though it is added after it.
        initEdits();
        initButtons();
        initTextView();
    }

    /**
     * 初始化输入框
     *
     */
    private void initEdits() {
        // The same width is shared by both inputs and the divider so that their left and right
        // edges line up.
        int mWidth = Util_2.getInt(mContext, 380);
        int mHight = Util_2.getInt(mContext, 50);
        mEdit = new SdkEditText(mContext);
        mEdit.setId(ID_EDIT);
        LayoutParams blLP = new LayoutParams(mWidth, mHight);
        blLP.topMargin = Util_2.getInt(mContext, 58);
        blLP.addRule(CENTER_HORIZONTAL);
        mEdit.setLayoutParams(blLP);
        mEdit.setIcon(Util_2.getDrawableId(mContext, "dcn_password"));
        mEdit.setHint("请输入您的新密码");
        mEdit.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit_up"));
        mEdit.setMaxLength(16);
        mEdit.setPasswordType();
        addView(mEdit);

        int mLineHight = Util_2.getInt(mContext, 1);
        mUpLine = new View(mContext);
        mUpLine.setId(ID_LINE);
        LayoutParams p = new LayoutParams(mWidth, mLineHight);
        // The divider sits directly under the first input and is left-aligned with it, so the
        // inputs and divider stack as one block below the 58 top margin.
        p.addRule(BELOW, ID_EDIT);
        p.addRule(ALIGN_LEFT, ID_EDIT);
        mUpLine.setLayoutParams(p);
        mUpLine.setBackgroundColor(Util_2.getColor(mContext, "dcn_login_line"));
        addView(mUpLine);

        // No id is set on the second input, since no other child positions itself relative to it.
        mEditDown = new SdkEditText(mContext);
        LayoutParams lp = new LayoutParams(mWidth, mHight);
        lp.addRule(BELOW, ID_LINE);
        lp.addRule(ALIGN_LEFT, ID_EDIT);
        mEditDown.setLayoutParams(lp);
        mEditDown.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit_down"));
        mEditDown.setHint("再次输入");
        mEditDown.setMaxLength(16);
        mEditDown.setIcon(Util_2.getDrawableId(mContext, "dcn_password"));
        mEditDown.setPasswordType();
        addView(mEditDown);
    }

    /**
     * 初始化按钮
     *
     */
    private void initButtons() {
        int bW = Util_2.getInt(mContext, 160);
        int bH = Util_2.getInt(mContext, 48);
        //left
        mButtonLeft = new Button(mContext);
        mButtonLeft.setId(ID_BUTTON_LEFT);
        mButtonLeft.setTextSize(Util_2.getTextSize(mContext, 22));
        LayoutParams blLP = new LayoutParams(bW, bH);
        blLP.addRule(ALIGN_PARENT_BOTTOM);
        blLP.leftMargin = Util_2.getInt(mContext, 40);
        // The 10 is subtracted after the Util_2.getInt call, so it is not passed through the same
        // conversion as the 20.
        blLP.bottomMargin = Util_2.getInt(mContext, 20) - 10;
        mButtonLeft.setLayoutParams(blLP);
        addView(mButtonLeft);

        //right
        mButtonRight = new Button(mContext);
        mButtonRight.setId(ID_BUTTON_RIGHT);
        mButtonRight.setTextSize(Util_2.getTextSize(mContext, 22));
        mButtonRight.setTextColor(Color.WHITE);
        LayoutParams brLP = new LayoutParams(bW, bH);
        // The right button shares the left button's top edge and copies its side margin, so the
        // two buttons sit at the same height with equal insets from each side.
        brLP.addRule(ALIGN_TOP, ID_BUTTON_LEFT);
        brLP.addRule(ALIGN_PARENT_RIGHT);
        brLP.rightMargin = blLP.leftMargin;
        mButtonRight.setLayoutParams(brLP);
        addView(mButtonRight);

        mButtonLeft.setText("上一步");
        mButtonLeft.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        mButtonLeft.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_lh"));
        mButtonRight.setText("完成重置");
        mButtonRight.setTextColor(Color.WHITE);
        mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));

    }

    private void initTextView() {
        mGetBackText = new TextView(mContext);
        mGetBackText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        mGetBackText.setTextSize(Util_2.getTextSize(mContext, 22));
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Only a left alignment and a top margin are given, so the caption sits at the top of the
        // layout, lined up with the left button's left edge.
        lp.addRule(ALIGN_LEFT, ID_BUTTON_LEFT);
        lp.topMargin = Util_2.getInt(mContext, 20);
        mGetBackText.setLayoutParams(lp);
        mGetBackText.setText("重置密码");
        addView(mGetBackText);
    }

    public Button getLeftButton() {
        return mButtonLeft;
    }

    public Button getRightButton() {
        return mButtonRight;
    }

    /**
     * One listener fires both for a tap on the confirm button and for the done action or IME_NULL
     * (as sent for the Enter key) on the second input. On the keyboard path it receives null
     * instead of a view, so the listener must not rely on its argument.
     */
    public void setOnButtonClick(final OnClickListener l) {
        getRightButton().setOnClickListener(l);
        mEditDown.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    l.onClick(null);
                }
                // Returning false leaves the editor's default handling of the action in place
                // after the listener has run.
                return false;
            }
        });
    }

    public void hideAllKeyboard() {
        // Focus is first pulled onto this container, and then each input's hideKeyboard runs.
        requestFocus();
        mEdit.hideKeyboard();
        mEditDown.hideKeyboard();
    }

    /**
     * mEdit：新密码
     * @return mEdit的text
     */
    public String getPassword() {
        return mEdit.getText();
    }

    /**
     * mEditDown：再次输入的密码
     * @return mEditDown的text
     */
    public String getPasswordReset() {
        return mEditDown.getText();
    }

    public void onShow() {
        // Clearing both entries means a reopened form does not show the previous attempt.
        mEdit.setText("");
        mEditDown.setText("");
    }
}
