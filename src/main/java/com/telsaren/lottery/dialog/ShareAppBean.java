package com.telsaren.lottery.dialog;

public class ShareAppBean {
	private boolean success;
	public boolean isSuccess() { return success; }
	private String link;
	public String getLink() { return link; }
	private String word;
	public String getWord() { return word; }
	private String top1;
	public String getTop1() { return top1; }
	private String top2;
	public String getTop2() { return top2; }
	private String qrCodePhoto;
	public String getQrCodePhoto() { return qrCodePhoto; }
}
