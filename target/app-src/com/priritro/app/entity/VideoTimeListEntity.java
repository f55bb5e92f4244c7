package com.priritro.app.entity;

/**
 * Not Serializable. time_str is kept as text and never parsed here. displayorder defaults to 0
 * when unset, so unset entries sort together at 0.
 */
public class VideoTimeListEntity  {

	private String id;
	private String sourceid;
	private String time_str;
	private String questionid;
	private int displayorder;

	public int getDisplayorder() {
		return displayorder;
	}

	public String getId() {
		return id;
	}

	public String getQuestionid() {
		return questionid;
	}

	public String getSourceid() {
		return sourceid;
	}

	public String getTime_str() {
		return time_str;
	}

	public void setDisplayorder(int displayorder) {
		this.displayorder = displayorder;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setQuestionid(String questionid) {
		this.questionid = questionid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public void setTime_str(String time_str) {
		this.time_str = time_str;
	}

}
