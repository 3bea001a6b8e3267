/*
 * Base for a grid adapter that supplies a child count and child views on demand. Views can observe
 * data changes through a DataSetObservable, and notifyDataSetChanged tells every registered
 * observer to refresh.
 */
package com.telsaren.lottery.view.gridlayout;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public abstract class XBaseAdapter {
	
	/**用来添加或删除observer*/
	private DataSetObservable mObservable=new DataSetObservable();
	
	/**用来注册观察者，观察数据发生变化是要执行相应操作*/
	public void registerDataSetObserver(DataSetObserver observer){
		// DataSetObservable throws on a null or already registered observer; the empty catch turns
		// that into a no-op.
		try{
			mObservable.registerObserver(observer);	
		}catch(Throwable e){
			
		}
	}
	
	/**移除观察者*/
	public void unregisterDataSetObserver(DataSetObserver observer){
		try{
		mObservable.unregisterObserver(observer);
		}catch(Throwable e){
			
		}
	}
	
	/**用来通知数据发生变化*/
	public void notifyDataSetChanged(){
		mObservable.notifyChanged();
	}
	
	
	
	/**子view的个数*/
	public abstract int getCount();
	
	/**返回一个子view*/
	public abstract View getView(int index,ViewGroup parent);
}
