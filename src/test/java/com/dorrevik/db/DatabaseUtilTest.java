/*
 * Checks DatabaseUtil's saved-account store: saving the same mid twice keeps one row carrying the
 * newer fields, getAllUser puts the later sign-in first, and updateUserPassword changes one
 * account's password while its other fields stay.
 */
package com.dorrevik.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dorrevik.to.UserTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseUtilTest {

	/**
	 * Fills only the fields the store is checked on; every other field keeps its default.
	 */
	private static UserTO user(long mid, String name, String password, boolean isFast, long time) {
		UserTO to = new UserTO();
		to.mid = mid;
		to.userName = name;
		to.password = password;
		to.isFast = isFast;
		to.lastLoginTime = time;
		return to;
	}

	@Test
	public void keepsOneRowAnAccountNewestFirstAndUpdatesItsPassword() {
		DatabaseUtil db = DatabaseUtil.getInstance(RuntimeEnvironment.getApplication());
		db.saveUser(user(1, "ann01", "pass01", false, 100));
		db.saveUser(user(2, "dcn123", "pass02", true, 200));
		// Ann signs in again: her row is replaced, not added, and comes first.
		db.saveUser(user(1, "ann01", "pass03", false, 300));
		// Targets mid 2 by id; its isFast flag must still read true afterwards.
		db.updateUserPassword(2, "pass04");
		UserTO[] all = db.getAllUser();
		assertEquals(2, all.length);
		assertEquals("ann01", all[0].userName);
		assertEquals("pass03", all[0].password);
		assertFalse(all[0].isFast);
		assertEquals(2, all[1].mid);
		assertEquals("pass04", all[1].password);
		assertTrue(all[1].isFast);
	}
}
