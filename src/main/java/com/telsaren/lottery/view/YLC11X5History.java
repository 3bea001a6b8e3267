/*
 * Drives a slide-down draw-history panel built from views that the given Activity already holds by
 * id. The constructor looks up and wires those views, so the Activity's layout must be set first.
 * Records then arrive through setArrayList or initTest and are shown by initContent. Each record
 * is a map with one entry whose key is the issue and whose value is the drawn number. initContent
 * fills a 30-row list, colours 30 image views by the kind that kaijiangKind derives and sets the
 * next-issue label, all reading arrayList and its 30-row copy arrayListTemp. Tapping the history
 * view slides the panel down by gap, tapping rl2 slides it back, and the reload text reports to an
 * OnClickReloadListener.
 */
package com.telsaren.lottery.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telsaren.lottery.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 11选5历史开奖记录类
 */
public class YLC11X5History {

	/**
	 * The reload touch handler calls this without a check, so it must be set through
	 * setOnClickReloadListener before a finger is lifted from the reload text.
	 */
	private OnClickReloadListener mOnClickReloadListener;

	/**
	 * initIv fills this with iv1 to iv30 and then reverses it, so index 0 holds iv30;
	 * processingData pairs index i with record i.
	 */
	private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
	/**
	 * initDl fills this with seven views in the order dl4, dl7, dl3, dl6, dl2, dl5, dl1.
	 */
	private ArrayList<View> lines = new ArrayList<View>();

	private ViewGroup viewgroup;
	private LinearLayout layout;
	private RelativeLayout rl2;
	private View button;
	private Activity context;
	/**
	 * Screen density from the display metrics; gap is 350 dp converted to pixels with it, so a
	 * density of 2.0 gives 700.
	 */
	private float scale;
	private int gap;

	// 历史记录lv的数据
	private ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
	/**
	 * Holds the first 30 records of arrayList, reversed so the newest is the last row; it backs
	 * the ListView adapter and initLv refills it in place.
	 */
	private List<HashMap<String, String>> arrayListTemp = new ArrayList<HashMap<String, String>>();

	// 历史开奖的listview
	private ListView lv_history_record;
	// 无内容时的布局
	private RelativeLayout ll_no_content;

	// 下一次开奖的期数
	private TextView nextIssue;
	// 有内容时的布局
	private LinearLayout ll_content;
	// 重新加载的按钮
	private TextView tv_reload;

	/**
	 * The history button, rl2 and tv_reload get their listeners here, before any records exist.
	 */
	public YLC11X5History(Activity activity, ViewGroup viewGroup) {

		context = activity;

		viewgroup = viewGroup;

		initHistoryRecord();

		initIv();

		initDl();

	}

	public ArrayList<HashMap<String, String>> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<HashMap<String, String>> arrayList) {
		// This empties a different list that is being replaced before the new one is stored, so
		// anyone still holding the old list from getArrayList sees it become empty. The new list
		// is kept by reference, not copied.
		if (this.arrayList != arrayList) {
			this.arrayList.clear();
		}
		this.arrayList = arrayList;
	}

	/**
	 * 全部初始化一下
	 */
	public void initContent() {
		// Order matters: initLv pads arrayList to 30 entries before processingData runs, and
		// processingData draws only when the list has at least as many entries as there are image
		// views.
		if (arrayList.size() != 0) {
			ll_content.setVisibility(View.VISIBLE);
			ll_no_content.setVisibility(View.GONE);

			// 加载历史开奖的数据
			initLv();

			// 将开奖记录传入，进行开奖小图的显示
			processingData(arrayList);

			// 跳转到列表的最后一项
			lv_history_record.setSelection(arrayListTemp.size() - 1);

		} else {
			// With no records only the no-content layout is swapped in; the list and image views
			// keep whatever they last showed.
			ll_content.setVisibility(View.GONE);
			ll_no_content.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化测试数据
	 */
	public void initTest() {
		String[] arr = new String[] { "06", "09", "05", "05", "04", "09", "03",
				"09", "02", "04", "01", "11", "78", "04", "77", "05", "76",
				"08", "75", "09", "74", "09", "73", "11", "72", "05", "71",
				"03", "70", "05", "69", "03", "68", "02", "67", "02", "66",
				"09", "65", "06", "64", "08", "63", "08", "62", "11", "61",
				"01", "60", "07", "59", "03", "58", "04", "57", "07", "56",
				"10", "55", "06", "54", "02", "53", "10", "52", "06", "51",
				"02", "50", "08", "49", "05", "48", "10", "47", "03", "46",
				"01", "45", "03", "44", "11", "43", "02", "42", "04", "41",
				"03", "40", "06", "39", "03", "38", "05", "37", "03", "36",
				"03", "35", "10", "34", "11", "33", "07", "32", "10", "31",
				"10", "30", "08", "29", "06", "28", "06", "27", "11", "26",
				"10", "25", "02", "24", "08", "23", "05", "22", "09", "21",
				"10", "20", "04", "19", "04", "18", "01", "17", "02", "16",
				"06", "15", "11", "14", "07", "13", "09", "12", "10", "11",
				"04", "10", "10", "09", "04", "08", "11", "07", "04", "06",
				"04", "05", "06" };

		// Reads only the first 60 strings, as 30 pairs; each pair becomes a one-entry map of
		// arr[i] to arr[i + 1], appended to arrayList.
		for (int i = 0; i < 60;) {
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put(arr[i], arr[i + 1]);
			arrayList.add(hm);
			i = i + 2;
		}

	}

	/**
	 * 历史开奖按钮的点击事件
	 */
	public void initHistoryRecord() {
		layout = (LinearLayout) context.findViewById(R.id.ll_pollmenu2);
		rl2 = (RelativeLayout) context.findViewById(R.id.rl2);

		scale = context.getResources().getDisplayMetrics().density;
		gap = (int) (350 * scale);

		button = context.findViewById(R.id.ll_history);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slides the panel down by gap pixels in 135 ms; setFillAfter holds the end
				// position until onAnimationEnd moves the layout itself by resetting its margins.
				TranslateAnimation animation = new TranslateAnimation(0, 0,
						0, gap);
				animation.setDuration(135);
				animation.setFillAfter(true);
				layout.startAnimation(animation);
				viewgroup.invalidate();

				// An empty list on opening shows a toast and calls initContent, which with no
				// records only swaps in the no-content layout.
				if (arrayList.size() == 0) {
					Toast.makeText(context, "数据加载失败", Toast.LENGTH_SHORT).show();
					initContent();
				}

				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// rl2 accepts taps from the start of the opening slide until the start of
						// the next closing slide.
						rl2.setClickable(true);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						layout.clearAnimation();
						// The new params replace the old ones and carry only the wrap-content size
						// and zero margins, so once the animation is cleared the panel rests where
						// the slide ended.
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, 0, 0, 0);
						layout.setLayoutParams(params);
						layout.invalidate();
						// The history button is re-enabled only at the end of the closing slide,
						// so it cannot start a second opening while the panel is open.
						button.setClickable(false);
					}
				});

			}
		});

		rl2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Slides the panel back up by gap; at the end a top margin of -gap keeps it above
				// its open position, for example -700 px at density 2.0.
				TranslateAnimation animation = new TranslateAnimation(0, 0,
						0, -gap);
				animation.setDuration(135);
				animation.setFillAfter(true);
				layout.startAnimation(animation);
				viewgroup.invalidate();

				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						rl2.setClickable(false);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						layout.clearAnimation();

						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT,
								RelativeLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(0, -gap, 0, 0);
						layout.setLayoutParams(params);
						layout.invalidate();

						button.setClickable(true);
					}
				});
			}
		});

		//如果有内容，显示内容
		ll_content = (LinearLayout) context.findViewById(R.id.ll_content);
		//加载无内容的提示语句
		ll_no_content = (RelativeLayout) context.findViewById(R.id.ll_no_content);
		tv_reload = (TextView) context.findViewById(R.id.tv_reload);
		//重新加载按钮点击事件
		tv_reload.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the whole gesture so ACTION_UP reaches this listener;
				// moves and cancels fall to default and leave the background as last set.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					tv_reload.setBackgroundResource(R.drawable.shape_ylc11x5_tv_reload_border_clicked);
					break;
				case MotionEvent.ACTION_UP:
					tv_reload.setBackgroundResource(R.drawable.shape_ylc11x5_tv_reload_border);
					//在这里进行点击事件的回调
					mOnClickReloadListener.onClickReload();
					break;
				default:
					break;
				}
				return true;

			}
		});
	}

	/**
	 * 初始化历史开奖信息的listview操作
	 */
	public void initLv() {

		/**
		 * 对数据集合进行处理，然后将指定内容传进适配器集合里面
		 */
		if (arrayList != null && arrayList.size() != 0) {

			arrayListTemp.clear();

			// Short lists are padded in place to 30 with one shared map holding an empty key and
			// value. Because setArrayList keeps the caller's list by reference, the caller sees
			// the padding too. For example, 25 records gain 5 padding entries at indexes 25 to 29.
			if (arrayList.size() < 30) {

				int number = 30 - arrayList.size();
				HashMap<String, String> hm = new HashMap<String, String>();
				hm.put("", "");
				for (int i = 0; i < number; i++) {
					arrayList.add(hm);
				}

				// After padding the size is exactly 30, so this copies the whole list.
				if (arrayList.size() == 30) {
					arrayListTemp.addAll(arrayList.subList(0, 30));
				}
			} else {
				arrayListTemp.addAll(arrayList.subList(0, 30));
			}
			// arrayList has the newest record first; reversing puts it last, so padding rows land
			// at the top. With 25 records, rows 0 to 4 are padding and row 29 is record 0.
			Collections.reverse(arrayListTemp);
		}

		lv_history_record = (ListView) context.findViewById(R.id.lv_history_record);
		// A new adapter is set on each call; getCount reads arrayListTemp as it is at that moment,
		// and getItem returns the position rather than the record.
		lv_history_record.setAdapter(new BaseAdapter() {

			@Override
			public View getView(int position, View convertView,
					ViewGroup parent) {

				ViewHolder viewHolder;
				View view;

				// A row is inflated and its three TextViews cached in a ViewHolder tag only when
				// no recycled convertView is offered.
				if (convertView == null) {

					viewHolder = new ViewHolder();

					view = View.inflate(context,
							R.layout.item_ylc11x5_pollmenu2, null);
					viewHolder.issue = (TextView) view
							.findViewById(R.id.tv_issue);
					viewHolder.resultImage = (TextView) view
							.findViewById(R.id.tv_result_image);
					viewHolder.result = (TextView) view
							.findViewById(R.id.tv_result);
					view.setTag(viewHolder);

				} else {

					view = convertView;
					viewHolder = (ViewHolder) view.getTag();

				}

				setView(position, viewHolder);

				return view;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public int getCount() {
				return arrayListTemp.size();
			}
		});

		// 将下一期的期数进行赋值
		setNxetIssue();
	}

	/**
	 * 将下一期的期数进行赋值
	 */
	private void setNxetIssue() {

		nextIssue = (TextView) context.findViewById(R.id.next_issue);

		String result = "";
		String issue = "";

		// Each map holds one entry, so the loop ends with that entry's key and value. initLv
		// appends its padding at the end, so index 0 is still a received record.
		for (Map.Entry<String, String> entry : arrayList.get(0).entrySet()) {
			result = entry.getKey();
			issue = entry.getValue();
		}
		char[] c = result.toCharArray();

		String temp = "";
		// Keeps a leading zero while the next value has one digit. For example, a first key of
		// "06" gives "07期", "09" gives "10期" and "78" gives "79期".
		if (c.length == 2 && c[0] == '0' && c[1] != '9') {
			temp = "0";
		}

		// An empty key blanks the label instead of being parsed.
		if (TextUtils.isEmpty(result)) {
			nextIssue.setText("");
		} else {
			int re = Integer.valueOf(result);
			nextIssue.setText(temp + (re + 1) + "期");
		}
	}

	/**
	 * Caches the three TextViews of one list row so recycled rows skip the id lookups.
	 */
	private class ViewHolder {
		private TextView issue;
		private TextView resultImage;
		private TextView result;
	}

	protected void setView(int position, ViewHolder viewHolder) {

		// Padding records pass this guard and render as a bare 期 with a blank circle, because
		// kaijiangKind returns an empty kind for an empty number.
		if (arrayListTemp == null ||arrayListTemp.size() == 0 || arrayListTemp.get(position) == null) {
			return;
		}

		String result = "";
		String issue = "";

		// The key is shown as the issue with 期 appended; the value is the number shown in the
		// circle and classified by kaijiangKind.
		for (Map.Entry<String, String> entry : arrayListTemp
				.get(position).entrySet()) {
			issue = entry.getKey();
			result = entry.getValue();
		}

		String kind = kaijiangKind(result);

		viewHolder.issue.setText(issue + "期");
		if (kind.equals("小单")) {
			viewHolder.resultImage
					.setBackgroundResource(R.drawable.shape_ylc11x5_circle_small_dan);
		} else if (kind.equals("小双")) {
			viewHolder.resultImage
					.setBackgroundResource(R.drawable.shape_ylc11x5_circle_small_shuang);
		} else if (kind.equals("大单")) {
			viewHolder.resultImage
					.setBackgroundResource(R.drawable.shape_ylc11x5_circle_big_dan);
		} else if (kind.equals("大双")) {
			viewHolder.resultImage
					.setBackgroundResource(R.drawable.shape_ylc11x5_circle_big_shuang);
		} else {
			viewHolder.resultImage
					.setBackgroundResource(R.drawable.shape_ylc11x5_circle_blank);
		}

		viewHolder.resultImage.setText(result + "");
		viewHolder.result.setText(kind + "");
	}

	/**
	 * 初始化虚线
	 */
	public void initDl() {
		// Each found view is cast to its line type, and lines keeps the order in which they are
		// added.
		DashedLine3 dl4 = (DashedLine3) context.findViewById(R.id.dl4);
		lines.add(dl4);
		DashedLine2 dl7 = (DashedLine2) context.findViewById(R.id.dl7);
		lines.add(dl7);
		DashedLine3 dl3 = (DashedLine3) context.findViewById(R.id.dl3);
		lines.add(dl3);
		DashedLine2 dl6 = (DashedLine2) context.findViewById(R.id.dl6);
		lines.add(dl6);
		DashedLine3 dl2 = (DashedLine3) context.findViewById(R.id.dl2);
		lines.add(dl2);
		DashedLine2 dl5 = (DashedLine2) context.findViewById(R.id.dl5);
		lines.add(dl5);
		DashedLine3 dl1 = (DashedLine3) context.findViewById(R.id.dl1);
		lines.add(dl1);
	}

	/**
	 * 初始化历史开奖结果的图片
	 */
	public void initIv() {

		ImageView iv1 = (ImageView) context.findViewById(R.id.iv1);
		imageViews.add(iv1);
		ImageView iv2 = (ImageView) context.findViewById(R.id.iv2);
		imageViews.add(iv2);
		ImageView iv3 = (ImageView) context.findViewById(R.id.iv3);
		imageViews.add(iv3);
		ImageView iv4 = (ImageView) context.findViewById(R.id.iv4);
		imageViews.add(iv4);
		ImageView iv5 = (ImageView) context.findViewById(R.id.iv5);
		imageViews.add(iv5);
		ImageView iv6 = (ImageView) context.findViewById(R.id.iv6);
		imageViews.add(iv6);
		ImageView iv7 = (ImageView) context.findViewById(R.id.iv7);
		imageViews.add(iv7);
		ImageView iv8 = (ImageView) context.findViewById(R.id.iv8);
		imageViews.add(iv8);
		ImageView iv9 = (ImageView) context.findViewById(R.id.iv9);
		imageViews.add(iv9);
		ImageView iv10 = (ImageView) context.findViewById(R.id.iv10);
		imageViews.add(iv10);
		ImageView iv11 = (ImageView) context.findViewById(R.id.iv11);
		imageViews.add(iv11);
		ImageView iv12 = (ImageView) context.findViewById(R.id.iv12);
		imageViews.add(iv12);
		ImageView iv13 = (ImageView) context.findViewById(R.id.iv13);
		imageViews.add(iv13);
		ImageView iv14 = (ImageView) context.findViewById(R.id.iv14);
		imageViews.add(iv14);
		ImageView iv15 = (ImageView) context.findViewById(R.id.iv15);
		imageViews.add(iv15);
		ImageView iv16 = (ImageView) context.findViewById(R.id.iv16);
		imageViews.add(iv16);
		ImageView iv17 = (ImageView) context.findViewById(R.id.iv17);
		imageViews.add(iv17);
		ImageView iv18 = (ImageView) context.findViewById(R.id.iv18);
		imageViews.add(iv18);
		ImageView iv19 = (ImageView) context.findViewById(R.id.iv19);
		imageViews.add(iv19);
		ImageView iv20 = (ImageView) context.findViewById(R.id.iv20);
		imageViews.add(iv20);
		ImageView iv21 = (ImageView) context.findViewById(R.id.iv21);
		imageViews.add(iv21);
		ImageView iv22 = (ImageView) context.findViewById(R.id.iv22);
		imageViews.add(iv22);
		ImageView iv23 = (ImageView) context.findViewById(R.id.iv23);
		imageViews.add(iv23);
		ImageView iv24 = (ImageView) context.findViewById(R.id.iv24);
		imageViews.add(iv24);
		ImageView iv25 = (ImageView) context.findViewById(R.id.iv25);
		imageViews.add(iv25);
		ImageView iv26 = (ImageView) context.findViewById(R.id.iv26);
		imageViews.add(iv26);
		ImageView iv27 = (ImageView) context.findViewById(R.id.iv27);
		imageViews.add(iv27);
		ImageView iv28 = (ImageView) context.findViewById(R.id.iv28);
		imageViews.add(iv28);
		ImageView iv29 = (ImageView) context.findViewById(R.id.iv29);
		imageViews.add(iv29);
		ImageView iv30 = (ImageView) context.findViewById(R.id.iv30);
		imageViews.add(iv30);

		// After the reversal index 0 is iv30, so processingData gives iv30 the newest record and
		// iv1 the thirtieth newest.
		Collections.reverse(imageViews);
	}

	/**
	 * 对传进来的数字中判断出型态
	 * 
	 * @param result
	 *            开奖号码
	 */
	public static String kaijiangKind(String result) {
		// Only two-character strings starting with 0 or 1 are parsed. "07" gives 7 from its second
		// digit and "10" gives 10 from both; "5", "20", "" and null all become 0. The switch then
		// sends 1 to 5 to 小 and 6 to 11 to 大, odd values to 单 and even values to 双. Any other
		// value, such as 0, or 12 parsed from "12", returns an empty string.
		Integer in;
		char[] ch = new char[] {};

		if (result != null) {
			ch = result.toCharArray();
		}

		if (ch.length == 2 && ch[0] == '0') {
			in = Integer.valueOf(String.valueOf(ch[1]));
		} else if (ch.length == 2 && ch[0] == '1') {
			in = Integer.valueOf(String.valueOf(ch));
		}else{
			in = 0;
		}

		String kaijiang = "";
		switch (in) {
		case 1:
		case 3:
		case 5:
			kaijiang = "小单";
			break;
		case 2:
		case 4:
			kaijiang = "小双";
			break;
		case 6:
		case 8:
		case 10:
			kaijiang = "大双";
			break;
		case 7:
		case 9:
		case 11:
			kaijiang = "大单";
			break;
		}
		return kaijiang;
	}

	/**
	 * 处理数据，将记录进行显示
	 * 
	 * @param arrayList 第一条是刚开奖的记录
	 */
	private void processingData(ArrayList<HashMap<String, String>> arrayList) {

		// Walks all 30 image views; after initLv pads the list to 30 the size check passes, and
		// index i gets record i, newest first.
		for (int i = 0; i < imageViews.size(); i++) {

			if (arrayList != null) {
				// A list shorter than the image views leaves every image untouched, because this
				// size check fails at each index.
				if (imageViews.size() <= arrayList.size() && arrayList.get(i) != null) {
					imageViews.get(i).setVisibility(View.VISIBLE);
					setBackground(arrayList.get(i), i);
				}
			} else {
				imageViews.get(i).setVisibility(View.GONE);
				while (lines.size() > 0) {
					lines.get(0).setVisibility(View.GONE);
					i++;
				}
			}
		}
	}

	/**
	 * 字体背景颜色改成对应相对应的背景色
	 * 
	 * @param i
	 *            控件在集合中的下标
	 */
	private void setBackground(HashMap<String, String> hashMap, int i) {
		// As in setView, an unknown kind here draws the blank circle.
		String kaiJiang = "";
		String issue = "";

		// Each map has one entry; its value is the drawn number that picks the colour.
		for (Map.Entry<String, String> entry : hashMap.entrySet()) {
			issue = entry.getKey();
			kaiJiang = entry.getValue();
		}

		// 根据开奖号码得出型态
		String result = kaijiangKind(kaiJiang);

		if (result.equals("小单")) {
			imageViews.get(i).setBackgroundResource(
					R.drawable.shape_ylc11x5_circle_small_dan);
		} else if (result.equals("小双")) {
			imageViews.get(i).setBackgroundResource(
					R.drawable.shape_ylc11x5_circle_small_shuang);
		} else if (result.equals("大单")) {
			imageViews.get(i).setBackgroundResource(
					R.drawable.shape_ylc11x5_circle_big_dan);
		} else if (result.equals("大双")) {
			imageViews.get(i).setBackgroundResource(
					R.drawable.shape_ylc11x5_circle_big_shuang);
		} else {
			imageViews.get(i).setBackgroundResource(
					R.drawable.shape_ylc11x5_circle_blank);
		}
	}

	/**
	 * 设置重新加载按钮的点击回调
	 * @param mOnClickReloadListener
	 */
	public void setOnClickReloadListener(OnClickReloadListener mOnClickReloadListener) {
		// Replaces any earlier listener; the reload handler calls whatever is stored when the
		// finger is lifted.
		this.mOnClickReloadListener = mOnClickReloadListener;
	}

	/**
	 * 重新加载按钮的点击事件回调
	 */
	public interface OnClickReloadListener{
		/**
		 * Called on ACTION_UP over the reload text, right after its background is reset to the
		 * normal border.
		 */
		public void onClickReload();
	}
	
}
