/*
 * Gives a shared instance that holds at most one listener of each kind. setNoInfo calls onChange
 * and clearNoInfo calls onClear, and each does nothing while its listener is unset.
 */
package com.soldaro.newlottery.serializable;

public class HMNoInfo{

	private static HMNoInfo hmNoInfo = new HMNoInfo();
	
    /**
     * The constructor is public, so instances created elsewhere keep their own listeners, separate
     * from the shared one.
     */
    public HMNoInfo() {
    	
	}

	public static synchronized HMNoInfo getInstance() {  
        return hmNoInfo;  
	}
	/**
	 * Each setter replaces the previous listener, and passing null turns the matching notification
	 * into a no-op.
	 */
	IVisible visible;
	IClear clear;
	public void setNoInfo(){
		if(visible != null){
			visible.onChange();
		}
	}
	public void setVisibleListener(IVisible visible){
		this.visible = visible;
	}
	
	public void clearNoInfo(){
		if(clear != null){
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
