/*
 * Shows one copy-order scheme fetched by its scheme ID and lets the user follow it with a chosen
 * multiplier. loadViewLayout reads the scheme ID, past number and lot from the Intent. initData
 * attaches a one-row adapter and starts a pull refresh, whose listener calls getData. The fetched
 * GenDanDetailBean is kept in mGenDanDetailBean, and the equation text, follow button and share
 * button each do nothing while it is null. The multiplier lives only in et_num's text and is read
 * and written through getEditTextNum and setEditTextNum.
 */
package com.telsaren.lottery.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BaseCommonAdapter;
import com.telsaren.lottery.adapter.BaseCommonViewHolder;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.util.ShowLotMoneyPopUtil;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.serializable.GenDanDetailBean;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.ShareTools;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.CaipiaoProtocal;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.Md5Util;
import com.telsaren.system.SysTools;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GenDanDetailActivity extends SubBaseActivity {

	private FlsdListView mListView;//列表
	private MyAdapter mAdapter;//适配器
	/**
	 * Backing list handed to the adapter; getData replaces its content through the adapter with
	 * the single fetched bean.
	 */
	private List<GenDanDetailBean> mList;//抄单大厅详情列表数据
	/**
	 * Null until the first successful fetch; setEquationText, the follow button and the share
	 * button all check it before use.
	 */
	private GenDanDetailBean mGenDanDetailBean;//抄单大厅详情这一条数据

	private View btn_minus;//减号按钮
	private View btn_plus;//加号按钮
	private EditText et_num;//乘数的输入框
	private View tv_gen_dan_btn;//跟单按钮
	private TextView tv_equation;// 算式 x x = X

	private String schemeId;// 方案 ID
	private String schemeNumber;// 往期投注号码
	/**
	 * Stays null when the Intent has no "lot" extra; it is forwarded to getGenDanDetail and to the
	 * user page opened from the row.
	 */
	private String lot = null;

	private boolean autoShare;// 自动显示分享窗口
	public static final String SCHEME_ID_KEY = "scheme_id";// Intent 传递过来的
															// String 所用的键值名
	public static final String SCHEME_NUMBER_KEY = "scheme_number";// Intent
																	// 传递过来的
																	// String
																	// 所用的键值名

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_gen_dan_detail);
		setCenterTitle("抄单详情");//设置标题
		setTitleLeftButtonVisibility(true);// 设置标题左边的返回按钮设置为 true
		ImageButton rightImageBtn = getRightImageBtn();//右边设置成图片按钮
		rightImageBtn.setImageResource(R.drawable.ic_share_icon);
		rightImageBtn.setVisibility(View.VISIBLE);
		rightImageBtn.setOnClickListener(this);
		// Missing extras become empty strings, so getData never sends null for these two; lot gets
		// no such default.
		schemeId = getIntent().getStringExtra(SCHEME_ID_KEY) == null ? "" :  getIntent().getStringExtra(SCHEME_ID_KEY);
		schemeNumber = getIntent().getStringExtra(SCHEME_NUMBER_KEY) == null ? "" :  getIntent().getStringExtra(SCHEME_NUMBER_KEY);
		lot = getIntent().getStringExtra("lot");

	}

	@Override
	protected void findView() {
		mListView = (FlsdListView) findViewById(R.id.listview);
		btn_minus = findViewById(R.id.btn_minus);
		btn_plus = findViewById(R.id.btn_plus);
		et_num = (EditText) findViewById(R.id.et_num);
		tv_gen_dan_btn = findViewById(R.id.tv_gen_dan_btn);
		tv_equation = (TextView) findViewById(R.id.tv_equation);
	}

	@Override
	protected void setListener() {
		// Each pull refresh fetches the same scheme again; initData and onActivityResult start one
		// in code through downRefresh.
		mListView.setOnDownRefreshListener(new FlsdListView.OnDownRefreshListener() {

			@Override
			public void onDownRefresh() {
				getData(schemeId);
			}
		});

		btn_minus.setOnClickListener(this);
		btn_plus.setOnClickListener(this);
		tv_gen_dan_btn.setOnClickListener(this);

		et_num.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// Clearing the box writes "1" back, which re-enters this watcher with non-empty text,
			// so the equation is computed on a number. The equation is refreshed on every edit,
			// including the ones made by the plus and minus buttons.
			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() <= 0) {
					setEditTextNum(1);
				}
				setEquationText();
			}
		});
	}

	/**
	 * 根据跟单金额和倍数设置算式
	 */
	private void setEquationText() {
		// Shows nothing until mGenDanDetailBean is loaded; getSingleMoney() must hold an integer
		// string. For example, multiplier 3 and single money 2 shows "3 x 2 = 6".
		if (mGenDanDetailBean == null) {
			return;
		}
		int retAmount = getEditTextNum() * Integer.valueOf(mGenDanDetailBean.getSingleMoney()).intValue();
		tv_equation.setText(String.format("%s x %s = %s", getEditTextNum(), mGenDanDetailBean.getSingleMoney(), retAmount));
	}

	@Override
	protected void initData() {
		mList = new ArrayList<GenDanDetailBean>();
		mAdapter = new MyAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		// downRefresh invokes the listener registered in setListener, which calls getData with the
		// scheme ID read from the Intent.
		mListView.downRefresh();
	}

	@Override
	protected void onClickEvent(View v) {
		switch (v.getId()) {
		// 代表“－”符号的按钮
		case R.id.btn_minus:
			// This button never takes the multiplier below 1, while the plus button has no upper
			// bound.
			if (getEditTextNum() > 1) {
				int x = getEditTextNum();
				x--;
				setEditTextNum(x);
			}
			break;

		// 代表“＋”符号的按钮
		case R.id.btn_plus:
			int x = getEditTextNum();
			x++;
			setEditTextNum(x);
			break;

		// 代表跟单按钮
		case R.id.tv_gen_dan_btn:
			if (mGenDanDetailBean == null) {
				break;
			}
			// Builds the clone request; with multiplier 3 and single money 2, multiple is 3 and
			// schemeCost is 6. The form is nested under createForm next to ajax=true and placed
			// as-is in the json query parameter.
			JsonObject jsonobject = new JsonObject();
			jsonobject.addProperty("multiple", getEditTextNum());
			jsonobject.addProperty("commissionRate", mGenDanDetailBean.getCommission());
			jsonobject.addProperty("schemeId", mGenDanDetailBean.getSchemeID());
			jsonobject.addProperty("title", "Title");
			jsonobject.addProperty("schemeCost", getEditTextNum() * Integer.valueOf(mGenDanDetailBean.getSingleMoney()).intValue());
			JsonObject jsonobject2 = new JsonObject();
			jsonobject2.addProperty("ajax", true);
			jsonobject2.add("createForm", jsonobject);
			// The bean's lot value selects the path of the clone action; the remaining query
			// parameters are fixed.
			String url = SysTools.getHostUrl() + "/mobile/proxy4copy.jsp?json=" + jsonobject2.toString() + "&url=/" + mGenDanDetailBean.getLot() + "/scheme!clone.action" + "&ver=" + CaipiaoProtocal.VERS + "&plat=android"
					+ "&long=116.473206&lati=39.995495&cb=cpb805929720" + "&open=wv";
			PalLog.d(TAG, "URL:" + url);
			// The amount check runs only when checkToLogin() returns true. If showLotMoneyPop
			// returns true the web view is not opened; otherwise the clone URL opens in
			// WorldClubWebView. The amount passed is the same multiplier times single money used
			// for schemeCost.
			if (checkToLogin())
				if (ShowLotMoneyPopUtil.showLotMoneyPop(this, 50, getEditTextNum() * Integer.valueOf(mGenDanDetailBean.getSingleMoney()).intValue()))
					return;
				else
					startActivity(WorldClubWebView.getIntentToWorldClubWebViewNew(this, url));
			break;

		case R.id.right_imgbtn:
			if (mGenDanDetailBean == null) {
				break;
			}
			// The share link is requested for the bean's share scheme ID. On result 0 the reply's
			// "link" field is copied to the clipboard and shown in a dialog; non-zero results,
			// unparsable replies and errors show nothing.
			if (checkToLogin()) {// 检查是否已经登录
				String linkSchemeId = mGenDanDetailBean.getShareSchemeID();
				getService().getShareData(new TransactionHandler() {

					@Override
					public void handleMessage(int msgCode, int taskId, int result, Object obj) {
						if (result == 0) {
							ClipboardManager copy = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
							try {
								String link = new JSONObject(obj.toString()).optString("link");
								copy.setPrimaryClip(ClipData.newPlainText("Label", link));
								DialogUtil.createOnlyShowMessageDialog(GenDanDetailActivity.this, "文字已复制", link, "请手动打开微信去粘贴").show();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}

					@Override
					public void handleError(int errCode, int taskId, int result, Object obj) {
						
					}
				}, "1", linkSchemeId);
			}
			break;
		}
	}

	private int getEditTextNum() {
		// An empty box counts as 1; any other text goes to Integer.valueOf unchanged.
		return Integer.valueOf(et_num.getText().toString().equals("") ? "1" : et_num.getText().toString());
	}

	private void setEditTextNum(int num) {
		et_num.setText(Integer.toString(num));
	}

	/**
	 * 接口数据调用
	 * 
	 * @param schemeId
	 */
	private void getData(String schemeId) {
		// Both callbacks end the refresh indicator with onComplete(true), whatever the outcome.
		getService().getGenDanDetail(new TransactionHandler() {
			@Override
			public void handleMessage(int msgCode, int taskId, int result, Object obj) {
				PalLog.d(TAG, "msgCode:" + msgCode + " taskId:" + taskId + " jsonStr:" + obj.toString());
				// On result 0 the reply is parsed as one GenDanDetailBean that replaces the row
				// and the stored bean; on any other result both stay as they were.
				if (result == 0) {
					GenDanDetailBean bean = new Gson().fromJson(obj.toString(), GenDanDetailBean.class);
					if (bean != null) {
						PalLog.d(TAG, "NOT NULL");
						mAdapter.clear();
						mAdapter.addItem(bean);
						mGenDanDetailBean = bean;
						setEquationText();
						// The autoShare extra is read again after each successful fetch, so while
						// it is set every refresh, not only the first, schedules a share 500 ms
						// later. The share then opens only if checkToLogin() returns true at that
						// moment.
						autoShare = getIntent().getBooleanExtra("autoShare",
								false);
						if (autoShare) {
							// 页面加载后进行默认分享
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if (checkToLogin()) 
										ShareTools.setActivityToShare(
												GenDanDetailActivity.this,
												mGenDanDetailBean, null, true);
								}
							}, 500);
						}
					}
				}
				mListView.getOnDownRefreshListener().onComplete(true);
			}

			@Override
			public void handleError(int errCode, int taskId, int result, Object obj) {
				PalLog.d(TAG, "errCode:" + errCode + " taskId:" + taskId + " obj:" + obj);
				mListView.getOnDownRefreshListener().onComplete(true);
			}
		}, schemeId, schemeNumber, LotteryApplication.getInstace().getCookie(),lot);

	}

	/**
	 * 用户添加关注
	 * 
	 * @param i
	 */
	private void attention(int i, String toNick) {
		// i selects the request; the row's follow handler passes 1 to follow and 2 to unfollow.
		// The reply's errMsg is shown as a toast, a reply without errMsg is only logged, and on
		// error the bare error code is shown.
		LotteryApplication.getInstace().getCaipiaoService().userAttention(new TransactionHandler() {

			@Override
			public void handleMessage(int msgCode, int taskId, int result, Object obj) {

				try {
					String errMsg = new JSONObject(obj.toString()).getString("errMsg");
					ToastManager.showShortToast(GenDanDetailActivity.this, errMsg);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void handleError(int errCode, int taskId, int result, Object obj) {
				ToastManager.showShortToast(GenDanDetailActivity.this, "" + errCode);
			}
		}, i, toNick);

	}

	/**
	 * 跳入页面的 Activity 返回后的操作
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 200 reloads the scheme, whatever the request code; the login screen
		// started from the row uses request code 100.
		switch (resultCode) {
		case 200:
			mListView.downRefresh();
			break;

		default:
			break;
		}
	}

	/**
	 * 自定义 BaseCommonAdapter 填充Listview 所用的适配器
	 *
	 */
	private class MyAdapter extends BaseCommonAdapter<GenDanDetailBean> {

		public MyAdapter(Context context, List<GenDanDetailBean> list) {
			super(context, list, R.layout.layout_gen_dan_detail_content);
		}

		@Override
		public void convert(BaseCommonViewHolder holder, final GenDanDetailBean item, final int position) {
			// Shows the follow area; later steps hide the header and copy label and show the
			// divider. The white color set further down replaces the drawable background set
			// first.
			holder.getView(R.id.ll_attention).setVisibility(View.VISIBLE);
			TextView tv_win_percent = holder.getTextView(R.id.tv_win_percent);// 胜率
			TextView tv_profit_percent = holder.getTextView(R.id.tv_profit_percent);// 盈
																					// 利率
			tv_win_percent.setText("胜率:" + item.getWinning() + "%");
			tv_profit_percent.setText("盈利率:" + item.getProfit() + "%");

			// 抄单大厅 详情页面 背景
			holder.getView(R.id.list_item_gen_dan_hall).setBackgroundResource(R.drawable.ic_gen_dan_detail_item_bg);
			// 抄单大厅首页详情头 不显示
			View head = holder.getView(R.id.fr_gd_header);
			head.setVisibility(View.GONE);

			// 是否可跟单 不跟
			holder.getView(R.id.tv_chao_dan).setVisibility(View.GONE);

			// 将背景改成白色
			holder.getView(R.id.list_item_gen_dan_hall).setBackgroundColor(
					0xffffffff);
			// 设置分割线为 visible
			holder.getView(R.id.v_dividing_line).setVisibility(View.VISIBLE);

			ImageView iv_head = holder.getImageView(R.id.iv_head);
			Picasso.with(mContext).load(item.getImg()).into(iv_head);

			iv_head.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
					intent.putExtra("nick", item.getNick());
					intent.putExtra("lot", lot);
					mContext.startActivity(intent);
				}
			});

			holder.setText(R.id.tv_nick, item.getNickName());// 设置名字

			// Each grade token becomes a drawable name, and tokens other than "0" and "1" map to
			// "9". For "0|1|5" the names end in _0, _1 and _9; the list is passed on with the
			// factor 0.8.
			String[] temp = item.getGrade().split("\\|");
			ArrayList<String> list = new ArrayList<String>();

			for (String s : temp) {
				if (!s.equals("0") & !s.equals("1"))
					s = "9";
				list.add("customizationprofesser_w_" + s);
			}
			holder.setText(R.id.tv_grade, CPBCharSequenceTool.getCharSequence(list, mContext, 0.8));

			// Each value is wrapped in a color font tag and a big tag, then parsed by
			// Html.fromHtml, so the number shows larger than its unit.
			holder.setText(R.id.tv_sum_money, getSpanned(getBigerText(getColorText(item.getSumMoney(), "#000000")) + "元"));

			holder.setText(R.id.tv_single_money, getSpanned(getBigerText(getColorText(item.getSingleMoney(), "#000000")) + "元"));
			holder.setText(R.id.tv_commission, getSpanned(getBigerText(getColorText(item.getCommission(), "#000000")) + "%"));
			// A commission of exactly "0" replaces the formatted text with "无".
			if (item.getCommission().equals("0"))
				holder.setText(R.id.tv_commission, "无");
			holder.setText(R.id.cop_people, getSpanned(getBigerText(getColorText(item.getCopPeople(), "#ff5908")) + "人"));

			// The HTML is shown only if a hash chain matches item.getOther(). The HTML, sum money,
			// a fixed separator and the scheme ID are joined, then repeatedly passed through Md51
			// and lowercased. The round count is the scheme ID modulo 10 plus 10, so ID 12345
			// gives 15 rounds. getSchemeID must parse as a long.
			String nativeString = item.getHtml() + item.getSumMoney() + "*&^!+321" + item.getSchemeID();
			int Lens = (int) (Long.parseLong(item.getSchemeID()) % 10 + 10);
			for (int i = 0; i < Lens; i++) {
				nativeString = Md5Util.Md51(nativeString).toLowerCase();
				PalLog.d(TAG, "MD5:" + nativeString);
			}

			PalLog.d(TAG, "Other:" + item.getOther());

			// On a mismatch, a fixed page saying the fetch failed and to retry later is shown
			// instead of the item's HTML.
			if (nativeString.equals(item.getOther()))
				holder.setWebViewText(R.id.webview, item.getHtml());
			else
				holder.setWebViewText(R.id.webview, "<!DOCTYPE html><html><head><meta charset=\"utf-8\">\n" + "<style>\n" + "\tp {padding: 0; margin: 0;}\n"
						+ "\t.lockbox {width: 100%;" + "background-color: #f5f7f9;" + "border: .02667rem solid #efeaea;}\n"
						+ "\t.lockbox tr{width: 10rem;margin: 0 auto;display: block;padding: 3rem 0;}\n" + "\t.lock-article p {font-size: 0.8rem;line-height: 1.5rem;color: #a4a3af}\n"
						+ "\t.lock-article p b {font-weight: normal;color: #ff3000}\n" + "\t.lock-article p:nth-child(2) {font-size: 1rem;color: #9e9db2}\n" + "\t</style>\n" + "\t</head><body>"
						+ "<table class=\"lockbox\"><tr><td><em class=\"icon-lock\"></em></td>\n" + "\t<td class=\"lock-article\"><p>获取失败，请稍后重试</p></td>\n"
						+ "</tr></table>" + "</body></html>");

			holder.setText(R.id.tv_code, item.getSchemeDIsplay());

			final TextView tv_attention = holder.getTextView(R.id.tv_attention);
			// The label follows the item's isAttention flag, where "1" means followed.
			if ("1".equals(item.getIsAttention())) {
				tv_attention.setText("已关注");
			} else {
				tv_attention.setText("关注");
			}
			tv_attention.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Without login, the login screen opens for a result. Otherwise the flag and
					// the label flip at once, before any reply arrives, and attention sends 2 to
					// unfollow or 1 to follow.
					if (!getApp().getHasLogin()) {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						((Activity) mContext).startActivityForResult(intent, 100);
					} else {
						if ("1".equals(item.getIsAttention())) {
							attention(2, item.getNick());
							item.setIsAttention("0");
							tv_attention.setText("关注");
						} else {
							attention(1, item.getNick());
							item.setIsAttention("1");
							tv_attention.setText("已关注");
						}
					}
				}
			});
			// 查看所有历史方案
			TextView tv_history = holder.getTextView(R.id.tv_history);
			tv_history.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CopyOrderUserIndexActivity.class);
					intent.putExtra("nick", item.getNick());
					intent.putExtra("lot", lot);
					mContext.startActivity(intent);
				}
			});
		}

		/**
		 * Helpers that build the HTML fragments used above: getColorText wraps a string in a font
		 * tag with the given color, and getBigerText wraps it in a big tag.
		 */
		public Spanned getSpanned(String str) {
			return Html.fromHtml(str);
		}

		public String getColorText(String str, String color) {
			return "<font color='" + color + "'>" + str + "</font>";
		}

		public String getBigerText(String str) {
			return "<big>" + str + "</big>";
		}
	}

}
