/*
 * Supplies a pager with one LivePhotoFragment per image, taking file paths from a LivePagerBean
 * list for the "living" tag or from a CommentsBean list for "talking".
 */
package com.garvavia.imagezoom;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.LivePagerBean;

import java.util.List;

public class LivePhonoFragmentAdapter extends FragmentPagerAdapter {

	/**
	 * The count and both lists are static, so every adapter instance shares them and the latest
	 * constructor call sets them.
	 */
	private static int mCount = 0;
	private static List<LivePagerBean> list;
	private static List<CommentsBean> commentList;
	
	private Context mContext;
	private String fromTag;
	
	public LivePhonoFragmentAdapter(FragmentManager fm) {
		super(fm);
		
	}
	
	public LivePhonoFragmentAdapter(FragmentManager fm,String tag,List<LivePagerBean> lists,List<CommentsBean> listComment,Context context) {
		super(fm);
		fromTag=tag;
		this.mContext=context;
		// Any other tag leaves the lists and the count as they were.
		if(tag.equals("living")){
			list=lists;
			mCount=list.size();
		}else if(tag.equals("talking")){
			commentList=listComment;
			mCount=commentList.size();
		}

	}

	@Override
	public Fragment getItem(int position) {
		if(fromTag.equals("living")){
			// Position wraps modulo the list size: with 4 items, position 5 shows item 1.
			return LivePhotoFragment.newInstance(list.get(position%list.size()).getFilePath(),mContext);
		}else if(fromTag.equals("talking")){
			return LivePhotoFragment.newInstance(commentList.get(position%commentList.size()).getFilePath(),mContext);
		}else {
			return null;
		}

		
	}

	@Override
	public int getCount() {
		return mCount;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return "";
	}

	public void setCount(int count) {
		// Only counts from 1 to 10 are accepted; any other value is ignored without a refresh.
		if (count > 0 && count <= 10) {
			mCount = count;
			notifyDataSetChanged();
		}
	}

}
