/*
 * One callback delivering a list of ProgramListBean plus an int page size value.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.ProgramListBean;

import java.util.List;

public interface GetProGramListInterface {

	/**
	 * 查询获取节目单列表
	 * 
	 * */
	public void setOnProgramInterface(List<ProgramListBean> programs,
			int pageSize);
}
