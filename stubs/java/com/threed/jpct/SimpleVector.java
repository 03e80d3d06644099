// Stand-in for jPCT-AE's SimpleVector.
package com.threed.jpct;

public class SimpleVector {

	public float x;
	public float y;
	public float z;

	public SimpleVector(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
