/*
 * Holds the essays of one category as a list of entries, each with a title, a description, an int
 * free flag, and text and audio contents. The nested entry is Serializable too, because
 * serializing the list also serializes every entry in it.
 */
package com.priritro.appstore.phone.bean;

import java.io.Serializable;
import java.util.List;

/** The essays of a category; handed to the article screen, so Serializable. */
public class TbCourseEssayListBean implements Serializable {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean implements Serializable {
        public String title;
        public String describes;
        public int is_free;
        public String content_tv;
        public String content_audio;

        public String getTitle() {
            return title;
        }

        public String getDescribes() {
            return describes;
        }

        public int getIs_free() {
            return is_free;
        }
    }
}
