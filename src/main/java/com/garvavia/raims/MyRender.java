/*
 * jPCT renderer for a single cube. The cube is made in the constructor, and a new FrameBuffer and
 * World holding that cube are built on each surface size change. Each frame applies and then
 * clears any pending touch rotation before drawing.
 */
package com.garvavia.raims;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.threed.jpct.FrameBuffer;
import com.threed.jpct.Object3D;
import com.threed.jpct.Primitives;
import com.threed.jpct.RGBColor;
import com.threed.jpct.World;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of WelcomeActivity's translucent GLSurfaceView: turns the model by the touch turns on
 * every frame and clears to transparent.
 */
public class MyRender implements GLSurfaceView.Renderer {

	private FrameBuffer fb = null;
	private World world = null;
	/**
	 * Alpha 0, so clearing leaves the surface transparent and whatever is behind it shows through.
	 */
	private RGBColor back = new RGBColor(0, 0, 0, 0);
	private Object3D rock;
	private float touchTurn = 0;
	private float touchTurnUp = 0;

	public MyRender(Context context) {
		// Built here so getRockModel() works before the surface exists.
		rock = Primitives.getCube(10);
	}

	public void setTouchTurn(float touchTurn) {
		this.touchTurn = touchTurn;
	}

	public void setTouchTurnUp(float touchTurnUp) {
		this.touchTurnUp = touchTurnUp;
	}

	public Object3D getRockModel() {
		return rock;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		// Frees the previous buffer when the surface size changes again.
		if (fb != null) {
			fb.dispose();
		}
		fb = new FrameBuffer(gl, width, height);
		world = new World();
		// The same cube object is reused, so rotations made before a size change carry over.
		world.addObject(rock);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Touch turns are one-shot deltas: each is applied once and reset, so a value set between
		// frames rotates the cube exactly once.
		if (touchTurn != 0) {
			rock.rotateY(touchTurn);
			touchTurn = 0;
		}
		if (touchTurnUp != 0) {
			rock.rotateX(touchTurnUp);
			touchTurnUp = 0;
		}
		// Clear, render, draw, then display. Each frame redraws the whole scene on the transparent
		// background.
		fb.clear(back);
		world.renderScene(fb);
		world.draw(fb);
		fb.display();
	}
}
