/*
 * Lets a fragment obtain the MainActivity that hosts it.
 */
package cn.com.peltetix.wejoy.activity;

/**
 * 用于各个Fragment获取所在的MainActivity
 *
 */
public interface FragmentCallBack {

    public MainActivity getMainActivity();
}
