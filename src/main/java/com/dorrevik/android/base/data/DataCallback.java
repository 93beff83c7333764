package com.dorrevik.android.base.data;

/**
 * The answer to a request of the platform server, given on the main thread: the reply, or the
 * reason no reply could be read.
 */
public interface DataCallback<T> {

	/** The server replied; a refusal still arrives here, with errorMsg or errorCode above 0. */
	void onSuccess(T result);

	/** The server could not be reached or its reply could not be read. */
	void onFailure(Throwable e);
}
