/*
 * Shows a list of professionals, each row with a photo, stats, recent results and an order button,
 * and handles taps on that button. It uses objectList and mLayoutInflater inherited from
 * LotteryBaseAdapter. A parallel list of background drawables, one per item, cycles through four
 * colors. getView indexes that list by the same position as objectList, so it is rebuilt in the
 * constructor, addToList and setList. The adapter itself is the click listener of every order
 * button, and the tapped item travels in the button's tag.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.CustomizationProfesserMyActivity;
import com.telsaren.lottery.activity.CustomizationProfesserSchemeActivity;
import com.telsaren.newlottery.serializable.CustomizationProfesserInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.util.DialogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CustomizationProfesserAdapter extends
		LotteryBaseAdapter<CustomizationProfesserInfo> implements
		View.OnClickListener {

	/**
	 * Used in this order by initRightBackImageList: red, green, yellow, blue.
	 */
	private int[] rightbackImages = {
			R.drawable.customizationprofesser_right_red,
			R.drawable.customizationprofesser_right_green,
			R.drawable.customizationprofesser_right_yellow,
			R.drawable.customizationprofesser_right_blue, };

	private List<Integer> rightbackImageList = new ArrayList<Integer>();

	/**
	 * A cursor into rightbackImages; it is reset and advanced only inside initRightBackImageList.
	 */
	private int currenttImagePosition = 0;

	private Context context;

	public CustomizationProfesserAdapter(List<CustomizationProfesserInfo> list,
			Context context) {
		super(list, context);
		this.context = context;

		// Built here so the background list has one entry for each item the adapter starts with.
		initRightBackImageList(objectList.size());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.customizationprofesser_group_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			viewHolder.tv_accmulateaward = (TextView) convertView
					.findViewById(R.id.tv_accmulateaward);
			viewHolder.tv_yield = (TextView) convertView
					.findViewById(R.id.tv_yield);
			viewHolder.tv_accuracy = (TextView) convertView
					.findViewById(R.id.tv_accuracy);
			viewHolder.tv_scheme_recent = (TextView) convertView
					.findViewById(R.id.tv_scheme_recent);

			viewHolder.btn_order = (TextView) convertView
					.findViewById(R.id.btn_order);
			viewHolder.iv_photo = (ImageView) convertView
					.findViewById(R.id.iv_photo);
			viewHolder.iv_right_back = (ImageView) convertView
					.findViewById(R.id.iv_right_back);
			viewHolder.ivToday = (ImageView)convertView.findViewById(R.id.ivToday);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		setInfo(objectList.get(position), viewHolder);
		// Same index as objectList. If objectList grows without going through addToList or
		// setList, this get throws IndexOutOfBoundsException.
		viewHolder.iv_right_back.setBackgroundResource(rightbackImageList
				.get(position));

		return convertView;
	}

	private void setInfo(CustomizationProfesserInfo info, ViewHolder viewHolder) {

	// Picasso loads the photo asynchronously and shows the default user photo while loading and on
	// failure. A new request on a recycled ImageView replaces the old one.
	Picasso.with(context).load(info.getImg()).placeholder(R.drawable.bbs_default_user_photo).error(R.drawable.bbs_default_user_photo).into(viewHolder.iv_photo);
	
	if("1".equals(info.getToday())){
		viewHolder.ivToday.setVisibility(View.VISIBLE);
	}else {
		viewHolder.ivToday.setVisibility(View.GONE);
	}
	
	viewHolder.tv_accuracy.setText(info.getAccuracy());
	viewHolder.tv_accmulateaward.setText(info.getTotal());

	ArrayList<String> recentpComplex = new ArrayList<String>();
	// The recent field is split on "|", and each token becomes a prefixed name. For example, "3|1"
	// yields customizationprofesser_w_3 and customizationprofesser_w_1, which go to
	// CPBCharSequenceTool with a factor of 0.8.
	String[] recentArray = info.getRecentV2().split("\\|");
	for (String recent:recentArray) {
			recentpComplex.add("customizationprofesser_w_" + recent);
	}

	viewHolder.tv_scheme_recent.setText(CPBCharSequenceTool.getCharSequence(
			recentpComplex, context, 0.8));
	viewHolder.tv_yield.setText(info.getEarning());
	viewHolder.tv_name.setText(info.getName());

	viewHolder.btn_order
				.setBackgroundResource(R.drawable.customizationprofessor_order);
		// Both branches attach the same listener and tag. The chase flag is only acted on later,
		// in onClick.
		if (info.getIsChase().equalsIgnoreCase("true")) {
			viewHolder.btn_order.setOnClickListener(this);

			// The tag carries the item, so onClick can recover it from the button alone.
			viewHolder.btn_order.setTag(info);
		} else {
			viewHolder.btn_order.setOnClickListener(this);
			viewHolder.btn_order.setTag(info);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_order:
			CustomizationProfesserInfo info = (CustomizationProfesserInfo) v
					.getTag();
			// Only the exact string "false" opens the scheme screen at once. Any other value shows
			// the already-ordered dialog first.
			if (info.getIsChase().equals("false")) {
				doStartSchemeActivity(info);
			} else {
				hasChase(info);
			}
			break;
		default:
			break;
		}
	}

	class ViewHolder {

		TextView tv_name; // 交易员名称

		TextView tv_accmulateaward;

		TextView tv_yield;

		TextView tv_accuracy;

		TextView tv_scheme_recent;// 近期状态

		TextView btn_order;// 定制 预览按钮

		ImageView iv_photo; // 交易员图片

		ImageView iv_right_back;

		ImageView ivToday;
		
	}

	/**
	 * Appends in place, then rebuilds the background list to cover the new size.
	 */
	public void addToList(List<CustomizationProfesserInfo> list) {
		objectList.addAll(list);
		initRightBackImageList(objectList.size());
	}

	public void setList(List<CustomizationProfesserInfo> list) {
		// Replaces the list reference itself, so the adapter then works on the caller's list
		// object.
		this.objectList = list;
		initRightBackImageList(objectList.size());
	}

	private void initRightBackImageList(int size) {
		// Rebuilt from scratch, so position 0 is always red, whatever the list held before.
		rightbackImageList.clear();
		currenttImagePosition = 0;
		for (int i = 0; i < size; i++) {
			// Wraps after the fourth drawable. Positions 0 to 5 get red, green, yellow, blue, red,
			// green.
			if(currenttImagePosition==4){
				currenttImagePosition = 0;
			}
			rightbackImageList.add(rightbackImages[currenttImagePosition]);
			currenttImagePosition++;
		}
	}

	String professorName;

	/**
	 * 已定制过该专家,提示定制详情
	 */
	private void hasChase(final CustomizationProfesserInfo info) {
		String message = "您已定制过" + info.getName() + "专家，如需再次定制，请点击继续定制，如需查看，请点击定制详情";
		// The first listener dismisses the dialog and opens the scheme screen for this item. The
		// second opens CustomizationProfesserMyActivity. Tapping outside the dialog also dismisses
		// it.
		DialogUtil.createDialog(context, R.id.icon, "提示", message, "继续定制",
				"定制详情", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						doStartSchemeActivity(info);
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(
								context,
								CustomizationProfesserMyActivity.class);
						context.startActivity(intent);
					}
				}).setCanceledOnTouchOutside(true);
	}

	private void doStartSchemeActivity(CustomizationProfesserInfo info) {
		Intent intent = new Intent(context,
				CustomizationProfesserSchemeActivity.class);
		// Sends the name, zid and recent fields under the keys professerName, professerId and
		// professerRecent. The plain recent value is sent here, not the pipe-separated getRecentV2
		// used for display.
		intent.putExtra("professerName", info.getName());
		intent.putExtra("professerId", info.getZid());
		intent.putExtra("professerRecent", info.getRecent());
		context.startActivity(intent);
	}

	public void setProfessorName(String professorName) {
		this.professorName = professorName;
	}

}
