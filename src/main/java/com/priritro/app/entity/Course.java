/*
 * Holds one page of course search results together with the paging state needed to move between
 * pages. A caller fills it through the setters and reads it back through the getters; nothing is
 * computed or checked inside. The boolean flags and the page numbers are set separately, so
 * nothing keeps hasNext in step with nextPage, or haspre in step with prePage.
 */
package com.priritro.app.entity;

import java.util.List;

public class Course {
	/**
	 * Primitive booleans default to false, while the Integer page fields below stay null until
	 * set.
	 */
	private boolean hasNext;
	private boolean haspre;
	private Integer nextPage;
	private Integer prePage;
	private Integer pageNo;
	private Integer totalPages;
	/**
	 * The items of this page; null until setResultRes is called.
	 */
	private List<CourseResultRes> resultRes;
	public Integer getNextPage() {
		return nextPage;
	}
	public Integer getPageNo() {
		return pageNo;
	}
	public Integer getPrePage() {
		return prePage;
	}
	public List<CourseResultRes> getResultRes() {
		return resultRes;
	}
	public Integer getTotalPages() {
		return totalPages;
	}
	public boolean isHasNext() {
		return hasNext;
	}
	public boolean isHaspre() {
		return haspre;
	}
	public void setHasNext(boolean hasNext) {
		this.hasNext = hasNext;
	}
	public void setHaspre(boolean haspre) {
		this.haspre = haspre;
	}
	public void setNextPage(Integer nextPage) {
		this.nextPage = nextPage;
	}
	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}
	public void setPrePage(Integer prePage) {
		this.prePage = prePage;
	}
	public void setResultRes(List<CourseResultRes> resultRes) {
		this.resultRes = resultRes;
	}
	public void setTotalPages(Integer totalPages) {
		this.totalPages = totalPages;
	}
	@Override
	public String toString() {
		// The output is labelled CourseVo rather than Course, so log searches must use that label.
		return "CourseVo [hasNext=" + hasNext + ", haspre=" + haspre
				+ ", nextPage=" + nextPage + ", prePage=" + prePage
				+ ", pageNo=" + pageNo + ", totalPages=" + totalPages
				+ ", resultRes=" + resultRes + "]";
	}
	
}
