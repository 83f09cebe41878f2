/*
 * Holds the newest client release: version name, upgrade mode, release notes, download link and
 * file size. It has only getters and setters.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 客户端最新版本信息
 */
public class ClientVersion {
	private String versionName;
	private int upgradeType; // 升级方式
	private String remark; // 更新说明
	private String downloadUrl;
	/**
	 * Boxed Long, so an unknown size stays null rather than 0; unboxing a null fileSize into a
	 * long throws NullPointerException.
	 */
	private Long fileSize;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public int getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(int upgradeType) {
		this.upgradeType = upgradeType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public Long getFileSize() {
		return fileSize;
	}

	public void setFileSize(Long fileSize) {
		this.fileSize = fileSize;
	}

}
