/*
 * Implementers receive either a list of comment beans or a single ResultBean, each with an int
 * code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.ResultBean;

import java.util.List;

public interface All_CommentInterface {

	public void InComment(List<CommentsBean> list, int code);

	public void CommitComment(ResultBean bean, int code);
}
