/*
 * Adds one paged list of Review entries to every field inherited from MyShare, and overrides none
 * of them.
 */
package cn.com.peltetix.wejoy.vo;

import cn.com.peltetix.wejoy.utils.PageUtil;

/**
 * 晒单详情, 带评论
 */
public class MyShareDetail extends MyShare {
	private PageUtil<Review> commentList;

	public PageUtil<Review> getCommentList() {
		return commentList;
	}

	public void setCommentList(PageUtil<Review> commentList) {
		this.commentList = commentList;
	}

}
