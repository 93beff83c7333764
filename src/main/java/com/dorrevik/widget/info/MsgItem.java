package com.dorrevik.widget.info;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

/**
 * One message row: the sender's icon on the left, the sender and the time on the first line, and
 * the content (at most two lines) below them.
 */
public class MsgItem extends FrameLayout {

	private ImageView mImageView;
	private TextView mUser;
	private TextView mTime;
	private TextView mContent;

	private Context mContext;

	public MsgItem(Context context) {
		super(context);
		mContext = context;

		// These ids only need to be distinct within this row; the RelativeLayout rules below refer
		// to siblings only.
		final int ID_ICON = 1001;
		final int ID_USER = 1002;
		final int ID_TIME = 1003;

		// h is the fixed row height; the icon's top margin is derived from it so the icon stays
		// vertically centred.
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
		ilp.topMargin = (h - iw) / 2;
		ilp.leftMargin = Util_2.getInt(mContext, 12);
		mImageView.setLayoutParams(ilp);
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		layout.addView(mImageView);

		mTime = new TextView(mContext);
		mTime.setId(ID_TIME);
		RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		tlp.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
		// The same inset as the icon's, so both edges of the row are padded equally.
		tlp.rightMargin = ilp.leftMargin;
		mTime.setLayoutParams(tlp);
		mTime.setTextSize(Util_2.getTextSize(mContext, 16));
		mTime.setTextColor(Util_2.getColor(mContext, "dcn_info_text"));
		mTime.setSingleLine();
		layout.addView(mTime);

		mUser = new TextView(mContext);
		mUser.setId(ID_USER);
		RelativeLayout.LayoutParams ulp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		ulp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		ulp.addRule(RelativeLayout.LEFT_OF, ID_TIME);
		ulp.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
		ulp.leftMargin = ilp.topMargin;
		mUser.setLayoutParams(ulp);
		mUser.setTextSize(Util_2.getTextSize(mContext, 20));
		mUser.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mUser.setSingleLine(true);
		mUser.setEllipsize(TextUtils.TruncateAt.END);
		layout.addView(mUser);

		mContent = new TextView(mContext);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		clp.addRule(RelativeLayout.BELOW, ID_USER);
		clp.addRule(RelativeLayout.ALIGN_LEFT, ID_USER);
		clp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		clp.topMargin = Util_2.getInt(mContext, 4);
		clp.rightMargin = ilp.leftMargin;
		mContent.setLayoutParams(clp);
		mContent.setTextSize(Util_2.getTextSize(mContext, 16));
		mContent.setTextColor(Util_2.getColor(mContext, "dcn_info_text"));
		// The row has a fixed height, so a long message is cut after two lines; the whole text is
		// on the detail page.
		mContent.setMaxLines(2);
		mContent.setEllipsize(TextUtils.TruncateAt.END);
		layout.addView(mContent);
	}

	/**
	 * The sender's icon.
	 */
	public ImageView getImageView() {
		return mImageView;
	}

	public void setTime(String s) {
		mTime.setText(s);
	}

	public void setUser(String s) {
		mUser.setText(s);
	}

	public void setContent(String s) {
		mContent.setText(s);
	}
}
