/*
 * A merchant plan taking part in a custom date: entry id, place id and name, address, plan name
 * and link, remark, and a contact name and mobile number.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 参与定制约会的商家方案
 */
public class JoinMerchant {
	/**
	 * id and placeId are separate values; one never stands in for the other, and this class never
	 * checks either.
	 */
	private int id;
	private int placeId;
	private String placeName;
	private String address;
	private String schemeName;
	private String schemeUrl;
	private String remark;
	private String contractName;
	/**
	 * All text fields start as null, and no setter checks or trims its input, so an empty or null
	 * contact mobile number is stored as given.
	 */
	private String contractMobile;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPlaceId() {
		return placeId;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getSchemeName() {
		return schemeName;
	}

	public void setSchemeName(String schemeName) {
		this.schemeName = schemeName;
	}

	public String getSchemeUrl() {
		return schemeUrl;
	}

	public void setSchemeUrl(String schemeUrl) {
		this.schemeUrl = schemeUrl;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getContractName() {
		return contractName;
	}

	public void setContractName(String contractName) {
		this.contractName = contractName;
	}

	public String getContractMobile() {
		return contractMobile;
	}

	public void setContractMobile(String contractMobile) {
		this.contractMobile = contractMobile;
	}

}
