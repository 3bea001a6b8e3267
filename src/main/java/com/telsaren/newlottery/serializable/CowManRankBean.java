package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class CowManRankBean implements Serializable {
	private List<ArrayBean> array;
	public List<ArrayBean> getArray() { return array; }
	public static class ArrayBean implements Serializable {
	}
}
