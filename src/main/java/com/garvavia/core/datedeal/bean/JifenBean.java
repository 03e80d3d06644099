/*
 * Record of time, name, core, typeId, dateline and nowCount, all kept as strings. Name, core,
 * dateline and nowCount have getters; time and typeId can only be set. Nothing is checked, so each
 * getter returns null until its setter runs.
 */
package com.garvavia.core.datedeal.bean;

public class JifenBean {

	private String time;
	private String name;
	private String core;
	private String typeId;
	private String dateline;
	private String nowCount;

	public void setTime(String time) {
		this.time = time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCore() {
		return core;
	}

	public void setCore(String core) {
		this.core = core;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getDateline() {
		return dateline;
	}

	public void setDateline(String dateline) {
		this.dateline = dateline;
	}

	public String getNowCount() {
		return nowCount;
	}

	public void setNowCount(String nowCount) {
		this.nowCount = nowCount;
	}

}
