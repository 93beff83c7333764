package com.dorrevik.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;

import com.BelroLix.PlatformTestBase;
import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.GameTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** ResModel against the server stand-in: what reaches which callback, and on which thread. */
public class ResModelTest extends PlatformTestBase {

	/** Loads the Uri; returns what reached the callback (the ResTO, or onFailure's Throwable). */
	private Object fetch(Uri uri) throws InterruptedException {
		final List<Object> back = new ArrayList<Object>();
		new ResModel(uri, false, new DataCallback<ResTO>() {
			@Override
			public void onSuccess(ResTO result) {
				back.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off the main thread");
			}

			@Override
			public void onFailure(Throwable e) {
				back.add(Looper.myLooper() == Looper.getMainLooper() ? e : "off the main thread");
			}
		}).load();
		for (int i = 0; i < 50 && back.isEmpty(); i++) {
			settle();
		}
		assertEquals(1, back.size());
		return back.get(0);
	}

	@Test
	public void replyIsReadIntoTheToOfItsRequestOnTheMainThread() throws Exception {
		fetch(UriHelper.getRegisterUri("tom01", "secret1", null));
		UserTO user = (UserTO) fetch(UriHelper.getLoginUri("tom01", "secret1"));
		assertNull(user.errorMsg);
		assertEquals("tom01", user.userName);
		assertTrue(user.mid > 0);
		assertNotNull(user.token);
		// A paged reply: its rows read into the row TO.
		ResTO games = (ResTO) fetch(UriHelper.getIndexUri(null, 1, 10));
		assertEquals(10, games.getList().size());
		assertEquals("游戏1", ((GameTO) games.getList().get(0)).gameName);
	}

	@Test
	public void refusalReachesOnSuccessAsTheRequestsTo() throws Exception {
		fetch(UriHelper.getRegisterUri("tom01", "secret1", null));
		// The fast login casts a register reply to UserTO before it looks at the error.
		UserTO refused = (UserTO) fetch(UriHelper.getRegisterUri("tom01", "secret2", null));
		assertEquals(106, refused.errorCode);
		assertEquals("该用户名已被注册", refused.errorMsg);
	}

	@Test
	public void unreachableServerGoesToOnFailure() throws Exception {
		mServer.stop();
		assertTrue(fetch(UriHelper.getLoginUri("tom01", "secret1")) instanceof Throwable);
	}
}
