package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

/**
 * A row of a drop-down list: the text, and on the right a delete button when asked for one.
 */
public class UserItem extends RelativeLayout {

	private static final int ID_DELETE = 1001;

	private TextView mTextView;
	private Button mDelete;

	public UserItem(Context context, boolean withDelete) {
		super(context);
		setMinimumHeight(getItemHight(context));
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(Util_2.getDrawableId(context, "dcn_select_login_user_item"));
		int m = Util_2.getInt(context, 16);

		if (withDelete) {
			mDelete = new Button(context);
			mDelete.setId(ID_DELETE);
			LayoutParams p = new LayoutParams(Util_2.getInt(context, 56), Util_2.getInt(context, 32));
			p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			p.addRule(RelativeLayout.CENTER_VERTICAL);
			p.rightMargin = m / 2;
			mDelete.setLayoutParams(p);
			mDelete.setPadding(0, 0, 0, 0);
			mDelete.setText("删除");
			mDelete.setTextSize(Util_2.getTextSize(context, 14));
			mDelete.setTextColor(Color.WHITE);
			mDelete.setBackgroundResource(Util_2.getDrawableId(context, "dcn_user_delete"));
			// Not focusable, so a list around the row still gets its item clicks.
			mDelete.setFocusable(false);
			addView(mDelete);
		}

		mTextView = new TextView(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		if (withDelete) {
			lp.addRule(RelativeLayout.LEFT_OF, ID_DELETE);
		}
		lp.leftMargin = m;
		lp.rightMargin = m / 2;
		mTextView.setLayoutParams(lp);
		mTextView.setSingleLine(true);
		mTextView.setEllipsize(TextUtils.TruncateAt.END);
		mTextView.setTextSize(Util_2.getTextSize(context, 18));
		mTextView.setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		addView(mTextView);
	}

	/**
	 * The row's least height, in pixels.
	 */
	public static int getItemHight(Context context) {
		return Util_2.getInt(context, 44);
	}

	public void setText(String text) {
		mTextView.setText(text == null ? "" : text);
	}

	/**
	 * The delete button, or null for a row built without one.
	 */
	public Button getDeleteButton() {
		return mDelete;
	}
}
