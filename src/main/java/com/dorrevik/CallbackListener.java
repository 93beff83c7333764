package com.dorrevik;

import android.os.Bundle;

/**
 * What the SDK reports back to the game. Every callback does nothing by default; a caller
 * overrides the ones it cares about.
 */
public class CallbackListener {

	/** Signed in: dj_mid, dj_username, dj_nickname, dj_token (strings). */
	public void onLoginSuccess(Bundle bundle) {
	}

	/** Sign-in refused or cancelled (100), or sign-out impossible. */
	public void onLoginError(DorrevikError error) {
	}

	public void onLogoutSuccess() {
	}

	/** Paid; orderNo is the order's number. */
	public void onPaymentSuccess(String orderNo) {
	}

	/** Payment refused or cancelled (103); orderNo may be null. */
	public void onPaymentError(DorrevikError error, String orderNo) {
	}

	/** The member center was closed from its account page. */
	public void onMemberCenterBack() {
	}

	/** The server refused a request of the member center. */
	public void onMemberCenterError(DorrevikError error) {
	}

	/**
	 * The signed-in user's info: dj_mid (long), dj_username, dj_nickname, dj_gender (strings),
	 * dj_level (int), dj_avatarUrl (string), dj_createDate (long).
	 */
	public void onInfoSuccess(Bundle bundle) {
	}

	public void onInfoError(DorrevikError error) {
	}

	/** The server could not be reached or its reply could not be read. */
	public void onError(Error error) {
	}
}
