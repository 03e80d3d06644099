package com.garvavia.core.datedeal.inteface;

import android.content.Context;

import com.garvavia.core.datedeal.bean.CommentsBean;

import java.util.List;

/**
 * status: 1 when the response was non-empty, 2 when it was null or empty.
 */
public interface All_CommentBean {

	public void InComment(Context context, CommentsBean bean, List<CommentsBean> list, int pageNumber, int status);
}
