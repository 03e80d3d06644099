/*
 * Posts a request through HttpUntils.postByHttpURLConnection, maps the returned text with
 * MapperJson into image or comment beans, and passes a newly created bean, the list and the page
 * number to a callback. The status argument is 1 for a non-empty response and 2 for a null or
 * empty one. Each constructor sets only one callback, so an instance serves either the image
 * method or the two comment methods.
 */
package com.garvavia.core.datedeal;

import android.content.Context;
import android.util.Log;

import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.ImagesBean;
import com.garvavia.core.datedeal.inteface.All_CommentBean;
import com.garvavia.core.datedeal.inteface.Inject_ClassBean;
import com.garvavia.core.datedeal.untils.HttpUntils;

import java.util.List;

public class AccessFactory {
	private Context context;
	/**
	 * Exactly one of inject and incomment is set, by whichever constructor ran; calling a method
	 * whose callback is null throws NullPointerException.
	 */
	private Inject_ClassBean inject;
	private All_CommentBean incomment;
	/**
	 * Replaced on every call; on an empty response the list passed on is whatever an earlier call
	 * stored, or null if none did.
	 */
	private ImagesBean bean;
	private List<ImagesBean> list;
	private CommentsBean commentbean;
	private List<CommentsBean> clist;

	public AccessFactory(Context context, Inject_ClassBean inject) {
		this.context = context;
		this.inject = inject;
	}

	public AccessFactory(Context context, All_CommentBean incomment) {
		this.context = context;
		this.incomment = incomment;
	}

	public void getImgesListJson(String url, int pageNumber, String sessionId, String auth) {
		bean = new ImagesBean();
		String result = HttpUntils.postByHttpURLConnection(url, sessionId, auth);
		if (result != null && !"".equals(result)) {
			list = MapperJson.mappersubjectlistJson(result);
			inject.Infuse(context, bean, list, pageNumber, 1);
		} else {
			inject.Infuse(context, bean, list, pageNumber, 2);
		}
	}

	public void getCommentListJson(String url, int pageNumber, String sessionId, String auth) {
		commentbean = new CommentsBean();
		String result = HttpUntils.postByHttpURLConnection(url, sessionId, auth);
		if (!"".equals(result) && result != null) {
			clist = MapperJson.mappeCommentlistJson(result);
			Log.d("huima", clist.toString() + clist.size());
			incomment.InComment(context, commentbean, clist, pageNumber, 1);
		} else {
			incomment.InComment(context, commentbean, clist, pageNumber, 2);
		}
	}

	public void getSubmitComment(String url, int pageNumber, String sessionId, String auth) {
		commentbean = new CommentsBean();
		String result = HttpUntils.postByHttpURLConnection(url, sessionId, auth);
		if (!"".equals(result) && result != null) {
			clist = MapperJson.mappeCommentlistJson(result);
			Log.d("huima", clist.toString() + clist.size());
			incomment.InComment(context, commentbean, clist, pageNumber, 1);
		} else {
			incomment.InComment(context, commentbean, clist, pageNumber, 2);
		}
	}
}
