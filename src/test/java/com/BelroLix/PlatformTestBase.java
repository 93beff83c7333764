package com.BelroLix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.AneUtilAPI;
import com.adobe.fre.FREContext;
import com.dorrevik.Dorrevik;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.data.ResModel;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;
import com.dorrevik.util.Util_2;

import example.AirHost;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.w3c.dom.NamedNodeMap;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.PlatformServer;

/**
 * The platform extension as AIR drives it, against the platform server stand-in: each test gets
 * a new server, activity and context, with initSDK done; then it sends requests and types and
 * taps in the SDK's dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {
	protected PlatformServer mServer;
	protected Activity mActivity;
	protected FREContext mContext;

	@Before
	public void startPlatform() throws Exception {
		mServer = new PlatformServer();
		UriHelper.setServer(mServer.start());
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mContext = AirHost.open("platform", mActivity);
		request("Common", "initSDK", "m1", "a1", "1", "k1");
		// The SDK's statics outlive a test: point them at this test's activity.
		Dorrevik.getInstance(mActivity, "m1", "a1", "1", "k1");
	}

	@After
	public void stopPlatform() {
		mServer.stop();
	}

	/** Sends a request as AIR does; returns the call's value. */
	protected Object request(String module, String function, Object... args) throws Exception {
		Object back = AirHost.request(mContext, AneUtilAPI.makeXmlString(module, function, args));
		settle();
		return back;
	}

	/** The values of the last "response" event, module and function first. */
	protected List<String> reply() {
		List<String> values = new ArrayList<String>();
		for (String event : AirHost.EVENTS) {
			if (event.startsWith("response: ")) {
				values.clear();
				NamedNodeMap map = AneUtilAPI.stringConvertXML(event.substring(10), "")
						.getDocumentElement().getAttributes();
				for (int i = 0; i < map.getLength(); i++) {
					values.add(map.item(i).getTextContent());
				}
			}
		}
		return values;
	}

	/** Lets the main looper, its animations and the server's replies run. */
	protected void settle() throws InterruptedException {
		for (int i = 0; i < 15 || (i < 500 && requestPending()); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether a ResModel request is still on its way (its reply is then posted to the main looper). */
	private static boolean requestPending() {
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ("ResModel".equals(thread.getName())) {
				return true;
			}
		}
		return false;
	}

	/** The server's reply to a request, read as the program reads it (ResModel). */
	protected ResTO load(Uri uri) throws InterruptedException {
		final ResTO[] back = new ResTO[1];
		new ResModel(uri, false, new DataCallback<ResTO>() {
			@Override
			public void onSuccess(ResTO result) {
				back[0] = result;
			}

			@Override
			public void onFailure(Throwable e) {
				throw new AssertionError(e);
			}
		}).load();
		for (int i = 0; i < 100 && back[0] == null; i++) {
			settle();
		}
		return back[0];
	}

	/** Registers the account (when new) and signs it in as the login dialog does: the reply kept by Util_2.saveUser. */
	protected UserTO signIn(String name, String password) throws InterruptedException {
		load(UriHelper.getRegisterUri(name, password, null));
		UserTO user = (UserTO) load(UriHelper.getLoginUri(name, password));
		if (user.errorMsg != null) {
			throw new AssertionError(user.errorMsg);
		}
		user.password = password;
		user.loginStr = name;
		Util_2.saveUser(mActivity, user);
		return user;
	}

	protected Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The shown TextView (button, field) of the latest dialog still showing whose text or hint is the given one. */
	protected TextView view(String text) {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		Dialog d = dialog();
		for (int i = shown.size() - 1; i >= 0 && !d.isShowing(); i--) {
			d = shown.get(i);
		}
		TextView found = find(d.getWindow().getDecorView(), text);
		if (found == null) {
			throw new AssertionError("no view shows: " + text);
		}
		return found;
	}

	private TextView find(View view, String text) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView) {
			TextView t = (TextView) view;
			if (text.equals(t.getText().toString().trim()) || (t.getHint() != null && text.equals(t.getHint().toString().trim()))) {
				return t;
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	protected void type(String hint, String value) {
		((EditText) view(hint)).setText(value);
	}

	protected void click(String text) throws InterruptedException {
		View v = view(text);
		// A label inside a clickable row: tap the row.
		while (!v.isClickable() && v.getParent() instanceof View) {
			v = (View) v.getParent();
		}
		v.performClick();
		settle();
	}
}
