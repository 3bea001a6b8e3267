/*
 * Holds the home page data decoded by parse, which fills this object's fields in place from one
 * JSON string and returns the same object. parse reads top-level keys with org.json and passes
 * nested arrays and objects to Gson as strings. It also writes into two process-wide singletons:
 * the host URL in SystemControl and the share texts in JiangzhuangAndFanganShare. The lottery
 * results, share texts and prize sections fall back on error. Any other missing key throws
 * JSONException, which leaves the object partly filled.
 */
package com.soldaro.newlottery.serializable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soldaro.newlottery.parcelable.SchemeInfo;
import com.soldaro.system.SystemControl;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IndexInfo implements Serializable {
	private String gcFlag;
	
	private ArrayList<LunBoItemInfo> lunBoItemInfoList;
	
	/**
	 * Two slots, filled from pic_1 and pic_2 by parse; the setter can replace the array with one
	 * of any length.
	 */
	private String[] titleRightPics = new String[2];
	
	/**
	 * parse never writes this array, so its two slots stay null unless setSchemes supplies values.
	 */
	private SchemeInfo[] schemes = new SchemeInfo[2];
	
	private ArrayList<BangDanItemInfo> bangDanItemInfo;
	
	private WorldClub worldClub;
	
	/**
	 * Created once with the object; parse appends to it rather than replacing it, so calling parse
	 * twice on one instance leaves fourteen entries.
	 */
	private ArrayList<KjItem> KjItemInfo = new ArrayList<KjItem>();
	
	private HomePagePopDialog popDialog;
	
	private List<LotteryListItem> lotteryListItems = null;
	private List<HeMaiItem> heMaiItems = null;
	
	private Controller controller;
	private Leitaisai leitaisai;
	private Financial financial;
	
	public Controller getController() {
		return controller;
	}
	public void setController(Controller controller) {
		this.controller = controller;
	}
	public List<LotteryListItem> getLotteryListItems() {
		return lotteryListItems;
	}
	public void setLotteryListItems(List<LotteryListItem> lotteryListItems) {
		this.lotteryListItems = lotteryListItems;
	}
	public List<HeMaiItem> getHeMaiItems() {
		return heMaiItems;
	}
	public void setHeMaiItems(List<HeMaiItem> heMaiItems) {
		this.heMaiItems = heMaiItems;
	}
	public Leitaisai getLeitaisai() {
		return leitaisai;
	}
	public Financial getFinancial() {
		return financial;
	}
	/**
	 * Throws JSONException when str is not a JSON object or when any key read outside a try block
	 * is missing, such as lun_pic, right_pic, worldclub or controller.
	 */
	public IndexInfo parse(String str) throws JSONException {
		JSONObject object = new JSONObject(str);

		boolean hasHostUrl = object.has("hostUrl");
		if(hasHostUrl) {
			String hostUrl = object.getString("hostUrl");
			SystemControl systemControl = SystemControl.getInstance();
			//仅当配置以"http://"开头且未启用DNS时，才替换hostUrl
			if (hostUrl != null && hostUrl.startsWith("http://")) {
				// getIsDns yields a Boolean, and the null check avoids an unboxing
				// NullPointerException. The host is replaced only when DNS is explicitly false,
				// not when it is unknown.
				if(systemControl.getIsDns() != null && !systemControl.getIsDns()) {
					systemControl.setHostUrl(hostUrl);
				}
			}
		}

		boolean hasGcFlag = object.has("gcFlag");
		if(hasGcFlag) {
			gcFlag = object.getString("gcFlag");
		}

		String lun_pic = object.getString("lun_pic");
		Gson gson = new Gson();
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds
		// LunBoItemInfo elements instead of generic maps.
		lunBoItemInfoList = gson.fromJson(lun_pic, new TypeToken<ArrayList<LunBoItemInfo>>() {
		}.getType());

		JSONObject right_pic =  object.getJSONObject("right_pic");
		String pic1 = right_pic.getString("pic_1");
		String pic2 = right_pic.getString("pic_2");
		titleRightPics[0] = pic1;
		titleRightPics[1] = pic2;
		// Results are appended in the fixed order ssq, welfare3d, seven, pl3, pl5, sevenstar, dlt.
		// If one key is missing, the exception skips the rest but keeps what was added, so a
		// missing pl3 leaves three items.
		try {
			JSONObject lotteryresult = object.getJSONObject("lotteryresult");
			KjItemInfo.add(gson.fromJson(lotteryresult.getString("ssq"), KjItem.class));
			KjItemInfo.add(gson.fromJson(lotteryresult.getString("welfare3d"), KjItem.class));
			KjItemInfo.add(gson.fromJson(lotteryresult.getString("seven"), KjItem.class));
			KjItemInfo.add(gson.fromJson(lotteryresult.getString("pl3"), KjItem.class));
			KjItemInfo.add(gson.fromJson(lotteryresult.getString("pl5"), KjItem.class));
			KjItemInfo.add(gson.fromJson(lotteryresult.getString("sevenstar"), KjItem.class));
			KjItemInfo.add(gson.fromJson(lotteryresult.getString("dlt"), KjItem.class));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		String fangAn = "";
		String jiangZhuang = "";
		try{
			JSONObject share = object.getJSONObject("share");
			fangAn = share.getString("fangan");
			jiangZhuang = share.getString("jiangzhuang");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		// Runs even when the share section failed, so the singleton then receives empty strings
		// and loses any earlier values.
		JiangzhuangAndFanganShare.getInstance().setFangAn(fangAn);
		JiangzhuangAndFanganShare.getInstance().setJiangZhuang(jiangZhuang);

		String jiangChi = "";
		try{
			jiangChi = object.getString("prize");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		
		// When prize is missing, jiangChi stays "", and Gson returns null for empty input, so
		// bangDanItemInfo becomes null rather than an empty list.
		bangDanItemInfo = gson.fromJson(jiangChi, new TypeToken<ArrayList<BangDanItemInfo>>() {
		}.getType());

		worldClub = gson.fromJson(
				object.getString("worldclub"), WorldClub.class);
		financial = gson.fromJson(
				object.getString("financial"), Financial.class);
		
		// 活动
		popDialog = gson.fromJson(object.getString("popDialog"), HomePagePopDialog.class);

		leitaisai = gson.fromJson(object.getString("leitaisai"), Leitaisai.class);
		
		//合买合集
		String heMaiJsonArray = object.getString("hemai");
		Type heMaiType = new TypeToken<ArrayList<HeMaiItem>>() {}.getType();
		heMaiItems = new Gson().fromJson(heMaiJsonArray, heMaiType);

		//彩种列表
		String caizhongJsonArray = object.getString("lotterylist");
		Type caizhongType = new TypeToken<ArrayList<LotteryListItem>>() {}.getType();
		lotteryListItems = new Gson().fromJson(caizhongJsonArray, caizhongType);
		
		// Read last; if an earlier key throws, the fields assigned before it keep their new values
		// and this one keeps its old value.
		controller = gson.fromJson(object.getString("controller"), Controller.class);
		
		// Returning this lets a caller write new IndexInfo().parse(json).
		return this;
	}

	public ArrayList<LunBoItemInfo> getLunBoItemInfoList() {
		return lunBoItemInfoList;
	}

	public void setLunBoItemInfoList(ArrayList<LunBoItemInfo> lunBoItemInfoList) {
		this.lunBoItemInfoList = lunBoItemInfoList;
	}

	public String[] getTitleRightPics() {
		return titleRightPics;
	}

	public void setTitleRightPics(String[] titleRightPics) {
		this.titleRightPics = titleRightPics;
	}

	public SchemeInfo[] getSchemes() {
		return schemes;
	}

	public void setSchemes(SchemeInfo[] schemes) {
		this.schemes = schemes;
	}

	public ArrayList<BangDanItemInfo> getBangDanItemInfo() {
		return bangDanItemInfo;
	}

	public void setBangDanItemInfo(ArrayList<BangDanItemInfo> bangDanItemInfo) {
		this.bangDanItemInfo = bangDanItemInfo;
	}

	public WorldClub getWorldClub() {
		return worldClub;
	}

	public void setWorldClub(WorldClub worldClub) {
		this.worldClub = worldClub;
	}

	public ArrayList<KjItem> getKjItemInfo() {
		return KjItemInfo;
	}

	public void setKjItemInfo(ArrayList<KjItem> kjItemInfo) {
		KjItemInfo = kjItemInfo;
	}
	public HomePagePopDialog getPopDialog() {
		return popDialog;
	}

	public void setPopDialog(HomePagePopDialog popDialog) {
		this.popDialog = popDialog;
	}
	public String getGcFlag() {
		return gcFlag;
	}
}
