/*
 * One callback reporting a String result and an int code.
 */
package com.garvavia.core.datedeal.inteface;

public interface PiLiangDeleteCollect {

    public void setonPiLiangDeleteCollect(String result,int code);
}
