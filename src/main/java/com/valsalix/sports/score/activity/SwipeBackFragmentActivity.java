/*
 * Base activity that adds a swipe-to-close gesture through SwipeBackActivityHelper and slide
 * animations on navigation. The helper is created in onCreate and its setup is completed in
 * onPostCreate, so getSwipeBackLayout and the two gesture methods work only after onCreate. Two
 * static animation ids, shared by every instance, drive the enter and exit transitions, and a zero
 * id skips the override.
 */
package com.valsalix.sports.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valsalix.sports.R;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityBase;
import me.imid.swipebacklayout.lib.app.SwipeBackActivityHelper;

public class SwipeBackFragmentActivity extends AppCompatActivity
        implements SwipeBackActivityBase {

    private SwipeBackActivityHelper mHelper;

    /**
     * Static and public, so a change applies to every instance of every subclass.
     */
    public static int mWindowSlideInAni = R.anim.open_from_right;
    public static int mWindowSlideOutAni = R.anim.close_from_right;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Completes the helper setup begun in onCreate.
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    @Override
    public void scrollToFinishActivity() {
        // Slides the layout off screen to close, rather than finishing at once.
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition applies to the transition just requested, so it has to follow
        // super.finish().
        tryNavigateBackDefaultTransition();
    }

    /**
     * An exit id of 0 gives the current window no animation, so only the incoming window slides.
     */
    public void tryNavigateDefaultTransition() {
        if (mWindowSlideInAni != 0) {
            this.overridePendingTransition(SwipeBackFragmentActivity.mWindowSlideInAni, 0);
        }
    }

    public void tryNavigateBackDefaultTransition() {

        if (mWindowSlideOutAni != 0) {
            this.overridePendingTransition(0, SwipeBackFragmentActivity.mWindowSlideOutAni);
        }
    }


}
