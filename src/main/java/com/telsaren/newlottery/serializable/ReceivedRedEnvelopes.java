package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class ReceivedRedEnvelopes implements Serializable {
	private List<ReceivedRedEnvelopeItem> hlist;
	public List<ReceivedRedEnvelopeItem> getHlist() { return hlist; }
	public static class ReceivedRedEnvelopeItem implements Serializable {
	}
}
