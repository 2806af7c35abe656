/*
 * Reports whether the connectivity service has an active network that is available; no active
 * network counts as offline.
 */
package cn.lorlalin.moplusand.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InfoHelper {
	/**
	 * True if an active network is available.
	 */
	public static boolean checkNetWork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}
}
