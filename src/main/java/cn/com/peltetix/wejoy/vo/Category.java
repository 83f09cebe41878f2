/*
 * A room type with its id, name and rooms, plus a checked flag that marks the selected type.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 包厢类型
 */
public class Category {
	private Integer id;
	private List<Room> roomList;
	private String name;
	/**
	 * A primitive boolean that starts false for every new object.
	 */
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public List<Room> getRoomList() {
		return roomList;
	}

	public void setRoomList(List<Room> roomList) {
		this.roomList = roomList;
	}
}
