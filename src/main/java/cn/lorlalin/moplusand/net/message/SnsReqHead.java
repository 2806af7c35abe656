/*
 * Wraps the shared SnsHead addressing fields; the constructor creates an empty head so getSnsHead
 * is non-null by default.
 */
package cn.lorlalin.moplusand.net.message;

public class SnsReqHead {

	SnsHead snsHead;
	
	
	public SnsReqHead() {
		snsHead = new SnsHead();
		
	}

	public SnsHead getSnsHead() {
		return snsHead;
	}
	
	public void setSnsHead(SnsHead snsHead) {
		this.snsHead = snsHead;
	}
	
	
}
