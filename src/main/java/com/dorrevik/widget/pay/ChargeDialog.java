package com.dorrevik.widget.pay;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDetailTitle;

public class ChargeDialog extends Dialog {
	/**
	 * Compared with moduleName in doCloseCallback: only a dialog built with exactly this string
	 * reports a cancellation when it is closed.
	 */
	public static final String PAYMENT_MODULE_NAME = "PAYMENT_MODULE_NAME";

	/**
	 * Static, so one params object is shared by the WebViews of every ChargeDialog.
	 */
	private static final FrameLayout.LayoutParams FILL =
		new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
	/**
	 * Start page, and also the reference origin: shouldOverrideUrlLoading compares each link's
	 * scheme and authority with this URL's.
	 */
	private String url;

	private LinearLayout mContent;
	private WebViewClient webViewClient;
	private WebView webView;
	private String moduleName;
	private CallbackListener listener;

	private SdkDetailTitle mTitle;
	/**
	 * Passed back unchanged to onPaymentSuccess. Cancellation reads the order number from shared
	 * preferences instead.
	 */
	private String mOrder;

	public ChargeDialog(Context context, String url, String moduleName, String order, CallbackListener listener) {
		super(context);

		this.url = url ;
		this.moduleName = moduleName ;
		this.listener = listener ;
		this.mOrder = order;
		this.webViewClient = new DJWebViewClient() ;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before addContentView at the end of onCreate, because a window rejects feature
		// requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFormat(PixelFormat.TRANSLUCENT) ;
		this.mContent = new LinearLayout(getContext());
		this.mContent.setOrientation(LinearLayout.VERTICAL);
		// The title goes into the vertical mContent first so it sits above the WebView, which
		// setUpWebView appends next.
		this.setUpTitle();
		this.setUpWebView();
		getContext().setTheme (android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.addContentView(this.mContent, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	private void setUpWebView() {

		webView = new WebView(getContext());
		webView.setBackgroundColor(Color.WHITE) ;
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setLayoutParams(FILL);
		webView.setVisibility(View.VISIBLE);
		webView.getSettings().setSavePassword(false);
		webView.getSettings().setSaveFormData(false);
		// An alert from the page is shown through Util_2.alert and confirmed at once, so the
		// script continues. Returning true stops the WebView from showing its own dialog. Page
		// titles are copied into mTitle.
		WebChromeClient chromeClient = new WebChromeClient(){
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				Util_2.alert(view.getContext(), message);
				result.confirm();
				return true;
			}
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if(mTitle != null)
					mTitle.setTitle(title);
			}
		};
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(this.webViewClient);
		webView.requestFocus();
		webView.addJavascriptInterface(new AndroidBridge(), "android");
		webView.loadUrl(url);
		WebSettings ws = webView.getSettings();
		ws.setAllowFileAccess(false);
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(false);

		ws.setDomStorageEnabled(true);
		// The cache is capped at 12 * 1024 * 1024 = 12,582,912 bytes and stored in the app-private
		// "cache" directory returned by getDir.
		ws.setAppCacheMaxSize(12 * 1024 * 1024);
		String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE)
			.getPath();
		ws.setAppCachePath(appCachePath);
		ws.setAllowFileAccess(false);
		ws.setAppCacheEnabled(true);
		ws.setCacheMode(WebSettings.LOAD_DEFAULT);

		mContent.addView(webView);
	}

	private void setUpTitle() {
		mTitle = new SdkDetailTitle(getContext());
		// Order matters: the dialog is dismissed first, then the WebView's cache is cleared and
		// the WebView destroyed, and only then is the cancellation reported.
		mTitle.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				webView.clearCache(true);
				webView.destroy();
				doCloseCallback(v.getContext());
				try {
					this.finalize();
				} catch (Throwable e) {
					e.printStackTrace();
				}


			}
		});

		mTitle.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		mContent.addView(mTitle);
		mContent.setBackgroundColor(Color.WHITE);
	}

	/**
	 * Only a first Back press (repeat count 0) is handled here. If the page has history it steps
	 * back one page; otherwise it closes and reports a cancel. For example, after two in-page
	 * navigations, two presses go back and a third closes. Held-key repeats and other keys go to
	 * Dialog.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.dismiss();
				webView.destroy();
				doCloseCallback(getContext());
			}
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	/**
	 * Precondition: listener is non-null whenever moduleName equals PAYMENT_MODULE_NAME. It
	 * receives a DorrevikError with code 103 and a message saying the user cancelled payment, plus
	 * the "orderNo" value read from shared preferences. Any other module name reports nothing.
	 */
	public void doCloseCallback(Context context){
		if (PAYMENT_MODULE_NAME.equals(moduleName)) {
			DorrevikError error = new DorrevikError(
					103, "用户取消支付");
			String orderNo = Util_2.getFromSharedPreferences(
					"orderNo", context);
			listener.onPaymentError(error, orderNo);
		}
	}

	/**
	 * Owns one loading ProgressDialog. It is shown at each page start and hidden on page finish,
	 * on error, and on payment completion.
	 */
	private class DJWebViewClient extends WebViewClient {
		private ProgressDialog progressDialog = new ProgressDialog(getContext());

		public DJWebViewClient() {
			progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("加载中...");
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			super.shouldOverrideUrlLoading(view, url);
			// result stays true on every branch, so the WebView never follows a link by itself.
			// Same-origin links are loaded again explicitly through view.loadUrl. A link that
			// differs from the start URL only in path or query stays here; a different scheme,
			// host or port goes out.
			boolean result = true;
			Context context = view.getContext();
			Uri to = Uri.parse(url);
			Uri home = Uri.parse(ChargeDialog.this.url);
			// This is a raw prefix test, checked before the origin test, so a query string after
			// payment_finish still matches.
			if (url.startsWith("djconnect://payment_finish")) {
				result = dealPaymentCallback(context, url);
			} else if (TextUtils.equals(to.getScheme(), home.getScheme())
					&& TextUtils.equals(to.getAuthority(), home.getAuthority())) {
				view.loadUrl(url);
			} else {
				// Pages of other origins open in the browser, away from this view's bridge.
				context.startActivity(new Intent(Intent.ACTION_VIEW, to));
			}
			return result;
		}

		/**
		 * 处理支付完成回调
		 * @param context
		 * @param url
		 * @return
		 */
		private boolean dealPaymentCallback(Context context,
				String url) {
			dismiss();
			progressDialog.dismiss();
			webView.destroy();
			if (listener != null) {

				listener.onPaymentSuccess(mOrder);
			}
			return true;
		}

		/**
		 * The message reads "[description:X] [errorCode:N] [failingUrl:U]". It is wrapped in a
		 * java.lang.Error that is passed to onError, not thrown. The dialog closes on any load
		 * error.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			StringBuilder msg = new StringBuilder();
			msg.append("[description:").append(description).append("] ");
			msg.append("[errorCode:").append(errorCode).append("] ");
			msg.append("[failingUrl:").append(failingUrl).append("]");
			dismiss();
			progressDialog.dismiss();
			webView.destroy();
			listener.onError(new Error(msg
					.toString()));
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			progressDialog.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			progressDialog.dismiss();
			// Flushes cookies to storage after each page. CookieSyncManager.getInstance requires
			// createInstance to have been called earlier in the process.
			CookieSyncManager.getInstance().sync();
		}
	}

	/** The page's script calls these on a background thread; the views change on the main one. */
	public class AndroidBridge {
		/**
		 * Holds only the latest tip. Two showTip calls in a row replace the reference, so hideTip
		 * dismisses only the second one.
		 */
		private ProgressDialog progressDialog;
		/**
		 * Only progreesStyle 1 shows a tip; other values are ignored. hideTip ignores its
		 * argument.
		 */
		public void showTip(final String msg, final int progreesStyle) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					if (progreesStyle == 1) {
						progressDialog = new ProgressDialog(webView.getContext());
						progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						progressDialog.setCanceledOnTouchOutside(false);
						progressDialog.setMessage(msg);
						progressDialog.show();
					}
				}
			});
		}

		public void hideTip(int progressStyle) {
			webView.post(new Runnable() {
				@Override
				public void run() {
					if (progressDialog != null) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				}
			});
		}

		/**
		 * Unlike the Back paths, this closes the dialog without calling doCloseCallback, so no
		 * cancel is reported.
		 */
		public void closeDialog() {
			webView.post(new Runnable() {
				@Override
				public void run() {
					dismiss();
					webView.destroy();
				}
			});
		}

		public void goBack() {
			webView.post(new Runnable() {
				@Override
				public void run() {
					webView.goBack();
				}
			});
		}
	}

	/**
	 * Returns null until onCreate has run, and the WebView may already be destroyed after the
	 * dialog closes.
	 */
	public WebView getWebView() {
		return webView;
	}
}
