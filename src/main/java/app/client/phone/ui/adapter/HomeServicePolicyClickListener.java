/*
 * Starts PolicyActivity from the tapped view's context, with policy_type set to 0 so the screen
 * picks its document.
 */
package app.client.phone.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.priritro.appstore.phone.adapter.HomeTbAdapter;
import com.priritro.appstore.phone.ui.PolicyActivity;

/** Opens the user agreement (PolicyActivity, policy_type 0). */
public class HomeServicePolicyClickListener implements View.OnClickListener {
    private final HomeTbAdapter adapter;

    public HomeServicePolicyClickListener(HomeTbAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Only the policy_type extra separates this listener from the one that sends 1; the target
        // activity reads that value.
        v.getContext().startActivity(new Intent(v.getContext(), PolicyActivity.class).putExtra("policy_type", 0));
    }
}
