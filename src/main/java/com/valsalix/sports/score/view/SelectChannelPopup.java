/*
 * Shows a full-width list of live sources passed in the starting Intent under "sourceList" and
 * opens the one the user taps. A type 0 source opens inside LiveChannelWebView, and a type 1
 * source goes to whichever app handles a view Intent for its URL. The screen finishes after a tap
 * on any row, or after any touch the list does not consume.
 */
package com.valsalix.sports.score.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valsalix.sports.R;
import com.valsalix.sports.activity.score.bean.YingpanLiveSource;

import java.util.ArrayList;

public class SelectChannelPopup extends Activity {

    private PerAdapter adapter;
    private ArrayList<YingpanLiveSource> sourceList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_channel_popup);

        Display display = getWindowManager().getDefaultDisplay();  //获取屏幕分辨率宽度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is changed; the other window attributes are written back as they were
        // read.
        lp.width = display.getWidth();  //设置宽度
        getWindow().setAttributes(lp);

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves sourceList null.
            sourceList = intent.getParcelableArrayListExtra("sourceList");
        }


        final ListView  listView = (ListView) findViewById(R.id.lv_select_per);
        if(adapter == null ) {
            adapter = new PerAdapter(sourceList);
        }else
            adapter.notifyDataSetChanged();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions map straight to sourceList because the adapter shows that same list in
                // order. Types other than 0 and 1 open nothing, but the screen still finishes.
                YingpanLiveSource yingpanLiveSource = sourceList.get(position);
                int type = yingpanLiveSource.getType();
                String url = yingpanLiveSource.getUrl();
                if(type == 0 ) { //内置webview
                    LiveChannelWebView.actionStart(SelectChannelPopup.this, url);
                }else if(1 == type ){
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }

                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that the list does not consume reach here and close the screen.
        finish();
        return true;
    }

    class PerAdapter extends BaseAdapter {

        private final ArrayList<YingpanLiveSource> sourceList;

        public PerAdapter(ArrayList<YingpanLiveSource> sourceList) {
            this.sourceList = sourceList;
        }

        @Override
        public int getCount() {
            // Both branches give the list size, so an empty list shows no rows.
            return sourceList.size() == 0 ? 0 : sourceList.size();
        }

        @Override
        public Object getItem(int position) {
            return sourceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is offered, then sets the source name on
            // it.
            if(convertView == null) {
                convertView = View.inflate(SelectChannelPopup.this, R.layout.select_preson_popup_item,null);
            }
            ((TextView)convertView.findViewById(R.id.tv_select_per)).setText(sourceList.get(position).getName());
            return convertView;
        }
    }

}
