package com.valsalix.sports.network.requestmanagerinterface;

import com.valsalix.sports.activity.score.bean.MsgInfo;
import com.valsalix.sports.activity.score.bean.UploadMatchBet;
import com.valsalix.sports.network.bean.BBSComment;
import com.valsalix.sports.network.bean.BBSFuns;
import com.valsalix.sports.network.bean.BalanceStatement;
import com.valsalix.sports.network.bean.ExpertListItem;
import com.valsalix.sports.network.bean.MyAttentionMatch;
import com.valsalix.sports.network.bean.MySaveMatch;
import com.valsalix.sports.network.bean.OtherPayUtils;
import com.valsalix.sports.network.bean.PurchaseScheme;
import com.valsalix.sports.network.bean.RechargeControl;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;

/**
 * Parameter types are recorded by declared simple name, so Integer and int differ. getAtMeList
 * records {"String","Integer"}, while getMyAttentionMatch records {"String","int"}. Changing
 * boxing therefore changes the request, and only Integer parameters accept null. Every method
 * returns null through the proxy, and results arrive in the RequestListener.
 */
public interface PersonalCenterManager {

	/**
	 * 获取bbs我的关注（类似粉丝）
	 * 
	 * @param userId
	 * @param pageNum
	 * @param paged
	 * @return
	 */
	public TList<BBSFuns> getBBSFuns(String userId, int pageNum, int paged);

	/**
	 * bbs自己的@我的数据获取
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<BBSComment> getAtMeList(String userId, Integer pageNum);

	/**
	 * 我参与购买的方案
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<PurchaseScheme> getPurchaseScheme(String userId, int pageNum);

	/**
	 * 我关注的比赛列表
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<MyAttentionMatch> getMyAttentionMatch(String userId, int pageNum);

	/**
	 * 我关注的专家列表
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList getMyAttentionExpert(String userId, int pageNum);

	/**
	 * 我收藏的比赛<我可以把部分比赛收藏，在我的收藏列表中可以快速查询>
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<MySaveMatch> getMySaveMatch(String userId, Integer pageNum);

	/**
	 * 我的足球达人关注列表
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<ExpertListItem> getAttentionDakaExpert(String userId, int pageNum);
	/**
	 * 我的足球达人关注列表
	 * 
	 * @param userId
	 * @param pageNum
	 * @param token
	 * @return
	 */
	public TList<ExpertListItem> getAttentionDakaExpertV2(String userId, Integer pageNum,String token);
	/**
	 * 资金明细
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<BalanceStatement> getFinancialDetails(String userId, Integer  pageNum);
	/**
	 * 资金明细<余额宝域名为钱袋子>
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<BalanceStatement> getBalanceStatement(String userId, int pageNum);

	/**
	 * 我的方案列表
	 * 
	 * @param userId
	 * @param pageNum
	 * @param token
	 * @return
	 */
	public TList<PurchaseScheme> getPurchaseSchemeV2(String userId, Integer pageNum,String token);
	
	/**
	 * 取用户关注列表（ @我的组件）
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList getMyAttentionFriend(String userId, int pageNum);
	
	/**
	 * unionpay_recharge union充值
	 */
	public TResultSet unionpay_recharge(String userId, Integer amount);
	
	/**
	 * alipay_recharge 获取支付宝订单号
	 */
	public TResultSet alipay_recharge(String userId, Integer amount);
	
	/**
	 * wechat_recharge 获取微信订单号
	 */
	public TResultSet wechat_recharge(String userId, Integer amount);
	
	
	
	/**
	 * _yp_android_publishRecommend 发表用户分析
	 */
	public TResultSet _yp_android_publishRecommend(UploadMatchBet uploadMatchBet);	
	
	
	
	/**
	 * exchangeCash2Beans 兑换乐币
	 * 
	 * @param userId
	 * @param money
	 * @return
	 */
	public TResultSet exchangeCash2Beans(String userId, String money);
	
	/**
	 * getMsgInfo 获取消息通知
	 * 
	 * @param userId
	 * @param pageNum
	 * @return
	 */
	public TList<MsgInfo> getMsgInfo(String userId, int pageNum);
	
	
	/**
	 * getRechargeControl 获取充值方法控制
	 * 
	 * @param userId
	 * @param type
	 * @param version
	 * @return
	 */
	public TList<RechargeControl> getRechargeControl(String userId, String type, String version);
	
	/**
	 * Unlike the others, version comes before userId. Arguments are recorded in declared order, so
	 * keep it. The reply is parsed into OtherPayUtils.
	 */
	public OtherPayUtils otherPayClient(String version, String userId, String num, String mode);
}
