package com.zenrilia.creator.model;

import java.io.Serializable;

/**
 * The contact of a saved chat or call. Kept inside saved entries, so changing its fields affects
 * reading existing save files.
 */
public class ContactData implements Serializable {
	private String name;
	private String picturePath;

	public ContactData(String name, String picturePath) {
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
