/*
 * Dialog with the dcn_dialog_login style whose back key goes first to an optional OnBackListener;
 * the default back handling runs only when there is no listener or it returns false.
 */
package com.dorrevik.widget.base;

import android.app.Dialog;
import android.content.Context;

import com.dorrevik.util.Util_2;

/**
 * SDK 对话框：返回键先交给当前界面处理，界面不处理时作为取消关闭
 */
public class SdkDialog extends Dialog {

	/**
	 * 返回键监听
	 */
	public interface OnBackListener {
		/**
		 * @return true 表示界面已处理（如回到上一页）；false 时对话框取消关闭
		 */
		boolean onBack();
	}

	private OnBackListener mBackListener;

	public SdkDialog(Context context) {
		super(context, Util_2.getStyleId(context, "dcn_dialog_login"));
	}

	public void setBackListener(OnBackListener listener) {
		mBackListener = listener;
	}

	@Override
	public void onBackPressed() {
		// Short-circuit: onBack is not called when no listener is set.
		if (mBackListener != null && mBackListener.onBack()) {
			return;
		}
		super.onBackPressed();
	}
}
