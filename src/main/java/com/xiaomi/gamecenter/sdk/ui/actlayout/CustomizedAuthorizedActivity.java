/*
 * Replaces the authorization screen with a vertical stack of a horizontal progress bar, a refresh
 * button and the base class's web view. It maps the base class's progress and error callbacks onto
 * showing, hiding or updating those two views.
 */
package com.xiaomi.gamecenter.sdk.ui.actlayout;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.gamesdk.core.client.ui.listener.RefreshClickListener;
import com.xiaomi.account.openauth.AuthorizeActivityBase;

public class CustomizedAuthorizedActivity extends AuthorizeActivityBase {

  // 自定义实现
  public ProgressBar progressBar;

  public Button refreshButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    LinearLayout linearLayout = new LinearLayout(this);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    linearLayout.setLayoutParams(params);
    progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
    params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout.addView(progressBar, params);

    // The button is visible from creation until onHideErrorUI hides it. Clicks go to a
    // RefreshClickListener that holds this activity.
    refreshButton = new Button(this);
    refreshButton.setText("点击刷新");
    refreshButton.setOnClickListener(new RefreshClickListener(this));
    // Added without params, so the vertical LinearLayout gives it full width and wrap-content
    // height.
    linearLayout.addView(refreshButton);

    View webView = super.getWebView();
    params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // MATCH_PARENT height as the last child lets the web view take the space left below the bar
    // and the button.
    linearLayout.addView(webView, params);

    setContentView(linearLayout);
  }

  @Override
  public void onUpdateProgress(int progress) {
    progressBar.setProgress(progress);
  }

  @Override
  public void onShowProgress() {
    progressBar.setVisibility(View.VISIBLE);
  }

  @Override
  public void onHideProgress() {
    progressBar.setVisibility(View.GONE);
  }

  @Override
  public void onShowErrorUI() {
    refreshButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onHideErrorUI() {
    refreshButton.setVisibility(View.GONE);
  }

  /**
   * Static entry point that forwards to refreshWebView on the given activity.
   */
  public static void refresh(CustomizedAuthorizedActivity activity) {
    activity.refreshWebView();
  }

}
