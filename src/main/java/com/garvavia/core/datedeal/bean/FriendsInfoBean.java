/*
 * Declares an empty class with no fields, methods or explicit constructor.
 */
package com.garvavia.core.datedeal.bean;

public class FriendsInfoBean {
}
