/*
 * Shows a dialog listing six fixed network entries, each with an icon and a label, in a
 * single-choice ListView. onCreate sets the layout and builds a ChoiceListAdapter over getInfos().
 * In that adapter, holdView registers the text and icon view ids, and bindData fills those two
 * views for each row from a NetInfo. A click listener then shows a long toast with the position of
 * the tapped row.
 */
package com.telsaren.newlottery.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.newlottery.tools.ToastManager;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

public class NetSelectDialog extends BaseDialog {

    private ListView listView;
    private Handler handler;
    private Context context;

    public NetSelectDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Only this constructor stores handler. onCreate passes context to the adapter.
     */
    public NetSelectDialog(Context context, int theme, Handler handler) {
        super(context, theme);
        // Size and gravity are set in the constructor, before onCreate inflates the content.
        setWidthAndHeight(0.9f, WindowManager.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        this.handler = handler;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_select);
        // The list id is taken from a different R class than the layout, so the layout must
        // contain a view with that id or listView stays null and the next line throws.
        listView = (ListView) findViewById(com.telsaren.lottery.R.id.listView1);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The adapter is given the checkedView id together with the single-choice mode set above.
        ChoiceListAdapter<NetInfo> adapter = new ChoiceListAdapter<NetInfo>(context, R.layout.item_single_choice2, getInfos(), com.telsaren.lottery.R.id.checkedView) {

            /**
             * 定义要绑定的id
             *
             */
            @Override
            protected void holdView(ChoiceLayout c) {
                // bindData reads back exactly these two ids through c.get, so a view id used there
                // must first be registered here.
                c.hold(qiu.niorgai.R.id.text);
                c.hold(com.telsaren.lottery.R.id.netPic);

            }

            /**
             *  在这里完成对子view的bind数据
             */
            @Override
            protected void bindData(ChoiceLayout c, int position, NetInfo bean) {
                TextView textView = (TextView) c.get(qiu.niorgai.R.id.text);
                ImageView imageView = (ImageView) c.get(com.telsaren.lottery.R.id.netPic);
                textView.setText(bean.getNetItemText());
                imageView.setImageResource(bean.getNetItemPicId());

            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int selectedPosition = position;
                ToastManager.showLongToast(getContext(), selectedPosition + "");

            }
        });

    }

    /**
     * Builds a new list on every call. The order of the add calls sets the display order, so
     * position 0 is net_pic1.
     */
    public List<NetInfo> getInfos() {

        NetInfo info1 = new NetInfo(R.drawable.net_pic1, "网络一");
        NetInfo info2 = new NetInfo(R.drawable.net_pic2, "网络二");
        NetInfo info3 = new NetInfo(R.drawable.net_pic3, "网络三");
        NetInfo info4 = new NetInfo(R.drawable.net_pic4, "网络四");
        NetInfo info5 = new NetInfo(R.drawable.net_pic5, "网络五");
        NetInfo info6 = new NetInfo(R.drawable.net_pic6, "网络六");
        List<NetInfo> netList = new ArrayList<NetInfo>();
        netList.add(info1);
        netList.add(info2);
        netList.add(info3);
        netList.add(info4);
        netList.add(info5);
        netList.add(info6);
        return netList;
    }

    /**
     * 自定义一个网络选择的行
     */
    class NetInfo {
        private int netItemPicId;
        private String netItemText;

        public NetInfo() {

        }

        public NetInfo(int netItemPicId, String netItemText) {
            this.netItemPicId = netItemPicId;
            this.netItemText = netItemText;
        }

        public int getNetItemPicId() {
            return netItemPicId;
        }

        public void setNetItemPicId(int netItemPicId) {
            this.netItemPicId = netItemPicId;
        }

        public String getNetItemText() {
            return netItemText;
        }

        public void setNetItemText(String netItemText) {
            this.netItemText = netItemText;
        }

    }

}
