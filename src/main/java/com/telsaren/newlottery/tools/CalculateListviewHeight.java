/*
 * Sets a ListView's layout height to the sum of every row's measured height plus the dividers
 * between rows, so the list is laid out showing all of its rows at once.
 */
package com.telsaren.newlottery.tools;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CalculateListviewHeight {
 public static void setListViewHeightBasedOnChildren(ListView listView){
  //①获取listview的adapter
  ListAdapter listAdapter = listView.getAdapter(); 
  // With no adapter there are no rows to measure, so the layout is left unchanged.
  if (listAdapter == null) { 
  return; 
  }
  
  //③计算所有子项的高度
  int totalHeight = 0;
  for (int i = 0; i < listAdapter.getCount(); i++) {
   View listItem = listAdapter.getView(i, null, listView);
   // Passing 0 for both specs means MeasureSpec.UNSPECIFIED, so each row reports its natural
   // height.
   listItem.measure(0, 0);  //计算子项View 的宽高
   totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
  }

  ViewGroup.LayoutParams params = listView.getLayoutParams();
  // Dividers sit only between rows, so 3 rows add 2 dividers; the max with 0 keeps an empty list
  // from going negative.
  params.height = totalHeight+(listView.getDividerHeight()*Math.max(listAdapter.getCount()-1, 0));
  //listView.getDividerHeight()获取子项间分隔符占用的高度
  //params.height最后得到整个ListView完整显示需要的高度
  listView.setLayoutParams(params);
 }
}
