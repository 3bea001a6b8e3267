/*
 * Presents three fixed audience labels in a list. Tapping a row returns that label to the caller
 * as the "person" extra with result code 10 and closes the activity; a touch that no row consumes
 * closes it without setting a result.
 */
package com.telsaren.lottery.sendredpacket;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.telsaren.lottery.R;

/**
 * 
 * 发红包选择人群
 * 
 */

public class SelectPresonPopup extends Activity {

    /**
     * A row's position indexes this array, and the label text itself is the value returned to the
     * caller.
     */
    private String[] arr = new String[]{"所有人", "我关注的", "我的粉丝"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_preson_popup);
        ListView listView = (ListView)this.findViewById(R.id.lv_select_per);
        listView.setAdapter(new PerAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("person", arr[position]);
                // Callers tell a real pick from a plain close by result code 10.
                setResult(10, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent only receives touches that no view consumed, so tapping outside
        // the list finishes the activity with the default RESULT_CANCELED.
        finish();
        return true;
    }

    class PerAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arr.length;
        }

        @Override
        public Object getItem(int position) {
            return arr[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled row views are reused, and only their text is rebound.
            if(convertView == null) {
                convertView = View.inflate(SelectPresonPopup.this, R.layout.select_preson_popup_item, null);
            }
            TextView textView = (TextView)convertView.findViewById(R.id.tv_select_per);
            textView.setText(arr[position]);
            return convertView;
        }
    }
}
