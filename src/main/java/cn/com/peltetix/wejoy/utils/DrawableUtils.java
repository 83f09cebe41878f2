/*
 * Declares an empty utility class with no fields or methods.
 */
package cn.com.peltetix.wejoy.utils;

public class DrawableUtils {
}
