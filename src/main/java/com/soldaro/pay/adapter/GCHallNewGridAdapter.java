/*
 * Backs a grid of lottery entries. setData supplies the list, and getView inflates or reuses a
 * cell and passes it to setItemData. setItemData picks a logo resource, caches the decoded bitmap
 * by resource id, and shows the name and a status badge. Each cell's touch listener tints the cell
 * while pressed. On release it either shows a message dialog or opens the bet panel, depending on
 * the entry's flag. Every holder that gets inflated is also kept in freeList, so that freeHoldList
 * can later release the bitmaps of all of them.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.serializable.LotteryInfo;
import com.soldaro.newlottery.util.DialogUtil;
import com.soldaro.newlottery.util.ImageUtil;
import com.soldaro.newlottery.util.LotteryTypeConvertUtil;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.GCHallActivityNew;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GCHallNewGridAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Decoded logo bitmaps keyed by drawable resource id, held softly so the system can reclaim
	 * them under memory pressure; setItemData decodes again when a reference has been cleared.
	 */
	private HashMap<Integer,SoftReference<Bitmap>> mImageCache;
	private List<LotteryInfo> list;
	/**
	 * Every holder created in getView, kept only so freeHoldList can release the bitmaps of their
	 * views.
	 */
	private ArrayList<ViewHolder> freeList = new ArrayList<ViewHolder>();
	
	
	public GCHallNewGridAdapter(Context context){
		mContext = context;
		mImageCache = new HashMap<Integer, SoftReference<Bitmap>>();

	}
	
	/**
	 * Stores the reference without copying and without notifying; it must be called before the
	 * grid asks for rows, since getCount, getItem and the touch handler read list directly.
	 */
	public void setData(List<LotteryInfo> list){
		this.list = list;
	}
	
	@Override
	public final int getCount(){
		return list.size();
	}
	
	@Override
	public final Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids do not follow an entry when the list changes.
		return position;
	}
	
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new view is inflated and its three children are looked up once; the holder then
		// travels with the view as its tag.
		ViewHolder holder = null;
		if (convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gchall_grid,null);
			holder.ivCaipiaoLogo = (ImageView) convertView.findViewById(com.telsaren.lottery.R.id.iv_caipiao_logo);
			holder.tvDes = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.tv_name);
			holder.ivCaipiaoStatus = (ImageView)convertView.findViewById(com.telsaren.lottery.R.id.iv_caipiao_duigou);
			convertView.setTag(holder);
			freeList.add(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		setItemData(position, holder);
			
		// A fresh listener replaces the old one on every bind, so the captured position always
		// matches the row a recycled view now shows.
		convertView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				// DOWN and MOVE show the pressed colour; CANCEL and UP restore the normal colour.
				case MotionEvent.ACTION_MOVE:
					v.setBackgroundColor(0xFFE2DBC7);
					break;
				case MotionEvent.ACTION_CANCEL:
					v.setBackgroundColor(0xFFF3F1EB);
					break;
				case MotionEvent.ACTION_UP:
					LotteryInfo lotteryInfo = list.get(position); 
					String flag = lotteryInfo.getFlag();
					String msg = lotteryInfo.getFlagMsg();
					// A flag of "0" shows only the entry's flag message in a dialog, and any other
					// value opens the bet panel; the +"" turns a null message into the text
					// "null".
					if(flag.equals("0")){
						DialogUtil.createOnlyShowMessageDialog(mContext, "温馨提示", msg+"", "知道了").show();
					}else{
						GCHallActivityNew.jumpToBetPanel(mContext, lotteryInfo);
					}
					v.setBackgroundColor(0xFFF3F1EB);
					break;
				default:
					break;
				}
				// Returning true consumes every event, so the view gets no click handling of its
				// own and all tap behaviour lives in this listener.
				return true;
			}
		});
		return convertView;
	}

	
	private void setItemData(int position, ViewHolder holder) {

		LotteryInfo info = list.get(position); 
		int bmpResId;
		if(info.getType().equals("jczq_dg") || info.getType().equals("jclq_dg")){
			bmpResId  = R.drawable.ic_launcher;
		}else{
			bmpResId = getDrawableResId(info.getlotteryType());
		}
		// The id from this type-string lookup is the one used further on; when it equals the
		// launcher icon, the numeric lotteryType picks a fallback below.
		bmpResId = LotteryTypeConvertUtil.getDrawableIdByType(info.getType());
	
		// For example, lotteryType 26 lies in 25..28 and gets jsk3, lotteryType 34 gets gdel11to5,
		// and a type in neither set keeps the launcher icon.
		if(bmpResId == R.drawable.ic_launcher){
			if(info.getlotteryType() == 7 || info.getlotteryType() == 22 || info.getlotteryType() == 34
                    || info.getlotteryType() == 36 || info.getlotteryType() == 37
					|| info.getlotteryType() == 32 || info.getlotteryType() == 33
					|| info.getlotteryType() == 21)
				bmpResId  = R.drawable.gdel11to5;
			else if(info.getlotteryType() == 16 || info.getlotteryType() == 30 || info.getlotteryType() == 130
					|| info.getlotteryType() == 23
					|| (info.getlotteryType() >= 25 && info.getlotteryType() <= 28))
				bmpResId  = R.drawable.jsk3;
		}
			
		
		// A cache hit needs both an entry and a referent that is not yet cleared; otherwise the
		// resource is decoded again and the entry is replaced.
		if (mImageCache.containsKey(bmpResId) && mImageCache.get(bmpResId).get()!=null){
		}else{
			SoftReference<Bitmap> bmp =  new SoftReference<Bitmap>(ImageUtil.res2bitmap(mContext, bmpResId));
			mImageCache.put(bmpResId,bmp);
		}
		
		holder.ivCaipiaoLogo.setImageBitmap(mImageCache.get(bmpResId).get());
		holder.tvDes.setText(info.getLotteryName());
		
		String caipiaoHot = info.getHot();
		// Made visible first because an earlier row may have hidden the badge in a recycled
		// holder.
		holder.ivCaipiaoStatus.setVisibility(View.VISIBLE);
		// The hot codes "1", "2", "3" and "9" each pick a badge and any other value hides it;
		// getHot must not return null.
		if(caipiaoHot.equals("1"))
			holder.ivCaipiaoStatus.setImageResource(R.drawable.gchall_iv_hot);
		else if(caipiaoHot.equals("2"))
			holder.ivCaipiaoStatus.setImageResource(R.drawable.gchall_iv_new);
		else if(caipiaoHot.equals("3"))
			holder.ivCaipiaoStatus.setImageResource(R.drawable.gchall_iv_jj);
		else if(caipiaoHot.equals("9"))
			holder.ivCaipiaoStatus.setImageResource(R.drawable.gchall_iv_kj);
		else
			holder.ivCaipiaoStatus.setVisibility(View.GONE);
	}
	
	
	/**
	 * Releases the bitmaps of every holder created so far, then drops the list and requests a
	 * collection; the null check makes a second call do nothing.
	 */
	public void freeHoldList(){
		
		if (freeList != null && freeList.size()>0 ){
			for (int i=0; i<freeList.size();i++){
				ViewHolder holder = (ViewHolder) freeList.get(i);
				ImageUtil.releaseViewBitmap(holder.ivCaipiaoLogo);
				ImageUtil.releaseViewBitmap(holder.ivCaipiaoStatus);
				ImageUtil.releaseViewBitmap(holder.tvDes);
			}
			freeList.clear();
			freeList = null;
			System.gc();
		}
	}
	
	/**
	 * Maps a numeric lotteryType to a logo with no state involved; several types share one logo
	 * (for example 7, 32, 33, 36 and 37), and any unlisted type gets logo_ssq.
	 */
	public static int getDrawableResId(int type) {
		int resId = R.drawable.logo_ssq;
		switch (type) {
		case 0:
			resId = R.drawable.gchall_logo_ssq;
			break;
		case 1:
			resId = R.drawable.gchall_logo_dlt;
			break;
		case 2:
			resId = R.drawable.gchall_logo_pl3;
			break;
		case 3:
			resId = R.drawable.gchall_logo_pl5;
			break;
		case 4:
			resId = R.drawable.gchall_logo_qlc;
			break;
		case 5:
			resId = R.drawable.gchall_logo_qxc;
			break;
		case 6:
			resId = R.drawable.gchall_logo_fc3d;
			break;
		case 7:
		case 32:
		case 33:
		case 36:
		case 37:
			resId = R.drawable.gchall_logo_11to5;
			break;
		case 8:
			resId = R.drawable.gchall_logo_xssc;
			break;
		case 9:
			resId = R.drawable.gchall_logo_ssc;
			break;
		case 12:
			resId = R.drawable.gchall_logo_bjdc;
			break;
		case 13:
			resId = R.drawable.gchall_logo_jclq;
			break;
		case 14:
			resId = R.drawable.gchall_logo_ren9;
			break;
		case 15:
			resId = R.drawable.gchall_logo_sfc;
			break;
		case 16:
		case 27:
		case 30:
			resId = R.drawable.gchall_logo_k3;
			break;
		case 21:
			resId = R.drawable.gchall_logo_gd11to5;
			break;
		case 22:
			resId = R.drawable.gchall_logo_11to5_new;
			break;
		case 23:
			resId = R.drawable.gchall_logo_lk3;
			break;
		case 24:
		case 50:
			resId = R.drawable.gchall_logo_jczq;
			break;
		case 25:
		case 28:
			resId = R.drawable.gchall_logo_xk3;
			break;
		case 26:
			resId = R.drawable.gchall_logo_hubk3;
			break;
		case 29:
			resId = R.drawable.gchall_logo_sfgg;
			break;
		case 31:
			resId = R.drawable.gchall_logo_poker;
			break;
		case 34:
			resId = R.drawable.gchall_logo_sh11to5;
			break;
		case 35:
			resId = R.drawable.gchall_logo_casino;
			break;
		case 38:
			resId = R.drawable.zhuanjiadingzhi;
			break;
		case 39:
			resId = R.drawable.gchall_logo_jczq_x1;
			break;
		case 130:
			resId = R.drawable.gchall_logo_kl3_jx;
			break;
		default:
			resId = R.drawable.logo_ssq;
			break;
		}
		return resId;
	}

	/**
	 * Child views of one grid cell, looked up once at inflation.
	 */
	class ViewHolder {
		ImageView ivCaipiaoLogo;
		ImageView ivCaipiaoStatus;
		TextView tvDes;

	}
	
}
