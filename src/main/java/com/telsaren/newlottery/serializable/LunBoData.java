package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class LunBoData implements Serializable {
	private List<LunBoItem> lun_pic;
	public List<LunBoItem> getLun_pic() { return lun_pic; }
	public static class LunBoItem implements Serializable {
	}
}
