package cn.com.peltetix.wejoy.vo;

/**
 * 电影首页数据
 */
public class MovieIndex {
}
