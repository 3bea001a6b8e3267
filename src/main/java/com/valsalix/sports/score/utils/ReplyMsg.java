/*
 * Plain holder of two public boolean flags, toReply and toJBReply.
 */
package com.valsalix.sports.score.utils;

public class ReplyMsg {
    public boolean toReply;
    public boolean toJBReply;
}
