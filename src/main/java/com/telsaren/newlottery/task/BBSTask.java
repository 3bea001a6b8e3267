/*
 * Creates tasks that each hold one request built by CaipiaoProtocal, with one static factory per
 * kind of request. A factory makes the task, fetches the protocol helper with getInstance(context)
 * and stores the built request; the engine later calls onTransact to send it. Replies come back
 * through BaseTask as text, which is forwarded unparsed to listeners tagged with this task's type.
 * Failures go through notifyError with the same type and -1 as the third value.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.lottery.sendredpacket.RedPacketBean;
import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;

/**
 * Each factory puts its request into the task's mRequest, and onTransact sends it and then clears
 * it.
 */
public class BBSTask extends BaseTask {
	/**
	 * Owned by one instance, set by the factory that created it.
	 */
	private HttpRequest mRequest;

	/**
	 * type is an int here, so the short ids passed by the factories widen without loss.
	 */
	protected BBSTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
	}

	@Override
	public void onResponseSuccess(String response) {
		// The response text is forwarded as is; parsing is left to whoever receives the message.
		notifyMessage(0, getType(), 0, response);
	}

	@Override
	public void onResponseError(int errorCode, String errorMessage) {
		// errorCode keeps its sign, unlike DetailTask; when reached through BaseTask, errorMessage
		// is the text it mapped from the raw error object.
		notifyError(errorCode, getType(), -1, errorMessage);
	}

	/**
	 * Stream replies are ignored, so only text responses reach listeners.
	 */
	@Override
	public void onResponseSuccess(DataInputStream dis, short requestId) {

	}

	@Override
	public void onTransact() {
		if (mRequest != null) {
			sendRequest(mRequest);
			// Cleared after sending, so a stored request goes out once; a later onTransact of
			// this task sends nothing.
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception e) {
		// Send failures collapse to code 701 with a fixed network message; the exception is
		// discarded.
		notifyError(701, getType(), -1, "网络连接异常，请稍后重试");
	}

    // 添加竞彩高手方案
    public static BBSTask createADDCustomizationProfesserSchemeTask(Context context, TransactionEngine engine,short id,String sType, String sData, String sLotNo, String sIssue){
        // Like every factory here, it asks CaipiaoProtocal.getInstance for each task instead of
        // keeping it in a static field as AwardTask does.
        BBSTask task=new BBSTask(context, engine, id);
        task.mRequest=CaipiaoProtocal.getInstance(context).createADDCustomizationProfesserSchemeRequest(sType, sData, sLotNo, sIssue);
        return task;
    }
    // 竞彩高手个人页
    public static BBSTask createGetCustomizationProfesserSchemeDataTask(Context context, TransactionEngine engine,short id,String sPageIndex, String sUserID, String sLotID){
        // The page index is passed as a string and handed to the request builder unchanged.
        BBSTask task=new BBSTask(context, engine, id);
        task.mRequest=CaipiaoProtocal.getInstance(context).createGetCustomizationProfesserSchemeDataRequest(sPageIndex, sUserID, sLotID);
        return task;
    }
    // 竞彩高手列表
    public static BBSTask createGetCustomizationProfesserDataTask(Context context, TransactionEngine engine,short id){
        // Takes no request parameters; only the id distinguishes this task for listeners.
        BBSTask task=new BBSTask(context, engine, id);
        task.mRequest=CaipiaoProtocal.getInstance(context).createGetCustomizationProfesserDataRequest();
        return task;
    }
    // 删除彩民圈
    public static BBSTask createDZGDManagerDeleteTask(Context context, TransactionEngine engine,short id,String sStatusID, String sUserID, String sForumID, String sTopicID, String sTopicTitle){
        // Five string ids describe the item to delete; none is checked here before the request is
        // built.
        BBSTask task=new BBSTask(context, engine, id);
        task.mRequest=CaipiaoProtocal.getInstance(context).createDZGDManagerDeleteRequest(sStatusID, sUserID, sForumID, sTopicID, sTopicTitle);
        return task;
    }
    // 彩民圈详细数据
    public static BBSTask createGetDZGDManagerDataTask(Context context, TransactionEngine engine,short id,String sStatusID, String sUserID, String sUserNickName,int iLotteryID){
        BBSTask task=new BBSTask(context, engine, id);
        task.mRequest=CaipiaoProtocal.getInstance(context).createGetDZGDManagerDataRequest(sStatusID, sUserID, sUserNickName, iLotteryID);
        return task;
    }
    // 获取论坛帖子信息
    public static BBSTask createGetForumPostInfoTask(Context context, TransactionEngine engine, short type, String sTopicID, String sForumID, int iPosts, int iStartNum) {
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetForumPostInfoRequest(sTopicID, sForumID, iPosts, iStartNum);
        return task;
    }
    //获取彩民圈列表
    public static BBSTask createBBSShuoShuoItemNewTask(Context context, TransactionEngine engine, short type, String Source, String User_ID, int iLotteryID, int iPatTime) {
        // Source and User_ID go to the builder with two int values; this overload does not take
        // the User_ID_BY id used by the Task2 variant.
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBBSShuoShuoItemNewRequest(Source, User_ID, iLotteryID, iPatTime);
        return task;
    }

    //获取彩民圈列表
    public static BBSTask createBBSShuoShuoItemNewTask2(Context context, TransactionEngine engine, short type, String Source, String User_ID, String User_ID_BY, int iLotteryID, int iPatTime) {
        // Differs from createBBSShuoShuoItemNewTask only by the extra User_ID_BY argument and by
        // calling the Request2 builder.
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBBSShuoShuoItemNewRequest2(Source, User_ID, User_ID_BY, iLotteryID, iPatTime);
        return task;
    }
    // 获取帖子信息
    public static BBSTask createGetBBSPostInfoTask(Context context, TransactionEngine engine, short type) {
        // Takes no arguments beyond the id; the request content is fixed by the builder.
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetBBSPostInfoRequest();
        return task;
    }

    // 删除@我列表
    public static BBSTask createDeleteAtWoInfoTask(Context context, TransactionEngine engine, short type, String sUserID) {
        // Only the user id is sent, and the type is not passed to this builder.
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createDeleteAtWoInfoRequest(sUserID);
        return task;
    }


    // @我的列表
    public static BBSTask createGetAtWoInfoTask(Context context, TransactionEngine engine, short type, String sUserID, int iLotteryID, int iPatTime) {
        // Same user id as the delete task plus two int values, forwarded in order.
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetAtWoInfoRequest(sUserID, iLotteryID, iPatTime);
        return task;
    }

    // 获取论坛评论信息
    public static BBSTask createGetForumPostCommmentsInfoTask(Context context, TransactionEngine engine, short type, String sTopicID,
                                                              String sForumID, String sPageSize, int iPosition, int iNums) {
        // The short type is used twice: widened to int for the task and passed unchanged as the
        // first argument of the request builder.
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetForumPostCommentsInfoRequest(type,sTopicID,sForumID, sPageSize, iPosition, iNums);
        return task;
    }

    // 抢红包
    public static BBSTask createCheckHBTask(Context context, TransactionEngine engine, short type, String HBID,
                                                              String BBSUserId, String Username, String IsPush) {
        // type also goes into the request itself, as in the other builders that take it first.
        BBSTask task = new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createCheckHBRequest(type,HBID,BBSUserId, Username, IsPush);
        return task;
    }

    // 获取在线状态
    public static BBSTask createGetOnLineDataTask(Context context, TransactionEngine engine,short type){
        BBSTask task=new BBSTask(context, engine, type);
        // The only input besides the context and engine is the type, which the builder receives as
        // well.
        task.mRequest=CaipiaoProtocal.getInstance(context).createGetOnLineDataRequest(type);
        return task;
    }

    // 评论于回复
    public static BBSTask createReviewToCommentTask(Context context, TransactionEngine engine, short type,
                                                    String topicId, String classId, String commentUserId, String reply_user_id) {
        BBSTask task=new BBSTask(context, engine, type);
        // topicId, classId and both user ids reach the builder unchanged, after the type.
        task.mRequest = CaipiaoProtocal.getInstance(context).createReviewToCommentRequest(type,topicId, classId, commentUserId, reply_user_id);
        return task;
    }
 // 评论于回复
    public static BBSTask createReplyCommentTask(Context context, TransactionEngine engine, short type,
                                                 String topicId, String classId, String commentTopicId, String commentId, String reply_user_id, String posterUserId, String commentContent, String topicTitle) {
        BBSTask task=new BBSTask(context, engine, type);
        // Nine values go to the builder in the order declared; since the string parameters share
        // one type, reordering them would silently change the request.
        task.mRequest = CaipiaoProtocal.getInstance(context).createReplyCommentRequest(type,topicId, classId, commentTopicId, commentId, reply_user_id, posterUserId, commentContent, topicTitle);
        return task;
    }

 // 评论
    public static BBSTask createCommentTask(Context context, TransactionEngine engine, short type,
                                            String topicId, String classId, String reply) {
        BBSTask task=new BBSTask(context, engine, type);
        // reply is passed through unchanged, with no trimming or length check here.
        task.mRequest = CaipiaoProtocal.getInstance(context).createCommentRequest(type,topicId, classId, reply);
        return task;
    }

    // 发帖接口
    @Deprecated
    public static BBSTask createPostMessageTask(Context context, TransactionEngine engine, short type,
    		String type_id, String topic_info, String[] picName, String[] lotteryCodes,
    		String[] lotteryCabbages, String[] lotterySchemes, String[] lotteryPlanPoints, String user_id) {
        // Marked deprecated; it calls the builder overload without a RedPacketBean, so no
        // red-packet data goes with the post.
        BBSTask task=new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createPostMessageRequest(type,type_id, topic_info,picName,lotteryCodes, lotteryCabbages, lotterySchemes, lotteryPlanPoints,user_id);
        return task;
    }
    

    // 发表新帖，增加红包
    public static BBSTask createPostMessageTask(Context context, TransactionEngine engine, short type,
    		String type_id, String topic_info, String[] picName, String[] lotteryCodes,
    		String[] lotteryCabbages, String[] lotterySchemes, String[] lotteryPlanPoints, String user_id,RedPacketBean redPacketBean) {
        BBSTask task=new BBSTask(context, engine, type);
        // Same arguments as the deprecated overload plus redPacketBean, which is passed last to
        // the matching builder overload.
        task.mRequest = CaipiaoProtocal.getInstance(context).createPostMessageRequest(type,type_id, topic_info,picName,lotteryCodes, 
        		lotteryCabbages, lotterySchemes, lotteryPlanPoints,user_id,redPacketBean);
        return task;
    }

    // 获取用户信息
    public static BBSTask createGetBbsUserInfoTask(Context context, TransactionEngine engine,short type,
                                                   String userId, String userNickName){
        BBSTask task=new BBSTask(context, engine, type);
        // Looks the user up by id and nickname together; both go to the builder as given.
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetBbsUserInfoRequest(type,userId, userNickName);
        return task;
    }

    // 收藏
    public static BBSTask createShouCangTask(Context context, TransactionEngine engine,short type,
    		String CollectID, String Nickname, String User_ID) {
        BBSTask task=new BBSTask(context, engine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createShouCangRequest(type,CollectID, Nickname,User_ID);
        return task;
        
    	}
	/**
	 * Fetches one post by topicId, with the type also sent to the builder.
	 */
	public static BBSTask createGetPostInfoByIdTask(Context context, TransactionEngine engine, short type,String topicId) {
		BBSTask task=new BBSTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetPostInfoByIdRequest(type,topicId);
		return task;
	}



	// 我的主题／回复／消息／收藏
	public static BBSTask createGetMyPostsDataTask(Context context,TransactionEngine engine,short type,int msgType,String referID,String nickName,int requestType,int iNums){
		BBSTask task=new BBSTask(context, engine, type);
		// msgType and requestType are separate ints from the task's own type, and all three reach
		// the builder.
		task.mRequest=CaipiaoProtocal.getInstance(context).createGetMyPostsDataRequest(type,msgType,referID,nickName,requestType,iNums);
		return task;
	}

	// 删除我的回复,消息
	public static BBSTask createDelMyPostTask(Context context, TransactionEngine engine, short type, String messgaeID,String referID ) {
		BBSTask task=new BBSTask(context, engine, type);
		// Sends both ids, after the type, to the builder without checking them.
		task.mRequest = CaipiaoProtocal.getInstance(context).createDelMyPostRequest(type,messgaeID,referID);
		return task;
	}

	// 用户参与人员的分合买信息
	public static BBSTask createGroupBuyPersonDetailTask(Context context, TransactionEngine engine, String schemeID,int requestType,String nickName) {                                                    
		// Has no id parameter: the task type is fixed at 118, the same value DetailTask's
		// factories use, so listeners see all of these under one type.
		BBSTask task=new BBSTask(context, engine, 118);                                                                                                    
		// Uses getGroupBuyPersonDetail, a builder that, unlike most others here, is not given the
		// type.
		task.mRequest = CaipiaoProtocal.getInstance(context).getGroupBuyPersonDetail(schemeID,requestType,nickName);
		return task;
	}

    // 彩民圈开始跟单
    public static BBSTask createDZGDManagerStartTask(Context context, TransactionEngine engine,short type,String statusID,String userID, String followUserID, String schemeID, String schmeNumber){
        BBSTask task=new BBSTask(context, engine, type);
        // All five ids go to the builder as strings, in the order received.
        task.mRequest=CaipiaoProtocal.getInstance(context).createDZGDManagerStartRequest(statusID, userID, followUserID, schemeID, schmeNumber);
        return task;
    }


	// 竞彩高手我的信息
	public static BBSTask getCustomizationProfesserMyInfoTask(Context context, TransactionEngine engine, short type,String userId) {
		BBSTask task=new BBSTask(context, engine, type);
		// Despite the get prefix it returns a new task like the create factories; its builder
		// receives type and userId.
		task.mRequest = CaipiaoProtocal.getInstance(context).creategetCustomizationProfesserMyInfo(type,userId);
		return task;
	}
}
