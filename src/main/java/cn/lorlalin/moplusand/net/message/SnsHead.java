/*
 * Serializable header of a protocol packet, holding sender, receiver, session and sequence number,
 * with getters, setters and a copy method.
 */
package cn.lorlalin.moplusand.net.message;

import java.io.Serializable;

/**
 * 协议包头: from, to, sid, seqid
 */
public class SnsHead implements Serializable, Cloneable {
	/**
	 * Fixed so that serialized heads stay readable by this class.
	 */
	private static final long serialVersionUID = 3194671326547810853L;

	private String from;
	private String to;
	private String sid;
	private int seqid;

	public SnsHead() {
	}

	public SnsHead(String from, String to, String sid, int seqid) {
		this.from = from;
		this.to = to;
		this.sid = sid;
		this.seqid = seqid;
	}

	@Override
	public SnsHead clone() {
		try {
			// Shallow copy; the fields are Strings and an int, so the copy changes independently.
			// The class implements Cloneable, so the catch should never run.
			return (SnsHead) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getSeqid() {
		return seqid;
	}

	public void setSeqid(int seqid) {
		this.seqid = seqid;
	}
}
