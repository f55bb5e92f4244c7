/*
 * Carries the details of one video: its source id, length, size and two URL variants. Each value
 * is plain text, with getters and setters and no logic.
 */
package com.priritro.app.entity;

/**
 * Not Serializable, unlike CourseResultRes and TbCourseContentBean, so it cannot sit inside a
 * serialized object graph as it stands. Every field is a String and is null until set.
 */
public class Video {
	private String source_video_id;
	/**
	 * Length and size are kept as text, so a caller must parse them before any arithmetic.
	 */
	private String video_length;
	private String video_size;
	/**
	 * The two URL fields are independent, and either may be null while the other is set.
	 */
	private String qcloud_video_url_01;
	private String qcloud_video_url_05;

	public String getQcloud_video_url_01() {
		return qcloud_video_url_01;
	}

	public String getQcloud_video_url_05() {
		return qcloud_video_url_05;
	}

	public String getSource_video_id() {
		return source_video_id;
	}

	public String getVideo_length() {
		return video_length;
	}

	public String getVideo_size() {
		return video_size;
	}

	public void setQcloud_video_url_01(String qcloud_video_url_01) {
		this.qcloud_video_url_01 = qcloud_video_url_01;
	}

	public void setQcloud_video_url_05(String qcloud_video_url_05) {
		this.qcloud_video_url_05 = qcloud_video_url_05;
	}

	public void setSource_video_id(String source_video_id) {
		this.source_video_id = source_video_id;
	}

	public void setVideo_length(String video_length) {
		this.video_length = video_length;
	}

	public void setVideo_size(String video_size) {
		this.video_size = video_size;
	}

	@Override
	public String toString() {
		// Every field is printed, including the URLs, so log output carries the full video
		// addresses.
		return "Video [source_video_id=" + source_video_id + ", video_length="
				+ video_length + ", video_size=" + video_size
				+ ", qcloud_video_url_01=" + qcloud_video_url_01
				+ ", qcloud_video_url_05=" + qcloud_video_url_05 + "]";
	}
	
	
}
