/*
 * Builds the first password-recovery step, where the user enters the account name: a title, one
 * LonginUserEditText and a row of back-to-login and next buttons. It switches between two states:
 * onShow shows the input and enables the next button, while onError hides the input, shows an
 * error message with an icon and disables the next button. The error text and icon are created
 * lazily on the first onError call, so mGetbackError and mErrorIcon stay null until then and
 * onShow checks for that. Callers read the entry with getUser, prefill it with setUser and attach
 * next handling through setOnButtonClick.
 */
package com.dorrevik.widget.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;

public class GetbackProving extends RelativeLayout {
	private static final int ID_BUTTON_LEFT = 1001;
	private static final int ID_BUTTON_RIGHT = 1002;
	private static final int ID_EDIT_USER = 1000;
	private static final int ID_TEXT = 1003;
	private static final int ID_ERROR = 1004;

	private Context mContext;

	private Button mButtonLeft;
	private Button mButtonRight;
	private LonginUserEditText mEditText;

	private TextView mGetbackError;
	private TextView mGetBackText;
	private View mErrorIcon;

	public GetbackProving(Context context) {
		super(context);
		mContext = context;

		initEdit();
		initButtons();
		initTextView();
	}

	private void initEdit() {
		int mWidth = Util_2.getInt(mContext, 380);
		int mHigth = Util_2.getInt(mContext, 50);

		mEditText = new LonginUserEditText(mContext);
		mEditText.setId(ID_EDIT_USER);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mHigth);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		// No vertical anchor besides this top margin, so the field sits a fixed 90 through getInt
		// below the top, under the title.
		lp.topMargin = Util_2.getInt(mContext, 90);
		mEditText.setLayoutParams(lp);
		mEditText.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit"));
		mEditText.setOpenVisibility(false);
		// Caps the account name at 100 characters.
		mEditText.getSdkEditText().setMaxLength(100);
		addView(mEditText);
	}

	private void initButtons() {
		// back to login button
		int bW = Util_2.getInt(mContext, 160);
		int bH = Util_2.getInt(mContext, 48);

		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util_2.getTextSize(mContext, 22));
		RelativeLayout.LayoutParams blLP = new RelativeLayout.LayoutParams(bW, bH);
		blLP.leftMargin = Util_2.getInt(mContext, 40);
		blLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		blLP.bottomMargin = Util_2.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(blLP);
		addView(mButtonLeft);

		// next button
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util_2.getTextSize(mContext, 22));
		mButtonRight.setTextColor(Color.WHITE);
		RelativeLayout.LayoutParams brLP = new RelativeLayout.LayoutParams(bW, bH);
		brLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		// Right-aligned and top-aligned to the left button so the two share one row.
		brLP.addRule(RelativeLayout.ALIGN_TOP, ID_BUTTON_LEFT);
		brLP.rightMargin = blLP.leftMargin;
		mButtonRight.setLayoutParams(brLP);
		addView(mButtonRight);

		mButtonLeft.setText("返回登录");
		mButtonLeft.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mButtonLeft.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_lh"));
		mButtonRight.setText("下一步");
		mButtonRight.setTextColor(Color.WHITE);
		mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));
	}

	private void initTextView() {
		mGetBackText = new TextView(mContext);
		// Given an id because the error message is placed below it.
		mGetBackText.setId(ID_TEXT);
		mGetBackText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_unchoosed"));
		mGetBackText.setTextSize(Util_2.getTextSize(mContext, 22));
		mGetBackText.setText("找回您的密码");
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
		lp.topMargin = Util_2.getInt(mContext, 30);
		mGetBackText.setLayoutParams(lp);
		addView(mGetBackText);
	}

	/**
	 * Runs only from onError, on its first call; it adds the message and icon as new children, and
	 * a second call would add a second pair, which is why onError checks for null first.
	 */
	private void initErrorView() {
		mGetbackError = new TextView(mContext);
		mGetbackError.setId(ID_ERROR);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_LEFT, ID_BUTTON_LEFT);
		lp.addRule(RelativeLayout.ALIGN_RIGHT, ID_BUTTON_RIGHT);
		lp.addRule(RelativeLayout.BELOW, ID_TEXT);
		lp.topMargin = Util_2.getInt(mContext, 28);
		lp.leftMargin = Util_2.getInt(mContext, 6);
		lp.rightMargin = lp.leftMargin;
		mGetbackError.setLayoutParams(lp);
		addView(mGetbackError);
		// leading spaces leave room for the error icon
		mGetbackError.setText("            " + "抱歉！您的账号未采取安全措施，暂时不能为您找回密码。如有疑问请致电：010-00000000");
		mGetbackError.setTextSize(Util_2.getTextSize(mContext, 18));
		mGetbackError.setTextColor(Util_2.getColor(mContext, "dcn_title_button_choosed"));

		int w = Util_2.getInt(mContext, 16);
		mErrorIcon = new View(mContext);
		RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(w, w);
		// The icon is pinned to the message's top-left, offset 24 across and 4 down, so it lands
		// in the blank space at the start of the text.
		p.addRule(RelativeLayout.ALIGN_LEFT, ID_ERROR);
		p.addRule(RelativeLayout.ALIGN_TOP, ID_ERROR);
		p.leftMargin = Util_2.getInt(mContext, 24);
		p.topMargin = Util_2.getInt(mContext, 4);
		mErrorIcon.setLayoutParams(p);
		mErrorIcon.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_error_icon"));
		addView(mErrorIcon);
	}

	public Button getLeftButton() {
		return mButtonLeft;
	}

	public Button getRightButton() {
		return mButtonRight;
	}

	/**
	 * The next button and the field's done or Enter action both reach l, and the keyboard path
	 * passes null as the view.
	 */
	public void setOnButtonClick(final View.OnClickListener l) {
		getRightButton().setOnClickListener(l);
		mEditText.getSdkEditText().getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					l.onClick(null);
				}
				return false;
			}
		});
	}

	public void setUser(String user) {
		EditText et = mEditText.getSdkEditText().getEditText();
		et.setText(user);
		// Moves the cursor to the end of the new text, for example after setting a six-character
		// name the selection is at index 6.
		et.setSelection(et.getText().length());
	}

	/**
	 * Restores the input state; the null check covers the case where onError has never run and the
	 * error views do not exist yet.
	 */
	public void onShow() {
		mEditText.setVisibility(View.VISIBLE);
		mEditText.requestFocus();
		if (mGetbackError != null) {
			mGetbackError.setVisibility(View.GONE);
			mErrorIcon.setVisibility(View.GONE);
		}
		// Undoes onError's disabling and restores the blue background it swapped out.
		mButtonRight.setClickable(true);
		mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));
	}

	public String getUser() {
		return mEditText.getSdkEditText().getText();
	}

	/**
	 * On the first call the views are created with the default message; later calls only reveal
	 * them again. A null or empty error keeps whatever message is already shown, either the
	 * default or the previous error.
	 */
	public void onError(String error) {
		mEditText.setVisibility(View.GONE);
		if (mGetbackError == null) {
			initErrorView();
		} else {
			mGetbackError.setVisibility(View.VISIBLE);
			mErrorIcon.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(error)) {
			mGetbackError.setText("            " + error);
		}
		// Next stays unclickable with a different background until onShow reverses both.
		mButtonRight.setClickable(false);
		mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_proving_phone_invisible"));
	}

	public void hideKeyboard() {
		mEditText.getSdkEditText().hideKeyboard();
	}
}
