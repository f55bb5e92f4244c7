/*
 * Holds one page of course results together with the paging state around it: page number, size,
 * totals, neighbouring page numbers, flags, order settings and a params object. None of these
 * numbers is computed here; each is stored as assigned, so hasNext, nextPage, totalPages and
 * totalCount agree only if the code that fills them made them agree. Every nested type is static
 * and Serializable. All fields are public and also have plain accessors, and the booleans are read
 * through is-prefixed getters.
 */
package com.priritro.appstore.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike most list beans in this package, this class does not extend BaseResponse. It is a paging envelope
 * whose result list holds ResultBean entries.
 */
public class HomeCourseBean implements Serializable {

    /**
     * params holds a ParamsBean with a single note string and is null until set.
     */
    public ParamsBean params;
    /**
     * nextPage and prePage are plain ints with no link to pageNo here. For pageNo 3, nothing
     * forces nextPage to be 4 or prePage to be 2.
     */
    public int nextPage;
    /**
     * orderBy and order are typed Object, so any value fits and readers must check the runtime
     * type. Because the class is Serializable, a value stored there must also be Serializable for
     * Java serialization to succeed.
     */
    public Object orderBy;
    public int prePage;
    /**
     * totalCount and totalPages are separate stored values. Setting totalCount to 45 and pageSize
     * to 20 leaves totalPages unchanged, since no code here derives one from the others.
     */
    public int totalCount;
    public int totalPages;
    public int pageSize;
    public Object order;
    public int pageNo;
    /**
     * first is an int stored as given, and nothing here derives it from pageNo or pageSize.
     */
    public int first;
    /**
     * hasNext and hasPre are primitive booleans that default to false. They change only by
     * assignment, not from the page numbers.
     */
    public boolean hasNext;
    public boolean hasPre;
    public boolean autoCount;
    /**
     * orderBySetted is read through isOrderBySetted. It is a separate flag and is not updated when
     * orderBy or order change.
     */
    public boolean orderBySetted;
    /**
     * result starts as null, and getResult returns the stored list itself, so edits made through
     * it change this object.
     */
    public List<ResultBean> result;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public int getPrePage() {
        return prePage;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public Object getOrder() {
        return order;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public boolean isHasPre() {
        return hasPre;
    }

    public void setHasPre(boolean hasPre) {
        this.hasPre = hasPre;
    }

    public boolean isAutoCount() {
        return autoCount;
    }

    public void setAutoCount(boolean autoCount) {
        this.autoCount = autoCount;
    }

    public boolean isOrderBySetted() {
        return orderBySetted;
    }

    public void setOrderBySetted(boolean orderBySetted) {
        this.orderBySetted = orderBySetted;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * ParamsBean wraps only a note string.
     */
    public static class ParamsBean implements Serializable {
        public String note;

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }
    }

    /**
     * ResultBean is one course entry. Its int fields read as 0 and its strings as null until set,
     * and coursekind may be null, so callers must check it before reading unit_name or kindname.
     */
    public static class ResultBean implements Serializable {
        /**
         * is_free is a primitive int, and no code here limits it to particular values.
         */
        public int is_free;
        public String title;
        public String grade;
        public CoursekindBean coursekind;
        public int displayorder;
        public String btn_select;
        /**
         * play_count and show_play_count are separate ints, and nothing here ties one to the
         * other.
         */
        public int play_count;
        public String item_id;
        public String zhzt_coursekind_id;
        public String id;
        public String sourceid;
        public String btn_current;
        public String list_type;
        public String subject;
        public int show_play_count;
        /**
         * pictureHd and pictureSd are separate strings, and no fallback from one to the other
         * happens here.
         */
        public String pictureHd;
        public String btn_default;
        public String pictureSd;
        public String item_name;
        public String item_question_name;

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public CoursekindBean getCoursekind() {
            return coursekind;
        }

        public void setCoursekind(CoursekindBean coursekind) {
            this.coursekind = coursekind;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public String getBtn_select() {
            return btn_select;
        }

        public void setBtn_select(String btn_select) {
            this.btn_select = btn_select;
        }

        public int getPlay_count() {
            return play_count;
        }

        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
        }

        public String getZhzt_coursekind_id() {
            return zhzt_coursekind_id;
        }

        public void setZhzt_coursekind_id(String zhzt_coursekind_id) {
            this.zhzt_coursekind_id = zhzt_coursekind_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getSourceid() {
            return sourceid;
        }

        public void setSourceid(String sourceid) {
            this.sourceid = sourceid;
        }

        public String getBtn_current() {
            return btn_current;
        }

        public void setBtn_current(String btn_current) {
            this.btn_current = btn_current;
        }

        public String getList_type() {
            return list_type;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getShow_play_count() {
            return show_play_count;
        }

        public void setShow_play_count(int show_play_count) {
            this.show_play_count = show_play_count;
        }

        public String getPictureHd() {
            return pictureHd;
        }

        public void setPictureHd(String pictureHd) {
            this.pictureHd = pictureHd;
        }

        public String getBtn_default() {
            return btn_default;
        }

        public void setBtn_default(String btn_default) {
            this.btn_default = btn_default;
        }

        public String getPictureSd() {
            return pictureSd;
        }

        public void setPictureSd(String pictureSd) {
            this.pictureSd = pictureSd;
        }

        public String getItem_name() {
            return item_name;
        }

        public void setItem_name(String item_name) {
            this.item_name = item_name;
        }

        public String getItem_question_name() {
            return item_question_name;
        }

        public void setItem_question_name(String item_question_name) {
            this.item_question_name = item_question_name;
        }

        /**
         * CoursekindBean holds unit_name and kindname as plain strings with no checks.
         */
        public static class CoursekindBean implements Serializable {
            public String unit_name;
            public String kindname;

            public String getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(String unit_name) {
                this.unit_name = unit_name;
            }

            public String getKindname() {
                return kindname;
            }

            public void setKindname(String kindname) {
                this.kindname = kindname;
            }
        }
    }
}
