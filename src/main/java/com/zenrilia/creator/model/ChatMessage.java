package com.zenrilia.creator.model;

import java.io.Serializable;

/**
 * Kept inside saved Message entries, so changing its fields affects reading existing save files.
 * messageType "imageMessage" marks a message that shows the picture at picturePath.
 */
public class ChatMessage implements Serializable {
	private MessageSender sender;
	private String content;
	private long sentTime;
	private String messageType;
	private String picturePath;
	private MessageState messageState;

	/**
	 * A null picturePath is kept as "", as the adapter reads it without a null check.
	 */
	public ChatMessage(MessageSender sender, String content, long sentTime, String messageType, String picturePath, MessageState messageState) {
		this.sender = sender;
		this.content = content;
		this.sentTime = sentTime;
		this.messageType = messageType;
		this.picturePath = picturePath == null ? "" : picturePath;
		this.messageState = messageState;
	}

	public MessageSender getSender() {
		return this.sender;
	}

	public String getContent() {
		return this.content;
	}

	public long getSentTime() {
		return this.sentTime;
	}

	public String getMessageType() {
		return this.messageType;
	}

	public String getPicturePath() {
		return this.picturePath;
	}

	public MessageState getMessageState() {
		return this.messageState;
	}
}
