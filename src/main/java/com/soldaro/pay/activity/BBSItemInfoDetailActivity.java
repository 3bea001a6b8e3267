/*
 * Shows one forum post with its comment thread, and lets the user comment, reply, favourite,
 * delete their own post and open a red packet. A pull-down refresh, triggered once from initData
 * and again from onRestart, calls getCommentsData with an empty paging tag. The response fills the
 * shared list, whose first entry is the post itself, and builds headInfo for the HeaderView, which
 * renders the post body in a WebView. BottomView owns the input bar and sends comments or replies.
 * The ReplyMsg flag object is shared with the adapter and list view, so reply mode can be switched
 * on and off from all three.
 */
package com.soldaro.pay.activity;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.serializable.CommentInfo;
import com.soldaro.newlottery.serializable.DeletePostHandler;
import com.soldaro.newlottery.serializable.ForumPostInfo;
import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.serializable.ShuoShuoItemDetailInfo;
import com.soldaro.newlottery.tools.CPBCharSequenceTool;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.newlottery.util.AndroidDes3Util;
import com.soldaro.newlottery.util.ComTools;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.FastClickUtils;
import com.soldaro.newlottery.util.PreferencesSaver;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BBSItemCommentsListAdapter;
import com.soldaro.pay.app.LotteryApplication;
import com.soldaro.pay.app.TransactionHandler;
import com.soldaro.pay.dialog.RedBagDialog;
import com.soldaro.pay.sendredpacket.CompleteDialog;
import com.soldaro.pay.view.FaceRelativeLayout;
import com.soldaro.pay.view.widget.FlsdListView;
import com.soldaro.pay.view.widget.ResizeLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity hosting the post header, the comment list and the input bar; it is also the touch
 * listener for the list, the input bar and the WebView, so that any touch closes the adapter's
 * reply popup.
 */
public class BBSItemInfoDetailActivity extends SubBaseActivity implements
		OnTouchListener {
	/**
	 * Intent extra key holding one of the TYPE_ values below, which HeaderView.initData uses to
	 * choose the title, the subject line and which header widgets are shown.
	 */
	public static final String DATA_TYPE = "data_type";
	public static final int TYPE_HUODONG = 6;
	public static final int TYPE_NEWS = 0;
	public static final int TYPE_MY_SHOUCANG = 5;
	public static final int TYPE_MY_SHUOSHUO = 4;
	public static final int TYPE_SHUOSHUO = 1;
	public static final int TYPE_ZHUANJIA = 2;
	public static final int TYPE_XIAO_XI = 3;
	/**
	 * Stays -1 until initData reads the intent extra; no TYPE_ constant matches -1, so the header
	 * then falls into the branch with an empty title and subject.
	 */
	private int type = -1;
	private FaceRelativeLayout faceLayout;
	private BottomView bottomView;
	private FlsdListView listView;
	public ImageView iv_hongbao;

	/**
	 * Shared with the adapter and the list view through setShowReplyMsgView and setIME; its
	 * toReply flag decides whether the next send is a reply to msgInfo or a top-level comment.
	 */
	ReplyMsg mReplyMsg;
	public InputMethodManager imm;

	/**
	 * The comment being replied to; OnReplyMsg sets it and doReplyComment reads it.
	 */
	CommentInfo msgInfo;

	private BBSItemCommentsListAdapter mAdapter;
	private HeaderView listHeaderView;

	/**
	 * Index 0 holds the post itself and later indices hold comments; both getCommentsData and
	 * addCommontToPanel rely on this layout.
	 */
	private ArrayList<CommentInfo> list;
	private ShuoShuoItemDetailInfo detailInfo;

	private FlsdListView.OnDownRefreshListener refreshListener;
	private FlsdListView.OnUpLoadDataListener upLoadDataListener;
	private ForumPostInfo headInfo;

	private ImageButton rightImageButton;
	/**
	 * Page size compared against the number of comments returned in getCommentsData to work out
	 * the hasMore value.
	 */
	private final int perSize = 20;
	/**
	 * Set from the server response after a successful "add" favourite call; a "delete" uses it
	 * first and falls back to detailInfo's favid.
	 */
	private String favId;
	/**
	 * Paging tag returned by the last comment response and sent back on the next load-more
	 * request; a pull-down refresh sends an empty tag instead.
	 */
	private String typetagTemp = "";
	private String tid;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.item_bbs_item_info_detail);
	}

	@Override
	protected void findView() {
		// Builds the HeaderView and BottomView wrappers and links the emoji panel to the input
		// field, so that picked faces are typed into et_content.
		listView = (FlsdListView) findViewById(com.telsaren.lottery.R.id.listview);
		LinearLayout bottom = (LinearLayout) findViewById(com.telsaren.lottery.R.id.bottom_view);
		bottom.setOnTouchListener(this);

		listHeaderView = new HeaderView(this, type);
		bottomView = new BottomView(bottom);

		this.faceLayout = (FaceRelativeLayout) findViewById(com.telsaren.lottery.R.id.ll_facechoose_panel);
		this.faceLayout.setEditText(bottomView.et_content);
		listView.setOnTouchListener(this);
	}

	@Override
	protected void setListener() {
		// A pull-down refresh requests the first page by passing an empty tag, which makes
		// getCommentsData clear the list and rebuild the header.
		refreshListener = new FlsdListView.OnDownRefreshListener() {
			@Override
			public void onDownRefresh() {
				getCommentsData(this, "");
			}
		};
		// A load-more request continues from the tag saved by the previous response.
		upLoadDataListener = new FlsdListView.OnUpLoadDataListener() {

			@Override
			public void onUpLoadMore() {
				getCommentsData(this, typetagTemp);
			}
		};
		listView.setOnUpLoadDataListener(upLoadDataListener);
		listView.setOnDownRefreshListener(refreshListener);
	}

	/**
	 * Input bar: the text field, the emoji toggle and the send button. It sends comments or
	 * replies and appends a successful one to the list without reloading.
	 */
	class BottomView implements OnClickListener, TextWatcher {
		/**
		 * Height of the resizable layout at the first resize, taken as the layout's height with
		 * the keyboard closed; -1 means no resize has been seen yet.
		 */
		int bottomPosition = -1;
		/**
		 * Set when the input field is touched in reply mode, so that the next resize back to
		 * bottomPosition is consumed once instead of cancelling the reply.
		 */
		boolean faceDisSoftinputShow = false;
		public LinearLayout bottomView;
		public ImageView bt_face;
		public Button bt_comment;
		public EditText et_content;
		private ResizeLayout layout_resize;

		public BottomView(LinearLayout bv) {
			bottomView = bv;
			bt_face = (ImageView) bottomView.findViewById(com.telsaren.lottery.R.id.bt_face);
			bt_comment = (Button) bottomView.findViewById(com.telsaren.lottery.R.id.bt_comment);
			et_content = (EditText) bottomView.findViewById(com.telsaren.lottery.R.id.et_content);
			bt_face.setOnClickListener(this);
			layout_resize = (ResizeLayout) findViewById(com.telsaren.lottery.R.id.layout_resize);
			layout_resize.setOnResizeListener(new ResizeLayout.OnResizeListener() {

				@Override
				public void OnResize(int w, int h, int ow, int oh) {
					// When the layout returns to its recorded height with the emoji panel hidden,
					// the keyboard has closed, so reply mode is dropped and the field reset. The
					// one-shot flag skips this once after a touch on the field.
					if (BottomView.this.bottomPosition == -1)
						BottomView.this.bottomPosition = h;
					if (mReplyMsg.toReply
							&& BottomView.this.bottomPosition == h
							&& !faceLayout.isShowing()) {
						if (BottomView.this.faceDisSoftinputShow) {
							BottomView.this.faceDisSoftinputShow = false;
							return;
						}
						BottomView.this.et_content.setHint("说点什么……");
						BottomView.this.et_content.setText("");
						mReplyMsg.toReply = false;
					}
				}
			});
			bt_comment.setOnClickListener(this);
			et_content.addTextChangedListener(this);

			et_content.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returns false so the EditText still receives the touch and opens its
					// keyboard. In reply mode the emoji panel is closed and the keyboard is
					// requested explicitly.
					setAdapterPopDismiss();
					if (mReplyMsg.toReply)
						BottomView.this.faceDisSoftinputShow = true;
					if (faceLayout.isShowing()) {
						faceLayout.dismiss();
					}
					if (mReplyMsg.toReply)
						imm.showSoftInputFromInputMethod(v.getWindowToken(),
								0);
					return false;
				}
			});
		}

		@Override
		public void onClick(View v) {
			setAdapterPopDismiss();
			switch (v.getId()) {
			// The keyboard is hidden before the login check, so a login prompt isn't covered by
			// it.
			case com.telsaren.lottery.R.id.bt_comment:
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				if (checkToLogin()) {
					comment();
				}
				break;
			case com.telsaren.lottery.R.id.bt_face:
				// Closing the emoji panel while replying also leaves reply mode; opening it hides
				// the keyboard, so only one of the two is on screen.
				if (faceLayout.isShowing()) {
					faceLayout.dismiss();
					if (mReplyMsg.toReply) {
						clearReply();
					}
				} else {
					faceLayout.show();
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
				break;
			default:
				break;
			}

		}

		/**
		 * Rejects empty text and text over 150 characters, each with a toast. Otherwise it sends a
		 * reply when toReply is set and a top-level comment on tid when it isn't.
		 */
		private void comment() {
			String content = et_content.getText().toString();
			if (TextUtils.isEmpty(content)) {
				ToastManager
						.showShortToast(BBSItemInfoDetailActivity.this, "评论内容不能为空！");
				return;
			}
			if (content.length() > 150) {
				ToastManager.showShortToast(BBSItemInfoDetailActivity.this,
						"最多150个字符");
				return;
			}
			if (mReplyMsg.toReply) {
				// Reply mode is cleared before the request is sent, so a failed send leaves the
				// bar in normal comment mode.
				clearReply();
				doReplyComment(content);
			} else
				doComment(tid, content);
		}

		private void clearReply() {
			mReplyMsg.toReply = false;
			et_content.setHint("说点什么……");
			et_content.clearFocus();
			et_content.setText("");
		}

		/**
		 * Posts a reply quoting msgInfo's author, time, message and floor. On a 29000 response the
		 * local copy is added to the list through addCommontToPanel and the post time is saved in
		 * preferences.
		 */
		private void doReplyComment(final String content) {

			final CommentInfo reply = new CommentInfo();
			String userName = PreferencesSaver.getStringAttr(
					BBSItemInfoDetailActivity.this, "last_login_mblno");
			TransactionHandler handler = new TransactionHandler() {

				@Override
				public void handleMessage(int what, int context, int result,
						Object item) {
					dismissProgressDialog();
					// Only result 0 is examined. If the body fails to parse, errorCode stays 0 and
					// the else branch toasts an empty errorStr.
					if (result == 0) {
						int errorCode = 0;
						String errorStr = "";
						try {
							JSONObject objec = new JSONObject(item.toString());
							errorCode = objec.getInt("errorCode");
							errorStr = objec.getString("errorString");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (errorCode == 29000) {
							ToastManager.showShortToast(
									BBSItemInfoDetailActivity.this, errorStr);
							et_content.setText("");
							if (faceLayout.isShowing())
								faceLayout.dismiss();
							addCommontToPanel(reply);

							PreferencesSaver.setLongAttr(
									BBSItemInfoDetailActivity.this,
									"last_post_shuoshuo_time",
									System.currentTimeMillis());
						} else {
							ToastManager.showShortToast(
									BBSItemInfoDetailActivity.this, errorStr);
						}
					}
				}

				@Override
				public void handleError(int what, int context, int result,
						Object item) {
					ToastManager.showShortToast(
							BBSItemInfoDetailActivity.this, "发表评论失败！");
					dismissProgressDialog();
				}
			};
			showProgressDialog();
			if (msgInfo != null) {
				String replyPid = msgInfo.getPid();
				String replyUserName = msgInfo.getAuthor();
				String replyAddTime = msgInfo.datelineStr;
				String replyMsg = msgInfo.getMessage();
				String replyLc = msgInfo.getPosition();

				// The quoted floor is shown as the position number followed by the floor suffix;
				// for example, position "7" becomes "7楼".
				reply.setReplyLc(replyLc + "楼");
				reply.setReplyMsg(replyMsg);
				reply.setReplyAddtime(replyAddTime);
				reply.setReplyUserName(replyUserName);
				reply.setMessage(content);

				getService().doReplyComment(handler, tid, userName, content,
						replyPid, replyUserName, replyAddTime, replyMsg,
						replyLc);
			} else {
				ToastManager.showShortToast(BBSItemInfoDetailActivity.this,
						"发表评论失败（msgInfo==null）！");
			}
		}

		/**
		 * Posts a top-level comment on the given tid. Its success and failure handling matches
		 * doReplyComment, but the local CommentInfo carries only the message text.
		 */
		private void doComment(String tid, String content) {
			String userName = PreferencesSaver.getStringAttr(
					BBSItemInfoDetailActivity.this, "last_login_mblno");
			final CommentInfo commentInfo = new CommentInfo();
			TransactionHandler handler = new TransactionHandler() {

				@Override
				public void handleMessage(int what, int context, int result,
						Object item) {
					dismissProgressDialog();
					if (result == 0) {
						int errorCode = 0;
						String errorStr = "";
						try {
							JSONObject objec = new JSONObject(item.toString());
							errorCode = objec.getInt("errorCode");
							errorStr = objec.getString("errorString");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (errorCode == 29000) {
							ToastManager.showShortToast(
									BBSItemInfoDetailActivity.this, errorStr);
							et_content.setText("");
							if (faceLayout.isShowing())
								faceLayout.dismiss();
							addCommontToPanel(commentInfo);

							PreferencesSaver.setLongAttr(
									BBSItemInfoDetailActivity.this,
									"last_post_shuoshuo_time",
									System.currentTimeMillis());
						} else {
							ToastManager.showShortToast(
									BBSItemInfoDetailActivity.this, errorStr);
						}
					}
				}

				@Override
				public void handleError(int what, int context, int result,
						Object item) {
					ToastManager.showShortToast(
							BBSItemInfoDetailActivity.this, "发表评论失败！");
					dismissProgressDialog();
				}
			};
			commentInfo.setMessage(content);
			showProgressDialog();
			getService().doComment(handler, tid, userName, content);
		}

		/**
		 * Adds a comment the server has accepted directly after the post entry, so it appears
		 * without reloading. The next floor number comes from the current newest comment at index
		 * 1. If the list is empty, a full refresh is started instead.
		 */
		private void addCommontToPanel(CommentInfo commentInfo) {
			if (list == null) {
				list = new ArrayList<CommentInfo>();
			}
			commentInfo.setAgainst("0");
			commentInfo.setSupport("0");
			commentInfo.setAuthor(PreferencesSaver.getStringAttr(
					BBSItemInfoDetailActivity.this, "last_login_mblno"));
			commentInfo
					.setAvatarphoto(((LotteryApplication) getApplication())
							.getUserInfo().getPhotoPath());
			commentInfo.setDatelineStr(ComTools.getCurrentDate());
			// With no post entry to insert after, a pull-down refresh reloads everything,
			// including the new comment.
			if (list.isEmpty()) {
				listView.downRefresh();
				return;
			}
			String position;
			// Example: with only the post present the new floor is "2"; if index 1 holds position
			// "5", the new one gets "6". A non-numeric position at index 1 makes Integer.valueOf
			// throw NumberFormatException, which isn't caught here.
			if (list.size() == 1)
				position = "2";
			else
				position = (Integer.valueOf(list.get(1).getPosition()) + 1)
						+ "";
			commentInfo.setPosition(position);
			// Builds a new list: the post, then the new comment, then the old comments from index
			// 1 on. For a list of size 3 the result is [post, new, old1, old2].
			ArrayList<CommentInfo> temp = new ArrayList<CommentInfo>();
			temp.add(list.get(0));
			temp.add(commentInfo);
			for (int i = 1; list.size() > 1 && i < list.size(); i++) {
				temp.add(list.get(i));
			}
			list = null;
			list = temp;
			// The count stored on the post entry is the new list size, which includes the post
			// entry itself; in the example above it becomes 4.
			list.get(0).setComment_count(list.size());
			mAdapter.setData(list);
			mAdapter.notifyDataSetChanged();
			// Scrolls to the last row of the list.
			listView.setSelection(list.size() - 1);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	@Override
	protected void onClickEvent(View view) {

	}

	@Override
	protected void initData() {
		// Reads the type and tid from the intent, attaches the header view as the adapter's
		// first-position view, and then starts the first load. The reply wiring to the adapter and
		// the list view is set up after that load call.
		setTitleLeftButtonVisibility(true);
		rightImageButton = getRightImageBtn();
		Intent intent = getIntent();
		intent.getStringExtra("from");
		type = intent.getIntExtra(DATA_TYPE, -1);
		tid = intent.getStringExtra("tid");
		listView.setFootViewAlertMessage("已加载所有评论", "暂无评论");
		list = new ArrayList<CommentInfo>();
		mAdapter = new BBSItemCommentsListAdapter(this, list);
		mAdapter.setFirstPositionView(listHeaderView.rootView);
		listView.setAdapter(mAdapter);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// The comment request is asynchronous; its handler needs mReplyMsg only when the user
		// acts, and mReplyMsg is created just below.
		listView.downRefresh();

		mReplyMsg = new ReplyMsg();
		OnReplyMsg onReplyMsg = new OnReplyMsg();
		mAdapter.setShowReplyMsgView(onReplyMsg, mReplyMsg);
		listView.setIME(imm, mReplyMsg, faceLayout);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads post and comments each time the user comes back to this screen, picking up
		// changes made elsewhere.
		listView.downRefresh();
	}

	/**
	 * The button's tag stores the favourite state as a Boolean, which the click listener in
	 * HeaderView.initData reads back to choose between add and delete.
	 */
	private void setXinIconState(boolean saved) {
		rightImageButton.setTag(saved);
		if (saved) {
			rightImageButton.setImageResource(R.drawable.xin_icon_s);
		} else {
			rightImageButton.setImageResource(R.drawable.xin_icon_n);
		}
	}

	/**
	 * Sends a favourite add or delete. The button is disabled until either handler runs, so a
	 * second tap can't send a duplicate request.
	 */
	protected void doShouCang(String favId, final String operation) {
		rightImageButton.setClickable(false);
		String tLoginMobile = PreferencesSaver.getStringAttr(this,
				"last_login_mblno");
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int arg1, int result,
					Object item) {
				if (result == 0) {
					int errorCode = 0;
					String errorStr = "";
					try {
						JSONObject objec = new JSONObject(item.toString());
						errorCode = objec.getInt("errorCode");
						errorStr = objec.getString("errorString");
						// On "add" the server returns the new favId, which is kept so that a later
						// delete in this session can use it.
						if (operation.equals("add")) {
							BBSItemInfoDetailActivity.this.favId = objec
									.getString("favId");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (errorCode == 29000) {
						if (operation.equals("add")) {
							ToastManager.showShortToast(
									BBSItemInfoDetailActivity.this, errorStr);
							setXinIconState(true);
						} else if (operation.equals("delete")) {
							ToastManager.showShortToast(
									BBSItemInfoDetailActivity.this, errorStr);
							setXinIconState(false);
						}
					} else {
						ToastManager.showShortToast(
								BBSItemInfoDetailActivity.this, errorStr);
					}
				}
				rightImageButton.setClickable(true);
			}

			@Override
			public void handleError(int arg0, int arg1, int arg2, Object arg3) {
				rightImageButton.setClickable(true);
			}
		};
		getService().doShouCang(handler, tLoginMobile, favId, operation);
	}

	/**
	 * Builds and fills the post header: author row, view count, time, the body in a WebView and
	 * attached images. Its constructor hides the header until initData has data to show.
	 */
	class HeaderView {
		private WebView webView;
		public LinearLayout ll_photo;
		public ViewGroup rootView;
		public ImageView user_photo_iv;
		public TextView user_account;
		public ImageView iv_level;
		public TextView looked_count;
		public TextView content_tv;
		public LinearLayout images_container_ll;
		public TextView create_time_tv;
		public Context context;
		private ImageFetcher fetcher;
		ArrayList<String> imageUrls;

		public HeaderView(Context context, int type) {
			this.context = context;
			rootView = (ViewGroup) View.inflate(context,
					R.layout.item_bbs_item_info_detail_header, null);
			ll_photo = (LinearLayout) rootView.findViewById(com.telsaren.lottery.R.id.ll_photo);

			user_photo_iv = (ImageView) rootView
					.findViewById(com.telsaren.lottery.R.id.user_photo_iv);
			user_account = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.user_account);
			iv_level = (ImageView) rootView.findViewById(com.telsaren.lottery.R.id.iv_level);
			looked_count = (TextView) rootView.findViewById(com.telsaren.lottery.R.id.looked_count);
			create_time_tv = (TextView) rootView
					.findViewById(com.telsaren.lottery.R.id.create_time_tv);
			// The red-packet icon lives in the header layout but is stored in the activity field,
			// because getCommentsData shows or hides it.
			iv_hongbao = (ImageView) rootView.findViewById(com.telsaren.lottery.R.id.iv_hongbao);
			webView = (WebView) rootView.findViewById(com.telsaren.lottery.R.id.webview);
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setSupportZoom(false);
			webView.setHorizontalScrollBarEnabled(true);
			webView.setVerticalScrollBarEnabled(true);

			// Exposes WebAppInterface to the page's JavaScript, so the post body can open plan,
			// bet and challenge screens.
			webView.addJavascriptInterface(
					new WebAppInterface(BBSItemInfoDetailActivity.this),
					"TelsaRenAndroid");

			images_container_ll = (LinearLayout) rootView
					.findViewById(com.telsaren.lottery.R.id.images_container_ll);
			setVisibility(false);
			// Touches on the post body also close the adapter's reply popup.
			webView.setOnTouchListener(BBSItemInfoDetailActivity.this);
		}

		protected void JumpToPersonInfo(String userName) {
			Intent it = new Intent();
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setClass(context, BbsPersonInfoActivity.class);

			it.putExtra("userName", userName);
			context.startActivity(it);
		}

		private void setVisibility(boolean show) {
			if (show)
				rootView.setVisibility(View.VISIBLE);
			else
				rootView.setVisibility(View.GONE);
		}

		/**
		 * Runs on every successful first-page load. It rebinds click listeners, sets the title and
		 * subject by type, validates and loads the body, adds images and sets the level badge.
		 */
		public void initData(final ForumPostInfo itemInfo) {
			user_photo_iv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					JumpToPersonInfo(itemInfo.getAuthor());
				}
			});

			rightImageButton.setVisibility(View.VISIBLE);
			// Tapping the heart toggles the favourite, with the current state read from the button
			// tag (a missing tag counts as not saved). Delete uses the favId from this session
			// first, else the one from the last response.
			rightImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!checkToLogin()) {
						return;
					}
					boolean saved = Boolean.TRUE.equals(v.getTag());
					if (!saved) {
						if (itemInfo != null)
							doShouCang(itemInfo.getTid() + "", "add");
					} else {
						if (BBSItemInfoDetailActivity.this.favId != null) {
							doShouCang(BBSItemInfoDetailActivity.this.favId
									+ "", "delete");
						} else if (detailInfo != null)
							doShouCang(detailInfo.getFavid() + "", "delete");
					}
				}
			});
			fetcher = new ImageFetcher(context, 0);
			String subject;
			String title;
			// TYPE_NEWS, TYPE_XIAO_XI and TYPE_HUODONG hide the avatar and level and show the post
			// subject. The other types load the author's avatar and show the author name as the
			// subject line.
			if (type == TYPE_NEWS) {
				user_account.setTextColor(Color.BLACK);
				ll_photo.setVisibility(View.GONE);
				iv_level.setVisibility(View.GONE);
				subject = itemInfo.getSubject();
				title = "新闻";
			} else if (type == TYPE_SHUOSHUO) {
				title = itemInfo.getAuthor() + "的说说";
				fetcher.setImageSize(user_photo_iv.getWidth(),
						user_photo_iv.getHeight());
				fetcher.loadImage(itemInfo.getAvatarphoto(), user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				subject = itemInfo.getAuthor();
			} else if (type == TYPE_MY_SHOUCANG) {
				title = itemInfo.getAuthor() + "的收藏";
				fetcher.setImageSize(user_photo_iv.getWidth(),
						user_photo_iv.getHeight());
				fetcher.loadImage(itemInfo.getAvatarphoto(), user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				subject = itemInfo.getAuthor();
			} else if (type == TYPE_MY_SHUOSHUO) {
				title = itemInfo.getAuthor() + "的说说";
				String loginName = PreferencesSaver.getStringAttr(
						BBSItemInfoDetailActivity.this, "last_login_mblno");
				String postUserName = getIntent().getStringExtra("userName");
				// only the author of the post may delete it
				if (!TextUtils.isEmpty(postUserName)
						&& postUserName.equals(loginName)) {
					// For the author, the delete action replaces the heart: this listener
					// overrides the favourite listener set above on the same button.
					rightImageButton.setVisibility(View.VISIBLE);
					rightImageButton.setImageResource(R.drawable.btn_delete_n);
					rightImageButton.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							showDelAlertDialog();
						}
					});
				}
				fetcher.setImageSize(user_photo_iv.getWidth(),
						user_photo_iv.getHeight());
				fetcher.loadImage(itemInfo.getAvatarphoto(), user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				subject = itemInfo.getAuthor();
			} else if (type == TYPE_ZHUANJIA) {
				fetcher.setImageSize(user_photo_iv.getWidth(),
						user_photo_iv.getHeight());
				fetcher.loadImage(itemInfo.getAvatarphoto(), user_photo_iv);
				iv_level.setVisibility(View.VISIBLE);
				subject = itemInfo.getAuthor();
				title = "专家预测";
			} else if (type == TYPE_XIAO_XI) {
				user_account.setTextColor(Color.BLACK);
				ll_photo.setVisibility(View.GONE);
				iv_level.setVisibility(View.GONE);
				subject = itemInfo.getSubject();
				title = "系统消息";
			} else if (type == TYPE_HUODONG) {
				title = getResources().getString(R.string.cpbhuodong);
				user_account.setTextColor(Color.BLACK);
				ll_photo.setVisibility(View.GONE);
				iv_level.setVisibility(View.GONE);
				subject = itemInfo.getSubject();
			} else {
				subject = "";
				title = "";
			}
			setCenterTitle(title);

			user_account.setText(subject);
			looked_count.setText("查看" + itemInfo.getViews() + "次");
			create_time_tv.setText(itemInfo.getDatelineStr() + "");
			String text;

			double datalength = 0;
			String enCodeText = null;
			String checkCode = null;

			// v1 holds the encoded content, v2 its length and v3 a check code
			try {
				JSONObject jsonObj = new JSONObject(itemInfo.getMessage());
				Boolean hasMessage = jsonObj.has("message");
				if (hasMessage) {
					text = jsonObj.getString("message");
				}

				Boolean hasV1 = jsonObj.has("v1");
				Boolean hasV2 = jsonObj.has("v2");
				Boolean hasV3 = jsonObj.has("v3");
				if (hasV1 && hasV2 && hasV3) {
					enCodeText = jsonObj.getString("v1");
					datalength = jsonObj.getDouble("v2");
					checkCode = jsonObj.getString("v3");
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

			boolean isCodeValid = false;

			// The post tid and author are both passed into the check code comparison below, so a
			// v1 value only validates against the post it came with.
			int tid = itemInfo.getTid();

			String userName = itemInfo.getAuthor();

			try {

				// The body counts as valid only when all three fields were present, v1's length
				// equals v2, and telsaRenEncode of v1 with author and tid equals v3. Any exception
				// in this check leaves it invalid.
				if (enCodeText != null && enCodeText.length() == datalength
						&& AndroidDes3Util.telsaRenEncode(enCodeText, userName, tid)
								.equals(checkCode)) {
					isCodeValid = true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Valid content is decoded and later loaded as HTML data; anything else loads a
				// bundled asset page by URL instead.
				if (isCodeValid) {
					text = AndroidDes3Util.decode(enCodeText);
				} else {
					text = "file:///android_asset/help/Noname3.html";
				}
			} catch (Exception e) {
				e.printStackTrace();
				text = null;
			}

			// Images come from the post's attachment list and are added below the body.
			setImageViews(itemInfo.getAttachmentJson());

			setWebViewContent(text, isCodeValid);

			imageUrls = itemInfo.getAttachmentJson();
			setVisibility(true);
			Drawable drawable;
			// Rank null or "0" shows level_img_1; any other rank is used as the suffix, so rank
			// "3" looks up the resource named level_img_3.
			if (itemInfo.getRank() == null || itemInfo.getRank().equals("0")) {
				drawable = context.getResources().getDrawable(
						CPBCharSequenceTool.getResourceId("level_img_1",
								context));
			} else {
				drawable = context.getResources().getDrawable(
						CPBCharSequenceTool.getResourceId(
								"level_img_" + itemInfo.getRank(), context));
			}
			iv_level.setBackgroundDrawable(drawable);
		}

		/**
		 * On confirm, calls the static delete listener with the tid and position stored on
		 * DeletePostHandler, then closes this screen.
		 */
		protected void showDelAlertDialog() {
			DialogUtil.createDialog(BBSItemInfoDetailActivity.this, -1, "提示",
					"确定删除该说说？", "确定", "取消", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							DeletePostHandler.deleteListener.onDelete(
									DeletePostHandler.tid,
									DeletePostHandler.position);
							finish();
						}
					}, null);
		}

		/**
		 * hasContent chooses between loading the string as HTML markup and treating it as a URL to
		 * load. The WebView stays hidden from page start to page finish.
		 */
		private void setWebViewContent(final String content,
				boolean hasContent) {
			webView.getSettings().setDefaultTextEncodingName("UTF-8");
			if (hasContent) {
				webView.loadDataWithBaseURL("", content, "text/html", "UTF-8",
						"");
			} else {
				webView.loadUrl(content);
			}

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onLoadResource(WebView view, String url) {
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					webView.setVisibility(View.VISIBLE);
					super.onPageFinished(view, url);
				}

				@Override
				public void onPageStarted(WebView view, String url,
						Bitmap favicon) {
					webView.setVisibility(View.GONE);
					super.onPageStarted(view, url, favicon);
				}

			});
		}

		/**
		 * Adds one ImageView per URL. When the container already holds as many children as there
		 * are URLs, it returns, so the repeated initData calls on refresh don't duplicate the
		 * images.
		 */
		private void setImageViews(ArrayList<String> imageUrls) {
			if (imageUrls == null)
				return;
			if (images_container_ll.getChildCount() == imageUrls.size())
				return;

			for (int i = 0; i < imageUrls.size(); i++) {
				ImageView imageView = new ImageView(context);
				setImageClickListener(imageView, i);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setPadding(5, 5, 5, 5);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				images_container_ll.addView(imageView, params);
				imageView.getWidth();
				int height = imageView.getHeight();
						
				int paddingLeftAndRightInDp = 16;
				// Target width is the screen width minus 16dp. Example: a 1080px-wide screen at
				// density 3 gives 1080 - 48 = 1032px. Picasso's resize with height 0 keeps the
				// image's aspect ratio.
				int paddingLeftAndRightInPx=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingLeftAndRightInDp, BBSItemInfoDetailActivity.this.getResources()
						.getDisplayMetrics());
				
				int screenWidthInPx = BBSItemInfoDetailActivity.this
						.getResources().getDisplayMetrics().widthPixels
						- paddingLeftAndRightInPx;
									
				Log.d("TAG", "width:" + screenWidthInPx + ",height:" + height);
				Picasso.with(BBSItemInfoDetailActivity.this)
						.load(imageUrls.get(i))
						.resize(screenWidthInPx, 0).into(imageView);
			}
		}

		/**
		 * Each image's index is captured so the viewer opens at the tapped picture.
		 */
		private void setImageClickListener(ImageView imageView, final int i) {
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setAdapterPopDismiss();
					jumpToImageScale(i);
				}
			});
		}

		/**
		 * Passes the whole URL list with the tapped index, so the viewer can page through all
		 * attachments.
		 */
		private void jumpToImageScale(int i) {
			Intent it = new Intent();
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			it.setClass(context, ImageScaleActivity4.class);

			it.putExtra("imageUrl", imageUrls);
			it.putExtra("imageOnClickPosition", i);
			context.startActivity(it);
		}

		/**
		 * Loads a post by id and shows its "message" field in the WebView through the URL path
		 * (hasContent false).
		 */
		private void getPostInfoById(String tid) {
			TransactionHandler handler = new TransactionHandler() {

				@Override
				public void handleMessage(int arg0, int arg1, int result,
						Object item) {
					if (result == 0) {
						try {
							JSONObject jsonObject = new JSONObject(
									item.toString());
							String message = jsonObject.getString("message");
							setWebViewContent(message, false);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void handleError(int arg0, int arg1, int arg2, Object arg3) {
				}
			};
			getService().doGetPostInfoById(handler, tid);
		}
		
		public class WebAppInterface {
			Context mContext;

			public WebAppInterface(Context c) {
				mContext = c;
			}

			@JavascriptInterface
			public void toCopy(String n) {

				Intent intent = new Intent(mContext, GenDanDetailActivity.class);
				intent.putExtra("scheme_id", n);
				mContext.startActivity(intent);
			}
			
			  /**
			   * Same as onGotoClick; both names lead to the bet scheme detail screen.
			   */
			  @JavascriptInterface
			    public void onGotoSeeClick(String lotteryType, String schemeNumber){
			        this.onGotoClick(lotteryType,schemeNumber);
			    }
			  
			@JavascriptInterface
			public void onBuyLottery(String lotteryType) {
				this.toBuyLottery(lotteryType);
			}

			@JavascriptInterface
			public void jump2challenge() {
				Intent intent = new Intent(mContext, LTSRingRaceActivity.class);
				mContext.startActivity(intent);
			}

			/**
			 * Lower-cases the keyword and opens the bet panel only for keywords found in
			 * ComTools.LotteryTypeMap; empty, null or unknown keywords do nothing.
			 */
			@JavascriptInterface
			public void toBuyLottery(String keyword) {
				if (keyword != null && keyword.length() > 0) {
					LotteryInfo info = new LotteryInfo();
					keyword = keyword.toLowerCase();
					if (ComTools.LotteryTypeMap.containsKey(keyword)) {
						info.setlotteryType(ComTools.LotteryTypeMap
								.get(keyword));
						GCHallActivity.jumpToBetPanel(mContext, info);
					}
				}
			}

			/**
			 * Looks up the lower-cased lottery type. A known type opens the scheme detail with the
			 * scheme number, and an unknown one shows a toast. A null lotteryType throws a
			 * NullPointerException on toLowerCase.
			 */
			@JavascriptInterface
			public void onGotoClick(String lotteryType, String schemeNumber) {
				
				Integer integer = ComTools.LotteryTypeMap.get(lotteryType
						.toLowerCase());
				if (integer != null) {
					Intent intent = new Intent();
					intent.setClass(BBSItemInfoDetailActivity.this,
							BetSchemeDetailActivity.class);
					intent.putExtra("scheme_number", schemeNumber);
					intent.putExtra("lottery_type", integer);
					startActivity(intent);
				} else {
					ToastManager.showShortToast(mContext, "客戶端暂不支持此彩种");
				}
			}
		}

	}

	/**
	 * Requests one page of the post and its comments. An empty typetag means the first page: the
	 * list is cleared and headInfo rebuilt. listener.onComplete runs on every path that finishes
	 * without an error, except when the errorCode cast fails with a non-JSON exception.
	 */
	private void getCommentsData(final FlsdListView.OnLoadDataListener listener,
			final String typetag) {
		String userName = PreferencesSaver.getStringAttr(this,
				"last_login_mblno");
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int what, int context, int result,
					Object item) {
				boolean hasMore = false;
				if (result == 0) {
					ArrayList<CommentInfo> infos;
					try {
						JSONObject objec = new JSONObject(item.toString());

						int errorCode = (Integer) objec.get("errorCode");
						String errorStr = objec.getString("errorString");
						objec.getString("list");
						// The returned tag is saved before the error code is checked, so the next
						// load-more request continues from it.
						typetagTemp = objec.getString("typetag");

						if (errorCode == 29000) {
							detailInfo = ShuoShuoItemDetailInfo
									.parse(item.toString());
							if (detailInfo == null) {
								listView.setFootViewAlertMessage("已加载所有评论",
										"未查询到本条说说数据，请稍后重试！");
								setCenterTitle("说说");
								listener.onComplete(hasMore);
								return;
							}
							try {
								// A favid above zero means the post is already a favourite. A
								// non-numeric favid is caught and leaves the heart unchanged.
								if (Integer.valueOf(detailInfo.getFavid()) > 0) {
									setXinIconState(true);
								} else {
									setXinIconState(false);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							infos = detailInfo.getList();
							// hasMore is true when fewer than perSize (20) comments come back; for
							// example, 12 results give true and 20 give false.
							if (infos != null && infos.size() < perSize)
								hasMore = true;
							if (infos != null && infos.size() > 0) {
								// Only a first-page load rebuilds the header and clears old rows;
								// load-more pages are appended after the existing rows.
								if (TextUtils.isEmpty(typetag)) {
									if (infos.get(0) != null) {
										headInfo = getHeadInfo(detailInfo);
									}
									BBSItemInfoDetailActivity.this.list.clear();
								}
							} else {
								listView.setFootViewAlertMessage("已加载所有内容",
										"未查询到本条说说数据！");
								setCenterTitle("说说");
							}
							if (infos != null)
								BBSItemInfoDetailActivity.this.list.addAll(infos);
							// The total reply count from the response is stored on the post entry
							// at index 0.
							if (BBSItemInfoDetailActivity.this.list != null
									&& BBSItemInfoDetailActivity.this.list
											.size() > 0) {
								CommentInfo commentInfo = BBSItemInfoDetailActivity.this.list
										.get(0);
								if (commentInfo != null)
									commentInfo.setComment_count(detailInfo
											.getReplies());
							}
							// headInfo survives from an earlier load, so a load-more page also
							// re-runs the header's initData with the same post.
							if (headInfo != null) {
								listHeaderView.initData(headInfo);
							}
							mAdapter.setData(BBSItemInfoDetailActivity.this.list);
							mAdapter.notifyDataSetChanged();

							// The red-packet icon is shown only when withHB is "1".
							if ("1".equals(detailInfo.getWithHB())) {
								iv_hongbao.setVisibility(View.VISIBLE);
							} else {
								iv_hongbao.setVisibility(View.GONE);
							}
							iv_hongbao.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View v) {
									// The click needs both the post header and the detail
									// response, because checkHB reads the hbId, avatar and author
									// from them.
									if (headInfo == null || detailInfo == null)
										return;
									if (checkToLogin()) {
										checkHB(detailInfo.getHbId());
									}
								}
							});
						} else {
							ToastManager.showShortToast(
									BBSItemInfoDetailActivity.this, errorStr);
						}
					} catch (JSONException e) {
						listener.onComplete(hasMore);
						e.printStackTrace();
						return;
					}
				}
				listener.onComplete(hasMore);
			}

			@Override
			public void handleError(int what, int context, int result,
					Object item) {
				listener.onError(what);
			}
		};
		// Request parameters: post tid, authorid "0", the logged-in user name and the paging tag.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("tid", tid);
		map.put("authorid", "0");
		map.put("userName", userName);
		map.put("typetag", typetag);
		getService().getUrlDataAutoNewsV3(
				handler,
				138,
				"/bbsapiV3.jsp?action=getBBSReply", map);

	}

	/**
	 * Asks the server about the red packet and routes by errorCode: 11001 and 12002 show a
	 * two-button dialog, 19002 opens login, 12004 and 12005 show a notice, 12006 opens the packet
	 * detail, and 12001, 12003 and 12010 open RedBagDialog. Any other code is shown as a toast.
	 */
	public void checkHB(String hbId) {
		TransactionHandler handler = new TransactionHandler() {

			@Override
			public void handleMessage(int arg0, int arg1, int arg2, Object item) {
				dismissProgressDialog();
				System.out.println(item.toString());
				try {
					JSONObject jsonObj = new JSONObject(item.toString());

					int errorCode = (Integer) jsonObj.get("errorCode");
					String errorString = jsonObj.getString("errorString");

					switch (errorCode) {
					case 11001:
						DialogUtil.showDoubleDialog(
								BBSItemInfoDetailActivity.this, "去完善", "稍后",
								errorString).setListener(
								new CompleteDialog.DialogOnClickListener() {

									@Override
									public void clickOk() {
										Intent intent = new Intent();
										intent.setClass(
												BBSItemInfoDetailActivity.this,
												UserInfoActivity.class);
										startActivity(intent);
									}
								});
						return;
					case 19002:
						Intent intent = new Intent();
						intent.setClass(BBSItemInfoDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
						return;
					case 12002:
						DialogUtil.showDoubleDialog(
								BBSItemInfoDetailActivity.this, "去充值", "稍后",
								errorString).setListener(
								new CompleteDialog.DialogOnClickListener() {

									@Override
									public void clickOk() {
										Intent intent = new Intent(
												BBSItemInfoDetailActivity.this,
												SelectRechargeWayActivity2.class);
										startActivity(intent);
									}
								});
						return;
					case 12004:
					case 12005:
						DialogUtil.showOnlyDialog(
								BBSItemInfoDetailActivity.this, "", "知道了",
								errorString);
						return;
					case 12006:
						startActivity(new Intent(
								BBSItemInfoDetailActivity.this,
								RedEnvelopeDetailActivity.class).putExtra(
								"hbId", detailInfo.getHbId()));
						return;
					case 12001:
					case 12003:
					case 12010:
						// Quick repeated taps are ignored, so only one packet dialog opens.
						if (FastClickUtils.isFastDoubleClick())
							return;
						RedBagDialog redBagDialog = RedBagDialog.newInstance(
								headInfo.getAvatarphoto(),
								headInfo.getAuthor(), detailInfo.getHbId(),
								tid, errorCode, errorString);
						redBagDialog.show(getFragmentManager(),"redBagFragment");
						return;
					}

					ToastManager.showShortToast(
							BBSItemInfoDetailActivity.this, errorString);
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void handleError(int arg0, int arg1, int arg2, Object arg3) {
				dismissProgressDialog();
				System.out.println(arg3.toString());

			}
		};
		showProgressDialog();
		getService().doCheckHB(handler, hbId, "able", "", "");
	}

	/**
	 * Builds the header's ForumPostInfo from the first list entry and the detail totals. A
	 * non-numeric tid or view count throws, is caught and returns null, and the header is then not
	 * rebuilt.
	 */
	private ForumPostInfo getHeadInfo(ShuoShuoItemDetailInfo detailInfo2) {
		ArrayList<CommentInfo> infos = detailInfo2.getList();
		CommentInfo commentInfo = infos.get(0);
		if (commentInfo != null) {
			try {
				ForumPostInfo info = new ForumPostInfo();
				info.setTid(Integer.valueOf(tid));
				info.setAvatarphoto(commentInfo.getAvatarphoto());
				info.setAuthor(commentInfo.getAuthor());
				info.setDatelineStr(commentInfo.getDatelineStr());
				info.setSubject(commentInfo.getSubject());
				info.setViews(Integer.valueOf(detailInfo2.getViews()));
				info.setMessage(detailInfo2.getMsg());
				info.setAttachmentJson(commentInfo.getAttachmentJson());
				info.setReplies(detailInfo2.getReplies());
				return info;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	/**
	 * Mutable holder, so that the activity, the adapter and the list view all read and write the
	 * same toReply flag.
	 */
	public class ReplyMsg {
		public boolean toReply;
	}

	public interface OnReplyMsgCallBack {
		void setReplyCommentInfo(CommentInfo msgInfo);
	}

	/**
	 * Called from the adapter when a comment is chosen for reply. It stores the comment, names its
	 * author in the hint, focuses the field and toggles the keyboard before setting reply mode.
	 */
	class OnReplyMsg implements OnReplyMsgCallBack {
		@Override
		public void setReplyCommentInfo(CommentInfo msgInfo) {
			BBSItemInfoDetailActivity.this.msgInfo = msgInfo;
			bottomView.et_content
					.setHint("评论“" + BBSItemInfoDetailActivity.this.msgInfo.author
							+ "”……");
			bottomView.et_content.requestFocus();
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			mReplyMsg.toReply = true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open emoji panel; only a second press reaches the default handling.
		if (event.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_BACK
				&& faceLayout.isShowing()) {
			faceLayout.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		setAdapterPopDismiss();
		return false;
	}

	private void setAdapterPopDismiss() {
		// The popup state is changed only when the adapter reports a visible rect, so touches do
		// nothing when no popup has been shown.
		if (this.mAdapter.getGlobalVisibleRect() != null) {
			mAdapter.setReplyViewStateChange();
		}
	}
}
