// Stand-in for the Adobe AIR runtime's Java API (com.adobe.fre), which no registry serves.
// Besides the members the extensions call, it has the two that play the runtime's part:
// setActivity (AIR hands its activity to every context) and setStatusListener (AIR's
// ActionScript side receiving status events).
package com.adobe.fre;

import android.app.Activity;

import java.util.Map;

public abstract class FREContext {

	/** Receives what the extension sends with dispatchStatusEventAsync. */
	public interface StatusListener {
		void onStatus(String code, String level);
	}

	private Activity mActivity;
	private StatusListener mListener;

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return mActivity;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	public void setStatusListener(StatusListener listener) {
		mListener = listener;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		if (mListener != null) {
			mListener.onStatus(code, level);
		}
	}
}
