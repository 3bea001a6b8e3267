/*
 * Shows the detail page for one community post: a header with author, view count, body and
 * attached images, then a paged comment list, a reply bar and a red-packet icon. initData reads
 * the post type and tid from the Intent, makes the HeaderView the adapter's first-position view
 * and calls downRefresh. That refresh reaches getCommentsData with an empty typetag. Each response
 * refills the shared list, rebuilds headInfo and the header, sets the favorite icon and stores the
 * next typetag for load-more. The bottom bar posts either a top-level comment or, while
 * mReplyMsg.toReply is set, a reply to the comment held in msgInfo.
 */
package com.telsaren.lottery.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.adapter.BBSItemCommentsListAdapter;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.lottery.dialog.RedBagDialog;
import com.telsaren.lottery.sendredpacket.CompleteDialog.DialogOnClickListener;
import com.telsaren.lottery.view.FaceRelativeLayout;
import com.telsaren.lottery.view.widget.FlsdListView;
import com.telsaren.lottery.view.widget.FlsdListView.OnDownRefreshListener;
import com.telsaren.lottery.view.widget.FlsdListView.OnLoadDataListener;
import com.telsaren.lottery.view.widget.FlsdListView.OnUpLoadDataListener;
import com.telsaren.lottery.view.widget.ResizeLayout;
import com.telsaren.lottery.view.widget.ResizeLayout.OnResizeListener;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.serializable.CommentInfo;
import com.telsaren.newlottery.serializable.DeletePostHandler;
import com.telsaren.newlottery.serializable.ForumPostInfo;
import com.telsaren.newlottery.serializable.LotteryInfo;
import com.telsaren.newlottery.serializable.ShuoShuoItemDetailInfo;
import com.telsaren.newlottery.tools.CPBCharSequenceTool;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.AndroidDes3Util;
import com.telsaren.newlottery.util.ComTools;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.FastClickUtils;
import com.telsaren.newlottery.util.PreferencesSaver;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 社区-新闻、说说、系统消息 详情
 * <br/>
 * 其中，说说 以 “自己的说说” 方式进入时有删除按钮
 */
public class BBSItemInfoDetailActivity extends SubBaseActivity implements OnTouchListener {

	/**
	 * Intent extra key holding one of the TYPE_ constants below; initData reads it with default
	 * -1, and with -1 no header branch matches, so the title and account label are set to "".
	 */
	public static final String DATA_TYPE = "data_type";
	private BottomView bottomView;
	public static final int TYPE_NEWS = 0;
	public static final int TYPE_SHUOSHUO = 1;
	public static final int TYPE_ZHUANJIA = 2;
	public static final int TYPE_XIAO_XI = 3;
	public static final int TYPE_MY_SHUOSHUO = 4;
	public static final int TYPE_MY_SHOUCANG = 5;
	public static final int TYPE_HUODONG=6;

	private FlsdListView listView;

	/**
	 * Stays -1 until initData reads the Intent; HeaderView.initData reads this field, not the
	 * value passed to its constructor.
	 */
	private int type = -1;
	/**
	 * Topic id sent with every comments request and reply, and parsed with Integer.valueOf in
	 * getHeadInfo.
	 */
	private String tid;

	public InputMethodManager imm;
	private ArrayList<CommentInfo> list;
	private BBSItemCommentsListAdapter mAdapter;
	private ShuoShuoItemDetailInfo detailInfo;

	/**
	 * Filled only by a successful "add" favorite response; the delete path prefers it over
	 * detailInfo.getFavid().
	 */
	private String favId;
	/**
	 * Built from the first page of each refresh; the header, the red-packet click check and
	 * RedBagDialog all read it.
	 */
	private ForumPostInfo headInfo;

	/**
	 * The comment currently being replied to, set by OnReplyMsg; doReplyComment takes pid, author,
	 * time, text and position from it.
	 */
	CommentInfo msgInfo;

	private HeaderView listHeaderView;
	public ImageView iv_hongbao;
	/**
	 * 每页加载多少条
	 */
	private final int perSize = 20;
	private OnDownRefreshListener refreshListener;
	private OnUpLoadDataListener upLoadDataListener;
	ReplyMsg mReplyMsg;
	/**
	 * Paging cursor returned by the server in "typetag"; load-more sends it back, while refresh
	 * sends "" to ask for the first page.
	 */
	private String typetagTemp ="";
	private FaceRelativeLayout faceLayout;
	private ImageButton rightImageButton;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.item_bbs_item_info_detail);
	}

	@Override
	protected void findView() {
		// The list, the bottom bar and the WebView all route touches to onTouch, so touching any
		// of them closes the adapter's reply popup.
		listView = (FlsdListView) findViewById(R.id.listview);
		LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_view);
		layout.setOnTouchListener(this);
		// Building the header also assigns the outer iv_hongbao field, so it has to exist before
		// the first comments response toggles that icon.
		listHeaderView = new HeaderView(this,type);
		bottomView = new BottomView(layout);
		faceLayout = ((FaceRelativeLayout)findViewById(R.id.ll_facechoose_panel));
		// Binds the face picker panel to the comment box.
		faceLayout.setEditText(bottomView.et_content);
		listView.setOnTouchListener(this);
	}

	@Override
	protected void setListener() {
		// Pull-down refresh restarts from the first page with an empty typetag. Each listener
		// passes itself so getCommentsData can report onComplete or onError back to the list.
		refreshListener = new OnDownRefreshListener() {
			
			@Override
			public void onDownRefresh() {
				getCommentsData(this,"");
			}
		};
		upLoadDataListener = new OnUpLoadDataListener() {
			@Override
			public void onUpLoadMore() {
				// Load-more continues from the cursor saved by the previous response.
				getCommentsData(this, typetagTemp);
			}
		};
		listView.setOnUpLoadDataListener(upLoadDataListener);
		listView.setOnDownRefreshListener(refreshListener);
	}

	@Override
	protected void initData() {
		setTitleLeftButtonVisibility(true);
		rightImageButton = getRightImageBtn();
		Intent intent = getIntent();
		intent.getStringExtra("from");
		// Post type decides header layout and title in HeaderView.initData.
		type = intent.getIntExtra(DATA_TYPE, -1);
		tid = intent.getStringExtra("tid");//TOPICID 
		listView.setFootViewAlertMessage("已加载所有评论", "暂无评论");
		list = new ArrayList<CommentInfo>();

		mAdapter = new BBSItemCommentsListAdapter(this, list);
		// The header is handed to the adapter as its first-position view rather than added as a
		// list header.
		mAdapter.setFirstPositionView(listHeaderView.rootView);
		listView.setAdapter(mAdapter);

		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Starts the first load; the refresh listener set in setListener performs the request.
		listView.downRefresh();
		
		// One ReplyMsg object is shared by the adapter, the list view and the bottom bar, so all
		// of them see the same reply-mode flag.
		mReplyMsg = new ReplyMsg();
		OnReplyMsg msg = new OnReplyMsg();
		mAdapter.setShowReplyMsgView(msg,mReplyMsg);
		listView.setIME(imm,mReplyMsg,faceLayout);
		
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from the first page on return to this screen, so counts, favorite state and
		// comments are fetched again.
		listView.downRefresh();
	}

	/**
	 * The Boolean tag is what the right button's click listener reads to choose between "add" and
	 * "delete".
	 */
	private void setXinIconState(boolean isStore){
		rightImageButton.setTag(isStore);
		if(isStore){
			rightImageButton.setImageResource(R.drawable.xin_icon_s);
		}else{
			rightImageButton.setImageResource(R.drawable.xin_icon_n);
		}
	}
	/**
	 * 收藏或删除
	 * @param id
	 * @param operation
	 */
	protected void doShouCang(String id, final String operation) {
		// The button stays unclickable until the response or error handler re-enables it, so a
		// second tap cannot send a duplicate request.
		rightImageButton.setClickable(false);
		String mblNo = PreferencesSaver.getStringAttr(this, "last_login_mblno");
		TransactionHandler mHandler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int what, int arg1, int nResult, Object obj) {
				// On nResult 0 the body is parsed; if parsing fails errorCode stays 0, which is
				// not 29000, so the else branch toasts whatever errorString held.
				if (nResult == 0) {
					JSONObject jObject;
					int errorCode = 0;
					String errorString = "";
					try {
						jObject = new JSONObject(obj.toString());
						errorCode = jObject.getInt("errorCode");
						errorString = jObject.getString("errorString");
						if(operation.equals("add")){
							// Only the add response carries favId; it is kept for a later delete.
							favId = jObject.getString("favId");
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
					// 29000 is the code every handler in this class treats as success.
					if (errorCode == 29000) {
						if(operation.equals("add")){//收藏成功
							ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
							setXinIconState(true);
						}else if(operation.equals("delete")){//删除成功
							ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
							setXinIconState(false);
						}
					} else {
						ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
					}

				}
				// Runs whether or not nResult was 0, so the button is usable again after any
				// reply.
				rightImageButton.setClickable(true);
			}
			
			@Override
			public void handleError(int what, int arg1, int nResult, Object obj) {
				rightImageButton.setClickable(true);
			}
		};

		getService().doShouCang(mHandler, mblNo, id, operation);
	}

	/**
	 * 获取评论数据
	 * 
	 * @param dataListener
	 * @param typetag
	 */
	private void getCommentsData(final OnLoadDataListener dataListener,final String typetag) {
		String mblNo = PreferencesSaver.getStringAttr(this, "last_login_mblno");

		TransactionHandler mHandler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int nResult, Object obj) {
				boolean result = false;
				if (nResult == 0) {
					try {
						JSONObject jObject = new JSONObject(obj.toString());

						// errorCode is read with get and cast to Integer; getString("list") throws
						// when the key is absent, which skips to the catch with result still
						// false.
						int errorCode = (Integer) jObject.get("errorCode");
						String errorString = jObject.getString("errorString");
						jObject.getString("list");
						// The cursor is saved before errorCode is checked, so the next load-more
						// uses whatever typetag the server returned.
						typetagTemp = jObject.getString("typetag");

						if (errorCode == 29000) {
							// The same response text is parsed again into the full detail model.
							detailInfo = ShuoShuoItemDetailInfo.parse(obj.toString());
							if (detailInfo != null) {			
								result = true;
								try {
									// A favid above 0 marks the post as already favorited; a
									// non-numeric favid throws, is caught, and leaves the icon
									// unchanged.
									int favid = Integer.valueOf(detailInfo.getFavid());
									if(favid>0){
										setXinIconState(true);
									}else{
										setXinIconState(false);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								ArrayList<CommentInfo> arrayList = detailInfo.getList();
								if (arrayList != null && arrayList.size() > 0) {
									// An empty typetag means this was the first page, so the
									// header data is rebuilt and the old list cleared; later pages
									// only append.
									if (TextUtils.isEmpty(typetag)) {
										//TextUtils.isEmpty(typetag)==true,表示获取第一页数据
										CommentInfo engine = arrayList.get(0);
										if(engine!=null){
											headInfo = getHeadInfo(detailInfo);
										}
										list.clear();
										
									}
									result = arrayList.size() < perSize; //已经加载完所有数据
								} else {
									listView.setFootViewAlertMessage("已加载所有内容","未查询到本条说说数据！");
									setCenterTitle("说说");
								}
								// The first list entry receives the post's total reply count from
								// the detail.
								list.addAll(arrayList);
								if(list!=null&&list.size()>0){
									CommentInfo clearData = list.get(0);
									if(clearData!=null){
										clearData.setComment_count(detailInfo.getReplies());
									}
								}
								// headInfo survives between loads, so the header is re-initialised
								// on load-more pages as well.
								if(headInfo!=null){
									listHeaderView.initData(headInfo);
								}
								mAdapter.setData(list);
								mAdapter.notifyDataSetChanged();
							} else {
								listView.setFootViewAlertMessage("已加载所有评论","未查询到本条说说数据，请稍后重试！");
								setCenterTitle("说说");
							}
							// withHB equal to "1" shows the red-packet icon; any other value or a
							// null detail hides it.
							if(detailInfo!=null&&"1".equals(detailInfo.getWithHB())){								
								iv_hongbao.setVisibility(View.VISIBLE);
							}else{
								iv_hongbao.setVisibility(View.GONE);
							}
							// The listener is replaced on every successful response; a click needs
							// both headInfo and detailInfo and a logged-in user.
							iv_hongbao.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									if(headInfo!=null&&detailInfo!=null){
										if (checkToLogin()) {
											checkHB(detailInfo.getHbId());
										}
									}
								}
							});
						} else {
							ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Reached for every handleMessage call, including JSON failures, so the list
				// always leaves its loading state.
				dataListener.onComplete(result);
			}

			@Override
			public void handleError(int what, int arg1, int nResult, Object obj) {
				dataListener.onError(what);
			}
		};
		
		// authorid is sent as "0" and userName as the stored last login value; typetag is "" for
		// the first page or the saved cursor.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tid", tid);// TOPICID
		map.put("authorid", "0");
		map.put("userName", mblNo);
		map.put("typetag", typetag);
		// The request id 138 and the endpoint path are passed through to the service unchanged.
		getService().getUrlDataAutoNewsV3(mHandler, 138, "/bbsapiV3.jsp?action=getBBSReply", map);

	}

	/**
	 * Asks the server about red packet hbId and turns the returned errorCode into an action. 11001
	 * and 12002 show two-button dialogs leading to the profile or recharge screens. 12001, 12003
	 * and 12010 open RedBagDialog, 19002 opens login and 12006 opens RedEnvelopeDetailActivity.
	 * 12004 and 12005 show a one-button notice, and any other code is toasted. The progress dialog
	 * is dismissed on both response and error.
	 */
	public void checkHB(String hbId){
		
		TransactionHandler mHandler = new TransactionHandler() {
			
			@Override
			public void handleMessage(int what, int arg1, int nResult, Object obj) {
				dismissProgressDialog();
				System.out.println(obj.toString());
				try {
					JSONObject jObject = new JSONObject(obj.toString());
					int errorCode = (Integer) jObject.get("errorCode");
					String errorString = jObject.getString("errorString");
					switch (errorCode) {
					case 11001://去完善
						DialogUtil.showDoubleDialog(BBSItemInfoDetailActivity.this,"去完善","稍后",errorString).setListener(new DialogOnClickListener() {
							
							@Override
							public void clickOk() {
								Intent intent = new Intent();
								intent.setClass(BBSItemInfoDetailActivity.this, UserInfoActivity.class);
								startActivity(intent);
							}
						});
						break;
					case 12002://去充值
						DialogUtil.showDoubleDialog(BBSItemInfoDetailActivity.this,"去充值","稍后",errorString).setListener(new DialogOnClickListener() {
							
							@Override
							public void clickOk() {
								Intent intent = new Intent(BBSItemInfoDetailActivity.this,SelectRechargeWayActivity2.class);
								startActivity(intent);
							}
						});
						break;
					case 12001:
					case 12003://抢
						// FastClickUtils suppresses the dialog when a previous check happened too
						// recently, so rapid repeat taps open only one RedBagDialog.
						if(!FastClickUtils.isFastDoubleClick()){
							// headInfo and detailInfo are non-null here because the icon's click
							// listener checks both before calling checkHB.
							RedBagDialog dialog = RedBagDialog.newInstance(headInfo.getAvatarphoto(), headInfo.getAuthor(), detailInfo.getHbId(),tid,errorCode,errorString);
							dialog.show(getFragmentManager(), "redBagFragment");
						}
						break;
					case 19002:
						Intent intent = new Intent();
						intent.setClass(BBSItemInfoDetailActivity.this, LoginActivity.class);
						startActivity(intent);
						break;
					case 12006:
						intent = new Intent(BBSItemInfoDetailActivity.this,RedEnvelopeDetailActivity.class);
						intent.putExtra("hbId",detailInfo.getHbId());
						startActivity(intent);
						break;
					case 12005:
					case 12004:
						DialogUtil.showOnlyDialog(BBSItemInfoDetailActivity.this, "", "知道了", errorString);
						break;
					case 12010:
						if(!FastClickUtils.isFastDoubleClick()){
							RedBagDialog dialog = RedBagDialog.newInstance(headInfo.getAvatarphoto(), headInfo.getAuthor(), detailInfo.getHbId(),tid,errorCode,errorString);
							dialog.show(getFragmentManager(), "redBagFragment");
						}
						break;
					default:
						ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
						break;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void handleError(int what, int arg1, int nResult, Object obj) {
				dismissProgressDialog();
				System.out.println(obj.toString());
			}
		};
		showProgressDialog();
		getService().doCheckHB(mHandler, hbId, "able", "", "");
		
	}
	
	/**
	 * Assembles header data from the first entry of the page, which holds the main post, plus
	 * views, message and replies from the detail. If tid or views is not numeric, Integer.valueOf
	 * throws, the exception is caught and null is returned, so the previous header is kept. The
	 * caller invokes it only when the list is non-empty and its first entry is non-null.
	 */
	private ForumPostInfo getHeadInfo(ShuoShuoItemDetailInfo detail) {
		ArrayList<CommentInfo> list = detail.getList();
		CommentInfo info = list.get(0);
		if(info!=null){
			try {
				ForumPostInfo fi = new ForumPostInfo();
				fi.setTid(Integer.valueOf(tid));
				fi.setAvatarphoto(info.getAvatarphoto());
				fi.setAuthor(info.getAuthor());
				fi.setDatelineStr(info.getDatelineStr());
				fi.setSubject(info.getSubject());
				fi.setViews(Integer.valueOf(detail.getViews()));
				fi.setMessage(detail.getMsg());
				fi.setAttachmentJson(info.getAttachmentJson());
				fi.setReplies(detail.getReplies());
				return fi;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}


	/**
	 * Owns the post header: author row, level icon, view count, time, a WebView for the body and a
	 * column of attached images. The constructor inflates and wires the views and hides the
	 * header; initData fills them each time a response arrives.
	 */
	class HeaderView {
		public ViewGroup rootView;
		public ImageView user_photo_iv;// 头像
		public ImageView iv_level;//等级
		public TextView user_account;// 用户名
		public TextView looked_count;// 浏览次数
		public TextView create_time_tv;// 创建时间
		public TextView content_tv;// 内容
		public LinearLayout images_container_ll;// 配图容器
		public LinearLayout ll_photo;
		private ImageFetcher fetcher;
		public Context context;

		public HeaderView(Context context,int type) {
			super();
			this.context = context;
			rootView = (ViewGroup) View
					.inflate(context, R.layout.item_bbs_item_info_detail_header, null);
			ll_photo = (LinearLayout)rootView.findViewById(R.id.ll_photo);
			user_photo_iv = (ImageView) rootView.findViewById(R.id.user_photo_iv);
			user_account = (TextView) rootView.findViewById(R.id.user_account);
			iv_level = (ImageView) rootView.findViewById(R.id.iv_level);
			looked_count = (TextView) rootView.findViewById(R.id.looked_count);
			create_time_tv = (TextView) rootView.findViewById(R.id.create_time_tv);
			
			// Assigns the activity's red-packet icon field from this header's layout.
			iv_hongbao = (ImageView) rootView.findViewById(R.id.iv_hongbao);
			
			
			webView = (WebView) rootView.findViewById(R.id.webview);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);//加载脚本
			webSettings.setSupportZoom(false);//缩放
			webView.setHorizontalScrollBarEnabled(true);//水平滚动条
			webView.setVerticalScrollBarEnabled(true);//垂直滚动条
			// JavaScript is enabled so the loaded body can call the WebAppInterface methods
			// registered under this name.
			WebAppInterface inter =  new WebAppInterface(BBSItemInfoDetailActivity.this);
			webView.addJavascriptInterface(inter, "TelsaRenAndroid");
			images_container_ll = (LinearLayout) rootView.findViewById(R.id.images_container_ll);
			
			// Hidden until initData receives real data.
			setVisibility(false);
			
			webView.setOnTouchListener(BBSItemInfoDetailActivity.this);
		}
		
		 /**
		 * 跳转到个人资料界面
		 * @param mblNo
		 */
		protected void JumpToPersonInfo(String mblNo) {
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context,BbsPersonInfoActivity.class);
			intent.putExtra("userName", mblNo);
			context.startActivity(intent);
		}
		private WebView webView; 
		/**
		 * 是否显示 header view
		 * 
		 * @param visible
		 */
		private void setVisibility(boolean visible) {
			if (visible) {
				rootView.setVisibility(View.VISIBLE);
			} else
				rootView.setVisibility(View.GONE);
		}
		/**
		 * Attachment URLs kept so jumpToImageScale can pass the whole set to the viewer.
		 */
		ArrayList<String> imageUrls;

		@SuppressWarnings("deprecation")
		public void initData(final ForumPostInfo itemInfo) {
			user_photo_iv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					JumpToPersonInfo(itemInfo.getAuthor());
				}
			});
			
            // The right title button becomes the favorite toggle. If its tag is not TRUE it adds
            // by tid; otherwise it deletes using favId from a previous add, or else the detail's
            // favid.
            rightImageButton.setVisibility(View.VISIBLE);
            rightImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(checkToLogin()){
						if(!Boolean.TRUE.equals(v.getTag())){
							if (itemInfo != null) {
								doShouCang(""+ itemInfo.getTid(), "add");
							}
						}else{
							if (favId != null) {
								doShouCang(""+ favId, "delete");
							}else if(detailInfo!=null){
								doShouCang(""+ detailInfo.getFavid(), "delete");
							}
						}
					}
				}
			});
          
			fetcher = new ImageFetcher(context, 0);
			
			
			String mainBarTitle="";
			String userAccountStr="";
			
			// News, system message and activity posts hide the avatar and level and show the
			// subject in black. The other types load the avatar through ImageFetcher and show the
			// author name.
			if (type == TYPE_NEWS) {
					user_account.setTextColor(Color.BLACK);
					ll_photo.setVisibility(View.GONE);
					iv_level.setVisibility(View.GONE);
				mainBarTitle="新闻";
				userAccountStr=itemInfo.getSubject();
			}else if (type == TYPE_SHUOSHUO) {
				mainBarTitle=itemInfo.getAuthor()+"的说说";
				fetcher.setImageSize(user_photo_iv.getWidth(), user_photo_iv.getHeight());
				String imageUrl = itemInfo.getAvatarphoto();
				fetcher.loadImage(imageUrl, user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				userAccountStr=itemInfo.getAuthor();
			}else if(type==TYPE_MY_SHOUCANG){
				mainBarTitle=itemInfo.getAuthor()+"的收藏";
				fetcher.setImageSize(user_photo_iv.getWidth(), user_photo_iv.getHeight());
				String imageUrl = itemInfo.getAvatarphoto();
				fetcher.loadImage(imageUrl, user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				userAccountStr=itemInfo.getAuthor();
			} else if(type==TYPE_MY_SHUOSHUO){
				mainBarTitle=itemInfo.getAuthor()+"的说说";
				
				String mblNo = PreferencesSaver.getStringAttr(BBSItemInfoDetailActivity.this, "last_login_mblno");
				String userName = getIntent().getStringExtra("userName");
				// Only when the Intent's userName equals the stored login value does the right
				// button become a delete button. Its new listener replaces the favorite listener
				// set above.
				if(!TextUtils.isEmpty(userName)&&userName.equals(mblNo)){
					rightImageButton.setVisibility(View.VISIBLE);
					rightImageButton.setImageResource(R.drawable.btn_delete_n);
					rightImageButton.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							showDelAlertDialog();
						}
					});
				}
			
				fetcher.setImageSize(user_photo_iv.getWidth(), user_photo_iv.getHeight());
				String imageUrl = itemInfo.getAvatarphoto();
				fetcher.loadImage(imageUrl, user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				userAccountStr=itemInfo.getAuthor();
			} else if (type == TYPE_ZHUANJIA) {
				fetcher.setImageSize(user_photo_iv.getWidth(), user_photo_iv.getHeight());
				String imageUrl = itemInfo.getAvatarphoto();
				fetcher.loadImage(imageUrl, user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				userAccountStr=itemInfo.getAuthor();
				mainBarTitle="专家预测";
			} else if (type == TYPE_XIAO_XI) {
				user_account.setTextColor(Color.BLACK);
				ll_photo.setVisibility(View.GONE);
				iv_level.setVisibility(View.GONE);
				mainBarTitle="系统消息";
				userAccountStr=itemInfo.getSubject();
			}
			else if(type==TYPE_HUODONG){
				mainBarTitle=getResources().getString(R.string.cpbhuodong);
				user_account.setTextColor(Color.BLACK);
				ll_photo.setVisibility(View.GONE);
				iv_level.setVisibility(View.GONE);
				userAccountStr=itemInfo.getSubject();
			}
			setCenterTitle(mainBarTitle);
			user_account.setText(userAccountStr);
			
			String lookedCountStr = "查看" + itemInfo.getViews() + "次";
			looked_count.setText(lookedCountStr);

			create_time_tv.setText("" + itemInfo.getDatelineStr());
			
			// The message is JSON; when v1, v2 and v3 are all present, v1 is the encoded body, v2
			// its expected length and v3 a checksum.
			boolean isCurrentUser = false;
			String encodeStr = null;
			double encodeLength = 0;
			String checkSum = null;
			try {
				JSONObject json = new JSONObject(itemInfo.getMessage());
				if(json.has("message")){
				json.getString("message");
				}
				
				if(json.has("v1")&&json.has("v2")&&json.has("v3")){
				encodeStr = json.getString("v1");
				encodeLength = json.getDouble("v2");
				checkSum = json.getString("v3");
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int tid = itemInfo.getTid();
			String author = itemInfo.getAuthor();
			try {
				// v1 passes only when its length equals v2 and the encode of v1 with author and
				// tid equals v3. For example, a 64-character v1 with "v2":64 compares 64 == 64.0.
				// If the keys are missing or the text is not JSON, encodeStr stays null, the
				// length call throws and is caught, and isCurrentUser stays false.
				if (encodeStr.length() == encodeLength) {
					String result = AndroidDes3Util.telsaRenEncode(encodeStr, author, (long) tid);
					if (result.equals(checkSum)) {
						isCurrentUser = true;
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			String res = null;
			try {
				// A verified body is decoded and later loaded as HTML markup; otherwise res is the
				// bundled asset page, which is loaded as a URL.
				if (isCurrentUser) {
					res = AndroidDes3Util.decode(encodeStr);
				}else{
					res = "file:///android_asset/help/Noname3.html";
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			setImageViews(itemInfo.getAttachmentJson());
			setWebViewContent(res, isCurrentUser);
			
			imageUrls = itemInfo.getAttachmentJson();
			setVisibility(true);
			Drawable drawable;
			// A null or "0" rank falls back to level_img_1; otherwise the drawable is resolved by
			// name, so rank "3" looks up level_img_3.
			if(itemInfo.getRank()==null||itemInfo.getRank().equals("0")){
				drawable = context.getResources().getDrawable(
						CPBCharSequenceTool.getResourceId("level_img_1",context));//设置默认等级
			}else {
				drawable = context.getResources().getDrawable(
						CPBCharSequenceTool.getResourceId("level_img_" + itemInfo.getRank(),context));
			}
			iv_level.setBackgroundDrawable(drawable);
		}

		/**
		 * Asks for confirmation; on "确定" it calls the static DeletePostHandler listener with that
		 * holder's stored tid and position, then closes this screen. The delete itself happens in
		 * that listener.
		 */
		protected void showDelAlertDialog() {
			DialogUtil.createDialog(BBSItemInfoDetailActivity.this,-1, "提示", "确定删除该说说？", "确定", "取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DeletePostHandler.deleteListener.onDelete(DeletePostHandler.tid,DeletePostHandler.position);
					finish();
				}
			}, null);
		}

		/**
		 * With isCurrentUser true, message is HTML markup loaded with an empty base URL; with
		 * false, it is treated as a URL. The client hides the WebView from page start to page
		 * finish, so only the fully loaded page is shown.
		 */
		private void setWebViewContent(String message,boolean isCurrentUser){
			webView.getSettings().setDefaultTextEncodingName("UTF-8"); 
			if(isCurrentUser){
				webView.loadDataWithBaseURL("", message, "text/html", "UTF-8", "");
			}else{
				webView.loadUrl(message);
			}
			
			webView.setWebViewClient(new WebViewClient()
			{
				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon)
				{
					webView.setVisibility(View.GONE);
					super.onPageStarted(view, url, favicon);
				}
				@Override
				public void onPageFinished(WebView view, String url)
				{
					webView.setVisibility(View.VISIBLE);
					super.onPageFinished(view, url);
				}
				@Override
				public void onLoadResource(WebView view, String url) {
				}
			});
		}
		/**
		 * 显示图片
		 * 
		 * @param imageUrls
		 *            图片的url群
		 */
		private void setImageViews(
				ArrayList<String> imageUrls) {
			// When the container already holds as many children as there are URLs, it returns at
			// once, so repeated initData calls do not duplicate images.
			if (imageUrls != null) {
				if(images_container_ll.getChildCount()==imageUrls.size()){
					return;
				}
				for (int i = 0; i < imageUrls.size(); i++) {
					ImageView imageView = new ImageView(context);
					setImageClickListener(imageView, i);
					imageView.setScaleType(ScaleType.CENTER);
					imageView.setPadding(5, 5, 5, 5);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.CENTER_HORIZONTAL;
					images_container_ll.addView(imageView, params);
					int width = imageView.getWidth();
					int height = imageView.getHeight();

					// Width is the screen width minus 16dp, and Picasso's resize(width, 0) keeps
					// the aspect ratio. On a 1080px screen at density 3, the margin is 48px and
					// images are 1032px wide; the getWidth and getHeight values are only logged.
					int margin = (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 16,
							BBSItemInfoDetailActivity.this.getResources().getDisplayMetrics());
					width = BBSItemInfoDetailActivity.this.getResources().getDisplayMetrics().widthPixels - margin;
					Log.d("TAG", "width:" + width + ",height:" + height);
					Picasso.with(BBSItemInfoDetailActivity.this)
							.load(imageUrls.get(i)).resize(width, 0)
							.into(imageView);
				}

			}
		}

		/**
		 * 设置大图显示
		 * 
		 * @param imageView
		 */
		private void setImageClickListener(ImageView imageView, final int position) {
			// Closes any open reply popup before opening the viewer at this image's index.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					setAdapterPopDismiss();
					jumpToImageScale(position);
				}
			});
		}

		/**
		 * 跳到大图显示界面
		 * 
		 * @param position
		 *            点击的图片位置
		 */
		private void jumpToImageScale(int position) {
			// Passes the full URL list and the tapped index, with FLAG_ACTIVITY_NEW_TASK set.
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setClass(context, ImageScaleActivity4.class);
			intent.putExtra("imageUrl", imageUrls);
			intent.putExtra("imageOnClickPosition", position);
			context.startActivity(intent);
		}
		
		/**
		 * Fetches a post by id and loads its "message" field into the WebView through the URL
		 * path; failures and non-zero results change nothing.
		 */
		private void getPostInfoById(String postId){
			TransactionHandler mHandler = new TransactionHandler() {
				
				@Override
				public void handleMessage(int what, int arg1, int nResult, Object obj) {
					if (nResult == 0) {
						try {
							JSONObject jObject = new JSONObject(obj.toString());
							String message = jObject.getString("message");
							setWebViewContent(message,false);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
				
				@Override
				public void handleError(int what, int arg1, int nResult, Object obj) {
				}
			};
			getService().doGetPostInfoById(mHandler, postId);
		}
		  
		  
		  public class WebAppInterface {   
			    Context mContext;   
			    
			    /**   
			     * Instantiate the interface and set the context   
			     */  
			    public WebAppInterface(Context c) {   
			        mContext = c;   
			    }   
		  
			    @JavascriptInterface   
			    public void toCopy(String scheme_id){  
			    	// Opens the scheme detail screen for the given scheme_id.
			    	Intent intent = new Intent(mContext,GenDanDetailActivity.class);
			    	intent.putExtra("scheme_id",scheme_id);
			    	mContext.startActivity(intent);
			    }  
		    	@JavascriptInterface   
			    public void onGotoSeeClick(String lotteryTypeStr, String scheme_number){  
		    		// Alias kept for pages that call this name; it behaves exactly like
		    		// onGotoClick.
		    		onGotoClick(lotteryTypeStr, scheme_number);
			    }  
			    
		    	@JavascriptInterface   
			    public void onBuyLottery(String lotteryTypeStr){  
		    		toBuyLottery(lotteryTypeStr);
			    }  
		    	
		    	@JavascriptInterface
		    	public void jump2challenge(){
		    		// Opens the challenge screen without extras.
		    		Intent intent = new Intent(mContext,LTSRingRaceActivity.class);
			    	mContext.startActivity(intent);
		    	}

		    	@JavascriptInterface
		    	public void toBuyLottery(String lotteryTypeStr){
		    		// The type name is lowercased before lookup, so "SSQ" and "ssq" match the same
		    		// key. Empty names and names absent from ComTools.LotteryTypeMap are ignored
		    		// without a message.
		    		if(lotteryTypeStr != null && lotteryTypeStr.length() > 0){
		    			LotteryInfo info = new LotteryInfo();
		    			String lotteryTypeKey = lotteryTypeStr.toLowerCase();
		    			if(ComTools.LotteryTypeMap.containsKey(lotteryTypeKey)){
		    				info.setlotteryType(ComTools.LotteryTypeMap.get(lotteryTypeKey));
		    				GCHallActivity.jumpToBetPanel(mContext,info);
		    			}
		    		}
		    	}
		    	
		    	/**
		    	 * 跳转到方案详情
		    	 * @param lotteryTypeStr
		    	 * @param scheme_number
		    	 */
		    	@JavascriptInterface   
				public void onGotoClick(String lotteryTypeStr, String scheme_number){
		    		// Unlike toBuyLottery, an unknown type shows a toast; the screen is started
		    		// from the outer activity rather than mContext.
		    		String lotteryTypeStrkey = lotteryTypeStr.toLowerCase();
		    		Integer type = ComTools.LotteryTypeMap.get(lotteryTypeStrkey);
		    		if(type!=null){
	    				Intent intent = new Intent();
		    			intent.setClass(BBSItemInfoDetailActivity.this,BetSchemeDetailActivity.class);
		    			intent.putExtra("scheme_number",scheme_number);
		    			intent.putExtra("lottery_type",type);
		    			startActivity(intent); 
		    		}else{
		    			ToastManager.showShortToast(mContext, "客戶端暂不支持此彩种");
		    		}
				}
		    	
		    	
		  
		}
	}

	@Override
	protected void onClickEvent(View view) {

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the face panel and consumes the key; only when the panel is closed
		// does normal back handling run.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceLayout.isShowing()) {
				faceLayout.dismiss();
				return true;
			} 
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	/**
	 * Mutable flag shared by reference. OnReplyMsg sets it; clearReply and the keyboard-hide check
	 * in the resize listener clear it.
	 */
	public class ReplyMsg{
		public boolean toReply;
	}



	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns false, so the touched view still scrolls and receives clicks after the popup is
		// closed.
		setAdapterPopDismiss();
		return false;
	}

	/* 下面评论回复框的所有事件处理 */
	class BottomView implements OnClickListener,TextWatcher{
		public  LinearLayout bottomView;
		public  ImageView bt_face;
		public  Button bt_comment;
		public EditText et_content;
		/**
		 * Wires the face button, the send button, the text box and the root ResizeLayout, whose
		 * size changes reveal when the soft keyboard opens or closes.
		 */
		public BottomView(LinearLayout bottomView) {
			super();
			this.bottomView = bottomView;
			bt_face = (ImageView) bottomView.findViewById(R.id.bt_face);
			bt_comment = (Button) bottomView.findViewById(R.id.bt_comment);
			et_content = (EditText) bottomView.findViewById(R.id.et_content);
			
			bt_face.setOnClickListener(this);
			/* 当键盘弹出隐藏的时候会 调用此方法。 */
			layout_resize = (ResizeLayout) findViewById(R.id.layout_resize);
			layout_resize.setOnResizeListener(new OnResizeListener() {
				@Override
				public void OnResize(int w, int h, int oldw, int oldh) {
					// The first reported height becomes the baseline. Returning to it while in
					// reply mode, with the face panel closed, is read as the keyboard closing and
					// cancels the reply.
					if(bottomPosition==-1){
						bottomPosition = h;
					}
					if(mReplyMsg.toReply ){
						if(bottomPosition==h&&!faceLayout.isShowing()){//隐藏键盘
							// A touch on the input sets this flag in reply mode, so the next
							// baseline resize is skipped once instead of cancelling the reply.
							if(faceDisSoftinputShow){
								faceDisSoftinputShow = false;
								return ;
							}
							et_content.setHint("说点什么……");
							et_content.setText("");
							mReplyMsg.toReply = false;
						}
					}
				}
			});
			
			bt_comment.setOnClickListener(this);
			et_content.addTextChangedListener(this);
			et_content.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					setAdapterPopDismiss();
					// In reply mode, touching the input re-opens the keyboard and marks the coming
					// resize as expected; the face panel is closed either way.
					if(mReplyMsg.toReply ){
					 faceDisSoftinputShow = true; 
					}
					if (faceLayout.isShowing()) {
						faceLayout.dismiss();
					}
					if(mReplyMsg.toReply ){
						imm.showSoftInputFromInputMethod(v.getWindowToken(), 0);
					}
					return false;
				}
			});
		}
		
		private ResizeLayout layout_resize;
		/**
		 * -1 means no baseline height has been recorded yet.
		 */
		int bottomPosition=-1;
		boolean faceDisSoftinputShow = false;

		@Override
		public void onClick(View v) {
			setAdapterPopDismiss();
			switch (v.getId()) {
			// Closing the face panel while replying cancels reply mode; opening it hides the
			// keyboard so panel and keyboard are not shown together.
			case R.id.bt_face:
				if(faceLayout.isShowing()){
					faceLayout.dismiss();
					if(mReplyMsg.toReply){
						clearReply();
					}
				}else{
					faceLayout.show();
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				break;
			case R.id.bt_comment:
				// Hides the keyboard first, then posts only if checkToLogin allows it.
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (checkToLogin()) {//是否登陆
					comment();
				}
				break;
			}
		}

		
		
		/**
		 * 评论
		 */
		private void comment() {
			String message = et_content.getText().toString();
			// Rejects empty text and text longer than 150 chars.
			if (TextUtils.isEmpty(message)) {
				ToastManager.showShortToast(BBSItemInfoDetailActivity.this, "评论内容不能为空！");
			} else {
				if (message.length() > 150) {
					ToastManager.showShortToast(BBSItemInfoDetailActivity.this, "最多150个字符");
				}else{
					if(mReplyMsg.toReply){
						// The text is already captured in message, and clearReply does not reset
						// msgInfo, so doReplyComment still sends the quoted comment.
						clearReply();
						doReplyComment(message);
					}else{
						doComment(tid, message);
					}
				}
			}
		}
		

		private void clearReply() {
			mReplyMsg.toReply = false;
			et_content.setHint("说点什么……");
			et_content.clearFocus();
			et_content.setText("");
		}
		
		/**
		 * 回复评论
		 * @param message
		 */
		private void doReplyComment(final String message) {
			// Local copy of the new reply, added to the list only after the server returns 29000.
			final CommentInfo info = new CommentInfo();
			
			
			
			String mblNo = PreferencesSaver.getStringAttr(BBSItemInfoDetailActivity.this, "last_login_mblno");
			TransactionHandler mHandler = new TransactionHandler() {

				@Override
				public void handleMessage(int what, int arg1, int nResult, Object obj) {
					dismissProgressDialog();
					if (nResult == 0) {
						JSONObject jObject;
						int errorCode = 0;
						String errorString = "";
						try {
							jObject = new JSONObject(obj.toString());
							errorCode = jObject.getInt("errorCode");
							errorString = jObject.getString("errorString");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (errorCode == 29000) {
							ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
							et_content.setText("");
							if (faceLayout.isShowing()) {
								faceLayout.dismiss();
							}
							addCommontToPanel(info);
							// Stores the time of this successful post under
							// "last_post_shuoshuo_time".
							PreferencesSaver.setLongAttr(BBSItemInfoDetailActivity.this, "last_post_shuoshuo_time", System.currentTimeMillis());
						} else {
							ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
						}

					}
				}

				@Override
				public void handleError(int what, int arg1, int nResult, Object obj) {
					ToastManager.showShortToast(BBSItemInfoDetailActivity.this, "发表评论失败！");
					dismissProgressDialog();
				}
			};

			showProgressDialog();
			if(msgInfo!=null){
				String pid = msgInfo.getPid();
				String author = msgInfo.getAuthor();
				String replyTime = msgInfo.datelineStr;
				String replyMsg = msgInfo.getMessage();
				String replyCount = msgInfo.getPosition();
				
				// The floor label is the quoted comment's position followed by "楼", e.g. position
				// "5" gives "5楼".
				String replyLc = replyCount+"楼";
				
				info.setReplyLc(replyLc);
				info.setReplyMsg(replyMsg);
				info.setReplyAddtime(replyTime);
				info.setReplyUserName(author);
				info.setMessage(message);
				// Sends the quoted comment's pid, author, time, text and position together with
				// the new message.
				getService().doReplyComment(mHandler, tid, mblNo, message, pid, author, replyTime, replyMsg, replyCount);
			}else{
				ToastManager.showShortToast(BBSItemInfoDetailActivity.this, "发表评论失败（msgInfo==null）！");
			}
			
		}
		
		/**
		 * 主贴评论
		 * @param tid
		 * @param message
		 */
		private void doComment(final String tid, final String message) {
			String mblNo = PreferencesSaver.getStringAttr(BBSItemInfoDetailActivity.this, "last_login_mblno");
			// Holds only the message until success, when addCommontToPanel fills the author,
			// avatar and date.
			final CommentInfo info = new CommentInfo();
			TransactionHandler mHandler = new TransactionHandler() {

				@Override
				public void handleMessage(int what, int arg1, int nResult, Object obj) {
					dismissProgressDialog();
					if (nResult == 0) {
						JSONObject jObject;
						int errorCode = 0;
						String errorString = "";
						try {
							jObject = new JSONObject(obj.toString());
							errorCode = jObject.getInt("errorCode");
							errorString = jObject.getString("errorString");

						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (errorCode == 29000) {
							ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
							et_content.setText("");
							if (faceLayout.isShowing()) {
								faceLayout.dismiss();
							}
							addCommontToPanel(info);
							PreferencesSaver.setLongAttr(BBSItemInfoDetailActivity.this, "last_post_shuoshuo_time", System.currentTimeMillis());
						} else {
							ToastManager.showShortToast(BBSItemInfoDetailActivity.this, errorString);
						}

					}
				}

				@Override
				public void handleError(int what, int arg1, int nResult, Object obj) {
					ToastManager.showShortToast(BBSItemInfoDetailActivity.this, "发表评论失败！");
					dismissProgressDialog();
				}
			};
			info.setMessage(message);
			showProgressDialog();
			getService().doComment(mHandler, tid, mblNo, message);
		}
		
		/**
		 * 添加评论到面板
		 * @param info
		 */
		private void addCommontToPanel(CommentInfo info) {
			// Fills the new comment with zero votes, the logged-in account, its photo and the
			// current date. If nothing is loaded yet, it refreshes from the server instead of
			// inserting.
			if(list==null){
				list = new ArrayList<CommentInfo>();
			}
			info.setAgainst("0");
			info.setSupport("0");
			info.setAuthor(PreferencesSaver.getStringAttr(BBSItemInfoDetailActivity.this, "last_login_mblno"));
			info.setAvatarphoto(((LotteryApplication) getApplication()).getUserInfo().getPhotoPath());
			info.setDatelineStr(ComTools.getCurrentDate());
			if (list.isEmpty()) {
				listView.downRefresh();
				return;
			}
			// New comments go right after the main post, so index 1 holds the newest position.
			// With [main, "7", "6"] the new one gets 8; with only the main post it gets 2.
			int num = list.size() == 1 ? 2 : (Integer.valueOf(list.get(1).getPosition())+1);
			info.setPosition(num+"");
			ArrayList<CommentInfo> newList = new ArrayList<CommentInfo>();
			newList.add(list.get(0));//添加主帖
			newList.add(info);//直接添加到第一条下面
			for (int i = 1; list.size()>1&&i < list.size(); i++) {
				newList.add(list.get(i));//添加后面
			}
			list = null;
			list = newList;
			// The first entry's comment count is set to the new list size, which includes the
			// main-post entry.
			list.get(0).setComment_count(list.size());
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
			listView.setSelection(list.size()-1);
		}
		

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	}
	

	private void setAdapterPopDismiss() {
		// Acts only when the adapter reports a visible rect for its reply view; it then tells the
		// adapter to switch that view's state. Every touch and click handler here calls this
		// method.
		if(mAdapter.getGlobalVisibleRect()!=null){
			mAdapter.setReplyViewStateChange();
		}
	}

	/**
	 * Callback the adapter invokes with the comment the user chose to reply to.
	 */
	public interface OnReplyMsgCallBack{
		void setReplyCommentInfo(CommentInfo msgInfo);
	}
	
	class OnReplyMsg implements OnReplyMsgCallBack{
		@Override
		public void setReplyCommentInfo(CommentInfo msgInfo) {
			// Stores the target for doReplyComment, shows its author in the hint, focuses the box,
			// toggles the keyboard and turns on reply mode.
			BBSItemInfoDetailActivity.this.msgInfo = msgInfo;
			bottomView.et_content.setHint("评论“"+msgInfo.author+"”……");
			bottomView.et_content.requestFocus();
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			mReplyMsg.toReply = true;
		}
	}
}
