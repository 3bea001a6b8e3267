/*
 * Reads a paged list of recommended plans from a binary stream into a MyProgram. It returns null
 * for a null stream, a different message id or any exception. The header is a short message id,
 * then the total pages and current page as shorts, then the item count as a byte. Each item is
 * read by calling parse again on the same stream, so each item record must start with its own
 * header.
 */
package com.telsaren.newlottery.data;

import com.telsaren.newlottery.http.PalLog;

import java.io.DataInputStream;
import java.util.Vector;

public class MyProgram {

	
	/**总页数*/
	public int totalPages;
	
	/**当前页数*/
	public int currentPage;
	/**服务器时间*/
	public String systemTime;
	/**推荐方案记录条数**/
	public int returnItem;
	/**推荐方案列表**/
	public Vector tbfVector;
	
	
	
	@SuppressWarnings("unchecked")

	public static MyProgram parse(DataInputStream dataStream){

		if(dataStream==null)
		 return null;
		
		MyProgram mytbf=new MyProgram();
		try {
			short msgId = dataStream.readShort();
			PalLog.d("我的方案返回消息id", msgId+"");
			// Only message id 2247 is accepted. Any other id returns null without closing the
			// stream.
			if(msgId==(short)2247){
				
				mytbf.totalPages = (int) dataStream.readShort();

				mytbf.currentPage = (int) dataStream.readShort();								
				
				// readByte is signed, so the count ranges from -128 to 127. Zero or a negative
				// count leaves tbfVector null.
				mytbf.returnItem = (int) dataStream.readByte();// 返回条数字段

				PalLog.d("记录总页数", mytbf.totalPages+"");
				PalLog.d("当前页码", mytbf.currentPage+"");
				
				PalLog.d("记录返回条数", mytbf.returnItem+"");				
				
				int lotteryCount = mytbf.returnItem;
				
				if (lotteryCount > 0) {					
					mytbf.tbfVector = new Vector();
					for (int index = 0; index < lotteryCount; index++) {
						MyProgram tbf = MyProgram.parse(dataStream);
						if (tbf == null)
							continue;
						mytbf.tbfVector.addElement(tbf);
					}
				}
				
				// The stream is closed here on success, so it cannot be read from afterwards.
				dataStream.close();
				return mytbf;
			}else{
				return null;
			}
		}catch (Exception e) {
			 e.printStackTrace();
			 return null;
		}
		

	}

}
