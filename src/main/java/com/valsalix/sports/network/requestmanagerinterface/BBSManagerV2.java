/*
 * Each method names a request that is made through a ProxyFactory proxy. A call is sent as
 * BBSManagerV2 plus the method name and its arguments, and returns null where it is called. The
 * reply is parsed into the declared return type and delivered through the listener, so these
 * return types must match the server JSON.
 */
package com.valsalix.sports.network.requestmanagerinterface;

import com.valsalix.sports.network.bean.BBSDetails;
import com.valsalix.sports.network.bean.BBSItemOfHim;
import com.valsalix.sports.network.bean.BBSListItem;
import com.valsalix.sports.network.bean.DataAnalysMatch;
import com.valsalix.sports.network.bean.MatchInfo;
import com.valsalix.sports.network.bean.PublishNote;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;

/**
 * @description 论坛相关接口
 */
public interface BBSManagerV2 {

	public TList<BBSListItem> getBBSIndexPageList_androidsport(String userId, int cat);
	public DataAnalysMatch getDataAnalysMatchV2(String userId, String matchId, int schedule);
	public BBSDetails getBBSDetailsV2(String userId, int BBSId, int pageNum);
	public TResultSet _yp_android_bbsPublishV2(PublishNote mQuery);
    public BBSItemOfHim getMyKanQiuList(String userId, int pageNum);
    public MatchInfo queryMatchInfo(String userId, String matchId);
    public BBSItemOfHim getBBSItemOfHimV3(String guid, String authorId, int pageNum, int pageSize);
}
