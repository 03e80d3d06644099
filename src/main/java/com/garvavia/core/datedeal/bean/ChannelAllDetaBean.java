/*
 * Groups a list of channel beans under an id and a name; all three fields are write-only, and the
 * list is kept by reference.
 */
package com.garvavia.core.datedeal.bean;

import java.util.List;

public class ChannelAllDetaBean {

	private String id;
	private String name;
	private List<ChannelBean> channels;

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setChannels(List<ChannelBean> channels) {
		this.channels = channels;
	}

}
