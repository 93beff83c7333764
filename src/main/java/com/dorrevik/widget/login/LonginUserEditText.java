package com.dorrevik.widget.login;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkEditText;

/**
 * Account field: an SdkEditText with the user icon, plus a 50-unit tap area on the right holding
 * the open/close arrow of the remembered-accounts list.
 */
public class LonginUserEditText extends RelativeLayout {

	/**
	 * The edit's LEFT_OF rule uses this id. While the tap area is GONE the rule is dropped and the
	 * edit takes the whole width.
	 */
	private static final int ID_OPEN = 1002;

	private Context mContext;
	private SdkEditText mEditText;// 输入框
	private RelativeLayout mOpenClick;// 三角形点击区域
	private TextView mOpen;// 三角形

	public LonginUserEditText(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_VERTICAL);
		initOpen();
		initEdit();
		setOpened(false);
	}

	private void initOpen() {
		mOpenClick = new RelativeLayout(mContext);
		mOpenClick.setId(ID_OPEN);
		LayoutParams params = new LayoutParams(Util_2.getInt(mContext, 50), LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		mOpenClick.setLayoutParams(params);
		mOpenClick.setGravity(Gravity.CENTER);
		addView(mOpenClick);

		// The arrow carries a word as well, so it reads even where the drawable is plain.
		mOpen = new TextView(mContext);
		mOpen.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		mOpen.setGravity(Gravity.CENTER);
		mOpen.setTextSize(Util_2.getTextSize(mContext, 14));
		mOpen.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mOpenClick.addView(mOpen);
	}

	private void initEdit() {
		mEditText = new SdkEditText(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.LEFT_OF, ID_OPEN);
		mEditText.setLayoutParams(params);
		mEditText.setIcon(Util_2.getDrawableId(mContext, "dcn_user"));
		mEditText.setHint("请输入账号");
		addView(mEditText);
	}

	public SdkEditText getSdkEditText() {
		return mEditText;
	}

	public void setOnOpenListener(View.OnClickListener l) {
		mOpenClick.setOnClickListener(l);
	}

	/**
	 * Changes only the arrow; whether it shows is set by setOpenVisibility.
	 */
	public void setOpened(boolean is) {
		if (is) {
			mOpen.setText("收起");
			mOpen.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_hide_user"));
		} else {
			mOpen.setText("展开");
			mOpen.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_open_user"));
		}
	}

	/**
	 * Shows or hides the whole tap area, so a hidden arrow takes no taps.
	 */
	public void setOpenVisibility(boolean is) {
		mOpenClick.setVisibility(is ? View.VISIBLE : View.GONE);
	}
}
