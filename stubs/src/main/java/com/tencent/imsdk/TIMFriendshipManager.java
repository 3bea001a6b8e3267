// Stand-in for the Tencent IM SDK's TIMFriendshipManager (com.tencent.imsdk, not served here): keeps the
// nickname each user sets; it appears in the profile of the messages the user sends.
package com.tencent.imsdk;

import java.util.HashMap;
import java.util.Map;

public class TIMFriendshipManager {

    public static class ModifyUserProfileParam {
        String nickname;

        public ModifyUserProfileParam setNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }
    }

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();
    private final Map<String, String> nickNames = new HashMap<>();

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    public void modifyProfile(ModifyUserProfileParam param, TIMCallBack cb) {
        if (TIMManager.notLoggedIn(cb)) return;
        nickNames.put(TIMManager.getInstance().getLoginUser(), param.nickname);
        TIMManager.post(cb::onSuccess);
    }

    String nickName(String user) {
        return nickNames.get(user);
    }
}
