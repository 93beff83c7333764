/*
 * Drives the login dialog that accountLogin opens, as a new user would. Accounts are made on the
 * server through load with UriHelper URIs, and request opens the dialog. type, click and touch act
 * on views found by their text or hint, and reply() reads the last response. A success reply is
 * true, mid, the name twice, the token at index 6 and, at index 7, the second request argument. A
 * refusal is false, a code and a message, and a field refused locally sends no response at all.
 */
package com.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.BelroLix.PlatformTestBase;
import com.dorrevik.data.UriHelper;
import com.dorrevik.db.DatabaseUtil;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.login.UserItem;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Login / accountLogin (the login dialog, typed and tapped as a new user does) and accountLogout. */
public class LoginTest extends PlatformTestBase {

	/**
	 * Null when no toast has been shown yet.
	 */
	private String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Touches the screen where the text shows (the title's tabs take taps on a view laid over them). */
	private void touch(String text) throws Exception {
		// Unlike click, this sends the events to the root view, so whichever view lies on top at
		// that point takes the tap.
		TextView v = view(text);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// The middle of the view in window coordinates: a view at (100, 40) that is 80 by 20 is
		// touched at (140, 50).
		float x = at[0] + v.getWidth() / 2f;
		float y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		long now = SystemClock.uptimeMillis();
		// The down and up events share one down time, with the up 50 ms later, so they read as a
		// single tap.
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		settle();
	}

	/**
	 * The fields are found by their hints and the button by its text.
	 */
	private void signInTyped(String name, String password) throws Exception {
		type("请输入账号", name);
		type("请输入密码", password);
		click("登录");
	}

	@Test
	public void signInRefusesEmptyOrShortFieldsThenWrongThenRightPassword() throws Exception {
		// The account exists on the server before the dialog opens, because typing a name and
		// password in this dialog does not register it.
		load(UriHelper.getRegisterUri("alice", "secret1", null));
		request("Login", "accountLogin", 1, "s1");
		click("登录");
		assertEquals("请输入用户名...", toast());
		type("请输入账号", "alice");
		click("登录");
		assertEquals("请输入密码...", toast());
		type("请输入密码", "abc");
		click("登录");
		// "abc" has 3 characters, under the 6 to 16 the toast asks for.
		assertEquals("请输入6位以上，16位以下的密码...", toast());
		// The refusals above stayed in the dialog and sent no response.
		assertTrue(reply().isEmpty());

		signInTyped("alice", "wrong12");
		// The toast text starts with a space, and the reply carries code 101.
		assertEquals(" 用户名或密码错误", toast());
		assertEquals(Arrays.asList("Login", "accountLogin", "false", "101", "用户名或密码错误"), reply());

		signInTyped("alice", "secret1");
		List<String> r = reply();
		// 10001 holds because each test starts a new server, so this is its first account.
		assertEquals(Arrays.asList("Login", "accountLogin", "true", "10001", "alice", "alice"), r.subList(0, 6));
		assertEquals("s1", r.get(7));
		// The token is the server's: it opens the user's info.
		assertEquals("alice", ((UserTO) load(UriHelper.getUserInfoUri(10001, r.get(6)))).userName);
		// No phone bound: the bind-phone page follows; skipping it closes the dialog.
		click("跳过");
		assertFalse(dialog().isShowing());
	}

	@Test
	public void registerRefusesABadNameThenSignsInAndBindsThePhone() throws Exception {
		// The touch below is needed because a view laid over the title takes taps meant for its
		// tabs.
		request("Login", "accountLogin", 2, "s2");
		touch("注册账号");
		// A name starting with a digit is refused before anything is sent.
		type("用户名：字母开头，2-10位字母、数字或“_”", "1erin");
		type("密码：6-16位", "secret1");
		type("手机号码（选填）", "13812341234");
		click("注册并登录");
		assertEquals("用户名请以英文字母开头...", toast());
		type("用户名：字母开头，2-10位字母、数字或“_”", "erin_1");
		click("注册并登录");
		List<String> r = reply();
		assertEquals(Arrays.asList("Login", "accountLogin", "true", "10001", "erin_1", "erin_1"), r.subList(0, 6));
		assertEquals("s2", r.get(7));

		// The bind-phone page holds the phone given at registration.
		assertEquals("13812341234", view("请输入绑定的手机号码").getText().toString());
		click("获得验证码");
		type("请输入短信验证码", mServer.getSentCode("13812341234"));
		click("绑定");
		assertTrue(ShadowToast.showedToast("绑定手机成功！"));
		assertFalse(dialog().isShowing());
		UserTO info = (UserTO) load(UriHelper.getUserInfoUri(10001, r.get(6)));
		// The server keeps the phone masked: 13812341234 comes back as 138****1234.
		assertEquals("138****1234", info.memberNum);
	}

	@Test
	public void fastLoginMakesAnAccountThenReusesIt() throws Exception {
		request("Login", "accountLogin", 1, "s");
		click("快速登录");
		List<String> first = reply();
		assertEquals("true", first.get(2));
		// The fast-login name is "dcn" followed by digits, and the password is known only from the
		// local database.
		assertTrue(first.get(4).matches("dcn[0-9]+"));
		UserTO[] kept = DatabaseUtil.getInstance(mActivity).getAllUser();
		assertTrue(ShadowToast.showedToast("已注册了一个账号，账号：" + first.get(4) + "\n密码：" + kept[0].password));
		assertFalse(dialog().isShowing());

		request("Login", "accountLogin", 1, "s");
		click("快速登录");
		List<String> second = reply();
		assertEquals("true", second.get(2));
		// Indices 3 to 5 (mid and both names) match, and the database still holds a single user,
		// so the second fast login reused the first account.
		assertEquals(first.subList(3, 6), second.subList(3, 6));
		assertEquals(1, DatabaseUtil.getInstance(mActivity).getAllUser().length);
	}

	/** The row of the open accounts list showing the name. */
	private UserItem row(String name) {
		ListView list = null;
		// Walks up from the 收起 view until one of a parent's children is a ListView.
		for (View v = view("收起"); list == null; v = (View) v.getParent()) {
			for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
				if (((ViewGroup) v).getChildAt(i) instanceof ListView) {
					list = (ListView) ((ViewGroup) v).getChildAt(i);
				}
			}
		}
		for (int i = 0; i < list.getChildCount(); i++) {
			UserItem item = (UserItem) list.getChildAt(i);
			// Only rows that are shown count, and child 1 of a row holds the name.
			if (item.isShown() && name.equals(((TextView) item.getChildAt(1)).getText().toString())) {
				return item;
			}
		}
		throw new AssertionError("no row " + name);
	}

	@Test
	public void rememberedAccountsListPickAndDelete() throws Exception {
		// Each password is the name plus 123, for example alice123.
		String[] names = { "alice", "bob", "carol" };
		for (String name : names) {
			load(UriHelper.getRegisterUri(name, name + "123", null));
			request("Login", "accountLogin", 1, "s");
			if (name.equals("carol")) {
				// Tapping the checkbox clears it, so carol is not kept and bob is the last account
				// kept.
				click("记住密码"); // unchecked: not kept
			}
			signInTyped(name, name + "123");
			// Skipping the bind-phone page closes the dialog before the next round.
			click("跳过");
		}
		request("Login", "accountLogin", 1, "s");
		// The fields start with the last account kept.
		assertEquals("bob", view("请输入账号").getText().toString());
		click("展开");
		row("alice").performClick();
		settle();
		assertEquals("alice", view("请输入账号").getText().toString());
		assertEquals("alice123", view("请输入密码").getText().toString());
		click("展开");
		// Deleting bob leaves alice as the only stored user.
		row("bob").getDeleteButton().performClick();
		settle();
		UserTO[] kept = DatabaseUtil.getInstance(mActivity).getAllUser();
		assertEquals(1, kept.length);
		assertEquals("alice", kept[0].userName);
		click("登录");
		assertEquals("alice", reply().get(4));
	}

	@Test
	public void passwordRecoveryByPhoneCodeAndByQuestion() throws Exception {
		// dave gets a phone and a question bound on the server, so both recovery paths are
		// offered.
		UserTO user = signIn("dave", "secret1");
		load(UriHelper.getPhoneCodeUri(user.mid, "13912345678", user.token));
		load(UriHelper.getBindPhoneUri(user.mid, user.token, mServer.getSentCode("13912345678")));
		load(UriHelper.getBindQuestionUri(user.mid, user.token, "我的小学", "实验小学"));

		request("Login", "accountLogin", 1, "s");
		click("忘记密码？");
		click("下一步");
		assertEquals("请输入账户名...", toast());
		type("请输入账号", "dave");
		click("下一步");
		// The phone is already selected, so 下一步 goes straight to the phone page.
		click("下一步"); // the phone is chosen first
		type("请输入绑定的手机号码", "13912345678");
		click("获得验证码");
		type("请输入短信验证码", mServer.getSentCode("13912345678"));
		click("下一步");
		type("请输入您的新密码", "newpass1");
		type("再次输入", "newpass1");
		click("完成重置");
		assertEquals("重置成功！", toast());
		// Nothing is typed before 登录, and the sign-in still succeeds as dave with what the reset
		// left in the dialog.
		click("登录");
		assertEquals(Arrays.asList("true", "dave"), Arrays.asList(reply().get(2), reply().get(4)));

		request("Login", "accountLogin", 1, "s");
		click("忘记密码？");
		type("请输入账号", "dave");
		click("下一步");
		click("使用绑定密保问题：我的小学");
		click("下一步");
		type("请输入您的密保答案", "实验小学");
		click("下一步");
		type("请输入您的新密码", "newpass2");
		// The second entry differs, so the reset is refused.
		type("再次输入", "newpass3");
		click("完成重置");
		assertEquals("两次输入不一致...", toast());
		type("再次输入", "newpass2");
		click("完成重置");
		signInTyped("dave", "newpass2");
		assertEquals(Arrays.asList("true", "dave"), Arrays.asList(reply().get(2), reply().get(4)));
	}

	@Test
	public void cancelRepliesFalse100() throws Exception {
		request("Login", "accountLogin", 1, "s");
		touch("注册账号");
		// Back on the register page goes back to sign in; back there cancels.
		dialog().onBackPressed();
		settle();
		assertTrue(reply().isEmpty());
		assertTrue(view("快速登录").isShown());
		dialog().onBackPressed();
		settle();
		// The second back press cancels: false, 100.
		assertEquals(Arrays.asList("Login", "accountLogin", "false", "100", "用户取消登录"), reply());
	}

	@Test
	public void logoutRepliesTrueThenRefusesWhenNobodyIsSignedIn() throws Exception {
		signIn("alice", "secret1");
		request("Login", "accountLogout");
		assertEquals(Arrays.asList("Login", "accountLogout", "true"), reply());
		request("Login", "accountLogout");
		// With nobody signed in, logout replies false, 104.
		assertEquals(Arrays.asList("Login", "accountLogout", "false", "104", "尚未登录"), reply());
	}
}
