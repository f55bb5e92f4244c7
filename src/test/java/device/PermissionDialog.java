package device;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * The system's permission dialog: a screen's permission request shows as a dialog whose Allow or
 * Deny button (the `dialog` step) grants or refuses all it asked for and hands the result back.
 */
final class PermissionDialog {

    private ShadowActivity.PermissionsRequest shown;
    private ShadowActivity.PermissionsRequest answered;

    /** The system's own start for a permission request: this dialog stands for it. */
    static boolean isRequest(Intent intent) {
        return PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction());
    }

    private ShadowActivity.PermissionsRequest pending(Activity activity) {
        if (activity == null) {
            return null;
        }
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(activity).getLastRequestedPermission();
        return request == answered ? null : request;
    }

    /** The dialog's text when a request of the screen is newly showing, else null. */
    String newlyShown(Activity activity) {
        ShadowActivity.PermissionsRequest request = pending(activity);
        if (request == null || request == shown) {
            return null;
        }
        shown = request;
        StringBuilder text = new StringBuilder("permission");
        Arrays.stream(request.requestedPermissions).forEach(p -> text.append(' ').append(p.substring(p.lastIndexOf('.') + 1)));
        return text.append(" | Allow | Deny").toString();
    }

    /** Answers the screen's pending request with the button Allow or Deny; false when none is pending. */
    boolean answer(Activity activity, String button) {
        ShadowActivity.PermissionsRequest request = pending(activity);
        if (request == null || !(button.equals("Allow") || button.equals("Deny"))) {
            return false;
        }
        answered = request;
        boolean allow = button.equals("Allow");
        if (allow) {
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }
}
