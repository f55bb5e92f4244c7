/*
 * Finds a playable video URL for one course item and hands it to a player activity. onCreate reads
 * session values from shared preferences and course parameters from the launching intent. From the
 * book name, the advert counter, group_type and isFree it then starts one of four requests: course
 * video, video auth, sync-practice auth or a direct video URL. VideoModel reports back through
 * onSuccess. A successful session request there stores the new session, and every result is then
 * posted to handler, which sends it by type to the auth-check, auth-response or play-response
 * step. A granted auth leads to requestVideoUrl and the video JSON leads to launchPlayer, which
 * reports the view, picks a player class and closes this page.
 */
package com.priritro.appstore.phone.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.priritro.app.entity.Video;
import app.common.phone.core.model.VideoModel;
import com.priritro.appstore.phone.utils.SpUtils;
import com.priritro.appstore.phone.utils.SystemUtils;
import com.priritro.appstore.phone.utils.ToolUtils;

import com.google.gson.Gson;
import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.bean.AuthBean;
import com.priritro.appstore.phone.bean.TbCourseContentBean;
import com.priritro.appstore.phone.player.EnglishIjkPlayerActivity;
import com.priritro.app.player.EnglishPlayerActivity;
import com.priritro.appstore.phone.player.IjkPlayerActivity;
import com.priritro.appstore.phone.player.PlayerActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频鉴权页面
 */
public class XxtbktVideoAuthActivity extends Activity implements VideoModel.ModelCallback {
    public String apkType;
    public String apkTypeAll;
    public String channelType;
    public String orderFrom;
    public String advertTip;

    //cookie
    public String cookie;
    public VideoModel model;
    public String uniqueStr, deviceName;
    public String uCode;
    public Video video;
    public String jsessionId;
    /**
     * Read from the is_free extra, with 1 as the default. The value 0 takes the free-video
     * requests in requestVideoUrl and skips the login check in handlePlayResponse.
     */
    public Integer isFree = 1;
    /**
     * onCreate sets this to "1" when it starts with an auth request and to "0" when it starts on
     * the free path.
     */
    public String playMode = "1";
    // 课次视频列表播放
    public String playVideoListCourse;
    public String phoneNumber = "";
    public boolean isLogin = false;
    //课件视频id（资源id）
    public String sourceId;
    //课后同步练年级id(课程id)
    public String gradeId;
    //课后同步练子主题id
    public String subjectId;

    // 学段
    public String zt_type;

    public TbCourseContentBean course;
    /**
     * Set by the two auth handlers and passed to the player as the isAuth extra.
     */
    public boolean isAuth = false;
    /**
     * From the isType extra. For free items, 1 makes requestVideoUrl call requestVideo instead of
     * requestFreeVideo.
     */
    public int isType = 0;
    public String list_id;
    public String gradeName;
    public String group_type;
    public boolean isMsg;
    public String eventType;
    /**
     * Filled from the tbdc_list extra only when group_type contains "_tbdc", and otherwise null.
     * It is passed on to the player in a bundle.
     */
    public List<TbCourseContentBean.ResultBean> list;
    public int position;
    public String bookName;
    /**
     * The value -1 means the extra was missing. onCreate takes different branches for values above
     * zero, for zero and for negative values.
     */
    public int channelAdvertFreeVideoNumber;
    public boolean isChannelAdvertPageToVideo;
    /**
     * Reset to 0 just before a new session is requested, when a video response carries
     * "unlogined".
     */
    public int retryCount = 0;

    /**
     * msg.what carries the VideoModel result type and msg.obj carries the response string that
     * onSuccess posted. Types with no branch here are dropped.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String answer = (String) msg.obj;
            if (msg.what == VideoModel.TYPE_AUTH) {
                handleAuthCheck(answer);
            } else if (msg.what == VideoModel.TYPE_TBDC_AUTH) {
                handleAuthResponse(answer);
            } else if (msg.what == VideoModel.TYPE_VIDEO || msg.what == VideoModel.TYPE_COURSE_VIDEO) {
                handlePlayResponse(answer);
            }
        }
    };

    /**
     * An empty response, or the literal text "null", shows the error dialog. A response that has
     * an "unlogined" key requests a new session; on success, onSuccess calls requestPlayInfo,
     * which starts the auth flow again. Any other JSON is read as a Video, and url_05 is preferred
     * over url_01. For example, with url_05 null and url_01 set, the player opens url_01, and with
     * both null the error dialog appears.
     */
    private void handleVideoJson(String vipall) {
        if (!TextUtils.isEmpty(vipall) && !TextUtils.equals("null", vipall)) {
            try {
                JSONObject jsonObject = new JSONObject(vipall);
                // 登录其他设备
                if (jsonObject.has("unlogined")) {
                    retryCount = 0;
                    requestAuthInfo();
                } else {
                    video = new Gson().fromJson(vipall, Video.class);
                    if (video != null && video.getQcloud_video_url_05() != null)
                        launchPlayer(video.getQcloud_video_url_05());
                    else if (video != null && video.getQcloud_video_url_01() != null)
                        launchPlayer(video.getQcloud_video_url_01());
                    else showPlayError();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showPlayError();
            }
        } else {
            showPlayError();
        }
    }

    /**
     * Handles the result of requestVideoAuth. A "result" equal to "false" marks the item as not
     * authorised and calls onAuthFailed. Any other value sets isAuth and asks for the video URL.
     * If the "result" key is missing, getString throws a JSONException, which is only printed, so
     * no further step runs.
     */
    public void handleAuthCheck(String auth) {
        if (!TextUtils.isEmpty(auth) && !TextUtils.equals("null", auth)) {
            try {
                JSONObject vipObject = new JSONObject(auth);
                if (vipObject.has("unlogined")) {// 账号在其他设备上登录
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                } else {
                    if (TextUtils.equals("false", vipObject.getString("result"))) {
                        isAuth = false;
                        onAuthFailed();
                    } else {
                        isAuth = true;
                        requestVideoUrl();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void launchPlayer(String playerUrl) {
        //发送观看视频请求
        model.reportVideoView(jsessionId, uCode, list_id, playVideoListCourse, "zt_video", gradeName, group_type, apkType, cookie);
        //播放视频计时
        SpUtils.setParam(this.getApplication(), "play_video_length", System.currentTimeMillis());
        Class classPlay = null;
        // A missing preference gives 0, which selects line A.
        int videoLineType = (Integer) SpUtils.getParam(this, "play_video_line_type", 0);
        if (videoLineType == 0) {//线路A
            if ("v1_ott_gjb".equals(apkType) && isMsg) {
                classPlay = EnglishPlayerActivity.class;
            } else if (!"jkmy".equals(apkType) && !"xxyy_tbdc".equals(apkType) && !"dsmm".equals(apkType) && !"v1_ott_gjb".equals(apkType)) {
                classPlay = IjkPlayerActivity.class;
            } else {
                classPlay = EnglishIjkPlayerActivity.class;
            }
        } else {//线路B
            if ("v1_ott_gjb".equals(apkType) && isMsg) {
                classPlay = EnglishPlayerActivity.class;
            } else if (!"jkmy".equals(apkType) && !"xxyy_tbdc".equals(apkType) && !"dsmm".equals(apkType) && !"v1_ott_gjb".equals(apkType)) {
                classPlay = com.priritro.appstore.phone.player.PlayerActivity.class;
            } else {
                classPlay = EnglishPlayerActivity.class;
            }
        }
        Intent intent = new Intent(this.getApplication(), classPlay);
        intent.putExtra("playerURL", playerUrl);
        intent.putExtra("sourceid", sourceId);

        // The player receives gradeId under the key course_play_video_id, while sourceId goes
        // under sourceid.
        intent.putExtra("course_play_video_id", gradeId);
        // The video ids are collected only when course was passed in and has at least one entry.
        // They keep the order of course.getResult().
        if (course != null && course.getResult().size() > 0) {
            ArrayList<String> vidoeIds = new ArrayList<String>();
            for (TbCourseContentBean.ResultBean bean : course.getResult()) {
                vidoeIds.add(bean.getSourceid());
            }
            intent.putStringArrayListExtra("vidoeIds", vidoeIds);
        }
        intent.putExtra("group_type", group_type);
        // 当前位置
        intent.putExtra("position", position);
        intent.putExtra("isMsg", isMsg);
        Bundle b = new Bundle();
        // list is null unless group_type contained "_tbdc", and that null is stored in the bundle
        // as it is.
        b.putSerializable("tbdc_list", (Serializable) list);
        intent.putExtra("isAuth", isAuth);
        // 课次播放视频id
        intent.putExtra("play_video_list_course", playVideoListCourse);
        intent.putExtra("gradeId", gradeId);


        intent.putExtras(b);

        // This page closes as soon as the player has been started.
        startActivityForResult(intent, 10001);
        finish();
    }

    /**
     * Decides whether the video JSON may be used. Free items (isFree 0) and logged-in users go
     * straight to handleVideoJson. A user who is not logged in and has no stored phone number is
     * sent to UserLoginActivity with the device and session values, and this page closes. A user
     * who is not logged in but has a stored phone number is still allowed through.
     */
    public void handlePlayResponse(String vipall) {
        if (isFree == 0) {
            handleVideoJson(vipall);
        } else {
            if (isLogin) {
                handleVideoJson(vipall);
            } else {
                if ("".equals(phoneNumber)) {
                    Intent popup = new Intent(XxtbktVideoAuthActivity.this, UserLoginActivity.class);
                    popup.putExtra("apk_type", apkType);
                    popup.putExtra("channel_type", channelType);
                    popup.putExtra("uniqueStr", uniqueStr);
                    popup.putExtra("deviceName", deviceName);
                    popup.putExtra("sessionId", cookie);
                    popup.putExtra("uCode", uCode);
                    startActivity(popup);
                    finish();
                } else {
                    handleVideoJson(vipall);
                }
            }
        }
    }

    /**
     * Unlike handleAuthCheck, a "false" result does not stop playback here. Only isAuth changes,
     * and the video URL is requested in both cases.
     */
    public void handleAuthResponse(String auth) {
        if (!TextUtils.isEmpty(auth) && !TextUtils.equals("null", auth)) {
            try {
                JSONObject vipObject = new JSONObject(auth);
                if (vipObject.has("unlogined")) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                } else {
                    if (TextUtils.equals("false", vipObject.getString("result"))) {
                        isAuth = false;
                    } else {
                        isAuth = true;
                    }
                    requestVideoUrl();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog's only button closes this page, so every play error ends the flow.
     */
    public void showPlayError() {
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.paly_error))
                .setMessage(getString(R.string.paly_error_msg))
                .setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .create();
        alert.show();
    }

    /**
     * Reports the order event unless eventType is "0", tells the user and closes.
     */
    public void onAuthFailed() {
        requestPlayUrl(eventType, advertTip);
        Toast.makeText(this, R.string.video_refused, Toast.LENGTH_LONG).show();
        finish();
        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    /**
     * Nothing is requested for apkType "v1_ott_gjb" when isMsg is set. Otherwise the request
     * depends on the flags. isFree 0 with isType 1 calls requestVideo. isFree 0 with any other
     * isType calls requestFreeVideo, which also sends apkType. Any non-zero isFree calls
     * requestVideo.
     */
    public void requestVideoUrl() {
        if ("v1_ott_gjb".equals(apkType) && isMsg) {
        } else {
            if (isFree == 0) {
                if (isType == 1) {
                    model.requestVideo(jsessionId,
                            sourceId, cookie, list_id);
                } else {
                    model.requestFreeVideo(jsessionId,
                            sourceId, cookie, list_id, apkType);
                }
            } else {
                model.requestVideo(jsessionId,
                        sourceId, cookie, list_id);
            }
        }
    }

    private void requestAuthInfo() {
        //请求鉴权url
        model.requestSession(uniqueStr, channelType, apkType, deviceName);
    }

    public void requestPlayInfoTbdc() {
        // The request is skipped only when the stored dicname is an empty string; a missing key
        // gives "v2" and lets it proceed.
        String dicName = (String) SpUtils.getParam(this.getApplication(), "dicname", "v2");
        if (!TextUtils.isEmpty(dicName)) {
            model.requestTbdcVideoAuth(jsessionId, apkType, channelType, gradeId, uniqueStr, deviceName, subjectId, zt_type, cookie);
        }
    }

    public void requestPlayInfo() {
        String dicName = (String) SpUtils.getParam(this.getApplication(), "dicname", "v2");
        if (!TextUtils.isEmpty(dicName)) {
            model.requestVideoAuth(jsessionId, apkType, channelType, gradeId, uniqueStr, deviceName, subjectId, zt_type, cookie);
        }
    }

    private void requestPlayUrl(String eventType, String advertTip) {
        // eventType is "0" when the intent had no event_type, so in that case no order event is
        // reported.
        if ("0".equals(eventType)) return;
        model.reportOrderEvent(jsessionId, apkType, channelType, eventType, advertTip, playVideoListCourse, cookie);
    }

    private void fetchCourseVideo() {
        model.requestCourseVideo(jsessionId, sourceId, apkType, playVideoListCourse, channelType, cookie);
    }



    /**
     * 获取uniqueStr
     */
    private void requestPermission() {
        // On Android 6.0 and later, true is passed only when READ_PHONE_STATE has already been
        // granted. Earlier versions grant it at install time, so true is passed. No permission is
        // asked for here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int phoneStatePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (phoneStatePermission != PackageManager.PERMISSION_GRANTED) {
                uniqueStr = ToolUtils.getUniqueStr(XxtbktVideoAuthActivity.this, false);
            } else {
                uniqueStr = ToolUtils.getUniqueStr(XxtbktVideoAuthActivity.this, true);
            }
        } else {
            uniqueStr = ToolUtils.getUniqueStr(XxtbktVideoAuthActivity.this, true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model must exist before any of the request methods called at the end of onCreate.
        model = new VideoModel(this);
        apkType = (String) SpUtils.getParam(XxtbktVideoAuthActivity.this.getApplication(), "apk_type", "");
        apkTypeAll = (String) SpUtils.getParam(XxtbktVideoAuthActivity.this.getApplication(), "apk_type_all", "");
        channelType = (String) SpUtils.getParam(XxtbktVideoAuthActivity.this.getApplication(), "channel_type", "");

        uCode = (String) SpUtils.getParam(XxtbktVideoAuthActivity.this.getApplication(), "uCode", "");
        isLogin = (Boolean) SpUtils.getParam(this, "is_login", false);
        phoneNumber = (String) SpUtils.getParam(this, "phone_number", "");

        jsessionId = (String) SpUtils.getParam(this, "JSESSIONID", "");
        cookie = (String) SpUtils.getParam(this, "sessionId", "");


        //课件视频id（资源id）
        sourceId = (String) getIntent().getSerializableExtra("course_play_video_id");



        // For "qykt" the grade id is a fixed value instead of the course_play_grade_id extra.
        if ("qykt".equals(apkType)) {
            gradeId = "84500042-a0a3-498a-a523-e8a9d010cc2c";
        } else {
            //课后同步练年级id(课程id)
            gradeId = getIntent().getStringExtra("course_play_grade_id");
        }
        //课后同步练子主题id
        subjectId = getIntent().getStringExtra("subjectId");
        //视频列表
        course = (TbCourseContentBean) getIntent().getSerializableExtra("course");

        // Channels whose name contains "xiaomi" pass false without checking the permission.
        if (channelType.contains("xiaomi")) {
            uniqueStr = ToolUtils.getUniqueStr(this, false);
        } else {
            requestPermission();
        }
        deviceName = SystemUtils.getDeviceName(this);

        isFree = getIntent().getIntExtra("is_free", 1);

        // 课堂或者同步课堂列表播放
        playVideoListCourse = getIntent().getStringExtra("play_video_list_course");

        orderFrom = getIntent().getStringExtra("orderFrom");

        // 学段
        zt_type = getIntent().getStringExtra("zt_type");
        list_id = getIntent().getStringExtra("list_id");
        gradeName = getIntent().getStringExtra("grade_name");
        // 同步练课件列表
        group_type = getIntent().getStringExtra("group_type");
        if (!TextUtils.isEmpty(group_type) && group_type.contains("_tbdc")) {
            list = (List<TbCourseContentBean.ResultBean>) getIntent().getSerializableExtra("tbdc_list");
        }
        isMsg = getIntent().getBooleanExtra("isMsg", false);

        position = getIntent().getIntExtra("position", 0);

        isType = getIntent().getIntExtra("isType", 0);
        // 课程名字
        bookName = getIntent().getStringExtra("book_name");
        channelAdvertFreeVideoNumber = getIntent().getIntExtra("is_channel_advert_page_to_free_video_number", -1);
        isChannelAdvertPageToVideo = getIntent().getBooleanExtra("is_channel_advert_page_to_video", false);
        eventType = getIntent().getStringExtra("event_type");

        // These apps have a package name containing "xxyw002". For them, "xxtbkt" becomes apkType
        // "xx_zw" with zt_type "xx", and "xx_zw" keeps its type with zt_type "zw". This must
        // happen before any request, because the requests send both values.
        if (apkType.equals("xxtbkt") && getPackageName().contains("xxyw002")) {
            zt_type = "xx";
            apkType = "xx_zw";
        } else if (apkType.equals("xx_zw") && getPackageName().contains("xxyw002")) {
            zt_type = "zw";
        }

        // The default also keeps the string switch below from receiving null. Codes "3" to "8" set
        // the advertTip label sent with the order event, and any other code leaves advertTip null.
        if (eventType == null) {
            eventType = "0";
        }
        switch (eventType) {
            case "3":
                advertTip = "同步专题页进入订购页";
                break;
            case "4":
                advertTip = "专项专题进入订购页";
                break;
            case "5":
                advertTip = "期末/中进入订购页";
                break;
            case "6":
                advertTip = "名师精选进入订购页";
                break;
            case "7":
                advertTip = "开学季进入订购页";
                break;
            case "8":
                advertTip = "21天进入订购页";
                break;
        }

        // TextUtils.equals treats two nulls as equal, so a missing book name and a missing course
        // also match. When they match, the advert counter decides. Above zero it fetches the
        // course video if the user came from the advert page, and otherwise follows the isFree
        // split. Zero always fetches the course video. Negative values fall through to the same
        // group_type and isFree choice as the outer else.
        if (TextUtils.equals(bookName, playVideoListCourse)) {
            if (channelAdvertFreeVideoNumber > 0) {
                if (isChannelAdvertPageToVideo) {
                    fetchCourseVideo();
                } else {
                    if (isFree != 0) {
                        playMode = "1";
                        requestPlayInfo();
                    } else {
                        playMode = "0";
                        requestVideoUrl();
                    }
                }
            } else if (channelAdvertFreeVideoNumber == 0) {
                fetchCourseVideo();
            } else {
                if (!TextUtils.isEmpty(group_type) && group_type.contains("_tbdc")) {//同步课堂
                    if (isFree != 0) {
                        playMode = "1";
                        requestPlayInfo();
                    } else {
                        playMode = "0";
                        requestPlayInfoTbdc();
                    }
                } else {
                    if (isFree != 0) {
                        playMode = "1";
                        requestPlayInfo();
                    } else {
                        playMode = "0";
                        requestVideoUrl();
                    }
                }
            }
        } else {
            // Sync-practice groups use the separate tbdc auth request for free items. Other free
            // items request the video URL directly, and non-free items always start with
            // requestPlayInfo.
            if (!TextUtils.isEmpty(group_type) && group_type.contains("_tbdc")) {//同步课堂
                if (isFree != 0) {
                    playMode = "1";
                    requestPlayInfo();
                } else {
                    playMode = "0";
                    requestPlayInfoTbdc();
                }
            } else {
                if (isFree != 0) {
                    playMode = "1";
                    requestPlayInfo();
                } else {
                    playMode = "0";
                    requestVideoUrl();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 after login asks for the video URL again, and any other result closes the
        // page.
        if (requestCode == 1000) {// 登录成功之后获取权限
            if (resultCode == 1) {
                requestVideoUrl();
            } else {
                finish();
            }
        } else if (requestCode == 10001) {
            // A player that returns result code 10001 closes this page.
            if (resultCode == 10001) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is detached so it no longer delivers results to this activity.
        if (model != null)
            model.detach();
    }


    @Override
    public void onSuccess(int type, String msg) {
        // A session result "0000" stores the new session in two forms. For a session id abc,
        // cookie and the sessionId preference hold "abc", while jsessionId and the JSESSIONID
        // preference hold "JSESSIONID =abc". requestPlayInfo then restarts auth with these values.
        if (type == VideoModel.TYPE_SESSION) {
            if (!TextUtils.isEmpty(msg)) {
                AuthBean b = new Gson().fromJson(msg, AuthBean.class);
                if (TextUtils.equals(b.getResult(), "0000")) {
                    String sessionId = b.getSessionId();
                    jsessionId = "JSESSIONID =" + sessionId;
                    cookie = sessionId;
                    SpUtils.setParam(this, "sessionId", sessionId);
                    SpUtils.setParam(this, "JSESSIONID", jsessionId);
                    requestPlayInfo();
                }
            }
        }
        // Every result, including session results, is queued to handler. Handler has no branch for
        // the session type, so a session result stops there.
        handler.sendMessage(handler.obtainMessage(type, msg));
    }

    @Override
    public void onFailure(int type, String msg) {
        // Only session failures are shown, as a toast with the model's message.
        if (type == VideoModel.TYPE_SESSION) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


}
