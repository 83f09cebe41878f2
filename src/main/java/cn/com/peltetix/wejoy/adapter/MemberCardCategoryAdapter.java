/*
 * Declares an empty adapter class with no fields or methods.
 */
package cn.com.peltetix.wejoy.adapter;

public class MemberCardCategoryAdapter  {
}
