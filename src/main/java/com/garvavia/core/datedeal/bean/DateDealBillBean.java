/*
 * Wraps a single list of DateDealBillChild entries that is stored and returned by reference and
 * stays null until setChilds is called.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;
import java.util.List;

public class DateDealBillBean implements Serializable {
    private List<DateDealBillChild> childs;

    public List<DateDealBillChild> getChilds() {
        return childs;
    }

    public void setChilds(List<DateDealBillChild> childs) {
        this.childs = childs;
    }

    @Override
    public String toString() {
        return "DateDealBillBean [childs=" + childs + "]";
    }


}
