// Stand-in for jPCT-AE's World: scene calls are accepted, nothing is rendered.
package com.threed.jpct;

public class World {

	public void addObject(Object3D obj) {
	}

	public void renderScene(FrameBuffer fb) {
	}

	public void draw(FrameBuffer fb) {
	}
}
