/*
 * Builds an account information screen: a title block with an avatar in a framed square, the user
 * name, id, last-login time and a fixed heading, then an InfoTableView below it, plus a footer
 * item for loading and retry states. The constructor creates the table first, then the title block
 * and its texts, then the footer. The title block gets its layout params only from onPort or
 * onLand, so one of them must be called for it to be sized and centred. showLoading, showRetry and
 * showInfo switch between the footer and the title-plus-table content.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.LoadFootItem;

public class InfoView extends RelativeLayout{
    private InfoTableView mInfoTableView;
    private ImageView mIcon;
    private LinearLayout mIconGroup;
    private TextView mTextUser;
    private TextView mTextId;
    private TextView mTextTime;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout.LayoutParams mInfoTitleLP;
    private RelativeLayout.LayoutParams mInfoTableLP;
    private Context mContext;
    private TextView mTextTag;
    /**
     * These ids name children inside the title block so its RelativeLayout rules can refer to
     * them; ID_TITILE and ID_TABLE belong to this view's own children.
     */
    private static final int ID_ICON = 1001;
    private static final int ID_TEXT_USER = 1002;
    private static final int ID_TEXT_ID = 1003;
    private static final int ID_TEXT_TIME = 1004;
    private static final int ID_TEXT_TAG = 1005;
    private static final int ID_TITILE = 2001;
    private static final int ID_TABLE = 2002;
    private LoadFootItem mFootItem;

    public InfoView(Context context) {
        super(context);
        mContext = context;
        // The table is added before the title block yet placed below it, since RelativeLayout
        // positions by its rules, not by add order.
        initTable();
        initIcon();
        initTextView();
        initFootItem();
    }
    /**
     * Title block holding a square frame whose drawable surrounds a smaller centred avatar scaled
     * with FIT_XY to fill its size; mInfoTitleLP is centred with a top margin but applied only in
     * onPort and onLand.
     */
    private void initIcon() {
        mRelativeLayout = new RelativeLayout(mContext);
        mRelativeLayout.setId(ID_TITILE);
        mInfoTitleLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mInfoTitleLP.addRule(CENTER_HORIZONTAL);
        mInfoTitleLP.topMargin = Util_2.getInt(mContext, 10);
        addView(mRelativeLayout);
        int w = Util_2.getInt(mContext, 90);
        mIconGroup = new LinearLayout(mContext);
        mIconGroup.setId(ID_ICON);
        LayoutParams mIconBgLp = new LayoutParams(w, w);
        mIconGroup.setLayoutParams(mIconBgLp);
        mIconGroup.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_icon_bg"));
        mIconGroup.setGravity(Gravity.CENTER);
        mRelativeLayout.addView(mIconGroup);
        int iw = Util_2.getInt(mContext, 72);
        mIcon = new ImageView(mContext);
        LayoutParams lp = new LayoutParams(iw, iw);
        mIcon.setLayoutParams(lp);
        mIconGroup.addView(mIcon);
        mIcon.setScaleType(ImageView.ScaleType.FIT_XY);
    }
    /**
     * Only the user name and time get their positions here; the id and heading are placed by
     * onPort or onLand, and the time sits below wherever the id then is.
     */
    private void initTextView() {
        mTextUser = new TextView(mContext);
        mTextId = new TextView(mContext);
        mTextTag = new TextView(mContext);
        mTextTime = new TextView(mContext);
        mRelativeLayout.addView(mTextUser);
        mRelativeLayout.addView(mTextId);
        mRelativeLayout.addView(mTextTag);
        mRelativeLayout.addView(mTextTime);
        
        mTextUser.setId(ID_TEXT_USER);
        mTextId.setId(ID_TEXT_ID);
        mTextTag.setId(ID_TEXT_TAG);
        mTextTime.setId(ID_TEXT_TIME);
        
        LayoutParams userlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The user name's top lines up with the frame's top and it starts just right of the frame.
        userlp.addRule(ALIGN_TOP, ID_ICON);
        userlp.addRule(RIGHT_OF, ID_ICON);
        userlp.leftMargin = Util_2.getInt(mContext, 10);
        userlp.topMargin = Util_2.getInt(mContext, 4);
        mTextUser.setLayoutParams(userlp);
        mTextUser.setTextSize(Util_2.getTextSize(mContext, 20));
        mTextUser.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        
        mTextId.setTextSize(Util_2.getTextSize(mContext, 20));
        mTextId.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        
        mTextTime.setTextSize(Util_2.getTextSize(mContext, 16));
        mTextTime.setTextColor(Util_2.getColor(mContext, "dcn_info_text"));
        
        mTextTag.setTextSize(Util_2.getTextSize(mContext, 20));
        mTextTag.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        mTextTag.setText("您的账户现状：");
        
        LayoutParams timelp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Depends on mTextId's placement, so in landscape the time drops below the user-and-id
        // row, while in portrait it sits under the id line.
        timelp.addRule(BELOW, ID_TEXT_ID);
        timelp.addRule(ALIGN_LEFT, ID_TEXT_USER);
        timelp.topMargin = Util_2.getInt(mContext, 5);
        mTextTime.setLayoutParams(timelp);
    }

    private void initTable() {
        mInfoTableView = new InfoTableView(mContext);
        mInfoTableView.setId(ID_TABLE);
        mInfoTableView.setVisibility(View.GONE);
        // Held in a field so onPort and onLand can change its top margin and reapply it.
        mInfoTableLP = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mInfoTableLP.addRule(BELOW, ID_TITILE);
        mInfoTableLP.addRule(CENTER_HORIZONTAL);
        mInfoTableView.setLayoutParams(mInfoTableLP);
        addView(mInfoTableView);
    }
    private void initFootItem() {
        // Hidden at first; with no position rules it sits at the top of this view when shown.
        mFootItem = new LoadFootItem(mContext);
        mFootItem.setVisibility(View.GONE);
        int h  = Util_2.getInt(mContext, 60);
        LayoutParams blp = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        mFootItem.setLayoutParams(blp);
        addView(mFootItem);
    }
    /**
     * Sets the title width to w*2 + 3, with w from Util_2.getInt(mContext, 208); if that returned
     * 208 the width would be 419. The id goes under the user name, the heading under the frame,
     * and the table, after its own onPort, gets a top margin from the value for 10.
     */
    public void onPort() {
        int w = Util_2.getInt(mContext, 208);
        mInfoTitleLP.width = w*2 + 3;
        mRelativeLayout.setLayoutParams(mInfoTitleLP);
        
        LayoutParams idlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        idlp.addRule(ALIGN_LEFT, ID_TEXT_USER);
        idlp.addRule(BELOW, ID_TEXT_USER);
        mTextId.setLayoutParams(idlp);
        
        LayoutParams taglp  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        taglp.addRule(BELOW, ID_ICON);
        taglp.addRule(ALIGN_LEFT, ID_ICON);
        taglp.topMargin = Util_2.getInt(mContext, 15);
        mTextTag.setLayoutParams(taglp);
        
        mInfoTableView.onPort();
        mInfoTableLP.topMargin = Util_2.getInt(mContext, 10);
        mInfoTableView.setLayoutParams(mInfoTableLP);
        
    }
    /**
     * Mirrors onPort with w from 354 (709 if returned unchanged), the id on the user name's line,
     * the heading below the time, a table margin from 20, and the heading made visible.
     */
    public void onLand() {
        int w = Util_2.getInt(mContext, 354);
        mInfoTitleLP.width = w*2 + 3;
        mRelativeLayout.setLayoutParams(mInfoTitleLP);
        
        LayoutParams idlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        idlp.addRule(RIGHT_OF, ID_TEXT_USER);
        idlp.addRule(ALIGN_TOP, ID_TEXT_USER);
        mTextId.setLayoutParams(idlp);
        
        LayoutParams taglp  = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        taglp.addRule(ALIGN_LEFT, ID_TEXT_USER);
        taglp.addRule(BELOW, ID_TEXT_TIME);
        taglp.topMargin = Util_2.getInt(mContext, 4);
        mTextTag.setLayoutParams(taglp);
        
        mInfoTableView.onLand();
        mInfoTableLP.topMargin = Util_2.getInt(mContext, 20);
        mInfoTableView.setLayoutParams(mInfoTableLP);
        mTextTag.setVisibility(View.VISIBLE);
    }
    public void setUser(String user) {
        mTextUser.setText(user);
    }
    /**
     * Takes a String, so it overloads View.setId(int) instead of replacing it; an id of "42" shows
     * as "(42)".
     */
    public void setId(String id) {
        mTextId.setText("(" + id + ")");
    }
    public void setTime(String time) {
        // Prefixes a fixed label to the given time text.
        mTextTime.setText("最近登录:" + time);
    }
    public InfoTableView getInfoTableView() {
        return mInfoTableView;
    }
    public ImageView getImageView() {
        return mIcon;
    }
    /**
     * Loading and retry both hide the title block and table and show the footer; they differ only
     * in what the footer itself displays.
     */
    public void showLoading() {
        mFootItem.showLoading();
        mFootItem.setVisibility(View.VISIBLE);
        mInfoTableView.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
    }
    public void showRetry() {
        mFootItem.showRetryButton();
        mFootItem.setVisibility(View.VISIBLE);
        mInfoTableView.setVisibility(View.GONE);
        mRelativeLayout.setVisibility(View.GONE);
    }
    /**
     * Hides the footer without resetting its loading or retry content.
     */
    public void showInfo() {
        mFootItem.setVisibility(View.GONE);
        mInfoTableView.setVisibility(View.VISIBLE);
        mTextTag.setVisibility(View.VISIBLE);
        mRelativeLayout.setVisibility(View.VISIBLE);
    }
    /**
     * Delegates to the footer, so the listener is bound to the retry button that showRetry
     * displays.
     */
    public void setOnRetryButtonClickListener(OnClickListener l) {
        mFootItem.setOnRetryButtonClickListener(l);
    }
}
