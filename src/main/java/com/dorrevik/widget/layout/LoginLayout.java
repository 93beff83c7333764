/*
 * Builds the content of the account dialog. It is a fixed-size column with a title tab bar above a
 * group where the login, registration, phone binding and password recovery screens are stacked and
 * swapped by horizontal slide animations. Each screen's buttons call a request method: it checks
 * the input, shows feedback and loads a ResModel, and the callback either moves to the next screen
 * or reports errors through toasts and the CallbackListener. mUser carries the account through the
 * flow: login, registration or account checking fill it, and recovery, binding and the welcome
 * toast later read its mid, token, memberNum and question. The static isAniming flag blocks
 * navigation and new requests while a slide runs, and a separate busy flag for each request
 * ignores repeat taps.
 */
package com.dorrevik.widget.layout;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.security.SecureRandom;

import com.dorrevik.CallbackListener;
import com.dorrevik.Dorrevik;
import com.dorrevik.DorrevikError;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;
import com.dorrevik.widget.base.SdkDialog;
import com.dorrevik.widget.login.GetbackChoose;
import com.dorrevik.widget.login.GetbackPhone;
import com.dorrevik.widget.login.GetbackProving;
import com.dorrevik.widget.login.GetbackQuestion;
import com.dorrevik.widget.login.GetbackRest;
import com.dorrevik.widget.login.LoadingDialog;
import com.dorrevik.widget.login.LoginTitle;
import com.dorrevik.widget.login.LoginView;
import com.dorrevik.widget.login.LogindView;
import com.dorrevik.widget.login.RegisterPhone;
import com.dorrevik.widget.login.RegisterView;

/**
 * The FrameLayout root holds one fixed-size LinearLayout. All screens live in mGroup, and once a
 * slide finishes only mShowingView is left visible.
 */
public class LoginLayout extends FrameLayout {

	/**
	 * Length in milliseconds of both the incoming and the outgoing slide.
	 */
	private static final long animTime = 200;

	private Context mContext;
	private CallbackListener mListener;
	private SdkDialog mDialog;
	private UserTO mUser;

	/**
	 * Pixel sizes from Util_2.getInt, computed once in the constructor and reused for every
	 * screen's layout params and for the slide distance.
	 */
	private int mWidth;
	private int mHight;
	/**
	 * The scaled 250 minus 10. initGroup gives the backing layout 10 more than this, so the group
	 * sits inside its background.
	 */
	private int mGroupHight;
	private LinearLayout mLayout;
	private LoginTitle mTitle;
	private RelativeLayout mGroup;

	private LoginView mLoginView; // 登录界面
	/**
	 * Every screen below the login screen stays null until its first visit creates it. Code that
	 * touches one must check for null or run after the matching to... method.
	 */
	private RegisterView mRegisterView; // 注册界面
	private RegisterPhone mRegisterPhoneView; // 注册手机绑定界面
	private GetbackProving mGetbackProving; // 找回密码，账户验证界面
	private GetbackChoose mGetbackChoose; // 找回密码，选择界面
	private GetbackPhone mGetbackPhone; // 找回密码，手机验证界面
	private GetbackQuestion mGetbackQuestion; // 找回密码，回答问题界面
	private GetbackRest mGetbackRest; // 找回密码，重置密码界面
	/**
	 * Screen currently in front. The slide methods animate it out and replace it with the incoming
	 * view when the out animation ends.
	 */
	private View mShowingView; // 当前显示界面
	private LoadingDialog mProgress; // 等待对话框

	/**
	 * Set by the answer check and the phone-code check to record which route reached the reset
	 * screen. Back from reset uses it to return to the question or the phone screen.
	 */
	private boolean mIsFromAnswer = false;
	/**
	 * Becomes true in onLoginSucceed and is never cleared. It stops the cancel listener from
	 * reporting a cancel, and lets the binding screen's skip and back paths finish with the
	 * welcome toast.
	 */
	private boolean mIsLogined = false;
	/**
	 * Copied from login's argument. A fast login skips the phone binding screen after success.
	 */
	private boolean mIsFast = false;
	/**
	 * Whether phone binding is offered after login. register takes it from the registration
	 * checkbox, and toRegisterPhtonView sets it back to true.
	 */
	private boolean mIsCheckPhone = true;
	/**
	 * One busy flag per request. Each is set before its model loads and cleared in both callbacks,
	 * so a second tap while a request runs does nothing. mIsLogining is also cleared at the end of
	 * onLoginSucceed.
	 */
	private boolean mIsLogining = false;
	private boolean mIsProvingUsering = false;
	private boolean mIsRegistering = false;
	private boolean mIsGetbackCoding = false;
	private boolean mIsProvingGetbackAnswering = false;
	private boolean mIsResetPasswording = false;
	private boolean mIsProvingGetbackPhoneCoding = false;
	private boolean mGetCoding = false;
	private boolean mProvingCoding = false;

	/**
	 * Phone typed during registration, used to prefill the binding screen. It stays empty when
	 * none was given.
	 */
	private String mPhone = "";

	/**
	 * Static, so it is shared by every instance. The constructor clears it so a slide left running
	 * by an earlier instance cannot block this one. Every click handler and navigation method
	 * checks it first.
	 */
	public static boolean isAniming = false;

	/**
	 * Holds the registration model of register or loginFast while it loads.
	 */
	private ResModel mRegisterModel;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            activity or application
	 */
	public LoginLayout(Context context, SdkDialog dialog, CallbackListener listener) {
		super(context);
		isAniming = false;
		mContext = context;
		mListener = listener;
		mDialog = dialog;

		// The sizes must be set before the init calls, which read them. Only the login screen is
		// built here; the other screens wait for their first use.
		mWidth = Util_2.getInt(mContext, 460);
		mHight = Util_2.getInt(mContext, 310);
		mGroupHight = Util_2.getInt(mContext, 250) - 10;

		initLayout();
		initTitle();
		initGroup();
		initLoginView();

		// Back presses in the dialog go to onBackView, which walks the visible screen back one
		// step.
		mDialog.setBackListener(new SdkDialog.OnBackListener() {

			@Override
			public boolean onBack() {
				return onBackView();
			}
		});
		// A cancel that comes before any successful login is reported to the listener as error
		// 100.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (!mIsLogined && mListener != null) {
					mListener.onLoginError(new DorrevikError(100, "用户取消登录"));
				}
			}
		});
		// Set last because initLoginView has just created the login screen, the only screen shown
		// at start.
		mShowingView = mLoginView;
	}

	/**
	 * Root column of fixed mWidth by mHight that holds the title and the screen group.
	 */
	private void initLayout() {
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setLayoutParams(new FrameLayout.LayoutParams(mWidth, mHight));
		addView(mLayout);
	}

	/**
	 * Title with two tabs: the left tab returns to login and the right tab opens registration.
	 * isLeft tells which tab is active, so tapping the tab that is already active does nothing.
	 */
	private void initTitle() {
		mTitle = new LoginTitle(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		mTitle.setLayoutParams(lp);
		mTitle.setLeftButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming && !mTitle.isLeft()) {
					mTitle.refresh(true);
					toLoginView(false);
				}
			}
		});
		mTitle.setRightButtonOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming && mTitle.isLeft()) {
					mTitle.refresh(false);
					toRegisterView();
				}
			}
		});
		mLayout.addView(mTitle);
	}

	/**
	 * Wraps the RelativeLayout group in a centered LinearLayout that carries the background. The
	 * group is 4 pixels narrower and 10 shorter than its wrapper, so the background shows around
	 * it.
	 */
	private void initGroup() {
		LinearLayout layout = new LinearLayout(mContext);
		layout.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mGroupHight + 10));
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundResource(Util_2.getDrawableId(mContext, "dcn_login_group"));

		mGroup = new RelativeLayout(mContext);

		LinearLayout.LayoutParams gLP = new LinearLayout.LayoutParams(mWidth - 4, mGroupHight);
		mGroup.setLayoutParams(gLP);

		mLayout.addView(layout);
		layout.addView(mGroup);
	}

	/**
	 * Creates the login screen, the only one built at start, and wires login, quick login, forgot
	 * password and the Enter key.
	 */
	private void initLoginView() {
		mLoginView = new LoginView(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mLoginView.setLayoutParams(gLP);
		mGroup.addView(mLoginView);

		mLoginView.setOnButtonClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					login(false);
				}
			}
		});
		mLoginView.getFastLoginButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					loginFast();
				}
			}
		});
		mLoginView.getForgetTextView().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Forgot password reacts only while the login screen is not GONE. toGetbackProving
				// copies the typed user name into the proving screen.
				if (!isAniming && mLoginView.getVisibility() != View.GONE) {
					toGetbackProving(false);
				}
			}
		});

		// Enter in the user field moves focus to the password field unless Util_2.isProt returns
		// true. Returning false leaves the key event to normal handling.
		mLoginView.getUserEditText().setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (!isAniming) {
					if (keyCode == KeyEvent.KEYCODE_ENTER && !Util_2.isProt(mContext)) {
						mLoginView.getPasswordEditText().requestFocus();
					}
				}
				return false;
			}
		});
	}

	/**
	 * The registration screen starts GONE because it is added to the group before showRightInAnim
	 * makes it visible.
	 */
	private void initRegisterView() {
		mRegisterView = new RegisterView(mContext);
		mRegisterView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mRegisterView.setLayoutParams(gLP);
		mGroup.addView(mRegisterView);

		mRegisterView.setOnRegisterLinstener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					register();
				}
			}
		});
	}

	/**
	 * Binding screen shown after login. The send-code button is enabled as soon as the phone field
	 * has text. The skip button finishes only once a login has happened, and the main button
	 * checks the code.
	 */
	private void initRegisterPhoneView() {
		mRegisterPhoneView = new RegisterPhone(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mRegisterPhoneView.setLayoutParams(gLP);
		mGroup.addView(mRegisterPhoneView);

		mRegisterPhoneView.getPhoneEditText().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = mRegisterPhoneView.getPhone();
				if (phone != null && phone.length() > 0) {
					mRegisterPhoneView.setProvingAble(true);
				} else {
					mRegisterPhoneView.setProvingAble(false);
				}

			}
		});

		mRegisterPhoneView.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming && mIsLogined) {
					onLogined();
				}
			}
		});
		mRegisterPhoneView.setProvingListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					getCode();
				}
			}
		});
		mRegisterPhoneView.setOnButtonClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					provingCode();
				}
			}
		});
	}

	/**
	 * First recovery step. The left button hides this screen at once and slides back to login. The
	 * main button checks the network and a non-empty account name before calling provingUser.
	 */
	private void initGetbackProving() {
		mGetbackProving = new GetbackProving(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mGetbackProving.setLayoutParams(gLP);
		mGroup.addView(mGetbackProving);

		mGetbackProving.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					mGetbackProving.setVisibility(View.GONE);
					toLoginView(true);
				}
			}
		});
		mGetbackProving.setOnButtonClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming && Util_2.checkNet(mContext)) {
					String user = mGetbackProving.getUser();
					if (TextUtils.isEmpty(user)) {
						Util_2.showToast(mContext, "请输入账户名...");
					} else {
						provingUser(user);
					}
				}
			}
		});
	}

	/**
	 * Choice between phone and question recovery, shown when the account has both. The right
	 * button follows whichever option is checked.
	 */
	private void initGetbackChoose() {
		mGetbackChoose = new GetbackChoose(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mGetbackChoose.setLayoutParams(gLP);
		mGetbackChoose.setResource(Util_2.getDrawableId(mContext, "dcn_get_back_choosed"), Util_2.getDrawableId(
				mContext, "dcn_get_back_unchoosed"));
		mGroup.addView(mGetbackChoose);

		mGetbackChoose.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					toGetbackProving(true);
				}
			}
		});
		mGetbackChoose.getRightButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					if (mGetbackChoose.isPhoneChecked()) {
						toGetbackPhone(false);
					} else {
						toGetbackQuestion(false);
					}
				}
			}
		});
	}

	/**
	 * Phone recovery step. Back goes to the choice screen only when the account also has a
	 * question, because that screen is shown only when both phone and question exist; otherwise
	 * back goes to the proving screen.
	 */
	private void initGetbackPhone() {
		mGetbackPhone = new GetbackPhone(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mGetbackPhone.setLayoutParams(gLP);
		mGroup.addView(mGetbackPhone);

		mGetbackPhone.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					if (!TextUtils.isEmpty(mUser.question)) {
						toGetbackChoose(true);
					} else {
						toGetbackProving(true);
					}
					mGetbackPhone.hideAllKeyboard();
				}
			}
		});
		mGetbackPhone.getPhoneEditText().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String phone = mGetbackPhone.getPhone();
				// The send-code button is enabled only at exactly 11 characters; for example, 10
				// digits leaves it disabled.
				if (phone != null && phone.length() == 11) {
					mGetbackPhone.setProvingAble(true);
				} else {
					mGetbackPhone.setProvingAble(false);
				}

			}
		});
		mGetbackPhone.setProvingListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					getGetbackCode();
				}
			}
		});
		mGetbackPhone.setOnButtonClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					provingGetbackPhoneCode();
				}
			}
		});
	}

	/**
	 * Question recovery step, with the same back rule as the phone step: a stored phone number
	 * means the choice screen was shown.
	 */
	private void initGetbackQuestion() {
		mGetbackQuestion = new GetbackQuestion(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mGetbackQuestion.setLayoutParams(gLP);
		mGroup.addView(mGetbackQuestion);

		mGetbackQuestion.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					if (!TextUtils.isEmpty(mUser.memberNum)) {
						toGetbackChoose(true);
					} else {
						toGetbackProving(true);
					}
					mGetbackQuestion.hideAllKeyboard();
				}
			}
		});
		mGetbackQuestion.setOnButtonClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					provingGetbackAnswer();
				}
			}
		});
	}

	/**
	 * Reset step. Back returns to whichever check passed, as recorded in mIsFromAnswer.
	 */
	private void initGetbackRest() {
		mGetbackRest = new GetbackRest(mContext);
		RelativeLayout.LayoutParams gLP = new RelativeLayout.LayoutParams(mWidth, mGroupHight);
		mGetbackRest.setLayoutParams(gLP);
		mGroup.addView(mGetbackRest);

		mGetbackRest.getLeftButton().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					if (mIsFromAnswer) {
						toGetbackQuestion(true);
					} else {
						toGetbackPhone(true);
					}
				}
			}
		});
		mGetbackRest.setOnButtonClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isAniming) {
					resetPassword();
				}
			}
		});
	}

	/**
	 * The to... methods build their screen on first use, fill it, then slide it in. isBack picks
	 * showRightInAnim, otherwise showLeftInAnim. They all do nothing while a slide runs.
	 */
	private void toLoginView(boolean isBack) {
		if (!isAniming) {
			mTitle.refresh(true);
			mLoginView.hideUsers(false);
			if (isBack) {
				showRightInAnim(mLoginView);
			} else {
				showLeftInAnim(mLoginView);
			}
		}
	}

	private void toGetbackProving(boolean isBack) {
		if (!isAniming) {
			if (mGetbackProving == null) {
				initGetbackProving();
			}
			// Prefills the account name from the login screen on every visit.
			mGetbackProving.setUser(mLoginView.getUser());
			mGetbackProving.onShow();
			if (isBack) {
				showRightInAnim(mGetbackProving);
			} else {
				showLeftInAnim(mGetbackProving);
			}
		}
	}

	private void toGetbackChoose(boolean isBack) {
		if (!isAniming) {
			if (mGetbackChoose == null) {
				initGetbackChoose();
			}
			if (isBack) {
				showRightInAnim(mGetbackChoose);
			} else {
				showLeftInAnim(mGetbackChoose);
			}
		}
	}

	private void toGetbackPhone(boolean isBack) {
		if (!isAniming) {
			if (mGetbackPhone == null) {
				initGetbackPhone();
			}
			// Prefills with mUser's stored phone, so provingUser must have set mUser first.
			mGetbackPhone.setPhone(mUser.memberNum);
			if (isBack) {
				showRightInAnim(mGetbackPhone);
			} else {
				showLeftInAnim(mGetbackPhone);
			}
		}
	}

	private void toGetbackQuestion(boolean isBack) {
		if (!isAniming) {
			if (mGetbackQuestion == null) {
				initGetbackQuestion();
			}
			mGetbackQuestion.setQuestion(mUser.question);
			if (isBack) {
				showRightInAnim(mGetbackQuestion);
			} else {
				showLeftInAnim(mGetbackQuestion);
			}
		}
	}

	private void toGetbackReset(boolean isBack) {
		if (!isAniming) {
			if (mGetbackRest == null) {
				initGetbackRest();
			}
			mGetbackRest.onShow();
			if (isBack) {
				showRightInAnim(mGetbackRest);
			} else {
				showLeftInAnim(mGetbackRest);
			}
		}
	}

	private void toRegisterView() {
		if (!isAniming) {
			mTitle.refresh(false);
			if (mRegisterView == null) {
				initRegisterView();
			}
			showRightInAnim(mRegisterView);
		}
	}

	/**
	 * Clears the code field and prefills the phone kept from registration.
	 */
	private void toRegisterPhtonView() {
		if (!isAniming) {
			if (mRegisterPhoneView == null) {
				initRegisterPhoneView();
			}
			mIsCheckPhone = true;
			mRegisterPhoneView.setCode("");
			mRegisterPhoneView.setPhone(mPhone);
			showRightInAnim(mRegisterPhoneView);
		}
	}

	/**
	 * Does nothing while a slide runs. Otherwise it reuses a single LoadingDialog and updates its
	 * text if it is already showing; for example, when register chains into login, login's message
	 * replaces register's.
	 */
	private void showProgress(String msg) {
		if (!isAniming) {
			if (mProgress == null) {
				mProgress = new LoadingDialog(mContext);
			}
			mProgress.setText(msg);
			if (!mProgress.isShowing()) {
				mProgress.show();
			}
		}
	}

	/**
	 * Can be called when nothing is showing or the dialog was never created.
	 */
	private void dissmissProgress() {
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
	}

	/**
	 * Slides inView in from the left while the current screen leaves to the right, moving mWidth -
	 * 2 pixels over animTime. The swap happens when the out animation ends: the old screen becomes
	 * GONE, inView becomes mShowingView, and isAniming clears. Until then both screens are visible
	 * in the group.
	 */
	private void showLeftInAnim(final View inView) {
		if (!isAniming) {
			isAniming = true;
			Animation in = new TranslateAnimation(-(mWidth - 2), 0, 0, 0);
			in.setDuration(animTime);
			Animation out = new TranslateAnimation(0, mWidth - 2, 0, 0);
			out.setDuration(animTime);
			out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mShowingView.setVisibility(View.GONE);
					mShowingView = inView;
					isAniming = false;
				}
			});

			inView.startAnimation(in);
			// inView must be VISIBLE to draw its in-animation. The old screen stays visible until
			// the out animation ends.
			inView.setVisibility(View.VISIBLE);
			mShowingView.startAnimation(out);
		}
	}

	/**
	 * Mirror of showLeftInAnim: inView enters from the right and the current screen leaves to the
	 * left.
	 */
	private void showRightInAnim(final View inView) {
		if (!isAniming) {
			isAniming = true;
			Animation in = new TranslateAnimation(mWidth - 2, 0, 0, 0);
			in.setDuration(animTime);
			Animation out = new TranslateAnimation(0, -(mWidth - 2), 0, 0);
			out.setDuration(animTime);
			out.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mShowingView.setVisibility(View.GONE);
					mShowingView = inView;
					isAniming = false;
				}
			});

			inView.startAnimation(in);
			inView.setVisibility(View.VISIBLE);
			mShowingView.startAnimation(out);
		}
	}

	// 登录方法
	private void login(final boolean isFast) {
		// isFast is recorded even when validation then fails. The password must be 6 to 16
		// characters; 5 or 17 characters is rejected with a toast before any request.
		if (!isAniming && !mIsLogining) {
			mIsFast = isFast;
			if (Util_2.checkNet(mContext)) {
				final String user = mLoginView.getUser();
				final String password = mLoginView.getPassword();
				if (TextUtils.isEmpty(user)) {
					Util_2.showToast(mContext, "请输入用户名...");
				} else if (TextUtils.isEmpty(password)) {
					Util_2.showToast(mContext, "请输入密码...");
				} else if (password.length() < 6 || password.length() > 16) {
					Util_2.showToast(mContext, "请输入6位以上，16位以下的密码...");
				} else {
					// Set before the load. The error paths clear it, and on success onLoginSucceed
					// clears it.
					mIsLogining = true;
					showProgress("正在登录，请稍候...");

					Uri uri = UriHelper.getLoginUri(user, password);
					ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

						@Override
						public void onSuccess(ResTO result) {
							dissmissProgress();
							// Success means no error message and an error code of zero or below;
							// the result is then treated as a UserTO. loginStr keeps the name as
							// typed, and onLogined falls back to it when there is no nickname.
							if (result.errorMsg == null && result.errorCode <= 0) {
								mUser = (UserTO) result;
								mUser.loginStr = user;
								mUser.isFast = isFast;
								onLoginSucceed(mUser, true);
							} else {
								if (!TextUtils.isEmpty(result.errorMsg)) {
									Util_2.showToastLong(mContext, " " + result.errorMsg);
								} else {
									Util_2.showToast(mContext, "很抱歉，登录失败...");
								}
								// Server rejections go to onLoginError with the server's code,
								// while load failures go to onError with the exception message.
								if (mListener != null) {
									mListener.onLoginError(new DorrevikError(result.errorCode,
											result.errorMsg));
								}
								mIsLogining = false;
							}
						}

						@Override
						public void onFailure(Throwable e) {
							dissmissProgress();
							Util_2.showToast(mContext, "很抱歉，登录失败...");
							if (mListener != null) {
								String msg = "";
								if (e != null) {
									msg = e.getMessage();
								}
								mListener.onError(new Error(msg));
							}
							mIsLogining = false;
						}
					});
					model.load();
				}
			}
		}
	}

	// 验证用户名
	private void provingUser(final String user) {
		// Looks up the account for recovery. On success it merges mid, phone and question into an
		// existing mUser or adopts the result. It then routes: phone and question together open
		// the choice screen, only one of them opens that step, and neither gives a toast and stays
		// put.
		if (!isAniming && !mIsProvingUsering) {
			mIsProvingUsering = true;
			Uri uri = UriHelper.getProvingUserUri(user);
			showProgress("验证账号，请稍候...");
			ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onSuccess(ResTO result) {
					dissmissProgress();
					if (result.errorMsg == null && result.errorCode <= 0) {
						final UserTO to = (UserTO) result;
						if (mUser != null) {
							mUser.mid = to.mid;
							mUser.memberNum = to.memberNum;
							mUser.question = to.question;
						} else {
							mUser = to;
						}
						mUser.userName = user;

						mGetbackProving.hideKeyboard();
						// 显示手机和问题
						if (!TextUtils.isEmpty(to.memberNum) && !TextUtils.isEmpty(to.question)) {
							// The choice screen must exist before its phone and question are set,
							// so it is built here instead of being left to toGetbackChoose.
							if (mGetbackChoose == null) {
								initGetbackChoose();
							}
							mGetbackChoose.setPhone(to.memberNum);
							mGetbackChoose.setQuestion(to.question);
							toGetbackChoose(false);
						} else if (!TextUtils.isEmpty(to.memberNum)) {
							// 显示手机
							toGetbackPhone(false);
						} else if (!TextUtils.isEmpty(to.question)) {
							// 显示问题密保
							toGetbackQuestion(false);
						} else {
							Util_2.showToast(mContext, "验证失败，请重新输入账户...");
						}
					} else if (result.errorCode == 102) {
						// Error code 102 is shown inside the proving screen through onError
						// instead of as a toast.
						mGetbackProving.hideKeyboard();
						mGetbackProving.onError(result.errorMsg);
					} else {
						if (!TextUtils.isEmpty(result.errorMsg)) {
							Util_2.showToastLong(mContext, result.errorMsg);
						} else {
							Util_2.showToast(mContext, "验证失败，请重新输入账户...");
						}
					}
					mIsProvingUsering = false;
				}

				@Override
				public void onFailure(Throwable e) {
					dissmissProgress();
					Util_2.showToast(mContext, "验证失败，请重新输入账户...");
					if (mListener != null) {
						String msg = "";
						if (e != null) {
							msg = e.getMessage();
						}
						mListener.onError(new Error(msg));
					}
					mIsProvingUsering = false;
				}
			});
			model.load();
		}
	}

	// 注册
	private void register() {
		// The name needs at least 2 characters and must start with a letter, then must match 2 to
		// 10 letters, digits or underscores: "a_1" passes, "1ab" fails the letter check, and an
		// 11-character name fails the pattern. The password needs at least 6 characters. The phone
		// is optional, but if given it must pass Util_2.isPhone.
		if (!isAniming && !mIsRegistering) {
			if (Util_2.checkNet(mContext)) {
				final String user = mRegisterView.getUser();
				final String password = mRegisterView.getPassword();
				final String phone = mRegisterView.getPhone();
				if (TextUtils.isEmpty(user)) {
					Util_2.showToast(mContext, "请输入用户名...");
				} else if (user.length() < 2) {
					Util_2.showToast(mContext, "请输入2位以上用户名...");
				} else if (!user.substring(0, 1).matches("[a-zA-Z]")) {
					Util_2.showToast(mContext, "用户名请以英文字母开头...");
				} else if (!user.matches("^[A-Za-z0-9_]{2,10}$")) {
					Util_2.showToastLong(mContext, "用户名只能包含数字、字母和“_”...");
				} else if (TextUtils.isEmpty(password)) {
					Util_2.showToast(mContext, "请输入密码...");
				} else if (password.length() < 6) {
					Util_2.showToast(mContext, "请输入6位以上密码...");
				} else if (!TextUtils.isEmpty(phone) && !Util_2.isPhone(phone)) {
					Util_2.showToastLong(mContext, "请输入正确的手机号码...");
				} else if (Util_2.checkNet(mContext)) {
					mIsRegistering = true;
					showProgress("正在注册，请稍候...");
					Uri uri = UriHelper.getRegisterUri(user, password, phone);
					mRegisterModel = new ResModel(uri, false, new DataCallback<ResTO>() {

						@Override
						public void onSuccess(ResTO result) {
							// On success the progress dialog stays up because login(false) reuses
							// it. The login screen is filled with the new account, and
							// mIsCheckPhone takes the registration checkbox so onLoginSucceed can
							// decide on the binding screen. mIsRegistering clears only after login
							// has started its own request.
							if (result.errorMsg == null && result.errorCode <= 0) {
								Util_2.showToast(mContext, "恭喜您，注册成功！");
								mUser = (UserTO) result;
								mUser.password = mRegisterView.getPassword();
								mLoginView.setUser(mUser.userName);
								mLoginView.setPassword(mUser.password);
								mLoginView.setIsSaveUser(true);
								mLoginView.hideUsers();
								if (!TextUtils.isEmpty(phone)) {
									mPhone = phone;
								}
								mIsCheckPhone = mRegisterView.isChecked();
								login(false);
							} else {
								if (!TextUtils.isEmpty(result.errorMsg)) {
									Util_2.showToastLong(mContext, " " + result.errorMsg);
								} else {
									Util_2.showToast(mContext, "很抱歉，注册失败...");
								}
								dissmissProgress();
							}
							mIsRegistering = false;
						}

						@Override
						public void onFailure(Throwable e) {
							dissmissProgress();
							Util_2.showToast(mContext, "很抱歉，注册失败...");
							if (mListener != null) {
								String msg = "";
								if (e != null) {
									msg = e.getMessage();
								}
								mListener.onError(new Error(msg));
							}
							mIsRegistering = false;
						}
					});
					mRegisterModel.load();
				}
			}
		}
	}

	/**
	 * First reuses any stored account flagged isFast by filling the login fields and calling
	 * login(true). If none exists it registers a newly generated account instead.
	 */
	private void loginFast() {
		if (!isAniming && !mIsLogining) {
			UserTO[] tos = DatabaseUtil.getInstance(mContext).getAllUser();
			if (tos != null) {
				for (UserTO to : tos) {
					if (to.isFast) {
						mLoginView.setUser(to.userName);
						mLoginView.setPassword(to.password);
						login(true);
						return;
					}
				}
			}
			mIsLogining = true;
			// The name is "dcn" plus the current time in milliseconds modulo 10000000, so up to 7
			// digits without padding. 98765432109 gives "dcn5432109", and a remainder of 42 gives
			// "dcn42".
			final String user = "dcn" + Long.toString(System.currentTimeMillis() % 10000000);
			final String password = generatePassword();
			showProgress("正在注册，请稍候...");
			Uri uri = UriHelper.getRegisterUri(user, password, null);
			mRegisterModel = new ResModel(uri, false, new DataCallback<ResTO>() {

				@Override
				public void onSuccess(ResTO result) {
					UserTO to = (UserTO) result;
					dissmissProgress();
					// The new account is saved with isFast set, so the next quick login finds it,
					// and its name and password are shown in a long toast. mIsLogining is cleared
					// before login(true) because login does nothing while it is set.
					if (to.errorMsg == null && to.errorCode <= 0) {
						to.isFast = true;
						DatabaseUtil.getInstance(mContext).saveUser(to);
						mLoginView.refresh();
						mLoginView.setIsSaveUser(true);
						mLoginView.setUser(user);
						mLoginView.setPassword(password);
						mLoginView.getSdkCheckbox().setChecked(true);
						Util_2.showToastLong(mContext, "已注册了一个账号，账号：" + user + "\n密码：" + password);
						mIsLogining = false;
						login(true);
					} else {
						Util_2.showToast(mContext, "很抱歉，注册失败，请重试一次...");
						mIsLogining = false;
					}
				}

				@Override
				public void onFailure(Throwable e) {
					dissmissProgress();
					Util_2.showToast(mContext, "很抱歉，注册失败...");
					mIsLogining = false;
					if (mListener != null) {
						String msg = "";
						if (e != null) {
							msg = e.getMessage();
						}
						mListener.onError(new Error(msg));
					}
				}
			});
			mRegisterModel.load();
		}
	}

	private static String generatePassword() {
		final String chars = "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(10);
		for (int i = 0; i < 10; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	// 获取找回密码验证码
	private void getGetbackCode() {
		// Sends a recovery code to the entered phone for mUser.mid, so provingUser must have set
		// mUser first. Progress is shown only by toasts, not by the loading dialog.
		if (!isAniming && !mIsGetbackCoding) {
			String phone = mGetbackPhone.getPhone();
			if (TextUtils.isEmpty(phone)) {
				Util_2.showToast(mContext, "请输入手机号码...");
			} else if (!Util_2.isPhone(phone)) {
				Util_2.showToast(mContext, "请输入正确的手机号码...");
			} else {
				mIsGetbackCoding = true;
				Util_2.showToast(mContext, "正在发送验证码，请稍候...");
				Uri uri = UriHelper.getGetbackPhoneCodeUri(mUser.mid, phone);
				ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

					@Override
					public void onSuccess(ResTO result) {
						if (result.errorMsg == null && result.errorCode <= 0) {
							Util_2.showToast(mContext, "验证码已经发送，请注意查收。");
						} else {
							if (!TextUtils.isEmpty(result.errorMsg)) {
								Util_2.showToast(mContext, result.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，发送失败，请重试一次...");
							}
						}
						mIsGetbackCoding = false;
					}

					@Override
					public void onFailure(Throwable e) {
						Util_2.showToast(mContext, "很抱歉，发送失败，请重试一次...");
						if (mListener != null) {
							String msg = "";
							if (e != null) {
								msg = e.getMessage();
							}
							mListener.onError(new Error(msg));
						}
						mIsGetbackCoding = false;
					}
				});
				model.load();
			}
		}
	}

	// 验证找回密码密保问题
	private void provingGetbackAnswer() {
		// Sends the answer, with a null code, to the same proving URI the phone code uses. Success
		// records the answer route and opens the reset screen.
		if (!isAniming && !mIsProvingGetbackAnswering) {
			String answer = mGetbackQuestion.getAnswer();
			if (TextUtils.isEmpty(answer)) {
				Util_2.showToast(mContext, "请输入密保答案...");
			} else {
				mIsProvingGetbackAnswering = true;
				showProgress("正在验证，请稍候...");
				Uri uri = UriHelper.getGetbackProvingCodeUri(mUser.mid, answer, null);
				ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

					@Override
					public void onSuccess(ResTO result) {
						dissmissProgress();
						if (result.errorMsg == null && result.errorCode <= 0) {
							mIsFromAnswer = true;
							toGetbackReset(false);
						} else {
							if (!TextUtils.isEmpty(result.errorMsg)) {
								Util_2.showToastLong(mContext, result.errorMsg);
							} else {
								Util_2.showToast(mContext, "输入错误，请填写正确答案...");
							}
						}
						mIsProvingGetbackAnswering = false;
					}

					@Override
					public void onFailure(Throwable e) {
						dissmissProgress();
						Util_2.showToast(mContext, "输入错误，请填写正确答案...");
						if (mListener != null) {
							String msg = "";
							if (e != null) {
								msg = e.getMessage();
							}
							mListener.onError(new Error(msg));
						}
						mIsProvingGetbackAnswering = false;
					}
				});
				model.load();
			}
		}
	}

	// 重置密码
	private void resetPassword() {
		// The password needs at least 6 characters and the confirmation must match it exactly. On
		// success the login fields are filled, the stored password for mUser.mid is updated in the
		// database, the login list is refreshed, and the view slides back to login.
		if (!isAniming && !mIsResetPasswording) {
			final String password = mGetbackRest.getPassword();
			String confirmPassword = mGetbackRest.getPasswordReset();
			if (TextUtils.isEmpty(password)) {
				Util_2.showToast(mContext, "请输入密码...");
			} else if (password.length() < 6) {
				Util_2.showToast(mContext, "请输入6位以上密码...");
			} else if (TextUtils.isEmpty(confirmPassword) || !confirmPassword.equals(password)) {
				Util_2.showToast(mContext, "两次输入不一致...");
			} else {
				mIsResetPasswording = true;
				showProgress("正在重置，请稍候...");
				Uri uri = UriHelper.getResetPasswordUri(mUser.mid, password);
				ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

					@Override
					public void onSuccess(ResTO result) {
						dissmissProgress();
						if (result.errorMsg == null && result.errorCode <= 0) {
							Util_2.showToast(mContext, "重置成功！");
							mLoginView.setUser(mUser.userName);
							mLoginView.setPassword(password);
							mGetbackRest.hideAllKeyboard();
							DatabaseUtil.getInstance(mContext).updateUserPassword(mUser.mid, password);
							mLoginView.refresh();
							toLoginView(true);
						} else {
							if (!TextUtils.isEmpty(result.errorMsg)) {
								Util_2.showToastLong(mContext, result.errorMsg);
							} else {
								Util_2.showToast(mContext, "重置失败，请重试一次...");
							}
						}
						mIsResetPasswording = false;
					}

					@Override
					public void onFailure(Throwable e) {
						dissmissProgress();
						Util_2.showToast(mContext, "重置失败，请重试一次...");
						if (mListener != null) {
							String msg = "";
							if (e != null) {
								msg = e.getMessage();
							}
							mListener.onError(new Error(msg));
						}
						mIsResetPasswording = false;
					}
				});
				model.load();
			}
		}
	}

	// 验证验证码
	private void provingGetbackPhoneCode() {
		// Only the length is checked here: the code must be exactly 6 characters. It is sent with
		// a null answer, and success records the phone route before opening the reset screen.
		if (!isAniming && !mIsProvingGetbackPhoneCoding) {
			String code = mGetbackPhone.getCode();
			if (TextUtils.isEmpty(code)) {
				Util_2.showToast(mContext, "请输入验证码...");
			} else if (code.length() != 6) {
				Util_2.showToast(mContext, "请输入6位数字...");
			} else {
				mIsProvingGetbackPhoneCoding = true;
				showProgress("正在验证，请稍候...");
				Uri uri = UriHelper.getGetbackProvingCodeUri(mUser.mid, null, code);
				ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

					@Override
					public void onSuccess(ResTO result) {
						dissmissProgress();
						if (result.errorMsg == null && result.errorCode <= 0) {
							mIsFromAnswer = false;
							toGetbackReset(false);
						} else {
							if (!TextUtils.isEmpty(result.errorMsg)) {
								Util_2.showToastLong(mContext, result.errorMsg);
							} else {
								Util_2.showToast(mContext, "验证失败，请重试一次...");
							}
						}
						mIsProvingGetbackPhoneCoding = false;
					}

					@Override
					public void onFailure(Throwable e) {
						dissmissProgress();
						Util_2.showToast(mContext, "验证失败，请重试一次...");
						if (mListener != null) {
							String msg = "";
							if (e != null) {
								msg = e.getMessage();
							}
							mListener.onError(new Error(msg));
						}
						mIsProvingGetbackPhoneCoding = false;
					}
				});
				model.load();
			}
		}
	}

	// 获取验证码
	private void getCode() {
		// Requests a binding code using the mid and token of the logged-in mUser. Like
		// getGetbackCode, it reports progress with toasts only.
		if (!isAniming && !mGetCoding) {
			String phone = mRegisterPhoneView.getPhone();
			if (TextUtils.isEmpty(phone)) {
				Util_2.showToast(mContext, "请输入手机号码...");
			} else if (!Util_2.isPhone(phone)) {
				Util_2.showToast(mContext, "请输入正确的手机号码...");
			} else {
				mGetCoding = true;
				Util_2.showToast(mContext, "正在发送验证码，请稍候...");
				Uri uri = UriHelper.getPhoneCodeUri(mUser.mid, phone, mUser.token);
				ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

					@Override
					public void onSuccess(ResTO result) {
						if (result.errorMsg == null && result.errorCode <= 0) {
							Util_2.showToast(mContext, "验证码已经发送，请注意查收。");
						} else {
							if (!TextUtils.isEmpty(result.errorMsg)) {
								Util_2.showToast(mContext, result.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，发送失败，请重试一次...");
							}
						}
						mGetCoding = false;
					}

					@Override
					public void onFailure(Throwable e) {
						Util_2.showToast(mContext, "很抱歉，发送失败，请重试一次...");
						if (mListener != null) {
							String msg = "";
							if (e != null) {
								msg = e.getMessage();
							}
							mListener.onError(new Error(msg));
						}
						mGetCoding = false;
					}
				});
				model.load();
			}
		}
	}

	// 验证
	private void provingCode() {
		// The code must be exactly six digits, so "12345a" is rejected. The view slides back to
		// login before the request is sent. Both callbacks then toast the result and, once logged
		// in, finish with onLogined, which dismisses the dialog.
		if (!isAniming && !mProvingCoding) {
			String code = mRegisterPhoneView.getCode();
			if (TextUtils.isEmpty(code)) {
				Util_2.showToast(mContext, "请输入验证码...");
			} else if (!code.matches("^[0-9]{6}$")) {
				Util_2.showToastLong(mContext, "请输入六位数字...");
			} else {
				mProvingCoding = true;
				toLoginView(false);
				Uri uri = UriHelper.getBindPhoneUri(mUser.mid, mUser.token, code);
				ResModel model = new ResModel(uri, false, new DataCallback<ResTO>() {

					@Override
					public void onSuccess(ResTO result) {
						if (result.errorMsg == null && result.errorCode <= 0) {
							Util_2.showToast(mContext, "绑定手机成功！");
						} else {
							if (!TextUtils.isEmpty(result.errorMsg)) {
								Util_2.showToast(mContext, result.errorMsg);
							} else {
								Util_2.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
							}
						}
						if (mIsLogined) {
							onLogined();
						}
						mProvingCoding = false;
					}

					@Override
					public void onFailure(Throwable e) {
						Util_2.showToast(mContext, "很抱歉，绑定失败，请重试一次...");
						if (mListener != null) {
							String msg = "";
							if (e != null) {
								msg = e.getMessage();
							}
							mListener.onError(new Error(msg));
						}
						if (mIsLogined) {
							onLogined();
						}
						mProvingCoding = false;
					}
				});
				model.load();
			}
		}
	}

	// 登录成功后的处理
	private void onLoginSucceed(final UserTO to, boolean hasInfo) {
		// Marks the session as logged in and records the typed password and the login time on the
		// user. It then reports mid, user name, nickname and token to the listener as strings in a
		// Bundle. The user is saved through Util_2 and also in the database when the login
		// screen's save option is on.
		mIsLogined = true;
		to.password = mLoginView.getPassword();
		to.lastLoginTime = System.currentTimeMillis();
		if (mListener != null) {
			Bundle bundle = new Bundle();
			bundle.putString("dj_mid", Long.toString(to.mid));
			bundle.putString("dj_username", to.userName);
			bundle.putString("dj_nickname", to.nickName);
			bundle.putString("dj_token", to.token);
			mListener.onLoginSuccess(bundle);
		}
		// 保存登录用户到本地
		Util_2.saveUser(mContext, to);
		if (mLoginView.isSaveUser()) {
			DatabaseUtil.getInstance(mContext).saveUser(to);
		}

		// The binding screen appears only for a non-fast login where binding is still wanted and
		// no phone is bound; hasInfo is true in every call shown. This reads mUser, which login
		// has just set to the same object as to.
		if (hasInfo && mIsCheckPhone && !mIsFast && !mUser.isBindMobile) {
			// 显示注册手机界面
			toRegisterPhtonView();
		} else {
			onLogined();
		}

		// Cleared last, so no new login can start during the steps above.
		mIsLogining = false;
	}

	/**
	 * Greets the user by nickname, or by loginStr when the nickname is empty, in a custom toast
	 * placed 24 scaled units from the top using Dorrevik.context. It then dismisses the dialog.
	 */
	private void onLogined() {
		String name = mUser.nickName;
		if (TextUtils.isEmpty(name)) {
			name = mUser.loginStr;
		}
		Toast toast = new Toast(Dorrevik.context);
		View view = new LogindView(Dorrevik.context, name + "，欢迎回来。");
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_LONG);
		int topOffset = Util_2.getInt(Dorrevik.context, 24);
		toast.setGravity(Gravity.TOP, 0, topOffset);
		toast.show();
		mDialog.dismiss();
	}

	// 返回方法
	private boolean onBackView() {
		// Returns true while a slide runs, so the back press is consumed. Otherwise it steps back
		// from the first visible screen in a fixed order, mirroring the recovery screens' left
		// buttons. On the binding screen, back finishes the login if one has happened. It returns
		// false when none of these screens is visible, as on the login screen.
		boolean isBack = false;
		if (isAniming) {
			return true;
		}
		if (mRegisterView != null && mRegisterView.getVisibility() == View.VISIBLE) {
			toLoginView(true);
			isBack = true;
		} else if (mRegisterPhoneView != null
				&& mRegisterPhoneView.getVisibility() == View.VISIBLE) {
			if (mIsLogined) {
				onLogined();
			} else {
				toLoginView(true);
			}
			isBack = true;
		} else if (mGetbackProving != null && mGetbackProving.getVisibility() == View.VISIBLE) {
			mGetbackProving.setVisibility(View.GONE);
			toLoginView(true);
			isBack = true;
		} else if (mGetbackChoose != null && mGetbackChoose.getVisibility() == View.VISIBLE) {
			toGetbackProving(true);
			isBack = true;
		} else if (mGetbackPhone != null && mGetbackPhone.getVisibility() == View.VISIBLE) {
			if (!TextUtils.isEmpty(mUser.question)) {
				toGetbackChoose(true);
			} else {
				toGetbackProving(true);
			}
			mGetbackPhone.hideAllKeyboard();
			isBack = true;
		} else if (mGetbackQuestion != null && mGetbackQuestion.getVisibility() == View.VISIBLE) {
			if (!TextUtils.isEmpty(mUser.memberNum)) {
				toGetbackChoose(true);
			} else {
				toGetbackProving(true);
			}
			mGetbackQuestion.hideAllKeyboard();
			isBack = true;
		} else if (mGetbackRest != null && mGetbackRest.getVisibility() == View.VISIBLE) {
			if (mIsFromAnswer) {
				toGetbackQuestion(true);
			} else {
				toGetbackPhone(true);
			}
			isBack = true;
		}
		return isBack;
	}
}
