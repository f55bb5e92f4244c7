/*
 * Shows a dialog with an activity image, a close icon, a no-more-hint toggle and a confirm button.
 * setActivityInfo must be called before the dialog is created, because onCreateDialog reads the
 * image URLs and the activity id from it. Creation reports an exposure, sendAction tracks each
 * action together with the current noMoreHint value, and onDismiss resets the EventTracker. The
 * static methods expose fragment state and actions to callers that hold only a fragment reference.
 */
package com.xiaomi.gamecenter.sdk.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import c.f.c.d.ic;
import c.o.c.f_2;
import com.gamesdk.core.client.entity.ActivityInfo;
import com.gamesdk.core.client.report.ReportHelper;
import com.gamesdk.core.client.util.DisplayUtils;
import com.gamesdk.core.client.util.EventTracker;
import com.gamesdk.core.client.util.ImageTransformation;
import com.gamesdk.core.client.util.ReportContext;
import com.gamesdk.core.client.util.dialog.AdImageClickListener;
import com.gamesdk.core.client.util.dialog.CloseClickListener;
import com.gamesdk.core.client.util.dialog.ConfirmClickListener;
import com.gamesdk.core.client.util.dialog.NoMoreHintClickListener;

import com.xiaomi.gamecenter.sdk.oauth.R;

public class ActivityWindowInfoDialogFragment extends DialogFragment {

    public ActivityInfo activityInfo;
    public ImageView adImageView;
    public boolean noMoreHint = false;

    public static ActivityInfo getActivityInfo(ActivityWindowInfoDialogFragment fragment) {
        return fragment.activityInfo;
    }

    public static void refreshCheckIcon(TextView t, Context context, boolean withCheck) {
        setCheckIcon(t, context, withCheck);
    }

    public static void reportAction(ActivityWindowInfoDialogFragment fragment, String actionType) {
        fragment.sendAction(actionType);
    }

    /**
     * Returns the value it stores, so a caller can use the new state directly.
     */
    public static boolean setNoMoreHint(ActivityWindowInfoDialogFragment fragment, boolean noMoreHint) {
        fragment.noMoreHint = noMoreHint;
        return noMoreHint;
    }

    public static boolean isNoMoreHint(ActivityWindowInfoDialogFragment fragment) {
        return fragment.noMoreHint;
    }

    public final void setActivityInfo(final ActivityInfo info) {
        this.activityInfo = info;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // A cancel, such as a back press, is tracked as a close action before the default handling
        // runs.
        sendAction("close");
        super.onCancel(dialog);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // In landscape the image gets a fixed 400×190 dp box. In portrait it gets a square whose
        // side is the screen width minus 20 dp; for example, if 20 dp is 60 px on a 1080 px
        // screen, the side is 1020 px.
        int orientation = newConfig.orientation;
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) adImageView.getLayoutParams();
        // Without layout params there is nothing to resize, so the rotation is ignored.
        if (lp == null) {
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (adImageView != null) {
                lp.width = DisplayUtils.dpToPx(getActivity(), 400.0F);
                lp.height = DisplayUtils.dpToPx(getActivity(), 190.0F);
                adImageView.setLayoutParams(lp);
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (adImageView != null) {
                lp.width = DisplayUtils.getScreenWidth(getActivity()) - DisplayUtils.dpToPx(getActivity(), 20.0F);
                lp.height = lp.width;
                adImageView.setLayoutParams(lp);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Activity activity = getActivity();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View rootView = layoutInflater
                .inflate(R.layout.mio_activity_windowinfo, null);
        adImageView = (ImageView) rootView.findViewById(R.id.mio_aw_iv_ad);
        ImageView closeBtn = (ImageView) rootView.findViewById(R.id.mio_aw_iv_close);
        final TextView noMoreTipsTv = (TextView) rootView.findViewById(R.id.mio_aw_tv_check);

        final TextView okBtn = (TextView) rootView.findViewById(R.id.mio_aw_tv_confirm);
        // 设置按钮
        setCheckIcon(noMoreTipsTv, activity, noMoreHint);

        int orientation = getResources().getConfiguration().orientation;
        okBtn.setText(R.string.activity_window_i_know);
        // The image URL matches the orientation at creation. Later rotations only resize the view
        // and do not load the other image.
        String url;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            url = activityInfo.getLandscapeImageUrl();
        } else {
            url = activityInfo.getPortraitImageUrl();
        }
        // Any exception from the image request is printed and ignored, so the dialog still opens
        // without the image.
        try {
            f_2.a(activity).a(url)
                    .a(new ColorDrawable(
                            activity.getResources().getColor(R.color.text_color_white_50)))
                    .b(new ColorDrawable(
                            activity.getResources().getColor(R.color.text_color_white_50)))
                    .a(new ImageTransformation(activity)).a().c().a(adImageView);

        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertDialog dialog = dialogBuilder.create();
        // show() runs before setContentView, so the AlertDialog has already installed its own
        // content and rootView replaces it. The transparent background lets rootView's own drawing
        // define the visible shape.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back cancels the dialog and reaches onCancel, but taps outside it do not.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        closeBtn.setOnClickListener(new CloseClickListener(this));
        noMoreTipsTv.setOnClickListener(new NoMoreHintClickListener(this, activity, noMoreTipsTv));
        okBtn.setOnClickListener(new ConfirmClickListener(this));
        adImageView.setOnClickListener(new AdImageClickListener(this));
        // activityInfo is dereferenced again here for the activity id in the exposure report.
        ReportHelper.reportWithParam("quan_activity_exposure", ReportContext.current,
                "QUAN_ACTIVITY_ID", activityInfo.getActivityId());
        //列举统计
        EventTracker.getInstance().track("dialogize", ic.of(
                "ref", "dialog",
                "action_type", "expose"
        ));
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after every dismissal, whatever closed the dialog.
        EventTracker.reset();
    }

    private void sendAction(String actionType) {
        // no_more_hint is sent as the string "true" or "false", recording the toggle state at the
        // moment of each action.
        EventTracker.getInstance().track("dialogize", ic.of(
                "action_type", actionType,
                "ref", "dialog",
                "no_more_hint", noMoreHint ? "true" : "false"
        ));
    }

    public static void setCheckIcon(TextView t, Context context, boolean withCheck) {
        // With no context the TextView is left unchanged.
        if (context == null) {
            return;
        }
        Drawable checkImg;
        if (withCheck) {
            checkImg = context.getResources().getDrawable(R.drawable.ic_activity_window_checked);
        } else {
            checkImg = context.getResources().getDrawable(R.drawable.ic_activity_window_normal);
        }
        // The chosen drawable goes into the left slot at its intrinsic size. The other three slots
        // are cleared.
        t.setCompoundDrawablesWithIntrinsicBounds(
                checkImg,
                null,
                null,
                null
        );
    }


}
