/*
 * Declares an empty class with no fields or methods.
 */
package cn.com.peltetix.wejoy.cache;

public class IndexCityCache {

}
