/*
 * Shows one red envelope's details: a header with the sender's avatar and name, the current user's
 * share and the totals, above a list of recipients. onCreate builds a FlsdListView as the whole
 * content view. initView then inflates the header, initListener wires the sent button and the
 * pull-down refresh, and initData reads the login id and envelope id, attaches the adapter and
 * calls downRefresh. The refresh listener is the only caller of getData, which asks the service
 * for the detail. Its handler parses the JSON reply and, on code "10000", setData fills the header
 * and hands the recipient rows to the adapter.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.RedEnvelopeDetail;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BaseCommonAdapter;
import com.soldaro.pay.adapter.BaseCommonViewHolder;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.sendredpacket.RedPacketActivity;
import com.soldaro.pay.view.widget.FlsdListView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class RedEnvelopeDetailActivity extends BaseActivity {
	private static final String TAG = "RedEnvelopeDetailActivity";
	/*用于获取红包详情的id*/
	public static final String HB_ID = "hbId";
	
	private FlsdListView mListView;
	/*头部view*/
	private View mHeaderView;
	
	/*当前登录用户id*/
	private String mUserName;
	/*红包详情id*/
	private String mHbId;
	/*发送方头像*/
	private ImageView iv_from_head_img;
	/*发送方姓名*/
	private TextView tv_name;
	/*当前用户领取红包的金额*/
	private TextView tv_received;
	/*总额信息*/
	private TextView tv_overall_info;
	
	/**
	 * mAdapter is built over this same list, and setData passes each successful reply's rows to
	 * it.
	 */
	private List<RedEnvelopeDetail.RedEnvelopeListItem> mList = new ArrayList<>();
	private BaseCommonAdapter<RedEnvelopeDetail.RedEnvelopeListItem> mAdapter = new
																BaseCommonAdapter<RedEnvelopeDetail.RedEnvelopeListItem>(RedEnvelopeDetailActivity.this,
																		mList, R.layout.item_red_envelope_recipients) {
		@Override
		public void convert(BaseCommonViewHolder holder, final RedEnvelopeDetail.RedEnvelopeListItem item, int position) {
			// The literal on the left keeps a null max flag from throwing, and only the value "1"
			// shows the tv_best badge; both branches set visibility so the badge always follows
			// the current item.
			if ("1".equals(item.getMax())) {
				holder.getView(com.telsaren.lottery.R.id.tv_best).setVisibility(View.VISIBLE);
			} else {
				holder.getView(com.telsaren.lottery.R.id.tv_best).setVisibility(View.GONE);
			}
			
			ImageView headImg = holder.getImageView(com.telsaren.lottery.R.id.iv_head_img);
			Picasso.with(mContext).load(item.getHeadurl()).into(headImg);
			
			// item is final, so each listener captures its own row's entry and opens
			// BbsPersonInfoActivity with that recipient's name as the userName extra.
			headImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent=new Intent();  
		            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
			        intent.setClass(mContext, BbsPersonInfoActivity.class);  
			        intent.putExtra("userName", item.getName());  
			        mContext.startActivity(intent);  
				}
			});
			
			holder.setText(com.telsaren.lottery.R.id.tv_from, item.getName());
			holder.setText(com.telsaren.lottery.R.id.tv_received_date, item.getDate());
			// The amount is shown as the raw server value after a yuan sign, e.g. money "1.50"
			// becomes "￥1.50".
			holder.setText(com.telsaren.lottery.R.id.tv_received_money, "￥" + item.getMoney());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// The list is created in code and used as the content view; the header is inflated against
		// it in initView.
		mListView = new FlsdListView(this);
		mListView.setDivider(null);
		mListView.setSelector(R.color.transparent);
		mListView.setCacheColorHint(R.color.transparent);
		mListView.setLayoutParams(params);
		mListView.setBackgroundResource(R.color.white);
		setContentView(mListView);
		
		setTitleLeftButtonVisibility(true);
		setCenterTitle(R.string.red_envelope_title);
		
		// Order matters: initView must create mHeaderView before initListener looks up the sent
		// button in it, and initListener must register the refresh listener before initData calls
		// downRefresh.
		initView();
		initListener();
		initData();
	}

	private void initView() {
		// Inflated with the list as parent but not attached, so the list's layout params apply
		// while addHeaderView in initData does the attaching.
		mHeaderView = LayoutInflater.from(this).inflate(R.layout.layout_red_envelope_detail_header,
				mListView, false);
		iv_from_head_img = (ImageView) mHeaderView.findViewById(com.telsaren.lottery.R.id.iv_from_head_img);
		tv_name = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_name);
		tv_received = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_received);
		tv_overall_info = (TextView) mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_overall_info);
	}
	
	private void initListener() {
		mHeaderView.findViewById(com.telsaren.lottery.R.id.tv_sent_btn).setOnClickListener(this);
		
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				// Reads the fields when the refresh fires, so the ids set later in initData are
				// the ones sent.
				getData(mUserName, mHbId);
			}
		});
	}

	private void initData() {
		mListView.addHeaderView(mHeaderView);
		
		// The stored login id under last_login_mblno is sent as the user name of the request.
		mUserName = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		mHbId = getIntent().getStringExtra(RedEnvelopeDetailActivity.HB_ID);

		mListView.setAdapter(mAdapter);
		mListView.downRefresh();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == com.telsaren.lottery.R.id.tv_sent_btn) {
			// Opens the send screen with argument 3, the same call the list screen's title button
			// makes.
			RedPacketActivity.startActivity(RedEnvelopeDetailActivity.this, 3);
		}
		// Any other click is left to BaseActivity's handler.
		super.onClick(v);
	}

	private void getData(String userName, String hbId) {
		TransactionHandler transactionHandler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int errCode, int taskId, int undertakerId, Object obj) {
				Gson gson = new Gson();
				RedEnvelopeDetail redEnvelopeDetail =
						gson.fromJson(obj.toString(), RedEnvelopeDetail.class);
				if (redEnvelopeDetail != null) {
					// Only "10000" counts as success; any other code shows the server's
					// errorString as a toast and leaves the header and rows as they were.
					if ("10000".equals(redEnvelopeDetail.getErrorCode())) {
						setData(redEnvelopeDetail);
					} else {
						ToastManager.showShortToast(RedEnvelopeDetailActivity.this
								.getBaseContext(), redEnvelopeDetail.getErrorString());
					}
				}
				// Completes the pull-down in every outcome, including a null parse, so the refresh
				// started by downRefresh is always finished.
				mListView.getOnDownRefreshListener().onComplete(true);
			}
			
			@Override
			public void handleError(int errCode, int taskId, int undertakerId, Object obj) {
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:"
						+ obj.toString());
				mListView.getOnDownRefreshListener().onComplete(true);
			}
		};
		getService().getRedEnvelopeDetail(transactionHandler, userName, hbId);
	}

	private void setData(final RedEnvelopeDetail redEnvelopeDetail) {
		Picasso.with(this).load(redEnvelopeDetail.getFromHead()).into(iv_from_head_img);
		
		// redEnvelopeDetail is final, so the listener opens the profile of this reply's sender;
		// each successful refresh installs a new listener.
		iv_from_head_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();  
	            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		        intent.setClass(RedEnvelopeDetailActivity.this, BbsPersonInfoActivity.class);  
		        intent.putExtra("userName", redEnvelopeDetail.getFrom());
		        RedEnvelopeDetailActivity.this.startActivity(intent);  
			}
		});
		
		// The sender name is HTML-escaped before the grey suffix markup is added, so characters
		// such as & or < in a name show literally: "A&B" becomes "A&amp;B<font
		// color='#BDBDBD'>的红包</font>" before Html.fromHtml; String.valueOf turns a null name into
		// the text "null".
		tv_name.setText(Html.fromHtml(TextUtils.htmlEncode(String.valueOf(redEnvelopeDetail.getFrom()))
				+ getColorText("的红包", "#BDBDBD")));
		tv_received.setText("￥" + redEnvelopeDetail.getReceive());
		// Built from raw reply values, e.g. size 3, maxSize 5, total 10 and amount 4 give
		// "领取3/5个，总额10元，剩余4元".
		String overallText = "领取" + redEnvelopeDetail.getSize() + "/"
				+ redEnvelopeDetail.getMaxSize() + "个，总额"
				+ redEnvelopeDetail.getTotal() + "元，剩余"
				+ redEnvelopeDetail.getAmount() + "元";
		tv_overall_info.setText(overallText);
		
		// A reply without a list leaves the adapter untouched, so earlier rows stay on screen.
		if (redEnvelopeDetail.getList() != null) {
			mAdapter.addAllAfterClear(redEnvelopeDetail.getList());
		}
	}
	
	/**
	 * Neither argument is escaped; both are inserted into the font tag as they stand, so callers
	 * pass markup-ready text.
	 */
	public static String getColorText(String text, String color) {
		return "<font color='" + color + "'>" + text + "</font>";
	}
}
