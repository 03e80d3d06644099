// Stand-in for jPCT-AE's Light (WelcomeActivity only declares a field of this type).
package com.threed.jpct;

public class Light {
}
