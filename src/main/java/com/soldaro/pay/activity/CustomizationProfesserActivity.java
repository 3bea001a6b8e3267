/*
 * Shows a pull-to-refresh list of customizable experts fetched from the service, opens a detail
 * screen for a tapped row, and opens the user's own customization list from the title bar's right
 * button. initData attaches the adapter and triggers downRefresh, so the first load goes through
 * the same getData path as a manual pull. getData's handler replaces or appends rows in listInfos
 * and reports success or failure back to the list's listener so it can end its refreshing state.
 */
package com.soldaro.pay.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.soldaro.newlottery.serializable.CustomizationProfesserInfo;
import com.soldaro.newlottery.serializable.CustomizationProfesserInfos;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.CustomizationProfesserAdapter;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.json.BaseJsonParser;
import com.soldaro.pay.view.widget.FlsdListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制专家方案列表界面
 */
public class CustomizationProfesserActivity extends SubBaseActivity {

	/** 数据源集合 */
	private List<CustomizationProfesserInfo> listInfos = new ArrayList<CustomizationProfesserInfo>();

	/** 界面Adapter */
	private CustomizationProfesserAdapter mCustomizationProfesserAdapter;

	/** ListView控件 */
	private FlsdListView mListView;

	/** 标题栏右侧的按钮 */
	private ImageButton rightImageButton;

	/**
	 * 加载布局并设置标题
	 */
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bbs_news_list_activity);
		setCenterTitle("定制专家方案");
		setTitleLeftButtonVisibility(true);
	}

	/**
	 * 初始化界面控件
	 */
	@Override
	protected void findView() {
		// 主界面背景设置
		findViewById(com.telsaren.lottery.R.id.ll_bg).setBackgroundResource(
				R.drawable.customizationprofesser_right_grayback);

		// ListView设置
		mListView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
		mListView.setBackgroundResource(R.color.white);

		// 标题栏右侧的按钮设置
		initRightImageButton();
	}

	/**
	 * 标题栏右侧的按钮设置
	 */
	private void initRightImageButton() {
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.people_icon);
		rightImageButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		// Registering the activity itself routes this button's clicks to onClickEvent, which
		// matches it by view id.
		rightImageButton.setOnClickListener(this);
	}

	/**
	 * 设置控件监听器
	 */
	@Override
	protected void setListener() {
		// 下拉刷新监听事件
		FlsdListView.OnDownRefreshListener downRefreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// This is the only call to getData and it always passes true, so each pull clears
				// the old rows before adding the new ones.
				getData(this, true);
			}
		};

		// 添加下拉刷新监听
		mListView.setOnDownRefreshListener(downRefreshListener);

		// ListView设置条目点击监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long itemId) {
				// 得到点中的对象
				CustomizationProfesserInfo info = (CustomizationProfesserInfo) parent.getItemAtPosition(position);
				// 跳转到专家详情界面
				Intent intent = new Intent(CustomizationProfesserActivity.this, CustomizationProfesserDetailActivity.class);
				// The detail screen reads this extra back with getSerializableExtra under the same
				// key, and the rest of that screen depends on it being present.
				intent.putExtra(CustomizationProfesserDetailActivity.PROFESSER_INFO, info);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		mCustomizationProfesserAdapter = new CustomizationProfesserAdapter(listInfos,this);
		// The adapter is built on the same listInfos list, so the clear and addAll calls in
		// getData change what it shows once it is notified.
		mListView.setAdapter(mCustomizationProfesserAdapter);
		// 执行下拉刷新
		mListView.downRefresh();
	}

	/**
	 * 点击事件处理
	 */
	@Override
	protected void onClickEvent(View view) {
		if(view.getId()==com.telsaren.lottery.R.id.right_imgbtn){
			startActivity(new Intent(this, CustomizationProfesserMyActivity.class));
		}
	}

	/**
	 * 取数据
	 * @param listener 下拉刷新监听
	 * @param flag true-下拉刷新,false-否
	 */
	private void getData(final FlsdListView.OnLoadDataListener listener, final boolean flag) {
		TransactionHandler mHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int messageId, int tranId, int errortype, Object object) {
				// Only errortype 0 is treated as success; any other value, or a reply that parses
				// to null, ends the refresh with onComplete(false) and leaves the current rows as
				// they were.
				if (errortype == 0) {
					// 取服务器返回的数据
					CustomizationProfesserInfos infos = BaseJsonParser.parseJsonToBean(object.toString(),CustomizationProfesserInfos.class);

					// 解析为空判断
					if (infos == null) {
						listener.onComplete(false);
						return;
					}

					// With flag false the new rows would be appended instead, for example 10 rows
					// on screen plus 10 received gives 20.
					if (flag) {
						// 清空数据源
						listInfos.clear();
					}

					// 添加数据
					listInfos.addAll(infos.getData());

					// 刷新数据
					mCustomizationProfesserAdapter.setList(listInfos);
					// Without this notify the list keeps drawing the old rows even though
					// listInfos has changed.
					mCustomizationProfesserAdapter.notifyDataSetChanged();

					listener.onComplete(true);
				} else {
					listener.onComplete(false);
				}
			}

			@Override
			public void handleError(int action, int transId, int errorType, Object errorMess) {
				// Transport failures go to onError with the action code, not to onComplete.
				listener.onError(action);
			}
		};
		// Results come back only through mHandler's two callbacks, which are the only places that
		// update listInfos.
		getService().doGetCustomizationProfesserData(mHandler);
	}
}
