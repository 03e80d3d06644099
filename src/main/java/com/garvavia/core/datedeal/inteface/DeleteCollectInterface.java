/*
 * One callback reporting a String result and an int code.
 */
package com.garvavia.core.datedeal.inteface;

public interface DeleteCollectInterface {

    public void setOnDeleteCollectListener(String result,int code);
}
