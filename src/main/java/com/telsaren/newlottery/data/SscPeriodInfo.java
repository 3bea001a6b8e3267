/*
 * Holds period data for a lottery with five digit positions. Gson fills the base fields, then the
 * Ylle JSON is split into arrays: the yl list across the five position arrays, and the
 * BigSmallDoubleSingle list across the two dxds arrays. getBetItemYiLouListByPlayType picks which
 * of these arrays a play type shows, with "-" placeholders when no data is present. The
 * show-number overrides keep the last three characters of the period number.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.GaoPinPeriodInfo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class SscPeriodInfo extends GaoPinPeriodInfo {
	/**
	 * Each array starts with null elements and stays that way for any slice parseYiLou fails to
	 * copy.
	 */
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
			// parseYiLou runs on the new instance, not on this.
			info.parseYiLou(info.getYlle());
		}
		return info;
	}

	private void parseYiLou(String yilouStr) {
		try {
			JSONObject jsonObject = new JSONObject(yilouStr);
			// yl needs at least 50 entries: 0-9 go to wanStrs, 10-19 to qianStrs, 20-29 to
			// baiStrs, 30-39 to shiStrs and 40-49 to geStrs. Extra entries are ignored.
			String[] yl = jsonObject.getString("yl").split(",");
			System.arraycopy(yl, 0, wanStrs, 0, 10);
			System.arraycopy(yl, 10, qianStrs, 0, 10);
			System.arraycopy(yl, 20, baiStrs, 0, 10);
			System.arraycopy(yl, 30, shiStrs, 0, 10);
			System.arraycopy(yl, 40, geStrs, 0, 10);
			String[] bigSmallDoubleSingle = jsonObject.getString(
					"BigSmallDoubleSingle").split(",");
			// Entries 0-3 fill dxdsShiStrs and 4-7 fill dxdsGeStrs, so at least 8 are needed.
			System.arraycopy(bigSmallDoubleSingle, 0, dxdsShiStrs, 0, 4);
			System.arraycopy(bigSmallDoubleSingle, 4, dxdsGeStrs, 0, 4);

		} catch (Exception e) {
			// A missing key or a short list stops the copying at that point; slices already copied
			// keep their values.
			e.printStackTrace();
		}

	}

	@Override
	public String getCurrentPeriodShowNumber() {
		String num = getCurrentPeriodRealNumber();
		// Requires at least three characters: "1234567" shows as "567".
		return num.substring(num.length() - 3, num.length());
	}

	@Override
	public String getLastPeriodShowNumber() {
		String num = getLastPeriodNumber();
		return num.substring(num.length() - 3, num.length());
	}

	public static ArrayList<String[]> getBetItemYiLouListByPlayType(
			int playType, SscPeriodInfo info) {
		PalLog.d("getBetItemYiLouListByPlayType", ""
				+ playType);
		ArrayList<String[]> stringsList = new ArrayList<String[]>();
		String[] gsabc = new String[] { "-", "-", "-", "-", "-", "-", "-", "-",
				"-", "-" };
		String[] dxdsabc = new String[] { "-", "-", "-", "-" };
		// Without data, a fresh instance gets placeholders, and the five digit positions share one
		// array object.
		if (info == null) {
			info = new SscPeriodInfo();
			info.setWanStrs(gsabc);
			info.setQianStrs(gsabc);
			info.setBaiStrs(gsabc);
			info.setShiStrs(gsabc);
			info.setGeStrs(gsabc);
			info.setDxdsShiStrs(dxdsabc);
			info.setDxdsGeStrs(dxdsabc);
		}
		// Types 10 and 12 show ge only, 11 shi and ge, 13 bai, shi and ge, 14 and 15 all five
		// positions, and 16 the two dxds arrays. Any other type yields an empty list. The returned
		// arrays are the instance's own, so changing them alters info.
		switch (playType) {
		case 10:
			stringsList.add(info.getGeStrs());
			break;
		case 11:
			stringsList.add(info.getShiStrs());
			stringsList.add(info.getGeStrs());
			break;
		case 12:
			stringsList.add(info.getGeStrs());
			break;
		case 13:
			stringsList.add(info.getBaiStrs());
			stringsList.add(info.getShiStrs());
			stringsList.add(info.getGeStrs());
			break;
		case 14:
		case 15:
			stringsList.add(info.getWanStrs());
			stringsList.add(info.getQianStrs());
			stringsList.add(info.getBaiStrs());
			stringsList.add(info.getShiStrs());
			stringsList.add(info.getGeStrs());
			break;

		case 16:
			stringsList.add(info.getDxdsShiStrs());
			stringsList.add(info.getDxdsGeStrs());
			break;
		}
		return stringsList;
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
