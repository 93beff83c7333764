/*
 * Builds a vertical footer that holds a loading indicator and a button, and shows at most one of
 * them at a time. Both start hidden, and showLoading, showNextButton, showRetryButton and hide
 * switch their visibility. The two stored listeners are bound to the button only when a show
 * method runs, so a listener set afterwards takes effect on the next showNextButton or
 * showRetryButton call.
 */
package com.dorrevik.widget.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dorrevik.util.Util_2;

/**
 * 底部加载更多及重试选择项
 */
public class LoadFootItem extends LinearLayout {

	private LoadingItem mLoadingItem;
	
	private LoadButtonItem mButtonItem;

	private OnClickListener mNextListener;

	private OnClickListener mRetryListener;
	
	public LoadFootItem(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(Util_2.getColor(context, "dcn_info_bg"));

		int h = Util_2.getInt(context, 60);
		
		mButtonItem = new LoadButtonItem(context);
		addView(mButtonItem);

		mLoadingItem = new LoadingItem(context);
		mLoadingItem.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, h));
		addView(mLoadingItem);
		
		
		// Both children share height h, the value Util_2.getInt returns for 60, and the button row
		// fills the width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, h);
		mButtonItem.setLayoutParams(lp);
		mButtonItem.setVisibility(View.GONE);
		mLoadingItem.setVisibility(View.GONE);
	}
	
	public void showLoading() {
		mLoadingItem.setVisibility(View.VISIBLE);
		mButtonItem.setVisibility(View.GONE);
	}
	
	public void showNextButton() {
		mLoadingItem.setVisibility(View.GONE);
		mButtonItem.setVisibility(View.VISIBLE);
		mButtonItem.setText("加载更多信息...");
		
		if(mNextListener != null) {
			mButtonItem.setOnButtonClickListener(mNextListener);
		} else {
			mButtonItem.setOnButtonClickListener(new OnClickListener() {
				public void onClick(View v) {}
			});
		}

	}
	
	public void showRetryButton() {
		mLoadingItem.setVisibility(View.GONE);
		mButtonItem.setText("加载失败，点击重试...");
		mButtonItem.setVisibility(View.VISIBLE);

		if(mRetryListener != null) {
			mButtonItem.setOnButtonClickListener(mRetryListener);
		} else {
			mButtonItem.setOnButtonClickListener(new OnClickListener() {
				public void onClick(View v) {}
			});
		}
	}
	
	public void setOnNextButtonClickListener(OnClickListener l) {
		mNextListener = l;
	}
	
	public void setOnRetryButtonClickListener(OnClickListener l) {
		mRetryListener = l;
	}
	
	public void hide() {
		mButtonItem.setVisibility(View.GONE);
		mLoadingItem.setVisibility(View.GONE);
	}
}
