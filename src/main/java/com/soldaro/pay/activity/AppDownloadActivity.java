/*
 * Shows a banner image and a list of apps, both filled from one server reply, and opens a tapped
 * banner or row in an external browser. onCreate binds the views, attaches an empty list to the
 * adapter and then calls getData, which sends request 1010 with a progress dialog showing. The
 * reply handler parses the JSON into the banner fields and appends each element of its "app" array
 * to appList before refreshing the list. Rows are kept as raw JSON elements and parsed again from
 * their string form each time a row is drawn or tapped.
 */
package com.soldaro.pay.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldaro.pay.R;
import com.soldaro.pay.app.TransactionHandler;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadActivity extends BaseActivity {
	/**
	 * Stays null until a reply has been parsed, so a banner tap before then passes null to the
	 * browser helper.
	 */
	private String picLinkUrl;
	private String picUrl;
	private ImageView ivTopPic;
	private ListView listview;
	/**
	 * The adapter holds this same list object, so elements added here appear once
	 * notifyDataSetChanged is called.
	 */
	private List<Object> appList;
	private MyAapter adapter;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_download);
        this.setCenterTitle("应用中心");
        this.setTitleLeftButtonVisibility(true);
        ivTopPic = (ImageView)findViewById(com.telsaren.lottery.R.id.ivTopPic);
        listview = (ListView)findViewById(com.telsaren.lottery.R.id.listview);
        ivTopPic.setOnClickListener(this);
        
        
        appList = new ArrayList<Object>();
        adapter = new MyAapter(appList);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// toString gives JSON text for the element, which is parsed again; an item
					// without "url" throws JSONException, which is caught, and the tap does
					// nothing.
					JSONObject jsonObject = new JSONObject(appList.get(position).toString());
					String url = jsonObject.getString("url");
					WorldClubWebView.jumpToWebViewOutDefaultBrowser(AppDownloadActivity.this, url);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
        	
        });
        
        getData();
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder{
    	ImageView icon_iv;
    	TextView top_tv;
    	TextView bottom_tv;
    }
    class MyAapter extends BaseAdapter{
    	private List<Object> list;

		public MyAapter(List<Object> list){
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
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A null convertView means no row is available to recycle, so a new row is inflated
			// and its holder is built once.
			if(convertView == null){
				convertView = View.inflate(AppDownloadActivity.this, R.layout.activity_app_download_item, null);
				viewHolder = new ViewHolder();
				viewHolder.icon_iv = (ImageView)convertView.findViewById(com.telsaren.lottery.R.id.bank_icon);
				viewHolder.top_tv = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.top_tv);
				viewHolder.bottom_tv = (TextView)convertView.findViewById(com.telsaren.lottery.R.id.bottom_tv);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			try {
				// Reads the outer appList rather than the adapter's list; both refer to the same
				// object.
				JSONObject jsonObject = new JSONObject(appList.get(position).toString());
				Picasso.with(AppDownloadActivity.this)
				.load(jsonObject.getString("pic"))
				.placeholder(R.drawable.bbs_default_user_photo)
				.error(R.drawable.bbs_default_user_photo)
				.into(viewHolder.icon_iv);
				// The key is read exactly as "titile". A missing key throws before the texts are
				// set, so a recycled row keeps the texts of its earlier item.
				viewHolder.top_tv.setText(jsonObject.getString("titile"));
				viewHolder.bottom_tv.setText(jsonObject.getString("content"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return convertView;
		}
    	
    }
	private void getData() {
        TransactionHandler handler = new TransactionHandler() {

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object response) {
                // Runs first on every reply, including a null or unparsable one, so the dialog
                // shown in getData is always closed.
                dismissProgressDialog();
                if(response != null){
                	try {
						JSONObject jsonObject = new JSONObject(response.toString());
						picUrl = jsonObject.getJSONObject("pic").get("pic").toString();
						picLinkUrl = jsonObject.getJSONObject("pic").get("url").toString();
						JSONArray jsonArray = jsonObject.getJSONArray("app");
						// Appends without clearing, so each successful call adds to any entries
						// already in the list.
						for(int i=0;i<jsonArray.length();i++){
							appList.add(jsonArray.get(i));
						}
						adapter.notifyDataSetChanged();
						Picasso.with(AppDownloadActivity.this)
		                .load(picUrl)
		                .placeholder(R.drawable.bbs_default_user_photo)
		                .error(R.drawable.bbs_default_user_photo)
		                .into(ivTopPic);
					} catch (JSONException e) {
						e.printStackTrace();
					} 
                }
            }

            @Override
            public void handleError(int what, int arg1, int arg2, Object response) {
                // On error only the dialog is closed; the list and the banner stay as they were.
                dismissProgressDialog();
            }
        };
        // Shown before the request so that either handler method can dismiss it.
        showProgressDialog();
        getService().doDownloadRequset(handler, (short)1010,null);
    }
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the banner is registered with this listener in onCreate.
		case com.telsaren.lottery.R.id.ivTopPic:
			WorldClubWebView.jumpToWebViewOutDefaultBrowser(this, picLinkUrl);
			break;

		default:
			break;
		}
	}
}
