/*
 * Serializable holder for the surname and birth details a naming request starts from. It stores
 * the surname character, pinyin, syllable, five-element and stroke strings, plus gender, birthday
 * strings, name type, zodiac, constellation and a preferred element. Every accessor stores or
 * returns its field with no checks or derivation.
 */
package com.dradario.namemaster.dao;

import java.io.Serializable;

public class BasicInfo implements Serializable {

	private String xingChar;
	private String xingPinyin;
	private String xingWuxing;
	private String xiWuxing;
	
	public String getXingChar() {
		return xingChar;
	}
	public void setXingChar(String xingChar) {
		this.xingChar = xingChar;
	}
	public String getXingPinyin() {
		return xingPinyin;
	}
	public void setXingPinyin(String xingPinyin) {
		this.xingPinyin = xingPinyin;
	}
	
	public String getXingYinjie() {
		return xingYinjie;
	}
	public void setXingYinjie(String xingYinjie) {
		this.xingYinjie = xingYinjie;
	}
	
	public String getXingWuxing() {
		return xingWuxing;
	}
	public void setXingWuxing(String xingWuxing) {
		this.xingWuxing = xingWuxing;
	}
	public String getXingBihua() {
		return xingBihua;
	}
	public void setXingBihua(String xingBihua) {
		this.xingBihua = xingBihua;
	}
	/**
	 * Declaring these fields after the accessors that use them is legal, because Java resolves
	 * field names across the whole class body.
	 */
	private String xingYinjie;
	private String xingBihua;

	/**
	 * gender and nameType are ints that default to 0 when never set, and no encoding for them is
	 * defined in this class.
	 */
	private int gender;
	/**
	 * birthDay and birthDayChinese are independent strings, so setting one leaves the other
	 * unchanged.
	 */
	private String birthDay;
	private int nameType;

	/**
	 * Unlike ChinaCalendar.getZodiac, which derives the zodiac from the year branch, this value is
	 * only stored as given.
	 */
	private String zodiac; // 属相
	private String constellation; // 星座

	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public String getBirthDay() {
		return birthDay;
	}
	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}
	public int getNameType() {
		return nameType;
	}
	public void setNameType(int nameType) {
		this.nameType = nameType;
	}
	public String getZodiac() {
		return zodiac;
	}
	public void setZodiac(String zodiac) {
		this.zodiac = zodiac;
	}
	public String getConstellation() {
		return constellation;
	}
	public void setConstellation(String constellation) {
		this.constellation = constellation;
	}
	public String getBirthDayChinese() {
		return birthDayChinese;
	}
	public void setBirthDayChinese(String birthDayChinese) {
		this.birthDayChinese = birthDayChinese;
	}
	private String birthDayChinese;
	
	public String getXiWuxing() {
		return xiWuxing;
	}
	public void setXiWuxing(String xiWuxing) {
		this.xiWuxing = xiWuxing;
	}
	

}
