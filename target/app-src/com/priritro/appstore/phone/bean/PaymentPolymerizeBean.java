package com.priritro.appstore.phone.bean;

import java.util.List;

public class PaymentPolymerizeBean {

    /**
     * Null when never set, which is not the same as an empty list.
     */
    public List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One slot in the price layout. Position is an int, so a missing value reads as 0, the same as
     * the first position.
     */
    public static class ResultBean {
        //位置
        public int position;
        //排列
        public Object lists;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * Declared as Object, so its concrete type depends on what was stored. Check the type
         * before casting.
         */
        public Object getLists() {
            return lists;
        }

        public void setLists(Object lists) {
            this.lists = lists;
        }

        /**
         * Null when the slot carries no apk entry, so callers must check before reading prices.
         */
        public ApkBean apk;

        public ApkBean getApk() {
            return apk;
        }

        public void setApk(ApkBean apk) {
            this.apk = apk;
        }

        /**
         * Price point nested in a slot. It repeats several fields of the flat phone price bean,
         * but they are separate classes, so a field added to one does not appear in the other.
         */
        public static class ApkBean {
            public String id;
            //名字
            public String setprice_apk_name;
            //原价
            public double coin;
            //时间
            public int deadline;
            //使用年级
            public String auto_grade;
            //苹果ID
            public String ios_productid;



            //计费点
            public SetpriceBean setprice;
            /**
             * Separate from setprice.entity_picture. The two values can differ, so read the one
             * you mean.
             */
            public String entity_picture;
            public String product_type;
            //折扣价
            public double privilege;
            /**
             * Declared as Object like lists, so check its type before casting.
             */
            public Object auto_subject;
            //移动端大图
            public String setprice_apk_big_prcture;
            //移动端小图
            public String setprice_apk_small_prcture;

            public String getSetprice_apk_big_prcture() {
                return setprice_apk_big_prcture;
            }

            public void setSetprice_apk_big_prcture(String setprice_apk_big_prcture) {
                this.setprice_apk_big_prcture = setprice_apk_big_prcture;
            }

            public String getSetprice_apk_small_prcture() {
                return setprice_apk_small_prcture;
            }

            public void setSetprice_apk_small_prcture(String setprice_apk_small_prcture) {
                this.setprice_apk_small_prcture = setprice_apk_small_prcture;
            }



            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getSetprice_apk_name() {
                return setprice_apk_name;
            }

            public void setSetprice_apk_name(String setprice_apk_name) {
                this.setprice_apk_name = setprice_apk_name;
            }

            /**
             * A missing value reads as 0.0, the same as coin, so a zero price cannot be told apart
             * from an absent one.
             */
            public double getPrivilege() {
                return privilege;
            }

            public void setPrivilege(double privilege) {
                this.privilege = privilege;
            }

            /**
             * Kept as an int, with 0 when absent. No unit is fixed in this class.
             */
            public int getDeadline() {
                return deadline;
            }

            public void setDeadline(int deadline) {
                this.deadline = deadline;
            }

            public String getAuto_grade() {
                return auto_grade;
            }

            public void setAuto_grade(String auto_grade) {
                this.auto_grade = auto_grade;
            }

            public double getCoin() {
                return coin;
            }

            public void setCoin(double coin) {
                this.coin = coin;
            }

            public String getEntity_picture() {
                return entity_picture;
            }

            public void setEntity_picture(String entity_picture) {
                this.entity_picture = entity_picture;
            }

            public String getProduct_type() {
                return product_type;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public Object getAuto_subject() {
                return auto_subject;
            }

            public void setAuto_subject(Object auto_subject) {
                this.auto_subject = auto_subject;
            }

            public SetpriceBean getSetprice() {
                return setprice;
            }

            public void setSetprice(SetpriceBean setprice) {
                this.setprice = setprice;
            }

            public String getIos_productid() {
                return ios_productid;
            }

            public void setIos_productid(String ios_productid) {
                this.ios_productid = ios_productid;
            }


            /**
             * Holds only one picture path. It is null when setprice itself is absent, so guard the
             * outer reference first.
             */
            public static class SetpriceBean {

                public String entity_picture;

                public String getEntity_picture() {
                    return entity_picture;
                }

                public void setEntity_picture(String entity_picture) {
                    this.entity_picture = entity_picture;
                }


            }
        }
    }
}
