/*
 * Deserializes one period with Gson, then fills the eight count arrays from the JSON string
 * returned by getYlle. The show-number methods shorten the period numbers for display. parseYiLou
 * writes into the instance it is given, not into this, so parse fills the freshly deserialized
 * copy.
 */
package com.soldaro.newlottery.data;

import com.google.gson.Gson;
import com.soldaro.newlottery.serializable.GaoPinPeriodInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class K3PeriodInfo extends GaoPinPeriodInfo {

	public String[] heZhi = new String[16];
	public String[] sanThDx = new String[6];
	public String[] sanThTx = new String[1];
	public String[] twoThDx = new String[12];
	public String[] twoThFx = new String[6];
	public String[] sanBTH = new String[6];
	public String[] sanLianHao = new String[1];
	public String[] twoBTh = new String[6];

	@Override
	public String getCurrentPeriodShowNumber() {
		String number = getCurrentPeriodRealNumber();
		// Keeps the last two characters, so "1234567" gives "67". A number shorter than two
		// characters throws StringIndexOutOfBoundsException.
		return number.substring(number.length() - 2, number.length());
	}

	@Override
	public String getLastPeriodShowNumber() {
		String number = getLastPeriodNumber();
		return number.substring(number.length() - 2, number.length());
	}

	@Override
	public K3PeriodInfo parse(String json) {
		Gson gson = new Gson();
		K3PeriodInfo k3PeriodInfo = gson.fromJson(json, K3PeriodInfo.class);
		if (k3PeriodInfo != null) {
			parseYiLou(k3PeriodInfo);
		}
		return k3PeriodInfo;

	}

	public void parseYiLou(K3PeriodInfo k3PeriodInfo) {
		// Null, empty or the literal "<!-- Exception -->" leaves every array with its previous
		// contents.
		if (k3PeriodInfo.getYlle() == null||k3PeriodInfo.getYlle().length()==0||k3PeriodInfo.getYlle().equals("<!-- Exception -->")) {
			return;
		}
		JSONObject jsonObject=null;
		try {
			if(k3PeriodInfo.getYlle()!=null){
				jsonObject = new JSONObject(k3PeriodInfo.getYlle());
			}
			
			String sanLianHao=jsonObject.getString("ThreeEvenNumberAll");
			// Two arrays keep length 1 and take the whole value at index 0. The other six are
			// replaced by comma-split results, so their lengths follow the data, not the sizes
			// declared above. A missing key stops parsing at that point and leaves the later
			// arrays unchanged.
			k3PeriodInfo.sanLianHao[0]=sanLianHao;
			
			String sumvalue=jsonObject.getString("SumValue");
			k3PeriodInfo.heZhi=sumvalue.split(",");
			
			String threeSameValueDanxuan=jsonObject.getString("ThreeSameValueSingle");
			k3PeriodInfo.sanThDx=threeSameValueDanxuan.split(",");
			
			String threeSameValueTongxuan=jsonObject.getString("ThreeSameValueAll");
			k3PeriodInfo.sanThTx[0]=threeSameValueTongxuan;
			
			String twoDifferentValue=jsonObject.getString("TwoDifferentValue");
			k3PeriodInfo.twoBTh=twoDifferentValue.split(",");
			
			String threeDifferentValue=jsonObject.getString("ThreeDifferentValue");
			k3PeriodInfo.sanBTH=threeDifferentValue.split(",");
			
			String twoSameValueSingle=jsonObject.getString("TwoSameValueSingle");
			k3PeriodInfo.twoThDx =twoSameValueSingle.split(",");
			
			String twoSameValueComp=jsonObject.getString("TwoSameValueComp");
			k3PeriodInfo.twoThFx =twoSameValueComp.split(",");
	
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	

}
