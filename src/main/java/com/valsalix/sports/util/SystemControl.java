/*
 * Keeps one app-wide, changeable host address that SysTools.getHostUrl prefers over its default;
 * null means no override.
 */
package com.valsalix.sports.util;

/**
 * 切换服务器功能
 */
public class SystemControl {
    private String hostUrl=null;//主机地址
    private SystemControl(){}
    /**
     * Created eagerly when the class loads, so getInstance needs no null check.
     */
    private static final SystemControl instance=new SystemControl();//将自己的实例対象设置为一个属性,并对其实例化
    public String getHostUrl() {
        return hostUrl;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }
    //静态工厂方法返回此类对象
    public static synchronized SystemControl getInstance(){
        return instance;
    }

}
