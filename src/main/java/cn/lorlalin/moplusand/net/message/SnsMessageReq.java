/*
 * Base for outgoing requests: each subclass serializes itself in toBytes and reads from, to, sid
 * and seqid from the shared public snsReqHead, which starts as a fresh head.
 */
package cn.lorlalin.moplusand.net.message;

/*********************************
	消息请求
 **************************/
public abstract class SnsMessageReq{

	public SnsReqHead snsReqHead = new SnsReqHead();

	public SnsReqHead getSnsReqHead() {
		return snsReqHead;
	}

	public void setSnsReqHead(SnsReqHead snsReqHead) {
		this.snsReqHead = snsReqHead;
	}

	public abstract byte[] toBytes();
	

}
