/*
 * Holds the name of one custom permission as a string constant in the nested permission class.
 */
package com.soldevia.goldminer;

public final class Manifest {
    public static final class permission {
        public static final String KW_SDK_BROADCAST = "com.soldevia.goldminer.permission.KW_SDK_BROADCAST";
    }
}
