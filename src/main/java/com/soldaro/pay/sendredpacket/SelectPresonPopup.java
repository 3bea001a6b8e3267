/*
 * An activity that lists three fixed audience choices. Tapping one returns its label to the caller
 * and closes the activity, and a touch that no list row consumes closes it without a result.
 */
package com.soldaro.pay.sendredpacket;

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

import com.soldaro.pay.R;

public class SelectPresonPopup extends Activity {
	private String[] arr = { "所有人", "我关注的", "我的粉丝" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_preson_popup);
		ListView lv_select_per = (ListView) findViewById(com.telsaren.lottery.R.id.lv_select_per);
		lv_select_per.setAdapter(new PerAdapter());
		lv_select_per.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// The label text itself, not its index, is returned under the "person" extra, and
				// callers check for result code 10.
				intent.putExtra("person", arr[position]);
				setResult(10, intent);
				finish();
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches that no child view consumed, such as taps outside the list.
		// Finishing without setResult leaves the default cancelled result.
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
			// Rows are recycled: a new row is inflated only when no convertView is given, and its
			// text is reset for the current position each time.
			if (convertView == null) {
				convertView = View.inflate(SelectPresonPopup.this, R.layout.select_preson_popup_item, null);
			}
			TextView tv = (TextView) convertView.findViewById(com.telsaren.lottery.R.id.tv_select_per);
			tv.setText(arr[position]);
			return convertView;
		}
	}
}
