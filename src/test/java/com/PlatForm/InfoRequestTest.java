/*
 * Checks getDorreVikInfo: after signIn it replies the user's info, and once a second login has
 * replaced the stored token it replies the server's refusal.
 */
package com.PlatForm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.BelroLix.PlatformTestBase;
import com.dorrevik.data.UriHelper;
import com.dorrevik.to.UserTO;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Platform / getDorreVikInfo: the signed-in user's info, or the refusal. */
public class InfoRequestTest extends PlatformTestBase {

	@Test
	public void getDorreVikInfoRepliesTheUsersInfoThenTheServersRefusal() throws Exception {
		UserTO user = signIn("alice", "secret1");
		request("Platform", "getDorreVikInfo");
		List<String> r = reply();
		// Index 3 is the mid and indices 4 and 5 are the name; index 8 is not checked.
		assertEquals(Arrays.asList("Platform", "getDorreVikInfo", "true", Long.toString(user.mid), "alice", "alice", "保密", "1"),
				r.subList(0, 8));
		// Index 9 is read as a time in milliseconds and must lie within 600000 ms, or 10 minutes,
		// of now.
		assertTrue(Math.abs(Long.parseLong(r.get(9)) - System.currentTimeMillis()) < 600000);

		// Signing in elsewhere makes the kept token stale.
		load(UriHelper.getLoginUri("alice", "secret1"));
		request("Platform", "getDorreVikInfo");
		assertEquals(Arrays.asList("Platform", "getDorreVikInfo", "false", "108", "登录已失效，请重新登录"), reply());
	}
}
