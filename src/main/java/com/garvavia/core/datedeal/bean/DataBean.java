/*
 * Pairs two text values, dataday and xingqi, with direct accessors, Java serialization support and
 * a toString that prints both, showing null for any unset value.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

public class DataBean implements Serializable{
    private String dataday;
    private String xingqi;
    public String getDataday() {
        return dataday;
    }
    public void setDataday(String dataday) {
        this.dataday = dataday;
    }
    public String getXingqi() {
        return xingqi;
    }
    public void setXingqi(String xingqi) {
        this.xingqi = xingqi;
    }
    @Override
    public String toString() {
        return "DataBean [dataday=" + dataday + ", xingqi=" + xingqi + "]";
    }
    
    

}
