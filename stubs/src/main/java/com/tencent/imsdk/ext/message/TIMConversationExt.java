// Stand-in for the Tencent IM SDK's TIMConversationExt (com.tencent.imsdk, not served here): reads a
// conversation's history, newest first; the answer comes later on the main thread.
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Up to count messages older than lastMsg (null: from the newest), newest first. */
    public void getMessage(int count, TIMMessage lastMsg, final TIMValueCallBack<List<TIMMessage>> cb) {
        List<TIMMessage> all = conversation.messages();
        final List<TIMMessage> result = new ArrayList<>();
        for (int i = (lastMsg == null ? all.size() : all.indexOf(lastMsg)) - 1; i >= 0 && result.size() < count; i--) {
            result.add(all.get(i));
        }
        TIMManager.post(() -> cb.onSuccess(result));
    }
}
