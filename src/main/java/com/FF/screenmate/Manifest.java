/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package com.FF.screenmate;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.FF.screenmate.permission.C2D_MESSAGE";
    }
}
