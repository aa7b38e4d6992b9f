/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant.
 */
package valtanix.pediatricdosagecalculator;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "valtanix.pediatricdosagecalculator.permission.C2D_MESSAGE";
    }
}
