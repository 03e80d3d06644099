// Stand-in for jPCT-AE's Primitives.
package com.threed.jpct;

public class Primitives {

	public static Object3D getCube(float scale) {
		return new Object3D(12);
	}
}
