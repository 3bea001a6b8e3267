// Stand-in for the Tencent IM SDK's TIMMessage (com.tencent.imsdk, not served here): a message of one or
// more parts; conversation and sender are set when it is sent.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    TIMConversation conversation;
    TIMUserProfile senderProfile;

    public int addElement(TIMElem elem) {
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    public TIMConversation getConversation() {
        return conversation;
    }

    public String getSender() {
        return senderProfile == null ? null : senderProfile.getIdentifier();
    }

    public TIMUserProfile getSenderProfile() {
        return senderProfile;
    }

    /** The parts of the message. */
    public List<TIMElem> getMsg() {
        return elems;
    }
}
