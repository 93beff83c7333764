/*
 * Shows a waiting dialog: a progress view inflated from a layout resource and a one-line message,
 * placed inside a background box centered in the window. The constructor builds the whole view
 * tree. Afterwards setText changes the message and setPayType widens the box.
 */
package com.dorrevik.widget.login;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

/**
 * 等待框
 */
public class LoadingDialog extends Dialog {

    private RelativeLayout mRelativeLayout;

    private TextView mTextView;//显示文本

    private Context mContext;

    public LoadingDialog(Context context) {
        super(context, Util_2.getStyleId(context, "dcn_dialog_waiting"));
        mContext = context;
        // Neither outside touches nor the back key can dismiss this dialog, so its owner has to
        // call dismiss when the work ends.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // This local id is used only by the text's RIGHT_OF rule below.
        final int ID_1 = 1001;

        RelativeLayout l1 = new RelativeLayout(context);
        this.setContentView(l1);
        RelativeLayout l2 = new RelativeLayout(context);
        l2.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The full-size inner layout centers its child, which keeps the box in the middle even
        // after setPayType replaces the box's layout params with ones that carry no rules.
        l2.setGravity(Gravity.CENTER);
        l1.addView(l2);
        int w = Util_2.getInt(context, 268);
        int h = Util_2.getInt(context, 70);
        mRelativeLayout = new RelativeLayout(context);
        mRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
        mRelativeLayout.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_bg_dialog"));
        l2.addView(mRelativeLayout);

        int pw = Util_2.getInt(context, 30);
        LayoutInflater inflater = LayoutInflater.from(context);
        View poss = inflater.inflate(Util_2.getLayoutId(context, "dcn_layout_progress"), null);
        poss.setId(ID_1);
        RelativeLayout.LayoutParams plp = new RelativeLayout.LayoutParams(pw, pw);
        plp.addRule(RelativeLayout.CENTER_VERTICAL);
        plp.leftMargin = Util_2.getInt(context, 20);
        poss.setLayoutParams(plp);
        mRelativeLayout.addView(poss);

        mTextView = new TextView(context);
        mTextView.setTextSize(Util_2.getTextSize(context, 20));
        mTextView.setTextColor(Color.WHITE);
        // Long messages stay on one line and are cut off with an ellipsis at the end, instead of
        // overflowing the 70-high box.
        mTextView.setSingleLine();
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tlp.addRule(RelativeLayout.CENTER_VERTICAL);
        tlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The text spans from the progress view's right edge to the box's right edge, vertically
        // centered.
        tlp.addRule(RelativeLayout.RIGHT_OF, ID_1);
        mTextView.setLayoutParams(tlp);
        mRelativeLayout.addView(mTextView);
    }

    public void setPayType() {
        // Widens the box from 268 to 320 in the same getInt units, keeping the height at 70.
        int w = Util_2.getInt(mContext, 320);
        int h = Util_2.getInt(mContext, 70);
        mRelativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(w, h));
    }

    public void setText(String text) {
        // Null or empty text is ignored, so the previous message stays; otherwise four spaces pad
        // each side.
        if (!TextUtils.isEmpty(text)) {
            mTextView.setText("    " + text + "    ");
        }
    }

}
