/*
 * Process-wide holder, reached through getInstance, for state shared between the score screens:
 * lists of selectable items, the next-score list, the selected filter keys, three further
 * selected-key strings, the current score type and tab state. For each score type, a SelectKeyBean
 * records the selected keys, whether a tab is shown and which tab is chosen; these beans live in
 * map, keyed by score type. getSelectMap looks up a type's bean, clearMapValue resets the beans of
 * all other types, clearMap drops every bean, and clear resets the plain fields while leaving map
 * alone.
 */
package com.valsalix.sports.score.activity;

import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkValueItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewEditionScoreBundle {

	public static NewEditionScoreBundle instance;

	/**
	 * Created on the first call and then returned for the rest of the process; its fields start as
	 * null or 0.
	 */
	public static NewEditionScoreBundle getInstance() {
		if (instance == null) {
			synchronized (NewEditionScoreBundle.class) {   
                
               instance = new NewEditionScoreBundle();  
            } 
			
		} 
		return instance;
	}
	
	//选择对比列表里面数据List<JkValueItem> 游戏类型 
    List<JkValueItem> gameList;
	//选择对比列表里面数据List<JkValueItem> 盘口大小
    List<JkValueItem> daxiaoList;
    //选择对比列表里面数据List<JkValueItem>
    List<JkValueItem> jiaoqiuList;
    //选择对比列表里面数据List<JkValueItem> 盘口--让球
    List<JkValueItem> rangqiuList;
    //时间走势以时间轴的形式展示下一场比分
    List<JkLiveScore> showNextScoreList;
    //点击筛选跳转到筛选列表页勾选的key值
    private ArrayList<String> selectKey;
    /**
     * The default score type; clear() restores it, and the no-argument getSelectMap() uses it as
     * the key.
     */
    private int scoreType=0;//默认传0
  //添加tab，记忆tab当前选择状态
    private int selectKeyTabIndex;
    //添加tab，当前页面是否显示tab
    private int isShowTab;
    private String allSelectKey;//都不选择时候recyclerView筛选key
    private String jcSelectKey;//竞彩让球勾选
    private String bdSelectKey;//北单胜平负勾选
    private String zcSelectKey;//足彩胜平负勾选
    
  //添加tab，记忆tab当前选择状态
    public static class SelectKeyBean{
    	/**
    	 * Stores the list reference as given, so later changes to that list show through the bean.
    	 */
    	public SelectKeyBean(ArrayList<String> selectKey, int isShowTab, int tabIndex) {
			super();
			this.selectKey = selectKey;
			this.isShowTab = isShowTab;
			this.tabIndex = tabIndex;
		}
    	//点击筛选跳转到筛选列表页勾选的key值
        private ArrayList<String> selectKey;
      //添加tab，当前页面是否显示tab
        private int isShowTab;
      //添加tab，记忆tab当前选择状态
        private int tabIndex;
		public ArrayList<String> getSelectKey() {
			return selectKey;
		}
		public void setSelectKey(ArrayList<String> selectKey) {
			this.selectKey = selectKey;
		}
		public int getIsShowTab() {
			return isShowTab;
		}
		public void setIsShowTab(int isShowTab) {
			this.isShowTab = isShowTab;
		}
		public int getTabIndex() {
			return tabIndex;
		}
		public void setTabIndex(int tabIndex) {
			this.tabIndex = tabIndex;
		}
    }
    
    /**
     * Keyed by score type; clearMap swaps in a new map, so a reference taken before that call
     * points to the old, emptied map.
     */
    public HashMap<Integer, SelectKeyBean> map=new HashMap<Integer, SelectKeyBean>();

	public List<JkValueItem> getGameList() {
		return gameList;
	}
	public void setGameList(List<JkValueItem> gameList) {
		this.gameList = gameList;
	}
	public List<JkValueItem> getDaxiaoList() {
		return daxiaoList;
	}
	public void setDaxiaoList(List<JkValueItem> daxiaoList) {
		this.daxiaoList = daxiaoList;
	}
	public List<JkValueItem> getJiaoqiuList() {
		return jiaoqiuList;
	}
	public void setJiaoqiuList(List<JkValueItem> jiaoqiuList) {
		this.jiaoqiuList = jiaoqiuList;
	}
	public List<JkValueItem> getRangqiuList() {
		return rangqiuList;
	}
	public void setRangqiuList(List<JkValueItem> rangqiuList) {
		this.rangqiuList = rangqiuList;
	}
    public List<JkLiveScore> getShowNextScoreList() {
		return showNextScoreList;
	}
	public void setShowNextScoreList(List<JkLiveScore> showNextScoreList) {
		this.showNextScoreList = showNextScoreList;
	}
	public ArrayList<String> getSelectKey() {
		return selectKey;
	}
	public void setSelectKey(ArrayList<String> selectKey) {
		this.selectKey = selectKey;
	}
	public int getScoreType() {
		return scoreType;
	}
	public void setScoreType(int scoreType) {
		this.scoreType = scoreType;
	}
	public int getSelectKeyTabIndex() {
		return selectKeyTabIndex;
	}
	public void setSelectKeyTabIndex(int selectKeyTabIndex) {
		this.selectKeyTabIndex = selectKeyTabIndex;
	}
	public int getIsShowTab() {
		return isShowTab;
	}
	public void setIsShowTab(int isShowTab) {
		this.isShowTab = isShowTab;
	}

	public String getAllSelectKey() {
		return allSelectKey;
	}
	public void setAllSelectKey(String allSelectKey) {
		this.allSelectKey = allSelectKey;
	}
	public String getJcSelectKey() {
		return jcSelectKey;
	}
	public void setJcSelectKey(String jcSelectKey) {
		this.jcSelectKey = jcSelectKey;
	}
	public String getBdSelectKey() {
		return bdSelectKey;
	}
	public void setBdSelectKey(String bdSelectKey) {
		this.bdSelectKey = bdSelectKey;
	}
	public String getZcSelectKey() {
		return zcSelectKey;
	}
	public void setZcSelectKey(String zcSelectKey) {
		this.zcSelectKey = zcSelectKey;
	}
	
	public void putSelectKeyMap(int key,SelectKeyBean bean){
		map.put(key,bean);
	}
	
	/**
	 * Scans the entries for the current scoreType, giving the same result as map.get(scoreType);
	 * returns null when that type has no bean, for example type 2 when beans exist only for 0 and
	 * 1.
	 */
	public SelectKeyBean getSelectMap(){
		SelectKeyBean result=null;
		//判断该页面保存的筛选项数据
		int indexOfType = getScoreType();
		for (Map.Entry<Integer, SelectKeyBean> entry : map.entrySet()) {
			if (entry.getKey()==indexOfType) {
				result=entry.getValue();
				break;
			}
		}
		return result;
	}
	/**
	 * Same lookup for a type the caller passes in instead of the current one.
	 */
	public SelectKeyBean getSelectMap(int indexOfScoreType){
		SelectKeyBean result=null;
		//判断该页面保存的筛选项数据
		for (Map.Entry<Integer, SelectKeyBean> entry : map.entrySet()) {
			if (entry.getKey()==indexOfScoreType) {
				result=entry.getValue();
				break;
			}
		}
		return result;
	}
	
	/**
	 * Resets every bean except the given type's to tab 0, no tab shown and no keys, keeping the
	 * entries in the map; with beans for 0, 1 and 2, clearMapValue(1) resets 0 and 2 and leaves 1
	 * alone, and a type with no bean resets them all.
	 */
	public void clearMapValue(int indexOfScoreType){
		if(map.size()>0){
			for (Map.Entry<Integer, SelectKeyBean> entry : map.entrySet()) {
				if (entry.getKey()!=indexOfScoreType) {
					SelectKeyBean result=entry.getValue();
					result.setTabIndex(0);
					result.setIsShowTab(0);
					result.setSelectKey(null);
				}
			}
		}
		
	}
	public void clearMap(){
		// Empties the map and then replaces it with a new one; an already empty map is left as it
		// is.
		if(map.size()>0){
			map.clear();
			if(map!=null){
				map=new HashMap<Integer, SelectKeyBean>();
			}
		}
	}
	
	//数据清除
	public void clear(){
		// Resets the plain fields to null or 0, with scoreType back at its default, but leaves the
		// per-type beans in map; clearMap handles those.
		gameList=null;
	    //选择对比列表里面数据List<JkValueItem> 盘口大小
	    daxiaoList=null;
	    jiaoqiuList=null;
	    //选择对比列表里面数据List<JkValueItem> 盘口--让球
	    rangqiuList=null;
	    //时间走势以时间轴的形式展示下一场比分
	    showNextScoreList=null;
	    //点击筛选跳转到筛选列表页勾选的key值
	    selectKey=null;
	    scoreType=0;//默认传0
	    selectKeyTabIndex=0;
	    isShowTab=0;
	    allSelectKey=null;//都不选择时候recyclerView筛选key
	    jcSelectKey=null;//竞彩让球勾选
	    bdSelectKey=null;//北单胜平负勾选
	    zcSelectKey=null;//足彩胜平负勾选
	}

}
