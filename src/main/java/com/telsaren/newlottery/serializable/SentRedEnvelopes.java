package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class SentRedEnvelopes implements Serializable {
	private List<SentRedEnvelopeItem> hlist;
	public List<SentRedEnvelopeItem> getHlist() { return hlist; }
	public static class SentRedEnvelopeItem implements Serializable {
	}
}
