/*
 * Builds the sign-in page in code and keeps a dropdown of remembered accounts in step with
 * DatabaseUtil. The constructor lays out the fields, the checkbox row, the buttons and the hidden
 * list, then refresh loads the accounts and the first one fills both fields. mUsers is the one
 * list the adapter reads: loadUsers refills it from the database and deleteUser removes from both,
 * each followed by notifyDataSetChanged and, where the list may be open, by fitUserList. mIsOpen
 * records whether the list shows; showUsers and hideUsers change it together with the arrow state
 * and the list's visibility.
 */
package com.dorrevik.widget.login;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkCheckbox;
import com.dorrevik.widget.base.SdkEditText;

/**
 * Sign-in page: account and password fields, the remember checkbox, the forgot-password link and
 * the fast-login and sign-in buttons. The account field's arrow opens the list of the accounts
 * kept in DatabaseUtil, hanging below the field; a row fills both fields, its delete button
 * forgets the account.
 */
public class LoginView extends RelativeLayout {
	/**
	 * Ids for the RelativeLayout rules between this view's children; they only need to be distinct
	 * within it.
	 */
	private static final int ID_EDIT_USER = 1001;
	private static final int ID_LINE = 1002;
	private static final int ID_EDIT_PASSWORD = 1003;
	private static final int ID_BUTTON_LEFT = 1004;
	private static final int ID_BUTTON_RIGHT = 1005;

	private Context mContext;

	private LonginUserEditText mUserEdit;
	private SdkEditText mPasswordEdit;
	private View mUpLine;
	private SdkCheckbox mSaveCheckbox;
	private TextView mForgetText;
	private Button mButtonLeft;// 快速登录
	private Button mButtonRight;// 登录

	private ListView mUserList;// 记住的账号
	private BaseAdapter mUserAdapter;
	/**
	 * The adapter's data; each change to it here is followed by notifyDataSetChanged.
	 */
	private ArrayList<UserTO> mUsers = new ArrayList<UserTO>();
	/**
	 * True while the list is shown; only showUsers sets it and only hideUsers clears it.
	 */
	private boolean mIsOpen = false;

	public LoginView(Context context) {
		super(context);
		mContext = context;
		setGravity(Gravity.CENTER_HORIZONTAL);

		initEdits();
		initCheckbox();
		initButtons();
		// Must come before refresh: loadUsers calls notifyDataSetChanged on mUserAdapter, which is
		// only created in initUserList.
		initUserList();

		// Also sets the arrow's visibility from whether any account is kept.
		refresh();
		// The fields start with the account used last (getAllUser gives it first).
		if (!mUsers.isEmpty()) {
			setUser(mUsers.get(0).userName);
			setPassword(mUsers.get(0).password);
		}
	}

	private void initEdits() {
		// The two fields and the divider between them share mWidth; the list takes the user
		// field's edges through its ALIGN rules.
		int mWidth = Util_2.getInt(mContext, 380);
		int mHight = Util_2.getInt(mContext, 50);

		mUserEdit = new LonginUserEditText(mContext);
		mUserEdit.setId(ID_EDIT_USER);
		LayoutParams ulp = new LayoutParams(mWidth, mHight);
		ulp.addRule(CENTER_HORIZONTAL);
		ulp.topMargin = Util_2.getInt(mContext, 20);
		mUserEdit.setLayoutParams(ulp);
		mUserEdit.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit_up"));
		// The arrow toggles the list; closing from here leaves the keyboard as it is.
		mUserEdit.setOnOpenListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mIsOpen) {
					hideUsers(false);
				} else {
					showUsers();
				}
			}
		});
		addView(mUserEdit);

		mUpLine = new View(mContext);
		mUpLine.setId(ID_LINE);
		LayoutParams p = new LayoutParams(mWidth, Util_2.getInt(mContext, 1));
		// The divider hangs under the user field and the password field under the divider, so the
		// three stack without gaps.
		p.addRule(BELOW, ID_EDIT_USER);
		p.addRule(ALIGN_LEFT, ID_EDIT_USER);
		mUpLine.setLayoutParams(p);
		mUpLine.setBackgroundColor(Util_2.getColor(mContext, "dcn_login_line"));
		addView(mUpLine);

		mPasswordEdit = new SdkEditText(mContext);
		mPasswordEdit.setId(ID_EDIT_PASSWORD);
		LayoutParams plp = new LayoutParams(mWidth, mHight);
		plp.addRule(BELOW, ID_LINE);
		plp.addRule(ALIGN_LEFT, ID_EDIT_USER);
		mPasswordEdit.setLayoutParams(plp);
		mPasswordEdit.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_edit_down"));
		mPasswordEdit.setIcon(Util_2.getDrawableId(mContext, "dcn_password"));
		mPasswordEdit.setHint("请输入密码");
		mPasswordEdit.setMaxLength(16);
		mPasswordEdit.setPasswordType();
		addView(mPasswordEdit);
	}

	private void initCheckbox() {
		// h is the height of the checkbox row: the checkbox aligns with the password field's left
		// edge, the forgot link with its right edge.
		int h = Util_2.getInt(mContext, 36);

		mSaveCheckbox = new SdkCheckbox(mContext, true);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
		lp.addRule(BELOW, ID_EDIT_PASSWORD);
		lp.addRule(ALIGN_LEFT, ID_EDIT_PASSWORD);
		lp.topMargin = Util_2.getInt(mContext, 8);
		mSaveCheckbox.setLayoutParams(lp);
		mSaveCheckbox.setText("记住密码");
		// SdkCheckbox only reports a tap, so the toggle happens here.
		mSaveCheckbox.setOnCheckListener(new SdkCheckbox.OnCheckListener() {

			@Override
			public void onCheck(boolean isChecked) {
				mSaveCheckbox.setChecked(!isChecked);
			}
		});
		addView(mSaveCheckbox);

		mForgetText = new TextView(mContext);
		LayoutParams flp = new LayoutParams(LayoutParams.WRAP_CONTENT, h);
		flp.addRule(BELOW, ID_EDIT_PASSWORD);
		flp.addRule(ALIGN_RIGHT, ID_EDIT_PASSWORD);
		// Same top margin as the checkbox, so both sit on one line.
		flp.topMargin = lp.topMargin;
		flp.rightMargin = Util_2.getInt(mContext, 8);
		mForgetText.setLayoutParams(flp);
		mForgetText.setGravity(Gravity.CENTER_VERTICAL);
		mForgetText.setText("忘记密码？");
		mForgetText.setTextSize(Util_2.getTextSize(mContext, 18));
		mForgetText.setTextColor(Util_2.getColor(mContext, "dcn_title_button_tag"));
		addView(mForgetText);
	}

	private void initButtons() {
		// Both buttons are bW by bH; fast login is pinned bottom-left and sign-in aligns its top
		// with it at the right, mirroring its side margin.
		int bW = Util_2.getInt(mContext, 160);
		int bH = Util_2.getInt(mContext, 48);

		// fast login button
		mButtonLeft = new Button(mContext);
		mButtonLeft.setId(ID_BUTTON_LEFT);
		mButtonLeft.setTextSize(Util_2.getTextSize(mContext, 22));
		LayoutParams blLP = new LayoutParams(bW, bH);
		blLP.addRule(ALIGN_PARENT_BOTTOM);
		blLP.addRule(ALIGN_PARENT_LEFT);
		blLP.leftMargin = Util_2.getInt(mContext, 40);
		blLP.bottomMargin = Util_2.getInt(mContext, 20) - 10;
		mButtonLeft.setLayoutParams(blLP);
		mButtonLeft.setText("快速登录");
		mButtonLeft.setTextColor(Color.WHITE);
		mButtonLeft.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_orange"));
		addView(mButtonLeft);

		// login button
		mButtonRight = new Button(mContext);
		mButtonRight.setId(ID_BUTTON_RIGHT);
		mButtonRight.setTextSize(Util_2.getTextSize(mContext, 22));
		LayoutParams brLP = new LayoutParams(bW, bH);
		brLP.addRule(ALIGN_TOP, ID_BUTTON_LEFT);
		brLP.addRule(ALIGN_PARENT_RIGHT);
		brLP.rightMargin = blLP.leftMargin;
		mButtonRight.setLayoutParams(brLP);
		mButtonRight.setText("登录");
		mButtonRight.setTextColor(Color.WHITE);
		mButtonRight.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_select_login_button_blue"));
		addView(mButtonRight);
	}

	private void initUserList() {
		mUserList = new ListView(mContext);
		mUserList.setDividerHeight(0);
		mUserList.setFadingEdgeLength(0);
		// A transparent cache colour hint keeps the list from painting a solid colour over its
		// dcn_user_item_bg background while scrolling.
		mUserList.setCacheColorHint(Color.argb(0, 0, 0, 0));
		mUserList.setScrollbarFadingEnabled(false);
		mUserList.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_user_item_bg"));
		// The width is bounded to the user field's edges by the ALIGN rules, and the height is
		// replaced by fitUserList each time the list opens.
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_LEFT, ID_EDIT_USER);
		lp.addRule(ALIGN_RIGHT, ID_EDIT_USER);
		lp.addRule(BELOW, ID_EDIT_USER);
		mUserList.setLayoutParams(lp);
		// Starts hidden; showUsers is the only place that makes it visible.
		mUserList.setVisibility(View.GONE);
		mUserAdapter = new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so both click listeners are set again on every bind, each
				// capturing this position's UserTO.
				if (convertView == null) {
					convertView = new UserItem(mContext, true);
				}
				UserItem item = (UserItem) convertView;
				final UserTO to = mUsers.get(position);
				item.setText(to.userName);
				item.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Picking an account fills both fields and closes the list without hiding
						// the keyboard.
						setUser(to.userName);
						setPassword(to.password);
						hideUsers(false);
					}
				});
				item.getDeleteButton().setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						deleteUser(to);
					}
				});
				return item;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return mUsers.get(position);
			}

			@Override
			public int getCount() {
				return mUsers.size();
			}
		};
		mUserList.setAdapter(mUserAdapter);
		// Added last, so the open list lies over the password field and the checkbox row.
		addView(mUserList);
	}

	private void loadUsers() {
		// Cleared first so each load replaces the list instead of appending to it.
		mUsers.clear();
		UserTO[] tos = DatabaseUtil.getInstance(mContext).getAllUser();
		// A null array from getAllUser counts as no accounts.
		if (tos != null) {
			for (UserTO to : tos) {
				mUsers.add(to);
			}
		}
		mUserAdapter.notifyDataSetChanged();
	}

	/**
	 * Sizes the list to at most two and a half rows, so it ends above the button row (the buttons
	 * may be raised above later siblings) and a half row shows there is more.
	 */
	private void fitUserList() {
		int itemHight = UserItem.getItemHight(mContext);
		// For example 1 account gives itemHight, 2 give 2 × itemHight, and 5 give 2 × itemHight
		// plus itemHight / 2.
		int h = itemHight * Math.min(mUsers.size(), 2);
		if (mUsers.size() > 2) {
			h += itemHight / 2;
		}
		// A new height in the existing LayoutParams takes effect only after requestLayout.
		mUserList.getLayoutParams().height = h;
		mUserList.requestLayout();
	}

	private void showUsers() {
		loadUsers();
		// No accounts: hide the arrow instead of opening an empty list; mIsOpen stays false.
		if (mUsers.isEmpty()) {
			mUserEdit.setOpenVisibility(false);
			return;
		}
		fitUserList();
		mIsOpen = true;
		mUserEdit.setOpened(true);
		mUserList.setVisibility(View.VISIBLE);
		// Opening the list hides the keyboard of either field.
		mUserEdit.getSdkEditText().hideKeyboard();
		mPasswordEdit.hideKeyboard();
	}

	private void deleteUser(UserTO to) {
		// Removed from the database by mid and from mUsers by object; the row bound an element of
		// mUsers, so remove finds it.
		DatabaseUtil.getInstance(mContext).deleteUser(to.mid);
		mUsers.remove(to);
		mUserAdapter.notifyDataSetChanged();
		// A forgotten account does not stay in the fields with its password.
		if (to.userName != null && to.userName.equals(getUser())) {
			setUser("");
			setPassword("");
		}
		// With the last account gone the list closes and the arrow hides; otherwise the open list
		// shrinks to the new count.
		if (mUsers.isEmpty()) {
			hideUsers(false);
			mUserEdit.setOpenVisibility(false);
		} else {
			fitUserList();
		}
	}

	/**
	 * Reloads the kept accounts; the arrow shows only when there is one.
	 */
	public void refresh() {
		loadUsers();
		mUserEdit.setOpenVisibility(!mUsers.isEmpty());
		if (mUsers.isEmpty()) {
			hideUsers(false);
		} else if (mIsOpen) {
			fitUserList();
		}
	}

	/**
	 * Closes the accounts list and hides the keyboard.
	 */
	public void hideUsers() {
		hideUsers(true);
	}

	/**
	 * Closes the accounts list; with hideKeyboard true also the keyboard of both fields.
	 */
	public void hideUsers(boolean hideKeyboard) {
		// State, arrow and visibility change together so mIsOpen matches what is shown.
		mIsOpen = false;
		mUserEdit.setOpened(false);
		mUserList.setVisibility(View.GONE);
		if (hideKeyboard) {
			mUserEdit.getSdkEditText().hideKeyboard();
			mPasswordEdit.hideKeyboard();
		}
	}

	/**
	 * Tapping sign-in and Done or Enter in the password field run the same listener; the editor
	 * path passes a null view.
	 */
	public void setOnButtonClick(final OnClickListener l) {
		// A later call replaces the listener on both paths.
		mButtonRight.setOnClickListener(l);
		mPasswordEdit.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// IME_NULL is what a hardware Enter reports; IME_ACTION_DONE is the soft
				// keyboard's done key.
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
					// The listener must accept a null View on this path.
					l.onClick(null);
				}
				return false;
			}
		});
	}

	public Button getFastLoginButton() {
		return mButtonLeft;
	}

	public TextView getForgetTextView() {
		return mForgetText;
	}

	public EditText getUserEditText() {
		return mUserEdit.getSdkEditText().getEditText();
	}

	public EditText getPasswordEditText() {
		return mPasswordEdit.getEditText();
	}

	public SdkCheckbox getSdkCheckbox() {
		return mSaveCheckbox;
	}

	public String getUser() {
		return mUserEdit.getSdkEditText().getText();
	}

	public void setUser(String user) {
		mUserEdit.getSdkEditText().setText(user);
		EditText et = getUserEditText();
		// The cursor goes after the last character, so typing continues at the end.
		et.setSelection(et.getText().length());
	}

	public String getPassword() {
		return mPasswordEdit.getText();
	}

	public void setPassword(String password) {
		mPasswordEdit.setText(password);
		EditText et = getPasswordEditText();
		// Cursor at the end, as in setUser.
		et.setSelection(et.getText().length());
	}

	/**
	 * Whether a signed-in account is to be kept: the remember checkbox.
	 */
	public boolean isSaveUser() {
		// Reads the box as toggled by the tap listener set in initCheckbox.
		return mSaveCheckbox.isChecked();
	}

	public void setIsSaveUser(boolean is) {
		mSaveCheckbox.setChecked(is);
	}
}
