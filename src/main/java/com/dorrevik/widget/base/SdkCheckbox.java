/*
 * Draws a checkbox as a square icon view followed by a single-line label. The checked state is
 * held in mIsChecked and shown by swapping the icon's background between two drawable ids. The
 * constructor must look up those ids and create the icon before refreshIcon runs. setChecked and
 * setResource update the state and redraw, while a click on the row only reports the state to the
 * listener.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class SdkCheckbox extends LinearLayout {

    private Context mContext;

    private int mWidth;

    private boolean mIsChecked;

    private TextView mTextView;

    private View mIcon;

    /**
     * Stays null until setOnCheckListener is called, and clicks are ignored while it is null.
     */
    private OnCheckListener mOnCheckLinstener;

    private int mCheckedRes;

    private int mUnCheckedRes;

    /**
     * 监听复选框点击的接口
     */
    public interface OnCheckListener {
        /**
         * 监听复选框点击的方法
         * 
         * @param isChecked
         */
        void onCheck(boolean isChecked);
    }

    /**
     * 复选框标题和点击更换图片的构造,指定状态
     * 
     * @param context
     * @param defaultChecked
     */
    public SdkCheckbox(Context context, boolean defaultChecked) {
        super(context);
        mWidth = Util_2.getInt(context, 16);
        mContext = context;
        mIsChecked = defaultChecked;
        setGravity(Gravity.CENTER_VERTICAL);
        initIcon();
        initTextView();
        refreshIcon();
        // The click does not flip mIsChecked: the listener receives the value held before the
        // click, and the icon changes only if setChecked is then called.
        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (mOnCheckLinstener != null) {
                    mOnCheckLinstener.onCheck(mIsChecked);
                }
            }
        });
    }

    /**
     * 初始化图标
     */
    private void initIcon() {

        mCheckedRes = Util_2
                .getDrawableId(mContext, "dcn_login_checkbox_choosed");
        mUnCheckedRes = Util_2.getDrawableId(mContext, "dcn_login_checkbox");

        mIcon = new View(mContext);
        LinearLayout.LayoutParams bbLP =
            new LinearLayout.LayoutParams(mWidth, mWidth);
        // mWidth comes from Util_2.getInt(context, 16) and sizes the square icon; half of it is
        // used as the left margin here and again before the label.
        bbLP.leftMargin = mWidth / 2;
        mIcon.setLayoutParams(bbLP);
        this.addView(mIcon);
    }

    /**
     * 初始化文字
     */
    private void initTextView() {
        mTextView = new TextView(mContext);
        LinearLayout.LayoutParams lp =
            new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        mTextView.setLayoutParams(lp);
        lp.leftMargin = mWidth / 2;
        mTextView.setTextColor(Util_2.getColor(mContext,
                "dcn_title_button_choosed"));
        mTextView.setTextSize(Util_2.getTextSize(mContext, 18));
        mTextView.setSingleLine(true);
        mTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mTextView);
    }

    /**
     * 刷新图标
     */
    private void refreshIcon() {
        // Reads both mIsChecked and the two resource ids, so it must run after initIcon has filled
        // them.
        if (mIsChecked) {
            mIcon.setBackgroundResource(mCheckedRes);
        }
        else {

            mIcon.setBackgroundResource(mUnCheckedRes);
        }
    }

    /**
     * 控件是否被选中
     * 
     * @return
     */
    public boolean isChecked() {
        return mIsChecked;
    }

    /**
     * 设置控件状态
     * 
     * @param checked
     */
    public void setChecked(boolean checked) {
        mIsChecked = checked;
        refreshIcon();
    }

    /**
     * 设置标题文字
     * 
     * @param text
     */
    public void setText(String text) {
        mTextView.setText(text);
    }

    /**
     * 设置标题文字大小
     * 
     * @param size
     */
    public void setTextSize(int size) {
        mTextView.setTextSize(size);
    }

    /**
     * 设置监听，监听复选框点击
     * 
     * @param l
     */
    public void setOnCheckListener(OnCheckListener l) {
        mOnCheckLinstener = l;
    }

    /**
     * 设置图标皮肤
     * 
     * @param checkRes
     * @param unCheckRes
     */
    public void setResource(int checkRes, int unCheckRes) {

        // Replaces the drawables for both states and redraws at once, so the icon matches the
        // current state without waiting for setChecked.
        mCheckedRes = checkRes;
        mUnCheckedRes = unCheckRes;
        refreshIcon();
    }
}
