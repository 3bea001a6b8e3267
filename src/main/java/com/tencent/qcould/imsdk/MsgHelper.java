/*
 * Converts between caret-delimited chat strings and typed message beans. packingChatMsg builds an
 * outgoing chat line. unpackingChatMsg and unpackingIssueMsg choose a branch by the leading type
 * prefix, split the string on carets, build the matching JKMsg subclass and tag it with that
 * prefix through setMsgType. On a parse failure the error is logged and the caller gets a bare
 * JKMsg whose type is null. Logging goes through TIMLog, so it is silent unless TIMLog.isDebug is
 * set.
 */
package com.tencent.qcould.imsdk;

import com.tencent.qcould.imsdk.bean.AdminMsg;
import com.tencent.qcould.imsdk.bean.AnswerMsg;
import com.tencent.qcould.imsdk.bean.GroupRedPacketMsg;
import com.tencent.qcould.imsdk.bean.GuessBallMsg;
import com.tencent.qcould.imsdk.bean.InfoMsg;
import com.tencent.qcould.imsdk.bean.JKMsg;
import com.tencent.qcould.imsdk.bean.LiveTerminalMsg;
import com.tencent.qcould.imsdk.bean.NormalMsg;
import com.tencent.qcould.imsdk.bean.RedPacketMsg;

import java.util.Arrays;
import java.util.List;

public class MsgHelper{
    private static final String TAG="MsgHelper";

    /**
     * The caret is escaped because String.split takes a regex, where a bare caret is an anchor.
     * split also drops trailing empty fields, so a message that ends in an empty field yields one
     * fewer element.
     */
    private static final String SPLIT_CHARACTER="\\^";

    /**
     * Each prefix ends with the caret, so startsWith matches the whole type code. The values equal
     * the TYPE constants in JKMsg.
     */
    private static final String NORMAL_MSG_PREFIX="2^";
    private static final String ADMIN_MSG_PREFIX="111^";
    private static final String GROUP_RED_PACKET_MSG_PREFIX="555^";
    private static final String RED_PACKET_MSG_PREFIX="666^";
    private static final String LIVE_TERMINAL_MSG_PREFIX="777^";
    private static final String INFO_MSG_PREFIX="888^";
    private static final String ANSWER_MSG_PREFIX="999^";
    private static final String GUESS_BALL_MSG_PREFIX="1000^";



    public MsgHelper(){

    }

    /**
     * Builds level, name and content after the 2 prefix, for example level 3, name Tom and content
     * hi give 2^3^Tom^hi. Nothing is escaped, so a caret inside name or content adds extra fields.
     */
    public static String packingChatMsg(int level,String name,String content){
        return NORMAL_MSG_PREFIX+level+"^"+name+"^"+content;
    }

    /**
     * Handles only the normal and admin prefixes; any other prefix is logged and a bare JKMsg is
     * returned. A null msg throws from startsWith straight to the caller, because that check sits
     * outside the try.
     */
    public static JKMsg unpackingChatMsg(String msg){
        log("unpackingChatMsg");
        JKMsg jkMsg=new JKMsg();
        if(msg.startsWith(NORMAL_MSG_PREFIX)){
            try{
                String mSplitData[]=msg.split(SPLIT_CHARACTER);
                int level=Integer.valueOf(mSplitData[1]);
                // Cuts off the type code, so the first caret left is the one after the level. For
                // 2^5^hi^there^url this leaves 5^hi^there^url, giving content hi^there and
                // headPicUrl url, so carets inside the content survive. With fewer than four
                // fields, such as 2^5^x, the substring call throws and the catch below handles it.
                msg=msg.substring(msg.indexOf("^")+1,msg.length());
                String content=msg.substring(msg.indexOf("^")+1,msg.lastIndexOf("^"));
                String headPicUrl=msg.substring(msg.lastIndexOf("^")+1,msg.length());
                NormalMsg normalMsg=new NormalMsg(level,content,headPicUrl);
                normalMsg.setMsgType(NORMAL_MSG_PREFIX);
                jkMsg=normalMsg;
                log("normalMsg:"+normalMsg);
            }catch (Exception e){
                e.printStackTrace();
                log("聊天消息格式错误");
            }
        }
        else if(msg.startsWith(ADMIN_MSG_PREFIX)){
            try{
                String[] mSplitData=msg.split(SPLIT_CHARACTER);
                String name=mSplitData[1];
                int level=Integer.valueOf(mSplitData[2]);
                String nameColor=mSplitData[3];
                String textColor=mSplitData[4];
                String content=mSplitData[5];
                String headPicUrl=mSplitData[6];
                int msgId=-1;
                // Seven fields give msgId -1 and exactly eight parse the last field. Any other
                // count above eight also leaves -1, while fewer than seven throws an index error
                // that is caught below.
                if(mSplitData.length==8){//有messageID
                    msgId= Integer.parseInt(mSplitData[7]);
                }
                AdminMsg adminMsg=new AdminMsg(name,level,nameColor,textColor,content,headPicUrl,msgId);
                adminMsg.setMsgType(ADMIN_MSG_PREFIX);
                jkMsg=adminMsg;
            }catch (Exception e){
                e.printStackTrace();
                log("聊天消息格式错误");
            }

            log("adminMsg:"+jkMsg);
        }
        else{
            log("普通聊天消息格式错误");
        }
        return jkMsg;
    }



    /**
     * A single try wraps every branch, so a null msg, a short field list or a bad value is logged
     * and yields a bare JKMsg. Fields after the ones read are ignored: 666^12^extra gives a
     * RedPacketMsg with score 12.
     */
    public static JKMsg unpackingIssueMsg(String msg){
        log("unpackingIssueMsg");
        JKMsg jkMsg=new JKMsg();
        try{
            if(msg.startsWith(GROUP_RED_PACKET_MSG_PREFIX)){
                String[] mSplitData=msg.split(SPLIT_CHARACTER);
                String headPicUrl=mSplitData[1];
                String hongbaoNum=mSplitData[2];
                String mark=mSplitData[3];
                GroupRedPacketMsg groupRedPacketMsg=new GroupRedPacketMsg(headPicUrl,hongbaoNum,mark);
                groupRedPacketMsg.setMsgType(GROUP_RED_PACKET_MSG_PREFIX);
                jkMsg=groupRedPacketMsg;
                log("groupRedPacketMsg:"+groupRedPacketMsg);
            }
            else if(msg.startsWith(RED_PACKET_MSG_PREFIX)){
                String[] mSplitData=msg.split(SPLIT_CHARACTER);
                String score=mSplitData[1];
                RedPacketMsg redPacketMsg=new RedPacketMsg(score);
                redPacketMsg.setMsgType(RED_PACKET_MSG_PREFIX);
                jkMsg=redPacketMsg;
                log("redPacketMsg:"+redPacketMsg);
            }
            else if(msg.startsWith(INFO_MSG_PREFIX)){
                String[] mSplitData=msg.split(SPLIT_CHARACTER);
                String onlineNum=mSplitData[1];
                // The image URLs are &-separated inside the third field. Arrays.asList returns a
                // fixed-size list, so adding to it or removing from it throws
                // UnsupportedOperationException.
                List<String> imgUrls=Arrays.asList(mSplitData[2].split("&"));
                String score=mSplitData[3];
                String time=mSplitData[4];
                InfoMsg infoMsg=new InfoMsg(onlineNum,imgUrls,score,time);
                infoMsg.setMsgType(INFO_MSG_PREFIX);
                jkMsg=infoMsg;
                log("infoMsg:"+infoMsg);
            }
            else if(msg.startsWith(ANSWER_MSG_PREFIX)){
                String[] mSplitData=msg.split(SPLIT_CHARACTER);
                String id=mSplitData[1];
                String receiptText=mSplitData[2];
                String userCount=mSplitData[3];
                String headPicUrls=mSplitData[4];
                String request=mSplitData[5];
                String color=mSplitData[6];
                String type=mSplitData[7];
                String second=mSplitData[8];
                AnswerMsg answerMsg=new AnswerMsg(id,receiptText,userCount,headPicUrls,request,color,type,second);
                answerMsg.setMsgType(ANSWER_MSG_PREFIX);
                jkMsg=answerMsg;
                log("answerMsg:"+answerMsg);
            }
            else if(msg.startsWith(GUESS_BALL_MSG_PREFIX)){
                String[] mSplitData=msg.split(SPLIT_CHARACTER);
                String redBall = mSplitData[1];
                String blueBall = mSplitData[2];
                String second = mSplitData[3];
                List<String> headPicUrls= Arrays.asList(mSplitData[4].split("&"));
                String id=mSplitData[5];
                GuessBallMsg guessBallMsg=new GuessBallMsg(redBall,blueBall,second,headPicUrls,id);
                guessBallMsg.setMsgType(GUESS_BALL_MSG_PREFIX);
                jkMsg=guessBallMsg;
                log("guessBallMsg:"+guessBallMsg);
            }
            else if(msg.startsWith(LIVE_TERMINAL_MSG_PREFIX)){
                String[] mSplitData=msg.split(SPLIT_CHARACTER);
                String gameId=mSplitData[1];
                LiveTerminalMsg liveTerminalMsg=new LiveTerminalMsg(gameId);
                liveTerminalMsg.setMsgType(LIVE_TERMINAL_MSG_PREFIX);
                jkMsg=liveTerminalMsg;
                log("liveTerminalMsg:"+liveTerminalMsg);
            }
            else{
                log("Server消息格式错误");
            }
        }catch (Exception e){
            e.printStackTrace();
            log("Server消息格式错误");
        }
        return jkMsg;

    }

    private static void log(String log){
        TIMLog.d(TAG,log);
    }
}
