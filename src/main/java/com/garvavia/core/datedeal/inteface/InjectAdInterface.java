/*
 * Implementers receive a list of AdsBean entries together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.AdsBean;

import java.util.List;

public interface InjectAdInterface {

	public void injectAd(List<AdsBean> list, int code);
}
