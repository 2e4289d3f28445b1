/*
 * Holds the C2D_MESSAGE permission name under which this package receives GCM messages.
 */
package com.velviza.calorie140115;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "com.velviza.calorie140115.permission.C2D_MESSAGE";
	}

}
