/*
 * Switches the public static String fields of Constants between the test and official base
 * addresses by reflection, then copies the refreshed Constants.YPAN_LINK_URL into the ProxyFactory
 * instance. Passing true moves test values to official, false the reverse.
 */
package com.valsalix.sports.util;

import com.valsalix.sports.network.requestproxy.ProxyFactory;

import java.lang.reflect.Field;

/**
 * 网络环境
 */
public class NetModel {
	/**
	 * Read once when NetModel is initialised, so later rewrites of Constants do not change the
	 * prefixes matched here.
	 */
	public static String URL_TEST = Constants.YPAN_TEST_URL;
	public static String URL_OFFICIAL = Constants.YPAN_OFFICIAL_URL;
	
	/**
	 * 设置网络环境，替换Constants中以某一地址开头的字符串常量
	 * @param isTest 为true时把测试地址替换为正式地址，为false时把正式地址替换为测试地址
	 */
	public static void setNetModel(boolean isTest){
		String overturn;//需要覆盖的URL
		String substitute;//替换的URL
		if(isTest){
			overturn = URL_TEST;
			substitute = URL_OFFICIAL;
		}else{
			overturn = URL_OFFICIAL;
			substitute = URL_TEST;
		}
		
		try {
			//1,先获取类Constants的成员变量
			Constants finals = Constants.getIntance();
			Class<? extends Constants> clz = finals.getClass();
		    Field[] fields = clz.getDeclaredFields();
		    String fieldType;
		    int modifiers;
		    for(Field field : fields){
		    	fieldType = field.getGenericType().toString(); //获取属性的类型
		    	modifiers = field.getModifiers();
		    	// 9 is PUBLIC (1) plus STATIC (8), so fields with any other modifier, final
		    	// included, are skipped.
		    	if(fieldType.equals(String.class.toString()) && modifiers == 9){
		    		//only String fields that are exactly public static
		    		String urlString = (String)field.get(finals);
		    		urlString = urlString.trim();
		    		if(urlString.contains(overturn)){
		    			//2.再将属性中的相应字符串改为以变的含有url的字符窜
		    			String substitutedUrl = substitute + urlString.substring(overturn.length(),urlString.length());
		    			//3.为域设置值
		    			field.set(finals, substitutedUrl);
		    		}
		    	}
		    }
		    
		    //4，重新设置代理类中的URL
		    ProxyFactory facotry = ProxyFactory.getProxyFactory();
		    // This must follow the loop so the proxy gets the rewritten link.
		    facotry.url = Constants.YPAN_LINK_URL;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null field value reaching trim(), ends up as this
			// exception.
			throw new IllegalArgumentException("please not set Constants field is final");
		}
	}
	
	
}
