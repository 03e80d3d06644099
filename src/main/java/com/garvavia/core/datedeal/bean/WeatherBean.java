/*
 * Write-only record of thirteen strings: car, wind, purple, clothes, sport, travel, date, city,
 * tempNow, cold, weather, temp and week. Every field has a setter and none has a getter.
 * Temperatures stay strings, so no unit or number format is enforced here, and each value is null
 * until set.
 */
package com.garvavia.core.datedeal.bean;

public class WeatherBean {

	private String car;
	private String wind;
	private String purple;
	private String clothes;
	private String sport;
	private String travel;
	private String date;
	private String city;
	private String tempNow;
	private String cold;
	private String weather;
	private String temp;
	private String week;

	public void setCar(String car) {
		this.car = car;
	}

	public void setWind(String wind) {
		this.wind = wind;
	}

	public void setPurple(String purple) {
		this.purple = purple;
	}

	public void setClothes(String clothes) {
		this.clothes = clothes;
	}

	public void setSport(String sport) {
		this.sport = sport;
	}

	public void setTravel(String travel) {
		this.travel = travel;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setTempNow(String tempNow) {
		this.tempNow = tempNow;
	}

	public void setCold(String cold) {
		this.cold = cold;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public void setWeek(String week) {
		this.week = week;
	}

}
