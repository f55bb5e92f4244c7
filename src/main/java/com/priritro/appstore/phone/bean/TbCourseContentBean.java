/*
 * Holds a tree of data objects. At the top sit the paging counters and flags. Below them is one
 * params block, which holds a group menu with its type-group list and a list of course kinds.
 * Beside it is the result list, and each row there holds its own small course-kind record. Every
 * class is a plain holder: getters return fields as stored and setters store without checks, so no
 * value is derived, computed or validated here. The whole tree is Serializable, so one bean can be
 * written out with everything it references.
 */
package com.priritro.appstore.phone.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable without a serialVersionUID, so the JVM derives one from the class shape. Adding,
 * removing or renaming any field, even in a nested class, makes earlier serialized copies fail
 * with InvalidClassException.
 */
public class TbCourseContentBean implements Serializable {

    /**
     * The int paging fields default to 0 when unset, so a 0 here cannot be told apart from a
     * missing value.
     */
    private int first;
    /**
     * Stored as given, so with pageNo 5, a nextPage of 2 is kept as is.
     */
    private int nextPage;
    /**
     * Object-typed fields serialize only if their runtime value is Serializable or null. Any other
     * value makes writing the whole bean fail.
     */
    private Object order;
    private Object orderBy;
    /**
     * No range is enforced, so zero or negative page numbers are stored as given.
     */
    private int pageNo;
    /**
     * Stored as given; nothing here checks it against the size of result.
     */
    private int pageSize;
    /**
     * Null until setParams is called. getParams hands back the same object, so edits to it change
     * this bean.
     */
    private ParamsBean params;
    /**
     * Independent of totalPages and of result's size. For example, totalCount 25 with pageSize 10
     * leaves totalPages at 0 unless setTotalPages(3) is called as well.
     */
    private int totalCount;
    private int totalPages;

    /**
     * Because booleans default to false, a false from isAutoCount cannot be told apart from a flag
     * that was never set.
     */
    private boolean autoCount;

    /**
     * nextPage, prePage, hasNext and hasPre are stored independently. Nothing here keeps them
     * consistent with pageNo or totalPages.
     */
    private int prePage;
    /**
     * Only setOrderBySetted changes this flag; setting order or orderBy leaves it as it was.
     */
    private boolean orderBySetted;
    /**
     * Not derived from paging: with pageNo 3 and totalPages 3, isHasNext still returns true if it
     * was set true.
     */
    private boolean hasNext;
    /**
     * Likewise independent of prePage; a prePage of 0 says nothing about hasPre.
     */
    private boolean hasPre;

    /**
     * Null until set. getResult returns this same list, not a copy, so a caller's changes show up
     * in the bean.
     */
    private List<ResultBean> result;

    public int getFirst() {
        return first;
    }

    /**
     * Stores any int; nothing ties first to pageNo and pageSize, so the bean keeps whatever offset
     * it is given.
     */
    public void setFirst(int first) {
        this.first = first;
    }

    public int getNextPage() {
        return nextPage;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    /**
     * Returns the stored object uncast; its type is whatever setOrder was given.
     */
    public Object getOrder() {
        return order;
    }

    public void setOrder(Object order) {
        this.order = order;
    }

    public Object getOrderBy() {
        return orderBy;
    }

    /**
     * Uses the is prefix of a boolean getter, so bean tools read it as the property orderBySetted.
     */
    public boolean isOrderBySetted() {
        return orderBySetted;
    }

    public void setOrderBySetted(boolean orderBySetted) {
        this.orderBySetted = orderBySetted;
    }

    /**
     * Leaves orderBySetted unchanged; a caller that wants the flag to match must set it itself.
     */
    public void setOrderBy(Object orderBy) {
        this.orderBy = orderBy;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Returns the stored count, which is 0 when never set, even if totalCount is positive.
     */
    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * Keeps the caller's list itself and accepts null; the list must be a Serializable
     * implementation such as ArrayList for the bean to be written.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public boolean isAutoCount() {
        return autoCount;
    }

    public void setAutoCount(boolean autoCount) {
        this.autoCount = autoCount;
    }

    /**
     * The field is hasNext and the getter adds the is prefix, so bean tools see the property
     * hasNext.
     */
    public boolean isHasNext() {
        return hasNext;
    }

    public void setHasNext(boolean hasNext) {
        this.hasNext = hasNext;
    }

    public int getPrePage() {
        return prePage;
    }

    /**
     * Takes any int, including values above pageNo; nothing checks it.
     */
    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public boolean isHasPre() {
        return hasPre;
    }

    public void setHasPre(boolean hasPre) {
        this.hasPre = hasPre;
    }

    /**
     * Static nested, so it holds no reference to the outer bean and can be serialized on its own.
     * It must stay Serializable because the outer bean serializes it through params.
     */
    public static class ParamsBean implements Serializable {

        /**
         * Null until set, and a single group menu rather than a list.
         */
        private GroupMenuBean group_menu;
        /**
         * A String, so leading zeros and non-digit ids are kept exactly as given.
         */
        private String gradeid;
        /**
         * Free text kept as given; null until set.
         */
        private String note;
        private String zt_title;

        /**
         * Element type is CoursekindBean, not ResultBean.CoursekindBeanX. The two are separate
         * classes with different fields.
         */
        private List<CoursekindBean> coursekind;

        /**
         * Returns the stored object itself, so edits to it change this bean.
         */
        public GroupMenuBean getGroup_menu() {
            return group_menu;
        }

        public void setGroup_menu(GroupMenuBean group_menu) {
            this.group_menu = group_menu;
        }

        public String getGradeid() {
            return gradeid;
        }

        public void setGradeid(String gradeid) {
            this.gradeid = gradeid;
        }

        public String getNote() {
            return note;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getZt_title() {
            return zt_title;
        }

        public void setZt_title(String zt_title) {
            this.zt_title = zt_title;
        }

        /**
         * Returns the stored list, not a copy; null if never set.
         */
        public List<CoursekindBean> getCoursekind() {
            return coursekind;
        }

        /**
         * Accepts any List, but the list object itself must be Serializable, as ArrayList is, or
         * writing the bean fails.
         */
        public void setCoursekind(List<CoursekindBean> coursekind) {
            this.coursekind = coursekind;
        }

        /**
         * Serialized as part of ParamsBean, so it and the elements of its own list must stay
         * Serializable.
         */
        public static class GroupMenuBean implements Serializable {

            /**
             * book_cover and book_cover_small are set separately; the small one is not derived
             * from the full one.
             */
            private String book_cover;
            private String book_cover_small;
            /**
             * The three btn_ fields are independent picture strings; nothing here picks one by
             * state.
             */
            private String btn_current;
            private String btn_default;
            private String btn_select;
            /**
             * A String here, unlike the int displayorder of the other beans. Sorting on it is by
             * text, so "10" sorts before "9".
             */
            private String displayorder;
            private String group_title;
            /**
             * A String, so any type value is stored as text with no check against allowed values.
             */
            private String group_type;
            /**
             * A String, while picture_small is an Object, so the two need different handling when
             * read.
             */
            private String picture;
            /**
             * Typed Object, so it must hold a Serializable value or null for the bean to
             * serialize.
             */
            private Object picture_small;
            private String zhztinfo_title;
            /**
             * Null until set; getZtTypeGroupList returns this list itself.
             */
            private List<ZtTypeGroupListBean> ztTypeGroupList;

            public String getBook_cover() {
                return book_cover;
            }

            public void setBook_cover(String book_cover) {
                this.book_cover = book_cover;
            }

            public String getBook_cover_small() {
                return book_cover_small;
            }

            public void setBook_cover_small(String book_cover_small) {
                this.book_cover_small = book_cover_small;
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

            public String getBtn_select() {
                return btn_select;
            }

            public void setBtn_select(String btn_select) {
                this.btn_select = btn_select;
            }

            /**
             * Returns the text as stored. A caller wanting numeric order must parse it, and
             * Integer.parseInt throws on a null or non-digit value.
             */
            public String getDisplayorder() {
                return displayorder;
            }

            public void setDisplayorder(String displayorder) {
                this.displayorder = displayorder;
            }

            public String getGroup_title() {
                return group_title;
            }

            public void setGroup_title(String group_title) {
                this.group_title = group_title;
            }

            public String getGroup_type() {
                return group_type;
            }

            public void setGroup_type(String group_type) {
                this.group_type = group_type;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            /**
             * Returns Object, so callers must check or cast its type before use.
             */
            public Object getPicture_small() {
                return picture_small;
            }

            public void setPicture_small(Object picture_small) {
                this.picture_small = picture_small;
            }

            public String getZhztinfo_title() {
                return zhztinfo_title;
            }

            public void setZhztinfo_title(String zhztinfo_title) {
                this.zhztinfo_title = zhztinfo_title;
            }

            public List<ZtTypeGroupListBean> getZtTypeGroupList() {
                return ztTypeGroupList;
            }

            public void setZtTypeGroupList(List<ZtTypeGroupListBean> ztTypeGroupList) {
                this.ztTypeGroupList = ztTypeGroupList;
            }

            /**
             * Element of ztTypeGroupList. Its displayorder is an int, so sorting on it is numeric,
             * and an unset value sorts as 0.
             */
            public static class ZtTypeGroupListBean implements Serializable {

                /**
                 * An int, so an unset value reads as 0, the same as an explicit 0.
                 */
                private int book_type;
                private String book_version;
                private int displayorder;
                private String grade;
                private String subject;
                /**
                 * Kept as text, unlike the int book_type and zt_type beside it.
                 */
                private String zhztinfoid;
                private int zt_type;

                public int getBook_type() {
                    return book_type;
                }

                /**
                 * Any int is accepted; no range of book types is checked here.
                 */
                public void setBook_type(int book_type) {
                    this.book_type = book_type;
                }

                public String getBook_version() {
                    return book_version;
                }

                public void setBook_version(String book_version) {
                    this.book_version = book_version;
                }

                public int getDisplayorder() {
                    return displayorder;
                }

                /**
                 * Accepts negatives, and a value of -1 sorts before an unset 0.
                 */
                public void setDisplayorder(int displayorder) {
                    this.displayorder = displayorder;
                }

                public String getGrade() {
                    return grade;
                }

                public void setGrade(String grade) {
                    this.grade = grade;
                }

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public String getZhztinfoid() {
                    return zhztinfoid;
                }

                /**
                 * Stores the text as given; null clears it.
                 */
                public void setZhztinfoid(String zhztinfoid) {
                    this.zhztinfoid = zhztinfoid;
                }

                public int getZt_type() {
                    return zt_type;
                }

                public void setZt_type(int zt_type) {
                    this.zt_type = zt_type;
                }
            }
        }

        /**
         * Course-kind record used in params. A result row's coursekind uses the smaller
         * CoursekindBeanX instead.
         */
        public static class CoursekindBean implements Serializable {

            /**
             * An int, so order is numeric: 9 sorts before 10 here, unlike GroupMenuBean's String
             * displayorder.
             */
            private int displayorder;
            /**
             * CoursekindBean and CoursekindBeanX share no type, so turning one into the other
             * means copying kindname and unit_name by hand.
             */
            private String kindname;
            /**
             * Must hold a Serializable value or null, like every Object field in this bean.
             */
            private Object unit_name;
            private String ztCoursekindId;

            public int getDisplayorder() {
                return displayorder;
            }

            public void setDisplayorder(int displayorder) {
                this.displayorder = displayorder;
            }

            public String getKindname() {
                return kindname;
            }

            public void setKindname(String kindname) {
                this.kindname = kindname;
            }

            /**
             * Returns Object; its runtime type is whatever the setter was given.
             */
            public Object getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(Object unit_name) {
                this.unit_name = unit_name;
            }

            public String getZtCoursekindId() {
                return ztCoursekindId;
            }

            /**
             * Accepts null or empty text; no id format is checked.
             */
            public void setZtCoursekindId(String ztCoursekindId) {
                this.ztCoursekindId = ztCoursekindId;
            }
        }
    }

    /**
     * One entry of result. It is static and Serializable for the same reason as ParamsBean.
     */
    public static class ResultBean implements Serializable {

        /**
         * The same three button picture fields as GroupMenuBean, held separately for each row.
         */
        private String btn_current;
        private String btn_default;
        private String btn_select;
        /**
         * A single CoursekindBeanX per row, not a list as in ParamsBean; null until set.
         */
        private CoursekindBeanX coursekind;
        /**
         * An int, so order is numeric, and an unset row sorts as 0, ahead of rows with a positive
         * order.
         */
        private int displayorder;
        private String grade;
        private String id;
        /**
         * An int, not a boolean, so values other than 0 and 1 are stored as given.
         */
        private int is_free;
        /**
         * A text id like id and sourceid; none of them is checked for presence.
         */
        private String item_id;
        private String item_name;
        private String item_question_name;
        private String list_type;
        /**
         * pictureHd and pictureSd are separate strings; neither falls back to the other here.
         */
        private String pictureHd;
        private String pictureSd;
        /**
         * play_count and show_play_count are separate ints, and neither setter changes the other.
         */
        private int play_count;
        /**
         * For example, setPlay_count(120) leaves show_play_count at 0 until it is set too.
         */
        private int show_play_count;
        private String sourceid;
        private String subject;
        private String title;
        /**
         * A text id that returns null on a row where it was never set.
         */
        private String zhzt_coursekind_id;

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

        public String getBtn_select() {
            return btn_select;
        }

        public void setBtn_select(String btn_select) {
            this.btn_select = btn_select;
        }

        public CoursekindBeanX getCoursekind() {
            return coursekind;
        }

        /**
         * Keeps the given object itself; null clears the row's kind.
         */
        public void setCoursekind(CoursekindBeanX coursekind) {
            this.coursekind = coursekind;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_free() {
            return is_free;
        }

        public void setIs_free(int is_free) {
            this.is_free = is_free;
        }

        public String getItem_id() {
            return item_id;
        }

        public void setItem_id(String item_id) {
            this.item_id = item_id;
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

        public String getList_type() {
            return list_type;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public String getPictureHd() {
            return pictureHd;
        }

        public void setPictureHd(String pictureHd) {
            this.pictureHd = pictureHd;
        }

        public String getPictureSd() {
            return pictureSd;
        }

        public void setPictureSd(String pictureSd) {
            this.pictureSd = pictureSd;
        }

        public int getPlay_count() {
            return play_count;
        }

        /**
         * Accepts negative counts; no lower bound is enforced.
         */
        public void setPlay_count(int play_count) {
            this.play_count = play_count;
        }

        public int getShow_play_count() {
            return show_play_count;
        }

        public void setShow_play_count(int show_play_count) {
            this.show_play_count = show_play_count;
        }

        public String getSourceid() {
            return sourceid;
        }

        public void setSourceid(String sourceid) {
            this.sourceid = sourceid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getZhzt_coursekind_id() {
            return zhzt_coursekind_id;
        }

        /**
         * Does not update coursekind, so a row can carry this id with a null coursekind.
         */
        public void setZhzt_coursekind_id(String zhzt_coursekind_id) {
            this.zhzt_coursekind_id = zhzt_coursekind_id;
        }

        /**
         * Carries only kindname and unit_name. displayorder and ztCoursekindId are not available
         * from a result row's coursekind.
         */
        public static class CoursekindBeanX implements Serializable {

            /**
             * Null until set, like every reference field in this bean.
             */
            private String kindname;
            /**
             * Must be Serializable or null when the bean is serialized.
             */
            private Object unit_name;

            public String getKindname() {
                return kindname;
            }

            public void setKindname(String kindname) {
                this.kindname = kindname;
            }

            /**
             * Returns the stored object uncast; callers must check its type.
             */
            public Object getUnit_name() {
                return unit_name;
            }

            public void setUnit_name(Object unit_name) {
                this.unit_name = unit_name;
            }
        }
    }
}
