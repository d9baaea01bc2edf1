/*
 * Holds permission name strings as constants, grouped under a nested class named permission.
 */
package com.ZaltaBex.social;

public final class Manifest
{
    public static final class permission
    {
        public static final String RECEIVE_ADM_MESSAGE = "com.ZaltaBex.APOC.permission.RECEIVE_ADM_MESSAGE";

        public static final String C2D_MESSAGE = "com.ZaltaBex.APOC.permission.C2D_MESSAGE";
    }
}
