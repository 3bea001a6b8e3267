// Stand-in for the Tencent IM SDK's TIMManager (com.tencent.imsdk, not served here): an IM service inside
// the process. Login takes any user (one at a time); a message sent in a conversation goes to every
// message listener (see TIMConversation). Calls that need a user answer error 6014 before login. As
// with the service, callbacks and new messages come later on the main thread, never inside the call.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public class TIMManager {
    static final int ERR_NOT_LOGGED_IN = 6014;
    private static final TIMManager INSTANCE = new TIMManager();
    private final CopyOnWriteArraySet<TIMMessageListener> listeners = new CopyOnWriteArraySet<>();
    private final Map<String, TIMConversation> conversations = new HashMap<>();
    private String loginUser;
    private TIMUserConfig userConfig;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        return true;
    }

    public void addMessageListener(TIMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void login(String identifier, String userSig, final TIMCallBack cb) {
        loginUser = identifier;
        post(cb::onSuccess);
    }

    public void logout(final TIMCallBack cb) {
        loginUser = null;
        post(cb::onSuccess);
    }

    public synchronized TIMConversation getConversation(TIMConversationType type, String peer) {
        TIMConversation conversation = conversations.get(type + "/" + peer);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(type + "/" + peer, conversation);
        }
        return conversation;
    }

    void deliver(TIMMessage msg) {
        final List<TIMMessage> msgs = Collections.singletonList(msg);
        post(() -> {
            for (TIMMessageListener listener : listeners) listener.onNewMessages(msgs);
        });
    }

    /** Runs r later on the main thread. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Answers cb later with the not-logged-in error when no user is logged in. */
    static boolean notLoggedIn(final TIMCallBack cb) {
        if (INSTANCE.loginUser != null) return false;
        post(() -> cb.onError(ERR_NOT_LOGGED_IN, "not logged in"));
        return true;
    }
}
