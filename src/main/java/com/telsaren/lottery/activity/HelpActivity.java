/*
 * Shows the help screen: a title bar with a back button and a list whose rows are the titles from
 * the help_items string array, each followed by a divider except the last. The adapter reuses row
 * views through a holder stored as the view tag. Two intent key names and a table of help page
 * paths are also kept as public static members.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.R;

public class HelpActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    public static final String KEY_TITLE = "title";
    public static final String KEY_URL = "url";

    public static String[] sData = {"aboutnetease",
            "aboutcaipiao",
            "howtobuy",//如何购买彩票
            "howtorecharge",//如何充值
            "howtoprize",//如何领奖
            "howtowithdraw",//如何提现
            "howtoactiveepay",
            "whatismicropay",//什么是微支付
            "whyrealname",//为什么要实名认证
            "whatisnickname",
            "whatishongbao",
            "howtogroupby",//如何参加合买
            "gorup_record",
            "whatisfollowandtimes",//什么是跟单玩法
            "ssq/ssq_howto.html",//双色球玩法
            "dlt/dlt_howto.html",//大乐透玩法
            "y11/y11_howto.html",//11选5玩法
            "bjdc/bjdc_howto.html",// 北京单场：如何购彩
            "jczq/jczq_howto.html",// 竞彩足球：如何购彩
            "sfc/sfc_howto.html",// 胜负彩：如何购彩
            "f9/f9_howto.html",// 任选9场：如何购彩
            "jxssc/jxssc_howto.html",// 江西时时彩：如何购彩
            "x3d/x3d_howto.html",// 福彩3D：如何购彩
            "qlc/qlc_howto.html",// 七乐彩：如何购彩
            "qxc/qxc_howto.html",// 七星彩：如何购彩
            "pl3/pl3_howto.html",// 排列三：如何购彩
            "pl5/pl5_howto.html",// 排列五：如何购彩
            "ssc/ssc_howto.html",// 时时彩：如何购彩
            "kl8/kl8_howto.html",// 快乐8：如何购彩
            "jclq/jclq_howto.html",// 竞彩篮球：如何购彩
            "k3/k3_howto.html",// 快3：如何购彩
            "gdy11/gdy11_howto.html",// 广东十一选五：如何购彩
            "y11/y11_howto.html",// 11选5：如何购彩
            "bjdc/dcsf_howto.html",
            "poker/poker_howto.html", //棋牌游戏
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);
        super.setTitleLeftButtonVisibility(true);
        super.getCenterTextView().setText(R.string.help);
        super.findViewById(R.id.left_divider).setVisibility(View.VISIBLE);
        ListView listView = (ListView) findViewById(R.id.lv_help_list);
        listView.setOnItemClickListener(this);
        // Rows come from this resource array; each row shows one entry.
        CharSequence[] data = getResources().getTextArray(R.array.help_items);
        HelpAdapter adapter = new HelpAdapter(data);
        listView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private class HelpAdapter extends BaseAdapter {

        /**
         * Holds the same array reference the constructor receives.
         */
        private CharSequence[] mData;

        public HelpAdapter(CharSequence[] data) {
            mData = data;
        }

        @Override
        public int getCount() {
            return mData.length;
        }

        @Override
        public Object getItem(int position) {
            // Items are CharSequence entries, which getView casts back for the title.
            return mData[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder h = null;
            View view = null;
            // A new row is inflated with no parent and its two views are cached in a Holder stored
            // as the tag; a recycled row reuses that holder without further lookups.
            if (convertView == null) {
                h = new Holder();
                view = LayoutInflater.from(HelpActivity.this).inflate(R.layout.help_item, null);
                h.mTitle = (TextView) view.findViewById(R.id.tv_help_title);
                h.mDivider = (ImageView) view.findViewById(R.id.iv_help_divider);
                view.setTag(h);
            } else {
                view = convertView;
                h = (Holder) view.getTag();
            }

            h.mTitle.setText((CharSequence) getItem(position));

            // The divider is set in both branches because a recycled view may have been the last
            // row before and still have it GONE.
            if (position == mData.length - 1) {
                h.mDivider.setVisibility(View.GONE);//最后一个去掉分割线
            } else {
                h.mDivider.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Per-row cache of the title and divider views.
         */
        class Holder {
            TextView mTitle;
            ImageView mDivider;
        }
    }
}
