/*
 * Implementers receive an Android Context, a list of icon beans and an int code.
 */
package com.garvavia.core.datedeal.inteface;

import android.content.Context;

import com.garvavia.core.datedeal.bean.IconBean;

import java.util.List;

public interface LeftAllIconInterface {

	public void InIcon(Context context, List<IconBean> list, int code);
}
