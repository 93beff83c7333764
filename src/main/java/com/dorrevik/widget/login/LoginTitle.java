/*
 * Draws a two-tab header for switching between login and registration, highlighting one tab at a
 * time. initTitle stacks a background bar, then a highlight box, a label and a small tag for each
 * tab, and finally two invisible touch areas on top. refresh shows the chosen side's highlight and
 * tag, hides the other side's, and swaps the label colors. The chosen side is kept in mIsLeft.
 * Clicks only reach the listeners passed in, so callers must call refresh themselves to move the
 * highlight.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class LoginTitle extends RelativeLayout {

    private Context mContext;
    private int mWidth;
    private View mTitleleftBg;
    private View mTitleRightBg;
    private View mTitleleft;
    private View mTitleRight;
    private View mTitleleftTag;
    private View mTitleRightTag;

    /**
     * Records which tab is highlighted; it is set only by refresh and starts on the left.
     */
    private boolean mIsLeft = true;
    private TextView mTitleleftText;
    private TextView mTitleRightText;

    public LoginTitle(Context context) {
        super(context);
        mContext = context;
        // Total header width; every horizontal offset below is derived from it so that the
        // right-side items mirror the left.
        mWidth = Util_2.getInt(mContext, 460);
        initTitle();
    }

    /**
     * 初始化按钮
     */
    private void initTitle() {
        View mTitleBG = new View(mContext);
        int tgH = Util_2.getInt(mContext, 45);
        int tgT = Util_2.getInt(mContext, 10);
        LayoutParams tgLP = new LayoutParams(mWidth, tgH);
        // The bar starts 10 down, while the highlight boxes start at 0 and are 55 tall, so a
        // highlight rises 10 above the bar and ends at its bottom edge.
        tgLP.topMargin = tgT;
        mTitleBG.setLayoutParams(tgLP);
        mTitleBG.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_login_title_bg"));
        addView(mTitleBG);

        int tbW = Util_2.getInt(mContext, 210);
        int tbH = Util_2.getInt(mContext, 45);
        int tbgH = Util_2.getInt(mContext, 55);
        int tbC = Util_2.getInt(mContext, 15);
        mTitleleftBg = new View(mContext);
        LayoutParams tbglLP = new LayoutParams(tbW, tbgH);
        tbglLP.leftMargin = tbC;
        mTitleleftBg.setLayoutParams(tbglLP);
        mTitleleftBg.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_login_title_button"));
        addView(mTitleleftBg);

        mTitleRightBg = new View(mContext);
        LayoutParams tbgrLP = new LayoutParams(tbW, tbgH);
        // Mirrors the left inset: with getInt results of 460, 15 and 210, the box starts at 460 -
        // 15 - 210 = 235 and ends 15 from the right.
        tbgrLP.leftMargin = mWidth - tbC - tbW;
        mTitleRightBg.setLayoutParams(tbgrLP);
        mTitleRightBg.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_login_title_button"));
        addView(mTitleRightBg);

        mTitleleftText = new TextView(mContext);
        LayoutParams tblLP = new LayoutParams(tbW, tbH);
        tblLP.leftMargin = tbC;
        // The labels share the bar's top margin and height, so the text is centered inside the bar
        // rather than in the taller highlight.
        tblLP.topMargin = tgT;
        mTitleleftText.setLayoutParams(tblLP);
        mTitleleftText.setText("登录游戏");
        mTitleleftText.setTextSize(Util_2.getTextSize(mContext, 22));
        mTitleleftText.setGravity(Gravity.CENTER);
        addView(mTitleleftText);

        mTitleRightText = new TextView(mContext);
        LayoutParams tbrLP = new LayoutParams(tbW, tbH);
        tbrLP.leftMargin = mWidth - tbC - tbW;
        tbrLP.topMargin = tgT;
        mTitleRightText.setLayoutParams(tbrLP);
        mTitleRightText.setText("注册账号");
        mTitleRightText.setTextSize(Util_2.getTextSize(mContext, 22));
        mTitleRightText.setGravity(Gravity.CENTER);
        mTitleRightText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        addView(mTitleRightText);

        int ttW = Util_2.getInt(mContext, 100);
        int ttH = Util_2.getInt(mContext, 6);
        mTitleleftTag = new View(mContext);
        LayoutParams ttlLP = new LayoutParams(ttW, ttH);
        // Centers the tag under the left tab: with 210, 100 and 15 the margin is (210 - 100) / 2 +
        // 15 = 70.
        ttlLP.leftMargin = (tbW - ttW) / 2 + tbC;
        mTitleleftTag.setLayoutParams(ttlLP);
        mTitleleftTag.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_login_title_tag"));
        addView(mTitleleftTag);

        mTitleRightTag = new View(mContext);
        LayoutParams ttrLP = new LayoutParams(ttW, ttH);
        ttrLP.addRule(ALIGN_PARENT_RIGHT);
        // The same 70 is measured from the right edge, so the right tag mirrors the left one.
        ttrLP.rightMargin = (tbW - ttW) / 2 + tbC;
        mTitleRightTag.setLayoutParams(ttrLP);
        mTitleRightTag.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_login_title_tag"));
        addView(mTitleRightTag);

        //左侧切换按钮
        mTitleleft = new View(mContext);
        // The touch areas have no background; the left one covers half the width and the right one
        // the full width.
        mTitleleft.setLayoutParams(new LayoutParams(mWidth / 2, tbgH));

        //右侧切换按钮
        mTitleRight = new View(mContext);
        LayoutParams trLP = new LayoutParams(mWidth, tbgH);
        mTitleRight.setLayoutParams(trLP);
        // The right area is added first, so the left area is drawn above it and takes touches on
        // the left half; only the right half reaches the right area's listener.
        addView(mTitleRight);
        addView(mTitleleft);

        refresh(true);//默认选中左侧
    }

    public void refresh(boolean isLeft) {
        mIsLeft = isLeft;
        if (mIsLeft) {
            mTitleleftBg.setVisibility(View.VISIBLE);
            // The unselected side is hidden with GONE, and since every child here is placed by
            // margins or parent rules, nothing else shifts when it disappears.
            mTitleRightBg.setVisibility(View.GONE);
            mTitleleftTag.setVisibility(View.VISIBLE);
            mTitleRightTag.setVisibility(View.GONE);
            mTitleleftText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_choosed"));
            mTitleRightText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));

        } else {
            mTitleRightBg.setVisibility(View.VISIBLE);
            mTitleleftBg.setVisibility(View.GONE);
            mTitleleftTag.setVisibility(View.GONE);
            mTitleRightTag.setVisibility(View.VISIBLE);
            mTitleleftText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
            mTitleRightText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_choosed"));
        }
    }

    public boolean isLeft() {
        return mIsLeft;
    }

    /**
     * These methods only attach listeners and never call refresh.
     */
    public void setLeftButtonOnClickListener(OnClickListener l) {
        mTitleleft.setOnClickListener(l);
    }

    public void setRightButtonOnClickListener(OnClickListener l) {
        mTitleRight.setOnClickListener(l);
    }
}
