/*
 * Read-only reply with lun_pic, a list of items that each hold a type, a val and a pic string.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LunBoData implements Serializable {
	private List<LunBoItem> lun_pic;
	public List<LunBoItem> getLun_pic() { return lun_pic; }
	/**
	 * One entry of lun_pic.
	 */
	public static class LunBoItem implements Serializable {
		private String type;
		public String getType() { return type; }
		private String val;
		public String getVal() { return val; }
		private String pic;
		public String getPic() { return pic; }
	}
}
