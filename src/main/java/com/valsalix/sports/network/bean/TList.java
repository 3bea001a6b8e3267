/*
 * Wraps a list of T together with a class name and its own error code and message, mirroring
 * TResultSet without extending it. Both constructors start it in the success state. The no-arg
 * constructor leaves value and className null.
 */
package com.valsalix.sports.network.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 网络数据转换的集合
 */
public class TList<T> implements Serializable{
	private Integer errCode;
	private String errString;
	
	protected String className;
	
	private ArrayList<T> value;
	
	

	public Integer getErrCode() {
		return errCode;
	}

	public void setErrCode(Integer errCode) {
		this.errCode = errCode;
	}

	public String getErrString() {
		return errString;
	}

	public void setErrString(String errString) {
		this.errString = errString;
	}

	
	public TList(){
		errCode = InitProperties.ErrCode.ID_OPERATE_SUCCESS;
		errString = "操作成功";
	}
	
	public TList(String className, ArrayList<T> value){	
		this.className = className;
		// Keeps the caller's list reference, so later changes to that list show through getValue.
		this.value = value;
		
		errCode = InitProperties.ErrCode.ID_OPERATE_SUCCESS;
		errString = "操作成功";
	}
	
	public void setValue(ArrayList<T> value){
		this.value = value;
	}
	
	public ArrayList<T> getValue(){
		return value;
	}
	
	public void setClassName(String className){
		this.className = className;
	}
	
	public String getClassName(){
		return className;
	}
}
