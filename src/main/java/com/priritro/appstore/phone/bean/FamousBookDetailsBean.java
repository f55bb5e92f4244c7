/*
 * Holds a list of DataBean records. Each record carries an int id, a masterwork_id string, several
 * text and audio strings, a shangxi string and a display order. The class adds only the data list
 * to BaseResponse. Each record is a static Serializable class with public fields and unchecked
 * accessors, so nothing enforces order, uniqueness or non-null text.
 */
package com.priritro.appstore.phone.bean;

import app.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class FamousBookDetailsBean extends BaseResponse implements Serializable {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * id is a primitive int, so an unset id reads as 0, while masterwork_id is a String that
         * stays null when unset.
         */
        public int id;
        public String masterwork_id;
        public String content;
        public String description;
        public String content_audio;
        public String content_en;
        public String content_en_audio;
        public String shangxi;
        /**
         * displayorder is stored as given, and the list is not sorted by it here, so callers that
         * want that order must sort the list themselves.
         */
        public int displayorder;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMasterwork_id() {
            return masterwork_id;
        }

        public void setMasterwork_id(String masterwork_id) {
            this.masterwork_id = masterwork_id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getContent_audio() {
            return content_audio;
        }

        public void setContent_audio(String content_audio) {
            this.content_audio = content_audio;
        }

        public String getContent_en() {
            return content_en;
        }

        public void setContent_en(String content_en) {
            this.content_en = content_en;
        }

        public String getContent_en_audio() {
            return content_en_audio;
        }

        public void setContent_en_audio(String content_en_audio) {
            this.content_en_audio = content_en_audio;
        }

        public String getShangxi() {
            return shangxi;
        }

        public void setShangxi(String shangxi) {
            this.shangxi = shangxi;
        }

        public int getDisplayorder() {
            return displayorder;
        }

        public void setDisplayorder(int displayorder) {
            this.displayorder = displayorder;
        }
    }
}
