/*
 * Turns JSON text into lists of ImagesBean, CommentsBean and DemendAllBean with org.json. The
 * mappers read keys with getString or getJSONArray, which throw JSONException when a key is
 * missing; the handler prints the trace and the beans built before the failure are returned, so a
 * bad element cuts the list short instead of failing the call. mappeCommentlistJson can also
 * return null.
 */
package com.garvavia.core.datedeal;

import android.util.Log;

import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.DemendAllBean;
import com.garvavia.core.datedeal.bean.ImagesBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapperJson {
	/**
	 * Expects a top-level array; for example
	 * [{"newsPic":"a","name":"t","atlasList":[{"picPath":"p"}]}] yields one bean with image path
	 * a, title t and one child bean holding path p.
	 */
	public static List<ImagesBean> mappersubjectlistJson(String result) {
		List<ImagesBean> list = new ArrayList<ImagesBean>();
		JSONArray array;
		try {
			array = new JSONArray(result);
			for (int i = 0; i < array.length(); i++) {
				// The cast requires every element to be an object; a ClassCastException from a
				// non-object element is not caught by the JSONException handler.
				JSONObject jsonOb = (JSONObject) array.opt(i);
				ImagesBean bean = new ImagesBean();
				bean.setImgPath(jsonOb.getString("newsPic"));
				bean.setTitle(jsonOb.getString("name"));

				JSONArray pics = jsonOb.getJSONArray("atlasList");
				for (int j = 0; j < pics.length(); j++) {
					JSONObject pic = pics.getJSONObject(j);
					ImagesBean bean_detail = new ImagesBean();
					bean_detail.setImgPath(pic.getString("picPath"));
					// Child beans go into the list the parent's getList returns, so that method
					// must give a non-null, mutable list.
					bean.getList().add(bean_detail);
				}
				list.add(bean);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;

	}

	/**
	 * Expects an object holding a message array and a comments array; the caller gets null, an
	 * empty list, or the beans parsed so far.
	 */
	public static List<CommentsBean> mappeCommentlistJson(String result) {
		List<CommentsBean> list = new ArrayList<CommentsBean>();
		JSONArray arrays;
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(result);
			Log.d("CommentsBean", jsonObject.toString());

			// A missing or non-array message field throws here, so parsing ends with an empty
			// list.
			if ("NOUPDATE".equalsIgnoreCase(jsonObject.getJSONArray("message").toString())) {
				return null;
			} else {
				arrays = jsonObject.getJSONArray("comments");
				Log.d("CommentsBean", "arrays====" + arrays.toString());
				for (int i = 0; i < arrays.length(); i++) {

					CommentsBean bean = new CommentsBean();
					JSONObject jsonOb = (JSONObject) arrays.opt(i);

					// All eight keys are required; getString also accepts numbers and returns
					// their text, so a numeric praise count still maps.
					bean.setComment_id(jsonOb.getString("comment_id"));
					bean.setNewsId(jsonOb.getString("newsId"));
					bean.setComment_auth(jsonOb.getString("comment_auth"));
					bean.setComment_contents(jsonOb.getString("comment_contents"));
					bean.setNewsTitle(jsonOb.getString("newsTitle"));
					bean.setCommentTime(jsonOb.getString("commentTime"));
					bean.setIP(jsonOb.getString("IP"));
					bean.setComment_praise_count(jsonOb.getString("comment_praise_count"));
					list.add(bean);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	public void testMain_all(String path) {

		List<DemendAllBean> listdemend = new ArrayList<DemendAllBean>();
		JSONArray array;
		try {
			array = new JSONArray(path);

			for (int i = 0; i < array.length(); i++) {
				List<String> lists = new ArrayList<String>();
				JSONObject jsonOb = (JSONObject) array.opt(i);
				DemendAllBean allBean = new DemendAllBean();
				allBean.setId(jsonOb.getString("id"));
				allBean.setRecordNum(jsonOb.getString("recordNum"));
				allBean.setRootId(jsonOb.getString("rootId"));
				allBean.setParentId(jsonOb.getString("parentId"));
				allBean.setName(jsonOb.getString("name"));
				JSONArray jsonA = jsonOb.getJSONArray("nodePics");
				for (int k = 0; k < jsonA.length(); k++) {
					String paths = jsonA.get(k).toString();
					lists.add(paths);
				}
				allBean.setNodepics(lists);
				listdemend.add(allBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public static List<DemendAllBean> mapperDemendlistJson(String path) {
		List<DemendAllBean> listdemend = new ArrayList<DemendAllBean>();
		JSONArray array;
		try {
			array = new JSONArray(path);

			for (int i = 0; i < array.length(); i++) {
				// A fresh string list per element keeps beans from sharing their picture paths.
				List<String> lists = new ArrayList<String>();
				JSONObject jsonOb = (JSONObject) array.opt(i);
				DemendAllBean allBean = new DemendAllBean();
				allBean.setId(jsonOb.getString("id"));
				allBean.setRecordNum(jsonOb.getString("recordNum"));
				allBean.setRootId(jsonOb.getString("rootId"));
				allBean.setParentId(jsonOb.getString("parentId"));
				allBean.setName(jsonOb.getString("name"));
				JSONArray jsonA = jsonOb.getJSONArray("nodePics");
				for (int k = 0; k < jsonA.length(); k++) {
					// get(k).toString() accepts any JSON value, so a number 12 becomes "12" and a
					// nested object becomes its JSON text.
					String paths = jsonA.get(k).toString();
					lists.add(paths);
				}
				allBean.setNodepics(lists);
				listdemend.add(allBean);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listdemend;

	}

}
