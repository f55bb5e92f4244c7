/*
 * Shows the result of receiving a coupon. setCoupon must be called before the dialog is created
 * for the amount text to be filled, and the close icon is the only view given a listener here.
 * Creation reports an exposure. onConfigurationChanged resizes the background, the receive view
 * and the amount text for the new orientation, and onDismiss reports a cancel click unless
 * markReceived has set received.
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

import com.gamesdk.core.client.entity.CouponReceiveResult;
import com.gamesdk.core.client.report.ReportHelper;
import com.gamesdk.core.client.util.DisplayUtils;
import com.gamesdk.core.client.util.IdResourceUtils;
import com.gamesdk.core.client.util.LayoutResourceUtils;
import com.gamesdk.core.client.util.ReportContext;
import com.gamesdk.core.client.util.dialog.CouponCallback;
import com.gamesdk.core.client.util.dialog.CouponReceiveCloseClickListener;

import com.xiaomi.gamecenter.sdk.oauth.R;

public class CouponReceiveDialogFragment extends DialogFragment {

    public CouponCallback couponInfo; public CouponReceiveResult coupon;
    public ImageView couponBgView;
    public TextView couponValueView;
    public TextView receiveButton;

    public boolean received;

    public static CouponCallback getCouponInfo(CouponReceiveDialogFragment fragment) {
        return fragment.couponInfo;
    }

    /**
     * Always returns true. Nothing in this class clears received again.
     */
    public static boolean markReceived(CouponReceiveDialogFragment fragment) {
        fragment.received = true;
        return true;
    }

    public final void clearCouponInfo() {
        this.couponInfo = null;
    }

    public final void setCoupon(CouponReceiveResult coupon) {
        this.coupon = coupon;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int orientation = newConfig.orientation;
        // Resizing needs all three views, which exist only after onCreateDialog has run; before
        // that, the change is ignored.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            if (couponBgView != null && receiveButton != null && couponValueView != null) {
                // New RelativeLayout params replace the background's own, which drops any
                // alignment rules from the layout XML.
                couponBgView.setLayoutParams(new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        DisplayUtils.dpToPx(getActivity(), 270.0F)));
                // The receive view's own params object is changed in place, so only its width and
                // height change and its other settings survive.
                ViewGroup.LayoutParams layoutParams = receiveButton.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = DisplayUtils.dpToPx(getActivity(), 80.0F);
                receiveButton.setLayoutParams(layoutParams);
                // setTextSize(int) is in sp. Text longer than 9 characters keeps the 25 sp size
                // it got on creation.
                couponValueView.setTextSize(couponValueView.getText().length() > 9 ? 25 : 26);//sp
            }
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            if (couponBgView != null && receiveButton != null && couponValueView != null) {
                // Portrait uses a fixed 290 dp width, a 100 dp tall receive view and 33 sp text.
                // Landscape uses a 270 dp height, 80 dp and 26 sp.
                couponBgView.setLayoutParams(new RelativeLayout.LayoutParams(
                        DisplayUtils.dpToPx(getActivity(), 290.0F),
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ));
                ViewGroup.LayoutParams layoutParams = receiveButton.getLayoutParams();
                layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                layoutParams.height = DisplayUtils.dpToPx(getActivity(), 100.0F);
                receiveButton.setLayoutParams(layoutParams);
                couponValueView.setTextSize(couponValueView.getText().length() > 9 ? 25 : 33);//sp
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
                .inflate(LayoutResourceUtils.getLayout(activity, "mio_coupon_receive_dialog"), null);
        ImageView close = (ImageView) rootView.findViewById(IdResourceUtils.getId(activity, "mio_tv_close"));
        couponBgView = (ImageView) rootView.findViewById(IdResourceUtils.getId(activity, "mio_coupon_bg"));
        couponValueView = (TextView) rootView.findViewById(IdResourceUtils.getId(activity, "mio_tv_coupon_value"));
        receiveButton = (TextView) rootView.findViewById(IdResourceUtils.getId(activity, "mio_tv_receive"));
        // Without a coupon or its detail, the amount view keeps the text from the layout.
        if (coupon != null && coupon.couponDetail != null) {
            // The amount is divided by 100 as a float before formatting; for example, 1250 becomes
            // 12.5.
            couponValueView.setText(String.format(activity.getResources()
                    .getString(R.string.payment_receive_coupon),
                    Float.valueOf(coupon.couponDetail.amount / 100.0F)));
            // The length check uses the formatted text. Short text keeps the layout's size until a
            // rotation sets 26 or 33 sp.
            if (couponValueView.getText().length() > 9) {
                couponValueView.setTextSize(25);//sp
            }
        }

        AlertDialog dialog = dialogBuilder.create();
        // show() runs before setContentView, so rootView replaces the content the AlertDialog
        // installed during show.
        dialog.show();
        dialog.getWindow().setContentView(rootView);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        // Outside taps and back presses both dismiss the dialog and reach onDismiss.
        dialog.setCanceledOnTouchOutside(true);
        close.setOnClickListener(new CouponReceiveCloseClickListener(this));
        ReportHelper.report("view_show_newuser_quan_success", ReportContext.current);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Returning early when received is set keeps a receive from also being logged as a cancel.
        if (received) {
            return;
        }
        ReportHelper.reportClick("view_show_newuser_quan_success", "",
                "click_cancel_2", ReportContext.current);
    }
}
