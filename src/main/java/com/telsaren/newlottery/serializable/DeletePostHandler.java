/*
 * Process-wide static slots holding one delete listener and the pending post's tid and position,
 * initially "-1" and -1.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

/**
 * 删除帖子相关功能设置
 */
public class DeletePostHandler {

    public interface DeletePostListener extends Serializable{
        public void onDelete(String tid, int position);
    }
    public static DeletePostListener deleteListener;
    public static int position = -1;
    public static String tid = "-1";
}
