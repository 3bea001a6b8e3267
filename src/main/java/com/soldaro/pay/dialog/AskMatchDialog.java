/*
 * Shows a dialog for one match held in a JinCaiInfo, where the user ticks bet options across five
 * play groups and gets the result back through callbacks. onCreate reads the match and its five
 * PlayWayBetItemInfo groups and builds the header view. It then inflates the larger option grid on
 * a worker thread and posts a message one second later. PreLoadHandler then calls replaceView,
 * which swaps the grid in, fills odds, open markers and earlier selections, and sets
 * mContentReady. Until that flag is set the OK button does nothing; once pressed, it copies each
 * cell's selected state back into the BetBtnInfo vectors and calls the OK listener.
 */
package com.soldaro.pay.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldaro.newlottery.data.BetItem;
import com.soldaro.newlottery.data.zcbet.BetBtnInfo;
import com.soldaro.newlottery.data.zcbet.PlayWayBetItemInfo;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.serializable.JinCaiInfo;
import com.soldaro.newlottery.tools.CPBTools;
import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;
import com.soldaro.pay.adapter.BetMatchAdapter;
import com.soldaro.pay.view.TwoLineTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 询某场比赛的详情
 */
public class AskMatchDialog extends DialogFragment {
	/**
	 * Key under which newInstance stores the match in the arguments bundle and onCreate reads it
	 * back.
	 */
	public static final String ASK_MATCH_ITEM_KEY="askMatchItem";
	private static final String TAG = "AskMatchDialog";
	private JinCaiInfo mAskMatchItem;
	private View mView;
	private TextView tv_host;
	private TextView tv_guest;
	private View mContentView;
	private RelativeLayout rl_frq;
	private RelativeLayout rl_rq;
	private RelativeLayout rl_bf;
	private RelativeLayout rl_zjq;
	private RelativeLayout rl_bqc;
	private TextView tv_rq_text;
	/**
	 * One marker view per group, added in initContentView in the order frq, rq, bf, zjq, bqc;
	 * initSingleBadge indexes them 0 to 4 in that order.
	 */
	private List<View> mWksViews=new ArrayList<View>();
	/**
	 * Cell lists are filled in child order by findTwoLineTextViews, so cell i lines up with entry
	 * i of the group's betBtnInfos and odds vectors.
	 */
	private List<TwoLineTextView> mFrqSpfViews=new ArrayList<TwoLineTextView>();
	private List<TwoLineTextView> mRqSpfViews=new ArrayList<TwoLineTextView>();
	private List<TwoLineTextView> mBfViews=new ArrayList<TwoLineTextView>();
	private List<TwoLineTextView> mZjqViews=new ArrayList<TwoLineTextView>();
	private List<TwoLineTextView> mBqcViews=new ArrayList<TwoLineTextView>();
	/**
	 * ImageViews found directly under the five group layouts, appended in the order
	 * initTwoLineTextView walks them; initSingleBadge reads the first five.
	 */
	private List<ImageView> mSingleBadge=new ArrayList<ImageView>();
	private ScrollView mScrollView;

	private PlayWayBetItemInfo fRqSpfInfo;//非让球胜平负
	private PlayWayBetItemInfo rqSpfInfo;//让球胜平负
	private PlayWayBetItemInfo zjqInfo;//总进球
	private PlayWayBetItemInfo bfInfo;//比分
	private PlayWayBetItemInfo bqcInfo;//半全场
	private OnClickOkBtnListener mOnClickOkBtnListener;
	private OnClickCancelBtnListener mOnClickCancelBtnListener;
	private BetMatchAdapter mBetMatchAdapter;

	/**
	 * Returns null when info is null, so callers must check before showing. The match travels in
	 * the arguments bundle, which the framework keeps when it recreates the fragment.
	 */
	public static AskMatchDialog newInstance(JinCaiInfo info){
		if(info==null){
			return null;
		}
		Bundle bundle=new Bundle();
		bundle.putSerializable(ASK_MATCH_ITEM_KEY,info);
		AskMatchDialog dialog=new AskMatchDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle=getArguments();
		if(bundle!=null){
			mAskMatchItem=(JinCaiInfo) bundle.getSerializable(ASK_MATCH_ITEM_KEY);
			if(mAskMatchItem==null){
				ToastManager.showShortToast(getActivity(), "Object is null");
				return;
			}
			// Each group is looked up by play type code; the same codes are passed to
			// setTwoLineTextViewText in initTwoLineTextViewData.
			fRqSpfInfo=mAskMatchItem.getPlayBetItemInfoByPlayType(52);
			rqSpfInfo=mAskMatchItem.getPlayBetItemInfoByPlayType(53);
			bfInfo=mAskMatchItem.getPlayBetItemInfoByPlayType(55);
			zjqInfo=mAskMatchItem.getPlayBetItemInfoByPlayType(54);
			bqcInfo=mAskMatchItem.getPlayBetItemInfoByPlayType(56);
			
		}
		// onCreateDialog wraps this view, so it must exist before that call, which the fragment
		// lifecycle makes after onCreate.
		mView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_match_layout, null);
		initView();
		initData();
		initListener();
		// The option grid is inflated and scanned off the main thread; the delayed message hands
		// the rest of the setup to mpreLoadHandler, which is bound to the looper of the thread
		// that built the fragment.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				mContentView=LayoutInflater.from(getActivity()).inflate(R.layout.dialog_ask_match_content_layout,null);
				initContentView();
				initTwoLineTextView();
				// replaceView runs one second later; if the fragment has been collected by then,
				// the weak reference in PreLoadHandler drops the call.
				mpreLoadHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}).start();
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setView(mView).create();
	}
	
	private void initView() {
		tv_host = (TextView) mView.findViewById(R.id.tv_host);
		tv_guest = (TextView) mView.findViewById(R.id.tv_guest);
		mScrollView=(ScrollView) mView.findViewById(R.id.scrollView);
	}
	
	private void initContentView(){
		rl_frq=(RelativeLayout) mContentView.findViewById(R.id.rl_frq);
		rl_rq=(RelativeLayout) mContentView.findViewById(R.id.rl_rq);
		rl_bf=(RelativeLayout) mContentView.findViewById(R.id.rl_bf);
		rl_zjq=(RelativeLayout) mContentView.findViewById(R.id.rl_zjq);
		rl_bqc=(RelativeLayout) mContentView.findViewById(R.id.rl_bqc);
		tv_rq_text=(TextView) rl_rq.findViewById(R.id.tv_rq_text);
		mWksViews.add(mContentView.findViewById(R.id.tv_frq_wks));
		mWksViews.add(mContentView.findViewById(R.id.tv_rq_wks));
		mWksViews.add(mContentView.findViewById(R.id.tv_bf_wks));
		mWksViews.add(mContentView.findViewById(R.id.tv_zjq_wks));
		mWksViews.add(mContentView.findViewById(R.id.tv_bqc_wks));
	}
	
	private void initData(){
		tv_host.setText(TextHelper.getSpanned(mAskMatchItem.getHostName()+
				TextHelper.getSmallerText(TextHelper.getColorText(" (主)", "#C08C50"))));
		tv_guest.setText(TextHelper.getSpanned(mAskMatchItem.getGuestName()+
				TextHelper.getSmallerText(TextHelper.getColorText(" (客)", "#C08C50"))));
		// isCount is true when any of the five groups already has a selected bet item; sizes 0, 1,
		// 0, 0, 0 sum to 1, giving true.
		isCount=fRqSpfInfo.getSelBtnBetItemSize()+rqSpfInfo.getSelBtnBetItemSize()+bfInfo.getSelBtnBetItemSize()+zjqInfo.getSelBtnBetItemSize()+bqcInfo.getSelBtnBetItemSize()>0;
	}
	
	private void initListener() {
		mView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnClickCancelBtnListener!=null){
					mOnClickCancelBtnListener.onClickCancelBtn(mAskMatchItem);
				}
				dismiss();
			}
		});
		mView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Taps are ignored until replaceView has filled the cell lists, since the
				// copy-back below reads cells by index.
				if(!mContentReady){
					return;
				}
				setBetBtnCheckedBySelectedViews(fRqSpfInfo.betBtnInfos, mFrqSpfViews);
				setBetBtnCheckedBySelectedViews(rqSpfInfo.betBtnInfos, mRqSpfViews);
				setBetBtnCheckedBySelectedViews(bfInfo.betBtnInfos, mBfViews);
				setBetBtnCheckedBySelectedViews(zjqInfo.betBtnInfos, mZjqViews);
				setBetBtnCheckedBySelectedViews(bqcInfo.betBtnInfos, mBqcViews);
				// Recomputed after the copy-back so the flag reflects choices made in this dialog.
				isCount=fRqSpfInfo.getSelBtnBetItemSize()+rqSpfInfo.getSelBtnBetItemSize()+bfInfo.getSelBtnBetItemSize()+zjqInfo.getSelBtnBetItemSize()+bqcInfo.getSelBtnBetItemSize()>0;
				if(mOnClickOkBtnListener!=null){
					// getMaxCount only runs when a listener is set, so otherwise max keeps its
					// previous value.
					getMaxCount();
					mOnClickOkBtnListener.onClickOkBtn(mAskMatchItem,max,isCount);
				}
				dismiss();
			}
		});
	}
	/**
	 * Cap handed to the OK listener; starts at 8 and is overwritten by getMaxCount.
	 */
	private int max=8;
	private boolean isCount;
	private boolean mContentReady;
	/**
	 * Scans the groups in a fixed order and each selected cell overwrites max, so the last
	 * matching group wins: with one zjq cell and one bf cell selected, max goes to 6 and then 4,
	 * ending at 4. With nothing selected max is left as it was.
	 */
	private void getMaxCount(){
		for (TwoLineTextView textView : mFrqSpfViews) {
			if(textView.isSelected()){
				max=8;
			}
		}
		for (TwoLineTextView textView : mRqSpfViews) {
			if(textView.isSelected()){
				max=8;
			}
		}
		for (TwoLineTextView textView : mZjqViews) {
			if(textView.isSelected()){
				max=6;
			}
		}
		for (TwoLineTextView textView : mBqcViews) {
			if(textView.isSelected()){
				max=4;
			}
		}
		for (TwoLineTextView textView : mBfViews) {
			if(textView.isSelected()){
				max=4;
			}
		}
	}
	/**
	 * Must run after initContentView has set the five layouts; this group order also decides the
	 * order of mSingleBadge entries.
	 */
	private void initTwoLineTextView(){
		findTwoLineTextViews(rl_frq, mFrqSpfViews);
		findTwoLineTextViews(rl_rq, mRqSpfViews);
		findTwoLineTextViews(rl_bf, mBfViews);
		findTwoLineTextViews(rl_zjq, mZjqViews);
		findTwoLineTextViews(rl_bqc, mBqcViews);
	}
	
	/**
	 * Each group's odds vector fills the lower text of its cells by index and attaches the
	 * per-type limit listener.
	 */
	private void initTwoLineTextViewData(){
		Log.d("TAG", "JinCaiInfo:"+mAskMatchItem.toString());
		Log.d("TAG", "fRqSpfInfo:"+fRqSpfInfo.toString());
		setTwoLineTextViewText(52,fRqSpfInfo.getSpVec(), mFrqSpfViews);
		setTwoLineTextViewText(53,rqSpfInfo.getSpVec(),mRqSpfViews);
		setTwoLineTextViewText(55,bfInfo.getSpVec(),mBfViews);
		setTwoLineTextViewText(54,zjqInfo.getSpVec(),mZjqViews);
		setTwoLineTextViewText(56,bqcInfo.getSpVec(),mBqcViews);
	}
	/**
	 * Needs at least five entries in both mSingleBadge and mWksViews. It first hides every badge
	 * and shows every marker. Then it hides the marker of each group whose open check passes. The
	 * loop index picks the group in mWksViews order, and each group passes its own position value
	 * to CPBTools.isOpen with the match's open flag.
	 */
	private void initSingleBadge(){
		 int openFlag=mAskMatchItem.getOpenFlag();
		 boolean isDanGuan = BetItem
				 .isDanGuanType(57);
		 for(int i=0;i<5;i++){
			 mSingleBadge.get(i).setVisibility(View.GONE);
			 mWksViews.get(i).setVisibility(View.VISIBLE);
		 }
		 // One result of BetItem.isDanGuanType for a fixed type, shared by all five groups.
		 boolean IS_OPEN = isDanGuan;
		for (int i = 0; i < 5; i++) {
			 //非让球胜平负
			if (0 == i
					&& CPBTools.isOpen(openFlag,
							5, IS_OPEN)) {
				 mWksViews.get(i).setVisibility(View.GONE);
			}
			//让球胜平负
			 if (1 == i
					&& CPBTools.isOpen(openFlag,
							0, IS_OPEN)) {
				 mWksViews.get(i).setVisibility(View.GONE);
			}
			 //比分
			 if (2 == i
					&& CPBTools.isOpen(openFlag,
							2, IS_OPEN)) {
				 mWksViews.get(i).setVisibility(View.GONE);
			}
			 //总进球
			 if (3 == i
					&& CPBTools.isOpen(openFlag,
							1, IS_OPEN)) {
				 mWksViews.get(i).setVisibility(View.GONE);
			}
			 //半全场
			 if (4 == i
					&& CPBTools.isOpen(openFlag,
							3, IS_OPEN)) {
				 mWksViews.get(i).setVisibility(View.GONE);
			}
		}
	}
	
	 /**
	  * Restores the checked state stored in each group's betBtnInfos onto the matching cells, so
	  * reopening shows earlier choices.
	  */
	 private void initSelectedView(){
		 setSelectTwoLineTextView(fRqSpfInfo.betBtnInfos, mFrqSpfViews);
		 setSelectTwoLineTextView(rqSpfInfo.betBtnInfos, mRqSpfViews);
		 setSelectTwoLineTextView(bfInfo.betBtnInfos, mBfViews);
		 setSelectTwoLineTextView(zjqInfo.betBtnInfos, mZjqViews);
		 setSelectTwoLineTextView(bqcInfo.betBtnInfos, mBqcViews);
	 }
	 
	/**
	 * Writes each cell's selected state into the BetBtnInfo at the same index; views needs at
	 * least as many entries as betBtnInfos, and extra views are ignored.
	 */
	private void setBetBtnCheckedBySelectedViews(
			Vector<BetBtnInfo> betBtnInfos, List<TwoLineTextView> views) {
		for (int i = 0; i < betBtnInfos.size(); i++) {
			BetBtnInfo mBetBtnInfo=betBtnInfos.get(i);
			TwoLineTextView mTwoLineTextView=views.get(i);
			mBetBtnInfo.setChecked(mTwoLineTextView.isSelected());
		}
		
	}

	/**
	 * 获取被选中的views的标记
	 * @param rowPos,行数
	 * @param views 
	 * @return 以|分隔的选中标记
	 */
	private String getSelectedViewTags(String rowPos,List<TwoLineTextView> views){
		// Each selected view adds rowPos plus a two-digit index, then the trailing separator is
		// trimmed: with rowPos "2" and cells 3 and 12 selected the result is "203|212". Returns an
		// empty string when nothing is selected.
		StringBuilder sb=new StringBuilder();
		for(int i=0;i<views.size();i++){
			if(views.get(i).isSelected()){
				if(i<10){
					sb.append(rowPos+"0"+i+"|");
				}else if(i>=10){
					sb.append(rowPos+i+"|");
				}
				
			}
		}
		if(sb.length()>0){
			sb.setLength(sb.length()-1);
			Log.d(TAG, "第"+rowPos+"行选择结果："+sb.toString());
			return sb.toString();
		}
		return "";
	}
	
	/**
	 * Looks only one level down: ViewGroup children give their direct TwoLineTextView children in
	 * order, and direct ImageView children go into mSingleBadge. Cells nested deeper are not
	 * found.
	 */
	private void findTwoLineTextViews(ViewGroup group,List<TwoLineTextView> arr){
		final int childCount=group.getChildCount();
		for(int i=0;i<childCount;i++){
			View view=group.getChildAt(i);
			if(view instanceof ViewGroup){
				ViewGroup nextGroup=(ViewGroup) view;
				int otherIndex=nextGroup.getChildCount();
				for(int j=0;j<otherIndex;j++){
					View other=nextGroup.getChildAt(j);
					if(other instanceof TwoLineTextView){
						arr.add((TwoLineTextView) other);
					}
				}
			}else if(view instanceof ImageView){
				mSingleBadge.add((ImageView) view);
			}
			
		}
		
	}
	/**
	 * An empty or null string leaves the cells as they are; otherwise the pipe-separated parts
	 * fill cells by position.
	 */
	private void setTwoLineTextViewText(String text,List<TwoLineTextView> views){
		if(!TextUtils.isEmpty(text)){
			setTwoLineTextViewText(split(text), views);
		}
		
	}
	/**
	 * texts needs at least views.size() entries.
	 */
	private void setTwoLineTextViewText(String[] texts,List<TwoLineTextView> views){
		
		for(int i=0;i<views.size();i++){
			views.get(i).setBelowText(texts[i]);
		}
	}
	
	/**
	 * A null vector is ignored; otherwise texts needs an entry for every view.
	 */
	private void setTwoLineTextViewText(Vector<String> texts,List<TwoLineTextView> views){
		if(texts==null){
			return ;
		}
		for(int i=0;i<views.size();i++){
			views.get(i).setBelowText(texts.get(i));
		}
	}
	
	/**
	 * Besides the text, each cell gets a click listener that reads the match count from
	 * mBetMatchAdapter. When the count exceeds the cap for lotteryType, it shows a toast and
	 * clears the cell: 8 for 52 and 53, 4 for 55 and 56, 6 for 54. Without an adapter the count
	 * stays 0 and no cap applies.
	 */
	private void setTwoLineTextViewText(final int lotteryType,Vector<String> texts,final List<TwoLineTextView> views){
		if(texts==null){
			return ;
		}
		for(int i=0;i<views.size();i++){
			final TwoLineTextView view=views.get(i);
			view.setBelowText(texts.get(i));
			//限制各玩法最多选择的场次
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mAskMatchItem.isHasSelected();
					int selectCount=0;
					if(mBetMatchAdapter!=null){
						selectCount=mBetMatchAdapter.getMatchSizeHT();
						PalLog.e(TAG, "selectCount======="+selectCount);
					}
					switch (lotteryType) {
					case 52:
					case 53:
						// With 9 matches counted, 9 > 8 and the cell is cleared; with exactly 8 it
						// stays selected.
						if(selectCount>8){
							ToastManager.showShortToast(getActivity(), "胜平负最多选择8场");
							view.setSelected(false);
						}
						
						break;
					case 55:
					case 56:
						if(selectCount>4){
							if(lotteryType==56){
								ToastManager.showShortToast(getActivity(), "半全场最多选择4场");
							}else{
								ToastManager.showShortToast(getActivity(), "比分最多选择4场");
							}
							
							view.setSelected(false);
							return ;
						}
						break;
					case 54:
						if(selectCount>6){
							ToastManager.showShortToast(getActivity(), "进球数最多选择6场");
							view.setSelected(false);
						}
						break;
					default:
						break;
					}
				}
			});
		}
	}
	
	
	/**
	 * An empty or null string leaves the selection unchanged.
	 */
	private void setSelectTwoLineTextView(String text,List<TwoLineTextView> views){
		if(!TextUtils.isEmpty(text)){
			setSelectTwoLineTextView(split(text), views);
		}
		
	}
	private void setSelectTwoLineTextView(String[] tags,List<TwoLineTextView> views){
		if(tags.length>0){
			for(int i=0;i<tags.length;i++){
				// Only the last two digits pick the cell: tag "212" gives 212 % 100 = 12.
				// Positions at or past the cell count are skipped, and a non-numeric tag throws
				// NumberFormatException.
				int pos=Integer.valueOf(tags[i])%100;//用余数当下标
				if(pos<views.size()){
					views.get(pos).setSelected(true);
				}
			}
		}
	}
	
	/**
	 * 设置所有选项卡的载入状态
	 * @param betBtnInfos
	 * @param views
	 */
	private void setSelectTwoLineTextView(Vector<BetBtnInfo> betBtnInfos,List<TwoLineTextView> views){
		// views needs an entry for every BetBtnInfo.
		if(betBtnInfos.size()>0){
			for(int i=0;i<betBtnInfos.size();i++){
				views.get(i).setSelected(betBtnInfos.get(i).isChecked);
			}
		}
	}
	
	
	/**
	 * The pipe is escaped because String.split takes a regular expression, where a bare pipe
	 * matches the empty string.
	 */
	private String[] split(String text){
		return text.split("\\|");
	}
	
	private void setRqText(String text){
		tv_rq_text.setText(text);
	}
	
	
	
	/**
	 * Builds HTML fragments that getSpanned turns into styled text through Html.fromHtml; the
	 * wrappers nest, as in initData, where colored text is wrapped in a small tag.
	 */
	public static class TextHelper {
		public static String getColorText(String text,String color){
			return "<font color='"+color+"'>"+text+"</font>";
		}
		
		public static String getUnderlineText(String text){
			return "<u>"+text+"</u>";
		}
		
		public static String getBoldText(String text){
			return "<b>"+text+"</b>";
		}
		
		public static String getItalicText(String text){
			return "<i>"+text+"</i>";
		}
		
		/**
		 * Wraps bigBy times, so bigBy 2 nests the text in two big tags; zero or a negative count
		 * returns the text unchanged.
		 */
		public static String getBigerText(String text,int bigBy){
			for(int i=0;i<bigBy;i++){
				text="<big>"+text+"</big>";
			}
			return text;
		}
		
		public static String getBigerText(String text){
			return "<big>"+text+"</big>";
		}
		
		public static String getSmallerText(String text,int smallerBy){
			for(int i=0;i<smallerBy;i++){
				text="<small>"+text+"</small>";
			}
			return text;
		}
		
		public static String getSmallerText(String text){
			return "<small>"+text+"</small>";
		}
		
		public static Spanned getSpanned(String text){
			return Html.fromHtml(text);
		}
	}
	
	public static interface OnClickOkBtnListener{
		void onClickOkBtn(JinCaiInfo item,int max,boolean isCount);
	}
	
	public AskMatchDialog setOnClickOkBtnListener(OnClickOkBtnListener listener){
		this.mOnClickOkBtnListener=listener;
		return this;
	}
	
	public void setBetMatchAdapter(BetMatchAdapter adapter){
		this.mBetMatchAdapter=adapter;
	}
	
	/**
	 * Runs through PreLoadHandler after the worker thread has inflated mContentView. It replaces
	 * whatever the scroll view held with the option grid and sets the handicap label. It then
	 * fills odds and listeners, open markers and stored selections. Last, it sets mContentReady so
	 * the OK button starts working.
	 */
	public void replaceView(){
		mScrollView.removeAllViews();
		mScrollView.addView(mContentView);
		setRqText("让球\n"+mAskMatchItem.getHandicap());
		initTwoLineTextViewData();
		initSingleBadge();
		initSelectedView();
		mContentReady=true;
	}
	public static interface OnClickCancelBtnListener{
		void onClickCancelBtn(JinCaiInfo item);
	}
	
	public AskMatchDialog setOnClickCancelBtnListener(OnClickCancelBtnListener listener){
		this.mOnClickCancelBtnListener=listener;
		return this;
	}
	
	/**
	 * Holds the dialog weakly so a pending delayed message does not keep a discarded fragment
	 * alive; once it has been collected the message is dropped.
	 */
	private static class PreLoadHandler extends Handler{
		private WeakReference<AskMatchDialog> mReference;
		public PreLoadHandler(AskMatchDialog dialog){
			mReference=new WeakReference<AskMatchDialog>(dialog);
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			AskMatchDialog dialog=mReference.get();
			if(dialog!=null){
				dialog.replaceView();
			}
		}
	}
	/**
	 * Created during field initialization, so the handler uses the looper of the thread that
	 * constructs the fragment.
	 */
	private PreLoadHandler mpreLoadHandler=new PreLoadHandler(this);
	
}
