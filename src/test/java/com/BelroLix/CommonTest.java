/*
 * Checks the Common module's requests and how requests are routed by module and function. Each
 * call goes through PlatformTestBase.request, and reply() reads the last response event back as
 * module, function, then values. Setup has already run initSDK with m1, a1, 1, k1.
 */
package com.BelroLix;

import static org.junit.Assert.assertEquals;

import com.AneConst;

import example.AirHost;

import org.junit.Test;

import java.util.Arrays;

/** The Common module and the routing of the platform extension. */
public class CommonTest extends PlatformTestBase {

	@Test
	public void setDebugModeEchoesTheStoredValue() throws Exception {
		// The reply echoes the stored flag: 0 is answered with "true" and 1 with "false".
		request("Common", "setDebugMode", 0);
		assertEquals(Arrays.asList("Common", "setDebugMode", "true"), reply());
		request("Common", "setDebugMode", 1);
		assertEquals("false", reply().get(2));
	}

	@Test
	public void initSdkStoresTheValuesAndCreatesThePlatform() throws Exception {
		request("Common", "initSDK", "m2", "a2", "3", "k2");
		assertEquals(Arrays.asList("Common", "initSDK", "true"), reply());
		// The first argument lands in AneConst.merchantId and the fourth in AneConst.appKey.
		assertEquals("m2", AneConst.merchantId);
		assertEquals("k2", AneConst.appKey);
	}

	@Test
	public void initSdkQuicklyUsesTheStoredValues() throws Exception {
		// No arguments are sent, so this runs on what setup's initSDK stored.
		request("Common", "initSDKQuickly");
		assertEquals(Arrays.asList("Common", "initSDKQuickly", "true"), reply());
	}

	@Test
	public void unknownModuleOrFunctionOnlyTraces() throws Exception {
		// An unknown module returns 1 and only traces: the expected list holds this call's two
		// traces and no response event.
		assertEquals(1, request("Nothing", "x"));
		assertEquals("[trace: AS模块：air.com.morefuntek.godApp调用ANE功能！, trace: 没有找到指定模块：Nothing]", AirHost.EVENTS.toString());
		assertEquals(1, request("Login", "nothing"));
		assertEquals(0, reply().size());
		// Malformed XML returns 0 and sends no event.
		assertEquals(0, AirHost.request(mContext, "<root"));
		// A non-numeric flag, or too few arguments: nothing escapes the call.
		assertEquals(0, request("Common", "setDebugMode", "on"));
		assertEquals(0, request("Common", "initSDK", "m2"));
		assertEquals(0, reply().size());
	}
}
