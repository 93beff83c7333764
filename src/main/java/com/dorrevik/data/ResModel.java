package com.dorrevik.data;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.GameTO;
import com.dorrevik.to.MsgTO;
import com.dorrevik.to.OrderTO;
import com.dorrevik.to.ResTO;
import com.dorrevik.to.UserTO;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request of the platform server. load() fetches the Uri off the main thread, reads the JSON
 * reply into the TO of that request (chosen by the end of the Uri's path, so the server may sit
 * below a path of its own) and calls back on the main thread.
 *
 * The reply is one JSON object whose keys are the TO's public field names (errorCode and errorMsg
 * for a refusal); a paged reply holds its rows in "list", each read into the row TO.
 */
public class ResModel {
	private static final int TIMEOUT = 15000;

	private Uri mUri;
	private DataCallback<ResTO> mCallback;

	/**
	 * @param isCache
	 *            kept for the callers' signature (they all pass false); replies are never cached
	 */
	public ResModel(Uri uri, boolean isCache, DataCallback<ResTO> callback) {
		mUri = uri;
		mCallback = callback;
	}

	public void load() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResTO result = null;
				Throwable error = null;
				try {
					result = parse(mUri.getPath(), fetch(mUri.toString()));
				} catch (Throwable e) {
					error = e;
				}
				final ResTO r = result;
				final Throwable t = error;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (mCallback == null) {
							return;
						}
						if (t != null) {
							mCallback.onFailure(t);
						} else {
							mCallback.onSuccess(r);
						}
					}
				});
			}
		}, "ResModel").start();
	}

	private static String fetch(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			in.close();
			return new String(out.toByteArray(), "UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** The TO a reply of this path is read into. */
	private static Class<? extends ResTO> typeOf(String path) {
		if (path.endsWith("/user/login") || path.endsWith("/user/check")
				|| path.endsWith("/user/register") || path.endsWith("/user/info")) {
			return UserTO.class;
		}
		if (path.endsWith("/pay/wallet") || path.endsWith("/pay/pay")) {
			return OrderTO.class;
		}
		return ResTO.class;
	}

	/** The TO the rows of a paged reply of this path are read into. */
	private static Class<? extends ResTO> rowTypeOf(String path) {
		if (path.endsWith("/games")) {
			return GameTO.class;
		}
		if (path.endsWith("/msgs")) {
			return MsgTO.class;
		}
		if (path.endsWith("/pay/chargeHistory") || path.endsWith("/pay/consumeHistory")) {
			return OrderTO.class;
		}
		return ResTO.class;
	}

	private static ResTO parse(String path, String body) throws Exception {
		JSONObject json = new JSONObject(body);
		ResTO to = fill(typeOf(path).getDeclaredConstructor().newInstance(), json);
		JSONArray list = json.optJSONArray("list");
		if (list != null) {
			Class<? extends ResTO> rowType = rowTypeOf(path);
			for (int i = 0; i < list.length(); i++) {
				to.getList().add(fill(rowType.getDeclaredConstructor().newInstance(), list.getJSONObject(i)));
			}
		}
		return to;
	}

	private static ResTO fill(ResTO to, JSONObject json) throws Exception {
		for (Field f : to.getClass().getFields()) {
			String name = f.getName();
			if (Modifier.isStatic(f.getModifiers()) || !json.has(name) || json.isNull(name)) {
				continue;
			}
			Class<?> type = f.getType();
			if (type == String.class) {
				f.set(to, json.getString(name));
			} else if (type == int.class) {
				f.setInt(to, json.getInt(name));
			} else if (type == long.class) {
				f.setLong(to, json.getLong(name));
			} else if (type == float.class) {
				f.setFloat(to, (float) json.getDouble(name));
			} else if (type == boolean.class) {
				f.setBoolean(to, json.getBoolean(name));
			}
		}
		return to;
	}
}
