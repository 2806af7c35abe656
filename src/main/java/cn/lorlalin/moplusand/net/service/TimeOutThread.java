/*
 * A one-shot daemon timer for a single request: it sleeps for the given time and then, unless
 * cancelled, removes the timeout entry for its seqId and, if that request is still in reqMap,
 * invokes its callback with 0 and null.
 */
package cn.lorlalin.moplusand.net.service;

import cn.lorlalin.moplusand.protocal.ProtocalUtilsBundles;

public class TimeOutThread extends Thread {
	private int seqId;
	private long timeOut;
	/**
	 * Volatile, so a cancel from another thread is seen once the sleep ends; cancel does not wake
	 * the thread.
	 */
	private volatile boolean isCanceled = false;
	
	public TimeOutThread(long time,int seqId){
		timeOut=time;
		this.seqId=seqId;
		setDaemon(true);
	}
	public void cancel(){
		isCanceled = true;
	}
	@Override
	public void run() {
		try {
			// An interrupt lands in the catch below and only logs, so no callback fires.
			Thread.sleep(timeOut);
			if(!isCanceled){
				ProtocalUtilsBundles.removeTimeOutBySeqid(seqId);
				ProtocalUtilsBundles.log("Thread id:"+Thread.currentThread().getId()+" name:"+Thread.currentThread().getName()+"  TIMEOUT_TIMEOUT_TIMEOUT: seqId="+seqId);
				ProtocalUtilsBundles.log("reqMap="+ProtocalUtilsBundles.getReqMap());
				ProtocalUtilsBundles.log("timeoutreqMap="+ProtocalUtilsBundles.getReqTimeoutMap());
				if(ProtocalUtilsBundles.getReqMap().get(seqId)!=null){
					ProtocalUtilsBundles.invokeCallback(seqId, 0, null);
				}
			}
				
			
		} catch (Exception e) {
			e.printStackTrace();
			ProtocalUtilsBundles.log("Exception in TimeOutThread.");
		}
	}
	
}
