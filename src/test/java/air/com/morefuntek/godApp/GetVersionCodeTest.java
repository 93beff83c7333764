/*
 * Captures System.out while GetVersionCode.main runs, then compares the printed text, trimmed,
 * with the versionName that Robolectric's package manager reports for the app.
 */
package air.com.morefuntek.godApp;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** GetVersionCode prints the app's versionName. */
@RunWith(RobolectricTestRunner.class)
public class GetVersionCodeTest {
	@Test
	public void printsTheManifestVersion() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			// Restored in finally, so a main that throws does not leave later output going into
			// the buffer.
			System.setOut(out);
		}
		Context app = RuntimeEnvironment.getApplication();
		assertEquals(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, printed.toString().trim());
	}
}
