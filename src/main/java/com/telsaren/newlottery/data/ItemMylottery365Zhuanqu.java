/*
 * Serializable entry of five strings (type, url, picture, title and content) that has getters but
 * no setters.
 */
package com.telsaren.newlottery.data;

import java.io.Serializable;

public class ItemMylottery365Zhuanqu implements Serializable {
	private String type;
	public String getType() { return type; }
	private String url;
	public String getUrl() { return url; }
	private String pic;
	public String getPic() { return pic; }
	private String title;
	public String getTitle() { return title; }
	private String content;
	public String getContent() { return content; }
}
