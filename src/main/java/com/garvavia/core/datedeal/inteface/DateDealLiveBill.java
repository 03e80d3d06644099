/*
 * Implementers receive either a list of bill beans or a single bill bean, each with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.DateDealBillBean;

import java.util.List;

public interface DateDealLiveBill {

	public void setDealLiveBill(List<DateDealBillBean> list, int code);

	public void setDealLiveChildBill(DateDealBillBean bean, int code);
}
