/*
 * Holds one match's data string and its CPMath odds items. calMixSp shrinks the list in place to
 * its lowest-sp item, keeping the earliest one on ties; an empty list is left as is.
 */
package com.telsaren.newlottery.tools.ht;

import java.util.ArrayList;

public class CPBonus {
	public String data = ""; //当期多维数据
	public ArrayList<CPMath> spArr = new ArrayList<CPMath>(); //存储中奖项

	/**只保留赔率最小的一项*/
	public void calMixSp() {
		CPMath spTemp = null;
		if(spArr.size()>0)
			spTemp = spArr.get(0);
		for(int i=1;i<spArr.size();i++)
		{
			CPMath cpMath = spArr.get(i);
			if(cpMath.sp < spTemp.sp)
			{
				spTemp = cpMath;
			}
		}
		
		if(spTemp!=null) //只会保留中奖最小的赔率
		{
			spArr.clear();
			spArr.add(spTemp);
		}
	}
	
	/**
	 * Returns the largest sp in spArr, or 1 if the list is empty or no sp exceeds 1.
	 */
	public float minSp() {
		float spTemp = 1;
		for(int i=0;i<spArr.size();i++)
		{
			CPMath cpMath = spArr.get(i);
			if(spTemp < cpMath.sp)
			{
				spTemp = cpMath.sp;
			}
		}
		return spTemp;
	}
	
	/**添加单个比赛场次的赔率*/
	public void addCPMath(CPMath cpMath) {
		spArr.add(cpMath);
	}
	
	public class CPMath {
		public String playMode; //玩法
		public int playIndex; //逗号隔开之后的第X个
		public int rangqiu; //让球数
		public float sp;//赔率
	}
}
