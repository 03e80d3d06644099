/*
 * Implementers receive a list of DemendAllBean records together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.DemendAllBean;

import java.util.List;

public interface DatedealDemenInface {

	public void setDateOfDemend(List<DemendAllBean> list, int code);
}
