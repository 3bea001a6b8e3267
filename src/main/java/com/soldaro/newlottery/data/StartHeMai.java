/*
 * Holder with only public fields and no behavior: strings start empty, invest_times and
 * purchased_amount start at 1, and other numbers at zero.
 */
package com.soldaro.newlottery.data;

public class StartHeMai {
	
	public String caizhong = "";
	public String qihao = "";
	public String play_method = "";
	public String invest_numbers = "";
	public String playway_invest = "";
	public int per_amount = 0;
	public short invest_times = 1;
	public int purchased_amount = 1;
	public int baodi_amount = 0;
	public String prj_title = "";
	public String prj_description = "";
	public String prj_deadline = "";
	public byte draw_percent ;
	public String pay_info = "";
	public byte encrypt_type ;

}
