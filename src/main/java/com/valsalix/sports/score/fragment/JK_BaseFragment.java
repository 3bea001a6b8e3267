/*
 * Base fragment that builds its view in a fixed order. Subclasses inflate the layout, find their
 * views and start loading, and then a looping loading animation is laid over the layout if it
 * holds a frame with id fram_anim. Subclasses call hideLoadDataAnim when data arrives and
 * showLoadDataAnim to bring the animation back. They can also show and dismiss a single blocking
 * progress dialog.
 */
package com.valsalix.sports.score.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.util.PixelUtil;

public abstract class JK_BaseFragment extends BaseFragment implements View.OnClickListener
{
    private ViewGroup animView;
    private boolean showAnimView;
    private FrameLayout frameLayout;
    private AnimationDrawable animDrawable;
    private View mView;

    //加载布局 返回一个view
    public abstract View loadLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);


    /**
     * Receives the view returned by loadLayout, and runs before loadData is called.
     */
    public abstract void findView(View view);


    //加载数据，在获取到数据后执行hideLoadDataAnim()方法区取消加载动画
    public abstract void loadData();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = loadLayout(inflater, container, savedInstanceState);
        findView(mView);
        // The animation overlay is added only after loadData returns.
        loadData();
        loadDataAnim();
        return mView;
    }

    private void loadDataAnim()
    {
        frameLayout = (FrameLayout) mView.findViewById(R.id.fram_anim);
        if (frameLayout != null)
        {
            animView = (ViewGroup) View.inflate(mContext, R.layout.base_loaddata_anim, null);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The 44 dp top margin leaves the top 44 dp of the frame uncovered by the animation.
            lp.setMargins(0, PixelUtil.dip2px(mContext,44),0,0);
            animView.setLayoutParams(lp);
            frameLayout.addView(animView);
            ImageView iv = (ImageView) animView.findViewById(R.id.iv_refresh_anim);
            // The image's background must be an AnimationDrawable, or this cast throws.
            animDrawable = (AnimationDrawable) iv.getBackground();
            animDrawable.start();
            showAnimView = false;
        }
    }

    /**
     * Does nothing when the layout had no animation frame; otherwise it stops the animation and
     * detaches the overlay, which showLoadDataAnim can re-add.
     */
    public void hideLoadDataAnim()
    {
        if (animDrawable != null)
        {
            animDrawable.stop();
            frameLayout.removeView(animView);
        }
    }

    public void showLoadDataAnim()
    {
        showAnimView = true;
        if (frameLayout != null)
        {
            frameLayout.setVisibility(View.VISIBLE);
            // The overlay is re-added only when hideLoadDataAnim has detached it, so repeated
            // calls do not add it twice.
            if (animView.getParent() == null)
            {
                frameLayout.addView(animView);
            }
            animDrawable.start();
        }
    }

    /**
     * Searches the whole activity rather than this fragment's view; the unchecked cast throws at
     * the caller's assignment if the found view has a different type.
     */
    public <A extends View> A getViewId(int id)
    {
        return (A) getActivity().findViewById(id);
    }

    public <A extends View> A fvb(View root, int id)
    {
        return (A) root.findViewById(id);
    }

    public <A extends View> A getViewIdFromView(View root, int id)
    {
        return (A) root.findViewById(id);
    }


    public void showProgressDialog( String msg)                     {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Custom_Progress);
        View view = View.inflate(getContext() , R.layout.progress_custom , null);
        ImageView imageView = (ImageView)view.findViewById(R.id.spinnerImageView);
        TextView textView = (TextView)view.findViewById(R.id.message);

        textView.setText(msg);

        AnimationDrawable animationDrawable = (AnimationDrawable)imageView.getBackground();
        // An existing dialog is reused; after dismissProgressDialog sets it to null, the next call
        // builds a new one.
        if(dialog ==null){
            dialog = builder.create();
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        animationDrawable.start();
        // Setting the window content after show replaces the layout the AlertDialog installed, so
        // only the spinner and message appear.
        dialog.getWindow().setContentView(view);
    }


    public void dismissProgressDialog(){
        if(dialog!=null && dialog.isShowing()){
            dialog.dismiss();
            dialog= null;
        }
    }


    private AlertDialog dialog;
}
