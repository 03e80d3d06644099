/*
 * Implementers receive one NewContentJsonBean together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.NewContentJsonBean;

public interface NewContentInface {

	public void setNewsContents(NewContentJsonBean contentbean, int code);
}
