package cn.com.peltetix.wejoy.vo;

/***
 * 电影图片
 */
public class MoviePhoto {
}
