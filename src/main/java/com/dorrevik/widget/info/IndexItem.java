/*
 * Builds one fixed-height list row in code: an icon on the left, an install button on the right
 * with a size label above it, and a name, description and version stacked between them, with a
 * star rating beside the version. Positions come from RelativeLayout rules that refer to the
 * numeric ids set in the constructor. The setters only change text or backgrounds after
 * construction; nothing in the class alters the layout once it is built.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class IndexItem extends FrameLayout {

    private ImageView mImageView;
    private Button mButton;
    private TextView mSize;
    private TextView mDesc;
    private TextView mName;
    private TextView mVersion;
    private View mStar;

    private Context mContext;

    public IndexItem(Context context) {
        super(context);
        mContext = context;

        // These ids only need to be distinct within this row's RelativeLayout; the size label and
        // star view get none because no rule refers to them.
        final int ID_BUTTON = 1001;
        final int ID_ICON = 1002;
        final int ID_NAME = 1003;
        final int ID_DESC = 1004;
        final int ID_VERSION = 1005;

        int h = Util_2.getInt(context, 100);
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, h));
        addView(layout);

        setBackgroundColor(Util_2.getColor(mContext, "dcn_info_bg"));

        mImageView = new ImageView(mContext);
        mImageView.setId(ID_ICON);
        int iw = Util_2.getInt(mContext, 72);
        RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(iw, iw);
        // Centres the icon vertically using half the height left over after the icon, e.g. with h
        // = 100 and iw = 72 the margin is (100 - 72) / 2 = 14.
        ilp.topMargin = (h - iw) / 2;
        ilp.leftMargin = Util_2.getInt(mContext, 12);
        mImageView.setLayoutParams(ilp);
        // FIT_XY stretches any loaded bitmap to the square iw by iw box regardless of its aspect
        // ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(mImageView);

        mButton = new Button(context);
        mButton.setId(ID_BUTTON);
        int bw = Util_2.getInt(mContext, 96);
        int bh = Util_2.getInt(mContext, 44);
        RelativeLayout.LayoutParams blp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The WRAP_CONTENT values passed to the constructor are replaced at once by the fixed bw
        // by bh size.
        blp.width = bw;
        blp.height = bh;
        blp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        blp.topMargin = Util_2.getInt(context, 42);
        // Reusing the icon's left margin keeps the button as far from the right edge as the icon
        // is from the left.
        blp.rightMargin = ilp.leftMargin;
        mButton.setLayoutParams(blp);
        mButton.setGravity(Gravity.CENTER);
        mButton.setText("立即安装");
        mButton.setTextColor(Color.WHITE);
        mButton.setTextSize(Util_2.getTextSize(context, 18));
        mButton.setBackgroundResource(Util_2.getDrawableId(context,
                "dcn_select_login_button_blue"));
        layout.addView(mButton);

        mSize = new TextView(context);
        RelativeLayout.LayoutParams slp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Aligned to the icon's top and to the button's left and right edges, the size label sits
        // centred in a column exactly as wide as the button, above it.
        slp.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
        slp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON);
        slp.addRule(RelativeLayout.ALIGN_RIGHT, ID_BUTTON);
        mSize.setLayoutParams(slp);
        mSize.setGravity(Gravity.CENTER);
        mSize.setTextSize(Util_2.getTextSize(mContext, 18));
        mSize.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        layout.addView(mSize);

        mName = new TextView(context);
        mName.setId(ID_NAME);
        RelativeLayout.LayoutParams nlp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        nlp.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
        nlp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        // The name starts level with the icon's top, and the next line reuses the same value as
        // the gap between icon and text.
        nlp.topMargin = ilp.topMargin;
        nlp.leftMargin = nlp.topMargin;
        mName.setLayoutParams(nlp);
        mName.setGravity(Gravity.CENTER_VERTICAL);
        mName.setTextSize(Util_2.getTextSize(mContext, 20));
        mName.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        mName.setSingleLine(true);
        mName.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(mName);

        mDesc = new TextView(context);
        mDesc.setId(ID_DESC);
        RelativeLayout.LayoutParams dlp = new RelativeLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        dlp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
        dlp.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
        dlp.addRule(RelativeLayout.BELOW, ID_NAME);
        // Description and version both align left with the name, so the three text lines share one
        // left edge.
        dlp.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
        mDesc.setLayoutParams(dlp);
        mDesc.setTextSize(Util_2.getTextSize(mContext, 16));
        mDesc.setTextColor(Util_2.getColor(mContext, "dcn_info_text"));
        mDesc.setSingleLine();
        mDesc.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(mDesc);

        mVersion = new TextView(context);
        mVersion.setId(ID_VERSION);
        RelativeLayout.LayoutParams vlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        vlp.addRule(RelativeLayout.BELOW, ID_DESC);
        vlp.addRule(RelativeLayout.ALIGN_LEFT, ID_NAME);
        vlp.topMargin = Util_2.getInt(context, 4);
        mVersion.setLayoutParams(vlp);
        mVersion.setTextSize(Util_2.getTextSize(mContext, 16));
        mVersion.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
        mVersion.setSingleLine();
        mVersion.setEllipsize(TextUtils.TruncateAt.END);
        mVersion.setGravity(Gravity.CENTER_VERTICAL);
        layout.addView(mVersion);

        int sw = Util_2.getInt(mContext, 70);
        int sh = Util_2.getInt(mContext, 14);
        mStar = new View(context);
        RelativeLayout.LayoutParams stlp = new RelativeLayout.LayoutParams(sw, sh);
        mStar.setLayoutParams(stlp);

        // The star view is wrapped in its own RelativeLayout that spans the version line's height,
        // so setGravity(CENTER) centres the fixed sw by sh star strip vertically against the
        // version text.
        RelativeLayout sr = new RelativeLayout(context);
        sr.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams srlp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
        srlp.addRule(RelativeLayout.LEFT_OF, ID_BUTTON);
        srlp.addRule(RelativeLayout.ALIGN_BOTTOM, ID_VERSION);
        srlp.addRule(RelativeLayout.ALIGN_TOP, ID_VERSION);
        // Keeps the star strip a fixed distance to the left of the button.
        srlp.rightMargin = Util_2.getInt(mContext, 68);
        sr.setLayoutParams(srlp);
        layout.addView(sr);
        sr.addView(mStar);
    }

    /**
     * Get the ImageView of icon
     */
    public ImageView getImageView() {
        return mImageView;
    }

    public void setOnButtonClickListener(OnClickListener l) {
        mButton.setOnClickListener(l);
    }

    public void setSize(String s) {
        mSize.setText(s);
    }

    public void setDesc(String s) {
        mDesc.setText(s);
    }

    public void setName(String s) {
        mName.setText(s);
    }

    public void setVersion(String s) {
        // The shown text is always the fixed label prefix followed by s; a null s is appended as
        // the text "null".
        mVersion.setText("版本：" + s);
    }

    public void setStar(int s) {
        // Ratings 1 to 5 pick the matching star drawable; any other value, including 0, negatives
        // and anything above 5, shows dcn_star_0.
        switch (s) {
            case 1:
                mStar.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_star_1"));
                break;
            case 2:
                mStar.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_star_2"));
                break;
            case 3:
                mStar.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_star_3"));
                break;
            case 4:
                mStar.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_star_4"));
                break;
            case 5:
                mStar.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_star_5"));
                break;
            default:
                mStar.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_star_0"));
                break;
        }
    }
}
