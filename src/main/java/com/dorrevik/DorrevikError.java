package com.dorrevik;

/**
 * A refusal reported to a CallbackListener: the server's code and message, or the SDK's own
 * (100 sign-in cancelled, 103 payment cancelled, 104 nobody signed in).
 */
public class DorrevikError {
	private int mErrorCode;
	private String mErrorMessage;

	public DorrevikError(int code, String message) {
		mErrorCode = code;
		mErrorMessage = message;
	}

	public int getMErrorCode() {
		return mErrorCode;
	}

	public String getMErrorMessage() {
		return mErrorMessage;
	}
}
