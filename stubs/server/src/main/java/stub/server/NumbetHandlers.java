package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** Answers of the number-game betting screens (high-frequency periods). */
class NumbetHandlers {

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;
        // GaoPinPeriodInfo reads the current period as "第<number>期".
        a.put("createGetGaoPinPeriodInfoRequest", r -> {
            Object o = Handlers.periodInfo(s, Handlers.lottery(s, r.p("content", "lotteryType", "arg0")));
            JsonObject j = (JsonObject) o;
            if (j.has("nowPeriod")) j.addProperty("nowPeriod", "第" + j.get("nowPeriod").getAsString() + "期");
            return j;
        });
    }
}
