/*
 * Holds one main review and a page of its replies. The reply page starts from
 * PageUtil.getEmptyPage() instead of being left null, so it can be read before setReplyList is
 * called.
 */
package cn.com.peltetix.wejoy.vo;

import cn.com.peltetix.wejoy.utils.PageUtil;

public class ReviewDetail {
	private Review mainComment;// 主评论
	private PageUtil<Review> replyList = PageUtil.getEmptyPage(); // 回复列表

	public Review getMainComment() {
		return mainComment;
	}

	public void setMainComment(Review mainComment) {
		this.mainComment = mainComment;
	}

	public PageUtil<Review> getReplyList() {
		return replyList;
	}

	public void setReplyList(PageUtil<Review> replyList) {
		this.replyList = replyList;
	}

}
