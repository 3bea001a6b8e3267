// Stand-in for the Tencent IM SDK's TIMGroupManager (com.tencent.imsdk, not served here): any group may be
// joined by the logged-in user; the groups joined are kept in `joined`.
package com.tencent.imsdk;

import java.util.LinkedHashSet;
import java.util.Set;

public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    public final Set<String> joined = new LinkedHashSet<>();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    public void applyJoinGroup(String groupId, String reason, TIMCallBack cb) {
        if (TIMManager.notLoggedIn(cb)) return;
        joined.add(groupId);
        TIMManager.post(cb::onSuccess);
    }

    public void quitGroup(String groupId, TIMCallBack cb) {
        joined.remove(groupId);
        if (cb != null) TIMManager.post(cb::onSuccess);
    }
}
