// Stand-in for jPCT-AE's FrameBuffer over a GL10 context: it only clears.
package com.threed.jpct;

import javax.microedition.khronos.opengles.GL10;

public class FrameBuffer {

	private GL10 gl;

	public FrameBuffer(GL10 gl, int width, int height) {
		this.gl = gl;
		gl.glViewport(0, 0, width, height);
	}

	public void clear(RGBColor color) {
		gl.glClearColor(color.r / 255f, color.g / 255f, color.b / 255f, color.a / 255f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
	}

	public void display() {
	}

	public void dispose() {
		gl = null;
	}
}
