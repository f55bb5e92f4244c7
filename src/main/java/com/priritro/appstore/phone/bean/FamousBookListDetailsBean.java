/*
 * Holds a list of DataBean records, each describing a book with names, author and cover fields,
 * video ids, a sentence count, country, grade and an id. It adds only the data list to
 * BaseResponse. Records are static Serializable classes whose public fields can be set directly or
 * through setters, with no checks or conversion on either path.
 */
package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class FamousBookListDetailsBean extends BaseResponse implements Serializable {

    /**
     * data starts as null until set, and callers must treat a null list and an empty list as
     * different states.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        public String author;
        public String book_intro;
        public String book_name;
        public String cover_pic;
        /**
         * displayorder keeps whatever value was assigned, and the data list is not sorted by it.
         */
        public int displayorder;
        public String book_name_en;
        public String author_video_id;
        public String book_video_id;
        /**
         * sentence_count is a primitive int, so an unset count reads as 0. Nothing here checks it
         * against any list of sentences.
         */
        public int sentence_count;
        public String country;
        public String author_intro;
        /**
         * id is a String here, unlike the int id in FamousBookDetailsBean.DataBean, so ids from
         * the two classes need a conversion before they can be compared.
         */
        public String id;
        /**
         * grade is a free String, and no fixed set of values is enforced here.
         */
        public String grade;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBook_intro() {
            return book_intro;
        }

        public void setBook_intro(String book_intro) {
            this.book_intro = book_intro;
        }

        public String getBook_name() {
            return book_name;
        }

        public void setBook_name(String book_name) {
            this.book_name = book_name;
        }

        public String getCover_pic() {
            return cover_pic;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }

        public String getBook_name_en() {
            return book_name_en;
        }

        public void setBook_name_en(String book_name_en) {
            this.book_name_en = book_name_en;
        }

        public String getAuthor_video_id() {
            return author_video_id;
        }

        public void setAuthor_video_id(String author_video_id) {
            this.author_video_id = author_video_id;
        }

        public String getBook_video_id() {
            return book_video_id;
        }

        public void setBook_video_id(String book_video_id) {
            this.book_video_id = book_video_id;
        }

        public int getSentence_count() {
            return sentence_count;
        }

        public void setSentence_count(int sentence_count) {
            this.sentence_count = sentence_count;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getAuthor_intro() {
            return author_intro;
        }

        public void setAuthor_intro(String author_intro) {
            this.author_intro = author_intro;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getGrade() {
            return grade;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }
    }
}
