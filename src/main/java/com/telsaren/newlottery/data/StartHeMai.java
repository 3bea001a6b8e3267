package com.telsaren.newlottery.data;

/*************************************************************************
 * StartHeMai
 * 合买方案数据bean封装 **
 *************************************************************************/
public class StartHeMai {

	public byte draw_percent;/** 提成百分比*/
	public byte encrypt_type;/** 加密类型*/
	/**
	 * String fields start as "", never null, so reading them before assignment gives empty text.
	 */
	public String caizhong="";
	public String qihao="";
	public String play_method="";/**玩法*/
	public String invest_numbers="";/**投注号码*/
	
	public String playway_invest="";/**玩法表述号码*/
	public int per_amount=0;/**每份金额*/
	/**
	 * Multiple and share count default to 1; per-share amount and guarantee shares default to 0.
	 */
	public short invest_times=1;/**投注倍数*/
	public int purchased_amount=1;/**购买份数*/
	public int baodi_amount=0;/**保底份数*/
	public String prj_title="";/**方案标题*/
	public String prj_description="";/**方案说明*/
	public String prj_deadline="";/**投注截止时间*/
	public String pay_info="";/**支付信息*/
}
