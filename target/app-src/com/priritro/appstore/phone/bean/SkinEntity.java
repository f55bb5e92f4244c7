package com.priritro.appstore.phone.bean;

/**
 * Skin settings as plain strings. Every value is null until set, and nothing here checks or
 * converts them.
 */
public class SkinEntity {

    /**
     * Id of this skin record. It is kept as a string, so ids are compared as text.
     */
    public String id;

    /**
     * The first of three groups with identical keys: user, day, exercises, qm, index, course,
     * course_zx, preview, color_type and navigation. Each group differs only by its suffix. Adding
     * a key to one group without the others leaves that key null in the groups that lack it.
     */
    public String user_cz;
    public String day_cz;
    public String exercises_cz;
    public String qm_cz;
    public String index_cz;
    public String course_cz;
    public String course_zx_cz;
    public String preview_cz;
    public String color_type_cz;
    public String navigation_cz;




    /**
     * The second group, with the same ten keys as the first. The suffix selects the group. Code
     * that builds names from key plus suffix must keep the spelling exact.
     */
    public String user_gz;
    public String day_gz;
    public String exercises_gz;
    public String qm_gz;
    public String index_gz;
    public String course_gz;
    public String course_zx_gz;
    public String preview_gz;
    public String color_type_gz;
    public String navigation_gz;

    /**
     * The third group, again with the same ten keys. Only this group and the two above hold
     * course, course_zx, day, exercises and qm.
     */
    public String user_xx;
    public String day_xx;
    public String exercises_xx;
    public String qm_xx;
    public String index_xx;
    public String course_xx;
    public String course_zx_xx;
    public String preview_xx;
    public String color_type_xx;
    public String navigation_xx;

    /**
     * A single value with no suffix. It is not part of the suffixed groups, so it has no
     * counterpart in any of them.
     */
    public String core_page;

    /**
     * Kept as a string. Code that compares it must match the exact text, including case.
     */
    public String apk_type;

    /**
     * The fourth suffix group covers only five keys: user, color_type, preview, navigation and
     * index. Looking up any other key with this suffix finds no field.
     */
    public String user_gjb;
    public String color_type_gjb;
    public String preview_gjb;
    public String navigation_gjb;
    public String index_gjb;

    /**
     * The accessors for the smaller group come first, but declaration order has no effect on
     * behaviour.
     */
    public String getUser_gjb() {
        return user_gjb;
    }

    public void setUser_gjb(String user_gjb) {
        this.user_gjb = user_gjb;
    }

    public String getColor_type_gjb() {
        return color_type_gjb;
    }

    public void setColor_type_gjb(String color_type_gjb) {
        this.color_type_gjb = color_type_gjb;
    }

    public String getPreview_gjb() {
        return preview_gjb;
    }

    public void setPreview_gjb(String preview_gjb) {
        this.preview_gjb = preview_gjb;
    }

    public String getNavigation_gjb() {
        return navigation_gjb;
    }

    public void setNavigation_gjb(String navigation_gjb) {
        this.navigation_gjb = navigation_gjb;
    }

    public String getIndex_gjb() {
        return index_gjb;
    }

    public void setIndex_gjb(String index_gjb) {
        this.index_gjb = index_gjb;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_cz() {
        return user_cz;
    }

    public void setUser_cz(String user_cz) {
        this.user_cz = user_cz;
    }

    public String getDay_cz() {
        return day_cz;
    }

    public void setDay_cz(String day_cz) {
        this.day_cz = day_cz;
    }

    public String getExercises_cz() {
        return exercises_cz;
    }

    public void setExercises_cz(String exercises_cz) {
        this.exercises_cz = exercises_cz;
    }

    public String getQm_cz() {
        return qm_cz;
    }

    public void setQm_cz(String qm_cz) {
        this.qm_cz = qm_cz;
    }

    public String getIndex_cz() {
        return index_cz;
    }

    public void setIndex_cz(String index_cz) {
        this.index_cz = index_cz;
    }

    public String getCourse_cz() {
        return course_cz;
    }

    public void setCourse_cz(String course_cz) {
        this.course_cz = course_cz;
    }

    public String getCourse_zx_cz() {
        return course_zx_cz;
    }

    public void setCourse_zx_cz(String course_zx_cz) {
        this.course_zx_cz = course_zx_cz;
    }

    public String getPreview_cz() {
        return preview_cz;
    }

    public void setPreview_cz(String preview_cz) {
        this.preview_cz = preview_cz;
    }

    public String getColor_type_cz() {
        return color_type_cz;
    }

    public void setColor_type_cz(String color_type_cz) {
        this.color_type_cz = color_type_cz;
    }

    public String getNavigation_cz() {
        return navigation_cz;
    }

    public void setNavigation_cz(String navigation_cz) {
        this.navigation_cz = navigation_cz;
    }

    public String getUser_gz() {
        return user_gz;
    }

    public void setUser_gz(String user_gz) {
        this.user_gz = user_gz;
    }

    public String getDay_gz() {
        return day_gz;
    }

    public void setDay_gz(String day_gz) {
        this.day_gz = day_gz;
    }

    public String getExercises_gz() {
        return exercises_gz;
    }

    public void setExercises_gz(String exercises_gz) {
        this.exercises_gz = exercises_gz;
    }

    public String getQm_gz() {
        return qm_gz;
    }

    public void setQm_gz(String qm_gz) {
        this.qm_gz = qm_gz;
    }

    public String getIndex_gz() {
        return index_gz;
    }

    public void setIndex_gz(String index_gz) {
        this.index_gz = index_gz;
    }

    public String getCourse_gz() {
        return course_gz;
    }

    public void setCourse_gz(String course_gz) {
        this.course_gz = course_gz;
    }

    public String getCourse_zx_gz() {
        return course_zx_gz;
    }

    public void setCourse_zx_gz(String course_zx_gz) {
        this.course_zx_gz = course_zx_gz;
    }

    public String getPreview_gz() {
        return preview_gz;
    }

    public void setPreview_gz(String preview_gz) {
        this.preview_gz = preview_gz;
    }

    public String getColor_type_gz() {
        return color_type_gz;
    }

    public void setColor_type_gz(String color_type_gz) {
        this.color_type_gz = color_type_gz;
    }

    public String getNavigation_gz() {
        return navigation_gz;
    }

    public void setNavigation_gz(String navigation_gz) {
        this.navigation_gz = navigation_gz;
    }

    public String getUser_xx() {
        return user_xx;
    }

    public void setUser_xx(String user_xx) {
        this.user_xx = user_xx;
    }

    public String getDay_xx() {
        return day_xx;
    }

    public void setDay_xx(String day_xx) {
        this.day_xx = day_xx;
    }

    public String getExercises_xx() {
        return exercises_xx;
    }

    public void setExercises_xx(String exercises_xx) {
        this.exercises_xx = exercises_xx;
    }

    public String getQm_xx() {
        return qm_xx;
    }

    public void setQm_xx(String qm_xx) {
        this.qm_xx = qm_xx;
    }

    public String getIndex_xx() {
        return index_xx;
    }

    public void setIndex_xx(String index_xx) {
        this.index_xx = index_xx;
    }

    public String getCourse_xx() {
        return course_xx;
    }

    public void setCourse_xx(String course_xx) {
        this.course_xx = course_xx;
    }

    public String getCourse_zx_xx() {
        return course_zx_xx;
    }

    public void setCourse_zx_xx(String course_zx_xx) {
        this.course_zx_xx = course_zx_xx;
    }

    public String getPreview_xx() {
        return preview_xx;
    }

    public void setPreview_xx(String preview_xx) {
        this.preview_xx = preview_xx;
    }

    public String getColor_type_xx() {
        return color_type_xx;
    }

    public void setColor_type_xx(String color_type_xx) {
        this.color_type_xx = color_type_xx;
    }

    public String getNavigation_xx() {
        return navigation_xx;
    }

    public void setNavigation_xx(String navigation_xx) {
        this.navigation_xx = navigation_xx;
    }

    public String getCore_page() {
        return core_page;
    }

    public void setCore_page(String core_page) {
        this.core_page = core_page;
    }

    public String getApk_type() {
        return apk_type;
    }

    public void setApk_type(String apk_type) {
        this.apk_type = apk_type;
    }
}
