/*
 * Period data for this lottery type. Gson maps the period JSON, then the ylle string is split into
 * per-position arrays. The "yl" list fills five 10-value arrays in wan, qian, bai, shi, ge order,
 * and the "BigSmallDoubleSingle" list fills two 4-value arrays. getBetItemYiLouListByPlayType
 * picks the arrays a play type shows, using "-" placeholders when no info is given.
 */
package com.soldaro.newlottery.data;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.GaoPinPeriodInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class SscPeriodInfo extends GaoPinPeriodInfo {

	private String[] wanStrs = new String[10];
	private String[] qianStrs = new String[10];
	private String[] baiStrs = new String[10];
	private String[] shiStrs = new String[10];
	private String[] geStrs = new String[10];

	private String[] dxdsShiStrs = new String[4];
	private String[] dxdsGeStrs = new String[4];

	@Override
	public SscPeriodInfo parse(String jsonStr) {
		Gson gson = new Gson();
		SscPeriodInfo info = gson.fromJson(jsonStr, SscPeriodInfo.class);
		if (info != null) {
			info.parseYiLou(info.getYlle());
		}
		return info;
	}

	/**
	 * Expects at least 50 yl values: entries 0-9 go to wanStrs, 10-19 to qianStrs and so on up to
	 * 40-49 for geStrs, and any extras are ignored. Any exception, including too few values or a
	 * missing key, is caught. Arrays filled before the failure keep their values, and the rest
	 * keep their defaults.
	 */
	private void parseYiLou(String yiLouStr) {
		try {
			JSONObject jsonObj = new JSONObject(yiLouStr);
			String[] tmp = jsonObj.getString("yl").split(",");

			System.arraycopy(tmp, 0, wanStrs, 0, 10);
			System.arraycopy(tmp, 10, qianStrs, 0, 10);
			System.arraycopy(tmp, 20, baiStrs, 0, 10);
			System.arraycopy(tmp, 30, shiStrs, 0, 10);
			System.arraycopy(tmp, 40, geStrs, 0, 10);

			String[] tmp1 = jsonObj.getString("BigSmallDoubleSingle").split(",");
			// The first four values go to the shi array and the next four to the ge array.
			System.arraycopy(tmp1, 0, dxdsShiStrs, 0, 4);
			System.arraycopy(tmp1, 4, dxdsGeStrs, 0, 4);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String getCurrentPeriodShowNumber() {
		String num = getCurrentPeriodRealNumber();
		// Requires at least three characters; "1234567" yields "567".
		return num.substring(num.length() - 3, num.length());
	}

	@Override
	public String getLastPeriodShowNumber() {
		String num = getLastPeriodNumber();
		return num.substring(num.length() - 3, num.length());
	}

	/**
	 * 根据玩法类型加载遗漏数据
	 */
	public static ArrayList<String[]> getBetItemYiLouListByPlayType(int playType, SscPeriodInfo info) {
		PalLog.d("getBetItemYiLouListByPlayType", "" + playType);
		ArrayList<String[]> list = new ArrayList<String[]>();

		String[] str = new String[] { "-", "-", "-", "-", "-", "-", "-", "-", "-", "-" };
		String[] strDxds = new String[] { "-", "-", "-", "-" };
		// Without info, a fresh instance gets placeholder arrays. The five position setters share
		// one array object, so changing one changes all five.
		if (info == null) {
			info = new SscPeriodInfo();
			info.setWanStrs(str);
			info.setQianStrs(str);
			info.setBaiStrs(str);
			info.setShiStrs(str);
			info.setGeStrs(str);

			info.setDxdsShiStrs(strDxds);
			info.setDxdsGeStrs(strDxds);
		}
		// Case 10 and case 12 give ge only, 11 gives shi and ge, and 13 gives bai, shi and ge.
		// Cases 14 and 15 give all five, and 16 gives the two four-value arrays; any other type
		// yields an empty list. The arrays returned are the instance's own, not copies.
		switch (playType) {
		case 10:
			list.add(info.getGeStrs());
			break;
		case 11:
			list.add(info.getShiStrs());
			list.add(info.getGeStrs());
			break;
		case 12:
			list.add(info.getGeStrs());
			break;
		case 13: {
			list.add(info.getBaiStrs());
			list.add(info.getShiStrs());
			list.add(info.getGeStrs());
		}
			break;
		case 14: {
			list.add(info.getWanStrs());
			list.add(info.getQianStrs());
			list.add(info.getBaiStrs());
			list.add(info.getShiStrs());
			list.add(info.getGeStrs());
		}
			break;
		case 15: {
			list.add(info.getWanStrs());
			list.add(info.getQianStrs());
			list.add(info.getBaiStrs());
			list.add(info.getShiStrs());
			list.add(info.getGeStrs());
		}
			break;
		case 16: {
			list.add(info.getDxdsShiStrs());
			list.add(info.getDxdsGeStrs());

		}

		// Case 16 falls through to here, which only breaks.
		default:
			break;
		}
		return list;
	}

	public String[] getWanStrs() {
		return wanStrs;
	}

	public void setWanStrs(String[] wanStrs) {
		this.wanStrs = wanStrs;
	}

	public String[] getQianStrs() {
		return qianStrs;
	}

	public void setQianStrs(String[] qianStrs) {
		this.qianStrs = qianStrs;
	}

	public String[] getBaiStrs() {
		return baiStrs;
	}

	public void setBaiStrs(String[] baiStrs) {
		this.baiStrs = baiStrs;
	}

	public String[] getShiStrs() {
		return shiStrs;
	}

	public void setShiStrs(String[] shiStrs) {
		this.shiStrs = shiStrs;
	}

	public String[] getGeStrs() {
		return geStrs;
	}

	public void setGeStrs(String[] geStrs) {
		this.geStrs = geStrs;
	}

	public String[] getDxdsShiStrs() {
		return dxdsShiStrs;
	}

	public void setDxdsShiStrs(String[] dxdsShiStrs) {
		this.dxdsShiStrs = dxdsShiStrs;
	}

	public String[] getDxdsGeStrs() {
		return dxdsGeStrs;
	}

	public void setDxdsGeStrs(String[] dxdsGeStrs) {
		this.dxdsGeStrs = dxdsGeStrs;
	}

}
