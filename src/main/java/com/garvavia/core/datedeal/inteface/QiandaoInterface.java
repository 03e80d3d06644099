/*
 * One callback delivering a list of strings and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import java.util.List;

public interface QiandaoInterface {

	public void setOnClickQiandaoListener(List<String> qiandaoBeans,int code);
	
}
