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
        String user = TIMManager.getInstance().getLoginUser();
        if (user == null) {
            cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        nickNames.put(user, param.nickname);
        cb.onSuccess();
    }

    String nickName(String user) {
        return nickNames.get(user);
    }
}
