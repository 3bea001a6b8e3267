package com.valsalix.sports;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.valsalix.sports.network.bean.HWUser;
import com.valsalix.sports.util.Constants;
import com.valsalix.sports.util.GlobalContainer;

/**
 * The live-score module's application object. LotteryApplication creates it, attaches its own base
 * context to it and calls onCreate; the instance is kept from construction on. The login user is
 * the one LotteryApplication hands over on login (its session cookie); the module has no login
 * screen of its own and opens the app's.
 */
public class SportsApplication extends Application {
    /** The app's login screen (not referenced as a class: the module builds on its own). */
    static final String LOGIN_ACTIVITY = "com.telsaren.lottery.activity.LoginActivity";

    private static SportsApplication instance;
    private HWUser loginUser;

    public SportsApplication() {
        instance = this;
    }

    public static SportsApplication getInstance() {
        if (instance == null) {
            instance = new SportsApplication();
        }
        return instance;
    }

    /** The logged-in user; with nobody logged in, a user with an empty token. */
    public HWUser getLoginUser() {
        return loginUser != null ? loginUser : new HWUser();
    }

    /** The cookie goes where MethodProxy reads it for its x-YpCookie header. */
    public void setLoginUser(HWUser user) {
        loginUser = user;
        GlobalContainer.getInstance().putParam(Constants.YPANCOOKIE, user == null ? null : user.getCookie());
    }

    /** Logs out (the app keeps the user name and password it saved itself). */
    public void clearLoginUserReserveUserNamePSWD() {
        setLoginUser(null);
    }

    /** The login user; when there is none, opens the login screen and returns null. */
    public HWUser getLoginUserDoLogin(Context context) {
        if (loginUser == null) {
            doLogin(context);
        }
        return loginUser;
    }

    /** As getLoginUserDoLogin, started for result from an activity. */
    public HWUser getLoginUserDoLoginForResult(Context context) {
        if (loginUser == null) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(loginIntent(context), Constants.REQUEST_CODE_START_LOGINACTIVITY);
            } else {
                doLogin(context);
            }
        }
        return loginUser;
    }

    public void doLogin(Context context) {
        if (context == null) {
            context = this;
        }
        Intent intent = loginIntent(context);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent loginIntent(Context context) {
        return new Intent().setClassName(context, LOGIN_ACTIVITY);
    }
}
