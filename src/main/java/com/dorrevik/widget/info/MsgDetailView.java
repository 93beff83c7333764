/*
 * Builds a message detail page in code: a SdkDetailTitle at the top and, below it, a ScrollView
 * holding one vertical column with the title, a sender row and a content box. The constructor
 * creates and lays out every child once; setMsgTO only replaces the texts and the icon, so one
 * instance can show one message after another. setOnBackListener hands the title bar's back tap to
 * the caller.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorrevik.to.MsgTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;

/**
 * 消息详情界面: a title bar with a back button over a scrolling page that shows the message's
 * title, the sender's icon, name and time, and the full content.
 */
public class MsgDetailView extends RelativeLayout {

	private SdkDetailTitle mDetailTitle;
	/**
	 * Kept so setMsgTO can scroll it back to the top.
	 */
	private ScrollView mScrollView;
	private TextView mTitle;
	private ImageView mImageView;
	private TextView mUser;
	private TextView mTime;
	private TextView mContent;
	/**
	 * Kept for setMsgTO, whose icon calls need a Context.
	 */
	private Context mContext;

	public MsgDetailView(Context context) {
		super(context);
		mContext = context;

		// Ids of this view's children and of the sender row's children; each only has to be
		// unique within its own parent.
		final int ID_TITLE = 1001;
		final int ID_ICON = 1002;
		final int ID_USER = 1003;

		// lh is the spacing unit: a full lh for the page's sides and bottom and for the content's
		// padding, and half of it for the top and the gaps between blocks.
		int lh = Util_2.getInt(context, 20);

		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(ID_TITLE);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mDetailTitle.setTitle("  消息详情");
		addView(mDetailTitle);

		mScrollView = new ScrollView(context);
		LayoutParams slp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The scroll area starts under the title bar, so only the body scrolls while the title
		// stays in place.
		slp.addRule(RelativeLayout.BELOW, ID_TITLE);
		mScrollView.setLayoutParams(slp);
		mScrollView.setFadingEdgeLength(0);
		addView(mScrollView);

		LinearLayout page = new LinearLayout(context);
		page.setOrientation(LinearLayout.VERTICAL);
		page.setPadding(lh, lh / 2, lh, lh);
		// A wrap-content height lets the column grow taller than the screen, which is what gives
		// the ScrollView something to scroll.
		page.setLayoutParams(new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT,
				ScrollView.LayoutParams.WRAP_CONTENT));
		mScrollView.addView(page);

		mTitle = new TextView(context);
		mTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mTitle.setTextSize(Util_2.getTextSize(context, 22));
		mTitle.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		page.addView(mTitle);

		// Sender row: icon, then the name with the time below it.
		RelativeLayout sender = new RelativeLayout(context);
		LinearLayout.LayoutParams rlp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		rlp.topMargin = lh / 2;
		sender.setLayoutParams(rlp);
		page.addView(sender);

		int iw = Util_2.getInt(context, 48);
		mImageView = new ImageView(context);
		mImageView.setId(ID_ICON);
		mImageView.setLayoutParams(new LayoutParams(iw, iw));
		// FIT_XY stretches any avatar to the iw square, whatever its aspect ratio.
		mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		sender.addView(mImageView);

		mUser = new TextView(context);
		mUser.setId(ID_USER);
		LayoutParams ulp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ulp.addRule(RelativeLayout.RIGHT_OF, ID_ICON);
		// The name starts lh / 2 right of the icon, level with its top; mTime then stacks under
		// the name with the same left edge.
		ulp.addRule(RelativeLayout.ALIGN_TOP, ID_ICON);
		ulp.leftMargin = lh / 2;
		mUser.setLayoutParams(ulp);
		mUser.setTextSize(Util_2.getTextSize(context, 18));
		mUser.setTextColor(Util_2.getColor(context, "dcn_title_button_choosed"));
		mUser.setSingleLine();
		sender.addView(mUser);

		mTime = new TextView(context);
		LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tlp.addRule(RelativeLayout.BELOW, ID_USER);
		tlp.addRule(RelativeLayout.ALIGN_LEFT, ID_USER);
		mTime.setLayoutParams(tlp);
		mTime.setTextSize(Util_2.getTextSize(context, 16));
		mTime.setTextColor(Util_2.getColor(context, "dcn_info_text"));
		mTime.setSingleLine();
		sender.addView(mTime);

		mContent = new TextView(context);
		LinearLayout.LayoutParams clp = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		clp.topMargin = lh / 2;
		mContent.setLayoutParams(clp);
		mContent.setBackgroundResource(Util_2.getDrawableId(context, "dcn_msg_bg"));
		mContent.setPadding(lh, lh, lh, lh);
		// TOP gravity keeps short content at the top of its padded background box.
		mContent.setGravity(Gravity.TOP);
		mContent.setTextSize(Util_2.getTextSize(context, 20));
		mContent.setTextColor(Util_2.getColor(context, "dcn_title_button_choosed"));
		page.addView(mContent);
	}

	public void setOnBackListener(OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	/**
	 * Shows the given message. The default icon shows until the sender's avatar loads, and is also
	 * the fallback; the page scrolls back to its top.
	 */
	public void setMsgTO(MsgTO to) {
		mTitle.setText(to.title);
		mUser.setText(to.createdByInfo);
		mTime.setText(to.createdDate);
		mContent.setText(to.content);
		mImageView.setImageBitmap(Util_2.getUserDefaultIcon(mContext));
		Util_2.loadBitmap(mContext, mImageView, to.createdAvatar,
				Util_2.getUserDefaultIcon(mContext));
		// The same view shows one message after another, so the scroll offset left by a long
		// message is cleared.
		mScrollView.scrollTo(0, 0);
	}
}
