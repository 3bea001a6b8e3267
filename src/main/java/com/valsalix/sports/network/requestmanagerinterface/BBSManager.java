package com.valsalix.sports.network.requestmanagerinterface;

import com.valsalix.sports.network.bean.BBSDetails;
import com.valsalix.sports.network.bean.BBSItemOfHim;
import com.valsalix.sports.network.bean.BBSListItem;
import com.valsalix.sports.network.bean.PublishNote;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;

/**
 * @description 论坛相关接口
 */
public interface BBSManager {

	/**
	 * 获取bbs首页
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<BBSListItem> getBBSIndexPageList(String userId, int pageNum);

	/**
	 * 获取bbs自己发布的帖子列表
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<BBSListItem> getMyBBSList(String userId, int pageNum);
	
	/**
	 * 删除bbs帖子
	 * @param userId
	 * @param sheetId
	 * @param token
	 * @return
	 */
	public TResultSet deleteBBS(String userId, int sheetId, String token);

	/**
	 * 查询bbs详情信息
	 * 
	 * @param userId
	 * @param BBSId
	 * @param pageNum
	 * @return
	 */
	public BBSDetails getBBSDetails(String userId, int BBSId, int pageNum);

	/**
	 * 添加bbs关注
	 * 
	 * @param userId
	 * @param friend_user_id
	 * @return
	 */
	public TResultSet attentionUser(String userId, String friend_user_id);

	/**
	 * 取消bbs关注
	 * 
	 * @param userId
	 * @param friend_user_id
	 * @return
	 */
	public TResultSet cancelAttentionUser(String userId, String friend_user_id);

	/**
	 * 发表楼中楼评论
	 * 
	 * @param userId
	 * @param floor_id
	 * @param content
	 * @param replayId
	 * @return
	 */
	public TResultSet publishFloorComment(String userId, int floor_id, String content, String replayId);

	/**
	 * 发表bbs方案评论
	 * 
	 * @param userId
	 * @param sheet_id
	 * @param content
	 * @return
	 */
	public TResultSet publishSchemeComment(String userId, int sheet_id, String content);

	/**
	 * 对bbs楼中楼进行举报
	 * 
	 * @param userId
	 * @param floor_id
	 * @param to_user_ids
	 * @param content
	 * @return
	 */
	public TResultSet impeachFloorComment(String userId, int floor_id, String to_user_ids, String content);

	/**
	 * 申请投诉楼中楼评论
	 * 
	 * @param userId
	 * @param floor_id
	 * @param to_user_ids
	 * @return
	 */
	public TResultSet complaintFloorComment(String userId, int floor_id, String to_user_ids);

	/**
	 * 她的个人信息和帖子列表
	 * @param userId
	 * @param talkUserId
	 * @param pageNum
	 * @return
	 */
	public BBSItemOfHim getBBSItemOfHim(String userId, String talkUserId, int pageNum);

	/**
	 * 发帖
	 * @param mQuery
	 * @return
	 */
	public TResultSet _yp_android_bbsPublish(PublishNote mQuery);
	/**
	 * Same argument type as _yp_android_bbsPublish. Through the proxy, the call returns null and
	 * the parsed TResultSet arrives in the listener instead.
	 */
	public TResultSet _yp_android_bbsPublishWithRedPacket(PublishNote mQuery);
	
	//用户查询红包验证码
	public TResultSet redPacketVerifyCode(String userId);
	
    /**
     * The interface name, method name and declared parameter types are recorded for each call.
     * Adding members or reordering parameters therefore changes the request, and the return type
     * is the Gson parse target.
     */
    public BBSItemOfHim getBBSItemOfHimV2(String userId, String talkUserId, int members, int pageNum);
}
