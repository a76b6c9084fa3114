package com.zenrilia.creator.model;

/**
 * One row of the Chats tab, built from a saved chat.
 */
public class ChatItem {
	private int id;
	private String name;
	private String picturePath;

	public ChatItem(int id, String name, String picturePath) {
		this.id = id;
		this.name = name;
		this.picturePath = picturePath;
	}

	public String getName() {
		return this.name;
	}

	public String getPicturePath() {
		return this.picturePath;
	}
}
