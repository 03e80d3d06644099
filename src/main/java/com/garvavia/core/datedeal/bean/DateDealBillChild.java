/*
 * Serializable record of an id, a name, start and end times, a type and an m3u8 value, all held as
 * strings. Each is set through a setter and none has a getter, so nothing in this class reads them
 * back.
 */
package com.garvavia.core.datedeal.bean;

import java.io.Serializable;

public class DateDealBillChild implements Serializable {

	private String id;
	private String name;
	private String startTime;
	private String endTime;
	private String type;
	private String m3u8;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setM3U8(String m3u8) {
		this.m3u8 = m3u8;
	}

}
