/*
 * Binds a two-level expandable list of customization orders. Each group is one expert order held
 * in the shared CustomizationProfesserMyInfo, and its children are that order's sessions. A group
 * row shows the photo, name, recent results, amount, count and completed issues, and its order
 * button depends on the activity's START or STOP mode and on the order's customize flag. In START
 * mode an uncustomized order offers cancellation: after a confirm dialog, a service request's
 * TransactionHandler marks every session closed and refreshes the list. Otherwise the button opens
 * the expert scheme screen through doStartActivity, and a finished child session opens the bet
 * scheme detail screen.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BetSchemeDetailActivity;
import com.telsaren.lottery.activity.CustomizationProfesserMyActivity;
import com.telsaren.lottery.activity.CustomizationProfesserSchemeActivity;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.AnimatedExpandableListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.CPMPDetailInfo;
import com.telsaren.newlottery.serializable.CPMPInfo;
import com.telsaren.newlottery.serializable.CustomizationProfesserMyInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.DialogUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomizationProfesserMyActivityAELAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	private LayoutInflater inflater;
	/**
	 * The default instance is replaced in the constructor. The list then holds the caller's object
	 * by reference, so the cancel callback's changes to it are seen by whoever built the adapter.
	 */
	private CustomizationProfesserMyInfo cpmInfo = new CustomizationProfesserMyInfo();
	/**
	 * Four corner backgrounds, picked in turn by group position in setIvRightBackGround.
	 */
	int[] rightbackImages;
	private int mmDuration;
	private boolean isAnim;
	/**
	 * The owning activity supplies the START/STOP mode, the progress dialog and the service used
	 * for cancellation.
	 */
	private CustomizationProfesserMyActivity mContext;
	private AnimatedExpandableListView cgm_ael;
	/**
	 * The anonymous cancel handler calls notifyDataSetChanged through this reference after it
	 * changes the data.
	 */
	private CustomizationProfesserMyActivityAELAdapter activityAELAdapter;

	/**
	 * The drawable table must be filled before any group row is bound, because
	 * setIvRightBackGround indexes into it.
	 */
	public CustomizationProfesserMyActivityAELAdapter(CustomizationProfesserMyActivity mContext, AnimatedExpandableListView cgm_ael,
			CustomizationProfesserMyInfo cpmInfo) {
		rightbackImages = new int[] { R.drawable.customizationprofesser_right_red,
				R.drawable.customizationprofesser_right_green, R.drawable.customizationprofesser_right_yellow,
				R.drawable.customizationprofesser_right_blue };
		this.cpmInfo = cpmInfo;
		this.mContext = mContext;
		this.cgm_ael = cgm_ael;
		activityAELAdapter = this;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount() {
		return cpmInfo.getData().size();
	}

	@Override
	public int getRealChildrenCount(int groupPosition) {
		return cpmInfo.getData().get(groupPosition).getSession().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return cpmInfo.getData().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return cpmInfo.getData().get(groupPosition).getSession().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups: the first child of every group gets id 0.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// The view is inflated and its subviews looked up once, then cached in the tag. A recycled
		// row still holds the previous group's values, so setData must set every view on each
		// call.
		GroupViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.customizationprofesser_my_group_item, null);
			holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tv_scheme_recent = (TextView) convertView.findViewById(R.id.tv_scheme_recent);
			holder.iv_right_back = (ImageView) convertView.findViewById(R.id.iv_right_back);
			holder.cp_gi_tv1 = (TextView) convertView.findViewById(R.id.cp_gi_tv1);
			holder.tv_accmulateaward = (TextView) convertView.findViewById(R.id.tv_accmulateaward);
			holder.cp_gi_tv2 = (TextView) convertView.findViewById(R.id.cp_gi_tv2);
			holder.tv_yield = (TextView) convertView.findViewById(R.id.tv_yield);
			holder.cp_gi_tv3 = (TextView) convertView.findViewById(R.id.cp_gi_tv3);
			holder.tv_accuracy = (TextView) convertView.findViewById(R.id.tv_accuracy);
			holder.btn_order = (TextView) convertView.findViewById(R.id.btn_order);
			holder.cp_rl = (RelativeLayout) convertView.findViewById(R.id.cp_rl);
			holder.icon_arrow = (ImageView) convertView.findViewById(R.id.icon_arrow);

			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}

		setData(isExpanded, holder, (CPMPInfo) getGroup(groupPosition), groupPosition);

		return convertView;
	}

	private void setData(boolean isExpanded, GroupViewHolder holder, final CPMPInfo tempInfo, int groupPosition) {
		if (tempInfo != null) {
			String img = tempInfo.getImg();
			// relative image paths are prefixed with the server address
			if (!(img.contains("https://www.lottery.example") || img.contains("https://203.0.113.10") || img.contains("https"))) {
				// For example, a bare path such as /img/a.png gets the base address put in front.
				// Any value containing https is kept as it is.
				img = "https://www.lottery.example" + img;
			}
			Picasso.with(mContext).load(img).into(holder.iv_photo);

			holder.tv_name.setText("" + tempInfo.getName());

			PalLog.i("LHF", "CustomizationProfesserMyActivityAELAdapter.setData.S:" + tempInfo.isCustomize());
			// Mode comes from the activity. In START, the customize flag chooses between the
			// cancel button and the re-customize button. In STOP, re-customize is always offered.
			if (mContext.getCPMName().equals(mContext.START)) {
				if (!tempInfo.isCustomize()) {
					holder.btn_order.setBackgroundResource(R.drawable.customizationprofessor_cancle_selector);
					holder.btn_order.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							PalLog.i("LHF", "CustomizationProfesserMyActivityAELAdapter.setData.START:" + tempInfo.isCustomize());
							DialogUtil.createDialog(mContext, R.id.icon,
									"温馨提示：", "取消定制后，余下未进行的期次将返款处理", "确定",
									"取消", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											cPMCancle();
										}
									}, null);
						}

						private void cPMCancle() {
							// A new handler is made for each cancel request and kept in the
							// listener's field. The request call below passes that handler on.
							handler = new TransactionHandler() {

								@Override
								public void handleMessage(int what, int arg1, int arg2, Object obj) {
									// Only arg2 0 with a non-null body is acted on. Other arg2
									// values are ignored here.
									switch (arg2) {
									case 0: {
										if (obj != null) {
											mContext.dismissProgressDialog();
											PalLog.i("LHF", "CustomizationProfesserMyActivityAELAdapter.setData.jsonStr.toString"
													+ ":" + obj.toString());
											Map<String, Object> jsonMap = BaseJsonParser.parseJsonToMap(obj.toString());
											// The server may send success as the string "true" or
											// as a boolean true. Both count as success.
											if ("true".equals(jsonMap.get("success")) || jsonMap.get("success").equals(true)) {
												// Setting the flag makes the next bind of this row
												// show the re-customize button instead of the cancel
												// button.
												tempInfo.setCustomize(true);
												List<CPMPDetailInfo> session = tempInfo.getSession();
												// Every session is set to the closed status text and
												// the grey color #A9A9A9. The child binder later
												// turns that color into the badge fill.
												for (CPMPDetailInfo info : session) {
													info.setA3("已截止");
													info.setA4("#A9A9A9");
												}
												// Rebinding the rows makes the new flag and the grey
												// session badges visible.
												activityAELAdapter.notifyDataSetChanged();
												String msg = "操作成功";
												// Concatenating a missing msg gives the text "null",
												// so that check keeps the default success text when
												// the server sends none.
												if (!TextUtils.isEmpty(jsonMap.get("msg") + "")
														&& !"null".equals(jsonMap.get("msg") + "")) {
													msg = "" + jsonMap.get("msg");
												}
												ToastManager.showLongToast(mContext, msg);
											} else {
												// On failure a toast appears only if the server sent
												// a message; otherwise the user sees nothing.
												if (!TextUtils.isEmpty(jsonMap.get("msg") + "")
														&& !"null".equals(jsonMap.get("msg") + "")) {
													ToastManager.showLongToast(mContext, "" + jsonMap.get("msg"));
												}
											}
										}
										break;
									}
									default:
										break;
									}
								}

								@Override
								public void handleError(int what, int arg1, int arg2, Object obj) {
									mContext.dismissProgressDialog();
									ToastManager.showLongToast(mContext, "访问数据出错，请稍后再试！");
								}
							};
							// The progress dialog is shown before the request. The success path
							// dismisses it once a response body arrives, and so does an error.
							mContext.showProgressDialog();
							// The order is identified to the server by its chase id.
							mContext.getService().doGetCustomizationProfesserMyCancle(handler, tempInfo.getChaseId());
						}

						private TransactionHandler handler;
					});

				} else {
					holder.btn_order.setBackgroundResource(R.drawable.customizationprofessor_recustomize_selector);
					holder.btn_order.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Re-customizing opens the expert scheme screen for this order's
							// expert.
							CustomizationProfesserMyActivityAELAdapter.doStartActivity(mContext, tempInfo);
						}

					});
				}
			} else if (mContext.getCPMName().equals(mContext.STOP)) {
				holder.btn_order.setBackgroundResource(R.drawable.customizationprofessor_recustomize_selector);
				holder.btn_order.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CustomizationProfesserMyActivityAELAdapter.doStartActivity(mContext, tempInfo);
					}
				});
			}

			setRecent(holder, tempInfo);
			setIvRightBackGround(holder.iv_right_back, groupPosition);
			holder.cp_gi_tv1.setText(tempInfo.getMoney() + "元");
			holder.tv_accmulateaward.setText("定制金额");
			// Each figure is shown in dark red over a grey label; the same pair of colors is used
			// for all three stats.
			setTextColor(holder.cp_gi_tv1, holder.tv_accmulateaward);
			holder.cp_gi_tv2.setText(tempInfo.getSum());
			holder.tv_yield.setText("共定制");
			setTextColor(holder.cp_gi_tv2, holder.tv_yield);
			holder.cp_gi_tv3.setText(tempInfo.getCompleted() + "期");
			holder.tv_accuracy.setText("已完成");
			setTextColor(holder.cp_gi_tv3, holder.tv_accuracy);
			// The arrow follows the expansion state passed in by the list, pointing up when the
			// group is open.
			if (isExpanded) {
				holder.icon_arrow.setImageResource(R.drawable.icon_up);
			} else {
				holder.icon_arrow.setImageResource(R.drawable.icon_down);
			}
			// The listener makes this area clickable, so taps on it are handled here and do
			// nothing.
			holder.cp_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
		}
	}

	private void setRecent(GroupViewHolder holder, CPMPInfo info) {
		ArrayList<String> content = new ArrayList<String>();
		// For example, a recent value of "1|0|1" gives the names customizationprofesser_w_1,
		// customizationprofesser_w_0 and customizationprofesser_w_1. An empty string still yields
		// one name, customizationprofesser_w_.
		String[] recent = info.getRecent().split("\\|");

		for (String s : recent) {
			String name = "customizationprofesser_w_" + s;
			content.add(name);
		}
		holder.tv_scheme_recent.setText(CPBCharSequenceTool.getCharSequence(content, mContext, 0.8));

	}

	class GroupViewHolder {
		ImageView iv_photo;
		TextView tv_name;
		TextView tv_scheme_recent;
		ImageView iv_right_back;
		TextView cp_gi_tv1;
		TextView tv_accmulateaward;
		TextView cp_gi_tv2;
		TextView tv_yield;
		TextView cp_gi_tv3;
		TextView tv_accuracy;
		TextView btn_order;
		RelativeLayout cp_rl;
		ImageView icon_arrow;
	}

	/**
	 * The first view gets the value color and the second the label color.
	 */
	private void setTextColor(TextView cp_gi_tv1, TextView tv_accmulateaward) {
		cp_gi_tv1.setTextColor(0xFFBB0000);
		tv_accmulateaward.setTextColor(0xFF959183);
	}

	private void setIvRightBackGround(ImageView iv_right_back, int groupMod4) {
		// The color cycles every four groups. Group 5 gives 5 % 4 = 1, the green image, and group
		// 6 the yellow one.
		switch (groupMod4 % 4) {
		case 0:
			iv_right_back.setBackgroundResource(rightbackImages[groupMod4 % 4]);
			break;
		case 1:
			iv_right_back.setBackgroundResource(rightbackImages[groupMod4 % 4]);
			break;
		case 2:
			iv_right_back.setBackgroundResource(rightbackImages[groupMod4 % 4]);
			break;
		case 3:
			iv_right_back.setBackgroundResource(rightbackImages[groupMod4 % 4]);
			break;
		}
	}

	@Override
	public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// Child rows cache their subviews the same way as group rows, so setData must rebind every
		// field.
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.customization_professer_my_item_child, null);
			holder.cpmc_ll = (LinearLayout) convertView.findViewById(R.id.cpmc_ll);
			holder.cpm_item_clild_issue_tv = (TextView) convertView.findViewById(R.id.cpm_item_clild_issue_tv);
			holder.cpm_item_clild_time_tv = (TextView) convertView.findViewById(R.id.cpm_item_clild_time_tv);
			holder.cpm_item_clild_prize_tv = (TextView) convertView.findViewById(R.id.cpm_item_clild_prize_tv);
			holder.cpm_trje_tv = (TextView) convertView.findViewById(R.id.cpm_trje_tv);
			holder.cpm_ljtr_tv = (TextView) convertView.findViewById(R.id.cpm_ljtr_tv);
			holder.cpm_yjyl_tv = (TextView) convertView.findViewById(R.id.cpm_yjyl_tv);
			holder.cpm_price_tv = (TextView) convertView.findViewById(R.id.cpm_price_tv);
			holder.cpm_jt_ll = (LinearLayout) convertView.findViewById(R.id.cpm_jt_ll);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		setData(holder, groupPosition, childPosition);
		return convertView;
	}

	private void setData(Holder holder, final int groupPosition, final int childPosition) {
		// The first child gets the head background and the last gets the foot background, with
		// plain white in between. A group with one child gets only the head, because position 0 is
		// checked first.
		if (childPosition == 0) {
			holder.cpmc_ll.setBackgroundResource(R.drawable.customization_professer_my_item_child_background_head);
		} else if (childPosition == cpmInfo.getData().get(groupPosition).getSession().size() - 1) {
			holder.cpmc_ll.setBackgroundResource(R.drawable.customization_professer_my_item_child_background_foot);
		} else {
			holder.cpmc_ll.setBackgroundColor(0xFFFFFFFF);
		}

		holder.cpm_item_clild_issue_tv
				.setText("" + cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA1());
		holder.cpm_item_clild_time_tv
				.setText("" + cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA2());
		String color = cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA4();
		GradientDrawable mGroupDrawable;
		mGroupDrawable = (GradientDrawable) holder.cpm_item_clild_prize_tv.getBackground();
		// "#RRGGBB" becomes "ffRRGGBB", an opaque ARGB value
		mGroupDrawable.setColor(Long.valueOf(color.replace("#", "ff"), 16).intValue());
		holder.cpm_item_clild_prize_tv
				.setText("" + cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA3());
		holder.cpm_trje_tv.setText(cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB1() + "元");
		holder.cpm_ljtr_tv.setText(cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB2() + "元");
		holder.cpm_yjyl_tv.setText(cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB3() + "元");
		holder.cpm_price_tv
				.setText("" + cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getB4());

		// The status is read at bind time and captured for the click below, so a later change to
		// the data shows only after a rebind.
		final String a3String = cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getA3();

		holder.cpm_jt_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sessions still in progress or cancelled have no scheme yet, so a toast explains
				// this instead of opening a screen.
				if (a3String.equals("进行中")) {
					ToastManager.showLongToast(mContext, "暂未生成方案，请稍后查看。");
				} else if (a3String.equals("已取消")) {
					ToastManager.showLongToast(mContext, "该追号已取消，暂未生成方案。");
				} else {
					Intent intent = new Intent();
					intent.setClass(mContext, BetSchemeDetailActivity.class);
					intent.putExtra("scheme_number",
							cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getSchemeNumber());
					// The session's lottery type is lowercased before lookup in
					// ComTools.LotteryTypeMap. The result is passed to the detail screen with the
					// scheme number.
					int temp = ComTools.LotteryTypeMap
							.get(cpmInfo.getData().get(groupPosition).getSession().get(childPosition).getLotteryType().toLowerCase());
					PalLog.i("LHF", "CustomizationProfesserMyActivityAELAdapter.holder.cpm_jt_ll.setOnClickListener.temp:" + temp);
					intent.putExtra("lottery_type", temp);
					mContext.startActivity(intent);
				}
			}
		});

	}

	private class Holder {
		TextView cpm_item_clild_issue_tv;
		TextView cpm_item_clild_time_tv;
		TextView cpm_item_clild_prize_tv;
		TextView cpm_trje_tv;
		TextView cpm_ljtr_tv;
		TextView cpm_yjyl_tv;
		TextView cpm_price_tv;
		LinearLayout cpm_jt_ll;
		LinearLayout cpmc_ll;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Both re-customize paths go through this method. The scheme screen gets the expert's id, name
	 * and recent string as extras.
	 */
	public static void doStartActivity(Context mContext, CPMPInfo info) {
		Intent professerIntent = new Intent(mContext, CustomizationProfesserSchemeActivity.class);
		professerIntent.putExtra("professerId", info.getZid());
		professerIntent.putExtra("professerName", info.getName());
		professerIntent.putExtra("professerRecent", info.getRecent());
		mContext.startActivity(professerIntent);
	}

}
