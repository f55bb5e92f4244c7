/*
 * Calls the screen's static refresh with the activity stored at construction.
 */
package com.gamesdk.core.client.ui.listener;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.actlayout.CustomizedAuthorizedActivity;

/**
 * The authorize screen's refresh button: reloads the page.
 */
public class RefreshClickListener implements View.OnClickListener {

    private final CustomizedAuthorizedActivity activity;

    public RefreshClickListener(CustomizedAuthorizedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the activity given to the constructor, not the tapped view's context.
        CustomizedAuthorizedActivity.refresh(activity);
    }
}
