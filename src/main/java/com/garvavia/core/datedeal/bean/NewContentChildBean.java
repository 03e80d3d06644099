/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.garvavia.core.datedeal.bean;

public class NewContentChildBean {

}
