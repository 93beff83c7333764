/*
 * Builds the content of a payment dialog: a title strip above a group area that shows one of three
 * pages at a time, namely amount entry, pay confirmation and a finish screen. onShow must be
 * called to start. It picks the entry page when no amount was given and the pay page otherwise,
 * then requests the wallet balance. The balance reply is stored in mOrder and applied by onLoaded,
 * which fills the pay page and wires its button. That button either opens a charge dialog when the
 * balance is short or sends a direct pay request. Results are reported to the CallbackListener,
 * and the dialog is dismissed on errors.
 */
package com.dorrevik.widget.layout;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.login.LoadingDialog;
import com.dorrevik.widget.pay.PayEditView;
import com.dorrevik.widget.pay.PayFinishView;
import com.dorrevik.widget.pay.PayView;

public class PayLayout extends FrameLayout {

	/**
	 * Page ids for toPage. mPosition starts at 0, which matches none of them, so the first toPage
	 * call always builds a page.
	 */
	private static final int POSITION_EDIT = 1001;
	private static final int POSITION_FINISH = 1002;
	private static final int POSITION_PAY = 1003;
	private Context mContext;
	private CallbackListener mListener;
	private Dialog mDialog;
	/**
	 * The amount given by the caller. When it is zero, onShow opens the entry page, and the parsed
	 * input then replaces it.
	 */
	private float mMoney;
	private String mProductName;
	private String mExtInfo;
	private String mOrderNo;

	private RelativeLayout mGroup;
	private PayEditView mPayEditView;
	private PayFinishView mPayFinishView;
	private PayView mPayView;

	private OrderTO mOrder;
	private UserTO mUser;
	private LoadingDialog mProgress;

	private int mPosition;
	private int mWidth;
	private int mHight;
	private int mGroupHight;
	/**
	 * Set once the balance reply has arrived and never cleared, so a pay page built later fills
	 * itself straight away.
	 */
	private boolean mIsLaoded = false;

	/**
	 * Blocks repeat taps on the direct pay button while its request is in flight. Each callback of
	 * that request resets it.
	 */
	private boolean mIsPaying = false;

	public PayLayout(Context context, Dialog dialog,
			CallbackListener listener, float money, String productName,
			String extInfo, String order) {
		super(context);
		mContext = context;
		mListener = listener;
		mDialog = dialog;
		mMoney = money;
		mProductName = productName;
		mExtInfo = extInfo;
		mOrderNo = order;
		// Read once. Its mid and token are sent with the balance, charge and pay requests.
		mUser = Util_2.getUserTO(mContext);
		// 初始化
		mWidth = Util_2.getInt(mContext, 460);
		mHight = Util_2.getInt(mContext, 300);
		mGroupHight = Util_2.getInt(mContext, 250);

		initLayout();
	}

	/**
	 * Only mGroup's children change after this, since every page is added to and cleared from
	 * mGroup alone.
	 */
	private void initLayout() {
		LinearLayout mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams lP = new FrameLayout.LayoutParams(mWidth,
				mHight);
		mLayout.setLayoutParams(lP);
		addView(mLayout);

		// 标题
		LinearLayout title = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mWidth,
				mHight - mGroupHight);
		title.setLayoutParams(lp);
		mLayout.addView(title);
		title.setBackgroundResource(Util_2.getDrawableId(mContext,
				"dcn_login_title_bg"));
		title.setGravity(Gravity.CENTER_VERTICAL);

		// 添加竖条
		int w = Util_2.getInt(mContext, 6);
		int h = Util_2.getInt(mContext, 24);
		View tag = new View(mContext);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(w, h);
		lp2.leftMargin = 2;
		tag.setLayoutParams(lp2);
		tag.setBackgroundColor(Util_2.getColor(mContext,
				"dcn_info_title_text_choosed"));

		title.addView(tag);

		// 添加标题
		TextView textView = new TextView(mContext);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp3.leftMargin = Util_2.getInt(mContext, 32);
		textView.setLayoutParams(lp3);
		textView.setText("支付订单");
		textView.setTextSize(Util_2.getTextSize(mContext, 24));
		title.addView(textView);

		// 添加主体组
		mGroup = new RelativeLayout(mContext);
		LinearLayout.LayoutParams gLP = new LinearLayout.LayoutParams(mWidth,
				mGroupHight);
		mGroup.setLayoutParams(gLP);
		mGroup.setGravity(Gravity.CENTER_HORIZONTAL);
		mLayout.addView(mGroup);
		mGroup.setBackgroundResource(Util_2.getDrawableId(mContext,
				"dcn_login_group"));
	}

	/**
	 * Builds the entry page. Its button accepts an amount only if it parses, is not zero and is
	 * below 100000.
	 */
	private void initPayEditView() {
		int w = Util_2.getInt(mContext, 372);
		mPayEditView = new PayEditView(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mPayEditView.setLayoutParams(gLP);
		mGroup.addView(mPayEditView);
		mPayEditView.setOnButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String s = mPayEditView.getText();
				if (TextUtils.isEmpty(s)) {
					Util_2.showToast(mContext, "请输入金额...");
					return;
				}
				// Float.parseFloat throws on text that is not a number. The catch below then
				// selects the whole field so the user can retype it.
				try {
					mMoney = Float.parseFloat(s);
					if (mMoney == 0) {
						Util_2.showToast(mContext, "请输入金额...");
						return;
					}
					if (mMoney >= 100000) {
						Util_2.showToast(mContext, "输入金额超过限制，请重新输入..");
						return;
					}
					// The spinner is shown only while the balance is still pending, and the
					// balance callbacks dismiss it.
					if (!mIsLaoded) {
						showProgress("正在获取余额，请稍候...");
					}
					toPage(POSITION_PAY);
				} catch (Exception e) {
					Util_2.showToast(mContext, "输入金额不合法，请重新输入...");
					mPayEditView.getEditText().selectAll();
				}
			}
		});
	}

	/**
	 * Builds the finish page, whose button closes the whole dialog.
	 */
	private void initPayFinishView() {
		int w = Util_2.getInt(mContext, 372);
		mPayFinishView = new PayFinishView(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mPayFinishView.setLayoutParams(gLP);
		mGroup.addView(mPayFinishView);

		mPayFinishView.setOnButtonClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialog.dismiss();
			}

		});
	}

	/**
	 * If the balance is not loaded yet, the password field is hidden behind a placeholder until
	 * onLoaded runs. Otherwise onLoaded fills the page at once, which covers coming from the entry
	 * page after the reply.
	 */
	private void initPayView() {
		int w = Util_2.getInt(mContext, 372);
		mPayView = new PayView(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(w,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mPayView.setLayoutParams(gLP);
		mGroup.addView(mPayView);

		mPayView.setText1(mUser.mid + "");
		mPayView.setText3(mProductName);
		// The amount is shown in hundredths, the rest cut off, e.g. 12.5 becomes 1250 and 0.333
		// becomes 33.
		mPayView.setText41(beans() + "");
		if (!mIsLaoded) {
			mPayView.hideEdit();
			mPayView.setText2("余额加载中...");
		} else {
			onLoaded();
		}

	}

	private void showEditView() {
		mGroup.removeAllViews();
		initPayEditView();
	}

	/**
	 * Clearing mPayView keeps onLoaded from updating a page that is no longer attached.
	 */
	private void showFinishView() {
		mGroup.removeAllViews();
		mPayView = null;
		initPayFinishView();
	}

	/**
	 * The keyboard is hidden before the entry view is dropped, so it does not stay open over the
	 * pay page.
	 */
	private void showPayView() {
		mGroup.removeAllViews();
		if (mPayEditView != null) {
			mPayEditView.hideKeyboard();
			mPayEditView = null;
		}
		initPayView();
	}

	/**
	 * Asking for the page already shown does nothing, so the current page is not rebuilt and its
	 * input is kept.
	 */
	private void toPage(int p) {
		if (mPosition != p) {
			mPosition = p;
			switch (mPosition) {
			case POSITION_EDIT:
				showEditView();
				break;
			case POSITION_PAY:
				showPayView();
				break;
			case POSITION_FINISH:
				showFinishView();
				break;

			}
		}
	}

	/**
	 * Requests the balance. An error reply or a failure dismisses the spinner and the dialog and
	 * reports to the listener.
	 */
	private void load() {
		if (!Util_2.checkNet(mContext)) {
			return;
		}
		Uri uri = UriHelper.getWallerMoneyUri(mUser.mid, mUser.token);
		ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

			@Override
			public void onSuccess(ResTO result) {
				dissmissProgress();
				// A reply counts as an error if it has any message or a positive code. When the
				// message is empty, a generic toast is used.
				if (result.errorMsg != null || result.errorCode > 0) {
					if (!TextUtils.isEmpty(result.errorMsg)) {
						Util_2.showToast(mContext, result.errorMsg);
					} else {
						Util_2.showToast(mContext, "余额加载失败，请重试...");
					}
					mDialog.dismiss();
					if (mListener != null) {
						mListener.onPaymentError(new DorrevikError(
								result.errorCode, result.errorMsg), null);
					}
					return;
				}
				mOrder = (OrderTO) result;

				onLoaded();
			}

			@Override
			public void onFailure(Throwable e) {
				dissmissProgress();
				Util_2.showToast(mContext, "余额加载失败，请重试...");
				mDialog.dismiss();
				if (mListener != null) {
					String msg = "";
					if (e != null)
						msg = e.getMessage();
					mListener.onError(new Error(msg));
				}

			}

		});
		model.load();
	}

	/**
	 * Only the pay page is updated here. If the entry page is showing, initPayView applies the
	 * values later through mIsLaoded.
	 */
	private void onLoaded() {
		mIsLaoded = true;
		if (mPayView != null) {
			mPayView.setText2(mOrder.walletMoney + "个乐豆");
			if (!mOrder.havaUnpayOrder) {
				mPayView.hideTextButtom();
			} else {
				mPayView.showTextButtom();
			}
			if (!mOrder.havaPayPassword) {
				mPayView.hideEdit();
			} else {
				mPayView.showEdit();
			}

			// The comparison uses beans. For example, 12.5 gives 1250 beans; with a balance of
			// 1000, the text asks for 250 more and the button takes the charge path.
			if (beans() > mOrder.walletMoney) {
				mPayView.setText43("（还需"
						+ (beans() - mOrder.walletMoney) + "乐豆）");
				mPayView.setButtonText("立即充值&支付");
				mPayView.setOnButtonClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// A password is asked for only when the account has one, and it must be at
						// least six characters.
						if (Util_2.checkNet(mContext)) {
							String pwd = null;
							if (mOrder.havaPayPassword) {
								pwd = mPayView.getPwd();
								if (TextUtils.isEmpty(pwd)) {
									Util_2.showToast(mContext, "请输入支付密码...");
									return;
								}
								if (pwd.length() < 6) {
									Util_2.showToast(mContext, "请输入六位以上支付密码...");
									return;
								}
							}
							// On charge success, the order number is forwarded and the finish page
							// is shown. On error, the dialog is dismissed, with a toast unless the
							// code is 103.
							try {
								String url = UriHelper.getChargeUri(
										mUser.mid,
										mUser.token,
										mMoney, mExtInfo,
										mProductName, pwd, mOrderNo);
								Util_2.showChargeDialog(mContext, url, mOrderNo,
										new CallbackListener() {

											@Override
											public void onPaymentSuccess(
													String orderNo) {
												if (mListener != null) {
													mListener
															.onPaymentSuccess(orderNo);
												}
												toPage(POSITION_FINISH);
											}

											@Override
											public void onPaymentError(
													DorrevikError error,
													String orderNo) {
												if (mListener != null) {
													mListener.onPaymentError(
															error, orderNo);
												}
												if (error == null
														|| error.getMErrorCode() != 103) {
													Util_2.showToast(mContext,
															"支付失败，请重试一次...");
												}
												mDialog.dismiss();
											}
										});
							} catch (Exception e) {
								if (mListener != null) {
									mListener.onError(new Error(e.getMessage()));
								}
								Util_2.showToast(mContext, "支付失败，请重试一次...");
								mDialog.dismiss();
							}
						}
					}
				});

			} else {
				mPayView.setButtonText("立即支付");
				mPayView.setOnButtonClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignores taps while a pay request started here has not answered.
						if (mIsPaying) {
							return;
						}
						if (Util_2.checkNet(mContext)) {
							String pwd = null;
							if (mOrder.havaPayPassword) {
								pwd = mPayView.getPwd();
								if (TextUtils.isEmpty(pwd)) {
									Util_2.showToast(mContext, "请输入支付密码...");
									return;
								}
								if (pwd.length() < 6) {
									Util_2.showToast(mContext, "请输入六位以上支付密码...");
									return;
								}
							}
							mIsPaying = true;
							// A successful reply is cast to OrderTO to read the order number
							// passed to the listener.
							Uri uri = UriHelper.getPayUri(mUser.mid,
									mUser.token, mMoney, mExtInfo, mProductName,
									pwd, mOrderNo);
							ResModel model = new ResModel(uri, false,
									new DataCallback<ResTO>() {

										@Override
										public void onSuccess(ResTO result) {
											if (result.errorMsg != null
													|| result.errorCode > 0) {
												if (!TextUtils
														.isEmpty(result.errorMsg)) {
													Util_2.showToast(mContext,
															result.errorMsg);
												} else {
													Util_2.showToast(mContext,
															"支付失败，请重试一次...");
												}
												mDialog.dismiss();
												if (mListener != null) {
													mListener
															.onPaymentError(
																	new DorrevikError(
																			result.errorCode,
																			result.errorMsg),
																	null);
												}
												mIsPaying = false;
												return;
											}
											if (mListener != null) {
												mListener
														.onPaymentSuccess(((OrderTO) result).orderNo);
											}
											toPage(POSITION_FINISH);
											mIsPaying = false;
										}

										@Override
										public void onFailure(Throwable e) {
											Util_2.showToast(mContext,
													"支付失败，请重试一次...");
											mDialog.dismiss();
											if (mListener != null) {
												String msg = "";
												if (e != null)
													msg = e.getMessage();
												mListener.onError(new Error(
														msg));
											}
											mIsPaying = false;
										}

									});
							model.load();
						}
					}
				});
			}
		}
	}

	/** The price in beans read from its decimal form: 0.53 is 53 (as a float times 100, 52.999996). */
	private int beans() {
		// Float.toString gives the shortest decimal that reads back as the same float, so
		// BigDecimal works on "0.53" and not on the binary value. intValue drops any digits past
		// the hundredths.
		return new BigDecimal(Float.toString(mMoney)).movePointRight(2).intValue();
	}

	/**
	 * A single LoadingDialog is reused. A second call only changes its text if it is already
	 * showing.
	 */
	private void showProgress(String msg) {
		if (mProgress == null) {
			mProgress = new LoadingDialog(mContext);
			mProgress.setPayType();
		}
		mProgress.setText(msg);
		if (!mProgress.isShowing()) {
			mProgress.show();
		}
	}

	private void dissmissProgress() {
		if (mProgress != null) {
			mProgress.dismiss();
		}
	}

	/**
	 * The balance is requested on both paths, so it can arrive while the user is still typing an
	 * amount.
	 */
	public void onShow() {
		if (mMoney == 0) {
			toPage(POSITION_EDIT);
		} else {
			toPage(POSITION_PAY);
			showProgress("正在获取余额，请稍候...");
		}
		load();
	}
}
