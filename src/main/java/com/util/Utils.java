/*
 * Declares an empty public class in com.util with no members.
 */
package com.util;

public class Utils {
}
