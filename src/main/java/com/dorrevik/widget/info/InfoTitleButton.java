/*
 * Builds a tab-style title button that shows an icon with a caption and marks itself as chosen or
 * not through a coloured top strip, a bottom line and the icon and caption colours. The
 * constructor stacks child views in a fixed order, so later children draw over earlier ones: the
 * bottom line pieces, a white background, the centred icon-and-caption group, the top strip and a
 * right divider. setIcon only stores the two drawable ids and setChoosed applies them, so
 * setChoosed must follow setIcon; until it is first called the icon has no background. onPort or
 * onLand must be called to give the top strip its layout params and the group its orientation.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.LOG;
import com.dorrevik.util.Util_2;

public class InfoTitleButton extends RelativeLayout{
    private View mTopLine;
    private View mIcon;
    private TextView mText;
    private LinearLayout mLayout;
    private int mIconWidth;
    private Context mContext;
    private int mRes;
    private int mResChoosed;
    private RelativeLayout.LayoutParams mTopLineLP;
    /**
     * Set in the constructor before initBottomLine, which builds the three-piece bottom line only
     * when this is true; setChoosed relies on those pieces existing whenever it is true.
     */
    private boolean mIsSpecial = false;
    private View mButtomLine;
    private boolean mIsChoosed;
    private View mBg;
    private ImageView mButtomLineChoosed;
    /**
     * Id of the centred marker, so the left and right pieces can position against it with LEFT_OF,
     * RIGHT_OF, ALIGN_TOP and ALIGN_BOTTOM.
     */
    private static final int ID_BUTTOM_LINE = 1001;
    private View mButtomLineLeft;
    private View mButtomLineRight;
    private View mLineRight;
    public static final int LINE_TYPE_LEFT = 0;
    public static final int LINE_TYPE_RIGHT = 1;
    public static final int LINE_TYPE_CENTRE = 2;
    public InfoTitleButton(Context context) {
        super(context);
        mContext = context;
        // 320x480 screens draw the bottom line in three pieces around a centred marker
        mIsSpecial = Util_2.getScreenWidth(mContext) == 320 && Util_2.getScreenHeight(mContext) == 480;
        setGravity(Gravity.CENTER);
        // Order matters: initLayout must run before initIcon and initText, which add into mLayout,
        // and children added earlier draw beneath later ones, so the bottom line sits under the
        // white background.
        initBottomLine();
        initBg();
        initLayout();
        initIcon();
        initText();
        initTopLine();
        initLines();
        LOG.hj("InfoTitleButton", mIsSpecial + "");
    }
    /**
     * Builds the full-width bottom line, hidden until setChoosed shows it, and on the special
     * screen also a fixed-size marker centred at the bottom with a line piece filling each side of
     * it.
     */
    private void initBottomLine() {
        int h = Util_2.getInt(mContext, 22);
        mButtomLine = new View(mContext);
        mButtomLine.setVisibility(View.GONE);
        LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        blp.addRule(ALIGN_PARENT_BOTTOM);
        mButtomLine.setLayoutParams(blp);
        mButtomLine.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_title_line"));
        addView(mButtomLine);
        if (mIsSpecial) {
            int w = Util_2.getInt(mContext, 29);
            h  = Util_2.getInt(mContext, 20);
            mButtomLineChoosed = new ImageView(mContext);
            mButtomLineChoosed.setVisibility(View.GONE);
            mButtomLineChoosed.setId(ID_BUTTOM_LINE);
            addView(mButtomLineChoosed);
            mButtomLineChoosed.setBackgroundResource(Util_2.getDrawableId(mContext, 
                    "dcn_title_line_choosed"));
            LayoutParams clp = new LayoutParams(w, h);
            clp.addRule(CENTER_HORIZONTAL);
            clp.addRule(ALIGN_PARENT_BOTTOM);
            mButtomLineChoosed.setLayoutParams(clp);
            
            mButtomLineLeft = new View(mContext);
            mButtomLineLeft.setVisibility(View.GONE);
            // MATCH_PARENT is narrowed by the rules: the left piece spans from the parent's left
            // edge to the marker, and ALIGN_TOP and ALIGN_BOTTOM give it the marker's height
            // instead of the full button height.
            LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            llp.addRule(ALIGN_PARENT_LEFT);
            llp.addRule(LEFT_OF, ID_BUTTOM_LINE);
            llp.addRule(ALIGN_BOTTOM, ID_BUTTOM_LINE);
            llp.addRule(ALIGN_TOP, ID_BUTTOM_LINE);
            mButtomLineLeft.setLayoutParams(llp);
            mButtomLineLeft.setBackgroundResource(Util_2.getDrawableId(mContext, 
                    "dcn_title_line"));
            addView(mButtomLineLeft);
            
            mButtomLineRight = new View(mContext);
            mButtomLineRight.setVisibility(View.GONE);
            // Mirror of the left piece, spanning from the marker to the parent's right edge at the
            // marker's height.
            LayoutParams rlp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            rlp.addRule(ALIGN_PARENT_RIGHT);
            rlp.addRule(RIGHT_OF, ID_BUTTOM_LINE);
            rlp.addRule(ALIGN_BOTTOM, ID_BUTTOM_LINE);
            rlp.addRule(ALIGN_TOP, ID_BUTTOM_LINE);
            mButtomLineRight.setLayoutParams(rlp);
            mButtomLineRight.setBackgroundResource(Util_2.getDrawableId(mContext, 
                    "dcn_title_line"));
            addView(mButtomLineRight);
        }
    }
    /**
     * White panel filling the button down to a bottom margin; it is added after the bottom line,
     * so it covers whatever part of that line lies above the margin.
     */
    private void initBg() {
        int h = Util_2.getInt(mContext, 20);
        mBg = new View(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 
                LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = h;
        mBg.setLayoutParams(lp);
        mBg.setBackgroundColor(Color.WHITE);
        addView(mBg);
    }
    private void initLines() {
        mLineRight = new View(mContext);
        // A width of 1 is in pixels, giving a hairline divider on the right edge that hideLine can
        // hide.
        LayoutParams llp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
        llp.addRule(ALIGN_PARENT_RIGHT);
        mLineRight.setLayoutParams(llp);
        mLineRight.setBackgroundResource(Util_2.getDrawableId(mContext, 
                "dcn_info_title_line"));
        addView(mLineRight);
    }
    private void initTopLine() {
        mTopLine = new View(mContext);
        int h = Util_2.getInt(mContext, 3);
        // The params are kept in a field and applied only by onPort or onLand, which set the side
        // margins first; the strip uses the chosen caption colour.
        mTopLineLP = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        addView(mTopLine);
        mTopLine.setBackgroundColor(Util_2.getColor(mContext, 
                "dcn_info_title_text_choosed"));
    }
    /**
     * A full-size outer group centres the inner mLayout, whose wrap-content size follows the icon
     * and caption; the bottom margin lifts that centred content slightly.
     */
    private void initLayout() {
        LinearLayout group = new LinearLayout(mContext);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.bottomMargin = Util_2.getInt(mContext, 5);
        group.setLayoutParams(lp);
        group.setGravity(Gravity.CENTER);
        addView(group);
        mLayout = new LinearLayout(mContext);
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        group.addView(mLayout);
    }
    private void initIcon() {
        mIconWidth = Util_2.getInt(mContext, 44);
        mIcon = new View(mContext);
        // Square icon whose image is applied as a background by setChoosed, not here.
        mIcon.setLayoutParams(new LinearLayout.LayoutParams(mIconWidth, mIconWidth));
        mLayout.addView(mIcon);
    }
    private void initText() {
        mText = new TextView(mContext);
        mText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mLayout.addView(mText);
        mText.setTextSize(Util_2.getTextSize(mContext, 16));
    }
    /**
     * Stacks the icon above the caption and insets the top strip on each side by the value for 30;
     * onLand instead uses a side-by-side row and the value for 45.
     */
    public void onPort() {
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        int m = Util_2.getInt(mContext, 30);
        mTopLineLP.leftMargin = m;
        mTopLineLP.rightMargin = m;
        mTopLine.setLayoutParams(mTopLineLP);
    }
    public void onLand() {
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        int m = Util_2.getInt(mContext, 45);
        mTopLineLP.leftMargin = m;
        mTopLineLP.rightMargin = m;
        mTopLine.setLayoutParams(mTopLineLP);
    }
    /**
     * Only records the ids; nothing changes on screen until setChoosed picks one.
     */
    public void setIcon(int res, int resChoosed) {
        mRes = res;
        mResChoosed = resChoosed;
    }
    public void setText(String text) {
        mText.setText(text);
    }
    /**
     * Chosen: the icon uses resChoosed, the caption takes the chosen colour and the top strip
     * shows; on the special screen the full bottom line is swapped for the marker and side pieces,
     * otherwise the full line switches to dcn_title_line_2. Unchosen reverses this and restores
     * dcn_title_line. A res of 0 from setIcon clears the icon background.
     */
    public void setChoosed(boolean is) {
        mIsChoosed = is;
        if (is) {
            mIcon.setBackgroundResource(mResChoosed);
            mText.setTextColor(Util_2.getColor(mContext, 
                    "dcn_info_title_text_choosed"));
            mTopLine.setVisibility(View.VISIBLE);
            if (mIsSpecial) {
                mButtomLineChoosed.setVisibility(View.VISIBLE);
                mButtomLineRight.setVisibility(View.VISIBLE);
                mButtomLineLeft.setVisibility(View.VISIBLE);
                mButtomLine.setVisibility(View.GONE);
            } else {
                mButtomLine.setVisibility(View.VISIBLE);
                mButtomLine.setBackgroundResource(Util_2.getDrawableId(mContext, 
                        "dcn_title_line_2"));
            }
        } else {
            mIcon.setBackgroundResource(mRes);
            mText.setTextColor(Util_2.getColor(mContext, 
                    "dcn_info_title_text"));
            mTopLine.setVisibility(View.GONE);
            // The full line shows in both screen modes when unchosen; only the drawable reset
            // below is limited to normal screens, since the special mode never changes that
            // drawable.
            mButtomLine.setVisibility(View.VISIBLE);
            if (mIsSpecial) {
                mButtomLineChoosed.setVisibility(View.GONE);
                mButtomLineRight.setVisibility(View.GONE);
                mButtomLineLeft.setVisibility(View.GONE);
            } else {
                mButtomLine.setBackgroundResource(Util_2.getDrawableId(mContext, 
                        "dcn_title_line"));
            }
        }
    }
    public boolean isChoosed() {
        return mIsChoosed;
    }
    /**
     * Hides only the right divider; nothing in this class shows it again.
     */
    public void hideLine() {
        mLineRight.setVisibility(View.GONE);
    }
    
}
