package com.valsalix.sports.score.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valsalix.sports.SportsApplication;
import com.valsalix.sports.network.bean.HWUser;

/**
 * Base of the module's fragments: the host context from onAttach, view lookup, the login token,
 * a click handler for subclasses to override, and processLogic once the view is made.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {
    /** Argument key of the match id. */
    public static String MID = "mid";
    protected Context mContext;
    protected Activity mActivity;
    /** Set once processLogic has run: a pager may make the view again, the logic runs once. */
    private boolean logicStarted;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    /** Runs processLogic (timers, first loads) once the view is made, as BaseActivity does after setListener(). */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!logicStarted) {
            logicStarted = true;
            processLogic();
        }
    }

    /** The fragment's own start: its timers and first loads. */
    protected void processLogic() {
    }

    @SuppressWarnings("unchecked")
    protected <A extends View> A getViewFromView(View view, int id) {
        return (A) view.findViewById(id);
    }

    /** The login user's token, "" when nobody is logged in. */
    public String getToken() {
        HWUser user = SportsApplication.getInstance().getLoginUser();
        return user != null && user.getUserToken() != null ? user.getUserToken() : "";
    }

    @Override
    public void onClick(View v) {
    }
}
