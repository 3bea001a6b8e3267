/*
 * Presenter that sends keyword-suggestion and match-search requests through proxy requesters and
 * pushes the results into the bound view. The constructor stores the view and registers itself
 * through setPresenter, so the view holds this presenter from construction on. Each call builds a
 * fresh proxy with its own listener, then passes a map of userToken and keyword to it. Errors go
 * to showError with the numeric code. subscribe and unsubscribe do nothing.
 */
package com.valsalix.sports.score.mvp;

import android.content.Context;

import com.valsalix.sports.activity.score.bean.JkMatchVersus;
import com.valsalix.sports.network.bean.TList;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.score.manager.JkLiveScoreManagerTest;

import java.util.HashMap;
import java.util.List;

public class SearchMatchPresenter implements SearchMatchContract.SearchMatchPresenter {

    SearchMatchContract.SearchMatchView view;
    private Context context;

    public SearchMatchPresenter(SearchMatchContract.SearchMatchView view, Context context) {
        this.view = view;
        this.context=context;
        view.setPresenter(this);
    }

    @Override
    public void getKeywordList(String userToken, String tamName) {
        JkLiveScoreManagerTest team = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TList<String>>() {
            @Override
            public void handlerError(int reterror) {
                view.showError(reterror);
            }

            @Override
            public void handlerSuccess(TList<String> list) {
                // A null response yields a null list rather than an empty one, so setKeywprdList
                // must accept null.
                List<String> tlist=null;
                if(list!=null){
                    tlist=list.getValue();
                }
                view.setKeywprdList(tlist);

            }
        });
        HashMap<String,String> map=new HashMap();
        map.put("userToken",userToken);
        map.put("keyword", tamName);
        team.getKeywordList(map);
    }

    @Override
    public void getSearchResult(String userToken, String match) {
        JkLiveScoreManagerTest findSearchMatch = Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TList<JkMatchVersus>>() {
            @Override
            public void handlerError(int reterror) {
                view.showError(reterror);
            }

            @Override
            public void handlerSuccess(TList<JkMatchVersus> list) {

                List<JkMatchVersus> tlist=null;
                if(list!=null){
                    tlist=list.getValue();
                }
                view.setSearchResult(tlist, list != null ? list.getErrString() : null);

            }
        });
        // The search text goes under the same "keyword" key as in getKeywordList; only the
        // requester method called differs.
        HashMap<String,String> map=new HashMap();
        map.put("userToken",userToken);
        map.put("keyword", match);
        findSearchMatch.getSearchResult(map);
    }




    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
