package Util;

import android.content.Context;

public class UpdateManager {
	public UpdateManager(Context context, String address, String downPath, String fileName, String tips, int type) {
	}

	public void checkUpdate() {
	}
}
