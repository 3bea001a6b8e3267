/*
 * Shows a refreshable list of experts loaded from the service. Tapping a row opens that expert's
 * detail screen, and the title bar's right button opens the user's own customizations. initData
 * binds the adapter to the shared listInfos and starts a down refresh. The refresh listener calls
 * getData, whose handler fills listInfos and then reports back to the list so its refresh state
 * ends.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.CustomizationProfesserAdapter;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.json.BaseJsonParser;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.serializable.CustomizationProfesserInfo;
import com.telsaren.newlottery.serializable.CustomizationProfesserInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 定制专家Activity
 */
public class CustomizationProfesserActivity extends SubBaseActivity {

	private FlsdListView mListView;
	/**
	 * Backing list shared with the adapter; getData clears and refills this same object rather
	 * than replacing it.
	 */
	private List<CustomizationProfesserInfo> listInfos = new ArrayList<CustomizationProfesserInfo>();
	private CustomizationProfesserAdapter mCustomizationProfesserAdapter = null;
	private ImageButton rightImageButton = null;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.bbs_news_list_activity);
		setCenterTitle("定制专家方案");
		setTitleLeftButtonVisibility(true);
	}

	@Override
	protected void findView() {
		findViewById(R.id.ll_bg).setBackgroundResource(
				R.drawable.customizationprofesser_right_grayback);
		mListView = (FlsdListView) findViewById(R.id.listview);
		mListView.setBackgroundResource(R.color.white);
		// Needs the title bar views that loadViewLayout set up, so it runs in findView after
		// setContentView.
		initRightImageButton();
	}
	
	private void initRightImageButton() {
		rightImageButton = getRightImageBtn();
		rightImageButton.setImageResource(R.drawable.people_icon);
		rightImageButton.setBackgroundColor(getResources().getColor(R.color.transparent));
		rightImageButton.setVisibility(View.VISIBLE);
		// The activity itself is the listener; clicks reach onClickEvent, which matches the
		// right_imgbtn id.
		rightImageButton.setOnClickListener(this);
	}

	@Override
	protected void setListener() {
		FlsdListView.OnDownRefreshListener mOnDownRefreshListener = new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				// The refresh listener is passed as the callback, and flag is true, so a
				// successful load replaces the rows instead of appending to them.
				getData(this, true);
			}
		};
		mListView.setOnDownRefreshListener(mOnDownRefreshListener);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CustomizationProfesserActivity.this,
						CustomizationProfesserDetailActivity.class);
				// The row object comes from the list's own item lookup, not from listInfos by
				// index. It goes to the detail screen as a serializable extra under
				// PROFESSER_INFO, the key that screen reads.
				CustomizationProfesserInfo tempCustomizationProfesserInfo = (CustomizationProfesserInfo) parent.getItemAtPosition(position);
				intent.putExtra(CustomizationProfesserDetailActivity.PROFESSER_INFO, tempCustomizationProfesserInfo);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initData() {
		mCustomizationProfesserAdapter = new CustomizationProfesserAdapter(
				listInfos, CustomizationProfesserActivity.this);
		// The adapter is attached before the refresh so the rows that getData adds have a view to
		// appear in.
		mListView.setAdapter(mCustomizationProfesserAdapter);
		mListView.downRefresh();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		case R.id.right_imgbtn:
			Intent intent = new Intent(CustomizationProfesserActivity.this,
					CustomizationProfesserMyActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * listener gets onComplete(true) only when result is 0 and the body parses. A non-zero result
	 * or a null parse gives onComplete(false), and an error callback gives onError with the
	 * request token. flag picks replace (true) or append (false).
	 */
	private void getData(final FlsdListView.OnLoadDataListener listener, final boolean flag) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int token, int type, int result,
					Object jsonStr) {
				if (result == 0) {// success
					CustomizationProfesserInfos mCustomizationProfesserInfos = BaseJsonParser
							.parseJsonToBean(jsonStr.toString(),
									CustomizationProfesserInfos.class);
					// If parsing gives null, the list is left as it was and onComplete(false)
					// ends the refresh.
					if (mCustomizationProfesserInfos != null) {
						if (flag) {
							listInfos.clear();
						}
						listInfos.addAll(mCustomizationProfesserInfos.getData());
						// Hands the same list object back to the adapter, then notifies it so the
						// rows are redrawn.
						mCustomizationProfesserAdapter.setList(listInfos);
						mCustomizationProfesserAdapter.notifyDataSetChanged();
						listener.onComplete(true);
					} else {
						listener.onComplete(false);
					}
				} else {
					listener.onComplete(false);
				}
			}

			@Override
			public void handleError(int token, int type, int result,
					Object jsonStr) {
				listener.onError(token);
			}
		};
		getService().doGetCustomizationProfesserData(handler);
	}
}
