/*
 * Holds the measured strength of each of the five elements for a birth chart, two chosen element
 * names, and five integer counts named caiXing, guanSha, yinXing, biJie and shiShang. Callers fill
 * every field through setters. getTotal sums the five strengths. toString independently finds the
 * strongest and weakest element and reports them as a sentence.
 */
package com.dradario.namemaster.dao;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class Strength implements Serializable {
	private float woodStrength;
	private float fireStrength;
	private float earthStrength;
	private float goldStrength;
	private float waterStrength;
	/**
	 * bestWuxing and secondlyWuxing are stored as given, so they can differ from the strongest
	 * element that toString computes.
	 */
	private String bestWuxing;
	private String secondlyWuxing;
	
	private int caiXing;
	private int guanSha;
	private int yinXing;
	private int biJie;
	private int shiShang;
	
	public float getWoodStrength() {
		return woodStrength;
	}

	public void setWoodStrength(float woodStrength) {
		this.woodStrength = woodStrength;
	}

	public float getFireStrength() {
		return fireStrength;
	}

	public void setFireStrength(float fireStrength) {
		this.fireStrength = fireStrength;
	}

	public float getEarthStrength() {
		return earthStrength;
	}

	public void setEarthStrength(float earthStrength) {
		this.earthStrength = earthStrength;
	}

	public float getGoldStrength() {
		return goldStrength;
	}

	public void setGoldStrength(float goldStrength) {
		this.goldStrength = goldStrength;
	}

	public float getWaterStrength() {
		return waterStrength;
	}

	public void setWaterStrength(float waterStrength) {
		this.waterStrength = waterStrength;
	}

	public String getBestWuxing() {
		return bestWuxing;
	}

	public void setBestWuxing(String bestWuxing) {
		this.bestWuxing = bestWuxing;
	}

	public String getSecondlyWuxing() {
		return secondlyWuxing;
	}

	public void setSecondlyWuxing(String secondlyWuxing) {
		this.secondlyWuxing = secondlyWuxing;
	}

	public int getGuanSha() {
		return guanSha;
	}

	public void setGuanSha(int guanSha) {
		this.guanSha = guanSha;
	}

	public int getYinXing() {
		return yinXing;
	}

	public void setYinXing(int yinXing) {
		this.yinXing = yinXing;
	}

	public int getBiJie() {
		return biJie;
	}

	public void setBiJie(int biJie) {
		this.biJie = biJie;
	}

	public int getShiShang() {
		return shiShang;
	}

	public void setShiShang(int shiShang) {
		this.shiShang = shiShang;
	}

	public int getCaiXing() {
		return caiXing;
	}

	public void setCaiXing(int caiXing) {
		this.caiXing = caiXing;
	}

	/**
	 * Sums the five strengths as floats, so wood 1.5, fire 2, earth 0.5, gold 3 and water 1 give
	 * 8.0.
	 */
	public float getTotal() {
		return (woodStrength + fireStrength + earthStrength + goldStrength + waterStrength);
	}

	@Override
	public String toString() {
		// The labels, the array to be sorted and the unsorted list must all follow the same wood,
		// fire, earth, gold, water order, because list indexes pick the label.
		String[] wuxing = {"木", "火", "土", "金", "水"};
		float[] floats = {woodStrength, fireStrength, earthStrength, goldStrength, waterStrength};
		// The list stays unsorted so indexOf can map a sorted value back to its element, while
		// floats is sorted in ascending order.
		List<Float> list = Arrays.asList(woodStrength, fireStrength, earthStrength, goldStrength, waterStrength);
		Arrays.sort(floats);
		//最好五行 floats[4]， 最差五行 floats[0]
		return String.format("八字五行中%s旺%s弱", wuxing[list.indexOf(floats[4])], wuxing[list.indexOf(floats[0])]);
	}

}
