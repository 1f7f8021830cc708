package se.rentenor.omlittlefish;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Starts the wallpaper as the phone would, with Robolectric as the host:
 * mvn -B test -Dtest=WallpaperPreview -Dwidth=480 -Dheight=800 -Dframes=3
 * writes frame i to target/frame-i.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperPreview.WindowSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPreview {

    /**
     * Stand-in for the phone's window surface, which Robolectric does not give a wallpaper
     * engine: the engine draws into {@link #frame}, and a null frame gives it no canvas.
     */
    @Implements(WallpaperService.Engine.class)
    public static class WindowSurface {
        public static Bitmap frame;
        static final SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return frame == null ? null : new Canvas(frame);
            }
        };

        @Implementation
        protected SurfaceHolder getSurfaceHolder() {
            return holder;
        }
    }

    @Test
    public void start() throws Exception {
        int width = Integer.getInteger("width", 480);
        int height = Integer.getInteger("height", 800);
        int frames = Integer.getInteger("frames", 3);
        WindowSurface.frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        WallpaperService.Engine engine = Robolectric.setupService(MyWallpaperService.class).onCreateEngine();
        engine.onSurfaceChanged(WindowSurface.holder, PixelFormat.RGBA_8888, width, height);
        engine.onVisibilityChanged(true);
        for (int i = 0; i < frames; i++) {
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).runOneTask();
            File file = new File("target/frame-" + i + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                WindowSurface.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + file.getPath());
        }
        engine.onVisibilityChanged(false);
        engine.onSurfaceDestroyed(WindowSurface.holder);
    }
}
