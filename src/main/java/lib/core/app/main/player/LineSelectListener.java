package lib.core.app.main.player;

import android.content.DialogInterface;

/** The line list: its one item is the other line, which opens the other line's player. */
public class LineSelectListener implements DialogInterface.OnClickListener {
    private final PlayerScreen screen;
    private final String[] lines;

    public LineSelectListener(PlayerScreen screen, String[] lines) {
        this.screen = screen;
        this.lines = lines;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which >= 0 && which < lines.length) {
            screen.switchLine();
        }
    }
}
