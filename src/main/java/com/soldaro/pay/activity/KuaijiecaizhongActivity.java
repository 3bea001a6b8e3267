/*
 * Lets the user pick lottery types as shortcuts from two grids and, when leaving through the
 * bottom button, adds the picks to the list saved in preferences. The second adapter's positions
 * are shifted by the first adapter's count, so both grids share one index space. That index keys
 * animHashMap, tags the check-mark views and fills saveDataIndexList. onClick toggles picks,
 * capped by numToAdd from getNumtoKuaijie, and finish animates the items out, then saves and ends
 * the activity on a background thread.
 */
package com.soldaro.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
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
import com.soldaro.newlottery.serializable.KuaiJieCaiZhongInfo;
import com.soldaro.newlottery.util.Constants;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.newlottery.util.SoundManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class KuaijiecaizhongActivity extends Activity implements OnClickListener {
	public static final String CAIZHONG_TAG = "CAIZHONG_TAG";
	private GridView gv0;
	private GridView gv1;
	private ImageView ivButtonBottom;
	/**
	 * Item views keyed by shared index (first grid 0 to 3, second grid 4 to 27); getView reuses
	 * them, and finish, clearPreFocusDuigou and the save loop look views up here.
	 */
	private HashMap<Integer, View> animHashMap = new HashMap<Integer, View>();
	private static final int ANIM_DELAY_TIME = 66;
	Animation anim;
	public static final int ACTION_KUAIJIECAIZHONG = 8;
	private AppsAdapter adapterCaizhongqu;
	private AppsAdapter adapterTesequ;
	/**
	 * Lottery type strings already saved under "kuaijie_feature"; null until getNumtoKuaijie runs,
	 * and extended with the new picks just before being stored again.
	 */
	ArrayList<String> saveData;

	/**
	 * Highlights an item's logo, or the pressed view itself when it is the bottom button, on press
	 * and clears it on release or cancel.
	 */
	public OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (v.getId() != R.id.iv_button_bottom) {
				final ViewHolder holder = (ViewHolder) v.getTag();
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Constants.changeLight(holder.ivCaipiaoLogo, true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Constants.changeLight(holder.ivCaipiaoLogo, false);
					break;
				}
			} else {
				ImageView iv = (ImageView) v;
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Constants.changeLight(iv, true);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					Constants.changeLight(iv, false);
					break;
				}
			}
			// Returning false leaves the event unconsumed, so the click listener still fires.
			return false;
		}
	};
	private SoundManager sm;
	private int currentPosition = -1;
	private boolean toSaveDatas = false;
	private boolean exiting = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC); // 打开聲音控制開關
		sm = SoundManager.getInstance(this, 2);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(com.soldaro.pay.R.layout.layout_kuaijiecaizhong);
		doDonghua();
		initView();
		// Runs after initView, so saveData is still null while the adapters are attached;
		// setItemData checks for that.
		getNumtoKuaijie();
	}

	/**
	 * Free shortcut slots, 5 minus the saved count, e.g. 3 saved gives 2; zero or less blocks all
	 * additions.
	 */
	private int numToAdd = 0;
	private void initView() {
		ArrayList<KuaiJieCaiZhongInfo> daixuanze = new ArrayList<KuaiJieCaiZhongInfo>();
		daixuanze.add(new KuaiJieCaiZhongInfo("lhj"));
		daixuanze.add(new KuaiJieCaiZhongInfo("zb"));
		daixuanze.add(new KuaiJieCaiZhongInfo("lts"));
		daixuanze.add(new KuaiJieCaiZhongInfo("jc_dzzj"));
		ArrayList<KuaiJieCaiZhongInfo> tese = new ArrayList<KuaiJieCaiZhongInfo>();
		tese.add(new KuaiJieCaiZhongInfo("jsk3"));
		tese.add(new KuaiJieCaiZhongInfo("ahk3"));
		tese.add(new KuaiJieCaiZhongInfo("gdel11to5"));
		tese.add(new KuaiJieCaiZhongInfo("el11to5"));
		tese.add(new KuaiJieCaiZhongInfo("sdel11to5"));
		tese.add(new KuaiJieCaiZhongInfo("jxssc"));
		tese.add(new KuaiJieCaiZhongInfo("ssc"));
		tese.add(new KuaiJieCaiZhongInfo("ssq"));
		tese.add(new KuaiJieCaiZhongInfo("jczq"));
		tese.add(new KuaiJieCaiZhongInfo("jczq_dg"));
		tese.add(new KuaiJieCaiZhongInfo("jclq"));
		tese.add(new KuaiJieCaiZhongInfo("jclq_dg"));
		tese.add(new KuaiJieCaiZhongInfo("dczq"));
		tese.add(new KuaiJieCaiZhongInfo("dlt"));
		tese.add(new KuaiJieCaiZhongInfo("sfzc14"));
		tese.add(new KuaiJieCaiZhongInfo("sfzc9"));
		tese.add(new KuaiJieCaiZhongInfo("welfare3d"));
		tese.add(new KuaiJieCaiZhongInfo("seven"));
		tese.add(new KuaiJieCaiZhongInfo("sevenstar"));
		tese.add(new KuaiJieCaiZhongInfo("pl3"));
		tese.add(new KuaiJieCaiZhongInfo("pl5"));
		tese.add(new KuaiJieCaiZhongInfo("ahel11to5"));
		tese.add(new KuaiJieCaiZhongInfo("hbel11to5"));
		adapterTesequ = new AppsAdapter(daixuanze);
		adapterCaizhongqu = new AppsAdapter(tese);
		// With the first grid's 4 items, the second grid's first item gets index 4 and its entry
		// animation starts after the first grid's.
		adapterCaizhongqu.setAnimStartOff(adapterTesequ.getCount());
		gv0 = (GridView) findViewById(R.id.gv_tesequ);
		gv0.setAdapter(adapterTesequ);
		gv1 = (GridView) findViewById(R.id.gv_caizhongqu);
		gv1.setAdapter(adapterCaizhongqu);
		ivButtonBottom = (ImageView) findViewById(R.id.iv_button_bottom);
		ivButtonBottom.setOnClickListener(this);
		setStatusButtonBottom();
	}

	private void setStatusButtonBottom() {
		// With no pick the bottom button shows the quxiao image, otherwise the queding image.
		if (saveDataIndexList.size() == 0) {
			ivButtonBottom.setImageResource(com.soldaro.pay.R.drawable.img_kuijiecaizhong_quxiao);
		} else {
			ivButtonBottom.setImageResource(com.soldaro.pay.R.drawable.img_kuijiecaizhong_queding);
		}
		ivButtonBottom.invalidate();
	}

	@Override
	public void onClick(View v) {
		if (exiting) {
			return;
		}
		if (v.getId() != R.id.iv_button_bottom) {
			playSound(com.soldaro.pay.R.raw.kjcz_click);
			ViewHolder vh1 = (ViewHolder) v.getTag();
			// The check-mark tag holds the shared index and the logo tag the lottery type, both
			// set in setItemData.
			int position = (Integer) vh1.ivCaipiaoDuigou.getTag();
			String lotterytype = (String) vh1.ivCaipiaoLogo.getTag();
			// A type already saved can't be picked again.
			if (saveData.contains(lotterytype)) {
				Toast.makeText(this, "已存在该彩种的快捷方式！", Toast.LENGTH_SHORT).show();
				return;
			}
			// Tapping a picked item unpicks it: deletePosition points at it so clearPreFocusDuigou
			// hides its check mark, then deleteIndex drops it.
			if (saveDataIndexList.contains(position)) {
				deletePosition = position;
				currentPosition = position;
				clearPreFocusDuigou();
				deleteIndex();
			} else {
				// Adding does nothing when no slots remain, e.g. five types already saved.
				if (numToAdd <= 0) {
					return;
				}
				currentPosition = position;
				// When the list is full this evicts the oldest pick and sets deletePosition to it,
				// so clearPreFocusDuigou hides that check mark before the new one shows.
				saveDataListChange();
				clearPreFocusDuigou();
				vh1.ivCaipiaoDuigou.setVisibility(View.VISIBLE);
			}
			setStatusButtonBottom();
		} else {
			doButtonBottom();
			// Made unclickable so this button triggers finish only once.
			v.setClickable(false);
		}
	}
	
	/**
	 * Hides the check mark at deletePosition and resets it to -1; does nothing when it is already
	 * -1.
	 */
	private void clearPreFocusDuigou() {
		if (deletePosition != -1) {
			ViewHolder preVH2 = (ViewHolder) animHashMap.get(deletePosition).getTag();
			preVH2.ivCaipiaoDuigou.setVisibility(View.INVISIBLE);
			preVH2.ivCaipiaoDuigou.invalidate();
			deletePosition = -1;
		}
	}

	private void doButtonBottom() {
		// Only this path sets toSaveDatas, so leaving any other way, such as the back key calling
		// finish, stores nothing.
		toSaveDatas = true;
		finish();
	}

	private void doDonghua() {
		playSound(com.soldaro.pay.R.raw.kjcz_up);
	}

	class ViewHolder {
		ImageView ivCaipiaoLogo;
		TextView tv_name;
		ImageView ivCaipiaoDuigou;
		ImageView ivCaipiaoHasAdd;
	}

	public class AppsAdapter extends BaseAdapter {
		private ArrayList<KuaiJieCaiZhongInfo> list;

		public AppsAdapter(ArrayList<KuaiJieCaiZhongInfo> list) {
			this.list = list;
			mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();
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

		private HashMap<Integer, SoftReference<Bitmap>> mImageCache;
		private int animStartOff = 0;

		public void setAnimStartOff(int animStartOff) {
			this.animStartOff = animStartOff;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			boolean animIn = false;
			ViewHolder vh = null;
			View viewGet = null;
			// Views come from animHashMap by shared index rather than from convertView, so each
			// index keeps one view, inflated, wired to both listeners and animated in only the
			// first time.
			viewGet = animHashMap.get(position + animStartOff);
			if (viewGet == null) {
				vh = new ViewHolder();
				convertView = LayoutInflater.from(
						KuaijiecaizhongActivity.this).inflate(
						com.soldaro.pay.R.layout.item_kuaijiecaizhong_0, null);
				vh.ivCaipiaoLogo = (ImageView) convertView
						.findViewById(R.id.iv_caipiao_logo);
				vh.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				vh.ivCaipiaoDuigou = (ImageView) convertView
						.findViewById(R.id.iv_caipiao_duigou);
				vh.ivCaipiaoHasAdd = (ImageView) convertView
						.findViewById(R.id.iv_caipiao_has_add);
				convertView.setOnTouchListener(onTouchListener);
				convertView.setOnClickListener(KuaijiecaizhongActivity.this);
				convertView.setTag(vh);
				animIn = true;
			} else {
				convertView = viewGet;
				vh = (ViewHolder) convertView.getTag();
			}
			setItemData(position, vh);
			if (animIn) {
				anim = AnimationUtils.loadAnimation(KuaijiecaizhongActivity.this, com.soldaro.pay.R.anim.in_translate_top);
				// Staggers entry by 66 ms per shared index, e.g. index 4 starts after 264 ms.
				anim.setStartOffset((position + animStartOff) * ANIM_DELAY_TIME);
				convertView.startAnimation(anim);
			}
			animHashMap.put(position + animStartOff, convertView);
			return convertView;
		}

		private void setItemData(int position, ViewHolder vh) {
			KuaiJieCaiZhongInfo data = list.get(position);
			int ivId = data.getImgRes();
			// Bitmaps are cached per image resource id behind soft references and decoded again
			// when missing or reclaimed.
			if (!mImageCache.containsKey(ivId) || mImageCache.get(ivId).get() == null) {
				mImageCache.put(ivId, new SoftReference<Bitmap>(ImageUtil.res2bitmap(getBaseContext(), ivId)));
			}
			vh.ivCaipiaoLogo.setImageBitmap(mImageCache.get(ivId).get());
			vh.tv_name.setText(data.getNameResId());
			vh.ivCaipiaoLogo.setTag(data.getLotteryTypeStr());

			if (saveData != null && saveData.contains(data.getLotteryTypeStr())) {
				vh.ivCaipiaoHasAdd.setVisibility(View.VISIBLE);
			} else {
				vh.ivCaipiaoHasAdd.setVisibility(View.GONE);
			}

			// 以下设置对勾
			vh.ivCaipiaoDuigou.setTag(position + animStartOff);
			// Shows the check mark only for indices in the current pick list, so rebinding keeps
			// the state.
			if (saveDataIndexList.contains(position + animStartOff)) {
				vh.ivCaipiaoDuigou.setVisibility(View.VISIBLE);
			} else {
				vh.ivCaipiaoDuigou.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void finish() {
		// Repeated calls return at once; exiting also makes onClick ignore clicks.
		if (exiting) {
			return;
		}
		exiting = true;
		playSound(com.soldaro.pay.R.raw.kjcz_down);
		int size = adapterTesequ.getCount() + adapterCaizhongqu.getCount();
		// Animates stored views out in reverse index order; views never created are skipped.
		for (int i = size - 1; i >= 0; i--) {
			anim = AnimationUtils.loadAnimation(this, com.soldaro.pay.R.anim.out_translate_top);
			// The highest index starts at once and each lower one 66 ms later, e.g. with 28 items
			// index 0 starts after 27 × 66 = 1782 ms; setFillAfter keeps each view at its end
			// position.
			anim.setStartOffset((size - 1 - i) * ANIM_DELAY_TIME);
			anim.setFillAfter(true);
			if (animHashMap.get(i) != null) {
				animHashMap.get(i).startAnimation(anim);
			}
		}

		// Sleeps 1600 ms off the UI thread before saving and finishing.
		new Thread() {
			public void run() {
				Thread.yield();
				try {
					Thread.sleep(1600);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Intent intent = new Intent();
				// Saves only after the bottom button with at least one pick; types are appended in
				// pick order, each read from the logo tag of its stored view.
				if (saveDataIndexList.size() != 0 && toSaveDatas) {
					for (int i = 0; i < saveDataIndexList.size(); i++) {
						ViewHolder vh1 = (ViewHolder) animHashMap.get(saveDataIndexList.get(i)).getTag();
						String lotterytype = (String) vh1.ivCaipiaoLogo.getTag();
						saveData.add(lotterytype);
					}
					PreferencesSaver.putStrList(KuaijiecaizhongActivity.this, "kuaijie_feature", saveData);
				}
				// The result is always ACTION_KUAIJIECAIZHONG with an empty intent; super.finish
				// is used because this class's finish returns early once exiting is set.
				setResult(ACTION_KUAIJIECAIZHONG, intent);
				KuaijiecaizhongActivity.super.finish();
			}
		}.start();
	}

	/**
	 * Maps three raw sound ids to SoundManager sound numbers 3, 2 and 1; other ids play nothing.
	 */
	public void playSound(int in) {
		switch (in) {
		case com.soldaro.pay.R.raw.kjcz_up:
			sm.playSound(getApplicationContext(), 3, 0);
			break;
		case com.soldaro.pay.R.raw.kjcz_down:
			sm.playSound(getApplicationContext(), 2, 0);
			break;
		case com.soldaro.pay.R.raw.kjcz_click:
			sm.playSound(getApplicationContext(), 1, 0);
			break;
		}
	}

	private void getNumtoKuaijie() {
		saveData = PreferencesSaver.getStrList(this, "kuaijie_feature");
		numToAdd = 5 - saveData.size();
	}

	/**
	 * Shared indices of the current picks, oldest first; its size never exceeds numToAdd.
	 */
	ArrayList<Integer> saveDataIndexList = new ArrayList<Integer>();
	/**
	 * Shared index whose check mark must be hidden next, or -1 for none.
	 */
	private int deletePosition = -1;

	private void saveDataListChange() {
		// Full list: drop the oldest pick and append the new one, e.g. numToAdd 2 and picks [4,
		// 7]; tapping index 10 gives [7, 10] with deletePosition 4.
		if (saveDataIndexList.size() == numToAdd) {
			deletePosition = saveDataIndexList.get(0);
			ArrayList<Integer> tempList = new ArrayList<Integer>();
			tempList.addAll(saveDataIndexList);
			saveDataIndexList.clear();
			for (int i = 1; i < numToAdd; i++) {
				saveDataIndexList.add(tempList.get(i));
			}
			saveDataIndexList.add(currentPosition);
		} else {
			saveDataIndexList.add(currentPosition);
		}
	}
	
	/**
	 * Rebuilds the list without currentPosition, keeping the other picks in order; entries are
	 * unboxed for the comparison.
	 */
	private void deleteIndex() {
		ArrayList<Integer> tempList = new ArrayList<Integer>();
		tempList.addAll(saveDataIndexList);
		saveDataIndexList.clear();
		for (int i = 0; i < tempList.size(); i++) {
			if (tempList.get(i) != currentPosition) {
				saveDataIndexList.add(tempList.get(i));
			}
		}
	}
}
