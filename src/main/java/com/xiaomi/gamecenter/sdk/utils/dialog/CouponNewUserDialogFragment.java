/*
 * Shows a new-user coupon dialog whose layout and view ids are looked up by name. Its receive
 * button and close icon get listeners that hold this fragment. Creation reports an exposure, and
 * onDismiss reports a cancel click unless received is set. markReceived must therefore run before
 * the dialog goes away, or a receive is also counted as a cancel.
 */
package com.xiaomi.gamecenter.sdk.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gamesdk.core.client.report.ReportHelper;
import com.gamesdk.core.client.util.DisplayUtils;
import com.gamesdk.core.client.util.IdResourceUtils;
import com.gamesdk.core.client.util.LayoutResourceUtils;
import com.gamesdk.core.client.util.ReportContext;
import com.gamesdk.core.client.util.dialog.CouponCallback;
import com.gamesdk.core.client.util.dialog.NewUserCloseClickListener;
import com.gamesdk.core.client.util.dialog.NewUserReceiveClickListener;

public class CouponNewUserDialogFragment extends DialogFragment {

    public CouponCallback couponInfo;
    public ImageView couponBgView;
    public boolean received;

    /**
     * Always returns true. Nothing in this class clears the flag, so it holds for the fragment's
     * lifetime.
     */
    public static boolean markReceived(CouponNewUserDialogFragment fragment) {
        fragment.received = true;
        return true;
    }

    public final void clearCouponInfo() {
        this.couponInfo = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        // Each branch replaces the background's layout params with new RelativeLayout params that
        // carry no alignment rules from the XML. Landscape fixes the height at 250 dp with
        // wrap-content width, and portrait fixes the width at 250 dp with wrap-content height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (couponBgView != null) {
                couponBgView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        DisplayUtils.dpToPx(getActivity(), 250.0F)));
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (couponBgView != null) {
                couponBgView.setLayoutParams(new RelativeLayout.LayoutParams(
                        DisplayUtils.dpToPx(getActivity(), 250.0F),
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ));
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
                .inflate(LayoutResourceUtils.getLayout(activity, "mio_coupon_newuser_dialog"), null);
        TextView receive = (TextView) rootView.findViewById(IdResourceUtils.getId(activity, "mio_tv_receive"));
        ImageView close = (ImageView) rootView.findViewById(IdResourceUtils.getId(activity, "mio_tv_close"));
        couponBgView = (ImageView) rootView.findViewById(IdResourceUtils.getId(activity, "mio_coupon_bg"));

        AlertDialog dialog = dialogBuilder.create();
        // show() comes before setContentView, so rootView replaces the content the AlertDialog
        // installed during show.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // Back presses and outside taps both dismiss the dialog, and either one reaches onDismiss
        // and its cancel report.
        dialog.setCanceledOnTouchOutside(true);
        receive.setOnClickListener(new NewUserReceiveClickListener(this));
        close.setOnClickListener(new NewUserCloseClickListener(this));
        ReportHelper.report("view_show_newuser_quan", ReportContext.current);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Returning early when received is set keeps a completed receive from also being logged as
        // a cancel.
        if (received) {
            return;
        }
        ReportHelper.reportClick("view_show_newuser_quan", "",
                "click_cancel_2", ReportContext.current);
    }
}
