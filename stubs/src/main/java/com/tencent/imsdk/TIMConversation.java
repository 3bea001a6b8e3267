// Stand-in for the Tencent IM SDK's TIMConversation (com.tencent.imsdk, not served here): a sent message
// gets the logged-in user as sender, is kept in the conversation's history and reaches every message
// listener of TIMManager.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private final TIMConversationType type;
    private final String peer;
    private final List<TIMMessage> messages = new ArrayList<>();

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public String getPeer() {
        return peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    /** The messages sent here, oldest first. */
    public List<TIMMessage> messages() {
        return messages;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        String sender = TIMManager.getInstance().getLoginUser();
        if (sender == null) {
            TIMManager.post(() -> cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in"));
            return;
        }
        msg.conversation = this;
        msg.senderProfile = new TIMUserProfile(sender, TIMFriendshipManager.getInstance().nickName(sender));
        messages.add(msg);
        TIMManager.post(() -> cb.onSuccess(msg));
        TIMManager.getInstance().deliver(msg);
    }
}
