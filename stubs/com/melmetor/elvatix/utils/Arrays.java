package com.melmetor.elvatix.utils;

/** Stand-in for the JJYX merge SDK's array helper. */
public class Arrays {
    public static boolean contain(String[] array, String value) {
        return java.util.Arrays.asList(array).contains(value);
    }
}
