/*
 * One callback delivering MyVoiceBean items with total member and page counts.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.MyVoiceBean;

import java.util.List;

public interface MyVoiceInterface {
	public void setMyVoiceInterface(List<MyVoiceBean> myVoices,
			int totalMemCount, int totalPageCount);

}
