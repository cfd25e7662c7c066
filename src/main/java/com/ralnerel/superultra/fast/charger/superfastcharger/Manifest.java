/*
 * Holds one permission name, C2D_MESSAGE, as a compile-time string constant that code can refer
 * to.
 */
package com.ralnerel.superultra.fast.charger.superfastcharger;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.ralnerel.superultra.fast.charger.superfastcharger.permission.C2D_MESSAGE";
    }
}
