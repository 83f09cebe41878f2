/*
 * Wraps a list of GroupRequestItemBean entries in a single data field, which stays null until
 * setData is called.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.ArrayList;

public class GroupList {
    private ArrayList<GroupRequestItemBean> data;

    public ArrayList<GroupRequestItemBean> getData() {
        return data;
    }

    public void setData(ArrayList<GroupRequestItemBean> data) {
        this.data = data;
    }
}
