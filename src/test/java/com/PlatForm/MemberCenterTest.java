package com.PlatForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.BelroLix.PlatformTestBase;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.UserTO;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Platform / enterPlatform, the member center, screen by screen against the server stand-in. */
public class MemberCenterTest extends PlatformTestBase {
	private static final String PHONE = "13812345678";
	private static final String QUESTION = "您的爸爸叫什么名字?";

	@Test
	public void accountPageShowsTheServersRecordRetriesAndBackCloses() throws Exception {
		UserTO u = bound(signIn("amy", "secret1"));
		load(UriHelper.getSetPayPasswordUri(u.mid, u.token, "pay123"));
		mServer.setBalance("amy", 5000);
		load(UriHelper.getPayUri(u.mid, u.token, 12.5f, null, "剑", "pay123", null));
		mServer.stop();
		request("Platform", "enterPlatform");
		assertEquals(0, reply().size());
		UriHelper.setServer(mServer.start());
		click("加载失败，点击重试...");
		view("amy");
		view("(" + u.mid + ")");
		view("最近登录:" + ((UserTO) load(UriHelper.getUserInfoUri(u.mid, u.token))).lastLoginTimeStr);
		for (String cell : new String[] { "登录密码", "绑定手机号码：已绑定", "绑定密保问题：已绑定", "支付安全性：高",
				"最近充值：0元", "最近消费：1250乐豆" }) {
			view(cell);
		}
		back();
		assertEquals(Arrays.asList("Platform", "enterPlatform", "true"), reply());
		assertFalse(dialog().isShowing());
	}

	@Test
	public void refusalsReplyFalseWithCodeAndMessage() throws Exception {
		request("Platform", "enterPlatform");
		assertEquals(Arrays.asList("Platform", "enterPlatform", "false", "104", "尚未登录"), reply());
		signIn("amy", "secret1");
		// Signed in again elsewhere: the server issues a new token, the kept one is stale.
		load(UriHelper.getLoginUri("amy", "secret1"));
		request("Platform", "enterPlatform");
		assertEquals(Arrays.asList("Platform", "enterPlatform", "false", "108", "登录已失效，请重新登录"), reply());
		view("加载失败，点击重试...");
	}

	@Test
	public void messagesArePagedAndOpenTheirDetail() throws Exception {
		open();
		click("消息");
		assertEquals(11, list().getCount()); // 10 and the footer
		view("这是第1条平台消息：欢迎来到游戏平台，祝您游戏愉快！");
		// A jump past the rows built so far: each row still shows its own message.
		scrollTo(9);
		for (int i = 0; i < list().getChildCount() - 1; i++) { // the last: the footer
			List<TextView> texts = new ArrayList<TextView>();
			collect(list().getChildAt(i), TextView.class, texts);
			String message = "这是第" + (list().getFirstVisiblePosition() + i + 1) + "条";
			assertTrue(message, texts.stream().anyMatch(t -> t.getText().toString().startsWith(message)));
		}
		nextPage();
		assertEquals(15, list().getCount()); // the end: no footer
		ListView messages = list();
		scrollTo(14);
		tap("这是第15条平台消息：欢迎来到游戏平台，祝您游戏愉快！");
		view("平台消息15");
		view("这是第15条平台消息：欢迎来到游戏平台，祝您游戏愉快！");
		back();
		assertTrue(messages.isShown());
	}

	@Test
	public void gamesArePagedAndInstallOpensTheGamesUrl() throws Exception {
		open();
		click("精品");
		assertEquals(11, list().getCount());
		click("立即安装"); // the first row: 游戏1
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(mServer.getBaseUrl() + "/game?id=1", intent.getDataString());
		nextPage();
		assertEquals(15, list().getCount());
		scrollTo(14);
		view("游戏15");
	}

	@Test
	public void morePageAndFeedback() throws Exception {
		open();
		click("更多");
		boolean about = false;
		for (TextView t : shown(TextView.class)) {
			about |= t.getText().toString().startsWith("【平台版本】：V2.0");
		}
		assertTrue(about);
		tap("用户反馈");
		button("确认发送");
		assertEquals("请输入反馈信息...", ShadowToast.getTextOfLatestToast());
		edit(0, "希望多出新游戏");
		button("确认发送");
		assertEquals(Arrays.asList("希望多出新游戏"), mServer.getFeedback());
		assertEquals("反馈信息发送成功！", ShadowToast.getTextOfLatestToast());
		view("用户反馈");
	}

	@Test
	public void changeLoginPassword() throws Exception {
		UserTO u = open();
		DatabaseUtil.getInstance(mActivity).saveUser(u); // remembered at sign-in
		click("登录密码");
		String[][] refused = { { "", "secret2", "请输入旧密码..." }, { "12345", "secret2", "请输入6位以上的旧密码..." },
				{ "secret1", "", "请输入新密码..." }, { "secret1", "12345", "请输入6位以上的新密码..." },
				{ "secret1", "secret1", "请不要输入相同的密码..." } };
		for (String[] r : refused) {
			edit(0, r[0]);
			edit(1, r[1]);
			button("确认修改");
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
		}
		edit(0, "wrong11");
		edit(1, "secret2");
		button("确认修改");
		assertEquals(Arrays.asList("Platform", "enterPlatform", "false", "101", "旧密码错误"), reply());
		edit(0, "secret1");
		button("确认修改");
		view("登录密码"); // back on the account page
		assertEquals("secret2", DatabaseUtil.getInstance(mActivity).getAllUser()[0].password);
		assertEquals(0, load(UriHelper.getLoginUri("amy", "secret2")).errorCode);
	}

	@Test
	public void bindPhoneThenChangeItProvingThePhoneOrTheQuestion() throws Exception {
		open();
		click("绑定手机号码：未绑定");
		phoneCode(PHONE, "确认绑定");
		click("绑定手机号码：已绑定"); // no question bound: straight to the phone
		phoneCode(PHONE, "确认验证");
		phoneCode("13900001111", "确认换绑");
		assertEquals("139****1111", ((UserTO) load(UriHelper.getProvingUserUri("amy"))).memberNum);
		click("绑定密保问题：未绑定");
		bindQuestion();
		click("绑定手机号码：已绑定");
		click("使用密保问题：" + QUESTION);
		button("确认选择");
		type("输入密保答案", "abc123");
		button("确认验证");
		phoneCode("13700002222", "确认换绑");
		assertEquals("137****2222", ((UserTO) load(UriHelper.getProvingUserUri("amy"))).memberNum);
		view("绑定手机号码：已绑定");
	}

	@Test
	public void bindQuestionThenChangeItProvingTheQuestionOrThePhone() throws Exception {
		UserTO u = open();
		click("绑定密保问题：未绑定");
		type("输入密保答案（3-16位）", "ab");
		button("确认绑定");
		assertEquals("请输入3-16位密保答案...", ShadowToast.getTextOfLatestToast());
		bindQuestion();
		assertEquals(QUESTION, ((UserTO) load(UriHelper.getProvingUserUri("amy"))).question);
		click("绑定密保问题：已绑定"); // no phone bound: straight to the question
		type("输入密保答案", "wrong");
		button("确认验证");
		assertEquals(Arrays.asList("Platform", "enterPlatform", "false", "110", "密保答案错误"), reply());
		type("输入密保答案", "abc123");
		button("确认验证");
		type("输入密保答案（3-16位）", "def456");
		button("确认修改");
		click("绑定手机号码：未绑定");
		phoneCode(PHONE, "确认绑定");
		click("绑定密保问题：已绑定");
		button("确认选择"); // the bound phone is the default way
		phoneCode(PHONE, "确认验证");
		type("输入密保答案（3-16位）", "ghi789");
		button("确认修改");
		view("绑定密保问题：已绑定");
		assertEquals(0, load(UriHelper.getChangePhoneProvingUri(u.mid, "ghi789", null)).errorCode);
	}

	@Test
	public void setPayPasswordThenChangeOrClearItAfterProving() throws Exception {
		UserTO u = open();
		click("支付安全性：差");
		String[][] refused = { { "", "", "请输入支付密码..." }, { "12345", "12345", "请输入6位以上的支付密码..." },
				{ "pay123", "", "请输入重复密码..." }, { "pay123", "pay124", "两次输入不同..." } };
		for (String[] r : refused) {
			type("支付密码（6-12位）", r[0]);
			type("再次输入支付密码", r[1]);
			button("确认设置");
			assertEquals(r[2], ShadowToast.getTextOfLatestToast());
		}
		type("再次输入支付密码", "pay123");
		button("确认设置");
		click("支付安全性：高");
		assertEquals("请先绑定密保或手机号码...", ShadowToast.getTextOfLatestToast());
		click("绑定手机号码：未绑定");
		phoneCode(PHONE, "确认绑定");
		click("支付安全性：高"); // only a phone: straight to it
		phoneCode(PHONE, "确认验证");
		type("支付密码（6-12位）", "pay456");
		type("再次输入新支付密码", "pay456");
		button("确认修改");
		// The new pay password is taken: the payment then fails only on the balance.
		assertEquals(112, load(UriHelper.getPayUri(u.mid, u.token, 1f, null, "剑", "pay456", null)).errorCode);
		click("绑定密保问题：未绑定");
		bindQuestion();
		click("支付安全性：高");
		click("使用密保问题：" + QUESTION);
		button("确认选择");
		type("输入密保答案", "abc123");
		button("确认验证");
		button("确认修改"); // both empty: clears it
		view("支付安全性：差");
		assertFalse(((OrderTO) load(UriHelper.getWallerMoneyUri(u.mid, u.token))).havaPayPassword);
	}

	@Test
	public void listRetriesItsPageWhenTheServerCantBeReached() throws Exception {
		open();
		mServer.stop();
		click("消息");
		UriHelper.setServer(mServer.start());
		click("加载失败，点击重试...");
		assertEquals(11, list().getCount());
		view("这是第1条平台消息：欢迎来到游戏平台，祝您游戏愉快！");
	}

	@Test
	public void chargeAndConsumeHistoriesArePaged() throws Exception {
		UserTO u = signIn("amy", "secret1");
		for (int i = 0; i < 10; i++) {
			// Each charge page opens an order (and cancels the unpaid one before it).
			new URL(UriHelper.getChargeUri(u.mid, u.token, 1f, null, "剑", null, null)).openStream().close();
		}
		mServer.setBalance("amy", 10000);
		for (int i = 1; i <= 12; i++) {
			load(UriHelper.getPayUri(u.mid, u.token, 1f, null, "剑" + i, null, null));
		}
		request("Platform", "enterPlatform");
		click("最近充值：0元");
		assertEquals(11, list().getCount());
		view("1.00元");
		view("网页充值（已取消）");
		nextPage(); // a full page may be the last: an empty one ends the list
		assertEquals(10, list().getCount());
		back();
		click("最近消费：100乐豆");
		assertEquals(11, list().getCount());
		view("剑12"); // newest first
		view("100乐豆");
		nextPage();
		assertEquals(12, list().getCount());
	}

	/** Signs amy in and opens the member center. */
	private UserTO open() throws Exception {
		UserTO u = signIn("amy", "secret1");
		request("Platform", "enterPlatform");
		return u;
	}

	/** Binds PHONE and QUESTION (answer abc123) on the server. */
	private UserTO bound(UserTO u) throws Exception {
		load(UriHelper.getPhoneCodeUri(u.mid, PHONE, u.token));
		load(UriHelper.getBindPhoneUri(u.mid, u.token, mServer.getSentCode(PHONE)));
		load(UriHelper.getBindQuestionUri(u.mid, u.token, QUESTION, "abc123"));
		return u;
	}

	/**
	 * On the question page: picks QUESTION from the drop-down and binds it with the answer abc123.
	 * (Not the last of the list: under the test activity's theme the button below floats over it.)
	 */
	private void bindQuestion() throws Exception {
		tap("您的身份证最后六位数字?"); // opens the list of questions
		tap(QUESTION);
		type("输入密保答案（3-16位）", "abc123");
		button("确认绑定");
	}

	/** On a phone page: types the phone, gets the code the server sent to it, types it and taps the button. */
	private void phoneCode(String phone, String button) throws Exception {
		type("请输入绑定的手机号码", phone);
		button("获得验证码");
		type("6位数字", mServer.getSentCode(phone));
		button(button);
	}

	/** A finger's tap on the middle of the shown text: the view under it takes it. */
	private void tap(String text) throws Exception {
		View v = view(text);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	private void back() throws Exception {
		dialog().onBackPressed();
		settle();
	}

	/** The shown views of the dialog of this type, in tree order. */
	private <T extends View> List<T> shown(Class<T> type) {
		List<T> found = new ArrayList<T>();
		collect(dialog().getWindow().getDecorView(), type, found);
		return found;
	}

	private <T extends View> void collect(View v, Class<T> type, List<T> found) {
		if (v.isShown() && type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v.isShown() && v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), type, found);
			}
		}
	}

	/** Taps the shown button with this text (a page's title may show the same words). */
	private void button(String text) throws Exception {
		for (Button b : shown(Button.class)) {
			if (b.getText().toString().equals(text)) {
				b.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError("no button: " + text);
	}

	/** Types into the n-th shown field. */
	private void edit(int n, String value) {
		shown(EditText.class).get(n).setText(value);
	}

	private ListView list() {
		return shown(ListView.class).get(0);
	}

	private void scrollTo(int position) throws Exception {
		list().setSelection(position);
		settle();
	}

	/** Scrolls to the end of the list and taps the footer. */
	private void nextPage() throws Exception {
		scrollTo(list().getCount() - 1);
		click("加载更多信息...");
	}
}
