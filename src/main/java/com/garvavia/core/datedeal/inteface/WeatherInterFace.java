/*
 * Implementers receive a list of WeatherBean records together with an int code.
 */
package com.garvavia.core.datedeal.inteface;

import com.garvavia.core.datedeal.bean.WeatherBean;

import java.util.List;

public interface WeatherInterFace {

	public void setWeather(List<WeatherBean> list, int code);
}
