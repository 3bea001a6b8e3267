package com.valsalix.sports.network.requestmanagerinterface;

import com.valsalix.sports.network.bean.TResultSet;

/**
 * Several method names repeat those in BBSManager but take String ids. The recorded interface name
 * and parameter type names (String, not int) keep the requests distinct.
 */
public interface ExpertManager {

	/**
	 * 添加专家关注
	 * @param userId
	 * @param expertId
	 * @return
	 */
	public TResultSet attentionExpert(String userId, String expertId);
	
	/**
	 * 取消专家关注
	 * @param userId
	 * @param expertId
	 * @return
	 */
	public TResultSet cancelAttentionExpert(String userId, String expertId);
		
	/**
	 * 取消比赛关注
	 * @param userId
	 * @param matchId
	 * @return
	 */
	public TResultSet cancelAttentionMatch(String userId, String matchId);
	
	/**
	 * 添加比赛关注
	 * @param userId
	 * @param matchId
	 * @return
	 */
	public TResultSet attentionMatch(String userId, String matchId);
	
	/**
	 * 专家方案投票
	 * @param userId
	 * @param schemeId
	 * @param type
	 * @return
	 */
	public TResultSet voteScheme(String userId, String schemeId, String type);
	
	/**
	 * 对楼中楼进行举报
	 * @param userId
	 * 		用户标识
	 * @param floorId
	 * 		楼层id
	 * @param message
	 * 		举报内容
	 * @param reason
	 * 		举报原因	
	 * @return
	 */
	public TResultSet impeachFloorComment(String userId, String floorId, String message, String reason);
	
	/**
	 * 发表楼中楼评论
	 * @param userId
	 * 		用户标识
	 * @param floorId
	 * 		楼层id
	 * @param message
	 * 		评论内容
	 * @param replayId
	 * 		被回复的用户Id
	 * @return
	 */
	public TResultSet publishFloorComment(String userId, String floorId, String message, String replayId);
	
	/**
	 * 发表方案评论
	 * @param userId
	 * 		用户标识
	 * @param planId
	 * 		方案Id
	 * @param message
	 * 		评论内容		
	 * @return
	 */
	public TResultSet publishSchemeComment(String userId, String planId, String message);
	
}
