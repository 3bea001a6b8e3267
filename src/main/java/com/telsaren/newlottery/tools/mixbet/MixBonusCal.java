/*
 * Computes a minimum and a maximum bonus for a mixed bet from the odds of the dan and guo matches
 * and the chosen pass types. cal splits each pass type into combination sizes, and for each size
 * eachA_dan draws match groups with exchange, every group holding all dan matches. The maximum
 * sums the sp products of every item combination C12 builds from lists trimmed through
 * CreateRecObj. The minimum takes the smallest per-group product for the smallest size. Results
 * are plain sp products with no stake factor.
 */
package com.telsaren.newlottery.tools.mixbet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

/**************
 * 混合投注计算类，最大最小奖金计算
 *************/
public class MixBonusCal {
	 
	/**************
	 * 奖金计算规则
	 * @param dan - 胆
	 * @param guo - 非胆
	 * @param tyArr - 过关方式
	 * @param subPlayType - 13 为竞彩篮球，其余按竞彩足球计算
	 * @return CPMixBetData
	 *************/
	public static CPMixBetData cal(ArrayList<CPMixBonus> dan,ArrayList<CPMixBonus> guo,Vector<String> tyArr, int subPlayType) {
		CPMixBetData cpMixBetData = new CPMixBetData();
		float retBonus = 0; //最终的奖金结果
		ArrayList<String[]> chuanguanArr = new ArrayList<String[]>(); //原始过关方式，分割成一维数组，对其进行处理，如5*1、3*4、5*26等
		
		// Must run before createMin, which cuts each input match's spArr to one item in place;
		// createRecObj reads the full lists and builds new CPMixBonus objects.
		ArrayList<CPMixBonus> danRecList = createRecObj(dan,true,subPlayType);
		ArrayList<CPMixBonus> guoRecList = createRecObj(guo,false,subPlayType);
		
		ArrayList<CPMixBonus> guoMinList = createMin(guo);
		ArrayList<CPMixBonus> danMinList = createMin(dan);
		
		for(int i=0;i<tyArr.size();i++) {
			chuanguanArr.add(getChuanguanTye(tyArr.elementAt(i)));
		}
		
		HashMap<String, Float> mpMinBonusList = new HashMap<String, Float>(); //<串关场数， 最小奖金>
		float minBonus,maxBonus;
		minBonus = maxBonus = 0;
		
		//混合投注基本奖金计算
		for(int k=0;k<chuanguanArr.size();k++) {
			String[] sarrs = chuanguanArr.get(k);
			// An unrecognised pass type makes getChuanguanTye return null, so sarrs.length throws
			// NullPointerException.
			for(int j=0; j<sarrs.length; j++)
			{
				int tcsb = Integer.parseInt(sarrs[j]);
				float minbonus = eachA_dan(danMinList, guoMinList, tcsb, 1);
				String danZhuShu = "" + tcsb;
				float maxBonusTemp = eachA_dan(danRecList, guoRecList, tcsb,0);
				// Minimums of the same size add up across pass types; "2*1" and "3*3" both give
				// size 2, so entry "2" holds both.
				if (!mpMinBonusList.containsKey(danZhuShu)) {
					mpMinBonusList.put(danZhuShu, minbonus);
				}
				else {
					mpMinBonusList.put(danZhuShu, mpMinBonusList.get(danZhuShu)+minbonus);
				}
				// The maximum adds the totals for every size of every pass type.
				maxBonus += maxBonusTemp;
			}
		}
		
		//取场数最少的串关的最小奖金
		String[] strDanZhus = {"1","2","3","4","5","6","7","8"};
		// Uses the summed minimum of the smallest stored size; "3*4" stores sizes 2 and 3, so
		// entry "2" is used, and with no pass types the minimum stays 0.
		for (int i=0;i<strDanZhus.length;i++) {
			if (mpMinBonusList.containsKey(strDanZhus[i]+"")) {
				minBonus = mpMinBonusList.get(strDanZhus[i]+"");
				break;
			}
		}
		
		retBonus = minBonus;
		cpMixBetData.mixBonus = retBonus;
		cpMixBetData.maxBonus = maxBonus;
		return cpMixBetData;
	}
	
	/**
	 * Builds every group of num matches made of all dan matches plus (num minus that count) guo
	 * matches. minOrMax 1 returns the smallest positive group product of minSp; any other value
	 * returns the total of all item-combination products.
	 */
	private static float eachA_dan(ArrayList<CPMixBonus> danRec,ArrayList<CPMixBonus> guoRec ,int num,int minOrMax) {
		ArrayList<Object> tl = null;
		if(danRec.size() == 0) {
			tl = exchange(guoRec,num);
		}
		else {
			tl = new ArrayList<Object>();
			ArrayList<Object> oll = new ArrayList<Object>();
			// If num is not above the dan count, oll stays empty and 0 is returned, for example
			// two dan matches at size 2.
			if(num-danRec.size() > 0)
				oll = exchange(guoRec,num-danRec.size());
			for (int i=0;i<oll.size();i++) {
				Object os = oll.get(i);
				if(os instanceof ArrayList) {
					ArrayList<CPMixBonus> al = (ArrayList<CPMixBonus>)os;
					ArrayList<CPMixBonus> alx = new ArrayList<CPMixBonus>();
					alx.addAll(al);
					for (int j=0;j<danRec.size();j++) {
						alx.add(danRec.get(j));
					}
					tl.add(alx);
				}
			}
		}
		float minvalue=0;
		for (int i=0;i<tl.size();i++) {
			ArrayList<Object> al = (ArrayList<Object>) tl.get(i);
			float mvTemp = 1;
			
			if(minOrMax == 1) {
				for (int k=0;k<al.size();k++) {
					// After createMin each list has one item, so minSp gives its sp, or 1 if that
					// sp is not above 1 or the list is empty.
					mvTemp *= ((CPMixBonus) al.get(k)).minSp();
				}
				
				// A value within 1e-5 of 0 means no product yet, so the first group always sets
				// it; later only smaller positive products replace it, so 2.7 then 3.2 keeps 2.7.
				if((minvalue>=(-0.00001) && minvalue<=(0.00001)) ||  (mvTemp>0 && mvTemp<minvalue))
					minvalue = mvTemp;
			}
			else { //直接提取混合投注计算赔率，累加各组合赔率之积
				// Example: match A with items 2.0 and 3.5 and match B with item 1.6 add 2.0*1.6 +
				// 3.5*1.6 = 3.2 + 5.6 = 8.8.
				C12 comboBuilder = new C12();
				comboBuilder.cl2Now(al);
				for (int k=0;k<comboBuilder.array.size();k++) {
					ArrayList<CPMixMatch> spArr = (ArrayList<CPMixMatch>) comboBuilder.array.get(k);
					for(int j=0;j<spArr.size();j++)
					{
						CPMixMatch cpMixMatch = spArr.get(j);
						mvTemp *= cpMixMatch.sp;
					}
					
					minvalue += mvTemp;
					mvTemp = 1;
				}
			}
		}
		
		return minvalue;
	}
	
	/**从 al 中取出所有 mte 个元素的组合*/
	private static ArrayList<Object> exchange(ArrayList<CPMixBonus> al,int mte){
		// Returns every mte-element combination of al, in al's order, by extending partial
		// combinations one element at a time; an mte above al.size() gives an empty list.
		ArrayList<Object> list = new ArrayList<Object>();
		ArrayList<Object> al_code = new ArrayList<Object>();
		
		// A String marker stands for the empty partial, and the instanceof check below tells it
		// apart from real lists.
		al_code.add(new String(""));
		int aln = al.size();
		
		for (int i=0;i<aln;i++) {
			int tl = al_code.size();
			for(int j=0;j<tl;j++)
			{
				ArrayList<Object> a2 = new ArrayList<Object>();
				Object os = al_code.get(j);
				if(!(os instanceof String)) {
					a2.addAll((ArrayList<Object>) os);
				}
				a2.add(al.get(i));
				// Short partials wait for later elements and full ones are emitted, so al [A,B,C]
				// with mte 2 emits [A,B], [A,C], [B,C]. Taking tl before the loop keeps an element
				// from joining a partial twice.
				if(a2.size()<mte)
					al_code.add(a2);
				else {
					list.add(a2);
				}
			}
		
		}
		
		return list;
	}
	
	/***
	 * 每场比赛只保留赔率最小的一项
	 * @param cpBonusArr
	 * @return
	 */
	private static ArrayList<CPMixBonus> createMin(ArrayList<CPMixBonus> cpBonusArr) {
		// Changes and returns the same CPMixBonus objects, so the caller's dan and guo lists are
		// altered too.
		ArrayList<CPMixBonus> cpMinBonusArr = new ArrayList<CPMixBonus>();
		for (int i=0;i<cpBonusArr.size();i++) {
			CPMixBonus cpBonus = cpBonusArr.get(i);
			cpBonus.callMixSp();
			cpMinBonusArr.add(cpBonus);
		}
		return cpMinBonusArr;
	}
	
	private static ArrayList<CPMixBonus> createRecObj(ArrayList<CPMixBonus> cpArr,boolean isDan,int zqlq) {
		ArrayList<CPMixBonus> cpDataArr = null;
		// Only 13 selects the basketball path; any other value is treated as football.
		if (zqlq == 13) { //竞彩篮球
			cpDataArr = createRecObjJCLQ(cpArr,isDan);
		}
		else {
			cpDataArr = createRecObjJCZQ(cpArr,isDan);
		}
		return cpDataArr;
	}
	
	private static ArrayList<CPMixBonus> createRecObjJCZQ(ArrayList<CPMixBonus> cpArr,boolean isDan) {
		ArrayList<CPMixBonus> cpRetArr = new ArrayList<CPMixBonus>();
		CPMixBonus cpMixBonus;
		// Shared across matches, but read only when this match has an spf item, so at that point
		// it holds this match's last spf rangQiu.
		int rangQiu = 0; //最近一个 spf 项的让球数
		for (int i=0;i<cpArr.size();i++) {
			cpMixBonus = cpArr.get(i);
			CreateRecObj cpCreate =  new CreateRecObj();
			cpCreate.isDan = isDan;
			for (int j=0;j<cpMixBonus.spArr.size();j++) {
				CPMixMatch cpMatch = cpMixBonus.spArr.get(j);
				// Matching ignores case; other play modes are dropped, and a null playMode throws
				// NullPointerException.
				if (cpMatch.playMode.equalsIgnoreCase("spf")) {
					cpCreate.zqRQorLqDXF.add(cpMatch);
					rangQiu = cpMatch.rangQiu;
				}
				else if (cpMatch.playMode.equalsIgnoreCase("fspf")) {
					cpCreate.zqNRQ.add(cpMatch);
				}
				else if (cpMatch.playMode.equalsIgnoreCase("jqs")) {
					cpCreate.zqJQSOrLqSFC.add(cpMatch);
				}
				else if (cpMatch.playMode.equalsIgnoreCase("bf")) {
					cpCreate.zqBFOrLqSF.add(cpMatch);
				}
				else if (cpMatch.playMode.equalsIgnoreCase("bqq")) {
					cpCreate.zqBQQOrLqRFSF.add(cpMatch);
				}
			}
			// Cuts bf, bqq and jqs to their highest-sp items; spf and fspf are settled below.
			cpCreate.sortMax();
			if(cpCreate.zqNRQ.size() == 0)
			{
				if(cpCreate.zqRQorLqDXF.size()>0)
				{
					CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
					Collections.sort(cpCreate.zqRQorLqDXF,sortByDown);
					CPMixMatch cpb = cpCreate.zqRQorLqDXF.get(0);
					cpCreate.zqRQorLqDXF.clear();
					cpCreate.zqRQorLqDXF.add(cpb);
				}
			}
			else if(cpCreate.zqRQorLqDXF.size() == 0)
			{
				if(cpCreate.zqNRQ.size()>0)
				{
					CreateRecObjSortByDown sortByDown = new CreateRecObjSortByDown();
					Collections.sort(cpCreate.zqNRQ,sortByDown);
					CPMixMatch cpb = cpCreate.zqNRQ.get(0);
					cpCreate.zqNRQ.clear();
					cpCreate.zqNRQ.add(cpb);
				}
			}
			else {
				// With both present, each fspf item is paired with each spf item, and removal then
				// runs backwards so the indices of unchecked pairs stay valid.
				ArrayList<CPMixMatch[]> ret = MathAl(cpCreate);
				for (int j=(ret.size()-1);j>=0;j--) {
					CPMixMatch[] tempCPMixMatch = ret.get(j);
					int le = tempCPMixMatch[0].playIndex;
					int tre = tempCPMixMatch[1].playIndex;
					
					//赔率为 0 的组合需要移除，随后按赛果是否可同时成立再判断
					boolean needRemove = tempCPMixMatch[0].sp <= 1e-5 && tempCPMixMatch[0].sp >= -1e-5
							|| tempCPMixMatch[1].sp <= 1e-5 && tempCPMixMatch[1].sp >= -1e-5;
					// For playIndex 0, 1 and 2 the result below is combined with the zero-sp test.
					// Example: rangQiu 1 with fspf index 1 keeps only spf index 0.
					if (le == 0) {
						// Example for fspf index 0: rangQiu -1 removes only spf index 2, while
						// rangQiu 0 or -2 removes none here.
						needRemove = needRemove || (rangQiu > 0 ? tre != 0 : (rangQiu == -1 && tre == 2));
					}
					else if (le == 2) {
						// Example: rangQiu -1 with fspf index 2 keeps only spf index 2, while
						// rangQiu 0 removes none.
						needRemove = needRemove || (rangQiu < 0 ? tre != 2 : (rangQiu == 1 && tre == 0));
					}
					else if (le == 1) {
						// Example: rangQiu 0 or -2 with fspf index 1 keeps only spf index 2.
						needRemove = needRemove || (rangQiu > 0 ? tre != 0 : tre != 2);
					}
					
					if(needRemove)
					{
						ret.remove(j);
					}
				}
				// Highest sp sum first, so pair sums of 5.1 and 4.9 put the 5.1 pair at index 0.
				Collections.sort(ret, new SortByIDownGood());
				if(ret.size()==0)
				{
					// No pair survived, so only the higher-sp top item of the two lists is kept.
					cpCreate.sortRQ();
				}
				else {
					cpCreate.zqRQorLqDXF.clear();
					cpCreate.zqNRQ.clear();
					// MathAl put the fspf item at index 0 and the spf item at index 1, so each
					// returns to its own list.
					cpCreate.zqNRQ.add(ret.get(0)[0]);
					cpCreate.zqRQorLqDXF.add(ret.get(0)[1]);
				}
			}
			
			cpRetArr.add(cpCreate.reCreateWith(cpMixBonus));
		}
		return cpRetArr;
	}
	
	private static ArrayList<CPMixBonus> createRecObjJCLQ(ArrayList<CPMixBonus> cpArr,boolean isDan) {
		ArrayList<CPMixBonus> cpRetArr = new ArrayList<CPMixBonus>();
		CPMixBonus cpMixBonus;
		for (int i=0;i<cpArr.size();i++) {
			cpMixBonus = cpArr.get(i);
			CreateRecObj cpCreate =  new CreateRecObj();
			cpCreate.isDan = isDan;
			for (int j=0;j<cpMixBonus.spArr.size();j++) {
				CPMixMatch cpMatch = cpMixBonus.spArr.get(j);
				if (cpMatch.playMode.equalsIgnoreCase("dxf")) { //竞彩篮球 -> 大小分
					cpCreate.zqRQorLqDXF.add(cpMatch);
				}
				else if (cpMatch.playMode.equalsIgnoreCase("sfc")) { //竞彩篮球 -> 胜分差
					cpCreate.zqJQSOrLqSFC.add(cpMatch);
				}
				else if (cpMatch.playMode.equalsIgnoreCase("sf")) { //竞彩篮球 -> 胜负
					cpCreate.zqBFOrLqSF.add(cpMatch);
				}
				else if (cpMatch.playMode.equalsIgnoreCase("rfsf")) { //竞彩篮球 -> 让分胜负
					cpCreate.zqBQQOrLqRFSF.add(cpMatch);
				}
			}
			// Basketball has no pairing step: each of the four filled lists is cut to its
			// highest-sp item.
			cpCreate.sortMaxJCLQ();
			
			cpRetArr.add(cpCreate.reCreateWith(cpMixBonus));
		}
		return cpRetArr;
	}

	/**
	 * Returns every fspf-by-spf pair as a two-element array, or an empty list if either side is
	 * empty.
	 */
	private static ArrayList<CPMixMatch[]> MathAl(CreateRecObj cpCreate) {
		ArrayList<CPMixMatch[]> ret = new ArrayList<CPMixMatch[]>();
		ArrayList<CPMixMatch> cp_0 = cpCreate.zqNRQ;
		ArrayList<CPMixMatch> cp_1 = cpCreate.zqRQorLqDXF;
		if (cp_0.size() == 0 || cp_1.size() == 0) {
			return ret;	
		}
		for (int i=0;i<cp_0.size();i++) {
			CPMixMatch ji = cp_0.get(i);
			for (int j=0;j<cp_1.size();j++){
				CPMixMatch[] vji = new CPMixMatch[2];
				vji[0] = ji;
				vji[1] = cp_1.get(j);
				ret.add(vji);
			}
		}
		return ret;
	}

	/**将过关方式 M*N 拆成所含的 x串1 场数*/
	private static String[] getChuanguanTye(String tyStr) {
		// Maps an "M*N" pass type to the combination sizes it covers. In each listed case N is the
		// sum of C(M,k) over those sizes, so "4*11" gives 2, 3, 4 for 6+4+1. M itself is not
		// passed on.
		String[] tcsb = null;
		if(tyStr.equals("1*1")) {
			tcsb = new String[] {
				"1"
			};
		}
		else if(tyStr.equals("2*1")) {
			tcsb = new String[] {
				"2"
			};
		}
		else if(tyStr.equals("3*1")) {
			tcsb = new String[] {
				"3"
			};
		}
		else if(tyStr.equals("4*1")) {
			tcsb = new String[] {
				"4"
			};
		}
		else if(tyStr.equals("5*1")) {
			tcsb = new String[] {
				"5"
			};
		}
		else if(tyStr.equals("6*1")) {
			tcsb = new String[] {
				"6"
			};
		}
		else if(tyStr.equals("7*1")) {
			tcsb = new String[] {
				"7"
			};
		}
		else if(tyStr.equals("8*1")) {
			tcsb = new String[] {
				"8"
			};
		}
		else if (tyStr.equals("3*3")) {
			tcsb = new String[] {"2"};
		}
		else if (tyStr.equals("3*4")) {
			tcsb = new String[] {"2","3"};
		}
		else if (tyStr.equals("4*4")) {
			tcsb = new String[] {"3"};
		}
		else if (tyStr.equals("4*5")) {
			tcsb = new String[] {"3","4"};
		}
		else if (tyStr.equals("4*6")) {
			tcsb = new String[] {"2"};
		}
		else if (tyStr.equals("4*11")) {
			tcsb = new String[] {"2","3","4"};
		}
		else if (tyStr.equals("5*5")) {
			tcsb = new String[] {"4"};
		}
		else if (tyStr.equals("5*6")) {
			tcsb = new String[] {"4","5"};
		}
		else if (tyStr.equals("5*10")) {
			tcsb = new String[] {"2"};
		}
		else if (tyStr.equals("5*16")) {
			tcsb = new String[] {"3","4","5"};
		}
		else if (tyStr.equals("5*20")) {
			tcsb = new String[] {"2","3"};
		}
		else if (tyStr.equals("5*26")) {
			tcsb = new String[] {"2","3","4","5"};
		}
		else if (tyStr.equals("6*6")) {
			tcsb = new String[] {"5"};
		}
		else if (tyStr.equals("6*7")) {
			tcsb = new String[] {"5","6"};
		}
		else if (tyStr.equals("6*15")) {
			tcsb = new String[] {"2"};
		}
		else if (tyStr.equals("6*20")) {
			tcsb = new String[] {"3"};
		}
		else if (tyStr.equals("6*22")) {
			tcsb = new String[] {"4","5","6"};
		}
		else if (tyStr.equals("6*35")) {
			tcsb = new String[] {"2","3"};
		}
		else if (tyStr.equals("6*42")) {
			tcsb = new String[] {"3","4","5","6"};
		}
		else if (tyStr.equals("6*50")) {
			tcsb = new String[] {"2","3","4"};
		}
		else if (tyStr.equals("6*57")) {
			tcsb = new String[] {"2","3","4","5","6"};
		}
		else if (tyStr.equals("7*7")) {
			tcsb = new String[] {"6"};
		}
		else if (tyStr.equals("7*8")) {
			tcsb = new String[] {"6","7"};
		}
		else if (tyStr.equals("7*21")) {
			tcsb = new String[] {"5"};
		}
		else if (tyStr.equals("7*35")) {
			tcsb = new String[] {"4"};
		}
		else if (tyStr.equals("7*120")) {
			tcsb = new String[] {"2","3","4","5","6","7"};
		}
		else if (tyStr.equals("8*8")) {
			tcsb = new String[] {"7"};
		}
		else if (tyStr.equals("8*9")) {
			tcsb = new String[] {"7","8"};
		}
		else if (tyStr.equals("8*28")) {
			tcsb = new String[] {"6"};
		}
		else if (tyStr.equals("8*56")) {
			tcsb = new String[] {"5"};
		}
		else if (tyStr.equals("8*70")) {
			tcsb = new String[] {"4"};
		}
		else if (tyStr.equals("8*247")) {
			tcsb = new String[] {"2","3","4","5","6","7","8"};
		}
		return tcsb;
	}
}
