package stub.server;

import com.google.gson.JsonObject;

import java.util.Map;

/** Answers of the number-game betting screens: the current period in the forms their parsers read. */
class NumbetHandlers {

    static void register(StubServer s) {
        Map<String, StubServer.Handler> a = s.api;
        // The daily games' screen splits the current period on '#' and shows the third part, the deadline.
        a.put("getPeriodNumber", r -> {
            JsonObject lot = Handlers.lottery(s, r.p("competitionType", "lotteryType", "arg0"));
            JsonObject j = (JsonObject) Handlers.periodInfo(s, lot);
            if (lot != null) j.addProperty("nowPeriod", StubServer.s(lot, "period") + "#" + StubServer.s(lot, "startTime") + "#" + StubServer.s(lot, "endTime"));
            return j;
        });
        // GaoPinPeriodInfo reads the current period as "第<number>期".
        a.put("createGetGaoPinPeriodInfoRequest", r -> {
            JsonObject j = (JsonObject) Handlers.periodInfo(s, Handlers.lottery(s, r.p("content", "lotteryType", "arg0")));
            if (j.has("nowPeriod")) j.addProperty("nowPeriod", "第" + j.get("nowPeriod").getAsString() + "期");
            return j;
        });
    }
}
