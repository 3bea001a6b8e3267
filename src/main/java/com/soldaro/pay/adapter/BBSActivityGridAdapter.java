/*
 * Binds one grid row of ten fixed entries, held by DataAdapter at indices 0 to 9, to a single
 * layout. Each tile gets a name, some also get an HTML-coloured "today/total" count, and each gets
 * a click handler that routes by the entry's numeric value to a screen. An optional WorldClub
 * banner is shown only when its flag is "1". The isShowNewsImg flag adds a marker icon to the news
 * tile, and opening entry 87 clears that flag and rebinds the grid.
 */
package com.soldaro.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldaro.newlottery.bitmapcache.ImageFetcher;
import com.soldaro.newlottery.msgcenter.MsgCenterMgr;
import com.soldaro.newlottery.serializable.BBSActivityNewInfo;
import com.soldaro.newlottery.serializable.WorldClub;
import com.soldaro.pay.R;
import com.soldaro.pay.activity.BbsZBItemActivity;
import com.soldaro.pay.activity.CustomizationProfesserActivity;
import com.soldaro.pay.activity.LoginActivity;
import com.soldaro.pay.activity.MyLottery365ZhuanquActivity;
import com.soldaro.pay.activity.NewsItemActivity;
import com.soldaro.pay.activity.ShuoShuoItemActivity2;
import com.soldaro.pay.app.LotteryApplication;

import java.io.Serializable;
import java.util.List;

public class BBSActivityGridAdapter extends BaseCommonAdapter<BBSActivityGridAdapter.DataAdapter> {

	private boolean isShowNewsImg = false;
	private ImageFetcher fetcher;
	private WorldClub worldClub;

	public BBSActivityGridAdapter(Context context, List<DataAdapter> list) {
		super(context, list, R.layout.item_grid_bbs_activity);
	}

	public void setWorldClub(WorldClub worldClub) {
		this.worldClub = worldClub;
		notifyDataSetChanged();
	}

	@Override
	public void convert(BaseCommonViewHolder helper, final DataAdapter item,
			int position) {

		// The banner is visible only when a WorldClub has been set and its flag equals "1"
		// exactly; any other state sets the view to GONE so a rebind hides it again.
		if (worldClub != null && worldClub.getFlag().equals("1")) {
			ImageView ivAd = helper.getImageView(com.telsaren.lottery.R.id.iv_ad);
			ivAd.setVisibility(View.VISIBLE);
			// The fetcher is built once, from the ad view's size at the first bind that shows the
			// banner, and is reused by every later bind.
			if (fetcher == null) {
				fetcher = new ImageFetcher(mContext, ivAd.getWidth(),
						ivAd.getHeight());
			}
			ivAd.setBackgroundResource(R.drawable.my365_zhuanqu_item);
			fetcher.loadImage(worldClub.getPic(), ivAd);
		} else {
			helper.getView(com.telsaren.lottery.R.id.iv_ad).setVisibility(View.GONE);
		}
		// The listener reads the worldClub field when clicked, not when bound, and is attached
		// whether or not the banner is visible; a GONE view takes no clicks.
		helper.getView(com.telsaren.lottery.R.id.iv_ad).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				worldClub.doWhileClickedWorldClub(mContext);
			}
		});
		// 头条彩讯
		helper.getView(com.telsaren.lottery.R.id.fl_tou_tiao_cx).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(DataAdapter.TOU_TIAO_CX));
					}
				});
		helper.setText(com.telsaren.lottery.R.id.tv_tou_tiao_cx_name, item.getItem(DataAdapter.TOU_TIAO_CX).getName());

		// 专家答疑
		helper.getView(com.telsaren.lottery.R.id.fl_zhuan_jia_dz).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
                        jumpToActivityByValue(item.getItem(DataAdapter.ZHUAN_JIA_DZ));
                    }
		});
		helper.setText(com.telsaren.lottery.R.id.tv_zhuan_jia_dz_name, item.getItem(DataAdapter.ZHUAN_JIA_DZ).getName());

		// 火豹战区
		helper.getView(com.telsaren.lottery.R.id.ll_huo_bao_zq).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(DataAdapter.HUO_BAO_ZQ));
					}
				});
		BBSActivityNewInfo hbzqInfo = item.getItem(DataAdapter.HUO_BAO_ZQ);
		helper.setText(com.telsaren.lottery.R.id.tv_huo_bao_zq_name, hbzqInfo.getName());
		// For todayCount "5" and totalCount "20" this builds "<font color='#00A0E9'>5</font>/20",
		// so only the today figure is coloured once getSpanned renders it.
		String str = getColorText(hbzqInfo.getTodayCount(), "#00A0E9")
				+ "/" + hbzqInfo.getTotalCount();
		helper.setText(com.telsaren.lottery.R.id.tv_huo_bao_zq_count, getSpanned(str));

		// 即情NBA
		helper.getView(com.telsaren.lottery.R.id.rl_nba).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpToActivityByValue(item.getItem(DataAdapter.JI_QING_NBA));
			}
		});
		BBSActivityNewInfo jqnInfo = item.getItem(DataAdapter.JI_QING_NBA);
		helper.setText(com.telsaren.lottery.R.id.tv_nba_name, jqnInfo.getName());
		str = getColorText(jqnInfo.getTodayCount(), "#00A0E9")
				+ "/" + jqnInfo.getTotalCount();
		helper.setText(com.telsaren.lottery.R.id.tv_nba_count, getSpanned(str));

		// 即速GPC
		helper.getView(com.telsaren.lottery.R.id.rl_ji_su_gpc).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(DataAdapter.JI_SU_GPC));
					}
				});
		BBSActivityNewInfo jsgpcInfo = item.getItem(DataAdapter.JI_SU_GPC);
		helper.setText(com.telsaren.lottery.R.id.tv_ji_su_gpc_name, jsgpcInfo.getName());
		str = getColorText(jsgpcInfo.getTodayCount(), "#00A0E9")
				+ "/" + jsgpcInfo.getTotalCount();
		helper.setText(com.telsaren.lottery.R.id.tv_ji_su_gpc_count, getSpanned(str));

		// 大奖摇摇乐
		helper.getView(com.telsaren.lottery.R.id.rl_da_Jiang_szc).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(DataAdapter.DA_JIANG_SZC));
					}
				});
		BBSActivityNewInfo dxyyInfo = item.getItem(DataAdapter.DA_JIANG_SZC);
		helper.setText(com.telsaren.lottery.R.id.tv_da_Jiang_szc_name, dxyyInfo.getName());
		str = getColorText(dxyyInfo.getTodayCount(), "#00A0E9")
				+ "/" + dxyyInfo.getTotalCount();
		helper.setText(com.telsaren.lottery.R.id.tv_da_Jiang_szc_count, getSpanned(str));

		// 赛事直播
		helper.getView(com.telsaren.lottery.R.id.fl_sai_shi_zb).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) { jumpToActivityByValue(item.getItem(DataAdapter.SAI_SHI_ZB)); }
				});
		helper.setText(com.telsaren.lottery.R.id.tv_sai_shi_zb_name, item.getItem(DataAdapter.SAI_SHI_ZB).getName());

		// 最新新闻
		helper.getView(com.telsaren.lottery.R.id.rl_zui_xin_news).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(DataAdapter.ZUI_XIN_NEWS));
					}
				});
		BBSActivityNewInfo zxxwInfo = item.getItem(DataAdapter.ZUI_XIN_NEWS);
		helper.setText(com.telsaren.lottery.R.id.tv_zui_xin_news_name, zxxwInfo.getName());
		// The news tile shows the entry's title rather than a count, with any "text#colour" parts
		// turned into font tags.
		String ss = initDesColor(zxxwInfo.getTitle());
		helper.setText(com.telsaren.lottery.R.id.tv_zui_xin_news_count, getSpanned(ss));

		// The else branch clears the compound drawable so a rebind after the flag turns off
		// removes the marker.
		if (isShowNewsImg) {
			Drawable drawable = mContext.getResources().getDrawable( R.drawable.ic_new);
			// setCompoundDrawables draws using the drawable's own bounds, so without setBounds the
			// marker would have zero size.
			drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
			helper.getTextView(com.telsaren.lottery.R.id.tv_zui_xin_news_name).setCompoundDrawables(null, null, drawable, null);
		} else {
			helper.getTextView(com.telsaren.lottery.R.id.tv_zui_xin_news_name).setCompoundDrawables(null,null,null,null);
		}
		// 优惠活动
		helper.getView(com.telsaren.lottery.R.id.fl_you_hui_hd).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(DataAdapter.YOU_HUI_HD));
					}
				});
		helper.setText(com.telsaren.lottery.R.id.tv_you_hui_hd_name, item.getItem(DataAdapter.YOU_HUI_HD).getName());


		// 在线客服
		helper.getView(com.telsaren.lottery.R.id.fl_zai_xian_kf).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						jumpToActivityByValue(item.getItem(DataAdapter.ZAI_XIAN_KF));
					}
				});
		helper.setText(com.telsaren.lottery.R.id.tv_zai_xian_kf_name, item.getItem(DataAdapter.ZAI_XIAN_KF).getName());
	}

	/**
	 * Parses the entry's value as an int, so a non-numeric value throws NumberFormatException.
	 * Values 76, 78, 79, 81 and 88 open ShuoShuoItemActivity2 with data_type 1, while 87 first
	 * clears the message count and opens it with data_type 3. 80, 3 and 2 each open a fixed
	 * screen, and 1 depends on login state.
	 */
	private void jumpToActivityByValue(BBSActivityNewInfo info) {

		int value = Integer.valueOf(info.getValue());
		Intent itemIntent = null;
		 switch (value) {
			case 76:
			case 78:
			case 79:
			case 81:
			case 88:
				itemIntent = new Intent(mContext, ShuoShuoItemActivity2.class);
				itemIntent.putExtra("data_type", 1);
				itemIntent.putExtra("data_index", value);
				itemIntent.putExtra("data_name", info.getName());
				break;
			case 3:
				itemIntent = new Intent(mContext, MyLottery365ZhuanquActivity.class);
				break;
			case 87:
				clearMsgNumber();
				itemIntent = new Intent(mContext, ShuoShuoItemActivity2.class);
				itemIntent.putExtra("data_type", 3);
				itemIntent.putExtra("data_name", info.getName());
				itemIntent.putExtra("data_index", value);
				break;
			case 80:
				itemIntent = new Intent(mContext, NewsItemActivity.class);
				itemIntent.putExtra("data_name", info.getName());
				break;
			case 2:
				itemIntent = new Intent(mContext, BbsZBItemActivity.class);
				break;
			case 1:
				// A logged-in user goes straight to the customisation screen; otherwise the login
				// screen opens with a fromTag extra identifying where the request came from.
				if (LotteryApplication.getInstace().getHasLogin()) {
					itemIntent = new Intent(mContext, CustomizationProfesserActivity.class);
				} else {
					itemIntent = new Intent(mContext, LoginActivity.class);
					itemIntent.putExtra("fromTag", "mine_item_click");
				}
				break;
			default:
				break;
		 }
		// Values not listed in the switch leave the intent null, so the click does nothing.
		if (itemIntent != null) {
			mContext.startActivity(itemIntent);
		}
	}

	/**
	 * Splits on a literal '|', escaped because split takes a regex, and colours each part
	 * separately. For example, "Hot#FF0000|news" becomes "<FONT COLOR=#FF0000>Hot</FONT>news". A
	 * length of 0 occurs only when the string holds nothing but '|' characters, since split drops
	 * trailing empty strings.
	 */
	private String initDesColor(String ss) {
		String[] deses = ss.split("\\|");
		if (deses.length == 0) {
			return ss;
		}

		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < deses.length; i++) {
			sb.append(desColor(deses[i]));
		}
		return sb.toString();
	}

	/**
	 * Only a part with exactly one '#' and text on both sides is wrapped; "a#b#c", "text#" or a
	 * part with no '#' is returned unchanged.
	 */
	private String desColor(String des) {
		String[] datas = des.split("#");
		if (datas.length == 2) {
			String resId = "<FONT COLOR=#" + datas[1] + ">" + datas[0]
					+ "</FONT>";
			return resId;
		}
		return des;
	}

	/**
	 * Removes message 101 from the message centre, then hides the news marker and rebinds so the
	 * change shows at once.
	 */
	private void clearMsgNumber() {
		MsgCenterMgr.getMsgCenterMgr().removeMsg(101, "");
		isShowNewsImg = false;
        notifyDataSetChanged();
	}

	public boolean isShowNewsImg() {
		return isShowNewsImg;
	}

    /**
     * Rebinds immediately so the news tile's marker follows the new value.
     */
    public void setShowNewsImg(boolean isShowNewsImg) {
        this.isShowNewsImg = isShowNewsImg;
        notifyDataSetChanged();
    }

    private void setTextSpanned(TextView tv , Spanned value) {
        tv.setText(value);
    }

    public static Spanned getSpanned(String value) {

        return Html.fromHtml(value);

    }

    /**
     * getSpanned("3", "#00A0E9") renders "3" in that colour; the colour string is inserted into
     * the tag as given.
     */
    public static Spanned getSpanned(String value , String color) {
        return getSpanned(getColorText(value , color));
    }

    public static String getColorText(String text , String color) {
        return "<font color='" + color +"'>"+text+"</font>";
    }

	/**
	 * Wraps the list of entries for one grid row. The constants are positions in that list, and
	 * convert reads every one of them, so the list must hold at least ten entries in this order.
	 */
	public static class DataAdapter implements Serializable {
		public static final int TOU_TIAO_CX = 0;
		public static final int HUO_BAO_ZQ = 1;
		public static final int JI_QING_NBA = 2;
		public static final int JI_SU_GPC = 3;
		public static final int DA_JIANG_SZC = 4;
		public static final int ZHUAN_JIA_DZ = 5;
		public static final int YOU_HUI_HD = 6;
		public static final int SAI_SHI_ZB = 7;
		public static final int ZUI_XIN_NEWS = 8;
		public static final int ZAI_XIAN_KF = 9;
		private static final long serialVersionUID = 1L;
		private List<BBSActivityNewInfo> mList;

		public DataAdapter(List<BBSActivityNewInfo> mList) {
			this.mList = mList;
		}

		public List<BBSActivityNewInfo> getmList() {
			return mList;
		}

		public void setmList(List<BBSActivityNewInfo> mList) {
			this.mList = mList;
		}

		/**
		 * Delegates to List.get, so an index past the list's end throws IndexOutOfBoundsException.
		 */
		public BBSActivityNewInfo getItem(int i) {
			return mList.get(i);
		}

	}
}
