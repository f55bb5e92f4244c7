/*
 * Holds one page of course-topic results together with its paging data, as plain Serializable
 * objects with public fields and matching getters and setters. The outer object carries page
 * counters and flags, a ParamsDTO with two strings, and a list of ResultDTO items, each of which
 * nests a CoursekindDTO. No method computes or checks anything, so values such as pageNo,
 * totalPages, hasNext and nextPage agree only if whoever fills them makes them agree. Every number
 * and flag uses a wrapper type, so any field left unset reads as null.
 */
package com.priritro.appstore.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes params and every result item along with the page, which is why each
 * nested type also implements Serializable; an element that did not would make writing fail with
 * NotSerializableException.
 */
public class TopicsCourseBean implements Serializable {

    /**
     * Wrapper types stay null when unset, so unboxing such as int n = getTotalPages() throws
     * NullPointerException; check for null first.
     */
    public Integer totalPages;
    public String orderBy;
    public Integer pageNo;
    public Integer prePage;
    public Integer first;
    public String order;
    public ParamsDTO params;
    public Integer nextPage;
    /**
     * A null Boolean used directly in a condition, such as if (getHasNext()), throws
     * NullPointerException when unboxed.
     */
    public Boolean orderBySetted;
    public Integer pageSize;
    public Integer totalCount;
    public Boolean autoCount;
    public Boolean hasNext;
    public Boolean hasPre;
    /**
     * Stays null until set; callers that iterate it should check first.
     */
    public List<ResultDTO> result;

    public Integer getTotalPages() {
        return totalPages;
    }

    /**
     * Declared to return Object although the field and setter use String, so callers must cast or
     * call toString.
     */
    public Object getOrderBy() {
        return orderBy;
    }

    public Integer getPageNo() {
        return pageNo;
    }

    public Integer getPrePage() {
        return prePage;
    }

    public Integer getFirst() {
        return first;
    }

    /**
     * Same as getOrderBy: returns Object while the stored value is a String.
     */
    public Object getOrder() {
        return order;
    }

    public ParamsDTO getParams() {
        return params;
    }

    public Integer getNextPage() {
        return nextPage;
    }

    public Boolean getOrderBySetted() {
        return orderBySetted;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public Boolean getAutoCount() {
        return autoCount;
    }

    public Boolean getHasNext() {
        return hasNext;
    }

    public Boolean getHasPre() {
        return hasPre;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this page's list.
     */
    public List<ResultDTO> getResult() {
        return result;
    }

    public void setTotalPages(Integer totalPages) {
        this.totalPages = totalPages;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public void setPageNo(Integer pageNo) {
        this.pageNo = pageNo;
    }

    public void setPrePage(Integer prePage) {
        this.prePage = prePage;
    }

    public void setFirst(Integer first) {
        this.first = first;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setParams(ParamsDTO params) {
        this.params = params;
    }

    public void setNextPage(Integer nextPage) {
        this.nextPage = nextPage;
    }

    public void setOrderBySetted(Boolean orderBySetted) {
        this.orderBySetted = orderBySetted;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public void setAutoCount(Boolean autoCount) {
        this.autoCount = autoCount;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public void setHasPre(Boolean hasPre) {
        this.hasPre = hasPre;
    }

    /**
     * Stores the given reference as-is rather than a copy.
     */
    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    /**
     * Static nested, so an instance holds no reference to an enclosing page and serializing it
     * does not pull one in.
     */
    public static class ParamsDTO implements Serializable {

        public String gradeid;
        public String note;

        public String getGradeid() {
            return gradeid;
        }

        public String getNote() {
            return note;
        }

        public void setGradeid(String gradeid) {
            this.gradeid = gradeid;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * One result entry. Its fields are public, so code can set them directly; the setters add
     * nothing beyond plain assignment.
     */
    public static class ResultDTO implements Serializable {

        public String sourceid;
        public String pictureSd;
        public String title;
        /**
         * Integer, not int: a comparison such as is_free == 1 unboxes and throws
         * NullPointerException when the field is null.
         */
        public Integer is_free;
        public Integer displayorder;
        public String pictureHd;
        public String list_type;
        public CoursekindDTO coursekind;
        public String subject;
        /**
         * play_count and show_play_count are independent fields; nothing here derives one from the
         * other.
         */
        public Integer play_count;
        public Integer show_play_count;
        public String item_id;
        public String item_question_name;
        public String zhzt_coursekind_id;
        public String id;
        public String item_name;
        /**
         * These three button strings have their getters and setters declared after the rest, but
         * they work the same way.
         */
        public String btn_select;
        public String btn_current;
        public String btn_default;
        public String grade;

        public String getSourceid() {
            return sourceid;
        }

        public String getPictureSd() {
            return pictureSd;
        }

        public String getTitle() {
            return title;
        }

        public Integer getIs_free() {
            return is_free;
        }

        public Integer getDisplayorder() {
            return displayorder;
        }

        public String getPictureHd() {
            return pictureHd;
        }

        public String getList_type() {
            return list_type;
        }

        public CoursekindDTO getCoursekind() {
            return coursekind;
        }

        public String getSubject() {
            return subject;
        }

        public Integer getPlay_count() {
            return play_count;
        }

        public Integer getShow_play_count() {
            return show_play_count;
        }

        public String getItem_id() {
            return item_id;
        }

        public String getItem_question_name() {
            return item_question_name;
        }

        public String getZhzt_coursekind_id() {
            return zhzt_coursekind_id;
        }

        public String getId() {
            return id;
        }

        public String getItem_name() {
            return item_name;
        }

        public String getGrade() {
            return grade;
        }

        public void setSourceid(String sourceid) {
            this.sourceid = sourceid;
        }

        public void setPictureSd(String pictureSd) {
            this.pictureSd = pictureSd;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIs_free(Integer is_free) {
            this.is_free = is_free;
        }

        public void setDisplayorder(Integer displayorder) {
            this.displayorder = displayorder;
        }

        public void setPictureHd(String pictureHd) {
            this.pictureHd = pictureHd;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public void setCoursekind(CoursekindDTO coursekind) {
            this.coursekind = coursekind;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setPlay_count(Integer play_count) {
            this.play_count = play_count;
        }

        public void setShow_play_count(Integer show_play_count) {
            this.show_play_count = show_play_count;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public void setItem_question_name(String item_question_name) {
            this.item_question_name = item_question_name;
        }

        public void setZhzt_coursekind_id(String zhzt_coursekind_id) {
            this.zhzt_coursekind_id = zhzt_coursekind_id;
        }

        public String getBtn_select() {
            return btn_select;
        }

        public void setBtn_select(String btn_select) {
            this.btn_select = btn_select;
        }

        public String getBtn_current() {
            return btn_current;
        }

        public void setBtn_current(String btn_current) {
            this.btn_current = btn_current;
        }

        public String getBtn_default() {
            return btn_default;
        }

        public void setBtn_default(String btn_default) {
            this.btn_default = btn_default;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        /**
         * Nested static inside ResultDTO, so it is named TopicsCourseBean.ResultDTO.CoursekindDTO
         * elsewhere; being static, it carries no hidden reference to its enclosing entry when
         * serialized.
         */
        public static class CoursekindDTO implements Serializable {

            public String kindname;
            public String unit_name;

            public String getKindname() {
                return kindname;
            }

            public String getUnit_name() {
                return unit_name;
            }

            public void setKindname(String kindname) {
                this.kindname = kindname;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }
        }
    }
}
