/*
 * Read-only reply with a list of GameList entries plus the code, key, playType, errStr and m
 * strings. Only deserialization sets them.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;
import java.util.List;

public class MatchSuggestModel implements Serializable {
	private List<GameList> list;
	public List<GameList> getList() { return list; }
	private String m;
	public String getM() { return m; }
	private String code;
	public String getCode() { return code; }
	private String key;
	public String getKey() { return key; }
	private String playType;
	public String getPlayType() { return playType; }
	private String errStr;
	public String getErrStr() { return errStr; }
}
