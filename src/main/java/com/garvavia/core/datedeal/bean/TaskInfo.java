/*
 * Bundles the state of one download task with the Android widgets that show it. Text fields hold
 * the title, name, path and sizes; int fields count clicks and track how far the task has got; the
 * View fields let whoever holds the object update the progress bar, text and buttons directly.
 * Every accessor is a plain get or set, so keeping the flags and the widgets consistent is left to
 * callers.
 */
package com.garvavia.core.datedeal.bean;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.Serializable;

/**
 * 子线程数据实体
 *
 */
public class TaskInfo implements Serializable {

	/** 任务标题 */
	private String task_title;
	/** 任务名称 */
	private String task_name;
	/** 任务网络路径 */
	private String task_path;
	/** 文件大小 */
	private String task_length;
	/** 文件已下载大小 */
	private String task_upsize;
	/** 任务是否下载完毕 */
	private boolean task_isok;
	/** 任务状态 */
	private int task_statu;
	/** 文件测试长度 */
	private int length;
	/** 文件进度条 */
	private ProgressBar progressBar;
	/** 子线程编号 */
	private String dataNum;
	/** 水平线性布局 */
	private LinearLayout layout;
	/** 垂直线性布局 */
	private LinearLayout myLayout;
	/** 垂直线性布局 */
	private LinearLayout imgLayout;
	/** 文本控件 */
	private TextView textView;
	/** 开始按钮 */
	private Button button_start;
	/** 暂停按钮 */
	private Button button_stop;
	/** 上一页按钮 */
	private Button button_pre;
	/** 加载的数据资源 */
	private String dataXmlPath;
	/** 按钮点击次数 */
	private int startClick = 0;
	/** 任务数据初始化状态：为0的时候代表第一次启动 */
	private int taskStatus = 0;
	/** 任务是否结束：为1时表示下载结束下次加载 */
	private int taskstop = 0;

	/**
	 * Starts at 0; the setter accepts any int, so nothing here limits it to the 0 and 1 states
	 * named in the field comment.
	 */
	public int getTaskstop() {
		return taskstop;
	}

	public void setTaskstop(int taskstop) {
		this.taskstop = taskstop;
	}

	/**
	 * Stays 0 until a caller sets another value; no method here advances it.
	 */
	public int getTaskStatus() {
		return taskStatus;
	}

	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public Button getButton_pre() {
		return button_pre;
	}

	public void setButton_pre(Button button_pre) {
		this.button_pre = button_pre;
	}

	/**
	 * There is no increment method, so a click count must be updated by a get followed by a set,
	 * and that pair is not synchronized.
	 */
	public int getStartClick() {
		return startClick;
	}

	public void setStartClick(int startClick) {
		this.startClick = startClick;
	}

	public String getTask_title() {
		return task_title;
	}

	public void setTask_title(String task_title) {
		this.task_title = task_title;
	}

	public String getDataXmlPath() {
		return dataXmlPath;
	}

	public void setDataXmlPath(String dataXmlPath) {
		this.dataXmlPath = dataXmlPath;
	}

	public String getDataNum() {
		return dataNum;
	}

	public void setDataNum(String dataNum) {
		this.dataNum = dataNum;
	}

	public LinearLayout getLayout() {
		return layout;
	}

	public void setLayout(LinearLayout layout) {
		this.layout = layout;
	}

	public LinearLayout getMyLayout() {
		return myLayout;
	}

	public void setMyLayout(LinearLayout myLayout) {
		this.myLayout = myLayout;
	}

	public LinearLayout getImgLayout() {
		return imgLayout;
	}

	public void setImgLayout(LinearLayout imgLayout) {
		this.imgLayout = imgLayout;
	}

	public TextView getTextView() {
		return textView;
	}

	public void setTextView(TextView textView) {
		this.textView = textView;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public ProgressBar getProgressBar() {
		return progressBar;
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	public String getTask_name() {
		return task_name;
	}

	public void setTask_name(String task_name) {
		this.task_name = task_name;
	}

	public String getTask_path() {
		return task_path;
	}

	public void setTask_path(String task_path) {
		this.task_path = task_path;
	}

	/**
	 * Sizes are Strings while length is an int, so progress math needs parsing, e.g. task_upsize
	 * "512" over task_length "1024" gives 50 percent.
	 */
	public String getTask_length() {
		return task_length;
	}

	public void setTask_length(String task_length) {
		this.task_length = task_length;
	}

	public String getTask_upsize() {
		return task_upsize;
	}

	public void setTask_upsize(String task_upsize) {
		this.task_upsize = task_upsize;
	}

	/**
	 * Defaults to false until setTask_isok(true) is called.
	 */
	public boolean isTask_isok() {
		return task_isok;
	}

	public void setTask_isok(boolean task_isok) {
		this.task_isok = task_isok;
	}

	public int getTask_statu() {
		return task_statu;
	}

	public void setTask_statu(int task_statu) {
		this.task_statu = task_statu;
	}

	public Button getButton_start() {
		return button_start;
	}

	public void setButton_start(Button button_start) {
		this.button_start = button_start;
	}

	public Button getButton_stop() {
		return button_stop;
	}

	public void setButton_stop(Button button_stop) {
		this.button_stop = button_stop;
	}

	/**
	 * Only calls Object's constructor, so strings and widgets start null, ints start 0 and
	 * task_isok starts false.
	 */
	public TaskInfo() {
		super();
	}

	/**
	 * Lists all twenty-one fields in declaration order; widget fields print through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return "TaskInfo [task_title=" + task_title + ", task_name="
				+ task_name + ", task_path=" + task_path + ", task_length="
				+ task_length + ", task_upsize=" + task_upsize + ", task_isok="
				+ task_isok + ", task_statu=" + task_statu + ", length="
				+ length + ", progressBar=" + progressBar + ", dataNum="
				+ dataNum + ", layout=" + layout + ", myLayout=" + myLayout
				+ ", imgLayout=" + imgLayout + ", textView=" + textView
				+ ", button_start=" + button_start + ", button_stop="
				+ button_stop + ", button_pre=" + button_pre
				+ ", dataXmlPath=" + dataXmlPath + ", startClick=" + startClick
				+ ", taskStatus=" + taskStatus + ", taskstop=" + taskstop + "]";
	}

}
