/*
 * Holds one image folder's name, image count, top image path and list of image paths, each set
 * through its own setter; there are no getters.
 */
package com.garlatia.model;

import java.util.List;

public class ImageFolderBean {
	private String folderName;
	public void setFolderName(String folderName) { this.folderName = folderName; }
	private int imageCounts;
	public void setImageCounts(int imageCounts) { this.imageCounts = imageCounts; }
	private String topImagePath;
	public void setTopImagePath(String topImagePath) { this.topImagePath = topImagePath; }
	private List<String> images;
	public void setImages(List<String> images) { this.images = images; }
}
