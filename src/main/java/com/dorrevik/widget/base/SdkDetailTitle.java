/*
 * Builds a title bar from stacked layers inside a RelativeLayout: a white band, a line image
 * placed below it, a back button near the top-left and a title text. The text is placed right of
 * the back button and stretched from the band's top to the line's bottom, so it is centred over
 * both. Heights and the button's top margin depend on Util_2.isProt, giving two size sets. Callers
 * supply the title and the back action through the two setters.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class SdkDetailTitle extends RelativeLayout {


    private TextView mText;
    
    private TextView mBackButton;

    /**
     * These ids exist so the RelativeLayout rules below can refer to siblings, and each must
     * differ from the others within this view.
     */
    private static final int ID_TITLE = 1001;
    private static final int ID_LINE = 1002;
    private static final int ID_BACK = 1004;
    
    /**
     * 标题的构造，带标题,左侧带返回按钮，下方有横线
     * 
     * @param context
     */
    public SdkDetailTitle(Context context) {
        super(context);
        
        int th;
        // When isProt is true the band uses the value for 66, otherwise the one for 45; the back
        // button's top margin follows the same choice with 21 or 11.
        if(Util_2.isProt(context)) {
            th = Util_2.getInt(context, 66);
        } else {
            th = Util_2.getInt(context, 45);
        }
                
        View title = new View(context);
        title.setId(ID_TITLE);
        RelativeLayout.LayoutParams lp1 = new LayoutParams(LayoutParams.FILL_PARENT, th);
        title.setLayoutParams(lp1);
        title.setBackgroundColor(Color.WHITE);
        addView(title);

        int lh = Util_2.getInt(context, 20);
        View line = new View(context);
        line.setId(ID_LINE);
        RelativeLayout.LayoutParams lp2 = new LayoutParams(LayoutParams.FILL_PARENT, lh);
        lp2.addRule(BELOW, ID_TITLE);
        line.setLayoutParams(lp2);
        line.setBackgroundResource(Util_2.getDrawableId(context, "dcn_title_line"));
        addView(line);

        int bw = Util_2.getInt(context, 44);
        
        // The back button carries a word as well, so it reads even where the drawable is plain.
        mBackButton = new TextView(context);
        mBackButton.setText("返回");
        mBackButton.setGravity(Gravity.CENTER);
        mBackButton.setTextColor(Color.WHITE);
        mBackButton.setTextSize(Util_2.getTextSize(context, 16));
        mBackButton.setId(ID_BACK);
        RelativeLayout.LayoutParams lp3 = new LayoutParams(bw, bw);
        if(Util_2.isProt(context)) {
            lp3.topMargin = Util_2.getInt(context, 21);
        } else {
            lp3.topMargin = Util_2.getInt(context, 11);
        }
        lp3.leftMargin = Util_2.getInt(context, 20);
        mBackButton.setLayoutParams(lp3);
        mBackButton.setBackgroundResource(Util_2.getDrawableId(context, "dcn_select_back"));
        addView(mBackButton);

        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        // With a WRAP_CONTENT width plus ALIGN_TOP and ALIGN_BOTTOM rules, the height is set by
        // the band and the line, not by FILL_PARENT.
        RelativeLayout.LayoutParams lp4 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        lp4.addRule(ALIGN_TOP, ID_TITLE);
        lp4.addRule(ALIGN_BOTTOM, ID_LINE);
        lp4.addRule(RIGHT_OF, ID_BACK);
        mText.setLayoutParams(lp4);
        mText.setTextSize(Util_2.getTextSize(context, 24));
        mText.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
        addView(mText);
    }

    /**
     * 设置标题文字
     * 
     * @param s
     */
    public void setTitle(String s) {
        mText.setText(s);
    }

    /**
     * 设置返回按钮点击事件
     * 
     * @param l
     */
    public void setOnBackListener(View.OnClickListener l) {
        mBackButton.setOnClickListener(l);
    }
}
