/*
 * Shows a game-zone screen: on create it hides the game area, requests the zone data, and the
 * success callback fills an image carousel with indicator dots, checks whether the game package is
 * installed, and binds the HTML5 game list. The install flag and download URL are stored in fields
 * that the list adapter receives. The lifecycle methods pause, restart and stop the carousel's
 * auto-scroll loop as the screen is paused, resumed and stopped. The static startGame launches the
 * installed game's activity from any caller.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.LunBoItemInfo;
import com.soldaro.newlottery.serializable.My365GameZoneData;
import com.soldaro.newlottery.serializable.WebGame;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.HomePageImageAdapter;
import com.soldaro.pay.adapter.WebGameAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.auth.AuthGameActivity;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.LunBoViewPager;

import java.util.ArrayList;

public class MyLottery365GameZoneActivity extends BaseActivity{
	
	/**
	 * List of HTML5 games, bound once the zone data arrives.
	 */
	private ListView webGameList;
	private LinearLayout ll_game, ll_desc,ll_nodown;
    private LunBoViewPager imageViewPager;
    /**
     * Whether the game package is installed. It is only updated when the server enables it;
     * otherwise it keeps its last value, false at first.
     */
    private boolean isDownload;
    private Button btn_ht2;
    private HomePageImageAdapter mImageAdapter;
    private LunBoViewPager.ImagesPageAdapter pageAdapter;
    private Activity activity;
    /**
     * Indicator dots, one per carousel image. They exist only when there is more than one image,
     * so setItemSelected skips them when this is null.
     */
    private ArrayList<View> points;
   
    /**
     * The last non-empty Android download URL from the server. It is passed to the game list
     * adapter.
     */
    private String downloadUrl;
    
 
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my365_gamezone_activity);
		setCenterTitle(R.string.game);
		 // initView must run before initData, since the response handler writes into the views it
		 // looks up.
		 initView();
		 initData();
	}

	
	    
	private void initData() {
		getData();
	}

	protected void initView(){
	        imageViewPager =(LunBoViewPager) findViewById(com.telsaren.lottery.R.id.imagePager);
	        ll_desc = (LinearLayout) findViewById(com.telsaren.lottery.R.id.cpb_ll_desc);
	        ll_game = (LinearLayout) findViewById(com.telsaren.lottery.R.id.ll_game);
	        // Kept invisible rather than gone, so the layout keeps its space until setView shows
	        // it after a successful load.
	        ll_game.setVisibility(View.INVISIBLE);
	        setTitleLeftButtonVisibility(true);
	        webGameList = (ListView) findViewById(com.telsaren.lottery.R.id.lv_webgame);
	        webGameList.setVisibility(View.VISIBLE);
	        webGameList.setVerticalScrollBarEnabled(false);
	        activity = this;
	    }

	    @Override
	    public void onClick(View v) {
	    	int id = v.getId();
	    	// Only the title's back button has an action; any other click just shows the "is
	    	// building" toast.
	    	if (id == com.telsaren.lottery.R.id.left_button) {
	    		finish();
	    	} else {
	    		ToastManager.showShortToast(this, R.string.isbuilding);
	    	}
	    }


	    @Override
	    protected void onResume() {
	        super.onResume();
	        if (imageViewPager != null) {
	            // Resumes auto-scroll that onPause paused or onStop stopped.
	            imageViewPager.reStartLoop();
	        }
	    }

	    @Override
	    protected void onPause() {
	        super.onPause();
	        dismissProgressDialog();
	        if (imageViewPager != null && imageViewPager.isLooping()) {
	            imageViewPager.pauseLoop();
	        }
	    }

	    @Override
	    protected void onStop() {
	        // Stops auto-scroll before the superclass call so the carousel does not keep looping
	        // while the screen is hidden.
	        dismissProgressDialog();
	        clean();
	        super.onStop();
	    }

	    private void clean() {
	        if (imageViewPager != null) {
	            if (imageViewPager.isLooping()) {
	                imageViewPager.stopLoop();
	            }
	        }
	    }

	    /**
	     * Binds carousel images and, for two or more images, rebuilds the dot row. For example,
	     * three images give three 8x8 dots, each after the first with a 7px left margin. The image
	     * adapter and pager adapter are created once and reused, and later calls only swap the
	     * data.
	     */
	    private void initLubBoPic(ArrayList<LunBoItemInfo> data) {
	        if (mImageAdapter == null) {
	            mImageAdapter = new HomePageImageAdapter(this, data);
	        }
	        if (data.size() > 1) {
	            ll_desc.removeAllViews();
	            points = new ArrayList<View>();
	            for (int i = 0; i < data.size(); i++) {
	                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
	                lp.weight = 1;
	                ImageView iv = new ImageView(this);
	                if (i != 0) {
	                    lp.setMargins(7, 0, 0, 0);
	                }
	                iv.setLayoutParams(lp);
	                iv.setBackgroundResource(R.drawable.point_bg);
	                points.add(iv);
	                ll_desc.addView(iv);

	            }
	        }
	        mImageAdapter.noCorner();
	        mImageAdapter.setData(data);
	        if (pageAdapter == null) {
	            pageAdapter = imageViewPager.new ImagesPageAdapter(mImageAdapter);
	        }
	        // Old child views are cleared before the adapter is set again, so a reload does not
	        // stack pages.
	        imageViewPager.removeAllViews();
	        imageViewPager.setAdapter(pageAdapter);
	        imageViewPager.startLoop();
	        imageViewPager.setOnScreenChangeListener(new LunBoViewPager.OnScreenChangeListener() {
	            @Override
	            public void onScreenChange(int currentIndex) {
	                setItemSelected(currentIndex);
	            }
	        });
	        // Highlights the first dot, matching the page shown when the loop starts.
	        setItemSelected(0);
	        
	    }

	    /**
	     * Enables exactly the dot at position and disables the rest, so with 3 dots and position
	     * 1, only the middle one is enabled. An out-of-range position disables all of them.
	     */
	    private void setItemSelected(int position) {
	        if (points != null) {
	            for (int i = 0; i < points.size(); i++) {
	                if (i == position) {
	                    points.get(i).setEnabled(true);
	                } else {
	                    points.get(i).setEnabled(false);
	                }
	            }
	        }
	    }

	    
	    /**
	     * Shows the progress dialog and requests the zone data. Both callbacks dismiss the dialog,
	     * and only resultCode 0 with a parsed object updates the UI.
	     */
	    private void getData() {
			TransactionHandler handler = new TransactionHandler() {

				@Override
				public void handleMessage(int requestCode, int transactionCode,
						int resultCode, Object msg) {
					dismissProgressDialog();
					PalLog.i("LHF", "MyLottery365GameZoneActivityJson:" + msg.toString());
					if (resultCode == 0) {
						// 如果获取数据成功,parse Json->Bean
						My365GameZoneData mGameZoneData = BaseJsonParser.parseJsonToBean(msg.toString(), My365GameZoneData.class);
						if(mGameZoneData!=null){
							// setView runs before the adapter is built so that showGameDfw has
							// already refreshed isDownload, which the adapter receives by value.
							setView(mGameZoneData);
							
							// An empty URL leaves the previous downloadUrl in place.
							if(!"".equals(mGameZoneData.getAndUrl()))downloadUrl=mGameZoneData.getAndUrl();
							
							WebGame html5=mGameZoneData.getHtml5();
							webGameList.setAdapter(new WebGameAdapter(MyLottery365GameZoneActivity.this,html5,isDownload,downloadUrl, activity));
							
						}
						
					}
				}

				@Override
				public void handleError(int requestCode, int transactionCode,
						int errorCode, Object msg) {
					dismissProgressDialog();
					// Error toast shows the request code followed by the message text.
					ToastManager.showLongToast(MyLottery365GameZoneActivity.this.getBaseContext(),requestCode + "  " + msg.toString());
				}

			};
			showProgressDialog();
			getService().get365GameZoneData(handler);
	    }

	    protected void setView(My365GameZoneData data) {
	       
	        ll_game.setVisibility(View.VISIBLE);
	        // The install check runs only when the server sends "1"; any other value skips it.
	        if ("1".equals(data.getAndDfw())) {
	            showGameDfw();
	          
	        }
	        // Stops the current loop before initLubBoPic restarts it with new images.
	        clean();
	        ArrayList<LunBoItemInfo> picGroup = data.getPicList();
	        if (picGroup != null) {
	            initLubBoPic(picGroup);
	        }
	       
	    }

		private void showGameDfw() {
			if(judgeInstallPackage(AuthGameActivity. gamePackage)){
	        	isDownload = true;        	
	        } else{
	        	isDownload = false;
	        }
		}
	    
	    /**
	     * Returns true when the package manager knows the package. A NameNotFoundException is
	     * logged and yields false. Flag 1 is PackageManager.GET_ACTIVITIES.
	     */
	    private boolean judgeInstallPackage(String packetName) {
			PackageInfo packageInfo;
			boolean flag = false;
			try {
				packageInfo = this.getPackageManager().getPackageInfo(packetName, 1);
				if (packageInfo != null) {
					flag = true;
					PalLog.d(TAG, "cunzai _____________________");
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				PalLog.d(TAG, "NameNotFoundException _____________________");
			}
			
			return flag;
		}
	    private String TAG = "MyLottery365GameZoneActivity";
	    /**
	     * Launches the game activity, named as the game package plus "." plus the activity name,
	     * in a new task, then finishes the caller. If no such activity exists, a long toast says
	     * the app is not installed and the caller stays open. Other exceptions are only printed.
	     */
	    public static void startGame(Activity activity){
	    	
	    	try{
	        ComponentName componentName =new ComponentName(AuthGameActivity. gamePackage, AuthGameActivity.gamePackage+"."+AuthGameActivity.gameActivity);
	        Intent intent = new Intent();
	        intent.setComponent(componentName);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        activity.startActivity(intent);
	        activity.finish();
	    	}catch(ActivityNotFoundException anfe){
	    		Toast.makeText(activity, "目标手机没有安装对应的apk软件", Toast.LENGTH_LONG).show();
	    		PalLog.e("TAG", "Activity Not found!!!!!");
	    	}catch(Exception e){
	    		 e.printStackTrace();
	    	 }

	    }

}
