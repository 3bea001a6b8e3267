/*
 * Shows a list of apps and a banner image, both filled from one download request, and opens a link
 * in the outside browser when either is tapped. onCreate wires the list to an adapter over
 * appList, then getData sends request code 1010. Its handler reads the "pic" object for the banner
 * image and link, appends each "app" array entry to appList and refreshes the adapter. Entries are
 * kept as raw JSON values and parsed again from their string form on each click and each row draw,
 * so the list screen and the adapter share the one appList instance.
 */
package com.telsaren.lottery.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.app.TransactionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadActivity extends BaseActivity {

    private ListView listview;
    private ImageView ivTopPic;

    /**
     * Raw entries from the "app" array, shared by reference with the adapter, so appended items
     * show after notifyDataSetChanged.
     */
    private List<Object> appList;
    private String picUrl;

    /**
     * Link for the banner tap; it is null until the response arrives, so a tap before then passes
     * null on.
     */
    private String picLinkUrl;
    private MyAapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_download);
        setCenterTitle("应用中心");
        setTitleLeftButtonVisibility(true);

        ivTopPic = (ImageView) findViewById(R.id.ivTopPic);
        listview = (ListView) findViewById(R.id.listview);
        // The activity itself handles the banner tap in onClick.
        ivTopPic.setOnClickListener(this);

        appList = new ArrayList<Object>();
        adapter = new MyAapter(appList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject jb;
                try {
                    // Each entry is re-read from its string form; an entry without a "url" key
                    // throws, and the tap only logs.
                    jb = new JSONObject(appList.get(position).toString());
                    String url = jb.getString("url");
                    WorldClubWebView.jumpToWebViewOutDefaultBrowser(AppDownloadActivity.this, url);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        getData();
    }

    private void getData() {

        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleError(int what, int arg1, int arg2, Object obj) {
                dismissProgressDialog();
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object obj) {
                // The dialog is closed before parsing, so a reply that fails to parse still closes
                // it.
                dismissProgressDialog();

                if (obj != null) {
                    JSONObject jb;
                    try {
                        jb = new JSONObject(obj.toString());

                        // Expects {"pic":{"pic":..., "url":...}, "app":[...]}; a missing key
                        // throws JSONException, which skips everything after it, so neither list
                        // nor banner updates.
                        picUrl = jb.getJSONObject("pic").get("pic").toString();
                        picLinkUrl = jb.getJSONObject("pic").get("url").toString();

                        JSONArray jsonArr = jb.getJSONArray("app");
                        // Entries are appended and never cleared; getData runs only from onCreate,
                        // so the list starts empty.
                        for (int i = 0; i < jsonArr.length(); i++) {
                            appList.add(jsonArr.get(i));
                        }
                        adapter.notifyDataSetChanged();

                        Picasso.with(AppDownloadActivity.this).load(picUrl)
                                .placeholder(R.drawable.bbs_default_user_photo)
                                .error(R.drawable.bbs_default_user_photo).into(ivTopPic);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

        };
        // The dialog opened here is closed in both handleMessage and handleError.
        showProgressDialog();
        getService().doDownloadRequset(handler, (short) 1010, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopPic:
                WorldClubWebView.jumpToWebViewOutDefaultBrowser(this, picLinkUrl);
                break;
        }
    }

    class MyAapter extends BaseAdapter {
        private List<Object> list;

        public MyAapter(List<Object> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Position serves as id because the entries carry no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused: a new view has its child views looked up once and stored in its
            // tag, while a reused view takes them back from the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(AppDownloadActivity.this,
                        R.layout.activity_app_download_item, null);
                holder = new ViewHolder();

                holder.icon_iv = (ImageView) convertView.findViewById(R.id.bank_icon);
                holder.top_tv = (TextView) convertView.findViewById(R.id.top_tv);
                holder.bottom_tv = (TextView) convertView.findViewById(R.id.bottom_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JSONObject jb;
            try {
                // Reads appList directly, which is the same list the adapter holds; the title key
                // is "titile" as spelled. If a key is missing, the row keeps whatever text a
                // reused view already had.
                jb = new JSONObject(appList.get(position).toString());
                Picasso.with(AppDownloadActivity.this).load(jb.getString("pic"))
                        .placeholder(R.drawable.bbs_default_user_photo)
                        .error(R.drawable.bbs_default_user_photo).into(holder.icon_iv);
                holder.top_tv.setText(jb.getString("titile"));
                holder.bottom_tv.setText(jb.getString("content"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

    class ViewHolder {
        ImageView icon_iv;
        TextView top_tv, bottom_tv;
    }

}
