/*
 * Builds a splash screen in code: a RelativeLayout with a background image, a centered translucent
 * GLSurfaceView drawn by MyRender, and an inflated menu whose text opens GuideActivity. Horizontal
 * drags set the renderer's turn rate, and releasing the touch zeroes it. A runnable reposts itself
 * on the handler every 20 ms, and each dispatch sets the turn back to 0.01f. When the static
 * master is non-null, onCreate first copies all of its declared fields into the new instance by
 * reflection.
 */
package com.example.jwzt_.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jwzt_.R;
import com.garvavia.guide.GuideActivity;
import com.garvavia.raims.MyRender;
import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Light;
import com.threed.jpct.Logger;
import com.threed.jpct.Object3D;
import com.threed.jpct.RGBColor;
import com.threed.jpct.SimpleVector;
import com.threed.jpct.World;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

@SuppressLint("NewApi")
public class WelcomeActivity extends Activity {
	
	/**
	 * onCreate checks this static instance; when it is non-null, its declared fields are copied
	 * into the new activity.
	 */
	private static WelcomeActivity master = null;
	private GLSurfaceView mGLView;
	private MyRender render = null;
	private FrameBuffer fb = null;
	private World world = null;
	private RGBColor back = new RGBColor(50, 50, 100);
	private float touchTurn = 0;
	private float touchTurnUp = 0;
	private float xpos = -1;
	private float ypos = -1;
	private Object3D cube = null;
	private int fps = 0;
	private float i=0;
	private Light sun = null;

	
	/**
	 * Each message it dispatches first runs normally through super, including the runnable's 20 ms
	 * repost. It then sets the render's turn to 0.01f, so within 20 ms of any touch update the
	 * turn returns to 0.01f.
	 */
	Handler handler = new Handler(){
		@SuppressLint("HandlerLeak")
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if(handler!=null){
				render.setTouchTurn(0.01f);
			}
		}
	};
	
	/**
	 * Reposts itself every 20 ms while handler is non-null. onCreate starts the loop and onDestroy
	 * stops it with removeCallbacks.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if(handler!=null){
				handler.postDelayed(this,20);
			}
		}
	};
	
	 @SuppressLint("NewApi")

	protected void onCreate(Bundle savedInstanceState) {
        Logger.log("onCreate");

        // This runs before intitview, so the mGLView and render values that intitview creates
        // replace whatever was copied.
        if (master != null) {
            copy(master);
        }

        super.onCreate(savedInstanceState);
        // Must precede setContentView, which happens inside intitview; Android rejects window
        // features requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        intitview();
        runnable.run();

	}
	
	/**
	 * Builds the view tree in code: the welcome background, a 200x200 grid, a centered 500x500 GL
	 * view, and the menu pinned bottom-right at 300x140. setContentView comes last.
	 */
	public  void intitview(){
		RelativeLayout layouts = new RelativeLayout(this);
		layouts.setBackgroundResource(R.drawable.welcome);
		
		GridView grid = new GridView(this);
		grid.setLayoutParams(new ViewGroup.LayoutParams(200,200));
		
		
		layouts.addView(grid);
		
		mGLView = new GLSurfaceView(getApplication());
		mGLView.getHolder().setFormat(PixelFormat.TRANSLUCENT); // 设置背景透明  
		mGLView.setZOrderOnTop(true);// 这里的代码实现背景透明。  
		// Requests 8-bit RGBA with a 16-bit depth buffer and no stencil. The alpha channel lets
		// the translucent surface show the layout behind it.
		mGLView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
		mGLView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
		RelativeLayout.LayoutParams glParams = new RelativeLayout.LayoutParams(500, 500);
		glParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		mGLView.setLayoutParams(glParams);
		layouts.addView(mGLView);
		
		
		  View menuView = LayoutInflater.from(WelcomeActivity.this).inflate(R.layout.livesmain, null);

		TextView enterText =	(TextView) menuView.findViewById(R.id.texte);
		RelativeLayout.LayoutParams menuParams = new RelativeLayout.LayoutParams(300, 140);
		menuParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		menuParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		menuView.setLayoutParams(menuParams);
		
		
		
		layouts.addView(menuView);
		
		enterText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent itent = new Intent(WelcomeActivity.this,
						GuideActivity.class);
				itent.putExtra("tag","statusFalse");
				startActivity(itent);
				// Finishing removes the splash from the back stack, so Back from the guide does
				// not return here.
				finish();
				
			}
		});
		
		// GLSurfaceView only accepts an EGL config chooser before setRenderer, so the renderer is
		// attached after the chooser.
		render = new MyRender(this);
		mGLView.setRenderer(render);
		
		setContentView(layouts);
		mGLView.setZOrderOnTop(true);

	}
	 
		@Override
		protected void onPause() {
			super.onPause();
			mGLView.onPause();
			MobclickAgent.onPause(this); // 统计时长
		}
		@Override
		protected void onResume() {
			super.onResume();
			mGLView.onResume();
			MobclickAgent.onResume(this); // 统计时长
		}

	 @Override
	     protected void onDestroy() {
	         super.onDestroy();
	         // Stops the 20 ms loop so no further ticks reach render, then pauses the GL view's
	         // rendering thread.
	         handler.removeCallbacks(runnable);
	         try {
	        	 mGLView.onPause();
	        	 finish();
	             
			} catch (Exception e) {
				e.printStackTrace();
			}
	        
	     }
	 @SuppressLint("NewApi")

	private void copy(Object src) {
        try {
            Logger.log("Copying data from master Activity!");
            Field[] fs = src.getClass().getDeclaredFields();
            for (Field f : fs) {
                f.setAccessible(true);
                f.set(this, f.get(src));
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
	
	 @Override
		public boolean onTouchEvent(MotionEvent me) {
			System.out.println("vs");


			if (me.getAction() == MotionEvent.ACTION_DOWN) {
				xpos = me.getX();
				ypos = me.getY();
				
			} else if (me.getAction() == MotionEvent.ACTION_UP) {
				// On release, the drag origin is cleared and both turn rates on the renderer are
				// set to 0; the model's x axis is printed to stdout.
				xpos = -1;
				ypos = -1;
				touchTurn = 0;
				touchTurnUp = 0;
				 
				SimpleVector vs = render.getRockModel().getXAxis();
				System.out.println("vs"+vs.x);
				System.out.println("vs"+vs.y);
				System.out.println("vs"+vs.z);
				render.setTouchTurn(0);
				render.setTouchTurnUp(0);

			} else if (me.getAction() == MotionEvent.ACTION_MOVE) {
				
				// Only horizontal motion turns the model: the x delta since the last event divided
				// by -100. For example, a 50 px drag to the right gives touchTurn -0.5.
				float x = me.getX() - xpos;
				xpos = me.getX();
				ypos = me.getY();

				touchTurn = x / -100f;
				render.setTouchTurn(touchTurn);
				
			} else {
				// Any other action stalls the UI thread 15 ms and returns the default handling's
				// result instead of true.
				try {
					Thread.sleep(15);
				} catch (Exception e) {
					// No need for this...
				}

				return super.onTouchEvent(me);
			}


			return true;
		}
	 public void getHeight() {
		}

}
