// Stand-in for jPCT-AE's RGBColor.
package com.threed.jpct;

public class RGBColor {

	int r;
	int g;
	int b;
	int a;

	public RGBColor(int r, int g, int b) {
		this(r, g, b, 255);
	}

	public RGBColor(int r, int g, int b, int a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
