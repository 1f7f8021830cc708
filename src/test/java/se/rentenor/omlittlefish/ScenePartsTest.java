/*
 * Checks three scene parts on their own, drawing into plain bitmaps: the orbit of a wave particle,
 * where a fish places and mirrors its body, and that the boat puts back the canvas state it
 * changes.
 */
package se.rentenor.omlittlefish;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScenePartsTest {

    @Test
    public void waveParticleCirclesOnceEachFiveSeconds() {
        // Eight samples 625 ms apart cover one 5000 ms period: each point lies at distance 6 from
        // the centre (6 squared is 36) and repeats one period later.
        for (long time = 0; time < 5000; time += 625) {
            float dx = Waveparticle.getX(100, time, 6) - 100;
            float dy = Waveparticle.getY(270, time, 6) - 270;
            assertEquals(36, dx * dx + dy * dy, 0.001);
            assertEquals(Waveparticle.getX(100, time, 6), Waveparticle.getX(100, time + 5000, 6), 0.001);
            assertEquals(Waveparticle.getY(270, time, 6), Waveparticle.getY(270, time + 5000, 6), 0.001);
        }
        // At 1250 ms, a quarter period, the particle sits 6 to the right of its centre at the same
        // height.
        assertEquals(106, Waveparticle.getX(100, 1250, 6), 0.001);
        assertEquals(270, Waveparticle.getY(270, 1250, 6), 0.001);
    }

    @Test
    public void fishRightOf175FaceLeftTheOthersAreMirrored() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(500, 100, Bitmap.Config.ARGB_8888));
        RectF body = new RectF();

        Fish right = new Fish(0, 300, 10, 1);
        assertEquals(300, right.x, 0);
        right.draw(canvas, System.currentTimeMillis());
        right.p.computeBounds(body, true);
        assertEquals(300, body.left, 0.5);
        assertEquals(358, body.right, 1.5);

        // A start of 100 becomes x = 160, and the body ends at x instead of starting there,
        // spanning about 102 to 160 against 300 to 358 above.
        Fish left = new Fish(0, 100, 10, 1);
        assertEquals(160, left.x, 0);
        left.draw(canvas, System.currentTimeMillis());
        left.p.computeBounds(body, true);
        assertEquals(102, body.left, 1.5);
        assertEquals(160, body.right, 0.5);
    }

    @Test
    public void boatLeavesTheCanvasAsItFoundIt() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        canvas.translate(10, 20);
        Matrix before = canvas.getMatrix();
        int saves = canvas.getSaveCount();
        new Boat().draw(canvas, 80, 233, System.currentTimeMillis() + 700);
        // Both the matrix and the save count must match, so every save in Boat.draw has to be
        // paired with a restore.
        assertEquals(before, canvas.getMatrix());
        assertEquals(saves, canvas.getSaveCount());
    }
}
