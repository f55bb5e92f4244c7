package com.priritro.appstore.phone.bean;

import java.util.List;

import app.model.BaseResponse;

/** One page of a set of exercises: the set's total and its questions (pictures, right answer). */
public class SpecialExercisesBean extends BaseResponse {

    public Integer totalCount;
    public List<ResultBean> result;

    public static class ResultBean {
        public String title;
        /** The right option, "A" to "D". */
        public String answers;
        public String contentPic;
        public String analysis_pic;
        public String bg_pic;
    }
}
