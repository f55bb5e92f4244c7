/*
 * Describes one course entry in a result page: its id, its title, its kind, and picture references
 * at two resolutions. It is Serializable, so it can be passed inside a serialized object graph.
 */
package com.priritro.app.entity;

import android.annotation.SuppressLint;

import java.io.Serializable;

/**
 * Silences the Android lint check about a missing Parcelable CREATOR field.
 */
@SuppressLint("ParcelCreator")
public class CourseResultRes implements Serializable{
	/**
	 * A fixed UID, so serialized forms stay compatible only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String sourceid;
	private String title;
	/**
	 * Java serialization succeeds only if this value is null or is itself Serializable.
	 */
	private Coursekind coursekind;
	private String pictureSd;
	private String pictureHd;
	
	public Coursekind getCoursekind() {
		return coursekind;
	}
	public String getPictureHd() {
		return pictureHd;
	}
	public String getPictureSd() {
		return pictureSd;
	}
	public String getSourceid() {
		return sourceid;
	}
	public String getTitle() {
		return title;
	}
	public void setCoursekind(Coursekind coursekind) {
		this.coursekind = coursekind;
	}
	public void setPictureHd(String pictureHd) {
		this.pictureHd = pictureHd;
	}
	public void setPictureSd(String pictureSd) {
		this.pictureSd = pictureSd;
	}
	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	@Override
	public String toString() {
		return "CourseResultRes [sourceid=" + sourceid + ", title=" + title
				+ ", coursekind=" + coursekind + ", pictureSd=" + pictureSd
				+ ", pictureHd=" + pictureHd + "]";
	}
	
}
