package com.BelroLix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.AneUtilAPI;
import com.adobe.fre.FREContext;
import com.dorrevik.Dorrevik;
import com.dorrevik.data.UriHelper;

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
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	protected Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	/** The shown TextView (button, field) of the latest dialog whose text or hint is the given one. */
	protected TextView view(String text) {
		TextView found = find(dialog().getWindow().getDecorView(), text);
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
