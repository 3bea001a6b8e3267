/*
 * Process-wide static slot that holds a deletion listener plus the target's tid and position,
 * which start as "-1" and -1.
 */
package com.soldaro.newlottery.serializable;

import java.io.Serializable;

public class DeletePostHandler {

	
	public static DeletePostListener deleteListener;
	public static int position = -1;
	public static String tid = "-1";

	public static interface DeletePostListener extends Serializable {
		
		void onDelete(String deletePostTid, int position);
	}


}
