/*
 * Runs an animated live wallpaper. Each engine loads a fixed set of Fish objects and prepares its
 * paints, then posts a runnable to a Handler. On every pass the runnable locks the surface canvas
 * and paints a background, two time-driven wave layers, a fishing rod, a Boat, a hanging line, the
 * fish, a translucent depth overlay and a texture bitmap, then reposts itself while visible. The
 * surface size stored by onSurfaceChanged feeds both the wave geometry and the texture bounds from
 * setImgSize. Visibility changes and surface destruction stop the loop by clearing the flag and
 * removing the pending runnable.
 */
package se.rentenor.omlittlefish;

import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Wallpaper service whose only job is to hand out a MyWallpaperEngine; all drawing state lives in
 * that engine.
 */
public class MyWallpaperService extends WallpaperService
{

    @Override
    public Engine onCreateEngine()
    {       
    	
        return new MyWallpaperEngine();
    }

    /**
     * One engine instance owns its paints, fish list, texture and redraw loop; nothing here is
     * static, so separate engines animate independently.
     */
    class MyWallpaperEngine extends Engine
    {
        /**
         * The no-argument Handler binds to the Looper of the thread that builds the engine, so
         * draw() runs on that same thread.
         */
        private final Handler handler = new Handler();
        private final Runnable drawRunner = new Runnable()
        {
			@Override
            public void run()
            {
                draw();
            }
        };
        /**
         * Starts true so the loop posted from the constructor keeps reposting until the first
         * visibility change turns it off.
         */
        private boolean visible = true;
        /**
         * Both stay 0 until onSurfaceChanged runs, so frames drawn earlier compute every
         * width-based wave x as 0.
         */
        private int width,height;
        /**
         * Baseline y of both waves and start y of the sea gradient; the gradient is built once in
         * the constructor, so a later change to this field moves only the waves.
         */
        private float WAVEDEP=270;
        private Paint sea,whiteSea,seaConture,darksea,fishingPole,fishingLine;
        private Boat boat=new Boat();
        /**
         * Filled once by loadFishes and drawn in insertion order each frame, so later entries
         * paint over earlier ones.
         */
        private List<Fish> fishes;
        private BitmapDrawable drawable;
        public MyWallpaperEngine()
        {
        	
        	// The list has to exist before loadFishes, which only appends to it.
        	fishes=new ArrayList<Fish>();
        	//Loading fish info
        	loadFishes();
        	
        	// The cast requires the resource to load as a BitmapDrawable; any other drawable type
        	// throws ClassCastException here.
        	drawable = (BitmapDrawable) getBaseContext().getResources().getDrawable(R.drawable.oldtexture);
        	// At 100 of 255 (about 39 percent opacity), the texture drawn last over everything
        	// tints the scene rather than hiding it.
        	drawable.setAlpha(100); // adjust between 0-255
        	
        	
        	
        	sea=new Paint();
        	sea.setAntiAlias(true);
        	sea.setColor(0xFF578E8D);
        	
        	// Rounds the joins between the many short straight wave segments so the outline looks
        	// curved.
        	sea.setPathEffect(new CornerPathEffect(10));
        	// Gradient runs from y=WAVEDEP (270) down to y=641; with CLAMP, pixels above 270 take
        	// the first colour and those below 641 take the last.
        	sea.setShader(new LinearGradient(0, WAVEDEP, 20, 641, 0xFF3A97BA, 0xFF322B78, Shader.TileMode.CLAMP));
        	
        	whiteSea=new Paint();
        	whiteSea.setAntiAlias(true);
        	whiteSea.setColor(0xFFFFFFFF);
        	
        	whiteSea.setPathEffect(new CornerPathEffect(10));
        	
        	
        	seaConture=new Paint();
        	seaConture.setAntiAlias(true);
        	seaConture.setColor(0xFF000000);
        	seaConture.setPathEffect(new CornerPathEffect(10));
        	// STROKE makes this paint outline the wave paths instead of filling them, so it can
        	// trace the crest line.
        	seaConture.setStyle(Paint.Style.STROKE);
        	seaConture.setStrokeWidth(1.5F);
        	
        	darksea=new Paint();
        	darksea.setAntiAlias(true);
        	darksea.setPathEffect(new CornerPathEffect(10));
        	darksea.setStyle(Paint.Style.FILL);
        	// Alpha 0x4E (78 of 255) makes this fill a translucent darkening laid over the fish
        	// after they are drawn.
        	darksea.setColor(0x4E000000);
        	
        	
        	
        	fishingPole=new Paint();
        	fishingPole.setColor(0xFF000000);
        	fishingPole.setAntiAlias(true);
        	fishingPole.setStyle(Paint.Style.STROKE);
        	fishingPole.setStrokeWidth(2);
        	
        	fishingLine=new Paint();
        	fishingLine.setColor(0xFF000000);
        	fishingLine.setAntiAlias(true);
        	fishingLine.setStrokeWidth(0.5f);
        	fishingLine.setStyle(Paint.Style.STROKE);
        	
          
            // Starts the redraw loop immediately, possibly before onSurfaceChanged has supplied a
            // size.
            handler.post(drawRunner);
        }

		private void loadFishes() {
		
		
			// Divisor applied to every Fish's fourth argument; for example 39.14341/60 gives about
			// 0.652.
			float indexfish=60;
			
			// Each Fish gets a fresh random first argument in [0, 1000), so two runs start the
			// fish in different phases while the other three arguments stay fixed.
			fishes.add(new Fish((float)(Math.random()*1000),109.34901f,328.76382f,39.14341f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)63.892147f,(float)333.05698f,31.31473f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)35.357143f,(float)332.5f,21.428572f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)84.64286f,(float)352.5f, 58.214287f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)30.357143f,(float)359.2857f,32.857143f/indexfish));
			
				
	
			fishes.add(new Fish((float)(Math.random()*1000),(float)83.92857f,(float)368.2143f,16.428572f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)66.78571f,(float)386.42856f,35.0f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)21.428572f,(float)396.42856f,36.07143f/indexfish));
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)112.12693f,(float)379.77655f,40.65864f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)102.53049f,(float)406.0405f,47.982246f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)87.88327f,(float)433.8197f,46.214478f/indexfish));
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)31.819805f,(float)447.96185f,50.25509f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)25.253813f,(float)428.26385f,25.75889f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)62.62946f,(float)415.38443f,30.557114f/indexfish));
					
			fishes.add(new Fish((float)(Math.random()*1000),(float)92.428955f,(float)456.2956f,22.98097f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)117.43024f,(float)459.32605f,31.31473f/indexfish));
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)38.385796f,(float)472.45804f,20.960665f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)63.63961f,(float)482.05447f,40.65864f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)116.92516f,(float)498.21692f,30.809652f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)113.38963f,(float)481.29688f,34.597725f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)109.34901f,(float)520.9454f,40.153564f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)73.488594f,(float)509.83368f,35.102802f/indexfish));
			
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)35.860416f,(float)514.88446f,15.909903f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)31.062191f,(float)552.76514f,40.65864f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)65.91245f,(float)537.36035f,28.284271f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)102.78302f,(float)546.19916f,37.62818f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)115.915f,(float)566.6548f,32.072342f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)109.85409f,(float)585.5951f,35.607876f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)58.08377f,(float)577.5139f,47.224632f/indexfish));
			
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)37.880722f,(float)595.1916f,30.052038f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)47.47717f,(float)619.9403f,42.426407f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)99.24749f,(float)613.12177f,49.244938f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)110.6117f,(float)638.3756f,25.75889f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)112.88454f,(float)661.86163f,36.61803f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)50.507626f,(float)651.0025f,54.800777f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)53.03301f,(float)680.29694f,19.192898f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)68.437836f,(float)717.67255f,32.57742f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)103.79317f,(float)721.9657f,47.224632f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)101.77287f,(float)690.651f,47.47717f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)94.449265f,(float)748.9873f,42.931484f/indexfish));
			
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)57.326157f,(float)762.11926f,29.294424f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)111.8744f,(float)779.79694f,36.870567f/indexfish));
			
			
			//Littel smallfishes on first depth
			fishes.add(new Fish((float)(Math.random()*1000),(float)19.642857f,(float)375.35715f,8.214286f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)15.357142f,(float)341.7857f,10.714286f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)48.57143f,(float)702.8571f,9.285714f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)20.20305f,(float)492.40854f,9.0913725f/indexfish));
			
			
			
			//second depth
			fishes.add(new Fish((float)(Math.random()*1000),(float)201.42857f,(float)327.14285f,40.0f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)256.07144f,(float)327.85715f,28.214285f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)321.07144f,(float)330.7143f,38.214287f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)372.5f,(float)335.7143f, 40.357143f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)206.07143f,(float)347.14285f,32.142857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)201.78572f,(float)365.35715f,39.285713f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)238.57143f,(float)377.85715f,26.785715f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)254.28572f,(float)349.2857f,47.142857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)310.7143f,(float)352.5f,20.714285f/indexfish));
		
			fishes.add(new Fish((float)(Math.random()*1000),(float)322.14285f,(float)364.64285f, 22.857143f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)373.2143f,(float)364.64285f, 29.642857f/indexfish));
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)429.31482f,(float)352.5024f,12.374369f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)407.34402f,(float)383.5646f,16.667517f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)339.15872f,(float)387.85776f,53.03301f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)278.92856f,(float)381.42856f ,48.92857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)200.0f,(float)390.7143f, 40.714287f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)253.57143f,(float)401.07144f,27.5f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)290.35715f,(float)408.57144f, 40.0f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)334.64285f,(float)413.92856f, 20.0f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)371.42856f,(float)412.85715f, 40.357143f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)420.7143f,(float)424.64285f, 27.5f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)200.71428f,(float)412.32144f, 30.535715f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)200.53572f,(float)432.32144f, 44.464287f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)212.5f,(float)452.67856f, 30.0f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)252.53813f,(float)424.22327f, 39.901024f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)321.60715f,(float)437.14285f, 59.285713f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)343.92856f,(float)454.2857f, 19.107143f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)331.25f,(float)471.42856f, 10.892858f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)290.89285f,(float)476.42856f, 20.714285f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)343.57144f,(float)485.7143f, 21.25f/indexfish));
			
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)264.2857f,(float)517.5f, 35.714287f/indexfish));
			
			fishes.add(new Fish((float) (Math.random()*1000),(float)256.07144f,(float)495.0f,25.357143f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)199.64285f,(float)477.5f,57.142857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)201.07143f,(float)505.7143f,41.07143f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)239.64285f,(float)520.7143f, 19.642857f/indexfish));
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)199.28572f,(float)528.5714f,32.142857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)311.07144f,(float)524.2857f,29.642857f/indexfish));
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)373.2143f,(float)481.07144f, 39.642857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)358.57144f,(float)530.7143f, 20.714285f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)383.57144f,(float)504.64285f, 17.857143f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)431.07144f,(float)484.2857f, 16.071428f/indexfish));
			

			fishes.add(new Fish((float)(Math.random()*1000),(float)398.2143f,(float)454.64285f, 36.07143f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)410.7143f,(float)514.2857f,23.928572f/indexfish));
			
			

			fishes.add(new Fish((float)(Math.random()*1000),(float)209.60666f,(float)557.31085f,39.648487f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)202.28305f,(float)582.0596f, 40.65864f/indexfish));
			
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)321.7857f,(float)551.7857f,36.42857f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)258.57144f,(float)548.5714f, 41.07143f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)260.35715f,(float)586.4286f,28.928572f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)298.2143f,(float)576.7857f, 23.571428f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)340.7143f,(float)583.2143f,36.07143f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)201.78572f,(float)613.9286f,71.07143f/indexfish));
		
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)289.2857f,(float)608.5714f, 48.92857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)353.92856f,(float)608.5714f, 15.0f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)403.55594f,(float)619.68774f,16.667517f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)335.87573f,(float)641.91113f,37.375645f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)203.92857f,(float)645.0f,41.42857f/indexfish));
		
			fishes.add(new Fish((float)(Math.random()*1000),(float)260.35715f,(float)640.3571f, 38.57143f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)308.57144f,(float)648.5714f,17.142857f/indexfish));
		
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)207.85715f,(float)668.2143f,32.142857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)252.5f,(float)661.0714f,29.285715f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)235.71428f,(float)681.4286f,21.071428f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)198.57143f,(float)695.0f,42.5f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)270.35715f,(float)685.7143f,37.142857f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)318.92856f,(float)684.6429f,42.142857f/indexfish));
			
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)197.5f,(float)729.6429f,50.714287f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)202.14285f,(float)752.8571f,36.42857f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)198.21428f,(float)774.2857f, 45.0f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)250.71428f,(float)767.1429f,33.92857f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)260.7143f,(float)745.0f,25.357143f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)274.2857f,(float)720.3571f,43.92857f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)322.85715f,(float)711.0714f,14.285714f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)333.57144f,(float)747.8571f, 17.857143f/indexfish));
			
			fishes.add(new Fish((float)(Math.random()*1000),(float)291.7857f,(float)757.8571f,16.785715f/indexfish));
		
			fishes.add(new Fish((float)(Math.random()*1000),(float)372.14285f,(float)665.7143f, 26.428572f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)375.0f,(float)731.4286f,32.857143f/indexfish));
			fishes.add(new Fish((float)(Math.random()*1000),(float)270.21582f,(float)454.02277f,33.335033f/indexfish));
		
		}
	
	

       

		/**
		 * Keeps the flag and the pending runnable in step: posting on show restarts the loop, and
		 * removing on hide stops it, since draw() only reposts while the flag is true.
		 */
		@Override
        public void onVisibilityChanged(boolean visible)
        {
            this.visible = visible;
            if (visible)
            {
                handler.post(drawRunner);
            }
            else
            {
                handler.removeCallbacks(drawRunner);
            }
        }

        /**
         * Clears the flag as well as removing the callback, so a draw already running will not
         * post another frame onto a destroyed surface.
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder)
        {
            super.onSurfaceDestroyed(holder);
            this.visible = false;
            handler.removeCallbacks(drawRunner);
        }

        /**
         * Width and height are stored before setImgSize because it reads them to fit the texture.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
        {
            this.width = width;
            this.height = height;
           setImgSize();
            super.onSurfaceChanged(holder, format, width, height);
        }

        /**
         * One frame: paint into the locked canvas, release it, then schedule the next frame if
         * still visible.
         */
        private void draw()
        {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;
            try
            {
                // lockCanvas can return null when the surface is not ready; the frame is then
                // skipped but rescheduling below still happens.
                canvas = holder.lockCanvas();
                if (canvas != null)
                {
                    canvas.drawColor(0xFFE3DBD8);
                    
                    
                  drawSea(canvas);
                    
                }
            }
            finally
            {
                // Unlocking in finally posts the canvas even if drawing throws, so the surface is
                // never left locked.
                if (canvas != null)
                    holder.unlockCanvasAndPost(canvas);
            }
            // Removing before posting leaves at most one pending runnable, even when
            // onVisibilityChanged has already posted one.
            handler.removeCallbacks(drawRunner);
            if (visible)
            {
                handler.post(drawRunner);
            }
        }

		/**
		 * All layers share one timestamp, so waves, boat and fish stay in step within a frame; the
		 * draw order sets which layer covers which.
		 */
		private void drawSea(Canvas canvas) {
			long currenttime=System.currentTimeMillis();
			// p is the filled front sea, p2 the filled back wave one second ahead, and pl and p2l
			// are the open crest lines of each, used only for outlines.
			Path p=new Path();
			Path p2=new Path();
			Path pl=new Path();
			Path p2l=new Path();
			// Both fill paths start at the left edge on the baseline so their closed shapes reach
			// x=0.
			p.moveTo(0,WAVEDEP);
			p2.moveTo(0, WAVEDEP);
			
			//Generate Wave model
			float x=Waveparticle.getX((width*-1)/20,-1000+currenttime,0);
			// The extra leading sample uses time offset -1000 and an x of -width/20, adding one
			// point left of the screen so the wave does not start flat at x=0.
			float y=Waveparticle.getY(WAVEDEP, -1000+currenttime, 6);
			p.lineTo(x,y);
			pl.moveTo(x,y);
			
			// The back wave repeats the front wave's sampling 1000 ms later in time, so it shows
			// the same motion shifted in phase.
			float x2=Waveparticle.getX((width*-1)/20,-1000+currenttime+1000,0);
			
			float y2=Waveparticle.getY(WAVEDEP,-1000+currenttime+1000,6);
			p2.lineTo(x2,y2);
			p2l.moveTo(x2,y2);
			
			// 42 samples step x by width/40 in integer division; with width 720 that is 18 px
			// steps ending at i=41, x=738, just past the right edge so the crest covers it.
			for (int i=0;i<42;i++)
			{
				// Each sample's time is shifted by i*1000 ms, giving neighbouring points different
				// phases so the crest forms a travelling shape; width/50 is passed as the third
				// argument here instead of 0.
				x=Waveparticle.getX((width*i)/40,i*1000+currenttime,width/50);
				y=Waveparticle.getY(WAVEDEP,i*1000+currenttime,6);
				p.lineTo(x,y);
				pl.lineTo(x, y);
				
				x2=Waveparticle.getX((width*i)/40,i*1000+currenttime+1000,width/50);
				y2=Waveparticle.getY(WAVEDEP,i*1000+currenttime+1000,6);
				p2.lineTo(x2, y2);
				p2l.lineTo(x2, y2);
				
				
			}
			// Closing down to height+20 pushes the bottom edge below the screen, so the rounded
			// corner from the path effect is never visible.
			p.lineTo(width, WAVEDEP);
			p.lineTo(width, height+20);
			p.lineTo(0, height+20);
			p.close();
			
			
			p2.lineTo(width, WAVEDEP);
			p2.lineTo(width, height+20);
			p2.lineTo(0, height+20);
			p2.close();
			
			// The back wave is filled and outlined first so the front sea drawn next covers all of
			// it below the front crest.
			canvas.drawPath(p2, whiteSea);
			canvas.drawPath(p2l, seaConture);
			
			// The front sea is filled before the rod, boat and line so those appear above the
			// water fill; the crest outline drawn later sits on top of the boat.
			canvas.drawPath(p, sea);
			// Uses the same 80,233 offset as the boat call below, which places the rod on the
			// boat.
			drawFiskespo(canvas);
			
			//Draw Boat
			boat.draw(canvas,80,233,currenttime);
			drawLina(canvas);
			//Draw conture line
			canvas.drawPath(pl,seaConture);
			
			//draw Fishes in Sea
			for (int i=0;i<fishes.size();i++){
				// Fish are drawn after the front sea fill and before the darksea overlay, so they
				// appear inside the water and get darkened with it.
				fishes.get(i).draw(canvas, currenttime);}
			
			//Draw water depth
			canvas.drawPath(p, darksea);
			
			//Draw old texture
			drawable.draw(canvas);
			
			
		}

		/**
		 * The vertical line starts at 175,184, which is the rod tip computed in drawFiskespo
		 * (95+80, -49+233), and hangs to the bottom of the surface.
		 */
		private void drawLina(Canvas canvas) {
			canvas.drawLine(175,  184, 175, height, fishingLine);
			
		}

		/**
		 * The offsets match the boat position passed to boat.draw, so rod coordinates are given
		 * relative to the boat.
		 */
		private void drawFiskespo(Canvas canvas) {
		
			float offX=80;
			float offY=233;
			
			//Draw fishing rod
			canvas.drawLine(188+offX, 11+offY, 95+offX, -49+offY,fishingPole );
			
			// Second line along the rod, built from three quadratic curves between the rod's two
			// ends.
			Path lina=new Path();
			
			// Starts at the rod butt, 268,244.
			lina.moveTo(188+offX, 11+offY);
			// The control point at 253,244 and the end point at 237,224 form the first bend; each
			// later curve climbs another 20 px.
			lina.quadTo((188+offX)-15,(11+offY), (188+offX)-31, (11+offY)-20);
			// Second bend: control point 222,224, ending at 206,204.
			lina.quadTo((188+offX)-46, (11+offY)-20, (188+offX)-62, (11+offY)-40);
			
			// Last bend: control point 193,204, ending exactly at the rod tip, 175,184, where
			// drawLina's vertical line begins.
			lina.quadTo((188+offX)-75, (11+offY)-40, 95+offX, -49+offY);
			
			
			canvas.drawPath(lina, fishingLine);
			
		}
		
		
		/**
		 * Chooses texture bounds: when the image is larger than the screen both ways it is scaled
		 * so it fills the screen in one direction and is centred with the overflow cut off in the
		 * other; otherwise it is stretched to the screen.
		 */
		private void setImgSize() {
		// Read as floats so the ratio divisions below are not truncated to 0 by integer division.
		float minW = drawable.getMinimumWidth();
		float minH = drawable.getMinimumHeight();
			
			if(minH > height && minW > width) //image is larger than screen in both directions
				{
				// Compares how much of each dimension would be cut away; the smaller cut fits that
				// axis to the screen. Example: a 1000x800 image on a 720x600 screen gives 0.28
				// wide against 0.25 tall, so this branch is taken.
				if( (minW-width)/minW > (minH-height)/minH ) //image is far wider than screen
					{
					// Continuing the example: newW = (int)(1000*(1-0.25)) = 750.
					int newW = (int)( minW * ( 1-( (minH-height)/minH)));
					// Centres the extra width: (750-720)/2 is integer division giving 15, so the
					// bounds are -15,0 to 735,600 and an odd difference drops a pixel.
					drawable.setBounds(0-((newW-width)/2), 0, width+((newW-width)/2), height);
					}
				else //image is far taller than screen
					{
					// Mirror case: the width ratio is applied to the height and the extra height
					// is split equally above and below.
					int newH = (int)( minH * ( 1-( (minW-width)/minW) ));
					drawable.setBounds(0, 0-((newH-height)/2), width, height+((newH-height)/2));
					}
				}
			else //image is smaller than screen in at least one dimention 
				{
				// Any image smaller than the screen in either direction is simply stretched to the
				// full surface, so its aspect ratio is not kept.
				drawable.setBounds(0, 0, width, height);
				}	
			
			}
    }
}
