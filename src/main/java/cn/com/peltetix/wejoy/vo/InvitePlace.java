/*
 * One row of a place list: either a real place or a group header row. The no-argument constructor
 * leaves type at 0, a regular place. The two-argument constructor builds a header row that holds a
 * type and the group's place count. Distance and coordinates are kept as strings, not numbers.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 场所; type 不为 0 时为列表中的分组标题行, packCount 为该组的场所数
 */
public class InvitePlace {
	private int id;
	private String name;
	private String address;
	private String tel;
	private String poster;
	private String distance;
	private String location; // 坐标
	private float avgScore;
	private int appointmentCount; // 在约人数
	private int isFavorites; // 1-已收藏
	private int jumpType; // 0-场所详情 1-商家详情
	/**
	 * On a row built with the no-argument constructor, type and packCount both stay 0 unless their
	 * setters run.
	 */
	private int type;
	private int packCount;

	/**
	 * Needed because declaring the two-argument constructor removes Java's implicit default
	 * constructor.
	 */
	public InvitePlace() {
	}

	/**
	 * new InvitePlace(1, 5) makes a header row for a group of 5 places. Its id and other numbers
	 * stay 0, and name, address and the other text fields stay null.
	 */
	public InvitePlace(int type, int packCount) {
		this.type = type;
		this.packCount = packCount;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getPoster() {
		return poster;
	}

	public void setPoster(String poster) {
		this.poster = poster;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public float getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(float avgScore) {
		this.avgScore = avgScore;
	}

	public int getAppointmentCount() {
		return appointmentCount;
	}

	public void setAppointmentCount(int appointmentCount) {
		this.appointmentCount = appointmentCount;
	}

	public int getIsFavorites() {
		return isFavorites;
	}

	public void setIsFavorites(int isFavorites) {
		this.isFavorites = isFavorites;
	}

	public int getJumpType() {
		return jumpType;
	}

	public void setJumpType(int jumpType) {
		this.jumpType = jumpType;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getPackCount() {
		return packCount;
	}

	public void setPackCount(int packCount) {
		this.packCount = packCount;
	}

}
