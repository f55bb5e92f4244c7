package lib.core.app.main.player;

import android.content.DialogInterface;

/** "是" of the switch-line dialog: opens the other line's player. */
public class ConfirmListener implements DialogInterface.OnClickListener {
    private final PlayerScreen screen;

    public ConfirmListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.switchLine();
    }
}
