/*
 * Holds one process-wide request object and one callback object in static fields, so every caller
 * of getDemand and getLogicCallback shares the same pair. setDemand and setLogicCallback replace
 * them for all later callers. The callback getter falls back to a default instance if null was
 * stored. finalizeAll logs the calling thread and hands shutdown to ProtocalUtilsBundles.stopAll,
 * and main shows the expected order: start a login, then deliver its callback.
 */
package cn.lorlalin.moplusand.protocal;

import cn.lorlalin.moplusand.common.message.ConnectionReq;
import cn.lorlalin.moplusand.common.message.ConnectionResp;

/**
 * 持有协议请求与回调的实现类对象
 */
public class ProtocalFactory {
    private static ProtocalDefaultImpCallback    tempDefaultImpCallback = new ProtocalDefaultImpCallback();
    /**
     * Starts as the same object as the default, so the getter returns it until setLogicCallback is
     * called.
     */
    private static ProtocalAbstractCallback      callback               = tempDefaultImpCallback;
    private static ProtocalDemandInterface       demand                 = new ProtocalDemandInterfaceImpl();

    /**
     * 得到请求的实现类对象
     */
    public static ProtocalDemandInterface getDemand() {

        return demand;
    }

    public static void setDemand(ProtocalDemandInterface demand2) {
        demand = demand2;
    }

    /**
     * 得到回调的实现类对象
     */
    public static ProtocalAbstractCallback getLogicCallback() {
        // setLogicCallback(null) is accepted, and this check turns it into the default callback
        // rather than returning null.
        if (callback != null) {
            return callback;
        }

        return tempDefaultImpCallback;
    }

    public static void setLogicCallback(ProtocalAbstractCallback callbacks) {
        callback = callbacks;
    }

    public static void initilize() {

    }

    public static void finalizeAll() {
        ProtocalUtilsBundles.log("finalizeAll.....ThreadName= " + Thread.currentThread().getName());
        ProtocalUtilsBundles.stopAll();
    }

    public static void main(String[] args) {
        ProtocalDemandInterface demand = ProtocalFactory.getDemand();
        demand.startLogin(new ConnectionReq());
        
        ProtocalAbstractCallback callback = ProtocalFactory.getLogicCallback();
        
        // Result 0 and an empty ConnectionResp are passed directly, not received from a server.
        callback.loginCallback(0, new ConnectionResp(), null);
    }


}
