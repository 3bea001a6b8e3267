/*
 * Process-wide static state shared by the image grid scan and the detail pager: scanned image
 * paths, per-folder groupings, the user's picks and the selection cap.
 */
package com.garlatia.provider;

import com.garlatia.model.ImageFolderBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Images {
	public static List<String> finalSelectImgs = new ArrayList<String>();
	public static List<String> currentImages = new ArrayList<String>();
	public static List<ImageFolderBean> imgFolders = new ArrayList<ImageFolderBean>();
	public static Map<String,List<String>> imgFolderMaps = new HashMap<String,List<String>>();
	public static int currentSelectFolder = 0;
	/**
	 * The picks allowed in one session are MAX_SELECTED_NUM minus selectedNum, e.g. 6 - 2 = 4.
	 */
	public static final int MAX_SELECTED_NUM = 6;
	public static int selectedNum = 0;
	public static void clearAllImageList(){
		currentImages.clear();
		imgFolders.clear();
		imgFolderMaps.clear();
		currentSelectFolder = 0;
		finalSelectImgs.clear();
	}
}
