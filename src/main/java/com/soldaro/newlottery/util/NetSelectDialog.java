/*
 * Shows a dialog listing six network choices, each row an icon and a label, with single-choice
 * selection. onCreate inflates the layout and binds the list from getInfos through an anonymous
 * ChoiceListAdapter. Each tap on a row shows a toast with that row's position. The adapter
 * receives the context saved by the constructors, so it must be set before onCreate runs.
 */
package com.soldaro.newlottery.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldaro.newlottery.tools.ToastManager;
import com.soldaro.pay.R;

import java.util.ArrayList;
import java.util.List;

public class NetSelectDialog extends BaseDialog{

	private ListView listView;
	private Context context;
	private Handler handler;
	
	/**
	 * Leaves handler unset. Only the three-argument constructor assigns it, and
	 * onCreate passes context to the adapter.
	 */
	public NetSelectDialog(Context context) {
		super(context);
		this.context=context;
		 
	}
	
    /**
     * Sizes and centers the dialog and keeps the handler and context. The one-argument constructor
     * does neither the sizing nor the centering.
     */
    public NetSelectDialog(Context context, int theme,Handler mhandler) {
        super(context, theme);
        setWidthAndHeight(0.9f, -2);
        setGravity(Gravity.CENTER);
        this.handler=mhandler;
        this.context=context;
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.net_select);
        listView=(ListView)findViewById(com.telsaren.lottery.R.id.listView1);
        // Allows at most one checked row at a time.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        ChoiceListAdapter<NetInfo> adapter=new ChoiceListAdapter<NetSelectDialog.NetInfo>(context,
        		R.layout.item_single_choice2, getInfos(),com.telsaren.lottery.R.id.checkedView) {
			@Override
			protected void holdView(ChoiceLayout addressOps) {
				addressOps.hold(qiu.niorgai.R.id.text);
				addressOps.hold(com.telsaren.lottery.R.id.netPic);
			}
			@Override
			protected void bindData(ChoiceLayout addressOps, int position, NetInfo t) {
				TextView textView=(TextView)addressOps.get(qiu.niorgai.R.id.text);
				ImageView imageView=(ImageView)addressOps.get(com.telsaren.lottery.R.id.netPic);
				textView.setText(t.getNetItemText());
				imageView.setImageResource(t.getNetItemPicId());
			}
		};
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Shows only the zero-based position as text. For example, tapping the third row
				// shows "2".
				ToastManager.showLongToast(getContext(), position+"");
			}
		});
        
    }
    /**
     * Builds a new list on each call, in a fixed order. That order sets the row positions 0 to 5
     * that the click listener reports.
     */
    public List<NetInfo> getInfos(){
    	NetInfo netInfo1=new NetInfo(R.drawable.net_pic1, "网络一");
    	NetInfo netInfo2=new NetInfo(R.drawable.net_pic2, "网络二");
    	NetInfo netInfo3=new NetInfo(R.drawable.net_pic3, "网络三");
    	NetInfo netInfo4=new NetInfo(R.drawable.net_pic4, "网络四");
    	NetInfo netInfo5=new NetInfo(R.drawable.net_pic5, "网络五");
    	NetInfo netInfo6=new NetInfo(R.drawable.net_pic6, "网络六");
    	List<NetInfo> netInfos=new ArrayList<NetSelectDialog.NetInfo>();
    	netInfos.add(netInfo1);
    	netInfos.add(netInfo2);
    	netInfos.add(netInfo3);
    	netInfos.add(netInfo4);
    	netInfos.add(netInfo5);
    	netInfos.add(netInfo6);
    	return netInfos;
    }
    
    /**
     * Non-static inner class, so each instance holds a reference to its enclosing dialog. getInfos
     * creates all six rows with the two-argument constructor.
     */
    class NetInfo{
    	private int netItemPicId;
    	private String netItemText;
		public NetInfo(){
		}
		public NetInfo(int netItemPicId,String netItemText){
			this.netItemPicId=netItemPicId;
			this.netItemText=netItemText;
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
