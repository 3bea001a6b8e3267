/*
 * Keeps one shared instance, created when the class loads, that relays two events to at most one
 * listener each: setNoInfo calls the registered IVisible's onChange, and clearNoInfo calls the
 * IClear's onClear. Registering again replaces the previous listener, and with none registered
 * both calls do nothing.
 */
package com.telsaren.newlottery.serializable;

public class HMNoInfo {
	
	private static HMNoInfo hmNoInfo = new HMNoInfo();
	IVisible visible;
	IClear clear;
	
	public static synchronized HMNoInfo getInstance(){
		return hmNoInfo;
	}
	
	public void setNoInfo(){
		if(visible!=null){
			visible.onChange();
		}
	}
	public void setVisibleListener(IVisible visible){
		this.visible = visible;
	}
	
	public void clearNoInfo(){
		if(clear!=null){
			clear.onClear();
		}
	}
	
	public void setClearListener(IClear clear){
		this.clear = clear;
	}
	
	
	public interface IVisible{
		public void onChange();
	}
	public interface IClear{
		public void onClear();
	}
}
