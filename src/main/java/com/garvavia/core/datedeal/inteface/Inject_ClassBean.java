package com.garvavia.core.datedeal.inteface;

import android.content.Context;

import com.garvavia.core.datedeal.bean.ImagesBean;

import java.util.List;

/**
 * status: 1 when the response was non-empty, 2 when it was null or empty.
 */
public interface Inject_ClassBean {

	public void Infuse(Context context, ImagesBean bean, List<ImagesBean> list, int pageNumber, int status);
}
