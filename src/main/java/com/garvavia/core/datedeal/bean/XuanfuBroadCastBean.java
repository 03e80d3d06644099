/*
 * Holds id, isopen and stream strings; isopen and stream can be read back, while id can only be
 * set.
 */
package com.garvavia.core.datedeal.bean;

public class XuanfuBroadCastBean {

	private String id;
	private String isopen;
	private String stream;

	public void setId(String id) {
		this.id = id;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public String getStream() {
		return stream;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

}
