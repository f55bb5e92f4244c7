/*
 * Dismisses the dialog before calling the screen's onErrorConfirmed, so whatever the screen does
 * next runs with the dialog already closed.
 */
package lib.core.app.main.player;

import android.content.DialogInterface;

/** The play-error dialog's button. */
public class ErrorDialogListener implements DialogInterface.OnClickListener {
    private final PlayerScreen screen;

    public ErrorDialogListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.onErrorConfirmed();
    }
}
