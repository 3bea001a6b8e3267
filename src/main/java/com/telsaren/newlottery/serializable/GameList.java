/*
 * Serializable holder of per-match selection strings, plus static helpers that map result codes to
 * button indexes or display labels. The helpers call equals on their argument, so none of them
 * accepts null.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class GameList implements Serializable
{
	private String spf,fspf,sf ,rfsf,dxf,matchKey;
	
	/**
	 * Maps "2" to "1", "4" to "2" and anything else to "0".
	 */
	public static String fspf2BtnIndex(String s)
	{
		String btnIndex = "0";
		if(s.equals("2"))
			btnIndex = "1";
		else if(s.equals("4"))
			btnIndex = "2";
		return btnIndex;
	}

	/**
	 * Maps "1" to "3", "2" to "4", "4" to "5" and anything else to "0".
	 */
	public static String spf2BtnIndex(String s)
	{
		String btnIndex = "0";
		if(s.equals("1"))
			btnIndex = "3";
		else if(s.equals("2"))
			btnIndex = "4";
		else if(s.equals("4"))
			btnIndex = "5";
		return btnIndex;
	}

	public static String jclqStr(String s)
	{
		// Only "0" and "1" get a label; any other value returns an empty string.
		return s.equals("0")?"主负":s.equals("1")?"主胜":"";
	}

	public static String jclqDXFStr(String s)
	{
		// Same pattern as jclqStr: "0" and "1" map to fixed labels, anything else to "".
		return s.equals("0")?"大":s.equals("1")?"小":"";
	}

	public String getSpf()
	{
		return spf;
	}
	public void setSpf(String spf)
	{
		this.spf = spf;
	}
	public void setMatchKey(String key)
	{
		matchKey = key;
	}
	public String getMatchKey()
	{
		return matchKey;
	}
	public void setFspf(String fspf)
	{
		this.fspf = fspf;
	}
	public String getFspf()
	{
		return fspf;
	}
	public String getDxf()
	{
		return dxf;
	}
	public void setDxf(String dxf)
	{
		this.dxf = dxf;
	}
	public String getSf()
	{
		return sf;
	}
	public void setSf(String sf)
	{
		this.sf = sf;
	}
	public String getRfsf()
	{
		return rfsf;
	}
	public void setRfsf(String rfsf)
	{
		this.rfsf = rfsf;
	}


}
