/*
 * Sends follow and unfollow requests for an expert through a proxy that Requester builds for
 * ExpertManager, and turns each reply into a toast. A reply counts as a success only when it is
 * non-null and its error code is 0. On success a success toast is shown and the caller is
 * notified, either through an explicit AttentionInterface argument or, in the overloads without
 * one, through the context stored at construction. A non-zero code shows the server's error
 * string, or a fixed fallback message when that string is null. Transport errors show a short
 * toast built from the status code.
 */
package com.valsalix.sports.manager;

import android.app.Activity;
import android.content.Context;

import com.valsalix.sports.network.bean.TResultSet;
import com.valsalix.sports.network.requestlistener.RequestListener;
import com.valsalix.sports.network.requestmanagerimpl.Requester;
import com.valsalix.sports.network.requestmanagerinterface.ExpertManager;
import com.valsalix.sports.util.ToastManager;

public class UserExpertMannager {
    /**
     * Read only by attention() and cancle(). The request methods take a parameter with the same
     * name, which shadows this field, and they use that parameter for their toasts.
     */
    private Context mContext;
    public UserExpertMannager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Follow request with no explicit callback. On success it notifies the stored constructor
     * context through attention(), not the context passed here.
     */
    public void attentionExpert(final Context mContext,String attentionUserToken,String ownUserToken){
        ExpertManager expertManager = Requester.createProxyRequester(ExpertManager.class,new RequestListener<TResultSet>() {
            @Override
            public void handlerError(int statueCode) {
                ToastManager.showShortToast(mContext,statueCode);
            }

            @Override
            public void handlerSuccess(TResultSet t) {
                if (t!=null){
                    if (t.getErrCode().intValue()==0){
                        ToastManager.showLongToast(mContext,"关注成功");

                        // This goes through the field, so the notification reaches the
                        // constructor's context even if a different context was passed to this
                        // call.
                        attention();
                    }else {
                        if (null!=t.getErrString()){
                            ToastManager.showLongToast(mContext,t.getErrString());
                        }else{
                            ToastManager.showLongToast(mContext,"网络返回数据错误");
                        }


                    }
                }else {
                    ToastManager.showLongToast(mContext,"网络返回数据错误");
                }
            }
        });
        // The request is sent only after the listener is attached to the proxy. The reply arrives
        // later through handlerSuccess or handlerError, so this method returns before any toast is
        // shown.
        expertManager.attentionExpert(attentionUserToken,ownUserToken);

    }

    /**
     * Unfollow counterpart of the two-argument follow call. Success is reported through cancle()
     * to the stored context.
     */
    public void cancelAttentionExpert(final Context mContext,String expertId,String userId){
        ExpertManager expertManager = Requester.createProxyRequester(ExpertManager.class,new RequestListener<TResultSet>() {
            @Override
            public void handlerError(int statueCode) {
                ToastManager.showShortToast(mContext,statueCode);
            }

            @Override
            public void handlerSuccess(TResultSet t) {
                if (t!=null){
                    if (t.getErrCode().intValue()==0){
                        ToastManager.showLongToast(mContext,"取消关注成功");
                        cancle();
                    }else {
                        if (null!=t.getErrString()){
                            ToastManager.showLongToast(mContext,t.getErrString());
                        }else{
                            ToastManager.showLongToast(mContext,"网络返回数据错误");
                        }


                    }
                }else {
                    ToastManager.showLongToast(mContext,"网络返回数据错误");
                }
            }
        });
        expertManager.cancelAttentionExpert(expertId,userId);

    }
    /**
     * Reports success to the given callback instead of the stored context. The callback must be
     * non-null by the time a success reply arrives, because it is called without a check.
     */
    public void attentionExpert(final Context mContext,String attentionUserToken,String ownUserToken,final AttentionInterface attentionInterface){
        ExpertManager expertManager = Requester.createProxyRequester(ExpertManager.class,new RequestListener<TResultSet>() {
            @Override
            public void handlerError(int statueCode) {
                ToastManager.showShortToast(mContext,statueCode);
            }

            @Override
            public void handlerSuccess(TResultSet t) {
                if (t!=null){
                    if (t.getErrCode().intValue()==0){
                        ToastManager.showLongToast(mContext,"关注成功");

                        attentionInterface.attentionSuccess();
                    }else {
                        if (null!=t.getErrString()){
                            ToastManager.showLongToast(mContext,t.getErrString());
                        }else{
                            ToastManager.showLongToast(mContext,"网络返回数据错误");
                        }


                    }
                }else {
                    ToastManager.showLongToast(mContext,"网络返回数据错误");
                }
            }
        });
        expertManager.attentionExpert(attentionUserToken,ownUserToken);
    }
    /**
     * Unfollow version of the callback overload. cancleSuccess() is called on the given callback
     * only when the error code is 0.
     */
    public void cancelAttentionExpert(final Context mContext,String expertId,String userId,final AttentionInterface attentionInterface){
        ExpertManager expertManager = Requester.createProxyRequester(ExpertManager.class,new RequestListener<TResultSet>() {
            @Override
            public void handlerError(int statueCode) {
                ToastManager.showShortToast(mContext,statueCode);
            }

            @Override
            public void handlerSuccess(TResultSet t) {
                if (t!=null){
                    if (t.getErrCode().intValue()==0){
                        ToastManager.showLongToast(mContext,"取消关注成功");
                        attentionInterface.cancleSuccess();
                    }else {
                        if (null!=t.getErrString()){
                            ToastManager.showLongToast(mContext,t.getErrString());
                        }else{
                            ToastManager.showLongToast(mContext,"网络返回数据错误");
                        }


                    }
                }else {
                    ToastManager.showLongToast(mContext,"网络返回数据错误");
                }
            }
        });
        expertManager.cancelAttentionExpert(expertId,userId);
    }
    /**
     * Only a stored context that is an Activity implementing AttentionInterface is notified. The
     * cast to Activity is evaluated before the instanceof test, so any other non-null context type
     * throws ClassCastException. A null context is skipped, because instanceof is false for null.
     */
    private void cancle(){
        if ((Activity)mContext instanceof AttentionInterface){
            ((AttentionInterface)(Activity)mContext).cancleSuccess();
        }
    }
    /**
     * Same dispatch rule as cancle(), but it calls attentionSuccess().
     */
    private void attention(){
        if ((Activity)mContext instanceof AttentionInterface){
            ((AttentionInterface)(Activity)mContext).attentionSuccess();
        }
    }
}
