/*
 * Shows an exit screen. initView reads session values from shared preferences, binds the layout's
 * views, loads remote images into them and makes this activity the click listener for four image
 * views. A FinishModel is created with this activity as its callback. Its results arrive in
 * onDataLoaded, which can replace the contents of list, and the model is released in onDestroy.
 * The look button returns result code 1 to the caller and closes the screen. The exit button
 * unregisters the device, asks the model to log out with the stored session id and then ends the
 * process.
 */
package com.priritro.appstore.phone.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import app.common.phone.core.model.FinishModel;
import com.priritro.appstore.phone.utils.DeviceRegister;
import com.priritro.appstore.phone.utils.SpUtils;

import com.priritro.appstore.phone.R;
import com.priritro.appstore.phone.base.BaseActivity;
import com.priritro.appstore.phone.bean.UserQrBean;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class FinishNewActivity extends BaseActivity implements FinishModel.Callback, View.OnClickListener {
    public String apkType;
    public String channelType;
    public String jsessionId;
    public String cookie;
    public FinishModel module;
    public List<UserQrBean.ResultBean> list;
    public UserQrBean userQr;

    public int number = -1;
    public List<UserQrBean> userQrList;

    public ImageView pageBackground;
    public ImageView bannerBackground;
    public ImageView bannerImage;
    public ImageView zxingImage;
    public ImageView educationCenterButton;
    public ImageView lookButton;
    public ImageView exitButton;
    public ImageView[] imageViews;
    public LinearLayout roundBackground;
    public ProgressBar apkDownloadProgress;//APK下载进度条
    public String type = "";


    @Override
    public int setMainLayout() {
        return R.layout.activity_finish_new;
    }

    @Override
    public void initBeforeData() {

    }

    @Override
    public void onRequestFailed(int type, @Nullable String msg) {

    }

    @Override
    public void onDataLoaded(int type, @Nullable Object msg) {
        // Only results of type 6 whose payload is a UserQrBean are kept. Every other type or
        // payload is ignored, and so are failures, since onRequestFailed is empty.
        if (type == 6) {
            if (msg instanceof UserQrBean) {
                userQr = (UserQrBean) msg;
                // list is created in initView after the model, so this check drops a result that
                // arrives before list exists instead of throwing.
                if (null != list) {
                    list.clear();
                    // Clearing first makes each loaded result replace the previous entries rather
                    // than append to them.
                    list.addAll(userQr.getResult());
                }

            }
        }
    }

    @Override
    public void initView() {
        initWindow();
        // The model gets this activity as its callback; it must exist before any click, because
        // logout and onDestroy both use it.
        module = new FinishModel(this);

        // Each preference falls back to an empty string when its key is missing. jsessionId is the
        // value later sent by logout.
        apkType = (String) SpUtils.getParam(FinishNewActivity.this.getApplication(), "apk_type", "");
        channelType = (String) SpUtils.getParam(FinishNewActivity.this.getApplication(), "channel_type", "");
        jsessionId = (String) SpUtils.getParam(FinishNewActivity.this.getApplication(), "JSESSIONID", "");
        cookie = (String) SpUtils.getParam(FinishNewActivity.this.getApplication(), "sessionId", "");

        list = new ArrayList<>();
        pageBackground = findViewById(R.id.rl_finish_new_activity_bg);
        bannerBackground = findViewById(R.id.iv_finish_new_activity_banner_bg);
        bannerImage = findViewById(R.id.iv_finish_new_activity_banner_image);
        zxingImage = findViewById(R.id.iv_finish_new_activity_zxing_image);
        educationCenterButton = findViewById(R.id.iv_finish_new_activity_education_center_btn);
        lookButton = findViewById(R.id.iv_finish_new_activity_look_btn);
        exitButton = findViewById(R.id.iv_finish_new_activity_exit_btn);
        roundBackground = findViewById(R.id.ll_finish_new_activity_round_bg);
        apkDownloadProgress = findViewById(R.id.pb_finish_new_activity_apk_download);

        String backgroundImageUrl = "https://static.example/upload/pics/ott_3jd_v2/ad/quit/finish_new_page_bg.jpg";
        loadBackgroundImage(pageBackground, backgroundImageUrl, true);
        String bannerBackgroundUrl = "https://static.example/upload/pics/ott_3jd_v2/ad/quit/tj_banner_bg_phone.png";
        loadImage(bannerBackground, bannerBackgroundUrl);
        String zxingImageUrl = "https://static.example/upload/pics/ott_3jd_v2/ad/quit/tj_kf_phone.png";
        loadImage(zxingImage, zxingImageUrl);
        String lookButtonUrl = "https://static.example/upload/pics/ott_3jd_v2/ad/quit/finish_new_page_look_unfocus_btn.png";
        loadImage(lookButton, lookButtonUrl);
        String exitButtonUrl = "https://static.example/upload/pics/ott_3jd_v2/ad/quit/finish_new_page_exit_unfocus_btn.png";
        loadImage(exitButton, exitButtonUrl);
        String educationCenterButtonUrl = "https://static.example/upload/pics/ott_3jd_v2/ad/quit/v3_xxtbkt_tj_v2.png";
        loadImage(bannerImage, educationCenterButtonUrl);

        // The banner image also gets this listener, but its id has no case in onClick, so its
        // clicks reach the default branch.
        educationCenterButton.setOnClickListener(this);
        lookButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        bannerImage.setOnClickListener(this);
    }

    private void logout() {
        module.logout(jsessionId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish_new_activity_education_center_btn:
                break;
            case R.id.iv_finish_new_activity_look_btn:
                // Result code 1 goes to the activity that started this one for a result, and then
                // this screen closes.
                setResult(1);
                finish();
                break;
            case R.id.iv_finish_new_activity_exit_btn:
                // The device is unregistered and the logout request is issued before
                // System.exit(0) stops the process, so both calls must stay above it.
                DeviceRegister.Companion.getInstance(FinishNewActivity.this).unregister();
                logout();
                System.exit(0);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model is released after the base class has run its own teardown.
        module.release();
    }

}
