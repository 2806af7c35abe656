/*
 * Reacts to connectivity-change and boot-completed broadcasts. On a connectivity change it
 * compares the active network's type name with the last connected network, which is kept in a
 * static field. Only when the type differs does it fail pending request callbacks and stop all
 * connections. On boot it starts MoplusService.
 */
package cn.lorlalin.moplusand.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	/**
	 * Static so the last connected network outlives each receiver instance, since the system
	 * creates a new receiver object for each broadcast.
	 */
	private static NetworkInfo oldActiveNetInfo = null;
	private static NetworkInfo activeNetInfo = null;
	private static NetworkInfo mobNetInfo = null;

	private String changeAction = "android.net.conn.CONNECTIVITY_CHANGE";
	private String bootAction = "android.intent.action.BOOT_COMPLETED";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		ProtocalUtilsBundles.log("[NETWORK/BOOT switch ]  ConnectionChangeReceiver intent.action" + intent.getAction());
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// If no ConnectivityManager is returned, the static fields keep their earlier values and
		// the check below runs on them.
		if(connectivityManager != null) {
			activeNetInfo = connectivityManager.getActiveNetworkInfo();
			mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			ProtocalUtilsBundles.log("[NETWORK/BOOT switch ]  activeNetInfo" + activeNetInfo);
		}
		if( intent.getAction().equalsIgnoreCase(changeAction)) {
			// reset connections only when the active network type changed
			boolean check = false;
			// Example: a switch from WIFI to MOBILE while connected sets check. The first
			// connected event only records the network, and a disconnected or null network leaves
			// the record unchanged.
			if (activeNetInfo != null) {
				if (activeNetInfo.isConnectedOrConnecting()) {
					if (oldActiveNetInfo != null) {
						if (!oldActiveNetInfo.getTypeName().equalsIgnoreCase(activeNetInfo.getTypeName())) {
							check = true;
						}
					}
					oldActiveNetInfo = activeNetInfo;
				}
			}
			if (check) {
				ProtocalUtilsBundles.doLeftReqCallback(false);
				ProtocalUtilsBundles.stopAll();
			}

		} else if (intent.getAction().equalsIgnoreCase(bootAction)) {
			Intent serviceIntent = new Intent(context, MoplusService.class);
			context.startService(serviceIntent);
		}
	}

}
