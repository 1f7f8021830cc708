package se.rentenor.omlittlefish;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The fishes that swim around
 *
 */
public class Fish{
    float x,y; // the x and y position of the fish
    long time; // Time of last animation step.
    float timeOffset;  // Animation phase of the tail
    float timeOffsetv; // Used for the rocking back and forth of fish
    Paint paint; // Paint to draw the lines on screen.

    Path p; // the path of the fish
    float size; 
    boolean mirrored; // true for a fish created at x 175 or less, drawn with its head to the right

    public Fish(float timeOffset, float x, float y, float size ) {
    	// Fish right of 175 face left. The others are drawn mirrored, extending about 58*size to
    	// the left of x, so x is first shifted right by 60*size.
    	if(x>175)
        this.x = x;
    	else
    	this.x = x + 60*size; //To make fish body in left direction 
    	this.mirrored = x<=175;
        this.y = y;
        this.size = size;
        this.timeOffset = timeOffset;
        // Both phases start from the same value but wrap at different periods, so the tail and the
        // rocking drift apart.
        this.timeOffsetv = timeOffset;
        this.time = System.currentTimeMillis();
        this.paint = new Paint();
        paint.setColor(0xFF000000);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        // Line width scales with the fish, so a size of 2 gives 2 px lines.
        paint.setStrokeWidth(size);
    }

    /** Draws the fish on screen
     * 
     * @param canvas 
     * @param currentTime
     */
    public void draw(Canvas canvas, long currentTime) {
        // Update timeOffset, timeOffsetv with time elapsed since last update.
        timeOffset = (float) ((timeOffset + (currentTime - time)) % (Math.PI * 1000));
        // Wrapped at 600*PI ms (about 1885 ms), one full period of cos(timeOffsetv/300).
        timeOffsetv = (float) ((timeOffsetv + (currentTime - time)) % (Math.PI * 600));
        time = currentTime;
        
        float timeOffsetY = (float)Math.cos(timeOffset/500);
        float timeOffsetvY = (float)Math.cos(timeOffsetv/300);
        
        p = new Path();
        p.moveTo(x + 0 * size, y + 13 * size);
        /* One section of the fish goes from body to tail, with cos the tail moves back and forth.
           This section draws the fish with its head to the left and its tail to the right. */
        if(!mirrored){ 
        p.cubicTo(x + 0 * size, y + 13 * size, x + 11 * size, y + 27 * size, x + 24 * size, y + 27 * size);
        // The tail tip swings by up to one size unit either way.
        p.quadTo(x + 36 * size, y + 27 * size, x + 58 * size + 1*timeOffsetY*size ,y +  6 * size);
        p.lineTo(x + 58 * size + 1*timeOffsetY*size , y + 22 * size);
        p.cubicTo(x + 58 * size + 1*timeOffsetY*size , y + 22 * size, x + 36 * size, y + 0 * size, x + 24 * size, y + 0 * size);
        p.quadTo(x + 11 * size, y + 0 * size, x + 0 * size, y + 13 * size);


        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        // Rocks between -4 and +4 degrees. The restore comes only after the body, so the body
        // rocks too.
        canvas.rotate(4*timeOffsetvY, x + 15 * size, y + 13 * size); //The backandforth movement of fish
        canvas.drawCircle(x + 7*size, y + 12.3f*size, 2.8f*size, paint); // the fish eye
        canvas.drawCircle(x + 7.23f*size, y + 11*size, 1.2f*size, paint);

        canvas.drawLine(x + 14.33f*size, y + 2.92f*size,  x + 14.33f*size, y + 24.75f*size, paint);//the stripes towards back

          }else{
       /* This section draws the fish mirrored, with its head to the right and its tail to the left. */
        p.cubicTo(x - 0 * size, y + 13 * size, x - 11 * size, y + 27 * size, x - 24 * size, y + 27 * size);
        p.quadTo(x - 36 * size, y + 27 * size, x - 58 * size + 1*timeOffsetY*size, y +  6 * size);
        p.lineTo(x - 58 * size + 1*timeOffsetY*size, y + 22 * size);
        p.cubicTo(x - 58 * size + 1*timeOffsetY*size, y + 22 * size, x - 36 * size, y + 0 * size, x - 24 * size, y + 0 * size);
        p.quadTo(x - 11 * size, y + 0 * size, x - 0 * size, y + 13 * size);

        canvas.save(Canvas.MATRIX_SAVE_FLAG);
        canvas.rotate(4*timeOffsetvY, x - 15 * size, y + 13 * size);

        canvas.drawCircle(x - 7*size, y + 12.3f*size, 2.8f*size, paint);
        canvas.drawCircle(x - 7.23f*size, y + 11*size, 1.2f*size, paint);

        canvas.drawLine(x - 11.65f*size, y + 4.42f*size,  x-11.65f*size , y + 23.3f*size, paint);

    }
        p.close();
        canvas.drawPath(p, paint); //the fish body is drawn above
        canvas.restore();
    }
}
