/*
 * Drives the util extension through AirHost. Each test builds a request with
 * AneUtilAPI.makeXmlString, passes it to AirHost.request, and checks the return value and the
 * events collected in AirHost.EVENTS. Replies are matched as whole "response: " events carrying
 * the XML for that function and value, and messages as "trace: " events. ShadowProcessMemory is
 * installed for the whole class through @Config. One test starts a local HTTP server that serves a
 * version string and a file.
 */
package com.AlraLix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.provider.Settings;
import android.view.View;

import com.AneUtilAPI;
import com.adobe.fre.FREContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import example.AirHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The Util extension as AIR calls it: request XML in, status events out (each function, routing).
 * The class-wide shadow: MFHelper keeps the first ActivityManager it gets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UtilExtensionTest.ShadowProcessMemory.class)
public class UtilExtensionTest {
	private Activity mActivity;
	private FREContext mContext;

	@Before
	public void setUp() throws Exception {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mContext = AirHost.open("util", mActivity);
	}

	/**
	 * Every call goes to the "Common" module; the returned value is the request's own result,
	 * while the reply arrives separately as an event.
	 */
	private Object call(String function, Object... args) throws Exception {
		return AirHost.request(mContext, AneUtilAPI.makeXmlString("Common", function, args));
	}

	/**
	 * The recorded events serve as the failure message, so a miss shows what actually arrived.
	 */
	private static void assertEvent(String event) {
		assertTrue(AirHost.EVENTS.toString(), AirHost.EVENTS.contains(event));
	}

	/**
	 * The expected reply is built with the same XML helper, so the check does not depend on the
	 * exact XML layout.
	 */
	private static void assertReply(String function, Object value) {
		assertEvent("response: " + AneUtilAPI.makeXmlString("Common", function, value));
	}

	@Test
	public void getLocalMacAddressRepliesTheWifiMac() throws Exception {
		// A handled request returns 1.
		assertEquals(1, call("getLocalMacAddress"));
		assertReply("getLocalMacAddress", mActivity.getSystemService(WifiManager.class).getConnectionInfo().getMacAddress());
	}

	@Test
	public void getSystemAvaialbeMemorySizeRepliesAvailMem() throws Exception {
		ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
		memory.availMem = 123456789L;
		// Set on the shadow of the activity's ActivityManager; only availMem is checked.
		shadowOf(mActivity.getSystemService(ActivityManager.class)).setMemoryInfo(memory);
		call("getSystemAvaialbeMemorySize");
		assertReply("getSystemAvaialbeMemorySize", 123456789L);
	}

	/** Gives the process 1 KB pss, 2 KB private dirty and 3 KB shared dirty. */
	@Implements(ActivityManager.class)
	public static class ShadowProcessMemory extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo info = new Debug.MemoryInfo();
			info.dalvikPss = 1;
			info.dalvikPrivateDirty = 2;
			info.dalvikSharedDirty = 3;
			return new Debug.MemoryInfo[] {info};
		}
	}

	@Test
	public void getProcessMemoryUsedRepliesBytes() throws Exception {
		// The reply is dalvikPss in KB times 1024, so the 1 set by the shadow becomes 1024.
		call("getProcessMemoryUsed");
		assertReply("getProcessMemoryUsed", 1024L); // the pss counts the dirty pages already
	}

	@Test
	public void getScreenBrightnessRepliesTheSetting() throws Exception {
		Settings.System.putInt(mActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 77);
		call("getScreenBrightness");
		assertReply("getScreenBrightness", 77);
	}

	@Test
	public void setScreenBrightnessClampsIntoTheWindow() throws Exception {
		// 300 is above the 0 to 255 range: the trace echoes the requested 300, while the window
		// gets 1.0.
		call("setScreenBrightness", 300);
		assertEvent("trace: 设置亮度成功 亮度值为300");
		assertEquals(1f, mActivity.getWindow().getAttributes().screenBrightness, 1e-4f);
		// 0 is raised to 1, giving 1/255 rather than 0.
		call("setScreenBrightness", 0);
		assertEquals(1 / 255f, mActivity.getWindow().getAttributes().screenBrightness, 1e-4f);
	}

	/**
	 * Sends a 200 header with the exact body length, then closes the exchange to finish the
	 * response.
	 */
	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	@Test
	public void versionUpdateInstallsOnlyANewerVersion() throws Exception {
		// A one-element array, so the handler lambda sees the value after the test changes it.
		String[] version = {"1.0.1"};
		byte[] apk = "apk".getBytes();
		// Port 0 lets the system pick a free port, which is read back through getAddress.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/version", exchange -> answer(exchange, version[0].getBytes()));
		server.createContext("/app.apk", exchange -> answer(exchange, apk));
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// With 1.0.1 served, the call must only trace and show no dialog.
			call("versionUpdate", base + "/version", base + "/app.apk", "godApp.apk", "有新版本", 1);
			assertEvent("trace: 当前已是最新版本：1.0.1");
			assertNull(ShadowAlertDialog.getLatestAlertDialog());

			// A higher served version must show the dialog with the given message.
			version[0] = "1.0.2";
			call("versionUpdate", base + "/version", base + "/app.apk", "godApp.apk", "有新版本", 1);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertEquals("有新版本", shadowOf(dialog).getMessage().toString());
			assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());	// type 1: forced
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// AirHost.settle runs before the started activity is read.
			AirHost.settle();
			Intent install = shadowOf(mActivity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The install intent must point to a local file holding exactly the served bytes.
			assertArrayEquals(apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
		} finally {
			// Stopped in finally, so the port is freed even when an assertion fails.
			server.stop(0);
		}
	}

	@Test
	public void unknownRequestsTraceAndUnreadableReturnsZero() throws Exception {
		// An unknown module still returns 1 and traces its name.
		assertEquals(1, AirHost.request(mContext, "<root p0=\"Nope\" p1=\"x\"/>"));
		assertEvent("trace: 没有找到指定模块：Nope");
		// An unknown function in a known module also returns 1, and no reply event is produced.
		assertEquals(1, call("nope"));
		assertTrue(AirHost.EVENTS.stream().noneMatch(event -> event.startsWith("response")));
		// Text that is not XML returns 0, as does a brightness argument that cannot be read as a
		// number.
		assertEquals(0, AirHost.request(mContext, "not xml"));
		assertEquals(0, call("setScreenBrightness", "bright"));
	}
}
