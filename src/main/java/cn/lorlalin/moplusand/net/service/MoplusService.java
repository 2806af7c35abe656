/*
 * Runs a HandlerThread whose looper serves a static handler that other code posts to. Each message
 * kind is handled in order on that one thread: reading the last known location into static fields,
 * showing or cancelling status-bar notices, and writing packet bytes through ProtocalUtilsBundles.
 * As a result, none of this runs on the main thread, and writes go out one at a time. The handler
 * exists only between onCreate and onDestroy.
 */
package cn.lorlalin.moplusand.net.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.common.message.PushNoticesMessageResp;
import cn.lorlalin.moplusand.common.message.PushSendMessageResp;
import cn.lorlalin.moplusand.common.message.iteminfo.LocationInfo;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

import java.util.ArrayList;

/**
 * Background service: location for the heartbeat, status-bar notices for pushes, and socket
 * writes handed over by ProtocalUtilsBundles, all on its own thread.
 */
public class MoplusService extends Service {

	/**
	 * Null until onCreate and again after onDestroy, so senders must check it before posting.
	 */
	public static ServiceHandler mServiceHandler = null;
	public static double latitude = 0;
	/**
	 * Last coordinates read by updateLocation; 0 until a provider reports one.
	 */
	public static double longitude = 0;
	public static String locationInfo = null;
	public static ArrayList<LocationInfo> cellInfoList = new ArrayList<LocationInfo>();

	private HandlerThread thread;

	public class ServiceHandler extends Handler {

		public ServiceHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			// Write messages carry dataBytes, seqId and needTimeout in their Bundle; the other
			// kinds use msg.obj or arg1.
			Bundle data = msg.getData();
			switch (msg.what) {
			case Constants.MOPLUSSERVICE_WHAT_LOCATION:
				updateLocation();
				break;
			case Constants.MOPLUSSERVICE_WHAT_PUSHNOTIFICATION:
				showNotice(msg.what, ((PushNoticesMessageResp) msg.obj).getContent(), "cn.lorlalin.moplusand.ui.WndPushEventList");
				break;
			case Constants.MOPLUSSERVICE_WHAT_PUSHSENDMESSAGE:
				PushSendMessageResp resp = (PushSendMessageResp) msg.obj;
				showNotice(msg.what, resp.getSenderInfo().getNickName() + ": " + resp.getContent(), "cn.lorlalin.moplusand.ui.WndContactList");
				break;
			// arg1 is the message kind whose notice should go, matching the NOTIFY_ID + what id
			// used by showNotice.
			case Constants.MOPLUSSERVICE_CANCEL_PUSHMESSAGE:
				((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(Constants.NOTIFY_ID + msg.arg1);
				break;
			case Constants.MOPLUSSERVICE_WHAT_WRITE_UXMP:
				ProtocalUtilsBundles.uxmpRunnerWrite(data.getByteArray("dataBytes"), data.getInt("seqId"), data.getBoolean("needTimeout"));
				break;
			case Constants.MOPLUSSERVICE_WHAT_WRITE_UFTP:
				ProtocalUtilsBundles.uftpRunnerWrite(data.getByteArray("dataBytes"), data.getInt("seqId"), data.getBoolean("needTimeout"));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Started before the handler is built, because getLooper needs a running thread.
		thread = new HandlerThread("MoplusService");
		thread.start();
		mServiceHandler = new ServiceHandler(thread.getLooper());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		// Cleared before quitting so no new messages are posted to a stopped looper.
		mServiceHandler = null;
		thread.quit();
		super.onDestroy();
	}

	/** 取系统已知的最近位置 */
	private void updateLocation() {
		LocationManager lm = (LocationManager) getSystemService(LOCATION_SERVICE);
		try {
			// Each enabled provider is read in turn. The last one with a location wins, and if
			// none has one, the old values stay.
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					latitude = location.getLatitude();
					longitude = location.getLongitude();
				}
			}
		} catch (SecurityException e) {
			ProtocalUtilsBundles.log("no location permission", e);
		}
	}

	/** 状态栏通知，点击打开通知列表或最近聊天 */
	private void showNotice(int what, String text, String activity) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		CharSequence title = getApplicationInfo().loadLabel(getPackageManager());
		// Creating a channel that already exists with the same values does nothing, so this can
		// run on every notice.
		nm.createNotificationChannel(new NotificationChannel("moplus", title, NotificationManager.IMPORTANCE_DEFAULT));
		Intent intent = new Intent().setClassName(this, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Notification notice = new Notification.Builder(this, "moplus")
				.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(title).setContentText(text).setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, what, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
				.build();
		// One id per message kind, so a new notice of the same kind replaces the one shown. For
		// the same reason, the PendingIntent uses the kind as its request code with
		// FLAG_UPDATE_CURRENT.
		nm.notify(Constants.NOTIFY_ID + what, notice);
	}
}
