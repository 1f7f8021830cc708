package se.rentenor.omlittlefish;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * The boat
 *
 */
public class Boat{
    // Time of last animation step.
    private long time;
    private float timeOffset;
    // Paint to draw the lines on screen.
    private Paint paint;

    public Boat() {
        this.time = System.currentTimeMillis();
        this.timeOffset = 0;
        this.paint = new Paint();
        paint.setAntiAlias(true);
    }

    /** Draws a boat on the screen at x,y
     * 
     * @param canvas
     * @param x
     * @param y
     * @param currentTime
     */
    public void draw(Canvas canvas, float x, float y, long currentTime) {
    	Path p = new Path();
        p.moveTo(x, y + 6);
        p.quadTo(x + 115, y + 22.5f, x + 244, y + 3 );
        p.quadTo(x + 248, y + 15, x + 219.5f, y + 44.5f);
        p.lineTo(x + 25.5f, y + 52);
        p.close();
        
        Path rim = new Path();
        rim.moveTo(x + 240, y + 3);
        rim.lineTo(x + 244, y + 3);
        rim.quadTo(x + 248, y + 15, x +  219.5f, y + 44.5f);
        rim.lineTo(x + 25.5f, y + 52);
        rim.lineTo(x + 26.5f, y + 57);
        rim.lineTo(x + 219.5f, y + 49);
        rim.quadTo(x + 249, y + 21, x + 249, y);
        rim.lineTo(x + 240, y);
        rim.close();


        // Saved so the rocking rotation also applies to the eye and fin, and is undone by the
        // final restore.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);

        // Update timeOffset with time elapsed since last update.
        timeOffset = (float) ((timeOffset + (currentTime - time)) % (Math.PI * 1000));
        time = currentTime;
        float timeOffsetv = (float)Math.cos(timeOffset/500);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Tilts the whole boat between -2 and +2 degrees around (x + 124, y + 28).
        canvas.rotate(2*timeOffsetv, x + 124, y + 28); // The rocking back and forth thing

        paint.setColor(0xFF8B5855);
        canvas.drawPath(p, paint);

        paint.setColor(0xFF583836);
        canvas.drawPath(rim, paint);

        // Outlines are drawn after the fills so the black lines stay on top.
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF000000);

        canvas.drawPath(p, paint);
        canvas.drawPath(rim, paint);

        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        // Nested save so the eye's -15 degree tilt is dropped before the fin is drawn.
        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.rotate(-15, x + 230, y - 1);
        RectF eye = new RectF(x + 230 - 22.5f, y - 1 - 8, x + 230 + 22.5f, y - 1 + 8);
        canvas.drawOval(eye, paint); // The eye

        canvas.restore();

        Path master_fin = new Path();
        master_fin.moveTo(x +230-13, y-1+3);
        master_fin.cubicTo(x +230-22, y-1-16, x +230+5, y-1-26, x +230+10, y-1-6);
        master_fin.close();
        canvas.drawPath(master_fin, paint); // The fin

        canvas.restore(); // Removes the rotation.
    }

}
