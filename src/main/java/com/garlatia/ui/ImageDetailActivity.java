/*
 * A full-screen swipe viewer over Images.currentImages that lets the user tick images into the
 * shared Images.finalSelectImgs list. onCreate sizes a LocalImageLoader from the screen, builds
 * the pager adapter, jumps to the page given by EXTRA_IMAGE and only then registers the listeners.
 * Each page change refreshes the "current/total" label and syncs the checkbox with the shared
 * selection. Checkbox clicks add or remove the current path under the cap MAX_SELECTED_NUM -
 * selectedNum. The finish button returns RESULT_OK only when something is picked, and a click on
 * any other id toggles low-profile mode along with the title and bottom bars.
 */
package com.garlatia.ui;

import android.app.ActionBar;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.telsaren.newlottery.tools.ToastManager;
import com.garlatia.provider.Images;
import com.garlatia.util.ImageCache;
import com.garlatia.util.LocalImageLoader;
import com.garlatia.util.Utils;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity holds a ViewPager that will allow the user to horizontally swipe between different images.
 */
public class ImageDetailActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Int extra holding the index of the image to open, counted in Images.currentImages; when it
     * is absent (-1) the pager stays on its first page.
     */
    public static final String EXTRA_IMAGE = "extra_image";
    private static final String IMAGE_CACHE_DIR = "images";
    private LocalImageLoader mImageFetcher;
    private ImagePagerAdapter mAdapter;
    private ViewPager mPager;
	private CheckBox mSelectedBox;
	private Button mFinishBtn;
	private TextView mBackText;
	private View mBottomView;
	private View mTitleView;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        // The decode size is half the larger screen side, e.g. 1920x1080 gives 960.
        int imageThumbSize = height > width ? height/2 : width/2;
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(this, IMAGE_CACHE_DIR);
        cacheParams.setMemCacheSizePercent(0.25f); 
        mImageFetcher = new LocalImageLoader(this, imageThumbSize);                
        FragmentManager fm = getSupportFragmentManager();
        mImageFetcher.addImageCache(fm, cacheParams);                
        mImageFetcher.setImageFadeIn(false);
        // This must run before mPager is used just below, since mPager is only assigned in
        // initView.
        initView();
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager(), Images.currentImages);
        mPager.setAdapter(mAdapter);
        mPager.setPageMargin((int) getResources().getDimension(R.dimen.horizontal_page_margin));
        mPager.setOffscreenPageLimit(2);
        // Set up activity to go full screen
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Enable some additional newer visibility and ActionBar features to create a more
        // immersive photo viewing experience
        if (Utils.hasHoneycomb()) {
            final ActionBar actionBar = getActionBar();
            // Hide title text and set home as up
            if(actionBar != null){
	            actionBar.setDisplayShowTitleEnabled(false);
	            actionBar.setDisplayHomeAsUpEnabled(true);
            }
                        
            // Hide and show the ActionBar as the visibility changes
            mPager.setOnSystemUiVisibilityChangeListener(
                    new View.OnSystemUiVisibilityChangeListener() {
                        @Override
                        public void onSystemUiVisibilityChange(int vis) {
                            if(actionBar != null){
	                        	// onClick's default branch sets or clears this flag, so the action
	                        	// bar follows the same toggle as the title and bottom views.
	                        	if ((vis & View.SYSTEM_UI_FLAG_LOW_PROFILE) != 0) {
	                                actionBar.hide();
	                            } else {
	                                actionBar.show();
	                            }
                            }
                        }
                    });

            // Hide ActionBar
            if(actionBar != null)actionBar.hide();
        }

        // Set the current item based on the extra passed in to this activity
        int extraCurrentItem = getIntent().getIntExtra(EXTRA_IMAGE, -1);
        // The page label is 1-based. With a leading drawable entry, extra 3 in an 11-item list
        // gives "3/10" and pager index 2. Without it, extra 2 gives "3/11" and also pager index 2.
        if (extraCurrentItem != -1) {
        	if(Images.currentImages.get(0) != null && Images.currentImages.get(0).startsWith("drawable://")){
	        	//设置当前的页码，首项不计入
	        	setBackText(extraCurrentItem, Images.currentImages.size() - 1);
	        }else{
	        	setBackText(++extraCurrentItem, Images.currentImages.size());
	        }
        	--extraCurrentItem;
        	mPager.setCurrentItem(extraCurrentItem);
        	// The page listener is only registered later in initListener, so the checkbox for the
        	// first shown page is synced by hand here.
        	setSelectedBox(extraCurrentItem);
        }
        //添加事件
        initListener();
        //设置完成
        setFinishText();
    }
    
    /**
	 * 初始控件
	 */
	private void initView(){
		mTitleView = findViewById(com.telsaren.lottery.R.id.rl_title);
		mBottomView = findViewById(com.telsaren.lottery.R.id.rl_bottom);
        mPager = (ViewPager) findViewById(com.telsaren.lottery.R.id.pager);
        mBackText = (TextView) findViewById(com.telsaren.lottery.R.id.back_text);
        mFinishBtn = (Button) findViewById(com.telsaren.lottery.R.id.finish_button);
        mSelectedBox = (CheckBox) findViewById(com.telsaren.lottery.R.id.cb_selected);
	}

	/**
	 * 初始监听事件
	 */
	private void initListener() {
		mBackText.setOnClickListener(this);
		mFinishBtn.setOnClickListener(this);
		mSelectedBox.setOnClickListener(this);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Positions are 0-based, hence +1, and getCount already excludes the stripped
				// drawable entry.
				setBackText(position+1, mAdapter.getCount());
				setSelectedBox(position);
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			@Override
			public void onPageScrollStateChanged(int state) {}
		});
	}
	
		@Override
	  public void onResume() {
	      super.onResume();
	      // This undoes the early-exit flag set in onPause, so loads run again after returning.
	      mImageFetcher.setExitTasksEarly(false);
	    }

	    @Override
	    protected void onPause() {
	      super.onPause();
	      // Pending loads are told to stop early and the cache is flushed while the activity is in
	      // the background; onResume clears the flag.
	      mImageFetcher.setExitTasksEarly(true);
	      mImageFetcher.flushCache();
	    }

	    @Override
	    protected void onDestroy() {
	      super.onDestroy();
	      // The cache stays open across pause/resume and is closed only here.
	      mImageFetcher.closeCache();
	    }

	    public LocalImageLoader getImageFetcher() {
	        return mImageFetcher;
	    }
	    
	    /**
	     * The main adapter that backs the ViewPager. A subclass of FragmentStatePagerAdapter as there
	     * could be a large number of items in the ViewPager and we don't want to retain them all in
	     * memory at once but create/destroy them on the fly.
	     */
	    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
	        /**
	         * This is the adapter's own list, so removing the drawable entry leaves
	         * Images.currentImages untouched.
	         */
	        private List<String> mImages = new ArrayList<String>();

	        public ImagePagerAdapter(FragmentManager fm, List<String> paths) {
	            super(fm);
	            mImages.addAll(paths);
	            if(mImages.get(0) != null && mImages.get(0).startsWith("drawable://")){
		        	mImages.remove(0);
		        }
	        }

	        @Override
	        public int getCount() {
	            return mImages.size();
	        }
	        
	        /**
	         * Takes an adapter position, i.e. an index after any drawable entry has been removed.
	         */
	        public String getListItem(int position){
	        	return mImages.get(position);
	        }

	        @Override
	        public Fragment getItem(int position) {
	            // A new fragment is built per position; FragmentStatePagerAdapter may destroy
	            // pages off screen and call this again later.
	            return ImageDetailFragment.newInstance(mImages.get(position));
	        }
	        
	    }

		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case com.telsaren.lottery.R.id.back_text:
				finish();
				break;
			case com.telsaren.lottery.R.id.finish_button:
				// With nothing selected the button does nothing and the activity stays open.
				if(Images.finalSelectImgs.size() > 0){
					setResult(RESULT_OK);
					finish();
				}
				break;
			case com.telsaren.lottery.R.id.cb_selected:
				boolean checked = mSelectedBox.isChecked();
				Log.d("TAG", "checked:"+checked);
				if(checked){
					// With selectedNum 2 the limit is 4, so ticking a fifth image shows the toast
					// and unticks the box without adding anything.
					if(Images.finalSelectImgs.size() < Images.MAX_SELECTED_NUM - Images.selectedNum){
						Images.finalSelectImgs.add(mAdapter.getListItem((mPager.getCurrentItem())));
					}else{
						ToastManager.showShortToast(this, "选择图片数量已达上限");
						mSelectedBox.setChecked(false);
					}
				}else{
					// Removal is by value, so the path for the current page is taken out of the
					// shared list.
					Images.finalSelectImgs.remove(mAdapter.getListItem((mPager.getCurrentItem())));
				}
				// Runs after both adding and removing, so the counter matches the list.
				setFinishText();
				break;
				default:
					// The low-profile flag on the pager serves as the toggle state: when it is
					// set, the UI is shown again; when it is clear, it is set and the bars are
					// hidden.
					int vis = mPager.getSystemUiVisibility();
					boolean lowprofile = (vis & View.SYSTEM_UI_FLAG_LOW_PROFILE )!= 0;
					if(lowprofile){
						mPager.setSystemUiVisibility(View.VISIBLE);
						showTitleAndBottom();
					}else{
						mPager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
						hideTitleAndBottom();
					}
					break;
			}
			
		}
		/**
		 * 设置完成按钮的显示文字
		 */
		private void setFinishText() {
			// For example, 2 picks with selectedNum 2 reads "完成(2/4)".
			mFinishBtn.setText("完成(" + Images.finalSelectImgs.size() + "/" + (Images.MAX_SELECTED_NUM - Images.selectedNum) + ")");
		}
		/**
		 * 设置当前显示的页码
		 * @param current
		 * @param count
		 */
		private void setBackText(int current, int count){
			mBackText.setText(current + "/" + count);
		}
		
		private void setSelectedBox(int position){
			// The box reflects membership in the shared selection, so a path ticked earlier stays
			// ticked when its page comes back.
			mSelectedBox.setChecked(contains(position));
		}
		private boolean contains(int position){
			return Images.finalSelectImgs.contains(mAdapter.getListItem(position));
		}
		
		private void hideTitleAndBottom(){
			mTitleView.setVisibility(View.GONE);
			mBottomView.setVisibility(View.GONE);
		}
		
		private void showTitleAndBottom(){
			mTitleView.setVisibility(View.VISIBLE);
			mBottomView.setVisibility(View.VISIBLE);
		}
		
		/**
		 * Looks up the platform dimen by name; if the lookup yields id 0, getDimensionPixelSize
		 * throws Resources.NotFoundException.
		 */
		public static int getStatusBarHeight(Resources res) {
			int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
			int result = res.getDimensionPixelSize(resourceId);
	        Log.v("TAG", "Status height:" + result);
	        return result;
		}
		
		/**
		 * Same lookup as getStatusBarHeight, using the navigation bar dimen.
		 */
		public static int getNavigationBarHeight(Resources res) {
			int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
			int result = res.getDimensionPixelSize(resourceId);
	        Log.v("TAG", "Navi height:" + result);
	        return result;
		}
}
