package stub.server;

import static stub.server.StubServer.obj;

import java.util.Map;

/** Part of the stand-in lottery backend (see StubServer): answers the app's start asks for. */
final class StartHandlers {
    /** A picture the app's image loader can open without a network (users' heads, shops, banners). */
    static final String IMG = "android.resource://com.telsaren.lottery/drawable/ic_launcher";

    private StartHandlers() {
    }

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;
        // version check (UpdateUtil, MyLottery365MoreActivity): "A" is "1" only when a newer version exists
        a.put("createCheckVersion", r -> obj("A", "0"));
    }
}
