/*
 * Checks SdkDialog's back-key handling: the back listener's answer decides whether a back press is
 * swallowed (the dialog stays and no cancel fires) or closes the dialog through its cancel path,
 * which the OnCancelListener counts.
 */
package com.dorrevik.widget.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkDialogTest {

	@Test
	public void backKeyClosesAsACancelOnlyWhenTheListenerAnswersFalse() {
		SdkDialog dialog = new SdkDialog(Robolectric.buildActivity(Activity.class).setup().get());
		final boolean[] handled = { true };
		final int[] cancels = { 0 };
		dialog.setBackListener(() -> handled[0]);
		dialog.setOnCancelListener(d -> cancels[0]++);
		dialog.show();
		// Lets pending main-looper work run before the first key press.
		shadowOf(Looper.getMainLooper()).idle();
		pressBack(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(0, cancels[0]);
		handled[0] = false;
		pressBack(dialog);
		assertFalse(dialog.isShowing());
		assertEquals(1, cancels[0]);
	}

	private static void pressBack(SdkDialog dialog) {
		// Sends a down and then an up, as a real press does, so the back handling sees the whole
		// press.
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
