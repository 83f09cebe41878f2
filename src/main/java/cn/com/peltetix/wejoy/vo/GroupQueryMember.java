/*
 * Holds one page of group members as GroupDetailsMember entries, together with the next-page flag,
 * the page number and the total count.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 群成员类
 * 
 */
public class GroupQueryMember {

    private boolean haveNextPage;
    /**
     * The int fields default to 0 and the boolean to false, so an unfilled instance looks like an
     * empty page numbered 0 with no next page.
     */
    private int pageNo;
    private int totalCounts;
    private List<GroupDetailsBean.GroupDetailsMember> data;

    /**
     * Returns the stored list, which is null until setData is called.
     */
    public List<GroupDetailsBean.GroupDetailsMember> getData() {
        return data;
    }

    public void setData(List<GroupDetailsBean.GroupDetailsMember> data) {
        this.data = data;
    }

    public boolean isHaveNextPage() {
        return haveNextPage;
    }

    public void setHaveNextPage(boolean haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getTotalCounts() {
        return totalCounts;
    }

    public void setTotalCounts(int totalCounts) {
        this.totalCounts = totalCounts;
    }

}
