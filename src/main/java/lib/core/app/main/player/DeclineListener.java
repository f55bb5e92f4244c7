package lib.core.app.main.player;

import android.content.DialogInterface;

/** "否" of the switch-line dialog: stays on this line. */
public class DeclineListener implements DialogInterface.OnClickListener {
    private final PlayerScreen screen;

    public DeclineListener(PlayerScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.onLineDeclined();
    }
}
