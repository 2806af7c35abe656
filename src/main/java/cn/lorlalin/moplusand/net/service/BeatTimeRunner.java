/*
 * Background loop that runs until stopRunner clears it, restarting location updates and sending
 * heartbeats on their own timers. Each pass sets the heartbeat type to false when neither
 * connection is up. It starts location once GEOLOCATION_MININTERVAL has passed and sends a
 * heartbeat once the interval from ProtocalUtilsBundles has passed. It then sleeps for a third of
 * that interval.
 */
package cn.lorlalin.moplusand.net.service;

import cn.lorlalin.moplusand.common.Constants;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;
import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class BeatTimeRunner implements Runnable {
	
	
	private final long sleepMillTime;
	
	private long lastBeatMillTime ; 
	
	/**
	 * Volatile so that a stop written from another thread is seen by the loop; the loop only
	 * notices it after the current sleep ends.
	 */
	private volatile boolean ifStop;

	private long lastStartGpsMillTime;
	
	public BeatTimeRunner() {
		sleepMillTime = 20000;
		// Both timestamps start at construction, so the first heartbeat and the first location
		// restart each wait a full interval.
		lastBeatMillTime = System.currentTimeMillis();
		ifStop = false;
		lastStartGpsMillTime = System.currentTimeMillis(); // gps start time
	}
	
	public void stopRunner() {
		ifStop = true;
	}
	
	public boolean isRunning() {
		return !ifStop;
	}
	@Override
	public void run() {

		
		
		while (!ifStop) {
		
			if(!ProtocalUtilsBundles.isUftpConnected() && !ProtocalUtilsBundles.isUxmpConnected())
				ProtocalUtilsBundles.setCurrentHeartBeatType(false);
		
			// restart location every 5 minutes
			if((System.currentTimeMillis() >= lastStartGpsMillTime + Constants.GEOLOCATION_MININTERVAL)) {
				ProtocalUtilsBundles.log("start location in BeatTimeThread");
				ProtocalUtilsBundles.startGpsLocation();
				lastStartGpsMillTime = System.currentTimeMillis();
			} 
			
			if(System.currentTimeMillis() >= ProtocalUtilsBundles.getHeartBeatInterval() + lastBeatMillTime) {
				ProtocalFactory.getDemand().heartBeat(ProtocalUtilsBundles.getCurrentHeartBeatType());
				lastBeatMillTime = System.currentTimeMillis();
			}
			
			try {
				
				// The interval is read again on every pass, so changes to it take effect on the
				// next pass. Example: a 30000 ms interval gives 10000 ms sleeps, so each beat goes
				// out roughly 30 to 40 s after the previous one.
				Thread.sleep(ProtocalUtilsBundles.getHeartBeatInterval() / 3 );
				
			} catch (InterruptedException e) {
				ProtocalUtilsBundles.log("[BEATTIMERUNNER ERROR] Thread.sleep(sleepMillTime)...");
			}
		}	
		
	}

}
