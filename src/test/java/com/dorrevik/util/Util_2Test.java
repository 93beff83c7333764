/*
 * Checks Util_2.isPhone: eleven digits beginning with 1 pass; null, empty, wrong length, wrong
 * first digit, a letter or trailing space fail.
 */
package com.dorrevik.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class Util_2Test {

	@Test
	public void phoneIsElevenDigitsStartingWithOne() {
		assertTrue(Util_2.isPhone("13812341234"));
		for (String s : new String[] { null, "", "1381234123", "138123412345", "23812341234", "1381234123a", "13812341234 " }) {
			assertFalse(s, Util_2.isPhone(s));
		}
	}
}
