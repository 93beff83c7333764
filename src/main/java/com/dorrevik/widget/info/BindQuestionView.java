/*
 * Builds the security question form: a title, a question field that opens a list of four fixed
 * questions, an answer field and a confirm button. mIsOpen records whether the dropdown ListView
 * is showing. Three paths change it: the overlay on the question field toggles it, picking an item
 * writes that question and closes the list, and hideListView forces it closed. Each path keeps
 * mIsOpen, the list's visibility, the field's background and the arrow state in step. Callers
 * choose a mode with showBind or showChange and read getQuestin and getAnswer.
 */
package com.dorrevik.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;
import com.dorrevik.widget.base.SdkEditText;
import com.dorrevik.widget.login.UserItem;

public class BindQuestionView extends RelativeLayout {

	private SdkDetailTitle mDetailTitle;// 标题
	private BindQuestionEditText mUp;// 密保问题输入框
	private SdkEditText mDown;// 密保答案
	private Button mButton;// 按钮
	private ListView mListView;// 密保问题列表，包含4个选项
	private boolean mIsOpen = false;

	/**
	 * The list shows these strings in order, and an item's position indexes straight into this
	 * array, so both the adapter count and the selection depend on its length.
	 */
	private static final String[] STRS = { "您的身份证最后六位数字?", "您的爸爸叫什么名字?",
			"您的妈妈叫什么名字?", "您的座右铭是什么?" };

	public BindQuestionView(final Context context) {
		super(context);

		int idTitle = 1001;
		int idLabel = idTitle + 1;
		int idUp = idLabel + 1;
		int idAnswerLabel = idUp + 1;
		int idDown = idAnswerLabel + 1;

		int m = Util_2.getInt(context, 20);// 边距
		int textSize = Util_2.getTextSize(context, 20);
		int editTextSize = Util_2.getTextSize(context, 18);
		int color = Util_2.getColor(context, "dcn_title_button_choosed");
		int hintColor = Util_2.getColor(context, "dcn_hint");
		int height = Util_2.getInt(context, 50);

		mDetailTitle = new SdkDetailTitle(context);
		mDetailTitle.setId(idTitle);
		mDetailTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		mDetailTitle.setTitle("  绑定密保");
		this.addView(mDetailTitle);

		TextView label = new TextView(context);
		label.setId(idLabel);
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, idTitle);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		label.setTextSize(textSize);
		label.setTextColor(color);
		label.setText("密保问题：");
		label.setLayoutParams(params);
		this.addView(label);

		mUp = new BindQuestionEditText(context);
		mUp.setId(idUp);
		mUp.getTextView().getTextView().setTextSize(editTextSize);
		mUp.getTextView().getTextView().setTextColor(Util_2.getColor(context, "dcn_title_button_unchoosed"));
		mUp.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
		mUp.getTextView().setIcon(Util_2.getDrawableId(context, "dcn_question"));
		mUp.setOpenVisibility(true);
		mUp.setOpened(false);
		// The field starts with the first question, so getQuestin returns a real question even if
		// the list is never opened.
		mUp.getTextView().getTextView().setText(STRS[0]);

		params = new LayoutParams(LayoutParams.FILL_PARENT, height);
		params.addRule(RelativeLayout.BELOW, idLabel);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		mUp.setLayoutParams(params);
		mUp.getTextView().getTextView().setText(STRS[0]);
		this.addView(mUp);

		// An empty View stretched over the question field by four ALIGN rules. It is added after
		// mUp, so it lies on top and takes the taps, and the whole field acts as the dropdown
		// toggle.
		View click = new View(context);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, idUp);
		params.addRule(RelativeLayout.ALIGN_RIGHT, idUp);
		params.addRule(RelativeLayout.ALIGN_TOP, idUp);
		params.addRule(RelativeLayout.ALIGN_BOTTOM, idUp);
		click.setLayoutParams(params);
		this.addView(click);

		click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// mListView and mDown are assigned further down in this constructor. This code
				// reads them only on a tap, after construction has finished.
				mIsOpen = !mIsOpen;
				mUp.setOpened(mIsOpen);
				if (mIsOpen) {
					mListView.setVisibility(View.VISIBLE);
					// Opening the list hides the answer keyboard and gives the field the
					// dcn_edit_up background while the list hangs below it.
					mDown.hideKeyboard();
					mUp.setBackgroundResource(Util_2.getDrawableId(context,
							"dcn_edit_up"));
				} else {
					mListView.setVisibility(View.GONE);
					mUp.setBackgroundResource(Util_2.getDrawableId(context,
							"dcn_edit"));
				}
			}
		});
		
		TextView answerLabel = new TextView(context);
		answerLabel.setId(idAnswerLabel);
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, idUp);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		answerLabel.setTextSize(textSize);
		answerLabel.setTextColor(color);
		answerLabel.setText("密保答案：");
		answerLabel.setLayoutParams(params);
		this.addView(answerLabel);

		mDown = new SdkEditText(context);
		mDown.setId(idDown);
		mDown.getEditText().setSingleLine(true);
		mDown.getEditText().setEllipsize(TextUtils.TruncateAt.END);
		mDown.getEditText().setTextSize(editTextSize);
		mDown.getEditText().setHintTextColor(hintColor);
		mDown.getEditText().setHint("输入密保答案（3-16位）");
		mDown.setBackgroundResource(Util_2.getDrawableId(context, "dcn_edit"));
		mDown.setIcon(Util_2.getDrawableId(context, "dcn_anwser"));
		mDown.getEditText().setSingleLine();
		// Only the upper limit of 16 from the hint is applied here; this view checks no minimum
		// length.
		mDown.setMaxLength(16);
		params = new LayoutParams(LayoutParams.FILL_PARENT, height);
		params.addRule(RelativeLayout.BELOW, idAnswerLabel);
		params.topMargin = m / 2;
		params.leftMargin = m;
		params.rightMargin = m;
		mDown.setLayoutParams(params);
		this.addView(mDown);

		mButton = new Button(context);
		params = new LayoutParams(LayoutParams.FILL_PARENT, height);
		params.addRule(RelativeLayout.BELOW, idDown);
		params.topMargin = m * 2;
		params.leftMargin = m * 5;
		params.rightMargin = m * 5;
		mButton.setLayoutParams(params);
		mButton.setGravity(Gravity.CENTER);
		mButton.setText("确认绑定");
		mButton.setTextSize(textSize);
		mButton.setTextColor(Color.WHITE);
		mButton.setBackgroundResource(Util_2.getDrawableId(context, "dcn_select_login_button_blue"));
		this.addView(mButton);

		// The list is added last, so it draws over the answer label, answer field and button. It
		// sits directly below the question field at the same width and covers them while open.
		mListView = new ListView(context);
		mListView.setDividerHeight(0);
		mListView.setFadingEdgeLength(0);
		mListView.setCacheColorHint(android.graphics.Color.argb(0, 0, 0, 0));
		mListView.setScrollbarFadingEnabled(false);
		mListView.setBackgroundResource(Util_2.getDrawableId(context,
				"dcn_user_item_bg"));
		params = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_LEFT, idUp);
		params.addRule(RelativeLayout.ALIGN_RIGHT, idUp);
		params.addRule(RelativeLayout.BELOW, idUp);
		mListView.setLayoutParams(params);
		this.addView(mListView);

		mListView.setVisibility(View.GONE);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position comes from the adapter, whose count is STRS.length, so it is a valid
				// index. The closing steps match hideListView.
				mUp.getTextView().getTextView().setText(STRS[position]);
				mIsOpen = false;
				mListView.setVisibility(View.GONE);
				mUp.setBackgroundResource(Util_2.getDrawableId(context,
						"dcn_edit"));
				mUp.setOpened(mIsOpen);
			}

		});
		mListView.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled. This adapter is the only one set on the list and it creates
				// only UserItem rows, so the cast of a reused convertView holds.
				if(convertView == null) convertView = new UserItem(context, false);
				UserItem item = (UserItem) convertView;
				item.setText(STRS[position]);
				return item;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				// Returns the boxed position, not the question text; the item click handler reads
				// STRS directly.
				return position;
			}

			@Override
			public int getCount() {
				return STRS.length;
			}
		});
	}

	public void setOnBackListener(View.OnClickListener l) {
		mDetailTitle.setOnBackListener(l);
	}

	/**
	 * Same pattern as the phone form: the keyboard path calls the listener with a null view, and
	 * returning false leaves the action to the default editor handling.
	 */
	public void setOnButtonListener(final View.OnClickListener l) {
		mButton.setOnClickListener(l);
		mDown.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_DONE || actionId==EditorInfo.IME_ACTION_UNSPECIFIED){
					l.onClick(null);
				}
				return false;
			}
		});
	}

	/**
	 * Returns whatever the question field displays. In this class only the constructor and the
	 * item click write it, and both write an entry of STRS.
	 */
	public String getQuestin() {
		return mUp.getTextView().getTextView().getText().toString();
	}

	public String getAnswer() {
		return mDown.getText();
	}

    /**
     * Clears the answer and closes the list but keeps the chosen question, so the form shows the
     * last selection when it is shown again.
     */
    private void onShow() {
        mDown.setText("");
        hideListView();
    }

    public void hideKeyboard() {
        mDown.hideKeyboard();
    }


    //密保绑定
	public void showBind() {
        mDetailTitle.setTitle("  确认绑定");
        mButton.setText("确认绑定");
        onShow();
	}

    //密保换绑
	public void showChange() {
        mDetailTitle.setTitle("  确认修改");
        mButton.setText("确认修改");
        onShow();
	}

	/**
	 * Can be called at any time to return to the closed state. It reaches resources through
	 * getContext() because the constructor's parameter is not kept.
	 */
	public void hideListView(){
		mIsOpen = false;
		mListView.setVisibility(GONE);
		mUp.setBackgroundResource(Util_2.getDrawableId(getContext(), "dcn_edit"));
		mUp.setOpened(mIsOpen);
	}
}
