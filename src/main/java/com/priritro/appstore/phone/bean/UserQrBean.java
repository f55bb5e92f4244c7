/*
 * Wraps one config answer as a list of result entries. Each entry carries the fields the config
 * kinds share: entity id and grade, picture and related picture, link rule, title, recommend id,
 * kind and a publish flag. Extending BaseResponse brings the common answer fields along.
 */
package com.priritro.appstore.phone.bean;

import java.util.List;

import app.model.BaseResponse;

/** A config answered as a result list: QR codes, teacher videos and pictures, topic groups. */
public class UserQrBean extends BaseResponse {
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {
        public String entityId;
        public String entitygrade;
        public String picture;
        public String linkrule;
        public String relationalpic;
        public String title;
        public String recommendId;
        /**
         * kind has no getter, so it is read through the public field.
         */
        public String kind;
        public int ispublish;

        public String getEntityId() {
            return entityId;
        }

        public String getEntitygrade() {
            return entitygrade;
        }

        public String getPicture() {
            return picture;
        }

        public String getLinkrule() {
            return linkrule;
        }

        public String getRelationalpic() {
            return relationalpic;
        }

        public String getTitle() {
            return title;
        }

        public String getRecommendId() {
            return recommendId;
        }

        public int getIspublish() {
            return ispublish;
        }
    }
}
