/*
 * Sends requests that store or cancel stored matches for a user and reports the outcome to an
 * optional listener. There are two request paths. storeMatch and cancleStoreMatch call
 * MatchManager with a type argument and send an empty token to the login flow. storeLiveMatch and
 * cancelStoreLiveMatch call JkLiveScoreManagerTest with a userToken and matchKey map and show a
 * login toast for an empty token. All four route network errors to onError and responses to
 * onSuccess, so the listener must be set before a response arrives in order to receive it.
 */
package com.valsalix.sports.score.utils;

import android.content.Context;

import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.network.bean.TResultSet;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.score.manager.JkLiveScoreManagerTest;
import com.valsalix.sports.score.manager.MatchManager;
import com.valsalix.sports.util.ToastManager;

import java.util.HashMap;

public class StoreMatchUtil {
    public static  final int SCORE_LIVE_MODE=0;
    public static  final int INFO_MATCH_MODE=1;
    public static  final int SCORE_LIVE_ALL_MATCH_MODE=10;
    /**
     * onSuccess fires only when errCode is 0; onFailed gets any other code and also a null result
     * set.
     */
    public interface OnStoreMatchListener{
        void onSuccess(TResultSet resultSet);
        void onFailed(TResultSet resultSet);
    }
    private OnStoreMatchListener mListener;
    public StoreMatchUtil(){

    }
    public void storeMatch(Context context, String userToken, String matchKey, int type){
        // Only the exact empty string counts as logged out; a null token does not match, and the
        // request is sent.
        if("".equals(userToken)){
            SportsApplication.getInstance().getLoginUserDoLoginForResult(context);
        }else {
            // A new proxy and listener are built per call, but every result is reported through
            // the single shared mListener with only the result set, so the listener alone cannot
            // tell which call answered.
            MatchManager manager = Requester.createProxyRequester(MatchManager.class, new RequestListener<TResultSet>() {
                @Override
                public void handlerError(int reterror) {
                    onError(reterror);
                }

                @Override
                public void handlerSuccess(TResultSet resultSet) {
                    onSuccess(resultSet);
                }
            });
            manager.storeLiveMatch(userToken, matchKey, type);
        }
    }
    public void cancleStoreMatch(Context context, String userToken, String matchKey,int type){
        if("".equals(userToken)){
            SportsApplication.getInstance().getLoginUserDoLoginForResult(context);
        }else {
            MatchManager manager = Requester.createProxyRequester(MatchManager.class, new RequestListener<TResultSet>() {
                @Override
                public void handlerError(int reterror) {
                    onError(reterror);
                }
                @Override
                public void handlerSuccess(TResultSet resultSet) {
                    onSuccess(resultSet);
                }
            });
            manager.cancelStoreLiveMatch(userToken, matchKey, type);
        }
    }
    public void storeLiveMatch(Context context,String userToken,String matchKey){
        if("".equals(userToken)){
            // These two methods only prompt the user to log in with a toast, rather than starting
            // the login flow as storeMatch does.
            ToastManager.showShortToast(context,"请先登录后再试!");
        }else{
            JkLiveScoreManagerTest manager=Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
                @Override
                public void handlerError(int reterror) {
                    onError(reterror);
                }

                @Override
                public void handlerSuccess(TResultSet tResultSet) {
                    onSuccess(tResultSet);
                }
            });
            HashMap<String,String>map=new HashMap<>();
            map.put("userToken",userToken);
            map.put("matchKey",matchKey);
            manager.storeLiveMatch(map);
        }
    }

    public void cancelStoreLiveMatch(Context context,String userToken,String matchKey){
        if("".equals(userToken)){
            ToastManager.showShortToast(context,"请先登录后再试!");
        }else{
            JkLiveScoreManagerTest manager=Requester.createProxyRequester(JkLiveScoreManagerTest.class, new RequestListener<TResultSet>() {
                @Override
                public void handlerError(int reterror) {
                    onError(reterror);
                }
                @Override
                public void handlerSuccess(TResultSet tResultSet) {
                    onSuccess(tResultSet);
                }
            });
            HashMap<String,String>map=new HashMap<>();
            map.put("userToken",userToken);
            map.put("matchKey",matchKey);
            manager.cancelStoreLiveMatch(map);
        }
    }
    private void onError(int reterror){
        // The toast text is the bare numeric error code, shown with the application context
        // because no caller context is kept.
        ToastManager.showShortToast(SportsApplication.getInstance().getBaseContext(),""+reterror);
    }
    /**
     * Without a listener, responses are dropped silently. With one, a null response is reported as
     * a failure, so onFailed must accept null.
     */
    private void onSuccess(TResultSet resultSet){
        if(resultSet!=null){
            if(resultSet.getErrCode()==0){
                if(mListener!=null){
                    mListener.onSuccess(resultSet);
                }
            }else {
                if(mListener!=null){
                    mListener.onFailed(resultSet);
                }
            }
        }else{
            if(mListener!=null){
                mListener.onFailed(resultSet);
            }
        }
    }
    public OnStoreMatchListener getOnStoreMatchListener() {
        return mListener;
    }
    public void setOnStoreMatchListener(OnStoreMatchListener listener) {
        this.mListener = listener;
    }
}
