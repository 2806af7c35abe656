/*
 * Sends payment requests to the server through the ProtocalFactory demand object: fetching the
 * charge list, charging a cost, and consuming points tied to a file. Each call first writes 4 into
 * the result body and replaces it with 0 when the send call returns false, so callers read the
 * body to see whether the request went out.
 */
package cn.lorlalin.moplusand.logic;

import cn.lorlalin.moplusand.common.message.ChargeConsumeReq;
import cn.lorlalin.moplusand.common.message.ChargeCostReq;
import cn.lorlalin.moplusand.common.message.ResultBody;
import cn.lorlalin.moplusand.protocal.ProtocalFactory;

import java.io.File;

public class LogicPayImpl implements ILogicPay {

	private static LogicPayImpl payCore = null;
	
	private LogicPayImpl(){
		
	}
	
	/**
	 * Lazily creates the single instance; synchronized so two threads calling at once cannot build
	 * two instances.
	 */
	public static synchronized LogicPayImpl getSingleton(){
		if(payCore == null){
			payCore = new LogicPayImpl();
		}
		return payCore;
	}
	
	@Override
	public void LogicPayGetChargeList(ResultBody body) {
		
		body.setResult((byte) 4);
		if(!ProtocalFactory.getDemand().getChargeInfoList())
		{
			body.setResult((byte) 0);
			return;
		}
	}

	@Override
	public void LogicPayChargeCost(ResultBody body, int costId, byte type) {
		
		// The logged-in user id is set as both user and target user of the request.
		int nUserID = LogicLoginImpl.getSingleton().getMyUserID();
		
		ChargeCostReq req = new ChargeCostReq();
		req.setCostId(costId);
		req.setUserId(nUserID);
		req.setToUserId(nUserID);
		req.setType(type);
		
		body.setResult((byte) 4);
		if(!ProtocalFactory.getDemand().chargeCost(req))
		{
			body.setResult((byte) 0);
			return;
		}
	}

	@Override
	public void LogicPayChargeConsume(ResultBody body, int nPoint,
			String Path) {
		
		ChargeConsumeReq req = new ChargeConsumeReq();
		req.setPath(Path);
		req.setConsumeValue(nPoint);
		
		body.setResult((byte) 4);
		if(!ProtocalFactory.getDemand().chargeConsume(req))
		{
			// the request could not be sent, so the file is no longer needed
			File tmp = new File(Path);
			tmp.delete();
			body.setResult((byte) 0);
			return;
		}
	}

}
