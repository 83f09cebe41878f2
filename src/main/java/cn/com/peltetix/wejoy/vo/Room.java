/*
 * Holds one room with a nullable Integer id, display strings, an int status and a selection flag.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 包厢
 */
public class Room {
	private Integer id;
	private String name;
	private String imageUrl;
	/**
	 * A display string, so no maximum count is available here as a number.
	 */
	private String showMaxPeople;
	private int status;
	/**
	 * Starts false; selecting one room does not unselect the others in this class.
	 */
	private boolean checked;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShowMaxPeople() {
		return showMaxPeople;
	}

	public void setShowMaxPeople(String showMaxPeople) {
		this.showMaxPeople = showMaxPeople;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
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
}
