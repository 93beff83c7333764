/*
 * Shows a member center as one vertical layout: a tab bar on top and one content page below it at
 * a time, covering account info, messages, an index list, more, feedback, password, pay password,
 * security question, phone binding and charge or consume history. The constructor builds the tab
 * bar and the info page, then loadData fetches the user record, and onUserInfoLoaded turns it into
 * info rows whose buttons lead to the other pages. All navigation goes through toPage, which
 * updates mPosition and mLastPositon and calls a show method; that method creates its view on
 * first use, hides mLastView and makes the new view visible. Each submit action checks its input,
 * sets a busy flag, builds a Uri with UriHelper and runs a ResModel. When the reply arrives, its
 * callbacks read mPosition to pick the toast and the next page, update mUser, and redraw the rows.
 */
package com.dorrevik.widget.layout;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorrevik.CallbackListener;
import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.info.BindPhoneView;
import com.dorrevik.widget.info.BindQuestionView;
import com.dorrevik.widget.info.ChargeHistoryView;
import com.dorrevik.widget.info.ChooseView;
import com.dorrevik.widget.info.ConsumeHistoryView;
import com.dorrevik.widget.info.FreedbackView;
import com.dorrevik.widget.info.IndexAdapter;
import com.dorrevik.widget.info.InfoTitle;
import com.dorrevik.widget.info.InfoView;
import com.dorrevik.widget.info.MoreView;
import com.dorrevik.widget.info.MsgAdapter;
import com.dorrevik.widget.info.MsgDetailView;
import com.dorrevik.widget.info.PayPasswordResetView;
import com.dorrevik.widget.info.PayPasswordSetView;
import com.dorrevik.widget.info.ProvingQuestionView;
import com.dorrevik.widget.info.ResetView;

public class InfoLayout extends LinearLayout {
	/**
	 * Page ids passed to toPage and kept in mPosition. Ids 0 to 3 are also the tab ids used in
	 * initTitle. The 2xx, 3xx and 4xx groups are the question, pay password and phone flows: x01
	 * binds, x02 chooses how to verify, x03 verifies by phone, x04 verifies by question, and x05
	 * makes the change.
	 */
	public static final int POSITION_INFO = 0;
	public static final int POSITION_MSG = 1;
	public static final int POSITION_INDEX = 2;
	public static final int POSITION_MORE = 3;
	public static final int POSITION_BIND_QUESTION = 201;
	public static final int POSITION_BIND_PAY_PWD = 301;
	public static final int POSITION_BIND_PHONE = 401;
	public static final int POSITION_CHANGE_QUESTION_CHOOSE = 202;
	public static final int POSITION_CHANGE_QUESTION_BY_PHONE = 203;
	public static final int POSITION_CHANGE_QUESTION_BY_QUESTION = 204;
	public static final int POSITION_CHANGE_QUESTION = 205;
	public static final int POSITION_CHANGE_PAY_PWD_CHOOSE = 302;
	public static final int POSITION_CHANGE_PAY_PWD_BY_PHONE = 303;
	public static final int POSITION_CHANGE_PAY_PWD_BY_QUESTION = 304;
	public static final int POSITION_CHANGE_PAY_PWD = 305;
	public static final int POSITION_CHANGE_PHONE_CHOOSE = 402;
	public static final int POSITION_CHANGE_PHONE_BY_PHONE = 403;
	public static final int POSITION_CHANGE_PHONE_BY_QUESTION = 404;
	public static final int POSITION_CHANGE_PHONE = 405;
	/**
	 * Pages outside the tabs and the security groups. Only buttons inside other pages lead to
	 * them.
	 */
	public static final int POSITION_FREED_BACK = 100;
	public static final int POSITION_MSG_DETAIL = 101;
	public static final int POSITION_RESET = 102;
	public static final int POSITION_CHARGE = 109;
	public static final int POSITION_CONSUME = 110;
	
	/**
	 * Current page id. It starts at POSITION_INFO to match the info view the constructor leaves
	 * visible. Network callbacks read it when they finish, so if the page changes while a request
	 * runs, a different toast and next page are chosen.
	 */
	public int mPosition = 0;
	/**
	 * Page shown before the latest toPage call. onBack goes back to it from detail and
	 * verification pages. Only one step is kept, and toPage overwrites it each time.
	 */
	private int mLastPositon = 0;
	/**
	 * Busy flags, one per submit action. Each click handler returns early while its flag is set,
	 * sets it before starting its request, and clears it afterwards. This stops a second tap from
	 * sending a second request.
	 */
	private boolean mIsFreedbacking = false;
	private boolean mIsResetViewing = false;
	private boolean mIsPayChangeing = false;
	private boolean mIsPaySeting = false;
	private boolean mIsQuestioning = false;
	private boolean mIsPhoning = false;
	private boolean mIsBindPhoning = false;
	private boolean mIsProvingQuestioning = false;
	
	/**
	 * The content view now visible. Every show method hides it and then stores the view it is
	 * showing, which keeps exactly one content page visible.
	 */
	private InfoTitle mTitle;
	private View mLastView;
	private InfoView mInfoView;
	private MsgDetailView mMsgDetailView;
	private FreedbackView mFreedbackView;
	private ResetView mResetView;
	private MoreView mMoreView;
	private PayPasswordResetView mPayPasswordChangeView;
	private PayPasswordSetView mPayPasswordSetView;
	private ListView mIndexListView;
	private ListView mMsgListView;
	private BindQuestionView mBindQuestionView;
	private BindPhoneView mBindPhoneView;
	private ChooseView mChooseView;
	private ProvingQuestionView mProvingQuestionView;
	private ChargeHistoryView mChargeHistoryView;
	private ConsumeHistoryView mConsumeHistoryView;
	/**
	 * Current user record. It starts from Util_2.getUserTO, is replaced by a successful loadData,
	 * and is changed in place by successful submits before onUserInfoLoaded redraws it.
	 */
	private UserTO mUser;
	/**
	 * Phone number taken when a code is requested. The bind success path later masks it into
	 * memberNum, so the request-code step must run first.
	 */
	private String mPhone;
	private Context mContext;
	private CallbackListener mListener;
	/**
	 * Builds the tab bar and then the info page, so the tab bar sits on top in this vertical
	 * layout. It applies onPort or onLand and starts the user info request. Every other page view
	 * is created only on its first visit.
	 */
	public InfoLayout(Context context,CallbackListener listener) {
		super(context);
		mContext = context;
		mListener = listener;
		// Read before initInfo, which uses userName and mid from this record.
		mUser = Util_2.getUserTO(mContext);
		this.setOrientation(VERTICAL);
		this.setBackgroundColor(Util_2.getColor(mContext, "dcn_info_bg"));
		this.initTitle();
		this.initInfo();
		// Util_2.isProt chooses between onPort and onLand. Both use mTitle and mInfoView, so this
		// must come after initTitle and initInfo.
		if(Util_2.isProt(mContext)){
			onPort();
		}else{
			onLand();
		}
		this.mLastView = mInfoView;
		// The info view stays in its loading state until the callback of loadData switches it to
		// info or retry.
		loadData();
	}
	
	/**
	 * Adds the tab bar as the first child. Each of the four tabs calls toPage with the same
	 * constant that names the tab.
	 */
	private void initTitle() {
		mTitle = new InfoTitle(mContext);
		mTitle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		this.addView(mTitle);	
		mTitle.setOnClickListener(POSITION_INFO, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_INFO);
			}
		});
		
		mTitle.setOnClickListener(POSITION_MSG, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_MSG);
			}
		});
		
		mTitle.setOnClickListener(POSITION_INDEX, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_INDEX);
			}
		});
		
		mTitle.setOnClickListener(POSITION_MORE, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_MORE);
			}
		});
		
	}
	
	/**
	 * Creates the info page, which is always present and is never created lazily. It fills the
	 * user name and id from the stored user record and wires the retry button to loadData, so a
	 * failed fetch can be run again.
	 */
	private void initInfo() {
		mInfoView = new InfoView(mContext);
		mInfoView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		this.addView(mInfoView);
		mInfoView.setUser(mUser.userName);
		// mid is shown as a decimal string, so 1024 becomes "1024".
		mInfoView.setId(Long.toString(mUser.mid));
		mInfoView.setOnRetryButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadData();
			}
		});
		// Makes the info view the first page that toPage will hide.
		this.mLastView = mInfoView;
	}

	/**
	 * Runs on the first visit to the more tab. Its button opens the feedback page, and
	 * mLastPositon then holds POSITION_MORE, so back from feedback returns here.
	 */
	private void initMoreView() {
		mMoreView = new MoreView(mContext);
		mMoreView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mMoreView);
		mMoreView.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_FREED_BACK);
			}
		});
		
	}
	
	/**
	 * Builds the feedback page and its send action. The message text, mid and token go into a
	 * single request.
	 */
	private void initFreedback() {
		mFreedbackView = new FreedbackView(mContext);
		mFreedbackView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mFreedbackView);
		// The keyboard is hidden before onBack so it does not stay open over the page shown next.
		mFreedbackView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFreedbackView.hideKeyboard();
				onBack();
			}
		});
		mFreedbackView.setOnSendListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: busy flag, network, login token, then non-empty text.
				// Any failure stops here and sends nothing.
				if (mIsFreedbacking) {
					return;
				}
				if(!Util_2.checkNet(mContext)){
					return;
				}
				// An empty token stops the send with a toast saying the user is not logged in.
				if(TextUtils.isEmpty(mUser.token)){
					Util_2.showToast(mContext, "还没有登录...");
					return;
				}
				String message = mFreedbackView.getFreedbackText();
				if(TextUtils.isEmpty(message)){
					Util_2.showToast(mContext, "请输入反馈信息...");
					return;
				}
				mIsFreedbacking = true;
				Uri uri = UriHelper.getFreedbackUri(mUser.mid,mUser.token, message);
				Util_2.showToast(mContext, "正在发送反馈信息...");
				// This callback runs after the page has already switched back to more, so its
				// toasts appear over that page.
				ResModel model = new ResModel(uri,false, new DataCallback<ResTO>() {
					@Override
					public void onFailure(Throwable th) {
						// A null Throwable is reported as an Error with an empty message. The same
						// pattern repeats in every request below.
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
					}
					@Override
					public void onSuccess(ResTO data) {
						// A reply counts as an error when errorMsg is non-null or errorCode is
						// positive. With errorCode 0 and errorMsg null it is a success. With
						// errorCode 0 and errorMsg "" it is still an error, and the generic
						// failure toast is shown because the message is empty.
						if(data.errorMsg != null || data.errorCode > 0){
							if (!TextUtils.isEmpty(data.errorMsg)) {
								Util_2.showToast(mContext, data.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，反馈信息发送失败...");
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode,data.errorMsg));
							}
						}else{
							Util_2.showToast(mContext, "反馈信息发送成功！");
						}
						mIsFreedbacking = false;
					}
				});
				model.load();
				// The page goes back to more right after the request starts, without waiting for
				// the reply.
				toPage(POSITION_MORE);
				mIsFreedbacking = false;
			}
		});
	}
	
	/**
	 * Builds the index list. IndexAdapter gets the user and listener and fills the rows; this
	 * layout adds no item click handling.
	 */
	private void initIndexView() {
		mIndexListView = new ListView(mContext);
		// A zero fading edge and a transparent cache color hint let the layout's own background
		// color show behind the list while it scrolls.
		mIndexListView.setFadingEdgeLength(0);
		mIndexListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		// The divider drawable is found by resource name through Util_2.getDrawableId.
		mIndexListView.setDivider(mContext.getResources().getDrawable(Util_2.getDrawableId(mContext,"dcn_line_listview")));
		mIndexListView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mIndexListView);
		IndexAdapter adapter = new IndexAdapter(mContext,mUser,mListener);
		mIndexListView.setAdapter(adapter);
	}
	
	/**
	 * Builds the message list. Tapping a row opens its detail page.
	 */
	private void initMsgView() {
		mMsgListView = new ListView(mContext);
		mMsgListView.setFadingEdgeLength(0);
		mMsgListView.setCacheColorHint(Color.argb(0, 0, 0, 0));
		mMsgListView.setDivider(mContext.getResources().getDrawable(Util_2.getDrawableId(mContext,"dcn_line_listview")));
		mMsgListView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mMsgListView);
		// Declared final so the item listener below can reach the adapter.
		final MsgAdapter adapter = new MsgAdapter(mContext,mUser,mListener);
		mMsgListView.setAdapter(adapter);
		mMsgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// getTo can return null for a row, and then the tap does nothing.
				MsgTO msg = (MsgTO) adapter.getTo(position);
				if(msg != null){
					// toPage runs first because it creates mMsgDetailView on the first visit.
					// Calling setMsgTO before it would hit a null field the first time.
					toPage(InfoLayout.POSITION_MSG_DETAIL);
					mMsgDetailView.setMsgTO(msg);
				}
			}
		});
		
	}
	
	/**
	 * Builds the detail page. Its back button returns to mLastPositon, which is the message list
	 * when the page was opened from there.
	 */
	private void initMsgDetailView() {
		mMsgDetailView = new MsgDetailView(mContext);
		mMsgDetailView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mMsgDetailView);
		mMsgDetailView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}
	
	/**
	 * Builds the login password change page, which is opened from the first info row.
	 */
	private void initResetView() {
		mResetView = new ResetView(mContext);
		mResetView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mResetView);
		mResetView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mResetView.hideKeyboard();
				onBack();
			}
		});
		mResetView.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: busy flag, network, old password present and at least 6
				// characters, new password present and at least 6 characters, and the two
				// passwords different. Old "abc123" with new "abc123" passes every check except
				// the last.
				if (mIsResetViewing) {
					return;
				}
				if (!Util_2.checkNet(mContext)) {
					return;
				}
				String oldPwd = mResetView.getOldPwd();
				// Declared final because onSuccess saves it after the server accepts it.
				final String newPwd = mResetView.getNewPwd();
				if(TextUtils.isEmpty(oldPwd)){
					Util_2.showToast(mContext, "请输入旧密码...");
					return;
				}
				if(oldPwd.length() < 6){
					Util_2.showToast(mContext, "请输入6位以上的旧密码...");
					return;
				}
				if(TextUtils.isEmpty(newPwd)){
					Util_2.showToast(mContext, "请输入新密码...");
					return;
				}
				if(newPwd.length() < 6){
					Util_2.showToast(mContext, "请输入6位以上的新密码...");
					return;
				}
				if(newPwd.equals(oldPwd)){
					Util_2.showToast(mContext, "请不要输入相同的密码...");
					return;
				}
				mIsResetViewing = true;
				mResetView.hideKeyboard();
				Util_2.showToast(mContext, "正在修改密码，请稍候...");
				// The request carries the mid, the token and both passwords.
				Uri url = UriHelper.getResetPasswordUri(mUser.mid,mUser.token,oldPwd,newPwd);
				ResModel model = new ResModel(url, false,new DataCallback<ResTO>() {
					@Override
					public void onFailure(Throwable th) {
						Util_2.showToast(mContext, "很抱歉，修改失败,请重新尝试一次");
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
						mIsResetViewing = false;
					}
					@Override
					public void onSuccess(ResTO data) {
						if(data.errorMsg != null || data.errorCode > 0){
							if (!TextUtils.isEmpty(data.errorMsg)) {
								// Server messages get a leading space and a long toast here.
								Util_2.showToastLong(mContext, " "+data.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，修改失败,请重新尝试一次...");
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode,data.errorMsg));
							}
						}else{
							Util_2.showToast(mContext, "密码已修改成功！");
							// After the server accepts, the new password is also saved for this
							// mid through DatabaseUtil.updateUserPassword, and the page returns to
							// info.
							DatabaseUtil.getInstance(mContext).updateUserPassword(mUser.mid,newPwd);
							mResetView.hideKeyboard();
							toPage(POSITION_INFO);
						}
						mIsResetViewing = false;
					}
				});
				model.load();
			}
		});
	}

	
	/**
	 * The history view gets the user and listener directly. This layout only wires its back button
	 * to onBack.
	 */
	private void initChargeView(){
		mChargeHistoryView = new ChargeHistoryView(mContext, mUser, mListener);
		mChargeHistoryView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mChargeHistoryView);
		mChargeHistoryView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}
	
	/**
	 * Same structure as the charge page, for consumption history.
	 */
	private void initConsumeView(){
		mConsumeHistoryView = new ConsumeHistoryView(mContext, mUser, mListener);
		mConsumeHistoryView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mConsumeHistoryView);
		mConsumeHistoryView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
	}
	
	/**
	 * Builds the pay password change page. It is reached only after a phone or question check has
	 * passed.
	 */
	private void initPayChangeView() {
		mPayPasswordChangeView = new PayPasswordResetView(mContext);
		mPayPasswordChangeView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mPayPasswordChangeView);
		mPayPasswordChangeView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPayPasswordChangeView.hideKeyboard();
				onBack();
			}
		});
		mPayPasswordChangeView.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsPayChangeing){
					return;
				}
				if(!Util_2.checkNet(mContext)){
					return;
				}
				// Declared final because onSuccess reads it to decide whether a pay password is
				// now set.
				final String p = mPayPasswordChangeView.getPayPwd();
				String pr = mPayPasswordChangeView.getPayPwdReset();
				// An empty first entry skips the length check, so an empty pair goes to the
				// server. A non-empty entry needs at least 6 characters and must equal the repeat;
				// "123456" with "123465" stops with a mismatch toast.
				if(!TextUtils.isEmpty(p) && p.length() < 6){
					Util_2.showToast(mContext, "请输入6位以上的支付密码...");
					return;
				}
				if(!p.equals(pr)){
					Util_2.showToast(mContext, "两次输入不同...");
					return;
				}
				mIsPayChangeing = true;
				Util_2.showToast(mContext, "正在修改支付密码，请稍候...");
				// Uses the same set-pay-password URI as initPaySetView.
				Uri uri = UriHelper.getSetPayPasswordUri(mUser.mid,mUser.token, p);
				ResModel model = new ResModel(uri, false,new DataCallback<ResTO>() {

					@Override
					public void onFailure(Throwable th) {
						Util_2.showToast(mContext, "很抱歉，修改失败,请重新尝试一次...");
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
						mIsPayChangeing = false;
					}

					@Override
					public void onSuccess(ResTO data) {
						if(data.errorMsg != null || data.errorCode > 0){
							if (!TextUtils.isEmpty(data.errorMsg)) {
								Util_2.showToastLong(mContext, " "+data.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，修改失败,请重新尝试一次...");
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode,data.errorMsg));
							}
						}else{
							// The flag follows the entry that was sent: an empty entry clears
							// isPayPassword and shows the removal message, and any other entry
							// shows the change message.
							mUser.isPayPassword = !TextUtils.isEmpty(p);
							if(mUser.isPayPassword){
								Util_2.showToast(mContext, "支付密码已修改成功！");
							}else{
								Util_2.showToast(mContext, "支付密码已注销成功！");
							}
							// Redraws the rows from the changed mUser, so the pay security row
							// shows its new title and click target before the page returns to
							// info.
							onUserInfoLoaded(mUser);
							mPayPasswordChangeView.hideKeyboard();
							toPage(POSITION_INFO);
						}
						mIsPayChangeing = false;
					}
				});
				model.load();
			}
		});
	}
	
	/**
	 * Builds the page for setting a first pay password. Only the info row does this, and only
	 * while isPayPassword is false.
	 */
	private void initPaySetView() {
		mPayPasswordSetView = new PayPasswordSetView(mContext);
		mPayPasswordSetView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mPayPasswordSetView);
		mPayPasswordSetView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPayPasswordSetView.hideKeyboard();
				onBack();
			}
		});
		mPayPasswordSetView.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsPaySeting){
					return;
				}
				if(!Util_2.checkNet(mContext)){
					return;
				}
				// Both entries must be non-empty, the first must have at least 6 characters, and
				// the repeat must equal it. Unlike the change page, an empty entry is refused
				// here.
				String p1 = mPayPasswordSetView.getPwd();
				String p2 = mPayPasswordSetView.getRePwd();
				if(TextUtils.isEmpty(p1)){
					Util_2.showToast(mContext, "请输入支付密码...");
					return;
				}
				if(p1.length() < 6){
					Util_2.showToast(mContext, "请输入6位以上的支付密码...");
					return;
				}
				if(TextUtils.isEmpty(p2)){
					Util_2.showToast(mContext, "请输入重复密码...");	
					return;
				}
				if(!p2.equals(p1)){
					Util_2.showToast(mContext, "两次输入不同...");
					return;
				}
				mIsPaySeting = true;
				mPayPasswordSetView.hideKeyboard();
				Util_2.showToast(mContext, "正在设置支付密码，请稍候...");
				Uri uri = UriHelper.getSetPayPasswordUri(mUser.mid,mUser.token, p1);
				ResModel model = new ResModel(uri, false,new DataCallback<ResTO>() {
					@Override
					public void onFailure(Throwable th) {
						Util_2.showToast(mContext, "很抱歉，设置失败,请重新尝试一次...");
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
						mIsPaySeting = false;
					}
					@Override
					public void onSuccess(ResTO data) {
						if(data.errorMsg != null || data.errorCode > 0){
							if (!TextUtils.isEmpty(data.errorMsg)) {
								Util_2.showToastLong(mContext, " "+data.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，设置失败,请重新尝试一次...");
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode,data.errorMsg));
							}
						}else{
							Util_2.showToast(mContext, "支付密码已设置成功！");
							// Marks the pay password as set on the stored record and redraws,
							// without reloading user info from the server.
							mUser.isPayPassword = true;
							onUserInfoLoaded(mUser);
							mPayPasswordSetView.hideKeyboard();
							toPage(POSITION_INFO);
						}
						mIsPaySeting = false;
					}
				});
				model.load();
			}
		});
	}
	
	/**
	 * One page serves both binding and changing the security question. mPosition picks the
	 * progress, failure and success toasts, and both cases send the same request.
	 */
	private void  initQuestionView(){
		mBindQuestionView = new BindQuestionView(mContext);
		mBindQuestionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mBindQuestionView);
		mBindQuestionView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBindQuestionView.hideKeyboard();
				onBack();
			}
		});
		mBindQuestionView.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The list and keyboard are hidden on every tap, before the busy check, so they
				// close even when the tap is ignored.
				mBindQuestionView.hideListView();
				mBindQuestionView.hideKeyboard();
				if(mIsQuestioning){
					return;
				}
				if (!Util_2.checkNet(mContext)) {
					return;
				}
				final String q = mBindQuestionView.getQuestin();
				String a = mBindQuestionView.getAnswer();
				if(TextUtils.isEmpty(q)){
					Util_2.showToast(mContext, "请输入密保问题...");
					return;
				}
				if(TextUtils.isEmpty(a)){
					Util_2.showToast(mContext, "请输入密保答案...");
					return;
				}
				// The answer must be 3 to 16 characters long, inclusive: "ab" fails, "abc" passes,
				// and 17 characters fail.
				if(a.length() < 3 || a.length() > 16){
					Util_2.showToast(mContext, "请输入3-16位密保答案...");
					return;
				}
				mIsQuestioning = true;
				mBindQuestionView.hideKeyboard();
				// toPage sends only POSITION_BIND_QUESTION and POSITION_CHANGE_QUESTION to this
				// page, so these two cases cover every way it is reached.
				switch (mPosition) {
				case POSITION_BIND_QUESTION:
					Util_2.showToast(mContext, "正在绑定密保，请稍候...");
					break;
				case POSITION_CHANGE_QUESTION:
					Util_2.showToast(mContext, "正在修改密保，请稍候...");
					break;
				default:
					break;
				}
				
				Uri uri = UriHelper.getBindQuestionUri(mUser.mid,mUser.token, q, a);
				
				ResModel model = new ResModel(uri, false,new DataCallback<ResTO>() {
					@Override
					public void onFailure(Throwable th) {
						switch (mPosition) {
						case POSITION_BIND_QUESTION:
							Util_2.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
							break;
						case POSITION_CHANGE_QUESTION:
							Util_2.showToast(mContext, "很抱歉，修改失败，请重试一次...");
							break;
						default:
							break;
						}
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
						mIsQuestioning = false;
					}

					@Override
					public void onSuccess(ResTO data) {
						if(data.errorMsg != null || data.errorCode > 0){
							if (!TextUtils.isEmpty(data.errorMsg)) {
								Util_2.showToast(mContext, data.errorMsg);
							} else {
								switch (mPosition) {
								case POSITION_BIND_QUESTION:
									Util_2.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
									break;
								case POSITION_CHANGE_QUESTION:
									Util_2.showToast(mContext, "很抱歉，修改失败，请重试一次...");
									break;
								default:
									break;
								}
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode,data.errorMsg));
							}
						}else{
							switch (mPosition) {
							case POSITION_BIND_QUESTION:
								Util_2.showToast(mContext, "绑定成功!");
								break;
							case POSITION_CHANGE_QUESTION:
								Util_2.showToast(mContext, "修改成功!");
								break;
							default:
								break;
							}
							// The new question is stored on the record, so the info row shows it
							// as bound and later choose and proving pages display it.
							mUser.question = q;
							onUserInfoLoaded(mUser);
							mBindQuestionView.hideKeyboard();
							toPage(POSITION_INFO);
						}
						mIsQuestioning = false;
					}
				});
				model.load();
				
			}
		});
	}
	
	/**
	 * One page serves bind, change, and the three phone verification ids. mPosition decides which
	 * request a tap sends and which page comes next.
	 */
	private void initPhoneView(){
		mBindPhoneView = new BindPhoneView(mContext);
		mBindPhoneView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mBindPhoneView);
		mBindPhoneView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mBindPhoneView.hideKeyboard();
				onBack();
			}
		});
		// The request-code control is enabled only while the phone field has text, and disabled
		// again when it is emptied.
		mBindPhoneView.getPhoneEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			@Override
			public void afterTextChanged(Editable s) {
				String p = mBindPhoneView.getPhone();
				if(p != null && p.length() > 0){
					mBindPhoneView.setProvingAble(true);
				}else{
					mBindPhoneView.setProvingAble(false);
				}
			}
		});
		
		mBindPhoneView.setProvingListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsPhoning) {
					return;
				}

				if (!Util_2.checkNet(mContext)) {
					return;
				}
				// Kept in a field because the bind success path later masks this number.
				mPhone = mBindPhoneView.getPhone();
				if (TextUtils.isEmpty(mPhone)) {
					Util_2.showToast(mContext, "请输入手机号码...");
					return;
				}

				if (!Util_2.isPhone(mPhone)) {
					Util_2.showToast(mContext, "请输入正确的手机号码...");
					return;
				}
				mIsPhoning = true;
				Util_2.showToast(mContext, "正在发送验证码，请稍候...");
				Uri uri = null;
				// Bind and change pages request a code for the entered number and send the token.
				// Verification pages request a code for the bound phone with the mid and number
				// only.
				if (mPosition == POSITION_BIND_PHONE
						|| mPosition == POSITION_CHANGE_PHONE) {
					uri = UriHelper.getPhoneCodeUri(mUser.mid, mPhone, mUser.token);
				} else {
					uri = UriHelper.getBindedPhoneCodeUri(mUser.mid, mPhone);
				}

				ResModel model = new ResModel(uri, false,new DataCallback<ResTO>() {
					@Override
					public void onFailure(Throwable th) {
						Util_2.showToast(mContext, "很抱歉，发送失败，请重试一次...");
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
						mIsPhoning = false;
					}
					@Override
					public void onSuccess(ResTO data) {
						if (data.errorMsg != null || data.errorCode > 0) {
							if (!TextUtils.isEmpty(data.errorMsg)) {
								Util_2.showToast(mContext, data.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，发送失败，请重试一次...");
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode, data.errorMsg));
							}

						} else {
							Util_2.showToast(mContext, "验证码已经发送，请注意查收。");
						}
						mIsPhoning = false;
					}
				});
				model.load();
			}
		});
		
		mBindPhoneView.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsBindPhoning){
					return;
				}
				if (!Util_2.checkNet(mContext)) {
					return;
				}
				
				String code = mBindPhoneView.getCode();
				if(TextUtils.isEmpty(code)){
					Util_2.showToast(mContext, "请输入验证码...");
					return;
				}
				// The code must be exactly six digits: "012345" passes, while "12345" and "12a456"
				// fail.
				if (!code.matches("^[0-9]{6}$")) {
					Util_2.showToastLong(mContext, "请输入六位数字...");
					return;
				}
				
				mIsBindPhoning = true;
				mBindPhoneView.hideKeyboard();
				Uri uri = null;
				// Bind and change pages send the code with the token. Verification pages send it
				// through the same URI builder the question proving page uses, with null in the
				// slot where that page passes its answer.
				if(mPosition == POSITION_BIND_PHONE
						|| mPosition == POSITION_CHANGE_PHONE){
					uri = UriHelper.getBindPhoneUri(mUser.mid,mUser.token, code);
				}else{
					uri = UriHelper.getChangePhoneProvingUri(mUser.mid,null, code);
				}
				ResModel model = new ResModel(uri, false,new DataCallback<ResTO>() {
					
					@Override
					public void onFailure(Throwable th) {
						// The toast depends only on the page group. Verification pages and the
						// change page share the rebind failure message, and the bind page has its
						// own.
						switch (mPosition) {
						case POSITION_CHANGE_QUESTION_BY_PHONE:
						case POSITION_CHANGE_PAY_PWD_BY_PHONE:
						case POSITION_CHANGE_PHONE_BY_PHONE:
							Util_2.showToast(mContext, "很抱歉，换绑失败，请重试一次...");
							break;
						case POSITION_BIND_PHONE:
							Util_2.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
							break;
						case POSITION_CHANGE_PHONE:
							Util_2.showToast(mContext, "很抱歉，换绑失败，请重试一次...");
							break;
						default:
							break;
						}
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
						mIsBindPhoning = false;
					}
					@Override
					public void onSuccess(ResTO data) {
						if(data.errorMsg != null || data.errorCode > 0){
							if (!TextUtils.isEmpty(data.errorMsg)) {
								Util_2.showToast(mContext, data.errorMsg);
							} else {
								switch (mPosition) {
								case POSITION_CHANGE_QUESTION_BY_PHONE:
								case POSITION_CHANGE_PAY_PWD_BY_PHONE:
								case POSITION_CHANGE_PHONE_BY_PHONE:
									Util_2.showToast(mContext, "很抱歉，换绑失败，请重试一次...");
									break;
								case POSITION_BIND_PHONE:
									Util_2.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
									break;
								case POSITION_CHANGE_PHONE:
									Util_2.showToast(mContext, "很抱歉，换绑失败，请重试一次...");
									break;
								default:
									break;
								}
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode, data.errorMsg));
							}
						}else{
							// On success, a verification page moves on to its change page. Bind
							// and change pages finish instead: they mark the phone bound, update
							// memberNum, redraw and return to info.
							switch (mPosition) {
							case POSITION_CHANGE_QUESTION_BY_PHONE:
								Util_2.showToast(mContext, "验证成功，继续换绑新密保问题！");
								toPage(POSITION_CHANGE_QUESTION);
								break;
							case POSITION_CHANGE_PAY_PWD_BY_PHONE:
								Util_2.showToast(mContext, "验证成功，继续修改支付密码！");
								toPage(POSITION_CHANGE_PAY_PWD);
								break;
							case POSITION_BIND_PHONE:
							case POSITION_CHANGE_PHONE:
								if(mPosition == POSITION_BIND_PHONE){
									Util_2.showToast(mContext, "绑定手机号码成功！");
								}else{
									Util_2.showToast(mContext, "换绑手机号码成功！");
								}
								mUser.isBindMobile = true;
								// Masks the number as its first three characters, four asterisks
								// and characters 8 to 11, so "12345678901" becomes "123****8901".
								// substring(7, 11) needs mPhone to have at least 11 characters.
								mUser.memberNum = mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
								mBindPhoneView.hideKeyboard();
								onUserInfoLoaded(mUser);
								toPage(POSITION_INFO);
								break;
							case POSITION_CHANGE_PHONE_BY_PHONE:
								Util_2.showToast(mContext, "验证成功，继续绑定新手机号码！");
								toPage(POSITION_CHANGE_PHONE);
								break;
							default:
								break;
							}
						}
						mIsBindPhoning = false;
					}
				});
				model.load();
			}
		});
	}
	
	/**
	 * Builds the page that checks the stored security question. A correct answer leads to the
	 * change page chosen by mPosition.
	 */
	private void initProvingQuestionView(){
		mProvingQuestionView = new ProvingQuestionView(mContext);
		mProvingQuestionView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mProvingQuestionView);
		mProvingQuestionView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mProvingQuestionView.hideKeyboard();
				onBack();
			}
		});
		mProvingQuestionView.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mIsProvingQuestioning) {
					return;
				}
				
				// Declared final, though only the URI builder below reads it.
				final String a = mProvingQuestionView.getAnswer();
				if (TextUtils.isEmpty(a)) {
					Util_2.showToast(mContext, "请输入密保答案...");
					return;
				}
				Util_2.showToast(mContext, "正在验证密保，请稍候...");
				mIsProvingQuestioning = true;
				Uri uri = null;
				if(mPosition == POSITION_CHANGE_PHONE_BY_QUESTION){
					uri = UriHelper.getChangePhoneProvingUri(mUser.mid,a,null);
				}else{
					uri = UriHelper.getChangePhoneProvingUri(mUser.mid,a,null);
				}
				// On success, the next page follows the current verification id: question, pay
				// password or phone change. Any other id only clears the busy flag.
				ResModel model = new ResModel(uri, false,new DataCallback<ResTO>() {
					@Override
					public void onFailure(Throwable th) {
						Util_2.showToast(mContext, "很抱歉，验证失败,请重新尝试一次...");
						if (mListener != null) {
							String errorMessage = "";
							if (th != null) {
								errorMessage = th.getMessage();
							}
							mListener.onError(new Error(errorMessage));
						}
						mIsProvingQuestioning = false;
					}
					@Override
					public void onSuccess(ResTO data) {
						if(data.errorMsg != null || data.errorCode > 0){
							if (!TextUtils.isEmpty(data.errorMsg)) {
								Util_2.showToastLong(mContext, " "+data.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，验证失败,请重新尝试一次...");
							}
							if (mListener != null) {
								mListener.onMemberCenterError(new DorrevikError(data.errorCode,data.errorMsg));
							}
						}else{
							if(mPosition == POSITION_CHANGE_QUESTION_BY_QUESTION){
								Util_2.showToast(mContext, "验证成功，继续换绑新密保问题！");
								toPage(POSITION_CHANGE_QUESTION);
							}else if(mPosition == POSITION_CHANGE_PAY_PWD_BY_QUESTION){
								Util_2.showToast(mContext, "验证成功，继续修改支付密码！");
								toPage(POSITION_CHANGE_PAY_PWD);
							}else if(mPosition == POSITION_CHANGE_PHONE_BY_QUESTION){
								Util_2.showToast(mContext, "验证成功，继续绑定新手机号码！");
								toPage(POSITION_CHANGE_PHONE);
							}
						}
						mIsProvingQuestioning = false;
					}
				});
				model.load();
			}
		});
	}
	
	/**
	 * Builds the page where the user picks phone or question verification for a change.
	 */
	private void initChooseView(){
		mChooseView = new ChooseView(mContext);
		mChooseView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		this.addView(mChooseView);
		mChooseView.setOnBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBack();
			}
		});
		mChooseView.setOnButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The target depends on both the selection and the current choose page. For
				// example, POSITION_CHANGE_PAY_PWD_CHOOSE with phone selected goes to
				// POSITION_CHANGE_PAY_PWD_BY_PHONE, and with question selected it goes to
				// POSITION_CHANGE_PAY_PWD_BY_QUESTION.
				if(mChooseView.isPhone()){
					if(mPosition == POSITION_CHANGE_PAY_PWD_CHOOSE){
						toPage(POSITION_CHANGE_PAY_PWD_BY_PHONE);
					}else if(mPosition == POSITION_CHANGE_PHONE_CHOOSE){
						toPage(POSITION_CHANGE_PHONE_BY_PHONE);
					}else if(mPosition == POSITION_CHANGE_QUESTION_CHOOSE){
						toPage(POSITION_CHANGE_QUESTION_BY_PHONE);
					}
					
				}else{
					if(mPosition == POSITION_CHANGE_PAY_PWD_CHOOSE){
						toPage(POSITION_CHANGE_PAY_PWD_BY_QUESTION);
					}else if(mPosition == POSITION_CHANGE_PHONE_CHOOSE){
						toPage(POSITION_CHANGE_PHONE_BY_QUESTION);
					}else if(mPosition == POSITION_CHANGE_QUESTION_CHOOSE){
						toPage(POSITION_CHANGE_QUESTION_BY_QUESTION);
					}
				}
			}
		});
	}
	
	/**
	 * Every show method follows the same steps: create the view on first use, hide the previous
	 * page, store the new one in mLastView and make it visible. The tab bar stays visible only on
	 * the four tab pages, here and in showMsg, showIndex and showMore.
	 */
	private void showInfo() {
		mInfoView.setVisibility(VISIBLE);
		mTitle.setVisibility(View.VISIBLE);
		mLastView.setVisibility(View.GONE);
		mLastView = mInfoView;
	}
	
	/**
	 * Builds the message list on the first visit, so its adapter is created only then.
	 */
	private void showMsg(){
		if(mMsgListView == null){
			initMsgView();
		}
		mTitle.setVisibility(View.VISIBLE);
		mLastView.setVisibility(View.GONE);
		mLastView = mMsgListView;
		mMsgListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the tab bar; the detail page has its own back button.
	 */
	private void showMsgDetail(){
		if(mMsgDetailView == null){
			initMsgDetailView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mMsgDetailView;
		mMsgDetailView.setVisibility(View.VISIBLE);
	}
	
	private void showIndex() {
			if (mIndexListView == null) {
					initIndexView();
			}
			mTitle.setVisibility(View.VISIBLE);
			mLastView.setVisibility(View.GONE);
			mLastView = mIndexListView;
			mIndexListView.setVisibility(VISIBLE);
	}
	
	private void showMore() {
			if (mMoreView == null) {
					initMoreView();
			}
			mTitle.setVisibility(View.VISIBLE);
			mLastView.setVisibility(View.GONE);
			mLastView = mMoreView;
			mMoreView.setVisibility(VISIBLE);
	}
	
	/**
	 * onShow runs on every visit, before the page becomes visible, not just when the view is
	 * created.
	 */
	private void showFreedback() {
			if (mFreedbackView == null) {
					initFreedback();
			}
			mFreedbackView.onShow();
			mTitle.setVisibility(View.GONE);
			mLastView.setVisibility(View.GONE);
			mLastView = mFreedbackView;
			mFreedbackView.setVisibility(VISIBLE);
	}
	
	/**
	 * Same pattern as showFreedback: onShow runs each time the page opens.
	 */
	private void showReset() {
			if (mResetView == null) {
					initResetView();
			}
			mResetView.onShow();
			mTitle.setVisibility(View.GONE);
			mLastView.setVisibility(View.GONE);
			mLastView = mResetView;
			mResetView.setVisibility(VISIBLE);
	}
	
	/**
	 * Hides the tab bar; the history view's back button returns to info through onBack's default
	 * case.
	 */
	private void showCharge() {
		if (mChargeHistoryView == null) {
				initChargeView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mChargeHistoryView;
		mChargeHistoryView.setVisibility(VISIBLE);
}
	
	private void showConsume() {
		if (mConsumeHistoryView == null) {
				initConsumeView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mConsumeHistoryView;
		mConsumeHistoryView.setVisibility(VISIBLE);
}
	
	/**
	 * Here the new page is made visible before the old one is hidden. The result is the same as in
	 * the other show methods.
	 */
	private void showPayChange(){
		if(mPayPasswordChangeView == null){
			initPayChangeView();
		}
		mPayPasswordChangeView.onShow();
		mPayPasswordChangeView.setVisibility(View.VISIBLE);
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mPayPasswordChangeView;
	}
	
	private void showPaySet(){
		if(mPayPasswordSetView == null){
			initPaySetView();
		}
		mPayPasswordSetView.onShow();
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mPayPasswordSetView;
		mPayPasswordSetView.setVisibility(View.VISIBLE);
	}
	
	/**
	 * toPage has already updated mPosition, so the mode chosen here matches the page just
	 * requested.
	 */
	private void showQuestion(){
		if(mBindQuestionView == null){
			initQuestionView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mBindQuestionView;
		mBindQuestionView.setVisibility(View.VISIBLE);
		switch (mPosition) {
		case POSITION_BIND_QUESTION:
			mBindQuestionView.showBind();
			break;
		case POSITION_CHANGE_QUESTION:
			mBindQuestionView.showChange();
			break;
		default:
			break;
		}	
	}
	
	/**
	 * One view serves five page ids, and mPosition picks its mode.
	 * POSITION_CHANGE_PHONE_BY_QUESTION goes to showProvingQuestion instead.
	 */
	private void showPhone(){
		if(mBindPhoneView == null){
			initPhoneView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mBindPhoneView;
		mBindPhoneView.setVisibility(View.VISIBLE);
		switch (mPosition) {
		case POSITION_CHANGE_QUESTION_BY_PHONE:
			mBindPhoneView.showQuestionProving();
			break;
		case POSITION_CHANGE_PAY_PWD_BY_PHONE:
			mBindPhoneView.showPayPwdProving();
			break;
		case POSITION_BIND_PHONE:
			mBindPhoneView.showBind();
			break;
		case POSITION_CHANGE_PHONE_BY_PHONE:
			mBindPhoneView.showPhoneProving();
			break;
		case POSITION_CHANGE_PHONE:
			mBindPhoneView.showChange();
			break;
		default:
			break;
		}
	}
	
	private void showProvingQuestion(){
		if(mProvingQuestionView == null){
			initProvingQuestionView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mProvingQuestionView;
		mProvingQuestionView.setVisibility(View.VISIBLE);
		// Shows the question stored in mUser.question, which initQuestionView updates after a
		// successful bind.
		mProvingQuestionView.setQuestion(mUser.question);
		if(mPosition == POSITION_CHANGE_QUESTION_BY_QUESTION){
			mProvingQuestionView.showChangeQuestion();
		}else if(mPosition == POSITION_CHANGE_PAY_PWD_BY_QUESTION){
			mProvingQuestionView.showChangePayPwd();
		}else if(mPosition == POSITION_CHANGE_PHONE_BY_QUESTION){
			mProvingQuestionView.showChangeQuestion();
		}
	}
	
	private void showChoose(){
		if(mChooseView == null){
			initChooseView();
		}
		mTitle.setVisibility(View.GONE);
		mLastView.setVisibility(View.GONE);
		mLastView = mChooseView;
		mChooseView.setVisibility(View.VISIBLE);
		// Both options are filled from mUser, the question and the masked memberNum, before the
		// mode is chosen from mPosition.
		mChooseView.setQuestion(mUser.question);
		mChooseView.setPhone(mUser.memberNum);
		if(mPosition == POSITION_CHANGE_PAY_PWD_CHOOSE){
			mChooseView.showPayPwd();
		}else if(mPosition == POSITION_CHANGE_PHONE_CHOOSE){
			mChooseView.showPhone();
		}else if(mPosition == POSITION_CHANGE_QUESTION_CHOOSE){
			mChooseView.showQusetion();
		}
	}
	
	/**
	 * Does nothing when p equals the current page, so tapping the active tab is ignored. Otherwise
	 * it saves the current id as the back target, stores p and passes it to the title before
	 * calling the show method. Several show methods read mPosition, so the order matters. An id
	 * with no case updates the fields and the title but leaves the visible view as it was.
	 */
	private void toPage(int p) {
		if (mPosition != p) {
			mLastPositon = mPosition;
			mPosition = p;
			mTitle.setPosition(p);
			switch (mPosition) {
			case POSITION_INFO:
				showInfo();
				break;
			case POSITION_MSG:
				showMsg();
				break;
			case POSITION_INDEX:
				showIndex();
				break;
			case POSITION_MORE:
				showMore();
				break;
			case POSITION_FREED_BACK:
				showFreedback();
				break;
			case POSITION_RESET:
				showReset();
				break;
			case POSITION_CHARGE:
				showCharge();
				break;
			case POSITION_CONSUME:
				showConsume();
				break;
			case POSITION_CHANGE_PAY_PWD:
				showPayChange();
				break;
			case POSITION_BIND_PAY_PWD:
				showPaySet();
				break;
			case POSITION_BIND_PHONE:
				showPhone();
				break;
			case POSITION_CHANGE_PHONE:
				showPhone();
				break;
			case POSITION_CHANGE_PHONE_CHOOSE:
				showChoose();
				break;
			case POSITION_CHANGE_PHONE_BY_PHONE:
				showPhone();
				break;
			case POSITION_CHANGE_PHONE_BY_QUESTION:
				showProvingQuestion();
				break;
			case POSITION_CHANGE_PAY_PWD_CHOOSE:
				showChoose();
				break;
			case POSITION_CHANGE_PAY_PWD_BY_PHONE:
				showPhone();
				break;
			case POSITION_CHANGE_PAY_PWD_BY_QUESTION:
				showProvingQuestion();
				break;
			case POSITION_BIND_QUESTION:
				showQuestion();
				break;
			case POSITION_CHANGE_QUESTION:
				showQuestion();
				break;
			case POSITION_CHANGE_QUESTION_CHOOSE:
				showChoose();
				break;
			case POSITION_CHANGE_QUESTION_BY_PHONE:
				showPhone();
				break;
			case POSITION_CHANGE_QUESTION_BY_QUESTION:
				showProvingQuestion();
				break;
			case POSITION_MSG_DETAIL:
				showMsgDetail();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Redraws the info table from a user record. Each row gets a title, button text and a click
	 * listener chosen by what the user has bound. It runs after loadData and after every
	 * successful security change.
	 */
	private void onUserInfoLoaded(final UserTO to) {		
		mInfoView.setTime(to.lastLoginTimeStr);
		mInfoView.getInfoTableView().getItem11().setButtonText("> 修改密码");
		mInfoView.getInfoTableView().getItem11().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_RESET);
			}
		});
		if(to.isBindMobile){
			mInfoView.getInfoTableView().getItem12().setTitle("绑定手机号码：已绑定");
			mInfoView.getInfoTableView().getItem12().setButtonText("> 更换手机");
			mInfoView.getInfoTableView().getItem12().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Changing the phone needs a choice of verification only when a question is
					// also bound; otherwise it goes straight to phone verification.
					if(!TextUtils.isEmpty(to.question)){
						toPage(POSITION_CHANGE_PHONE_CHOOSE);
					}else{
						toPage(POSITION_CHANGE_PHONE_BY_PHONE);
					}
				}
			});
		}else{
			mInfoView.getInfoTableView().getItem12().setTitle("绑定手机号码：未绑定");
			mInfoView.getInfoTableView().getItem12().setButtonText("> 立即绑定");
			mInfoView.getInfoTableView().getItem12().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPage(POSITION_BIND_PHONE);
				}
			});
		}
		
		if(!TextUtils.isEmpty(to.question)){
			mInfoView.getInfoTableView().getItem21().setTitle("绑定密保问题：已绑定");
			mInfoView.getInfoTableView().getItem21().setButtonText("> 更换密保");
			mInfoView.getInfoTableView().getItem21().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads mUser when the row is tapped, while the other rows read the record
					// passed in.
					if(mUser.isBindMobile){
						toPage(POSITION_CHANGE_QUESTION_CHOOSE);
					}else{
						toPage(POSITION_CHANGE_QUESTION_BY_QUESTION);
					}
				}
			});
		}else{
			mInfoView.getInfoTableView().getItem21().setTitle("绑定密保问题：未绑定");
			mInfoView.getInfoTableView().getItem21().setButtonText("> 立即绑定");
			mInfoView.getInfoTableView().getItem21().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPage(POSITION_BIND_QUESTION);
				}
			});
		}
		
		if (to.isPayPassword) {
			mInfoView.getInfoTableView().getItem22().setTitle("支付安全性：高");
			mInfoView.getInfoTableView().getItem22().setButtonText("> 修改密码");
			mInfoView.getInfoTableView().getItem22().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pay password change routing: with both phone and question bound it goes to
					// the choose page, with only a phone to phone verification, and with only a
					// question to question verification. With neither bound it shows a toast and
					// stays on the info page.
					if(!TextUtils.isEmpty(to.question) && to.isBindMobile){
						toPage(POSITION_CHANGE_PAY_PWD_CHOOSE);
					}else if(to.isBindMobile){
						toPage(POSITION_CHANGE_PAY_PWD_BY_PHONE);
					}else if(!TextUtils.isEmpty(to.question)){
						toPage(POSITION_CHANGE_PAY_PWD_BY_QUESTION);
					}else{
						Util_2.showToast(mContext, "请先绑定密保或手机号码...");
					}
					
				}
			});
		} else {
			mInfoView.getInfoTableView().getItem22().setTitle("支付安全性：差");
			mInfoView.getInfoTableView().getItem22().setButtonText("> 立即设置");
			mInfoView.getInfoTableView().getItem22().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toPage(POSITION_BIND_PAY_PWD);
				}
			});
		}
		
		if(to.chargeMoney > 0){

			// chargeMoney is divided by 100.0 for display, so 1550 shows as 15.5.
			mInfoView.getInfoTableView().getItem31().setTitle("最近充值：" + (to.chargeMoney / 100.0) + "元");
		}else{
			mInfoView.getInfoTableView().getItem31().setTitle("最近充值：0元");
		}
		mInfoView.getInfoTableView().getItem31().setButtonText("> 充值记录");
		mInfoView.getInfoTableView().getItem31().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_CHARGE);
			}
		});
		
		if(to.consumeMoney > 0){			
			// consumeMoney is multiplied by 100 and cut to an int, so 1.239 shows as 123.
			mInfoView.getInfoTableView().getItem32().setTitle("最近消费：" + (int)(to.consumeMoney * 100) + "乐豆");
		}else{
			mInfoView.getInfoTableView().getItem32().setTitle("最近消费：0乐豆");
		}
		
		mInfoView.getInfoTableView().getItem32().setButtonText("> 消费记录");
		mInfoView.getInfoTableView().getItem32().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toPage(POSITION_CONSUME);
			}
		});
		
		// The default icon is set first so it shows while Util_2.loadBitmap loads to.icon; the
		// same default is also passed to that call.
		mInfoView.getImageView().setImageBitmap(Util_2.getUserDefaultIcon(mContext));
		Util_2.loadBitmap(mContext, mInfoView.getImageView(),to.icon,Util_2.getUserDefaultIcon(mContext));
	}
	
	/**
	 * Returns true only on the info page, where it goes nowhere; on every other page it navigates
	 * and returns false. Detail and verification pages return to mLastPositon, and all others go
	 * to info. For example, POSITION_CHANGE_PHONE_BY_PHONE reached from the choose page returns to
	 * POSITION_CHANGE_PHONE_CHOOSE.
	 */
	public boolean onBack() {
		switch (mPosition) {
		case POSITION_INFO:
			return true;
		case POSITION_FREED_BACK:
			toPage(mLastPositon);
			break;
		case POSITION_MSG_DETAIL:
			toPage(mLastPositon);
			break;
		case POSITION_CHANGE_QUESTION_BY_PHONE:
			toPage(mLastPositon);
			break;
		case POSITION_CHANGE_QUESTION_BY_QUESTION:
			toPage(mLastPositon);
			break;
		case POSITION_CHANGE_PAY_PWD_BY_PHONE:
			toPage(mLastPositon);
			break;
		case POSITION_CHANGE_PAY_PWD_BY_QUESTION:
			toPage(mLastPositon);
			break;
		case POSITION_CHANGE_PHONE_BY_PHONE:
			toPage(mLastPositon);
			break;
		case POSITION_CHANGE_PHONE_BY_QUESTION:
			toPage(mLastPositon);
			break;
		default:
			toPage(POSITION_INFO);
			break;
		}
		return false;
	}

	/**
	 * mMoreView may still be null here because it is created on the first visit to the more tab.
	 */
	public void onPort() {
		mTitle.onPort();
		mInfoView.onPort();
		if (mMoreView != null) {
			mMoreView.onPort();
		}
	}

	public void onLand() {
		mTitle.onLand();
		mInfoView.onLand();
		if (mMoreView != null) {
			mMoreView.onLand();
		}
	}
	
	/**
	 * Fetches the user record. The loading state shows first, and a missing network or an empty
	 * token switches straight to retry without a request.
	 */
	private void loadData(){
		mInfoView.showLoading();
		if(!Util_2.checkNet(mContext)){
			mInfoView.showRetry();
			return;
		}
		if(TextUtils.isEmpty(mUser.token)){
			Util_2.showToast(mContext, "尚未登录...");
			mInfoView.showRetry();
			return;
		}
		Uri uri = UriHelper.getUserInfoUri(mUser.mid,mUser.token);
		ResModel model = new ResModel(uri, false,new DataCallback<ResTO>() {
			@Override
			public void onFailure(Throwable th) {
				if (mListener != null) {
					String errorMessage = "";
					if (th != null) {
						errorMessage = th.getMessage();
					}
					mListener.onError(new Error(errorMessage));
				}
				mInfoView.showRetry();
			}
			@Override
			public void onSuccess(ResTO data) {
				// Here an error with an empty message shows no toast; it is still reported to the
				// listener, and the retry state is shown.
				if(data.errorMsg != null || data.errorCode > 0){
					if (!TextUtils.isEmpty(data.errorMsg)) {
						Util_2.showToast(mContext, data.errorMsg);
					} 
					if (mListener != null) {
						mListener.onMemberCenterError(new DorrevikError(data.errorCode,data.errorMsg));
					}
					mInfoView.showRetry();
				}else{
					// A successful reply is itself the UserTO. nickName and token are copied over
					// from the old record before it replaces mUser, so later requests still send
					// the token.
					UserTO to = (UserTO)data;
					to.nickName = mUser.nickName;
					to.token = mUser.token;
					mUser = to;
					// Rows are filled before the info content is shown.
					onUserInfoLoaded(to);
					mInfoView.showInfo();
					
				}
			}
		});
		model.load();
	}
}
