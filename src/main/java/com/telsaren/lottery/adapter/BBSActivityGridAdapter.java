/*
 * Binds one grid row of forum shortcuts from a DataAdapter whose list holds BBSActivityNewInfo
 * entries at fixed slots 0 to 9. Each slot fills one fixed cell of item_grid_bbs_activity with the
 * entry's name, and some cells also show a colored today count over the total. Every cell's click
 * hands its entry to jumpToActivityByValue, which picks the target screen from the entry's numeric
 * value. A WorldClub banner is shown only while the club's flag is "1". The news cell renders its
 * title through the "|" and "#" color markup and shows a "new" badge while isShowNewsImg is set;
 * opening value 87 clears that badge and rebinds.
 */
package com.telsaren.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.BbsZBItemActivity;
import com.telsaren.lottery.activity.CustomizationProfesserActivity;
import com.telsaren.lottery.activity.LoginActivity;
import com.telsaren.lottery.activity.MyLottery365ZhuanquActivity;
import com.telsaren.lottery.activity.NewsItemActivity;
import com.telsaren.lottery.activity.ShuoShuoItemActivity2;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.newlottery.bitmapcache.ImageFetcher;
import com.telsaren.newlottery.msgcenter.MsgCenterMgr;
import com.telsaren.newlottery.serializable.BBSActivityNewInfo;
import com.telsaren.newlottery.serializable.WorldClub;

import java.io.Serializable;
import java.util.List;

/**
 * 论坛活动宫格适配器
 * 
 */
public class BBSActivityGridAdapter extends
		BaseCommonAdapter<BBSActivityGridAdapter.DataAdapter> {

	/**
	 * Created lazily on the first banner bind and sized from the banner view's width and height at
	 * that moment, which may be 0 before layout; later binds reuse it unchanged.
	 */
	private ImageFetcher fetcher;
	private WorldClub worldClub;
	/**
	 * Controls the "new" drawable beside the news name; setShowNewsImg sets it and clearMsgNumber
	 * resets it, and both trigger a rebind.
	 */
	private boolean isShowNewsImg = false;

	public BBSActivityGridAdapter(Context context, List<DataAdapter> list) {
		super(context, list, R.layout.item_grid_bbs_activity);
	}

	public void setWorldClub(WorldClub worldClub) {
		this.worldClub = worldClub;
		// Rebinding makes convert re-check the club's flag, so the banner appears or hides at
		// once.
		notifyDataSetChanged();
	}

	@Override
	public void convert(BaseCommonViewHolder holder,
			final DataAdapter item, int position) {
		/** 当worldClub 不为空的时候赋值 */
		if (worldClub != null && worldClub.getFlag().equals("1")) {
			ImageView iv_world_club = holder.getImageView(R.id.iv_ad);
			iv_world_club.setVisibility(View.VISIBLE);
			// Only one fetcher is kept for the adapter, so the size from the first banner bind
			// stays in use.
			if (fetcher == null) {
				fetcher = new ImageFetcher(mContext, iv_world_club.getWidth(),
						iv_world_club.getHeight());
			}
			iv_world_club.setBackgroundResource(R.drawable.my365_zhuanqu_item);
			fetcher.loadImage(worldClub.getPic(), iv_world_club);
		} else {
			// Hiding the banner here keeps a recycled row from still showing an earlier club
			// image.
			holder.getView(R.id.iv_ad).setVisibility(View.GONE);
		}
		// The listener is attached on every bind, but while the banner is GONE it cannot be
		// tapped.
		holder.getView(R.id.iv_ad).setOnClickListener(	//worldClub点击事件
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						worldClub.doWhileClickedWorldClub(mContext);
					}
				});
		
		holder.getView(R.id.fl_tou_tiao_cx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener reads the slot from the captured item, so a click always opens the
				// entry bound in this pass.
				jumpToActivityByValue(item.getItem(0));
			}
		});
		// The slots read here match the DataAdapter constants (0 TOU_TIAO_CX through 9
		// ZAI_XIAN_KF); List.get throws if the list has fewer than ten entries.
		BBSActivityNewInfo tou_tiao_cx = item.getItem(0);
		holder.setText(R.id.tv_tou_tiao_cx_name, tou_tiao_cx.getName());

		holder.getView(R.id.fl_zhuan_jia_dz).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//专家定制			
				jumpToActivityByValue(item.getItem(5));
			}
		});
		BBSActivityNewInfo zhuan_jia_dz = item.getItem(5);
		holder.setText(R.id.tv_zhuan_jia_dz_name, zhuan_jia_dz.getName());

		holder.getView(R.id.ll_huo_bao_zq).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToActivityByValue(item.getItem(1));
			}
		});
		BBSActivityNewInfo huo_bao_zq = item.getItem(1);
		holder.setText(R.id.tv_huo_bao_zq_name, huo_bao_zq.getName());
		// With today "5" and total "120" this builds "<font color='#00A0E9'>5</font>/120", so only
		// the today figure is tinted.
		holder.setText(R.id.tv_huo_bao_zq_count, getSpanned(getColorText(huo_bao_zq.getTodayCount(), "#00A0E9")+"/"+huo_bao_zq.getTotalCount()));

		holder.getView(R.id.rl_nba).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {//NBA
				jumpToActivityByValue(item.getItem(2));
			}
		});

		BBSActivityNewInfo nba = item.getItem(2);
		holder.setText(R.id.tv_nba_name, nba.getName());
		holder.setText(R.id.tv_nba_count, getSpanned(getColorText(nba.getTodayCount(), "#00A0E9")+"/"+nba.getTotalCount()));

		holder.getView(R.id.rl_ji_su_gpc)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(3));

					}
				});
		BBSActivityNewInfo ji_su_gpc = item.getItem(3);
		holder.setText(R.id.tv_ji_su_gpc_name, ji_su_gpc.getName());
		holder.setText(R.id.tv_ji_su_gpc_count, getSpanned(getColorText(ji_su_gpc.getTodayCount(), "#00A0E9")+"/"+ji_su_gpc.getTotalCount()));

		holder.getView(R.id.rl_da_Jiang_szc).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(4));
					}
				});
		BBSActivityNewInfo da_jiang_szc = item.getItem(4);
		holder.setText(R.id.tv_da_Jiang_szc_name, da_jiang_szc.getName());
		holder.setText(R.id.tv_da_Jiang_szc_count,getSpanned(getColorText(da_jiang_szc.getTodayCount(), "#00A0E9")+"/"+da_jiang_szc.getTotalCount()));

		// 赛事直播
		holder.getView(R.id.fl_sai_shi_zb).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {			
						jumpToActivityByValue(item.getItem(7));
					}
				});
		BBSActivityNewInfo zb = item.getItem(7);
		holder.setText(R.id.tv_sai_shi_zb_name, zb.getName());

		// 最新动态
		holder.getView(R.id.rl_zui_xin_news).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//最新动态
						jumpToActivityByValue(item.getItem(8));
					}
				});
		BBSActivityNewInfo news = item.getItem(8);
		holder.setText(R.id.tv_zui_xin_news_name, news.getName());
		String title = news.getTitle();
		// The title is converted with the "|" and "#" markup by initDesColor and then parsed into
		// spans.
		holder.setText(R.id.tv_zui_xin_news_count,getSpanned(initDesColor(title)));
		if (isShowNewsImg) {
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_new);
			// setCompoundDrawables draws with the bounds already set on the drawable, so the
			// intrinsic minimum size is applied first or the badge would have no size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.getTextView(R.id.tv_zui_xin_news_name).setCompoundDrawables(null, null, drawable, null);

		} else {
			// Clearing the drawable stops a recycled view from keeping the badge after the flag is
			// turned off.
			holder.getTextView(R.id.tv_zui_xin_news_name).setCompoundDrawables(null, null, null, null);
		}

		// 优惠活动
		holder.getView(R.id.fl_you_hui_hd)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {			
						jumpToActivityByValue(item.getItem(6));
					}
				});
		BBSActivityNewInfo yh = item.getItem(6);
		holder.setText(R.id.tv_you_hui_hd_name, yh.getName());
		
		// 在线客服
		holder.getView(R.id.fl_zai_xian_kf)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//在线客服	
						jumpToActivityByValue(item.getItem(9));
					}
				});
		BBSActivityNewInfo kf = item.getItem(9);
		holder.setText(R.id.tv_zai_xian_kf_name, kf.getName());
	}

	@SuppressWarnings("unused")
	private void setTextSpanned(final TextView tv, Spanned s) {
		tv.setText(s);
	}

	public static Spanned getSpanned(String html) {
		// Html.fromHtml turns the font tags into color spans that the TextView can display.
		return Html.fromHtml(html);
	}

	public static Spanned getSpanned(String str, String color) {
		return getSpanned(getColorText(str, color));
	}

	public static String getColorText(String str, String color) {
		// The color goes inside single quotes, and str is inserted as is, so any markup already in
		// str is parsed too.
		return "<font color='" + color + "'>" + str + "</font>";
	}

	/**
	 * Holds the entries for one grid row; the constants give the slot of each cell, and convert
	 * reads the slots by the same numbers.
	 */
	public static class DataAdapter implements Serializable{

		public final static int TOU_TIAO_CX = 0;
		public final static int HUO_BAO_ZQ = 1;
		public final static int JI_QING_NBA = 2;
		public final static int JI_SU_GPC = 3;
		public final static int DA_JIANG_SZC = 4;
		public final static int ZHUAN_JIA_DZ = 5;
		public final static int YOU_HUI_HD = 6;
		public final static int SAI_SHI_ZB = 7;
		public final static int ZUI_XIN_NEWS = 8;
		public final static int ZAI_XIAN_KF = 9;

		private static final long serialVersionUID = 1L;
		private List<BBSActivityNewInfo> mList;
		
		public DataAdapter(List<BBSActivityNewInfo> mList) {
			super();
			this.mList = mList;
		}
		public List<BBSActivityNewInfo> getmList() {
			return mList;
		}
		public void setmList(List<BBSActivityNewInfo> mList) {
			this.mList = mList;
		}

		public BBSActivityNewInfo getItem(int index) {
			// Slot lookup goes straight to List.get, so an index past the end throws
			// IndexOutOfBoundsException.
			return mList.get(index);
		}

	}

	private void jumpToActivityByValue(BBSActivityNewInfo infor) {
		Intent intent = null;
		// The value must be numeric text, or Integer.valueOf throws NumberFormatException; any
		// value without a case leaves intent null, so the click does nothing.
		int data = Integer.valueOf(infor.getValue());
		switch (data) {
		case 1:
			// A logged-out user is sent to LoginActivity with fromTag "mine_item_click" instead of
			// CustomizationProfesserActivity.
			if(LotteryApplication.getInstace().getHasLogin()){
				intent = new Intent(mContext, CustomizationProfesserActivity.class);
			}else{
				intent = new Intent(mContext, LoginActivity.class);
				intent.putExtra("fromTag", "mine_item_click");
			}
			break;
			
		case 2: // 直播
			intent = new Intent(mContext, BbsZBItemActivity.class);
			break;
			
		case 3:
			intent = new Intent(mContext, MyLottery365ZhuanquActivity.class);
			break;
			
		// These five values share one list screen with data_type 1 and pass the value itself as
		// data_index, so the target can tell the boards apart.
		case 76:
		case 78:
		case 79:
		case 81:
		case 88:
			intent = new Intent(mContext, ShuoShuoItemActivity2.class);
			intent.putExtra("data_type", 1);
			intent.putExtra("data_index", data);
			intent.putExtra("data_name", infor.getName());
			break;
			
		case 87:
			// 打开时清除新消息提示
			clearMsgNumber();
			intent = new Intent(mContext, ShuoShuoItemActivity2.class);
			intent.putExtra("data_type", 3);
			intent.putExtra("data_name", infor.getName());
			intent.putExtra("data_index", data);
			break;
			
		case 80://查看资讯内容
			intent = new Intent(mContext, NewsItemActivity.class);
			intent.putExtra("data_name", infor.getName());
			break;

		}

		if (intent != null) {
			mContext.startActivity(intent);
		}
	}

	/**
	 * Splits on "|" and colors each piece, e.g. "Hot#FF6600|today" becomes "<FONT
	 * COLOR=#FF6600>Hot</FONT>today". A string made only of "|" splits to zero pieces, because
	 * split drops trailing empty strings, and is returned unchanged.
	 */
	private String initDesColor(String str) {
		String strs[] = str.split("\\|");
		if (strs.length == 0) {
			return str;
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < strs.length; i++) {
			sb.append(desColor(strs[i]));
		}
		return sb.toString();
	}

	private String desColor(String str) {
		String[] strs = str.split("#");
		String desStr = str;
		// Only a piece with exactly two "#" parts is wrapped: "a#b#c" (three parts) and "a#" (one
		// part) stay as they are, while "#b" gives an empty colored span.
		if (strs.length == 2) {
			desStr = "<FONT COLOR=#" + strs[1] + ">" + strs[0] + "</FONT>";
		}
		return desStr;
	}

	private void clearMsgNumber() {
		// Removes the message-center entry with id 101, hides the badge and rebinds so the news
		// cell drops its drawable.
		MsgCenterMgr.getMsgCenterMgr().removeMsg(101, "");
		isShowNewsImg = false;
		notifyDataSetChanged();
	}

	public boolean isShowNewsImg() {
		return isShowNewsImg;
	}

	public void setShowNewsImg(boolean isShowNewsImg) {
		// The caller decides the badge, and the rebind applies it to the news cell right away.
		this.isShowNewsImg = isShowNewsImg;
		notifyDataSetChanged();
	}

}
