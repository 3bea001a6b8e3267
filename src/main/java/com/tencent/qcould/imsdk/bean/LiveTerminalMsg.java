package com.tencent.qcould.imsdk.bean;

/**
 * End of a live game, from a "777^" packet.
 */
public class LiveTerminalMsg extends JKMsg {
    private String mGameId;

    public LiveTerminalMsg(String gameId) {
        this.mGameId = gameId;
    }

    @Override
    public String toString() {
        return "LiveTerminalMsg{" +
                "mGameId='" + mGameId + '\'' +
                '}';
    }
}
