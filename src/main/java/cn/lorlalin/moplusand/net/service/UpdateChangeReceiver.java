/*
 * Reacts to package broadcasts, and only the removal of this app's own package has any effect: it
 * stops the app's service and finalizes the protocol layer. Added and replaced events are ignored.
 */
package cn.lorlalin.moplusand.net.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.lorlalin.moplusand.protocal.ProtocalFactory;

public class UpdateChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {

		} else if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)
				&& context.getPackageName().equals(intent.getData().getSchemeSpecificPart())) { // 只处理本应用被移除

			Intent serviceIntent = new Intent();
			serviceIntent.setAction("cn.lorlalin.moplusand.intent.action.MoplusService");
			// Setting the package makes the intent explicit, which Android requires for service
			// intents from 5.0 on.
			serviceIntent.setPackage(context.getPackageName());
			context.stopService(serviceIntent);
			ProtocalFactory.finalizeAll();

		} else if (Intent.ACTION_PACKAGE_REPLACED
				.equals(intent.getAction())) {

		} 
	}

}
