package Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.AlraLix.Extersion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Version update (versionUpdate): asks the update server at address for its version text ("1.0.2");
 * when it is newer than the app's versionName, shows the tips, downloads downPath to fileName in the
 * app's files folder and starts the install. Type 1 is a forced update: the prompt has no cancel
 * button and can't be dismissed; any other type lets the user put it off.
 */
public class UpdateManager {
	public static final int TYPE_FORCE = 1;

	private Context mContext;
	private String mAddress;
	private String mDownPath;
	private String mFileName;
	private String mTips;
	private int mType;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	public UpdateManager(Context context, String address, String downPath, String fileName, String tips, int type) {
		mContext = context;
		mAddress = address;
		mDownPath = downPath;
		mFileName = fileName;
		mTips = tips;
		mType = type;
	}

	public void checkUpdate() {
		new Thread(() -> {
			try {
				ByteArrayOutputStream text = new ByteArrayOutputStream();
				copy(mAddress, text);
				String server = text.toString("UTF-8").trim();
				String local = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
				if (compare(server, local) > 0) {
					Extersion.trace("发现新版本：" + server + "，当前版本：" + local);
					mHandler.post(this::showNoticeDialog);
				} else {
					Extersion.trace("当前已是最新版本：" + local);
				}
			} catch (Exception e) {
				Extersion.trace("检查更新失败：" + e);
			}
		}).start();
	}

	/** Compares dotted version numbers part by part: "1.0.10" is newer than "1.0.9". */
	private static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("版本更新").setMessage(mTips)
				.setCancelable(mType != TYPE_FORCE)
				.setPositiveButton("立即更新", (dialog, which) -> download());
		if (mType != TYPE_FORCE) {
			builder.setNegativeButton("以后再说", null);
		}
		builder.show();
	}

	private void download() {
		new Thread(() -> {
			try {
				File dir = mContext.getExternalFilesDir(null);
				File file = new File(dir != null ? dir : mContext.getFilesDir(), mFileName);
				try (OutputStream out = new FileOutputStream(file)) {
					copy(mDownPath, out);
				}
				Extersion.trace("下载完成：" + file.getPath());
				mHandler.post(() -> install(file));
			} catch (Exception e) {
				Extersion.trace("下载失败：" + e);
			}
		}).start();
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			mContext.startActivity(intent);
		} catch (Exception e) {
			Extersion.trace("安装失败：" + e);
		}
	}

	/** Plain HTTP GET of address into out. */
	private static void copy(String address, OutputStream out) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			InputStream in = conn.getInputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			conn.disconnect();
		}
	}
}
