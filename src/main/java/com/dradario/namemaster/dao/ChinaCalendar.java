/*
 * Holds a birth moment as Chinese calendar stems and branches and builds the four pillars from it
 * through the DateUtils singleton. Only the year and day pillars, the lunar month and day, the
 * solar-term string and the hour are stored. The month pillar is recomputed from the year stem and
 * solar term on every call, and the hour pillar from the day stem and hour. Each *Str getter maps
 * an index to text through a matching cn* method. Setters do no validation, so derived getters use
 * whatever values are set when they are called.
 */
package com.dradario.namemaster.dao;

import com.dradario.namemaster.util.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class ChinaCalendar implements Serializable {
	private int nianGan;
	private int nianZhi;
	private int riGan;
	private int riZhi;
	private int month;
	private int day;
	private String jieQi;
	private int hour;
	/**
	 * The setter keeps the caller's Date reference directly, and only getConstellation reads it.
	 */
	private Date birthDay;
	private String xiWuxing;

	public int getNianGan() {
		return nianGan;
	}

	public String getNianGanStr() {
		return DateUtils.getInstance().cnNianGan(nianGan);
	}

	public void setNianGan(int nianGan) {
		this.nianGan = nianGan;
	}

	public int getNianZhi() {
		return nianZhi;
	}

	public String getNianZhiStr() {
		return DateUtils.getInstance().cnNianZhi(nianZhi);
	}

	public void setNianZhi(int nianZhi) {
		this.nianZhi = nianZhi;
	}

	/**
	 * The month stem is not stored, so changing nianGan or jieQi changes this result and every
	 * month-pillar string.
	 */
	public int getYueGan() {
		return DateUtils.getInstance().yueGan(nianGan, jieQi);
	}

	public String getYueGanStr() {
		return DateUtils.getInstance().cnYueGan(nianGan, jieQi);
	}

	public int getYueZhi() {
		return DateUtils.getInstance().yueZhi(nianGan, jieQi);
	}

	public String getYueZhiStr() {
		return DateUtils.getInstance().cnYueZhi(nianGan, jieQi);
	}

	public int getRiGan() {
		return riGan;
	}

	public String getRiGanStr() {
		return DateUtils.getInstance().cnRiGan(riGan);
	}

	public void setRiGan(int riGan) {
		this.riGan = riGan;
	}

	public int getRiZhi() {
		return riZhi;
	}

	public String getRiZhiStr() {
		return DateUtils.getInstance().cnRiZhi(riZhi);
	}

	public void setRiZhi(int riZhi) {
		this.riZhi = riZhi;
	}

	/**
	 * The hour pillar comes from riGan and hour, so both must be set before this getter or
	 * toString is used.
	 */
	public int getShiGan() {
		return DateUtils.getInstance().shiGan(riGan, hour);
	}

	public String getShiGanStr() {
		return DateUtils.getInstance().cnShiGan(riGan, hour);
	}

	public int getShiZhi() {
		return DateUtils.getInstance().shiZhi(riGan, hour);
	}

	public String getShiZhiStr() {
		return DateUtils.getInstance().cnShiZhi(riGan, hour);
	}

	public int getMonth() {
		return month;
	}

	public String getMonthStr() {
		return DateUtils.getInstance().cnMonth(month);
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getDay() {
		return day;
	}

	public String getDayStr() {
		return DateUtils.getInstance().cnDay(day);
	}

	public void setDay(int day) {
		this.day = day;
	}

	public String getJieQi() {
		return jieQi;
	}

	public void setJieQi(String jieQi) {
		this.jieQi = jieQi;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getHour() {
		return hour;
	}

	public Date getBirthDay() {
		return birthDay;
	}

	public void setBirthDay(Date birthDay) {
		this.birthDay = birthDay;
	}

	@Override
	public String toString() {
		// Joins stem and branch for each pillar with the year, month and day markers after the
		// first three, giving a form like stem-branch年stem-branch月stem-branch日stem-branch, with no
		// marker after the hour pillar.
		return getNianGanStr() + getNianZhiStr() + "年" + getYueGanStr() + getYueZhiStr() + "月"
				+ getRiGanStr() + getRiZhiStr() + "日" + getShiGanStr() + getShiZhiStr();
	}

	/**
	 * Builds the lunar date text from the stored month, day and hour, without the stem or branch
	 * fields.
	 */
	public String getChinaDate() {
		return DateUtils.getInstance().chinaCalendar(month, day, hour);
	}

	public String getZodiac() {
		return DateUtils.getInstance().chineseZodiac(nianZhi);
	}

	/**
	 * The constellation is taken from the Gregorian birthDay Date, not from the lunar month and
	 * day fields.
	 */
	public String getConstellation() {
		return DateUtils.getInstance().constellation(birthDay);
	}
	
	/**
	 * xiWuxing is only carried here, and no getter in this class reads it.
	 */
	public String getXiWuxing() {
		return xiWuxing;
	}

	public void setXiWuxing(String xiWuxing) {
		this.xiWuxing = xiWuxing;
	}
}
