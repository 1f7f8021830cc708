/*
 * Checks the live-wallpaper service under Robolectric: its manifest entry, the engines it creates,
 * the pixels they draw and how they queue frames on the main looper. Each test binds a fresh
 * service. Engines draw into the static bitmap WallpaperPreview.WindowSurface.frame through its
 * surface holder, so a test only gets pixels if it sets that bitmap first. Tests drive frames by
 * hand, running one main-looper task at a time and counting the messages still queued to see
 * whether an engine keeps animating.
 */
package se.rentenor.omlittlefish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedMessageQueue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WallpaperPreview.WindowSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyWallpaperServiceTest {
    private static final int PAPER = 0xFFE8D8B0; // the placeholder texture's colour

    private MyWallpaperService service;

    @Before
    public void bindService() {
        // The frame is static and outlives each test, so it is cleared here; while it is null,
        // lockCanvas returns null and the engine gets no canvas.
        WallpaperPreview.WindowSurface.frame = null;
        service = Robolectric.setupService(MyWallpaperService.class);
        // Runs whatever the service setup posted, so the queue counts a test reads come from the
        // engines it makes itself.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void isListedInThePicker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // GET_META_DATA is needed so that WallpaperInfo below can read the label, description and
        // thumbnail from the service's wallpaper meta-data.
        List<ResolveInfo> found = pm.queryIntentServices(
                new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
        assertEquals(1, found.size());
        assertEquals(MyWallpaperService.class.getName(), found.get(0).serviceInfo.name);
        assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
        WallpaperInfo info = new WallpaperInfo(context, found.get(0));
        assertEquals(context.getString(R.string.app_name), info.loadLabel(pm).toString());
        assertEquals(context.getString(R.string.LWPdescription), info.loadDescription(pm).toString());
        assertNotNull(info.loadThumbnail(pm));
    }

    @Test
    public void eachEngineHasItsOwnSchoolAndTheTexture() throws Exception {
        WallpaperService.Engine first = service.onCreateEngine();
        WallpaperService.Engine second = service.onCreateEngine();
        assertNotSame(first, second);
        // Read by reflection; each engine must build its own list of 122 fishes rather than share
        // one.
        List<?> fishes = (List<?>) field(first, "fishes");
        assertEquals(122, fishes.size());
        assertNotSame(fishes, field(second, "fishes"));
        BitmapDrawable texture = (BitmapDrawable) field(first, "drawable");
        // Alpha 100 of 255 is the same value underTexture uses to predict the drawn pixels.
        assertEquals(100, texture.getAlpha());
        assertTrue(texture.getBitmap().sameAs(
                BitmapFactory.decodeResource(service.getResources(), R.drawable.oldtexture)));
    }

    @Test
    public void drawsTheSceneAndMovesIt() throws Exception {
        startedEngine();
        Bitmap frame = WallpaperPreview.WindowSurface.frame;
        // Each expected colour is a scene colour with the texture blended over it; for the eye,
        // 0xFF000000 under the texture gives 232*100/255 ≈ 91, then 85 and 69, so about
        // 0xFF5B5545.
        assertColor(underTexture(0xFFE3DBD8), frame.getPixel(240, 50)); // sky
        assertColor(underTexture(0xFF8B5855), frame.getPixel(204, 255)); // boat
        assertColor(underTexture(0xFF000000), frame.getPixel(310, 232)); // the boat's eye
        // The deep sea is black at alpha 0x4E over 0xFF322B78, with the texture then blended over
        // that.
        assertColor(underTexture(over(0x4E000000, 0xFF322B78)), frame.getPixel(470, 790)); // deep sea
        // Copied because the engine draws the next frame into this same bitmap.
        Bitmap first = frame.copy(Bitmap.Config.ARGB_8888, false);
        // The wait lets time pass so the scene moves; the single task run is the frame the
        // previous draw queued.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(first.sameAs(frame));
    }

    @Test
    public void fitsTheTextureToTheScreen() throws Exception {
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapDrawable texture = (BitmapDrawable) field(engine, "drawable");
        // 64 by 64 is the texture's own size, which the bounds below are scaled from.
        assertEquals(64, texture.getMinimumWidth());
        assertEquals(64, texture.getMinimumHeight());
        // The screen is larger in one direction: stretched to it.
        engine.onSurfaceChanged(WallpaperPreview.WindowSurface.holder, PixelFormat.RGBA_8888, 100, 32);
        assertEquals(new Rect(0, 0, 100, 32), texture.getBounds());
        engine.onSurfaceChanged(WallpaperPreview.WindowSurface.holder, PixelFormat.RGBA_8888, 32, 100);
        assertEquals(new Rect(0, 0, 32, 100), texture.getBounds());
        // Larger in both: the side with less excess fits, the other is centred and cut.
        engine.onSurfaceChanged(WallpaperPreview.WindowSurface.holder, PixelFormat.RGBA_8888, 32, 48);
        // The height sets the scale, 48/64 = 0.75, so the texture becomes 48 wide; centred on 32
        // it starts at (32 - 48) / 2 = -8 and ends at 40.
        assertEquals(new Rect(-8, 0, 40, 48), texture.getBounds());
        engine.onSurfaceChanged(WallpaperPreview.WindowSurface.holder, PixelFormat.RGBA_8888, 48, 32);
        assertEquals(new Rect(0, -8, 48, 40), texture.getBounds());
    }

    @Test
    public void pausesAndResumes() {
        WallpaperService.Engine engine = startedEngine();
        // A running engine keeps exactly one frame queued; hiding removes it, and showing again
        // queues one, not two.
        assertEquals(1, queuedFrames());
        engine.onVisibilityChanged(false);
        assertEquals(0, queuedFrames());
        engine.onVisibilityChanged(true);
        assertEquals(1, queuedFrames());
    }

    @Test
    public void stopsWhenTheSurfaceIsDestroyed() {
        WallpaperService.Engine engine = startedEngine();
        // Destroying the surface must drop the queued frame so the engine stops redrawing.
        engine.onSurfaceDestroyed(WallpaperPreview.WindowSurface.holder);
        assertEquals(0, queuedFrames());
    }

    @Test
    public void goesOnWhenTheSurfaceGivesNoCanvas() {
        service.onCreateEngine();
        // The frame is null here, so this task runs with no canvas; the engine must still queue
        // the next frame instead of stopping.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(1, queuedFrames());
    }

    /** An engine as the phone starts it, visible, with one frame drawn. */
    private WallpaperService.Engine startedEngine() {
        // The same 480 by 800 as the surface size below, so the pixel positions the tests read lie
        // inside it.
        WallpaperPreview.WindowSurface.frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onSurfaceChanged(WallpaperPreview.WindowSurface.holder, PixelFormat.RGBA_8888, 480, 800);
        engine.onVisibilityChanged(true);
        shadowOf(Looper.getMainLooper()).runOneTask();
        return engine;
    }

    private static int queuedFrames() {
        // Counts the messages waiting on the main looper, which is paused under Robolectric so
        // nothing runs until a test asks.
        return ((ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue())).internalGetSize();
    }

    private static Object field(Object engine, String name) throws Exception {
        Field field = engine.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(engine);
    }

    private static int underTexture(int color) {
        // The texture's colour at the engine's alpha of 100, blended over the given colour.
        return over((100 << 24) | (PAPER & 0xFFFFFF), color);
    }

    /**
     * Source-over blend of top onto an opaque colour, rounded per channel, with an opaque result;
     * with top alpha 100, a ≈ 0.392, so red 0xE8 over 0 gives round(90.98) = 91.
     */
    private static int over(int top, int below) {
        float a = Color.alpha(top) / 255f;
        return Color.rgb(Math.round(Color.red(top) * a + Color.red(below) * (1 - a)),
                Math.round(Color.green(top) * a + Color.green(below) * (1 - a)),
                Math.round(Color.blue(top) * a + Color.blue(below) * (1 - a)));
    }

    private static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " != " + Integer.toHexString(actual);
        // Each channel may differ by up to 3, which absorbs rounding in the native blending; alpha
        // is not compared.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) <= 3
                && Math.abs(Color.green(expected) - Color.green(actual)) <= 3
                && Math.abs(Color.blue(expected) - Color.blue(actual)) <= 3);
    }
}
