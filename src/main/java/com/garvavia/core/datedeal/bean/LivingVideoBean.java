/*
 * Record of id, isopen, path and pic strings. Path and pic can be read back; id and isopen can
 * only be set, so this class gives no way to read the isopen value.
 */
package com.garvavia.core.datedeal.bean;

public class LivingVideoBean {

	private String id;
	private String isopen;
	private String path;
	private String pic;

	public void setId(String id) {
		this.id = id;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

}
