/*
 * Holds a pair of string IDs for one forum image: a thumbnail ID and an image ID.
 */
package com.valsalix.sports.network.bean;

public class BBSImage {
	protected String thumbnailID;
	protected String imgID;
	
	
	public String getThumbnailID() {
		return thumbnailID;
	}

	public void setThumbnailID(String thumbnailID) {
		this.thumbnailID = thumbnailID;
	}

	public String getImgID() {
		return imgID;
	}

	public void setImgID(String imgID) {
		this.imgID = imgID;
	}
	
	
}
