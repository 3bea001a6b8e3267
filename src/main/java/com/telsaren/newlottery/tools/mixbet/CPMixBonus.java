/*
 * Holds one match's data string and its CPMixMatch odds items. callMixSp shrinks the list in place
 * to its lowest-sp item, keeping the earliest one on ties. minSp returns the largest sp present,
 * or 1 if none exceeds 1 or the list is empty.
 */
package com.telsaren.newlottery.tools.mixbet;

import java.util.ArrayList;

public class CPMixBonus {
	public String data = ""; //当期多维数据
	public ArrayList<CPMixMatch> spArr = null; //存储中奖项
	public CPMixBonus() {
		spArr = new ArrayList<CPMixMatch>();
	}
	
	/**只保留赔率最小的一项*/
	public void callMixSp() {
		CPMixMatch spTemp = null;
		if(spArr.size()>0) {
			spTemp = spArr.get(0);
			for(int i=1;i<spArr.size();i++) {
				CPMixMatch cpMath = spArr.get(i);
				if(cpMath.sp < spTemp.sp) {
					spTemp = cpMath;
				}
			}
			if(spTemp!=null) {
				spArr.clear();
				spArr.add(spTemp);
			}
		}
	}
	
	public float minSp() {
		float spTemp = 1;
		for(int i=0;i<spArr.size();i++)
		{
			CPMixMatch cpMath = spArr.get(i);
			if(spTemp < cpMath.sp)
			{
				spTemp = cpMath.sp;
			}
		}
		return spTemp;
	}
	
	/**添加单个比赛场次的赔率*/
	public void addCPMatch(CPMixMatch cpMatch) {
		spArr.add(cpMatch);
	}
}
