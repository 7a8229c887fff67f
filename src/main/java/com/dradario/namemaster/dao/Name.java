/*
 * Serializable record for one candidate name and its scoring results. It carries the surname
 * fields and, for each of the two given-name positions, a character, pinyin, syllable and element.
 * It also holds whole-name element, stroke and five-grid result strings, a sancai string, and four
 * component scores plus a composite score. Nothing here computes or checks these values, so they
 * agree only if the caller fills them consistently. toString joins the three characters into the
 * full name.
 */
package com.dradario.namemaster.dao;

import java.io.Serializable;

public class Name implements Serializable {
	private String xingChar;
	private String xingPinyin;
	private String xingYinjie;
	
	/**
	 * The sancai text and sancaiScore are set separately, and this class does not keep them in
	 * agreement.
	 */
	private String sancai; //三才

	/**
	 * Each ming1* field describes the first given-name character and each ming2* field the second,
	 * so fields with the same suffix should be set together.
	 */
	private String ming1Char;
	private String ming2Char;
	private String ming1Pinyin;
	private String ming2Pinyin;
	private String ming1Yinjie;
	private String ming2Yinjie;
	private String ming1Wuxing;
	private String ming2Wuxing;
	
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
	
	/**
	 * The preferred element is copied onto each Name, and nothing here links it to the BasicInfo
	 * or ChinaCalendar value it came from.
	 */
	private String xiWuxing;
	
	public String getXiWuxing() {
		return xiWuxing;
	}
	public void setXiWuxing(String xiWuxing) {
		this.xiWuxing = xiWuxing;
	}
	public String getMing1Char() {
		return ming1Char;
	}
	public void setMing1Char(String ming1Char) {
		this.ming1Char = ming1Char;
	}
	public String getMing2Char() {
		return ming2Char;
	}
	public void setMing2Char(String ming2Char) {
		this.ming2Char = ming2Char;
	}
	public String getMing1Pinyin() {
		return ming1Pinyin;
	}
	public void setMing1Pinyin(String ming1Pinyin) {
		this.ming1Pinyin = ming1Pinyin;
	}
	public String getMing2Pinyin() {
		return ming2Pinyin;
	}
	public void setMing2Pinyin(String ming2Pinyin) {
		this.ming2Pinyin = ming2Pinyin;
	}
	public String getMing1Yinjie() {
		return ming1Yinjie;
	}
	public void setMing1Yinjie(String ming1Yinjie) {
		this.ming1Yinjie = ming1Yinjie;
	}
	public String getMing2Yinjie() {
		return ming2Yinjie;
	}
	public void setMing2Yinjie(String ming2Yinjie) {
		this.ming2Yinjie = ming2Yinjie;
	}
	
	public String getMing1Wuxing() {
		return ming1Wuxing;
	}
	public void setMing1Wuxing(String ming1Wuxing) {
		this.ming1Wuxing = ming1Wuxing;
	}
	public String getMing2Wuxing() {
		return ming2Wuxing;
	}
	public void setMing2Wuxing(String ming2Wuxing) {
		this.ming2Wuxing = ming2Wuxing;
	}

	//名字的五行
	private String nameWuxing;
	private String nameBihua;	//名字的笔画
	/**
	 * The underscore is part of the bean property name through getNameWuge_result and
	 * setNameWuge_result, so renaming it changes the property that reflection-based code sees.
	 */
	private String nameWuge_result; //五格结果

	/**
	 * Every score is an int that defaults to 0, with no enforced range, and compositeScore is set
	 * directly rather than summed from these four scores.
	 */
	private int wuxingScore; // 五行得分
	private int sancaiScore; //三才配置得分
	private int wugeScore; // 五格剖象法得分
	private int impressionScore; // 名字主观气象得分
	//综合得分
	private int compositeScore;

	public String getNameWuxing() {
		return nameWuxing;
	}
	public void setNameWuxing(String nameWuxing) {
		this.nameWuxing = nameWuxing;
	}
	public String getNameBihua() {
		return nameBihua;
	}
	public void setNameBihua(String nameBihua) {
		this.nameBihua = nameBihua;
	}
	public String getNameWuge_result() {
		return nameWuge_result;
	}
	public void setNameWuge_result(String nameWuge_result) {
		this.nameWuge_result = nameWuge_result;
	}

	public int getWuxingScore() {
		return wuxingScore;
	}
	public void setWuxingScore(int wuxingScore) {
		this.wuxingScore = wuxingScore;
	}
	public int getSancaiScore() {
		return sancaiScore;
	}
	public void setSancaiScore(int sancaiScore) {
		this.sancaiScore = sancaiScore;
	}
	public int getWugeScore() {
		return wugeScore;
	}
	public void setWugeScore(int wugeScore) {
		this.wugeScore = wugeScore;
	}
	public int getImpressionScore() {
		return impressionScore;
	}
	public void setImpressionScore(int impressionScore) {
		this.impressionScore = impressionScore;
	}
	public int getCompositeScore() {
		return compositeScore;
	}
	public void setCompositeScore(int compositeScore) {
		this.compositeScore = compositeScore;
	}
	public String getSancai() {
		return sancai;
	}
	public void setSancai(String sancai) {
		this.sancai = sancai;
	}

	@Override
	public String toString() {
		// Plain string concatenation is used, so an unset ming2Char appears as the text null at
		// the end of the name.
		return xingChar + ming1Char + ming2Char;
	}
}
