/*
 * Describes one purchased recommendation, plus the inherited TResultSet status. It records who
 * made it (matchSchemeKey, expert name, image, expertID), the match and its team icons, and picks
 * with odds and results for the spf, fspf and YP kinds. It also holds the final state and score,
 * and flags for win, payment and refund. Every value except expertID is a string, so the caller
 * compares and parses flags and odds. Each pick kind is split across several fields that belong
 * together, and the bean does not check that they agree.
 */
package com.valsalix.sports.network.bean;

/**
 * 购买推荐
 *
 */
public class PurchaseScheme extends TResultSet {
	
	
	protected String matchSchemeKey;//推介编号
	protected String name;//专家姓名
	
	
	protected String imgUrl;//专家头像
	
	/**
	 * Primitive int, so an item whose expertID was never set reports 0 rather than null.
	 */
	protected int expertID;
	
	/**主队*/
	protected String matchHost;
	/**客队*/
	protected String matchGuest;
	/**主队图标*/
	protected String imgUrlHost;
	/**客队图标*/
	protected String imgUrlGuest;
	
	/**让球*/
	protected String rq;
	/**是否有胜平负推荐*/
	protected String hasSPF;
	/**是否有让球胜平负推荐*/
	protected String hasFSPF;
	
	/**胜平负推荐*/
	protected String spfRecommend;
	/**胜平负赔率*/
	protected String spfSp;
	/**让球胜平负推荐*/
	protected String fspfRecommend;
	/**让球胜平负赔率*/
	protected String fspfSp;
	/**比赛结果参数*/
	protected String state;
	/**比赛结果比分*/
	protected String score;
	/**推荐胜负与否*/
	protected String hasWin;
	/**胜平负的结果*/
	protected String spfResult;

	/**让球胜平负的结果*/
	protected String fspfResult;	
	
	/**推荐时间*/
	protected String leftTime;
	/**比赛时间*/
	protected String rightTime;
	/**是否付费*/
	protected String pay;
	
	
	/**是否退款*/
	protected String hasRefund;
	
	/**推荐胜负*/
	protected String recommendMode;
	
	/**亚盘赔率*/
	protected String YPSp;
	
	/**亚盘推荐*/
	protected String YPRecommend;
	
	/**亚盘描述*/
	protected String YPDes;

	/**亚盘结果*/
	protected String YPResult;

	/**
	 * 购买推荐推介编号
	 * @return
	 */
	public String getMatchSchemeKey() {
		return matchSchemeKey;
	}
	
	/**
	 * 购买推荐推介编号
	 */
	public void setMatchSchemeKey(String matchSchemeKey) {
		this.matchSchemeKey = matchSchemeKey;
	}
	
	/**
	 * 专家姓名
	 * @return
	 */
	public String getName() {
		return name;
	}
	/**
	 * 专家姓名
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 专家头像
	 * @return
	 */
	public String getImgUrl() {
		return imgUrl;
	}
	/**
	 * 专家头像
	 */
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getMatchHost() {
		return matchHost;
	}
	public void setMatchHost(String matchHost) {
		this.matchHost = matchHost;
	}
	public String getMatchGuest() {
		return matchGuest;
	}
	public void setMatchGuest(String matchGuest) {
		this.matchGuest = matchGuest;
	}
	public String getImgUrlHost() {
		return imgUrlHost;
	}
	public void setImgUrlHost(String imgUrlHost) {
		this.imgUrlHost = imgUrlHost;
	}
	public String getImgUrlGuest() {
		return imgUrlGuest;
	}
	public void setImgUrlGuest(String imgUrlGuest) {
		this.imgUrlGuest = imgUrlGuest;
	}
	/**
	 * Kept as text, so a sign or decimal part in it must be parsed by the caller.
	 */
	public String getRq() {
		return rq;
	}
	public void setRq(String rq) {
		this.rq = rq;
	}
	public String getHasSPF() {
		return hasSPF;
	}
	public void setHasSPF(String hasSPF) {
		this.hasSPF = hasSPF;
	}
	public String getHasFSPF() {
		return hasFSPF;
	}
	public void setHasFSPF(String hasFSPF) {
		this.hasFSPF = hasFSPF;
	}
	public String getSpfRecommend() {
		return spfRecommend;
	}
	public void setSpfRecommend(String spfRecommend) {
		this.spfRecommend = spfRecommend;
	}
	public String getFspfRecommend() {
		return fspfRecommend;
	}
	public void setFspfRecommend(String fspfRecommend) {
		this.fspfRecommend = fspfRecommend;
	}
	public String getSpfResult() {
		return spfResult;
	}
	public void setSpfResult(String spfResult) {
		this.spfResult = spfResult;
	}
	public String getFspfResult() {
		return fspfResult;
	}
	public void setFspfResult(String fspfResult) {
		this.fspfResult = fspfResult;
	}
	public String getHasRefund() {
		return hasRefund;
	}
	public void setHasRefund(String hasRefund) {
		this.hasRefund = hasRefund;
	}
	/**
	 * Both times are plain strings returned as stored; no order between them is checked.
	 */
	public String getLeftTime() {
		return leftTime;
	}
	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}
	public String getRightTime() {
		return rightTime;
	}
	public void setRightTime(String rightTime) {
		this.rightTime = rightTime;
	}
	/**
	 * Payment flag kept as a string; hasRefund is a separate field and is not updated when pay
	 * changes.
	 */
	public String getPay() {
		return pay;
	}
	public void setPay(String pay) {
		this.pay = pay;
	}
	public String getSpfSp() {
		return spfSp;
	}
	public void setSpfSp(String spfSp) {
		this.spfSp = spfSp;
	}
	public String getFspfSp() {
		return fspfSp;
	}
	public void setFspfSp(String fspfSp) {
		this.fspfSp = fspfSp;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getScore() {
		return score;
	}
	public void setScore(String score) {
		this.score = score;
	}
	/**
	 * hasWin is stored on its own and not derived from spfResult, fspfResult or YPResult, so all
	 * of them may need updating together.
	 */
	public String getHasWin() {
		return hasWin;
	}
	public void setHasWin(String hasWin) {
		this.hasWin = hasWin;
	}
	public String getRecommendMode() {
		return recommendMode;
	}
	public void setRecommendMode(String recommendMode) {
		this.recommendMode = recommendMode;
	}
	/**
	 * The YP fields start with upper-case letters, which is why their accessors are named getYPSp
	 * and setYPSp instead of following the camel case of the other fields.
	 */
	public String getYPSp() {
		return YPSp;
	}
	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare
	 * assignment writes the field without needing this.
	 */
	public void setYPSp(String yPSp) {
		YPSp = yPSp;
	}
	public String getYPRecommend() {
		return YPRecommend;
	}
	/**
	 * Same pattern as setYPSp: the lower-case parameter name keeps the assignment aimed at the
	 * upper-case field.
	 */
	public void setYPRecommend(String yPRecommend) {
		YPRecommend = yPRecommend;
	}
	public String getYPDes() {
		return YPDes;
	}
	public void setYPDes(String yPDes) {
		YPDes = yPDes;
	}
	public String getYPResult() {
		return YPResult;
	}
	public void setYPResult(String yPResult) {
		YPResult = yPResult;
	}
	public int getExpertID() {
		return expertID;
	}
	public void setExpertID(int expertID) {
		this.expertID = expertID;
	}
	
	
	
	
	
}
