package cn.com.peltetix.wejoy.vo;

/*
 * 通知消息类
 */
public class NotifyGroupsGone {

}
