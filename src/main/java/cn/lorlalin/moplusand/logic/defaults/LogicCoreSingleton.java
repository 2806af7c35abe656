/*
 * Creates one shared core object lazily and keeps the application's message callback in static
 * state. getSingleton registers a callback with ProtocalFactory and touches CoreHandler before the
 * constructor calls ProtocalFactory.initilize(). Separately, a static LogicCoreCallBackImpl can be
 * read or replaced through getDemand and setDemand.
 */
package cn.lorlalin.moplusand.logic.defaults;

import cn.lorlalin.moplusand.logic.CoreHandler;
import cn.lorlalin.moplusand.logic.ILogicCoreCallBack;
import cn.lorlalin.moplusand.logic.LogicCoreCallBackImpl;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

/**
 * 核心管理类
 * 
 */
public class LogicCoreSingleton {
	/**
	 * Static although set through instance methods, so every caller sees the last value passed to
	 * setLogicCallback; it stays null until then.
	 */
	private static ILogicCoreCallBack logicCb;
	private static LogicCoreSingleton logicCore = null;
	/**
	 * This instance is separate from the LogicCoreCallBackImpl that getSingleton registers with
	 * ProtocalFactory.
	 */
	private static LogicCoreCallBackImpl demand = new LogicCoreCallBackImpl();
	private LogicCoreSingleton() {
		ProtocalFactory.initilize();
	}
	
	/**
	 * Synchronized, so only the first caller runs the setup steps; later calls return the cached
	 * instance.
	 */
	public synchronized static LogicCoreSingleton getSingleton() {
		if (logicCore == null) {
			ProtocalFactory.setLogicCallback(new LogicCoreCallBackImpl());
			CoreHandler.getSingleton();
			logicCore = new LogicCoreSingleton();
		}
		return logicCore;
	}
	
	/** 设置消息回调接口－消息处理模块* */
	public void setLogicCallback(ILogicCoreCallBack cb) {
		logicCb = cb;
	}
	
	/** 取得消息回调接口－消息处理模块* */
	public ILogicCoreCallBack getLogicCallback() {
		return logicCb;
	}


	public static LogicCoreCallBackImpl getDemand() {
		return demand;
	}


	public static void setDemand(LogicCoreCallBackImpl demandImpl) {
		demand = demandImpl;
	}
	
}
