/*
 * Holds one shared instance that drives the IM SDK: initIM starts the SDK, loginIMUser and logout
 * manage the session, and the joinIMGroup overloads enter a chat group and an issue group. The ids
 * of those groups are kept in mChatGroup and mIssueGroup, where an empty string means not joined.
 * sendChatMessage posts only to mChatGroup, and incoming text from onNewMessages or getHistoryMsg
 * is handled only when its conversation matches one of the two ids. Matched text is parsed by
 * MsgHelper into a JKMsg and given to the listener's chat or issue callback. distributeMsg then
 * calls a second, type-specific callback.
 */
package com.tencent.qcould.imsdk;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMFriendshipSettings;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.qcould.imsdk.bean.AdminMsg;
import com.tencent.qcould.imsdk.bean.AnswerMsg;
import com.tencent.qcould.imsdk.bean.GroupRedPacketMsg;
import com.tencent.qcould.imsdk.bean.GuessBallMsg;
import com.tencent.qcould.imsdk.bean.InfoMsg;
import com.tencent.qcould.imsdk.bean.JKMsg;
import com.tencent.qcould.imsdk.bean.LiveTerminalMsg;
import com.tencent.qcould.imsdk.bean.NormalMsg;
import com.tencent.qcould.imsdk.bean.RedPacketMsg;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the SDK's log listener, registered in initIM, and as its message listener, added in
 * initIM and removed in unInitIMCenter.
 */
public class AnswerPlayIMCenter implements TIMLogListener, TIMMessageListener {
    /**
     * Chat and issue type values for joinIMGroup(groupId, cb, type).
     */
    public static final int CHAT_GROUP_TYPE = 2;
    private static final String IM_LOG_TAG = "IM_LOG_TAG";
    public static final int ISSUE_GROUP_TYPE = 1;
    private static final String TAG = "AnswerPlayIMCenter";
    /**
     * Formats the device's current time as hours and minutes. Chat messages are stamped with the
     * time they are processed here, not the time they were sent.
     */
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());
    /**
     * Created when the class loads; getInstance returns this same object on every call.
     */
    private static final AnswerPlayIMCenter sInstance = new AnswerPlayIMCenter();
    /**
     * Id of the joined chat group; an empty string means none. It is set only after a successful
     * join. It is cleared by logout, by a login as a different user, by a failed join and when the
     * group is deleted.
     */
    private String mChatGroup;
    /**
     * Id of the joined issue group, with the same empty-string convention and clearing paths as
     * mChatGroup.
     */
    private String mIssueGroup;
    private TIMSdkConfig mTimSdkConfig;
    private TIMUserConfig mTimUserConfig;
    /**
     * Receives all decoded messages and status events; while it is null, those events are only
     * logged and then dropped.
     */
    private IAnswerPlayIMCenterListener mListener = null;

    public interface IAnswerPlayIMCenterListener {
        void onForceOffline();

        void onUserSigExpired();

        void onRecvChatMessage(JKMsg jKMsg);

        void onRecvIssueMessage(JKMsg jKMsg);

        void onRecvNormalMsg(NormalMsg normalMsg);

        void onRecvAdminMsg(AdminMsg adminMsg);

        void onRecvRedPacketMsg(RedPacketMsg redPacketMsg);

        void onRecvGroupRedPacketMsg(GroupRedPacketMsg groupRedPacketMsg);

        void onRecvInfoMsg(InfoMsg infoMsg);

        void onRecvAnswerMsg(AnswerMsg answerMsg);

        void onRecvGuessBallMsg(GuessBallMsg guessBallMsg);

        void onRecvLiveTerminalMsg(LiveTerminalMsg liveTerminalMsg);

        void onIMGroupDelete(String groupId);
    }

    public static AnswerPlayIMCenter getInstance() {
        return sInstance;
    }

    /**
     * Builds the SDK config from the app id and account type. SDK logging is turned on at debug
     * level only when TIMLog.isDebug is set, and those log lines are routed back through log(int,
     * String, String). The outcome is reported to cb, with error code 1 on failure.
     */
    public void initIM(Context context, int sdkAppId, String accountType, TIMCallBack cb) {
        this.mTimSdkConfig = new TIMSdkConfig(sdkAppId);
        this.mTimSdkConfig.setAccoutType(accountType);
        this.mTimSdkConfig.setLogLevel(TIMLog.isDebug ? TIMLogLevel.DEBUG : TIMLogLevel.OFF);
        this.mTimSdkConfig.setLogListener(this);
        this.mTimSdkConfig.enableCrashReport(false);
        this.mTimSdkConfig.enableLogPrint(false);
        // Log files go to a folder under the device's external storage root.
        this.mTimSdkConfig.setLogPath(Environment.getExternalStorageDirectory().getPath() + "/tencentIMtest/");
        TIMManager.getInstance().init(context, this.mTimSdkConfig);
        if (TIMManager.getInstance().init(context, this.mTimSdkConfig)) {
            if (cb != null) {
                cb.onSuccess();
            }
            log("IM初始化成功");
        } else {
            if (cb != null) {
                cb.onError(1, "初始化失败");
            }
            loge("IM初始化失败");
        }
        // The message listener is added whether or not initialization succeeded.
        TIMManager.getInstance().addMessageListener(this);
    }

    /**
     * Clears the listener and unregisters from message delivery before logging out; logout then
     * resets both group ids.
     */
    public void unInitIMCenter() {
        if (this.mTimSdkConfig != null) {
            this.mTimSdkConfig = null;
        }
        this.mListener = null;
        TIMManager.getInstance().removeMessageListener(this);
        logout();
    }

    /**
     * Installs the per-user SDK listeners. Only force-offline and expired-signature events reach
     * mListener; connection, group-tip and refresh events are just logged.
     */
    public void setUserConfig() {
        this.mTimUserConfig = new TIMUserConfig().setUserStatusListener(new TIMUserStatusListener() {
            public void onForceOffline() {
                AnswerPlayIMCenter.this.log("onForceOffline");
                if (AnswerPlayIMCenter.this.mListener != null) {
                    AnswerPlayIMCenter.this.mListener.onForceOffline();
                }
            }

            public void onUserSigExpired() {
                AnswerPlayIMCenter.this.log("onUserSigExpired");
                if (AnswerPlayIMCenter.this.mListener != null) {
                    AnswerPlayIMCenter.this.mListener.onUserSigExpired();
                }
            }
        }).setConnectionListener(new TIMConnListener() {
            public void onConnected() {
                Log.i(AnswerPlayIMCenter.TAG, "onConnected");
            }

            public void onDisconnected(int code, String desc) {
                AnswerPlayIMCenter.this.log("onDisconnected");
            }

            public void onWifiNeedAuth(String name) {
                Log.i(AnswerPlayIMCenter.TAG, "onWifiNeedAuth");
            }
        }).setGroupEventListener(new TIMGroupEventListener() {
            public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                AnswerPlayIMCenter.this.log("onGroupTipsEvent, type: " + elem.getTipsType());
            }
        }).setRefreshListener(new TIMRefreshListener() {
            public void onRefresh() {
                Log.i(AnswerPlayIMCenter.TAG, "onRefresh");
            }

            public void onRefreshConversation(List<TIMConversation> conversations) {
                AnswerPlayIMCenter.this.log("onRefreshConversation, conversation size: " + conversations.size());
            }
        });
        TIMManager.getInstance().setUserConfig(this.mTimUserConfig);
    }

    private void initFriendshipSettings() {
        TIMFriendshipSettings friendshipSetting = new TIMFriendshipSettings();
    }

    /**
     * Asks the SDK to set the nickname. The outcome is only logged, and the caller gets no result.
     */
    public void modifyProfile(String nickname) {
        TIMFriendshipManager.ModifyUserProfileParam modifyParam = new TIMFriendshipManager.ModifyUserProfileParam();
        modifyParam.setNickname(nickname);
        TIMFriendshipManager.getInstance().modifyProfile(modifyParam, new TIMCallBack() {
            public void onError(int code, String errMsg) {
                AnswerPlayIMCenter.this.loge("modifyProfile failed: " + code + " desc" + errMsg);
            }

            public void onSuccess() {
                AnswerPlayIMCenter.this.loge("modifyProfile success");
            }
        });
    }

    /**
     * If the SDK already reports identifier as the logged-in user, cb succeeds at once without a
     * new login, and both group ids are kept. identifier must not be null, since equals is called
     * on it.
     */
    public void loginIMUser(String identifier, String pwd, final TIMCallBack cb) {
        if (identifier.equals(TIMManager.getInstance().getLoginUser())) {
            if (cb != null) {
                cb.onSuccess();
                return;
            }
            return;
        }
        // Both group ids are cleared before logging in as a different user, so groups joined under
        // the previous user no longer route messages or take sends.
        this.mChatGroup = "";
        this.mIssueGroup = "";
        TIMManager.getInstance().login(identifier, pwd, new TIMCallBack() {
            public void onError(int code, String desc) {
                AnswerPlayIMCenter.this.loge("登录失败： " + desc + "(" + code + ")");
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }

            public void onSuccess() {
                AnswerPlayIMCenter.this.log("登录成功");
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    /**
     * Both group ids are cleared right away, before the SDK confirms logout; a failed logout is
     * only logged.
     */
    public void logout() {
        this.mChatGroup = "";
        this.mIssueGroup = "";
        TIMManager.getInstance().logout(new TIMCallBack() {
            public void onError(int code, String errMsg) {
                AnswerPlayIMCenter.this.log("logout failed. code: " + code + " errmsg: " + errMsg);
            }

            public void onSuccess() {
            }
        });
    }

    /**
     * Encodes type, uid and text into one string with MsgHelper.packingChatMsg, then sends it
     * through the string overload.
     */
    public void sendChatMessage(int type, String uid, String msg, final TIMCallBack cb) {
        String message = MsgHelper.packingChatMsg(type, uid, msg);
        sendChatMessage(message, cb);
    }

    /**
     * Fails with code 1 when no chat group is joined. Otherwise the text goes out as a single text
     * element to the chat group's conversation, and the SDK's result is forwarded to cb.
     */
    public void sendChatMessage(String msg, final TIMCallBack cb) {
        if (TextUtils.isEmpty(this.mChatGroup)) {
            if (cb != null) {
                cb.onError(1, "聊天群组不存在");
                return;
            }
            return;
        }
        TIMMessage msgSend = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(msg);
        msgSend.addElement(elem);
        TIMManager.getInstance().getConversation(TIMConversationType.Group, this.mChatGroup).sendMessage(msgSend, new TIMValueCallBack<TIMMessage>() {
            public void onError(int code, String desc) {
                AnswerPlayIMCenter.this.loge("[sendGroupMessage] 发送群" + AnswerPlayIMCenter.this.mChatGroup + "消息失败: " + desc + "(" + code + ")");
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }

            public void onSuccess(TIMMessage message) {
                AnswerPlayIMCenter.this.log("[sendGroupMessage] 发送群消息成功");
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    /**
     * Joins the chat group and then, only after that succeeds, the issue group. If both ids
     * already match the current ones, cb succeeds with no SDK calls. Example: with current ids A
     * and C and a request for A and B, both A and C are quit, then A is joined again, then B.
     */
    public void joinIMGroup(final String chatGroup, final String issueGroup, final TIMCallBack cb) {
        if (chatGroup.equals(this.mChatGroup) && issueGroup.equals(this.mIssueGroup)) {
            if (cb != null) {
                cb.onSuccess();
            }
            return;
        }
        // Leaves the current groups first. The quits don't wait for a result and don't clear the
        // fields.
        quitGroup();
        TIMGroupManager.getInstance().applyJoinGroup(chatGroup, "who care?", new TIMCallBack() {
            public void onError(int code, String desc) {
                AnswerPlayIMCenter.this.loge("加入聊天群失败" + chatGroup + "消息失败: " + desc + "(" + code + ")");
                // On a chat-join failure both fields are reset, so no group keeps receiving routed
                // messages or sends.
                AnswerPlayIMCenter.this.quitGroup();
                AnswerPlayIMCenter.this.mChatGroup = "";
                AnswerPlayIMCenter.this.mIssueGroup = "";
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }

            public void onSuccess() {
                AnswerPlayIMCenter.this.log("加入聊天群成功");
                // The chat id is stored before the issue join starts. Because of this, the
                // quitGroup call in the issue-join failure path leaves this newly joined chat
                // group as well.
                AnswerPlayIMCenter.this.mChatGroup = chatGroup;
                TIMGroupManager.getInstance().applyJoinGroup(issueGroup, "who care?", new TIMCallBack() {
                    public void onError(int code, String desc) {
                        AnswerPlayIMCenter.this.loge("加入问题群失败" + issueGroup + "消息失败: " + desc + "(" + code + ")");
                        AnswerPlayIMCenter.this.quitGroup();
                        if (cb != null) {
                            cb.onError(code, desc);
                        }
                    }

                    public void onSuccess() {
                        AnswerPlayIMCenter.this.log("加入问题群成功");
                        AnswerPlayIMCenter.this.mIssueGroup = issueGroup;
                        if (cb != null) {
                            cb.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * Joins one group into the slot chosen by type: CHAT_GROUP_TYPE (2) or ISSUE_GROUP_TYPE (1).
     * If that slot already holds groupId, cb succeeds at once. For any other type value there is
     * no early success and no quit; the join still runs, and neither field changes.
     */
    public void joinIMGroup(final String groupId, final TIMCallBack cb, final int type) {
        if (type == CHAT_GROUP_TYPE && groupId.equals(this.mChatGroup)) {
            if (cb != null) {
                cb.onSuccess();
            }
            return;
        } else if (type == ISSUE_GROUP_TYPE && groupId.equals(this.mIssueGroup)) {
            if (cb != null) {
                cb.onSuccess();
            }
            return;
        }
        // Only the group in the chosen slot is quit, without waiting for the result; the other
        // slot is left as it is.
        if (type == CHAT_GROUP_TYPE && !TextUtils.isEmpty(this.mChatGroup)) {
            TIMGroupManager.getInstance().quitGroup(this.mChatGroup, (TIMCallBack) null);
        } else if (type == ISSUE_GROUP_TYPE && !TextUtils.isEmpty(this.mIssueGroup)) {
            TIMGroupManager.getInstance().quitGroup(this.mIssueGroup, (TIMCallBack) null);
        }
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "who care?", new TIMCallBack() {
            public void onError(int code, String desc) {
                AnswerPlayIMCenter.this.loge("加入群失败" + groupId + "消息失败: " + desc + "(" + code + ")");
                // A failed join clears the chosen slot, since its previous group was already quit
                // above.
                if (type == CHAT_GROUP_TYPE) {
                    AnswerPlayIMCenter.this.mChatGroup = "";
                } else if (type == ISSUE_GROUP_TYPE) {
                    AnswerPlayIMCenter.this.mIssueGroup = "";
                }
                if (cb != null) {
                    cb.onError(code, desc);
                }
            }

            public void onSuccess() {
                AnswerPlayIMCenter.this.log("加入群成功");
                // For a chat group, the last 30 messages are requested. That result is delivered
                // only for messages whose conversation equals mChatGroup when the result arrives;
                // the assignment just below sets mChatGroup to groupId.
                if (CHAT_GROUP_TYPE == type) {
                    AnswerPlayIMCenter.this.getHistoryMsg(30, groupId);
                }
                if (type == CHAT_GROUP_TYPE) {
                    AnswerPlayIMCenter.this.mChatGroup = groupId;
                } else if (type == ISSUE_GROUP_TYPE) {
                    AnswerPlayIMCenter.this.mIssueGroup = groupId;
                }
                if (cb != null) {
                    cb.onSuccess();
                }
            }
        });
    }

    /**
     * Leaves whichever of the two groups is set, without waiting for the result. The fields stay
     * unchanged, so callers reset them when needed.
     */
    public void quitGroup() {
        if (!TextUtils.isEmpty(this.mChatGroup)) {
            TIMGroupManager.getInstance().quitGroup(this.mChatGroup, (TIMCallBack) null);
        }
        if (!TextUtils.isEmpty(this.mIssueGroup)) {
            TIMGroupManager.getInstance().quitGroup(this.mIssueGroup, (TIMCallBack) null);
        }
    }

    /**
     * Fetches up to num messages of group peer with no anchor message. Matching text messages are
     * replayed through the same path live chat messages take.
     */
    public void getHistoryMsg(int num, String peer) {
        TIMConversationExt conversationExt = new TIMConversationExt(TIMManager.getInstance().getConversation(TIMConversationType.Group, peer));
        conversationExt.getMessage(num, (TIMMessage) null, new TIMValueCallBack<List<TIMMessage>>() {
            public void onError(int code, String desc) {
                AnswerPlayIMCenter.this.log("getHistoryMsg onError");
            }

            public void onSuccess(List<TIMMessage> msgList) {
                AnswerPlayIMCenter.this.log("getHistoryMsg onSuccess list size:" + msgList.size());
                // Walks the returned list from its last index back to the first.
                for (int i = msgList.size() - 1; i >= 0; i--) {
                    TIMMessage msg = msgList.get(i);
                    String msgPeer = msg.getConversation().getPeer();
                    // Only the first element is read, and it is cast to a text element. A message
                    // whose first element is not text is skipped.
                    TIMElem elem = msg.getElement(0);
                    if (!(elem instanceof TIMTextElem)) {
                        continue;
                    }
                    TIMTextElem textElem = (TIMTextElem) elem;
                    String uid = msg.getSender();
                    String msgContent = textElem.getText();
                    // Unlike onNewMessages, a sender without a profile gets an empty nickname here
                    // rather than null.
                    String nickName = "";
                    String identifier = null;
                    TIMUserProfile profile = msg.getSenderProfile();
                    if (profile != null) {
                        nickName = profile.getNickName();
                        identifier = profile.getIdentifier();
                    }
                    AnswerPlayIMCenter.this.log("sender nick name:" + nickName + ",type:" + msg.getMsg() + ",msgContent:" + msgContent);
                    // Only messages from the current chat group are replayed; issue-group history
                    // does not reach onRecvIssueMessage here. Each replayed message is stamped
                    // with the current time.
                    if (AnswerPlayIMCenter.this.mListener != null && AnswerPlayIMCenter.this.mChatGroup.equals(msgPeer)) {
                        JKMsg jkMsg = MsgHelper.unpackingChatMsg(msgContent);
                        jkMsg.setSender(uid);
                        jkMsg.setNickName(nickName);
                        jkMsg.setTime(AnswerPlayIMCenter.TIME_FORMAT.format(new Date()));
                        jkMsg.setAligment(JKMsg.Aligment.LEFT);
                        jkMsg.setIdentifier(identifier);
                        AnswerPlayIMCenter.this.mListener.onRecvChatMessage(jkMsg);
                        AnswerPlayIMCenter.this.distributeMsg(jkMsg);
                    }
                }
            }
        });
    }

    /**
     * Only each message's first element decides its handling. A custom message ends processing
     * of the whole list at that message.
     */
    @Override
    public boolean onNewMessages(List<TIMMessage> list) {
        log("onNewMessages");
        boolean handled = false;
        for (TIMMessage msg : list) {
            String peer = msg.getConversation().getPeer();
            // Only the first element is read. Its type selects the branch, and types without a
            // case are skipped without setting handled.
            TIMElem elem = msg.getElement(0);
            log("msg type:" + elem.getType() + ",groupId:" + peer);
            switch (elem.getType()) {
                case Text:
                    try {
                        TIMTextElem textElem = (TIMTextElem) elem;
                        String uid = msg.getSender();
                        String msgContent = textElem.getText();
                        String nickName = null;
                        String identifier = null;
                        TIMUserProfile profile = msg.getSenderProfile();
                        if (profile != null) {
                            nickName = profile.getNickName();
                            identifier = profile.getIdentifier();
                        }
                        log("sender nick name:" + nickName + ",msgContent:" + msgContent);
                        // The chat group is checked first, so if both fields hold the same id, its
                        // text is treated as chat.
                        if (this.mListener != null && this.mChatGroup.equals(peer)) {
                            JKMsg jkMsg = MsgHelper.unpackingChatMsg(msgContent);
                            jkMsg.setSender(uid);
                            jkMsg.setNickName(nickName);
                            jkMsg.setTime(TIME_FORMAT.format(new Date()));
                            jkMsg.setAligment(JKMsg.Aligment.LEFT);
                            jkMsg.setIdentifier(identifier);
                            this.mListener.onRecvChatMessage(jkMsg);
                            distributeMsg(jkMsg);
                        } else if (this.mListener != null && this.mIssueGroup.equals(peer)) {
                            // Issue messages get only the sender set; nickname, time, alignment
                            // and identifier are left as MsgHelper produced them.
                            JKMsg jkMsg = MsgHelper.unpackingIssueMsg(msgContent);
                            jkMsg.setSender(uid);
                            this.mListener.onRecvIssueMessage(jkMsg);
                            distributeMsg(jkMsg);
                        }
                    } catch (Exception e) {
                        // A parse or cast failure is logged, and the message still counts as
                        // handled.
                        TIMLog.e(TAG, "onNewMessages Text error:", e);
                    }
                    handled = true;
                    continue;
                case GroupSystem:
                    TIMGroupSystemElem groupSystemElem = (TIMGroupSystemElem) elem;
                    // Only the group-deleted subtype is acted on; other subtypes are skipped
                    // without setting handled.
                    switch (groupSystemElem.getSubtype()) {
                        case TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE:
                            String deleteGroupId = groupSystemElem.getGroupId();
                            if (this.mListener != null) {
                                // The listener hears the deleted id before the fields are cleared,
                                // whether or not it was one of the joined groups.
                                this.mListener.onIMGroupDelete(deleteGroupId);
                            }
                            if (this.mChatGroup.equals(deleteGroupId)) {
                                this.mChatGroup = "";
                            }
                            if (this.mIssueGroup.equals(deleteGroupId)) {
                                this.mIssueGroup = "";
                            }
                            handled = true;
                            continue;
                        default:
                            continue;
                    }
                case Custom:
                    log("Custom msg type is not support");
                    byte[] data = ((TIMCustomElem) elem).getData();
                    if (data != null && data.length == 0) {
                        return true;
                    }
                    return true;
            }
        }
        // Reached when no custom message ended the loop. Returns whether any text or group-delete
        // message was handled.
        return handled;
    }

    // Dispatches by the message type prefix to the matching listener callback.
    private void distributeMsg(JKMsg jkMsg) {
        if (this.mListener == null) {
            return;
        }
        try {
            // Each matched text message reaches the listener twice: first as a plain JKMsg through
            // onRecvChatMessage or onRecvIssueMessage, then here as its subtype. The type string
            // includes the trailing caret, so a JKMsg whose type is 999^ goes to onRecvAnswerMsg
            // and must be an AnswerMsg.
            switch (jkMsg.getMsgType()) {
                case "2^":
                    this.mListener.onRecvNormalMsg((NormalMsg) jkMsg);
                    return;
                case "111^":
                    this.mListener.onRecvAdminMsg((AdminMsg) jkMsg);
                    return;
                case "777^":
                    this.mListener.onRecvLiveTerminalMsg((LiveTerminalMsg) jkMsg);
                    return;
                case "555^":
                    this.mListener.onRecvGroupRedPacketMsg((GroupRedPacketMsg) jkMsg);
                    return;
                case "666^":
                    this.mListener.onRecvRedPacketMsg((RedPacketMsg) jkMsg);
                    return;
                case "999^":
                    this.mListener.onRecvAnswerMsg((AnswerMsg) jkMsg);
                    return;
                case "1000^":
                    this.mListener.onRecvGuessBallMsg((GuessBallMsg) jkMsg);
                    return;
                case "888^":
                    this.mListener.onRecvInfoMsg((InfoMsg) jkMsg);
                    return;
                default:
                    log("Unknown msg type");
                    return;
            }
        } catch (Exception e) {
            // A failed cast, or an exception thrown by the listener, is caught and logged here
            // instead of propagating to the SDK callback that called this.
            TIMLog.e(TAG, "error msg:", e);
        }
    }

    /**
     * Debug-level log under this class's tag.
     */
    private void log(String string) {
        TIMLog.d(TAG, string);
    }

    private void loge(String string) {
        TIMLog.e(TAG, string);
    }

    /**
     * Called by the SDK with its own log lines, because initIM registers this object as its log
     * listener. Each line is rewritten as level, module and text joined by commas under
     * IM_LOG_TAG.
     */
    @Override
    public void log(int lvl, String module, String message) {
        TIMLog.d(IM_LOG_TAG, lvl + "," + module + "," + message);
    }

    /**
     * Replaces the single receiver of events. Passing null stops delivery, as unInitIMCenter does.
     */
    public void setIMListener(IAnswerPlayIMCenterListener listener) {
        this.mListener = listener;
    }
}
