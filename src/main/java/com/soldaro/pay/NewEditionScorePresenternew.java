/*
 * Presenter for a live-score screen that sends remote calls and hands the results to its view.
 * Each remote call builds a proxy from JkLiveScoreManagerTest with a listener that passes success
 * to a view method and error codes to view.showError. Loading the score page goes from
 * getFollowListLiveScore to getData, which requests the page and passes it to
 * changeLocalSocreList. changeLocalSocreList filters the first score group by selection keys and
 * the follow list, stamps a shared title, and posts the result to the UI thread.
 * selectLocalSocreList runs the same filtering on a page the caller already holds, on worker
 * threads ordered through selectLock and selectSeq.
 */
package com.soldaro.pay;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.valsalix.sports.activity.score.bean.JkLiveScore;
import com.valsalix.sports.activity.score.bean.JkLiveScoreList;
import com.valsalix.sports.activity.score.bean.JkLiveScorePageV2;
import com.valsalix.sports.activity.score.bean.JkValueItem;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.bean.TResultSet;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.score.manager.JkLiveScoreManagerTest;
import com.valsalix.sports.score.mvp.NewEditionScoreContract;
import com.valsalix.sports.util.ToastManager;
import com.soldaro.pay.activity.NewEditionScoreActivitynew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Keeps the view it reports to and the context, which must be a NewEditionScoreActivitynew because
 * results are posted through that activity's runOnUiThread.
 */
public class NewEditionScorePresenternew implements NewEditionScoreContract.NewScorePresenter {

    NewEditionScoreContract.NewEditionScoreView view;
   private Context context;
    /**
     * Guards selectSeq, and is also held for a whole filtering run started by
     * selectLocalSocreList, so those runs never overlap.
     */
    private final Object selectLock = new Object();
    /**
     * Counts calls to selectLocalSocreList; each worker thread compares its own number with this
     * value to learn whether a newer call came after it.
     */
    private int selectSeq;
    public NewEditionScorePresenternew(NewEditionScoreContract.NewEditionScoreView view, Context context) {
        this.view=view;
        this.context=context;
        // Registers this presenter with the view during construction, so the view has it before
        // any request is made.
        view.setPresenter(this);
    }
    /**
     * Both lifecycle hooks are empty, so nothing is started or released here.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    /**
     * Entry point for the score page: every argument goes unchanged to getData, which fetches the
     * page and then filters it.
     */
    public void getFollowListLiveScore(final String userToken, final String typeKey, final int type, final boolean isrefresh, final List<String> followlist, final ArrayList<String> selectKey, final int selectType, final int tabtype ){

        getData(userToken,typeKey,type,isrefresh,followlist,selectKey,selectType,tabtype);

    }

    @Override
    public void cancelStoreLiveMatch(String userToken, String matchKey, final JkLiveScore item) {
        JkLiveScoreManagerTest impl = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TResultSet>() {
                    @Override
                    public void handlerSuccess(TResultSet tResultSet) {
                        // The same item is handed back so the view can update that row.
                        // handlerError passes the error code to the view.
                        view.cancelStoreLiveMatchSuccess("取消关注成功",item);
                    }

                    @Override
                    public void handlerError(int code) {
                        view.showError(code);
                    }
                });
        // Parameters go to the proxy as a map of string names to string values.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken",userToken);
        hashMap.put("matchKey",matchKey);
        impl.cancelStoreLiveMatch(hashMap);
    }

    @Override
    public void getMySpecialMatchList(final String userToken, final String mids, final List<String> followlist) {

        JkLiveScoreManagerTest impl = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TList<JkLiveScore>>() {

                    @Override
                    public void handlerSuccess(TList<JkLiveScore> elist) {

                        List<JkLiveScore> mscorelist = new ArrayList<>();
                        // A non-null response always gives the view a list. Items are marked
                        // followed only when followlist holds their key. If reading
                        // throws, the list holds whatever was copied before the failure. A null
                        // response passes null instead.
                        if(null!=elist){
                            try {
                                List<JkLiveScore> jsList = elist.getValue();

                                if(jsList!=null){
                                    for (JkLiveScore item : jsList) {
                                        String matchKey = item.getMatchKey();

                                        // A null followlist is accepted here and works like an
                                        // empty one.
                                        if (followlist != null && followlist.contains(matchKey)) {
                                            item.setFollow(true);
                                        } else {
                                            item.setFollow(false);
                                        }
                                        mscorelist.add(item);
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            view.setMySpecialMatchList(mids,mscorelist);
                        }else{
                            view.setMySpecialMatchList(mids,null);
                        }

                    }

                    @Override
                    public void handlerError(int code) {
                        view.showError(code);
                    }
                });

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken", userToken);
        hashMap.put("mids", mids);
        // mids is sent as given and is also handed back to the view with the result.
        impl.getMySpecialMatchListV2(hashMap);
    }

    /**
     * Empty: the preferences passed in are neither read nor kept.
     */
    @Override
    public void setSharedPreState(SharedPreferences share) {
    }




    @Override
    public void getFollowList(String userToken, final boolean isrefresh) {
        JkLiveScoreManagerTest impl = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TList<String>>() {

                    @Override
                    public void handlerSuccess(TList<String> elist) {
                        // Stays null when the response is null, and the view then receives null
                        // together with the isrefresh flag.
                        ArrayList<String> followlist = null;
                        if (null != elist) {
                            followlist = elist.getValue();
                        }
                        view.resultFollowList(followlist,isrefresh);

                    }

                    @Override
                    public void handlerError(int code) {
                        view.showError(code);
                    }
                });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken", userToken);
        impl.getFollowList(hashMap);
    }

    /**
     * Only userToken, typeKey and type are sent; the other arguments stay captured by the listener
     * and are applied once the page arrives.
     */
    private void getData(final String userToken, final String typeKey, final int type, final boolean isrefresh, final List<String> followlist, final ArrayList<String> selectKey, final int selectType, final int tabtype){


        // On success the whole page and the captured arguments go to changeLocalSocreList, where
        // the filtering happens; on failure the view only gets the error code.
        RequestListener listener = new RequestListener<JkLiveScorePageV2>() {
            @Override
            public void handlerSuccess(JkLiveScorePageV2 eList) {
                changeLocalSocreList(userToken,typeKey,type,isrefresh,followlist,selectKey,selectType,tabtype,eList);
            }

            @Override
            public void handlerError(int code) {
                view.showError(code);
            }
        };
        //使用代理的方式去访问网络数据
        JkLiveScoreManagerTest impl=Requester.createProxyRequester(JkLiveScoreManagerTest.class,listener);

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken", userToken);
        hashMap.put("typeKey", typeKey);
        // The int is turned into text by string concatenation, e.g. 2 is sent as "2".
        hashMap.put("type", ""+type);

        impl.getLiveScoreV3(hashMap);

    }
    /**
     * Filters a page the caller already holds, so no request is made; results still reach the view
     * through runOnUiThread inside changeLocalSocreList.
     */
    @Override
    public void selectLocalSocreList(final String userToken, final String typeKey, final int selectType, final boolean isRefresh, final List<String> followList, final ArrayList<String> selectKey, final int scoreType, final int tabtype, final JkLiveScorePageV2 eList) {

        // Each call starts its own thread. Runs are serialized, and a run already superseded by a
        // newer call is skipped.
        final int seq;
        // Numbering under the lock gives every call a unique, rising number, e.g. three quick
        // calls get 1, 2 and 3. Because a running filter also holds selectLock, a new call waits
        // here until that run ends.
        synchronized (selectLock) {
            seq = ++selectSeq;
        }
        new Thread(){
            public void run() {
                synchronized (selectLock) {
                    // With calls numbered 1, 2 and 3, a thread for 1 that reaches this point after
                    // 3 was numbered returns at once, so only the latest waiting call is filtered;
                    // a run already in progress still finishes.
                    if (seq != selectSeq) {
                        return;
                    }
                    // Arguments are passed by position, so selectType becomes
                    // changeLocalSocreList's type and scoreType becomes its selectType.
                    changeLocalSocreList(userToken,typeKey,selectType,isRefresh,followList,selectKey,scoreType,tabtype,eList);
                }
            }
        }.start();

    }

    @Override
    public void cancelUserMatchJoin(String userToken, int joinId) {
        JkLiveScoreManagerTest impl = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TResultSet>() {
                    @Override
                    public void handlerSuccess(TResultSet tResultSet) {
                        // false marks a single cancellation and joinId names it;
                        // cancelUserMatchJoinAll reports true with 0 instead.
                        view.cancelUserMatchJoinSuccess(false,joinId);
                    }

                    @Override
                    public void handlerError(int code) {
                        view.showError(code);
                    }
                });

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken",userToken);
        // joinId is sent as its decimal text.
        hashMap.put("joinId",""+joinId);
        impl.cancelUserMatchJoin(hashMap);
    }

    @Override
    public void cancelUserMatchJoinAll(String userToken) {
        JkLiveScoreManagerTest impl = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TResultSet>() {

                    @Override
                    public void handlerSuccess(TResultSet tResultSet) {
                        // true with an id of 0 is how the view tells this apart from the single
                        // cancellation in cancelUserMatchJoin.
                        view.cancelUserMatchJoinSuccess(true,0);
                    }

                    @Override
                    public void handlerError(int code) {
                        view.showError(code);
                    }
                });

        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken",userToken);

        impl.cancelUserMatchJoinAll(hashMap);
    }


    /**
     * Runs on whatever thread delivers the page, or on a worker thread from selectLocalSocreList,
     * and calls the view through runOnUiThread. Only the first entry of the page's score list is
     * filtered, and the date, game and handicap lists pass through to the view unchanged.
     */
    private void changeLocalSocreList(String userToken, String typeKey, final int type, final boolean isrefresh, final List<String> followlist, ArrayList<String> selectKey, int selectType, int tabtype, final JkLiveScorePageV2 eList){

        // A null page shows a short toast and stops, and the view gets no list call in that case.
        if(null==eList){
            ToastManager.showShortToast(context,"网络异常");
            return;
        }

        final List<JkValueItem> dateAllList = eList.getDateAllList();
        final List<JkValueItem> dateDCList = eList.getDateDCList();
        final List<JkValueItem> dateJCList = eList.getDateJCList();
        final List<JkValueItem> dateZCList = eList.getDateZCList();

        // An empty score list gives the view a new empty list on the UI thread and skips the rest.
        if(eList.getScoreList().size()==0){
            ((NewEditionScoreActivitynew)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    view.returnScoreNoList(new ArrayList());
                }
            });
            return;
        }


        // The cast throws ClassCastException if the first entry is not a JkLiveScoreList.
        JkLiveScoreList jkScoreList = (JkLiveScoreList) eList.getScoreList().get(0);

        final List gameList = eList.getGameList();

        final List<JkValueItem> daxiaoList = eList.getHandicapdList();
        final List<JkValueItem> jiaoqiuList = eList.getHandicapjList();
        final List<JkValueItem> rangqiuList  = eList.getHandicaprList();
        // Used further down to build the one title string that every kept item shares.
        StringBuffer sb = new StringBuffer();

        final List<JkLiveScore> newScoreList = new ArrayList<>();
        List<JkLiveScore> scoreList = jkScoreList.getDataList();

        // A group without a data list ends here, without any call to the view.
        if(scoreList==null ){
            return;
        }
        if(followlist!=null){
            if(selectKey!=null){

                // With both lists present, an item is kept only when the key chosen by tabtype and
                // selectType is in selectKey, and then its follow flag comes from followlist.
                for (JkLiveScore item : scoreList) {
                    String matchKey = item.getMatchKey();
                    String gameId = item.getGameName();
                    String lineidR = item.getHandicapR();
                    String lineidD = item.getHandicapD();
                    String lineidJ = item.getHandicapJ();

                    // tabtype 0 compares the game name and tabtype 1 compares a handicap field;
                    // any other tabtype keeps no item.
                    if(tabtype==0){
                        if(selectKey.contains(gameId)){

                            if(followlist.contains(matchKey)){
                                item.setFollow(true);
                            }else{
                                item.setFollow(false);
                            }
                            newScoreList.add(item);
                        }
                    }else if(tabtype==1){

                        // selectType chooses the handicap field: 0 uses R, 1 uses D, 2 uses J; any
                        // other value drops every item.
                        if(selectType==0){

                            if(selectKey.contains(lineidR)){
                                if(followlist.contains(matchKey)){
                                    item.setFollow(true);
                                }else{
                                    item.setFollow(false);
                                }
                                newScoreList.add(item);
                            }

                        }else if(selectType==1){

                            if(selectKey.contains(lineidD)){
                                if(followlist.contains(matchKey)){
                                    item.setFollow(true);
                                }else{
                                    item.setFollow(false);
                                }
                                newScoreList.add(item);
                            }
                        }else if(selectType==2){
                            if(selectKey.contains(lineidJ)){
                                if(followlist.contains(matchKey)){
                                    item.setFollow(true);
                                }else{
                                    item.setFollow(false);
                                }
                                newScoreList.add(item);
                            }
                        }

                    }
                }

            }else{
                // With no selection every item is kept and only its follow flag changes.
                for (JkLiveScore item : scoreList) {
                    String matchKey = item.getMatchKey();

                    if (followlist.contains(matchKey)) {
                        item.setFollow(true);
                    } else {
                        item.setFollow(false);
                    }
                    newScoreList.add(item);

                }
            }

        }else{
            // Without a follow list the same selection rules apply, but every kept item is marked
            // unfollowed.
            if(selectKey!=null){

                for (JkLiveScore scoreItem : scoreList) {
                    String matchKey = scoreItem.getMatchKey();
                    String gameId = scoreItem.getGameName();

                    String lineidR = scoreItem.getHandicapR();
                    String lineidD = scoreItem.getHandicapD();
                    String lineidJ = scoreItem.getHandicapJ();
                    if(tabtype==0){
                        if(selectKey.contains(gameId)){

                            scoreItem.setFollow(false);
                            newScoreList.add(scoreItem);
                        }
                    }else if(tabtype==1){

                        if(selectType==0){

                            if(selectKey.contains(lineidR)){

                                scoreItem.setFollow(false);
                                newScoreList.add(scoreItem);
                            }

                        }else if(selectType==1){

                            if(selectKey.contains(lineidD)){

                                scoreItem.setFollow(false);
                                newScoreList.add(scoreItem);
                            }
                        }else if(selectType==2){
                            if(selectKey.contains(lineidJ)){

                                scoreItem.setFollow(false);
                                newScoreList.add(scoreItem);
                            }
                        }

                    }
                }

            }else{
                // With neither list present the whole group is passed on, all items unfollowed.
                for (JkLiveScore scoreItem : scoreList) {
                    scoreItem.setFollow(false);
                    newScoreList.add(scoreItem);
                }
            }

        }

        sb.delete(0, sb.length());
        String matchDate = jkScoreList.getMatchDate();//拿到上层数据的时间
        String text = jkScoreList.getText();//拿到上层数据的级别

        // The count in parentheses is the filtered size, not the group size, e.g. 5 when 5 of 12
        // items pass the filter.
        sb.append(" ").append(matchDate).append(" ").append(text).append(" ").append("(")
                .append(newScoreList.size()).append("场比赛").append(")");

        // The title string is built once and the same text is set on every kept item.
        for (JkLiveScore item : newScoreList) {
            item.setTopTitle(sb.toString()) ;
        }

        ((NewEditionScoreActivitynew)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The game list is written to the log as JSON on the UI thread just before the
                // view call.
                Gson json = new Gson();
                Log.i("====数据哈===",json.toJson(gameList));
                // type is the value passed in, so when called from selectLocalSocreList it is that
                // call's selectType.
                view.returnScoreList(type,dateAllList,dateDCList,dateJCList,dateZCList,gameList,daxiaoList,jiaoqiuList,rangqiuList,newScoreList,isrefresh,eList);

            }
        });

    }

    @Override
    public void storeLiveMatch(String userToken, String joinId, final JkLiveScore item) {

        JkLiveScoreManagerTest impl = Requester.createProxyRequester(JkLiveScoreManagerTest.class,
                new RequestListener<TResultSet>() {

                    @Override
                    public void handlerSuccess(TResultSet eList) {
                        // Gives back the same item with a fixed message, matching
                        // cancelStoreLiveMatch.
                        view.storeLiveMatchSuccess("关注成功",item);
                    }

                    @Override
                    public void handlerError(int code) {
                        view.showError(code);
                    }
                });
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userToken",userToken);
        // The joinId argument is sent under the name matchKey, so callers pass a match key in it.
        hashMap.put("matchKey",joinId);
        impl.storeLiveMatch(hashMap);
    }


    /**
     * Adds item to scoreList when a bit of gameBelong matches selectType: bit 1 with 4 takes the
     * ZC line id, bit 2 with 3 the DC one, bit 4 with 2 the JC one, bit 8 with 1 an empty id, and
     * selectType 0 adds the item with an empty id. The checks run in this order and only the first
     * match applies, e.g. gameBelong "6" with selectType 2 fails the first two checks and takes
     * the JC line id. An empty gameBelong adds nothing, even for selectType 0.
     */
    private void getSaishiSaiXuan(int selectType, JkLiveScore item,List<JkLiveScore> scoreList) {
        String gameBelong = item.getGameBelong();//赛事属于单场，彩票还是足彩玩法
        if (!TextUtils.isEmpty(gameBelong)) {
            // Text that is not a number makes parseInt throw NumberFormatException, which this
            // method does not catch.
            int i = Integer.parseInt(gameBelong);
            if(((i&1)==1)&&(selectType ==4)){
                item.setLineid(item.getZcLineId());
                scoreList.add(item);
            }else if(((i&2)==2)&&(selectType ==3)){
                item.setLineid(item.getDcLineId());
                scoreList.add(item);
            }else if(((i&4)==4)&&(selectType ==2)){
                item.setLineid(item.getJcLineId());
                scoreList.add(item);
            }else if(((i&8)==8)&&(selectType ==1)){
                item.setLineid("");
                scoreList.add(item);
            }else if(selectType==0){
                item.setLineid("");
                scoreList.add(item);
            }
        }
    }


}
