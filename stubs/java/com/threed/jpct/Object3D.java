// Stand-in for jPCT-AE's Object3D: keeps only the rotation, no geometry is drawn.
package com.threed.jpct;

public class Object3D {

	private float[] rot = {1, 0, 0, 0, 1, 0, 0, 0, 1};

	/**
	 * Ignores maxTriangles and builds no mesh, unlike jPCT-AE, which reserves room for that many
	 * triangles.
	 */
	public Object3D(int maxTriangles) {
	}

	public void rotateY(float a) {
		float c = (float) Math.cos(a);
		float s = (float) Math.sin(a);
		mul(new float[] {c, 0, s, 0, 1, 0, -s, 0, c});
	}

	public void rotateX(float a) {
		float c = (float) Math.cos(a);
		float s = (float) Math.sin(a);
		mul(new float[] {1, 0, 0, 0, c, -s, 0, s, c});
	}

	public SimpleVector getXAxis() {
		float[] m = rot;
		return new SimpleVector(m[0], m[1], m[2]);
	}

	private void mul(float[] r) {
		float[] m = new float[9];
		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 3; j++) {
				m[i * 3 + j] = rot[i * 3] * r[j] + rot[i * 3 + 1] * r[3 + j] + rot[i * 3 + 2] * r[6 + j];
			}
		}
		rot = m;
	}
}
