/*
 * Binds a list of TaskInfo upload tasks to list rows, each showing the task title, a progress bar
 * and a status label. getView inflates a row only when no recycled view is offered. It caches the
 * row's three child views in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. setList swaps the backing list and notifies observers, so every bar and label is
 * redrawn from the list's current values.
 */
package com.example.jwzt.fileupmanager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.core.datedeal.bean.TaskInfo;

import java.util.List;

@SuppressLint("UseValueOf")
public class FileUpAdapter extends BaseAdapter {
	
	private List<TaskInfo> list = null;
	private LayoutInflater inflater = null;
	
	public FileUpAdapter(Context context, List<TaskInfo> filesinfo) {
		list = filesinfo;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row gets a new holder attached as its tag, and a recycled row reuses the holder
		// found there, so every field below is set on the views of the row being returned.
		ViewHolder holder = null;
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.fileup_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.titleTv);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.state = (TextView) convertView.findViewById(R.id.stateTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		TaskInfo info = list.get(position);
		holder.title.setText(info.getTask_title());
		// The maximum is only set when the length string is non-empty; a task without a stored
		// length keeps whatever maximum the row already had, while its progress is still applied.
		if(!"".equals(info.getTask_length()))
		holder.progressBar.setMax (new Integer(info.getTask_length()));
		holder.progressBar.setProgress(new Integer(info.getTask_upsize()));
		// Status codes map to labels: -1 creating, 1 uploading, 2 paused, 3 upload complete, 4
		// failed with a prompt to upload again. Any other code leaves the label as the recycled
		// row last showed it.
		if(info.getTask_statu()==-1 ){
			holder.state.setText("正在创建...");
		}
		if(info.getTask_statu()==1 ){
			holder.state.setText("正在上传...");
		}
		if(info.getTask_statu()==2 ){
			holder.state.setText("暂停");
		}
		if(info.getTask_statu()==3 ){
			holder.state.setText("上传完成");
		}
		if(info.getTask_statu()==4 ){
			holder.state.setText("上传失败，请重新上传");
		}
		return convertView;
	}

	public class ViewHolder {
		private TextView title;
		private ProgressBar progressBar;
		private TextView state;
	}
	
	public List<TaskInfo> getList() {
		return list;
	}

	public void setList(List<TaskInfo> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}

}
