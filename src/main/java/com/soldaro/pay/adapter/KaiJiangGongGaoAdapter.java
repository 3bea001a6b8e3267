/*
 * Renders each row of a draw-results list from AwardLotteryBean items and opens a detail screen
 * when a row is tapped. The constructor fills a dp-to-pixel table once. convert then hides the
 * three result layouts, picks one by lottery type code and rebuilds its children from
 * '|'-separated result strings, drawing number balls, match scores or a team line. Because rows
 * are recycled, every branch clears or overwrites what an earlier item left behind. The click
 * listener sends KL8 straight to its own screen and maps other types to an integer code that
 * selects the target activity and its extras.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.AwardLotteryBean;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.LotteryTypeConvertUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.AwardHistoryActivity;
import com.soldaro.pay.activity.BasketballAwardActivity;
import com.soldaro.pay.activity.HappyEightAwardActivity;
import com.soldaro.pay.activity.MatchAwardActivity;
import com.soldaro.pay.view.gridlayout.XBaseAdapter;
import com.soldaro.pay.view.gridlayout.XGridLayout;

import java.util.ArrayList;
import java.util.List;

public class KaiJiangGongGaoAdapter extends BaseCommonAdapter<AwardLotteryBean> {

	/**
	 * Pixel sizes for 0 to 200 dp, indexed by dp value, so convert can look sizes up without
	 * recomputing them.
	 */
	private List<Integer> dp = new ArrayList<Integer>();

	public KaiJiangGongGaoAdapter(Context context, List<AwardLotteryBean> datas) {
		super(context, datas, R.layout.list_item_award_info);

		float density = mContext.getResources().getDisplayMetrics().density;
		// Each entry is i times the screen density, truncated. At density 2.75, dp.get(34) is 93
		// and dp.get(4) is 11; indices above 200 throw.
		for (int i = 0; i <= 200; i++) {
			dp.add((int) (i * density));
		}

	}

	@SuppressWarnings("deprecation")
	@Override
	public void convert(BaseCommonViewHolder holder, final AwardLotteryBean item, int i) {

		TextView hostGuestTv = holder.getTextView(com.telsaren.lottery.R.id.tv_host_grade_guest);

		holder.setText(com.telsaren.lottery.R.id.tv_lottery_type, item.getLotteryName());

		String lotteryType = item.getLotteryType();

		holder.setText(com.telsaren.lottery.R.id.tv_periods, "第" + item.getPeriodNumber() + "期");
		holder.setText(com.telsaren.lottery.R.id.tv_date, item.getPrizeTime());

		// All three layouts are hidden first, so a recycled row never shows another type's layout;
		// the default case leaves all three hidden.
		holder.getView(com.telsaren.lottery.R.id.ll_type_1).setVisibility(View.GONE);
		holder.getView(com.telsaren.lottery.R.id.ll_type_2).setVisibility(View.GONE);
		holder.getView(com.telsaren.lottery.R.id.ll_type_3).setVisibility(View.GONE);

		switch (lotteryType) {
		case "SSQ":
		case "DLT":
		case "PL3":
		case "PL5":
		case "SEVEN":
		case "SEVENSTAR":
		case "WELFARE3D":
		case "KL8": {
			holder.getView(com.telsaren.lottery.R.id.ll_type_1).setVisibility(View.VISIBLE);

			// Joins the main and extra numbers so both are drawn as one ball row; "01|05|12" and
			// "03" give four balls. The pipe is escaped because split takes a regex.
			String result_1 = item.getResult_1() + "|" + item.getResult_2();

			final String[] result = result_1.split("\\|");

			LinearLayout containerView = (LinearLayout) holder.getView(com.telsaren.lottery.R.id.ll_type_1);

			// 移除所有子View
			containerView.removeAllViews();
			// This reset is needed because the SFZC branch fixes the height of this same container
			// at 50 dp.
			containerView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

			if (lotteryType.equalsIgnoreCase("KL8")) {

				// KL8 numbers go into a grid with 4 dp spacing instead of a single row.
				XGridLayout xGridLayout = new XGridLayout(mContext);

				xGridLayout.setVerticalSpace(dp.get(4));
				xGridLayout.setHorizontalSpace(dp.get(4));

				xGridLayout.setAdapter(new XBaseAdapter() {
					@Override
					public int getCount() {
						return result.length;
					}

					@Override
					public View getView(int position, ViewGroup parent) {
						View view = LayoutInflater.from(mContext).inflate(R.layout.item_xgrid_award, parent, false);

						TextView numberTv = (TextView) view.findViewById(com.telsaren.lottery.R.id.tv_number);
						numberTv.setText(result[position] + "");
						numberTv.setBackgroundResource(R.drawable.shape_circle_ff675c);
						numberTv.setTextColor(Color.parseColor("#ffffff"));
						return view;
					}
				});

				containerView.addView(xGridLayout);

			} else {

				for (int j = 0; j < result.length; j++) {

					// Each ball is a 34 dp square with a 4 dp right gap.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp.get(34), dp.get(34));
					params.setMargins(0, 0, dp.get(4), 0);

					TextView tv = new TextView(mContext);

					tv.setBackgroundResource(R.drawable.shape_circle_ff675c);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.WHITE);

					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

					tv.setText(result[j]);

					// The last ball gets the 47b0fd background and the ball before it an 8 dp gap,
					// setting the final number apart from the rest.
					if (lotteryType.equalsIgnoreCase("SSQ") || lotteryType.equalsIgnoreCase("SEVEN")) {
						if (j == result.length - 1) {
							tv.setBackgroundResource(R.drawable.shape_circle_47b0fd);
						}

						if (j == result.length - 2) {
							params.setMargins(0, 0, dp.get(8), 0);
						}

					} else if (lotteryType.equalsIgnoreCase("DLT")) {
						// The last two balls are coloured and the wider gap falls after the third
						// from last; with seven numbers, indices 5 and 6 are coloured and index 4
						// gets the 8 dp margin.
						if (j >= result.length - 2) {
							tv.setBackgroundResource(R.drawable.shape_circle_47b0fd);
						}

						if (j == result.length - 3) {
							params.setMargins(0, 0, dp.get(8), 0);
						}

					} else if (lotteryType.equalsIgnoreCase("WELFARE3D")) {

						if (j >= result.length - 3) {
							tv.setBackgroundResource(R.drawable.shape_circle_655140);
						}

						// The label is added before ball 3, so with six numbers the row reads
						// three balls, the "试机号:" label, then the last three balls with the 655140
						// background.
						if (j == 3) {
							TextView tvSkillFlg = new TextView(mContext);

							tvSkillFlg.setPadding(dp.get(12), 0, dp.get(14), 0);
							tvSkillFlg.setText("试机号:");
							tvSkillFlg.setTextColor(Color.parseColor("#959595"));

							tvSkillFlg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

							tvSkillFlg.setGravity(Gravity.CENTER);

							containerView.addView(tvSkillFlg);
						}
					}

					tv.setLayoutParams(params);

					containerView.addView(tv);
				}
			}
			break;
		}
		case "SFZC": {
			holder.getView(com.telsaren.lottery.R.id.ll_type_1).setVisibility(View.VISIBLE);

			String result = item.getResult_1();

			String[] results = result.split("\\|");

			LinearLayout containerView = (LinearLayout) holder.getView(com.telsaren.lottery.R.id.ll_type_1);

			// 移除所有子View
			containerView.removeAllViews();

			// Fixed 50 dp height; each score cell has width 0 and weight 1, so all cells split the
			// row width equally, with a 3 dp gap between them.
			containerView.getLayoutParams().height = dp.get(50);

			for (int j = 0; j < results.length; j++) {

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
				params.weight = 1;
				params.setMargins(0, 0, dp.get(3), 0);

				TextView scoreTv = new TextView(mContext);

				scoreTv.setBackgroundResource(R.drawable.shape_round_corner_rectangle_43b429);
				scoreTv.setGravity(Gravity.CENTER);
				scoreTv.setTextColor(Color.WHITE);

				scoreTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				scoreTv.setText(results[j]);

				containerView.addView(scoreTv, params);
			}

			break;
		}
		case "JCZQ":
		case "DCZC": {

			hostGuestTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_rectangle_43b429));

			String scoreStr = item.getResult_1();

			String[] scores = scoreStr.split("\\|");

			// 显示第二类布局
			holder.getView(com.telsaren.lottery.R.id.ll_type_2).setVisibility(View.VISIBLE);

			// Expects at least four '|' fields: home, two scores, away; "A|2|1|B" shows "A   2:1
			// B".
			holder.setText(com.telsaren.lottery.R.id.tv_host_grade_guest, new String(scores[0] + "   " + scores[1] + ":" + scores[2] + "   " + scores[3]));

			holder.getImageView(com.telsaren.lottery.R.id.iv_img).setImageResource(LotteryTypeConvertUtil.getDrawableIdByType(item.getLotteryType()));
			break;
		}
		case "JCLQ": {
			String scoreStr = item.getResult_1();
			String[] scores = scoreStr.split("\\|");

			// 显示第二类布局
			holder.getView(com.telsaren.lottery.R.id.ll_type_2).setVisibility(View.VISIBLE);

			// Only fields 0 and 3 are shown, but the string still needs at least four fields.
			holder.setText(com.telsaren.lottery.R.id.tv_host_grade_guest, new String(scores[0] + "  vs  " + scores[3]));

			holder.getImageView(com.telsaren.lottery.R.id.iv_img).setImageResource(R.drawable.jclq);

			hostGuestTv.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_circle_rectangle_jclq));

			break;
		}
		default:
			break;
		}

		// The listener is replaced on every bind, so a recycled row opens the item it now shows.
		holder.getConvertView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (item.getLotteryType().equalsIgnoreCase("KL8")) {
					mContext.startActivity(new Intent(mContext, HappyEightAwardActivity.class));
					return;
				}

				// The lookup uses the lower-case type, and the Integer is unboxed, so the type
				// must be present in the map. "type" is sent to every target.
				int lotteryType = ComTools.LotteryTypeMap.get(item.getLotteryType().toLowerCase());
				PalLog.d("TAG", "Lottery Type:" + item.getLotteryType() + "-" + lotteryType);
				Intent intent = new Intent();
				intent.putExtra("type", lotteryType);
				// Codes 12 and 50 both open MatchAwardActivity and 13 opens
				// BasketballAwardActivity, each with periodNumber; any other code opens
				// AwardHistoryActivity with only the type.
				switch (lotteryType) {
				case 12:
					intent.setClass(mContext, MatchAwardActivity.class);
					intent.putExtra("periodNumber", item.getPeriodNumber());

					break;

				case 50:
					intent.setClass(mContext, MatchAwardActivity.class);
					intent.putExtra("periodNumber", item.getPeriodNumber());

					break;
				case 13:
					intent.setClass(mContext, BasketballAwardActivity.class);
					intent.putExtra("periodNumber", item.getPeriodNumber());

					break;
				default:
					intent.setClass(mContext, AwardHistoryActivity.class);
					break;
				}
				mContext.startActivity(intent);
			}
		});

	}
}
