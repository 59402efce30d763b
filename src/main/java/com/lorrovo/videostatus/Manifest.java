/*
 * Declares one constant holding the C2D_MESSAGE permission name.
 */
package com.lorrovo.videostatus;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ram.videostatus.permission.C2D_MESSAGE";
    }
}
