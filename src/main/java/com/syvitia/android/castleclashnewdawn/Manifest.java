/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.syvitia.android.castleclashnewdawn;

public final class Manifest {
    public final static class permission {
    	public final static String C2D_MESSAGE = "com.syvitia.android.castleclashnewdawn.permission.C2D_MESSAGE";
    }
}
