/*
 * Bundles a customised invitation with the JoinMerchant entries that joined it and a single
 * confirmed JoinMerchant, so all three travel as one detail object.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.ArrayList;
import java.util.List;

public class CustInviteDetail {
	private CustInvite customizedInfo;
	/**
	 * Starts as an empty list, so getPartList returns non-null unless setPartList is given null.
	 * confirmInfo has no default and stays null until set.
	 */
	private List<JoinMerchant> partList = new ArrayList<>();
	private JoinMerchant confirmInfo;

	public CustInvite getCustomizedInfo() {
		return customizedInfo;
	}

	public void setCustomizedInfo(CustInvite customizedInfo) {
		this.customizedInfo = customizedInfo;
	}

	public List<JoinMerchant> getPartList() {
		return partList;
	}

	public void setPartList(List<JoinMerchant> partList) {
		this.partList = partList;
	}

	public JoinMerchant getConfirmInfo() {
		return confirmInfo;
	}

	public void setConfirmInfo(JoinMerchant confirmInfo) {
		this.confirmInfo = confirmInfo;
	}

}
