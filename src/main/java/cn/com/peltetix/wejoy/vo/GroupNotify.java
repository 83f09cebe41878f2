/*
 * Carries a group's numeric id, its emId string and a message text, each filled through setters
 * after the no-argument constructor.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 通知群组群最新信息
 * 
 */
public class GroupNotify {
	private int groupId;
	/**
	 * A second, string identifier for the same group kept beside the int groupId; nothing here
	 * keeps the two consistent.
	 */
	private String emId;
    private String msg;

	public GroupNotify() {
		super();
	}

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public String getEmId() {
        return emId;
    }

    public void setEmId(String emId) {
        this.emId = emId;
    }

    public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
