package com.example.jwzt_;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
	/**
	 * This is the permission name under which JPush messages are delivered to this package.
	 */
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.example.jwzt_.permission.JPUSH_MESSAGE";
	}
}
