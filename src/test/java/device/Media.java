package device;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The device's video side: Robolectric's MediaPlayer decodes nothing, so it is told each served
 * media file's length (the placeholder videos under stubs/server/data/files hold it as
 * "length-ms=N", a WAV file's header gives it); and a shown SurfaceView gets its surface, as the window system would give it.
 */
final class Media {
    private static final Set<SurfaceView> created = Collections.newSetFromMap(new WeakHashMap<>());

    private Media() {
    }

    static void register(String baseUrl) {
        File[] files = new File("stubs/server/data/files").listFiles((dir, name) -> name.endsWith(".mp4") || name.endsWith(".wav"));
        for (File file : files == null ? new File[0] : files) {
            try {
                int ms = file.getName().endsWith(".wav") ? wavLength(Files.readAllBytes(file.toPath()))
                        : Integer.parseInt(Files.readString(file.toPath()).replaceAll("\\D+", ""));
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(baseUrl + "files/" + file.getName()),
                        new ShadowMediaPlayer.MediaInfo(ms, 100));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /** A PCM WAV file's length in ms: its data size over the byte rate of its header. */
    private static int wavLength(byte[] wav) {
        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(wav).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        return (int) ((wav.length - 44) * 1000L / header.getInt(28));
    }

    static void createSurfaces(Activity top) {
        if (top != null && top.getWindow() != null) {
            createSurfaces(top.getWindow().getDecorView());
        }
    }

    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isShown() && created.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, 0, 1280, 720);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
