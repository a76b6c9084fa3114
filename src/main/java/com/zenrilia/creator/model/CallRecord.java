/*
 * Serializable data holder for one call entry: a numeric id, the caller's name, a picture path, a
 * call type string and the time it was sent. The constructor sets every field, and each one has
 * its own getter and setter.
 */
package com.zenrilia.creator.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public class CallRecord implements Serializable {
	private int callID;
	private String callerName;
	private String picturePath;
	private String callType;
	private long sentTime;

	/**
	 * The sentTime argument comes before callType here, which is the reverse of the field order.
	 */
	public CallRecord(int id, String callerName, String picturePath, long sentTime, String callType) {
		this.callID = id;
		this.callerName = callerName;
		this.picturePath = picturePath;
		this.sentTime = sentTime;
		this.callType = callType;
	}

	public String getCallType() {
		return this.callType;
	}

	public void setCallType(String type) {
		this.callType = type;
	}

	public int getCallID() {
		return this.callID;
	}

	public void setCallID(int i) {
		this.callID = i;
	}

	public String getCallerName() {
		return this.callerName;
	}

	public void setCallerName(String name) {
		this.callerName = name;
	}

	public String getPicturePath() {
		return this.picturePath;
	}

	public void setPicturePath(String path) {
		this.picturePath = path;
	}

	public long getSentTime() {
		return this.sentTime;
	}

	public void setSentTime(long sentTime) {
		this.sentTime = sentTime;
	}
}
