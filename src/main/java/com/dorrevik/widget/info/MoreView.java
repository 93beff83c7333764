/*
 * Builds a static about screen: a logo strip, a fixed multi-line text block, and a clickable row
 * with a leading icon, a label and a trailing arrow. The label and arrow are siblings laid over
 * the row by RelativeLayout rules, not children of it, so only the row itself gets the listener
 * from setOnButtonClickListener. The layout does not change with orientation.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class MoreView extends RelativeLayout{
    private TextView mTtextView;
    private LinearLayout mButtonView;
    /**
     * Ids let the text block sit below the logo strip, the row below the text, and the label and
     * arrow align to the row.
     */
    private static final int ID_LOGO = 1000;
    private static final int ID_TEXT = 1001;
    private static final int ID_BUTTON = 1002;
    private Context mContext;

    public MoreView(Context context) {
        super(context);
        mContext = context;
        setGravity(Gravity.CENTER_HORIZONTAL);
        
        int l1h = Util_2.getInt(context, 120);
        LinearLayout l1 = new LinearLayout(context);
        l1.setId(ID_LOGO);
        // Full-width strip whose centre gravity places the fixed-size logo in its middle.
        l1.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, l1h));
        l1.setGravity(Gravity.CENTER);
        addView(l1);
        int lw = Util_2.getInt(context, 158);
        int lh = Util_2.getInt(context, 44);
        View logo = new View(context);
        logo.setLayoutParams(new LinearLayout.LayoutParams(lw, lh));
        logo.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_dj_logo"));
        l1.addView(logo);
        
        mTtextView = new TextView(context);
        mTtextView.setId(ID_TEXT);
        mTtextView.setTextSize(Util_2.getTextSize(context, 22));
        mTtextView.setTextColor(Util_2.getColor(context, 
                "dcn_title_button_unchoosed"));
        addView(mTtextView);
        mTtextView.setText("【平台版本】：V2.0\n\n【关于我们】：示例网：http://portal.example\n"
                + "                            示例科创集团\n\n【联系方式】：客服电话：000-00000000");
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Util_2.getInt(mContext, 32);
        lp.addRule(BELOW, ID_LOGO);
        mTtextView.setLayoutParams(lp);
        
        int l2h = Util_2.getInt(context, 50);
        mButtonView = new LinearLayout(context);
        mButtonView.setId(ID_BUTTON);
        LayoutParams lp2 = new LayoutParams(LayoutParams.MATCH_PARENT, l2h);
        // The row reuses the text block's left margin on both sides, so its left edge lines up
        // with the text.
        lp2.leftMargin = lp.leftMargin;
        lp2.rightMargin = lp2.leftMargin;
        lp2.addRule(BELOW, ID_TEXT);
        lp2.topMargin = Util_2.getInt(context, 20);
        mButtonView.setLayoutParams(lp2);
        mButtonView.setGravity(Gravity.CENTER_VERTICAL);
        addView(mButtonView);
        mButtonView.setBackgroundResource(Util_2.getDrawableId(mContext, 
                "dcn_select_login_button_lh"));
        int iw = Util_2.getInt(mContext, 24);
        View icon = new View(mContext);
        LinearLayout.LayoutParams ilp = new LinearLayout.LayoutParams(iw, iw);
        ilp.leftMargin = Util_2.getInt(mContext, 15);
        icon.setLayoutParams(ilp);
        icon.setBackgroundResource(Util_2.getDrawableId(mContext, 
                "dcn_icon_freedback"));
        mButtonView.addView(icon);
        TextView t2 = new TextView(mContext);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.addRule(ALIGN_LEFT, ID_BUTTON);
        tlp.addRule(ALIGN_TOP, ID_BUTTON);
        // The label starts after the icon's margin, the icon and a gap equal to that margin; with
        // values of 15 and 24 that is 15*2 + 24 = 54 from the row's left.
        tlp.leftMargin = ilp.leftMargin*2 + iw;
        tlp.topMargin = Util_2.getInt(mContext, 9);
        t2.setLayoutParams(tlp);
        t2.setText("用户反馈");
        t2.setGravity(Gravity.CENTER);
        t2.setTextSize(Util_2.getTextSize(mContext, 22));
        t2.setTextColor(Util_2.getColor(context, 
                "dcn_title_button_choosed"));
        addView(t2);
        int iw2 = Util_2.getInt(mContext, 16);
        View icon2 = new View(mContext);
        LayoutParams ilp2 = new LayoutParams(iw2, iw2);
        ilp2.addRule(ALIGN_TOP, ID_BUTTON);
        ilp2.addRule(ALIGN_RIGHT, ID_BUTTON);
        ilp2.rightMargin = iw2;
        // Centres the arrow vertically in the row: with heights of 50 and 16 the top margin is (50
        // - 16)/2 = 17; a right margin equal to its width insets it from the row's right edge.
        ilp2.topMargin = (l2h - iw2)/2;
        icon2.setLayoutParams(ilp2);
        icon2.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_icon_go"));
        addView(icon2);
    }
    /**
     * Nothing to do here, since the same layout serves both orientations.
     */
    public void onPort() {
        
    }
    
    public void onLand() {
        
    }
    /**
     * Bound to the row container only; the label and arrow drawn over it are separate views
     * without this listener.
     */
    public void setOnButtonClickListener(OnClickListener l) {
        mButtonView.setOnClickListener(l);
    }
}
