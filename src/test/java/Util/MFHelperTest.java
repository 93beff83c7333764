/*
 * Robolectric tests for three MFHelper calls: opening a URL, telling an emulator from a device,
 * and RSA-encrypting a string. Before each test, setUp starts an activity and opens the util
 * extension on it through AirHost. Each test then adjusts Robolectric's shadow package manager or
 * telephony service and checks what MFHelper starts or returns.
 */
package Util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;

import example.AirHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.HexFormat;

import javax.crypto.Cipher;

/** MFHelper's public calls where they can break. */
@RunWith(RobolectricTestRunner.class)
public class MFHelperTest {
	private Activity mActivity;

	@Before
	public void setUp() throws Exception {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		AirHost.open("util", mActivity);
	}

	@Test
	public void openURLStartsTheBrowser() {
		// No stock browser here: any browser takes it.
		MFHelper.openURL("https://www.example.com/game");
		Intent intent = shadowOf(mActivity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("https://www.example.com/game"), intent.getData());
		// With no matching activity registered, the started intent stays implicit and names no
		// component.
		assertNull(intent.getComponent());
		ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addDataScheme("https");
		// Registering an activity that filters https VIEW intents gives the package manager
		// something to resolve; after that, openURL is expected to name that activity directly.
		shadowOf(mActivity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(mActivity.getPackageManager()).addIntentFilterForActivity(browser, web);
		MFHelper.openURL("https://www.example.com/game");
		assertEquals(browser, shadowOf(mActivity).getNextStartedActivity().getComponent());
	}

	@Test
	public void isEmulatorByDeviceId() {
		ShadowTelephonyManager telephony = shadowOf(mActivity.getSystemService(TelephonyManager.class));
		// The telephony feature is switched on so that a device id is there to read.
		shadowOf(mActivity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		telephony.setDeviceId("000000000000000");
		// The first id must be reported as an emulator and the second as a real device.
		assertTrue(MFHelper.isEmulator());
		telephony.setDeviceId("356938035643809");
		assertFalse(MFHelper.isEmulator());
		// A tablet without a phone radio has no device id.
		shadowOf(mActivity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
		telephony.setDeviceId(null);
		// With no telephony feature and a null id, the device must not count as an emulator.
		assertFalse(MFHelper.isEmulator());
	}

	@Test
	public void rsaEnCryptoDecryptsWithThePrivateKey() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A fresh 1024-bit pair on every run; only the public exponent and the modulus reach
		// RSAEnCrypto, as decimal strings.
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		RSAPublicKey key = (RSAPublicKey) pair.getPublic();
		String hex = MFHelper.RSAEnCrypto("密码abc", key.getPublicExponent().toString(), key.getModulus().toString());
		// The hex output is expected in upper case.
		assertEquals(hex.toUpperCase(), hex);
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
		// Decoding the hex and decrypting with the private key under RSA/ECB/PKCS1Padding must
		// give back the input, read with the default charset.
		assertEquals("密码abc", new String(cipher.doFinal(HexFormat.of().parseHex(hex))));
		// A modulus that is not a decimal number gives null rather than an exception.
		assertNull(MFHelper.RSAEnCrypto("x", "65537", "not decimal"));
	}
}
