package com.tencent.qcould.imsdk.bean;

/**
 * Red packet from a "666^" packet.
 */
public class RedPacketMsg extends JKMsg {
    private String mScore;

    public RedPacketMsg(String score) {
        this.mScore = score;
    }

    @Override
    public String toString() {
        return "RedPacketMsg{" +
                "mScore='" + mScore + '\'' +
                '}';
    }
}
