/*
 * Lets the user pick lottery types from two grids to add as shortcuts, then saves the picks to
 * preferences and closes after an exit animation. Both adapters share one map of item views keyed
 * by a global index, where the second grid's indices start after the first grid's count.
 * Selection, checkmarks and the exit animation all use that global index. A tap goes from onClick
 * into saveDataListChange or deleteIndex, which edit the ordered selection, and then
 * clearPreFocusDuigou hides the checkmark of any dropped item. Picks are capped by numToAdd, which
 * getNumtoKuaijie derives from the saved list, and finish saves only when the bottom button has
 * set toSaveDatas.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.telsaren.newlottery.util.Constants;
import com.telsaren.newlottery.util.ImageUtil;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.telsaren.newlottery.util.SoundManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class KuaijiecaizhongActivity extends Activity implements
		View.OnClickListener {
	/**
	 * Result code passed to setResult on every close, whether or not anything was saved.
	 */
	public static final int ACTION_KUAIJIECAIZHONG = 8;
	public static final String CAIZHONG_TAG = "CAIZHONG_TAG";
	/**
	 * Stagger between item animations in milliseconds; each item's delay is its global index times
	 * this value.
	 */
	private static int ANIM_DELAY_TIME = 66;
	/**
	 * Maps each global index (adapter offset plus position) to its inflated item view; getView
	 * reuses these views, and finish animates them and reads their tags.
	 */
	private HashMap<Integer, View> animHashMap = new HashMap<Integer, View>();
	private GridView gridCaizhongqu;
	private GridView gridTesequ;
	private AppsAdapter adapterCaizhongqu;
	private AppsAdapter adapterTesequ;
	private SoundManager sm;
	/**
	 * Scratch field that is reassigned for every item animation.
	 */
	Animation anim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 将实体音量键和系统声音关联上
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sm = SoundManager.getInstance(this, 2);

		// 不显示标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_kuaijiecaizhong);
		doDonghua();
		initView();
		// Sets saveData and the pick limit; onClick calls saveData.contains without a null check.
		getNumtoKuaijie();

	}

	/**
	 * 初始化view
	 */
	private void initView() {
		ArrayList<KuaiJieCaiZhongInfo> listTesequu = new ArrayList<KuaiJieCaiZhongInfo>();
		listTesequu.add(new KuaiJieCaiZhongInfo("lhj"));
		listTesequu.add(new KuaiJieCaiZhongInfo("zb"));
		listTesequu.add(new KuaiJieCaiZhongInfo("lts"));
		listTesequu.add(new KuaiJieCaiZhongInfo("jc_dzzj"));
		ArrayList<KuaiJieCaiZhongInfo> listCaizhongqu = new ArrayList<KuaiJieCaiZhongInfo>();
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("jsk3"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("ahk3"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("gdel11to5"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("el11to5"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("sdel11to5"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("jxssc"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("ssc"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("ssq"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("jczq"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("jczq_dg"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("jclq"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("jclq_dg"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("dczq"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("dlt"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("sfzc14"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("sfzc9"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("welfare3d"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("seven"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("sevenstar"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("pl3"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("pl5"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("ahel11to5"));
		listCaizhongqu.add(new KuaiJieCaiZhongInfo("hbel11to5"));

		adapterTesequ = new AppsAdapter(listTesequu);
		adapterCaizhongqu = new AppsAdapter(listCaizhongqu);
		// The second grid's global indices start after the first grid's 4 items, so its positions
		// 0 to 22 become 4 to 26, and the entry stagger continues after the first grid.
		adapterCaizhongqu.setAnimStartOff(adapterTesequ.getCount());
		gridTesequ = ((GridView) findViewById(R.id.gv_tesequ));
		gridTesequ.setAdapter(adapterTesequ);

		gridCaizhongqu = ((GridView) findViewById(R.id.gv_caizhongqu));
		gridCaizhongqu.setAdapter(adapterCaizhongqu);

		ivButtonBottom = (ImageView) findViewById(R.id.iv_button_bottom);
		ivButtonBottom.setOnClickListener(this);
		// Nothing is picked at startup, so this shows the cancel image.
		setStatusButtonBottom();
	}

	private ImageView ivButtonBottom;

	/**
	 * 设置取消按钮背景图片
	 */
	private void setStatusButtonBottom() {
		// 为0显示取消
		if (saveDataIndexList.size() == 0) {
			ivButtonBottom
					.setImageResource(R.drawable.img_kuijiecaizhong_quxiao);
		} else {
			ivButtonBottom
					.setImageResource(R.drawable.img_kuijiecaizhong_queding);
		}
		ivButtonBottom.invalidate();
	}

	@Override
	public void onClick(View view) {
		// Once finish has started, taps are ignored so the selection can't change while the
		// closing thread reads it.
		if (exiting) {
			return;
		}
		if (view.getId() == R.id.iv_button_bottom) {
			doButtonBottom();
			// Blocks a second press; finish also returns early when exiting is set.
			view.setClickable(false);
		} else {
			playSound(R.raw.kjcz_click);
			ViewHolder holder = (ViewHolder) view.getTag();
			// Both tags are set in setItemData: the checkmark holds the global index and the logo
			// holds the lottery type string.
			int postion = (Integer) holder.ivCaipiaoDuigou.getTag();
			String lotteryType = (String) holder.ivCaipiaoLogo.getTag();
			// Types that are already saved can't be picked again.
			if (saveData.contains(lotteryType)) {
				Toast.makeText(this, "已存在该彩种的快捷方式！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Tapping a picked item unpicks it; setting deletePosition makes clearPreFocusDuigou
			// hide that item's checkmark.
			if (saveDataIndexList.contains(postion)) {
				deletePosition = postion;
				currentPosition = postion;
				clearPreFocusDuigou();
				deleteIndex();
			} else {
				// No new picks are allowed once 5 or more shortcuts are saved.
				if (numToAdd <= 0) {
					return;
				}
				currentPosition = postion;
				// This may drop the oldest pick and set deletePosition, so clearPreFocusDuigou
				// must run after it and before the new checkmark is shown.
				saveDataListChange();
				clearPreFocusDuigou();
				holder.ivCaipiaoDuigou.setVisibility(View.VISIBLE);
			}
			setStatusButtonBottom();
		}
	};

	/**
	 * Global index of the item tapped last; saveDataListChange adds it and deleteIndex removes it.
	 */
	private int currentPosition = -1;
	/**
	 * Only the bottom button sets this; a back press reaches finish with it false, so nothing is
	 * saved.
	 */
	private boolean toSaveDatas = false;
	private boolean exiting = false;
	private int numToAdd = 0;
	/**
	 * Picked global indices, oldest first; saveDataListChange keeps the size at or below numToAdd.
	 */
	ArrayList<Integer> saveDataIndexList = new ArrayList<Integer>();

	/**
	 * Global index whose checkmark still has to be hidden, or -1 if there is none.
	 */
	private int deletePosition = -1;

	private void clearPreFocusDuigou() {
		if (deletePosition != -1) {
			ViewHolder holder = (ViewHolder) animHashMap.get(deletePosition)
					.getTag();
			View viewDuigou = holder.ivCaipiaoDuigou;
			viewDuigou.setVisibility(View.INVISIBLE);
			viewDuigou.invalidate();
			// 已清除，避免之后再次隐藏重新选中的项
			deletePosition = -1;
		}
	}

	private void doButtonBottom() {
		toSaveDatas = true;
		finish();
	}

	/**
	 * Highlights the logo while it is pressed and restores it on up or cancel; returning false
	 * lets the click still reach onClick.
	 */
	public View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {

			if (view.getId() != R.id.iv_button_bottom) {

				ViewHolder holder = (ViewHolder) view.getTag();
				switch (event.getAction()) {
				case android.view.MotionEvent.ACTION_DOWN:
					Constants.changeLight(holder.ivCaipiaoLogo, true);
					break;
				case android.view.MotionEvent.ACTION_UP:
					Constants.changeLight(holder.ivCaipiaoLogo, false);
					break;
				case android.view.MotionEvent.ACTION_CANCEL:
					Constants.changeLight(holder.ivCaipiaoLogo, false);
					break;
				}
			} else {
				// Views with the bottom button's id are highlighted themselves, so they must be
				// ImageViews.
				switch (event.getAction()) {
				case android.view.MotionEvent.ACTION_DOWN:
					Constants.changeLight((ImageView) view, true);
					break;
				case android.view.MotionEvent.ACTION_UP:
					Constants.changeLight((ImageView) view, false);
					break;
				case android.view.MotionEvent.ACTION_CANCEL:
					Constants.changeLight((ImageView) view, false);
					break;
				}
			}
			return false;
		}
	};

	public class AppsAdapter extends BaseAdapter {

		private int animStartOff = 0;
		private ArrayList<KuaiJieCaiZhongInfo> list;
		/**
		 * Bitmaps keyed by drawable id, held softly so the garbage collector can reclaim them;
		 * setItemData reloads any that were cleared.
		 */
		private HashMap<Integer, SoftReference<Bitmap>> mImageCache;

		public AppsAdapter(ArrayList<KuaiJieCaiZhongInfo> caizhongListInfo) {
			this.list = caizhongListInfo;
			mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
		}

		public void setAnimStartOff(int animStartOff) {
			this.animStartOff = animStartOff;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			boolean isNewView = false;
			// The passed convertView is ignored; looking up the view by global index gives each
			// item one permanent view, so its checkmark state and entry animation stay with that
			// item.
			if (animHashMap.get(animStartOff + position) == null) {
				isNewView = true;
				ViewHolder holder = new ViewHolder();
				convertView = LayoutInflater.from(KuaijiecaizhongActivity.this)
						.inflate(R.layout.item_kuaijiecaizhong_0, null);
				holder.ivCaipiaoLogo = (ImageView) convertView
						.findViewById(R.id.iv_caipiao_logo);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				holder.ivCaipiaoDuigou = (ImageView) convertView
						.findViewById(R.id.iv_caipiao_duigou);
				holder.ivCaipiaoHasAdd = (ImageView) convertView
						.findViewById(R.id.iv_caipiao_has_add);
				convertView.setOnTouchListener(KuaijiecaizhongActivity.this.onTouchListener);
				convertView
						.setOnClickListener(KuaijiecaizhongActivity.this);
				convertView.setTag(holder);
			} else {
				convertView = animHashMap.get(animStartOff + position);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();
			setItemData(position, holder);

			// 显示动画
			if (isNewView) {
				anim = AnimationUtils.loadAnimation(
						KuaijiecaizhongActivity.this, R.anim.in_translate_top);
				anim.setStartOffset((animStartOff + position)
						* ANIM_DELAY_TIME);
				convertView.startAnimation(anim);
			}
			animHashMap.put((animStartOff + position), convertView);
			return convertView;
		}

		private void setItemData(int position, ViewHolder holder) {
			KuaiJieCaiZhongInfo caizhongInfo = list.get(position);
			int id = caizhongInfo.getImgRes();
			// Loads the bitmap when its id is missing or when its soft reference has been cleared.
			if ((!mImageCache.containsKey(id))
					|| mImageCache.get(id).get() == null) {
				mImageCache.put(
						id,
						new SoftReference<Bitmap>(ImageUtil.res2bitmap(
								KuaijiecaizhongActivity.this.getBaseContext(),
								id)));
			}
			holder.ivCaipiaoLogo.setImageBitmap(mImageCache.get(id).get());
			holder.tv_name.setText(caizhongInfo.getNameResId());
			// onClick and the closing thread read these tags back to find the item's type and
			// index.
			holder.ivCaipiaoLogo.setTag(caizhongInfo.getLotteryTypeStr());

			// Shows a badge on types that are already saved.
			if (saveData != null
					&& saveData.contains(caizhongInfo.getLotteryTypeStr())) {
				holder.ivCaipiaoHasAdd.setVisibility(View.VISIBLE);
			} else {
				holder.ivCaipiaoHasAdd.setVisibility(View.GONE);
			}
			holder.ivCaipiaoDuigou.setTag(animStartOff + position);
			// A rebound view takes its checkmark state from the selection list.
			if (saveDataIndexList.contains(animStartOff + position)) {
				holder.ivCaipiaoDuigou.setVisibility(View.VISIBLE);
			} else {
				holder.ivCaipiaoDuigou.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public final int getCount() {
			return list.size();
		}

		@Override
		public final Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public final long getItemId(int position) {
			return position;
		}
	}

	class ViewHolder {
		ImageView ivCaipiaoLogo;
		ImageView ivCaipiaoHasAdd;
		TextView tv_name;
		ImageView ivCaipiaoDuigou;
	}

	private void doDonghua() {
		// Plays the entry sound when the screen opens.
		playSound(R.raw.kjcz_up);
	}

	/**
	 * 播放声音
	 */
	public void playSound(int tag) {
		// Maps each raw resource id to the slot number passed to SoundManager; any other id plays
		// nothing.
		switch (tag) {
		// 进入
		case R.raw.kjcz_up:
			sm.playSound(getApplicationContext(), 3, 0);
			break;
		// 退出
		case R.raw.kjcz_down:
			sm.playSound(getApplicationContext(), 2, 0);
			break;
		// 点击彩种
		case R.raw.kjcz_click:
			sm.playSound(getApplicationContext(), 1, 0);
			break;

		default:
			break;
		}
	}

	@Override
	public void finish() {
		// Guards against a second run, for example a back press after the bottom button.
		if (exiting) {
			return;
		}
		exiting = true;
		playSound(R.raw.kjcz_down);
		int totalNumOfAdd = adapterTesequ.getCount()
				+ adapterCaizhongqu.getCount();
		// Animates in reverse order: the last item starts at 0 ms and item 0 starts at (total − 1)
		// × 66 ms, which is 1716 ms with 27 items. setFillAfter keeps each view in its end state.
		for (int i = totalNumOfAdd - 1; i >= 0; i--) {
			anim = AnimationUtils.loadAnimation(this,
					R.anim.out_translate_top);
			anim.setStartOffset((totalNumOfAdd - i - 1) * ANIM_DELAY_TIME);
			anim.setFillAfter(true);
			// Indices with no bound view are skipped.
			if (animHashMap.get(i) != null) {
				animHashMap.get(i).startAnimation(anim);
			}

		}

		// Waits 1600 ms on a background thread so the exit animations can run before the screen
		// closes.
		new Thread() {
			@Override
			public void run() {
				Thread.yield();
				try {
					Thread.sleep(1600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent outData = new Intent();
				// Saves only after the bottom button and only when something is picked. Picks are
				// appended after the entries already saved, so 3 saved plus 2 picks gives 5.
				if (saveDataIndexList.size() != 0 && toSaveDatas) {
					for (int j = 0; j < saveDataIndexList.size(); j++) {
						int index = saveDataIndexList.get(j);
						View view = animHashMap.get(index);
						ViewHolder holder = (ViewHolder) view.getTag();
						String currentCZ = (String) holder.ivCaipiaoLogo
								.getTag();
						saveData.add(currentCZ);
					}
					PreferencesSaver.putStrList(KuaijiecaizhongActivity.this,
							"kuaijie_feature", saveData);
				}
				setResult(ACTION_KUAIJIECAIZHONG, outData);
				// Calls the superclass finish, because the overridden finish now returns early
				// with exiting set.
				KuaijiecaizhongActivity.super.finish();
			}
		}.start();
	}

	ArrayList<String> saveData;

	private void getNumtoKuaijie() {
		
		saveData = PreferencesSaver.getStrList(this, "kuaijie_feature");
		// Caps the total at 5 shortcuts. For example, 3 saved allows 2 picks, while 5 or more
		// gives a value of 0 or less, which blocks new picks in onClick.
		numToAdd = 5 - saveData.size();
	}

	private void saveDataListChange() {

		// When the list is full, drops the oldest pick and records it so its checkmark gets
		// hidden. For example, with numToAdd 2 and [3, 7], tapping 10 sets deletePosition to 3 and
		// gives [7, 10].
		if (saveDataIndexList.size() == numToAdd) {
			deletePosition = saveDataIndexList.get(0);
			ArrayList<Integer> tem = new ArrayList<Integer>();
			tem.addAll(saveDataIndexList);
			saveDataIndexList.clear();
			for (int j = 1; j < numToAdd; j++) {
				saveDataIndexList.add(tem.get(j));
			}
			saveDataIndexList.add(currentPosition);
		} else {
			saveDataIndexList.add(currentPosition);
		}
	}

	/**
	 * Rebuilds the list without currentPosition and keeps the order of the rest; the != compares
	 * the unboxed int values.
	 */
	private void deleteIndex() {
		ArrayList<Integer> tem = new ArrayList<Integer>();
		tem.addAll(saveDataIndexList);
		saveDataIndexList.clear();
		for (int j = 0; j < tem.size(); j++) {
			if (tem.get(j) != currentPosition) {
				saveDataIndexList.add(tem.get(j));
			}
		}

	}
}
