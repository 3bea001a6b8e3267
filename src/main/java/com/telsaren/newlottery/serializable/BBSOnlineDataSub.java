/*
 * Holds one forum online item as seven strings, including two separate link fields, url and
 * and_url, which the class keeps independent; getters only, each null until filled.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class BBSOnlineDataSub implements Serializable {
	private String and_url;
	public String getAnd_url() { return and_url; }
	private String url;
	public String getUrl() { return url; }
	private String description;
	public String getDescription() { return description; }
	private String pic;
	public String getPic() { return pic; }
	private String title;
	public String getTitle() { return title; }
	private String time;
	public String getTime() { return time; }
	private String content;
	public String getContent() { return content; }
}
