/*
 * One skin entry with an author, a description, a file name, an int id, an image URL, a name, a
 * skin URL and a version, filled through setters.
 */
package com.iflytek.business.operation.entity;

/**
 * 网络皮肤条目
 */
public class NetworkSkinInfoItem {
	private String author;
	private String desc;
	private String fileName;
	private int id;
	private String imageUrl;
	private String name;
	private String skinUrl;
	private String version;

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSkinUrl(String skinUrl) {
		this.skinUrl = skinUrl;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
