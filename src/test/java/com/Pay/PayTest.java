/*
 * Tests uniPay, sent as price in yuan, item name and a session string. The price becomes beans at
 * 100 per yuan, so 12.5 is 1250, and it is compared with the server balance. When the balance is
 * enough, the payment dialog takes the pay password. When it falls short, a ChargeDialog loads the
 * charge page in a WebView whose "android" bridge and link handling are exercised here. A payment
 * replies true with an order number built from the merchant id m1 set in setup; a refusal replies
 * false with a code and a message.
 */
package com.Pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.webkit.WebView;

import com.BelroLix.PlatformTestBase;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.UserTO;
import com.dorrevik.widget.base.SdkDialog;
import com.dorrevik.widget.pay.ChargeDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

/** Pay / uniPay, the payment dialog. */
public class PayTest extends PlatformTestBase {
	/**
	 * The hints by which view() finds the amount field and the pay-password field.
	 */
	private static final String AMOUNT = "人民币金额，精确到分";
	private static final String PAY_PASSWORD = "支付密码（6-12位）";

	/** The latest payment dialog. */
	private Dialog payDialog() {
		// Scans the shown dialogs newest first, because a ProgressDialog or ChargeDialog may sit
		// above the payment dialog.
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1;; i--) {
			if (shown.get(i) instanceof SdkDialog) {
				return shown.get(i);
			}
		}
	}

	private void assertToast(String text) {
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	/** The reply is true with the merchant's order number ("m1" + time). */
	private void assertPaid() {
		List<String> r = reply();
		assertEquals(Arrays.asList("Pay", "uniPay", "true"), r.subList(0, 3));
		// The order number must be m1 followed by digits; on failure the message is the number
		// itself.
		assertTrue(r.get(3), r.get(3).matches("m1\\d+"));
	}

	/** Runs a call on a thread of its own, as a page's script does, and lets the main looper run. */
	private void fromScript(Runnable call) throws Exception {
		Throwable[] thrown = new Throwable[1];
		// A throw on the script thread is caught into the array, and join() makes the write
		// visible here, so it can be raised on the test thread.
		Thread script = new Thread(() -> {
			try {
				call.run();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		script.start();
		script.join();
		if (thrown[0] != null) {
			throw new AssertionError(thrown[0]);
		}
		// Work the call posts to the main looper runs only here.
		settle();
	}

	@Test
	public void priceZeroAsksForTheAmount() throws Exception {
		signIn("payer", "secret1");
		request("Pay", "uniPay", 0, "金币", "s1");
		// Each pair is an input and the toast it must give: empty and 0 ask for an amount, 100000
		// is over the limit, and "." is not a number.
		String[][] refused = { { "", "请输入金额..." }, { "0", "请输入金额..." },
				{ "100000", "输入金额超过限制，请重新输入.." }, { ".", "输入金额不合法，请重新输入..." } };
		for (String[] r : refused) {
			type(AMOUNT, r[0]);
			click("确认金额");
			assertToast(r[1]);
		}
		type(AMOUNT, "12.5");
		click("确认金额");
		// 12.5 yuan shows as 1250 beans.
		view("1250");
		view("立即充值&支付");
		// Confirming the amount sends no reply; the payment is still to come.
		assertEquals(0, reply().size());
	}

	@Test
	public void enoughBalancePaysWithThePayPassword() throws Exception {
		UserTO user = signIn("payer", "secret1");
		load(UriHelper.getSetPayPasswordUri(user.mid, user.token, "654321"));
		// Exactly the price: enough.
		mServer.setBalance("payer", 1250);
		request("Pay", "uniPay", "12.5", "金币", "s1");
		view(Long.toString(user.mid));
		view("1250个乐豆");
		view("金币");
		view("1250");
		click("立即支付");
		assertToast("请输入支付密码...");
		// Five characters, one short of the six the toast asks for, and the balance stays at 1250.
		type(PAY_PASSWORD, "65432");
		click("立即支付");
		assertToast("请输入六位以上支付密码...");
		assertEquals(1250, mServer.getBalance("payer"));
		type(PAY_PASSWORD, "654321");
		click("立即支付");
		// 1250 minus the 1250 price leaves 0.
		assertEquals(0, mServer.getBalance("payer"));
		assertPaid();
		click("完成");
		assertFalse(payDialog().isShowing());
	}

	@Test
	public void shortBalanceChargesOnTheWebPage() throws Exception {
		signIn("payer", "secret1");
		mServer.setBalance("payer", 50);
		// 0.53 is 53 beans (a float times 100 would be 52.999996): 3 short.
		request("Pay", "uniPay", "0.53", "金币", "s1");
		view("53");
		view("（还需3乐豆）");
		click("立即充值&支付");
		// The latest dialog is now the charge page.
		WebView web = ((ChargeDialog) dialog()).getWebView();
		String url = shadowOf(web).getLastLoadedUrl();
		// Fetches the loaded URL directly, to read what the page says must be charged.
		String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(page, page.contains("需要充值：0.03元（3乐豆）"));
		assertFalse(web.getSettings().getAllowFileAccess());
		// A link off the charge page's origin opens in the browser, not in this view.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://elsewhere.example/pay");
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		assertEquals("https://elsewhere.example/pay", shadowOf(mActivity).getNextStartedActivity().getDataString());
		// The page's script calls the bridge on a background thread; hiding comes first here.
		ChargeDialog.AndroidBridge bridge = (ChargeDialog.AndroidBridge) shadowOf(web).getJavascriptInterface("android");
		// A hideTip with no tip shown must not fail.
		fromScript(() -> bridge.hideTip(1));
		fromScript(() -> bridge.showTip("处理中...", 1));
		assertTrue(dialog() instanceof ProgressDialog && dialog().isShowing());
		fromScript(() -> bridge.hideTip(1));
		assertFalse(dialog().isShowing());
		// This URL ends the charge, and the payment is then replied as done.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "djconnect://payment_finish");
		settle();
		assertPaid();
		click("完成");

		// Again, with the charge order the page opened still unpaid; closing the page cancels.
		request("Pay", "uniPay", "0.53", "金币", "s1");
		// The message warns that paying a new order cancels the old one.
		view("发现未支付订单，支付新订单将取消您的老订单");
		click("立即充值&支付");
		click("返回");
		// Closing the charge page replies false, 103.
		assertEquals(Arrays.asList("Pay", "uniPay", "false", "103", "用户取消支付"), reply());
		assertFalse(dialog().isShowing() || payDialog().isShowing());
	}

	@Test
	public void refusalsReachTheCaller() throws Exception {
		request("Pay", "uniPay", 1, "金币", "s1");
		// Nobody is signed in yet, so the reply is false, 104.
		assertEquals(Arrays.asList("Pay", "uniPay", "false", "104", "尚未登录"), reply());

		UserTO user = signIn("payer", "secret1");
		load(UriHelper.getSetPayPasswordUri(user.mid, user.token, "654321"));
		mServer.setBalance("payer", 100);
		request("Pay", "uniPay", 1, "金币", "s1");
		type(PAY_PASSWORD, "000000");
		click("立即支付");
		// A wrong pay password replies false, 113, and the balance of 100 is not touched.
		assertEquals(Arrays.asList("Pay", "uniPay", "false", "113", "支付密码错误"), reply());
		assertEquals(100, mServer.getBalance("payer"));

		// Signed in again elsewhere: this device's token is stale.
		load(UriHelper.getLoginUri("payer", "secret1"));
		request("Pay", "uniPay", 1, "金币", "s1");
		assertEquals(Arrays.asList("Pay", "uniPay", "false", "108", "登录已失效，请重新登录"), reply());
	}
}
