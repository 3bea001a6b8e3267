/*
 * Declares private string vectors, one per K3 selection area named in the field comments, each
 * starting as null. The class declares no constructor or methods, so nothing in it sets or reads
 * these fields.
 */
package com.soldaro.newlottery.util;

import java.util.Vector;

public class K3ViewContainer {
	//快三
    private Vector<String> hzVec = null;						//和值
    private Vector<String> _3thDxVec = null;					//三同号单选
    private Vector<String> _3thTxVec = null;					//三同号通选
    private Vector<String> _2thDxThVec = null;					//二同号单选同号
    private Vector<String> _2thDxBthVec = null;					//二同号单选不同号
    private Vector<String> _2thFxVec = null;					//二同号复选
    private Vector<String> _3bthRxVec = null;					//三不同号
    private Vector<String> _3bth3LhTxVec = null;				//三不同号三连号通选
    private Vector<String> _2bthVec = null;						//二不同号复选
    private Vector<String> _3bthDanVec = null;					//三不同号胆
    private Vector<String> _3bthTuoVec = null;					//三不同号托
    private Vector<String> _2bthDanVec = null;					//二不同号胆
    private Vector<String> _2bthTuoVec = null;					//二不同号托
}
