/*
 * Shows one red envelope's details: a header with the sender's avatar, name, the amount received
 * and a count, total and remaining summary, above a list of the people who opened it. onCreate
 * builds the FlsdListView in code; initView inflates the header, initListener wires the send
 * button and pull-down refresh, and initData attaches header and adapter and starts the first
 * refresh. Each refresh calls getData with the stored user name and the envelope id from the
 * launching Intent, and its handler parses the JSON reply with Gson and passes it to setData,
 * which fills the header and the rows. Tapping any avatar opens BbsPersonInfoActivity for that
 * name.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.sendredpacket.RedPacketActivity;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.RedEnvelopeDetail;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包详情页
 */
public class RedEnvelopeDetailActivity extends BaseActivity {
	/**
	 * Log tag used by handleError.
	 */
	private final static String TAG = "RedEnvelopeDetailActivity";
	/* 红包id */
	public final static String HB_ID = "hbId";

	/**
	 * Built in onCreate and used as the whole content view; mHeaderView sits above the rows that
	 * mAdapter supplies.
	 */
	private FlsdListView mListView;
	/**
	 * Inflated in initView and added to the list in initData; the four header views below are
	 * looked up inside it.
	 */
	private View mHeaderView;

	private ImageView iv_from_head_img;  // 发送者头像
	private TextView tv_name; // 发送者昵称+红包
	private TextView tv_received; // 领取到的红包金额
	private TextView tv_overall_info; // 红包信息,领取个数,总额,剩余

	/**
	 * Declared before mAdapter, so field initialization has already created it when it is passed
	 * to the adapter's constructor below.
	 */
	private List<RedEnvelopeDetail.RedEnvelopeListItem> mList = new ArrayList<>();
	/**
	 * Binds each recipient row from item_red_envelope_recipients; setData hands new rows to it
	 * through addAllAfterClear.
	 */
	private BaseCommonAdapter<RedEnvelopeDetail.RedEnvelopeListItem> mAdapter =
			new BaseCommonAdapter<RedEnvelopeDetail.RedEnvelopeListItem>(
					this, mList, R.layout.item_red_envelope_recipients) {

				// A recipient whose max is the string "1" shows the tv_best label; any other
				// value, null included, hides it. Both branches set visibility because a recycled
				// row may still carry the other state.
				@Override
				public void convert(BaseCommonViewHolder holder,
				                    final RedEnvelopeDetail.RedEnvelopeListItem item, int position) {
					// 设置最佳
					if ("1".equals(item.getMax())) {
						holder.getView(R.id.tv_best).setVisibility(View.VISIBLE);
					} else {
						holder.getView(R.id.tv_best).setVisibility(View.GONE);
					}
					// 设置头像
					ImageView imageView = holder.getImageView(R.id.iv_head_img);
					// Loads the recipient's head URL into this row's avatar with Picasso.
					Picasso.with(mContext).load(item.getHeadurl()).into(imageView);
					// 头像点击事件
					imageView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(mContext,
									BbsPersonInfoActivity.class);
							// BbsPersonInfoActivity gets the recipient's display name under the
							// extra key userName, the same key the header avatar uses.
							intent.putExtra("userName", item.getName());
							mContext.startActivity(intent);
						}
					});
					// 设置姓名
					holder.setText(R.id.tv_from, item.getName());
					// 设置领取日期
					holder.setText(R.id.tv_received_date, item.getDate());
					// 设置领取金额
					holder.setText(R.id.tv_received_money, "￥" + item.getMoney());
				}
			};
	/**
	 * Read from preferences in initData before the first refresh; getData sends it with mHbId on
	 * every refresh.
	 */
	private String mUserName;
	/**
	 * Envelope id from the HB_ID Intent extra; getStringExtra returns null when the extra is
	 * absent.
	 */
	private String mHbId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FILL_PARENT in both directions, so the list takes the whole content area.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
		mListView = new FlsdListView(this);
		// No divider and a transparent selector, so rows draw straight on the white background set
		// below.
		mListView.setDivider(null);
		mListView.setSelector(R.color.transparent);
		mListView.setCacheColorHint(R.color.transparent);
		mListView.setLayoutParams(params);
		mListView.setBackgroundResource(R.color.white);

		setContentView(mListView);
		// 设置标题
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.red_envelope_title);
		// 初始化数据
		initView();
		// initListener and initData both use mHeaderView from initView, so these three calls must
		// stay in this order.
		initListener();
		initData();
	}

	/**
	 * 初始化View,获取部分View对象
	 */
	private void initView() {
		// 头部View
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_red_envelope_detail_header, mListView, false);
		iv_from_head_img = mHeaderView.findViewById(R.id.iv_from_head_img);
		tv_name = mHeaderView.findViewById(R.id.tv_name);
		tv_received = mHeaderView.findViewById(R.id.tv_received);
		tv_overall_info = mHeaderView.findViewById(R.id.tv_overall_info);
	}

	/**
	 * 设置监听事件
	 */
	private void initListener() {
		// 发送红包按钮
		mHeaderView.findViewById(R.id.tv_sent_btn).setOnClickListener(this);
		// 下拉刷新
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// Every pull-down reuses the fields set in initData, so the same envelope is
				// loaded again.
				getData(mUserName, mHbId);
			}
		});
	}


	/**
	 * 设置开始数据
	 */
	private void initData() {
		// 设置适配器
		mListView.addHeaderView(mHeaderView);
		// User name stored under the preference key last_login_mblno; it is sent as the request's
		// user name.
		mUserName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		mHbId = getIntent().getStringExtra(HB_ID);
		mListView.setAdapter(mAdapter);
		// Starts the first load; mUserName and mHbId are set just above because the refresh
		// listener reads them.
		mListView.downRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.tv_sent_btn) {
			// The header's send button opens RedPacketActivity, passing 3 just as the list
			// screen's title button does.
			RedPacketActivity.startActivity(this, 3);
		}

		// Every click, the send button included, is also passed on to BaseActivity.onClick.
		super.onClick(v);
	}

	/**
	 * 获取网络数据
	 *
	 * @param userName
	 * @param hbId     红包id
	 */
	private void getData(String userName, String hbId) {
		TransactionHandler handler = new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int taskId, int status, Object obj) {
				// 解析数据
				Gson gson = new Gson();
				// obj holds the reply body; its toString text is parsed by Gson into
				// RedEnvelopeDetail.
				RedEnvelopeDetail redEnvelopeDetail = gson.fromJson(obj.toString(), RedEnvelopeDetail.class);
				// Gson returns null for an empty body, so nothing is shown then. Only the error
				// code "10000" reaches setData. Any other code shows the server's error text and
				// keeps the current rows. The refresh is completed in all these cases, and in
				// handleError too.
				if (redEnvelopeDetail != null) {
					// 设置数据
					if ("10000".equals(redEnvelopeDetail.getErrorCode())) {
						setData(redEnvelopeDetail);
					} else {
						ToastManager.showShortToast(getBaseContext(), redEnvelopeDetail.getErrorString());
					}
				}
				// 设置下拉刷新完成
				mListView.getOnDownRefreshListener().onComplete(true);
			}

			@Override
			public void handleError(int errCode, int taskId, int status, Object obj) {
				// An error only logs and ends the refresh; the header and rows keep what they
				// showed before.
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj.toString());
				mListView.getOnDownRefreshListener().onComplete(true);
			}
		};
		// The reply comes back through the handler's handleMessage or handleError.
		getService().getRedEnvelopeDetail(handler, userName, hbId);
	}

	/**
	 * 设置获取到的数据
	 *
	 * @param redEnvelopeDetail
	 */
	private void setData(final RedEnvelopeDetail redEnvelopeDetail) {
		// Loads the sender's avatar into the header image.
		Picasso.with(this).load(redEnvelopeDetail.getFromHead()).into(iv_from_head_img);
		// Only the suffix is wrapped in a font tag, so the sender name keeps the default colour.
		// The name itself is escaped, so it shows as typed.
		tv_name.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(redEnvelopeDetail.getFrom())) + getColorText("的红包", "#BDBDBD")));
		// Amounts show as the server sent them, prefixed with the yuan sign, with no number
		// formatting.
		tv_received.setText("￥" + redEnvelopeDetail.getReceive());
		// For example, size 3, maxSize 10, total 50 and amount 20 give 领取3/10个，总额50元，剩余20元.
		String info = "领取" + redEnvelopeDetail.getSize() + "/" +
				redEnvelopeDetail.getMaxSize() + "个，总额" + redEnvelopeDetail.getTotal() +
				"元，剩余" + redEnvelopeDetail.getAmount() + "元";
		tv_overall_info.setText(info);

		// Set here rather than in initListener so the click opens the sender named in this reply;
		// each successful refresh replaces it.
		iv_from_head_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(RedEnvelopeDetailActivity.this,
						BbsPersonInfoActivity.class);
				intent.putExtra("userName", redEnvelopeDetail.getFrom());
				startActivity(intent);
			}
		});

		// A null list skips the adapter call and leaves the current rows in place.
		if (redEnvelopeDetail.getList() != null) mAdapter.addAllAfterClear(redEnvelopeDetail.getList());
	}

	/**
	 * 拼接字符创设置颜色
	 *
	 * @param text
	 * @param color
	 * @return
	 */
	public static String getColorText(String text, String color) {
		// Builds a font tag for Html.fromHtml; neither argument is escaped. For example ("的红包",
		// "#BDBDBD") gives <font color='#BDBDBD'>的红包</font>.
		return "<font color='" + color + "'>" + text + "</font>";
	}

}
