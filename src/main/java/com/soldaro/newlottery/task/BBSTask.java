/*
 * Builds forum and scheme requests through static factories, one per operation. Each factory
 * constructs a task, asks the CaipiaoProtocal singleton for an HttpRequest built from its
 * arguments, and stores it in mRequest before returning. onTransact sends that request once and
 * then clears it. A string reply is forwarded unparsed through notifyMessage tagged with
 * getType(), errors go to notifyError with -1, any transport exception becomes code 701 with a
 * fixed message, and stream replies are ignored.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.util.CaipiaoProtocal;
import com.soldaro.pay.sendredpacket.RedPacketBean;

import java.io.DataInputStream;

public class BBSTask extends BaseTask {

    /**
     * The request built by the factory for this task, sent by its onTransact.
     */
    private HttpRequest mRequest = null;

    /**
     * Protected, so code in other packages builds tasks through the static factories, each of
     * which fills mRequest before returning.
     */
    protected BBSTask(Context context,
                      TransactionEngine transactionEngine, int timeout) {
        super(context, transactionEngine, timeout);
    }

    /**
     * 添加定制专家方案
     */
    public static BBSTask createADDCustomizationProfesserSchemeTask(Context context, TransactionEngine transactionEngine, short type, String id, String layout_id, String title, String summary) {
        // Like most factories here, this one hands the short type to the constructor's timeout
        // parameter. This one does not pass type on to the request builder.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createADDCustomizationProfesserSchemeRequest(id, layout_id, title, summary);
        return task;
    }

    /**
     * 获取定制专家方案
     */
    public static BBSTask createGetCustomizationProfesserSchemeDataTask(Context context, TransactionEngine transactionEngine, short type, String accessToken, String id, String layout_id) {
        // The access token and both ids go straight to the request builder; the task only holds
        // the built request.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetCustomizationProfesserSchemeDataRequest(accessToken, id, layout_id);
        return task;
    }

    /**
     * 查询个人信息
     */
    public static BBSTask createGetCustomizationProfesserDataTask(Context context, TransactionEngine transactionEngine, short type) {
        // The builder takes no arguments, so the task carries nothing caller-specific beyond
        // context, engine and type.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetCustomizationProfesserDataRequest();
        return task;
    }

    /**
     * All five strings go to the builder unchanged and in the same order; the task does no
     * checking of them.
     */
    public static BBSTask createDZGDManagerDeleteTask(Context context, TransactionEngine transactionEngine, short type, String id, String delType, String peried, String ordercode, String bonusTotal) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createDZGDManagerDeleteRequest(id, delType, peried, ordercode, bonusTotal);
        return task;
    }

    /**
     * planStatus is the only numeric argument; it goes to the builder as an int alongside the
     * access token and period string.
     */
    public static BBSTask createGetDZGDManagerDataTask(Context context, TransactionEngine transactionEngine, short type, String accessToken, String id, String peried, int planStatus) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetDZGDManagerDataRequest(accessToken, id, peried, planStatus);
        return task;
    }

    /**
     * updateHit and commentPageIndex are passed through as ints together with the post id and
     * type.
     */
    public static BBSTask createGetForumPostInfoTask(Context context, TransactionEngine transactionEngine, short type, String postId, String postType, int updateHit, int commentPageIndex) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetForumPostInfoRequest(postId, postType, updateHit, commentPageIndex);
        return task;
    }

    /**
     * access_token is an int here, unlike the String tokens in the other factories, and is
     * forwarded as is.
     */
    public static BBSTask createBBSShuoShuoItemNewTask(Context context, TransactionEngine transactionEngine, short type, String cpid, String imei, int page, int access_token) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBBSShuoShuoItemNewRequest(cpid, imei, page, access_token);
        return task;
    }

    /**
     * Second variant of the item-list request. It takes a user id, lotype and ctyear plus page and
     * row counts instead of cpid, imei and token.
     */
    public static BBSTask createBBSShuoShuoItemNewTask2(Context context, TransactionEngine transactionEngine, short type, String uid, String lotype, String ctyear, int page, int row) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createBBSShuoShuoItemNewRequest2(uid, lotype, ctyear, page, row);
        return task;
    }

    public static BBSTask createGetBBSPostInfoTask(Context context, TransactionEngine transactionEngine, short type) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetBBSPostInfoRequest();
        return task;
    }

    /**
     * 删除提到我的记录
     */
    public static BBSTask createDeleteAtWoInfoTask(Context context, TransactionEngine transactionEngine, short type, String atwhoId) {
        // Only the record id is sent; no access token is passed to this builder.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createDeleteAtWoInfoRequest(atwhoId);
        return task;
    }

    /**
     * 提到我的任务
     */
    public static BBSTask createGetAtWoInfoTask(Context context, TransactionEngine transactionEngine, short type, String accessToken, int page, int row) {
        // page and row are forwarded for paging; the task does not validate them.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetAtWoInfoRequest(accessToken, page, row);
        return task;
    }

    @Override
    public void onResponseSuccess(String resp) {
        // Unlike AwardTask, the reply is tagged with getType() in the second slot, and the raw
        // string is passed on unparsed.
        this.notifyMessage(0, this.getType(), 0,
                resp);
    }

    /**
     * Does nothing, so a reply delivered as a stream raises no message. Only String replies, such
     * as those BaseTask decodes from bytes, are passed on.
     */
    @Override
    public void onResponseSuccess(DataInputStream dis, short commandID) {

    }

    @Override
    public void onResponseError(int commandID, String error) {

        // The code is passed through unchanged, not negated as in DetailTask, with -1 as the third
        // value.
        this.notifyError(commandID, getType(),
                -1, error);
    }

    @Override
    public void onTransact() {
        if (null != mRequest) {
            sendRequest(mRequest);
            // Cleared after sending, so a second onTransact on this task sends nothing.
            // A null request also produces no error notice.
            mRequest = null;
        }
    }

    @Override
    public void onTransactException(Exception e) {
        // Every transport exception maps to code 701 with the same fixed network message; the
        // exception is dropped.
        this.notifyError(701, this.getType(),
                -1, "网络连接异常，请稍后重试");
    }

    /**
     * This builder also receives the short type as its first argument, as do most factories below.
     * lastId and pageSize page through the comments.
     */
    public static BBSTask createGetForumPostCommmentsInfoTask(Context context,
                                                             TransactionEngine transactionEngine, short type, String postId,
                                                             String accessToken, String postType, int lastId, int pageSize) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetForumPostCommentsInfoRequest(type, postId, accessToken,
                        postType, lastId, pageSize);
        return task;
    }

    public static BBSTask createCheckHBTask(Context context,
                                            TransactionEngine transactionEngine, short type, String postId,
                                            String userId, String postType, String hbUserId) {
        // hbUserId is passed separately from userId; both go to the builder as strings.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createCheckHBRequest(type, postId, userId,
                        postType, hbUserId);
        return task;
    }

    public static BBSTask createGetOnLineDataTask(Context context,
                                                  TransactionEngine transactionEngine, short type) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        // Only the type is sent, so the request depends on nothing else supplied here.
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetOnLineDataRequest(type);
        return task;
    }

    public static BBSTask createReviewToCommentTask(Context context,
                                                    TransactionEngine transactionEngine, short type, String commentId,
                                                    String touserId, String username, String accessToken) {
        // The comment id and target user go with username and token in the order the builder
        // expects.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createReviewToCommentRequest(type, commentId, touserId, username, accessToken);
        return task;
    }

    public static BBSTask createReplyCommentTask(Context context,
                                                 TransactionEngine transactionEngine, short type, String commentId,
                                                 String touserId, String touserType, String topicId, String topicType,
                                                 String accessToken, String content, String nickname) {
        // Nine values after type are forwarded by position. Swapping two String arguments would
        // still compile and would build the wrong request without any error.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createReplyCommentRequest(type, commentId, touserId, touserType, topicId,
                        topicType, accessToken, content, nickname);
        return task;
    }

    public static BBSTask createCommentTask(Context context, TransactionEngine transactionEngine, short type, String id, String type2, String content) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        // type2 is a separate string from the short type; both reach the builder.
        task.mRequest = CaipiaoProtocal.getInstance(context).createCommentRequest(type, id, type2, content);
        return task;
    }

    /**
     * Deprecated in favour of the overload below, which takes the same arguments plus a
     * RedPacketBean.
     */
    @Deprecated
    public static BBSTask createPostMessageTask(Context context, TransactionEngine transactionEngine, short type, String title, String content, String[] smallPicArr, String[] bigPicArr, String[] thumbsPicArr, String[] oPicArr,
                                                String[] webpicArr, String accessToken) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createPostMessageRequest(type, title, content,
                smallPicArr, bigPicArr, thumbsPicArr, oPicArr, webpicArr, accessToken);
        return task;
    }

    /**
     * 发帖，附带红包信息 RedPacketBean
     */
    public static BBSTask createPostMessageTask(Context context, TransactionEngine transactionEngine, short type, String title, String content, String[] smallPicArr, String[] bigPicArr, String[] thumbsPicArr, String[] oPicArr,
                                                String[] webpicArr, String accessToken, RedPacketBean mRedPacketBean) {
        // Same as the deprecated overload, except that the RedPacketBean is forwarded as the
        // builder's last argument.
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).createPostMessageRequest(type, title, content,
                smallPicArr, bigPicArr, thumbsPicArr, oPicArr, webpicArr, accessToken, mRedPacketBean);
        return task;
    }


    public static BBSTask createGetBbsUserInfoTask(Context context,
                                                   TransactionEngine transactionEngine, short type, String accessToken, String uid) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetBbsUserInfoRequest(type, accessToken, uid);
        return task;
    }

    public static BBSTask createShouCangTask(Context context,
                                             TransactionEngine transactionEngine, short type, String cpId,
                                             String ftId, String accessToken) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createShouCangRequest(type, cpId, ftId, accessToken);
        return task;
    }

    public static BBSTask createGetPostInfoByIdTask(Context context,
                                                    TransactionEngine transactionEngine, short type, String id) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        // Only the type and post id are forwarded.
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetPostInfoByIdRequest(type, id);
        return task;
    }

    public static BBSTask createGetMyPostsDataTask(Context context,
                                                   TransactionEngine transactionEngine, short type, int userId, String accessToken,
                                                   String id, int lastId, int pageSize) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        // userId is an int here while id stays a String; lastId and pageSize page through the
        // user's posts.
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetMyPostsDataRequest(type, userId, accessToken, id,
                        lastId, pageSize);
        return task;

    }

    public static BBSTask createDelMyPostTask(Context context,
                                              TransactionEngine transactionEngine, short type, String id,
                                              String accessToken) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createDelMyPostRequest(type, id, accessToken);
        return task;

    }

    public static BBSTask createGroupBuyPersonDetailTask(Context context, TransactionEngine engine, String type,
                                                         int page, String imei) {
        // Unlike the other factories, this one passes the fixed value 118 as the timeout and sends
        // its String type only to the request builder.
        BBSTask detailTask = new BBSTask(context, engine, 118);

        detailTask.mRequest = CaipiaoProtocal.getInstance(context).getGroupBuyPersonDetail(type,
                page, imei);
        return detailTask;
    }


    /**
     * 修改发单状态
     */
    public static BBSTask createDZGDManagerStartTask(Context context, TransactionEngine transactionEngine, short type, String id, String status, String accessToken, String type2, String peried) {
        BBSTask task = new BBSTask(context, transactionEngine, type);
        // status, token, type2 and peried go to the builder; the short type only reaches the
        // constructor.
        task.mRequest = CaipiaoProtocal.getInstance(context).createDZGDManagerStartRequest(id, status, accessToken, type2, peried);
        return task;
    }

    public static BBSTask getCustomizationProfesserMyInfoTask(Context context, TransactionEngine medManager,
                                                              short type, String peried) {
        // The engine parameter is named medManager but is passed to the constructor like the
        // transactionEngine of the other factories.
        BBSTask task = new BBSTask(context, medManager, type);
        task.mRequest = CaipiaoProtocal.getInstance(context).creategetCustomizationProfesserMyInfo(type, peried);
        return task;
    }
}
