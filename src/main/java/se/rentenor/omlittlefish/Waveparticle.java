/*
 * Moves a point around a circle of radius radie, one lap per 5000 ms, offsetting x by sine and y
 * by cosine of one shared angle.
 */
package se.rentenor.omlittlefish;

public class Waveparticle {

   // milliseconds per lap
   private static final int MSPERVARV = 5000;

   public static float getY(float y, long time, int radie) {
      double vinkel;
      // For example, time 1250 gives angle π/2, so y is unchanged and x gains the full radius.
      vinkel = (time % MSPERVARV) * (2 * Math.PI) / MSPERVARV;
      return (float) (y + Math.cos(vinkel) * radie);
   }

   public static float getX(float x, long time, int radie) {
      double vinkel;
      vinkel = (time % MSPERVARV) * (2 * Math.PI) / MSPERVARV;
      return (float) (x + Math.sin(vinkel) * radie);
   }
}
