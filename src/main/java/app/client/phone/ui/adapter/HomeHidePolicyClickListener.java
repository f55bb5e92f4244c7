/*
 * Starts PolicyActivity from the tapped view's context, with policy_type set to 1 so the screen
 * picks its document.
 */
package app.client.phone.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.priritro.appstore.phone.adapter.HomeTbAdapter;
import com.priritro.appstore.phone.ui.PolicyActivity;

/** Opens the privacy policy (PolicyActivity, policy_type 1). */
public class HomeHidePolicyClickListener implements View.OnClickListener {
    private final HomeTbAdapter adapter;

    public HomeHidePolicyClickListener(HomeTbAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The view's own context launches the activity, so the listener needs no activity
        // reference.
        v.getContext().startActivity(new Intent(v.getContext(), PolicyActivity.class).putExtra("policy_type", 1));
    }
}
