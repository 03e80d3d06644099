/*
 * Implementers receive news program records, an int code and a biaozhi int.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.NewsProgramBean;

import java.util.List;

public interface DateDealNewsProgram {

	public void setNewsPrograms(List<NewsProgramBean> list, int code, int biaozhi);
}
