/*
 * Reads a paged list reply from a binary stream: a short message id, then total pages, the current
 * page and an item count, then that many nested records, each parsed by the same method. Its
 * fields are public and are set only by parse.
 */
package com.soldaro.newlottery.data;

import com.soldaro.newlottery.http.PalLog;

import java.io.DataInputStream;
import java.util.Vector;

/**
 * 我的方案
 *
 */
public class MyProgram {
	
	/**
	 * Page counts are read as signed big-endian shorts.
	 */
	public int totalPages;	//总页数
	public String systemTime;
	public int currentPage;
	public int returnItem;
	/**
	 * Raw Vector of nested MyProgram records; it stays null when the item count is not positive.
	 */
	public Vector tbfVector;//对应MyProgram
	
	public MyProgram() {
		super();
	}


	//解析数据
    public static MyProgram parse(DataInputStream dis) {
    	
    	if(dis!=null){
    		MyProgram mpg = new MyProgram();
    		try {
				// DataInputStream reads big-endian, so the id is the next two bytes in network
				// order.
				int msgId = dis.readShort();
				PalLog.d("我的方案返回消息id", msgId+"");
				// Any other id returns null without reading further.
				if(msgId == 0x08c7){
					mpg.totalPages = dis.readShort();
					mpg.currentPage= dis.readShort();
					// readByte is signed, so the count ranges from -128 to 127 and the loop runs
					// only when it is positive.
					mpg.returnItem = dis.readByte();
					PalLog.d("记录总页数", mpg.totalPages+"");
					PalLog.d("当前页码", mpg.currentPage +"");
					PalLog.d("记录返回条数", mpg.returnItem +"");
					if(mpg.returnItem>0){
						mpg.tbfVector = new Vector();
						for(int i=0;i<mpg.returnItem;i++){
							// Recursive call; null results are skipped, so the vector may hold
							// fewer entries than returnItem.
							MyProgram item=parse(dis);
							if(item!=null){
								mpg.tbfVector.addElement(item);
							}
						}
					}
					
					dis.close();		
					return mpg;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
    		
    	}
		// Null is returned for a null stream, a mismatched id or any exception during reading.
		return null;
    }
}
