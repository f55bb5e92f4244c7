package app.player;

public class PlayerConstants {
    /**
     * Key strings; changing one breaks anything that stores or passes values under the old string.
     */
    public static final String PLAYER_URL_KEY = "playerURL";
    //播放课时
    public static final String COURSE_PLAY_VIDEO_ID_KEY = "course_play_video_id";
    public static final String COURSE_PLAY_GRADE_ID_KEY = "course_play_grade_id";
    //播放列表
     public static final String PLAY_VIDEO_LIST_COURSE_KEY = "play_video_list_course";
    //Google播放广告1
    public static final String AD_UNIT_ID_1 = "ca-app-pub-0000000000000000/0000000001";
    //Google播放广告2
    public static final String AD_UNIT_ID_2 = "ca-app-pub-0000000000000000/0000000002";
    //Google播放广告3
    public static final String AD_UNIT_ID_3 = "ca-app-pub-0000000000000000/0000000003";
    //Google播放广告4
    public static final String AD_UNIT_ID_4 = "ca-app-pub-0000000000000000/0000000004";
    //Google播放广告5
    public static final String AD_UNIT_ID_5 = "ca-app-pub-0000000000000000/0000000005";
    //Google播放广告6
    public static final String AD_UNIT_ID_6 = "ca-app-pub-0000000000000000/0000000006";
    //视频分类
    public static final String CATEGORY_KIND_KEY = "categorykind";
}
