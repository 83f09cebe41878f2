/*
 * Holds two separate lists of InvitePlace, named my and other, that each start as an empty
 * ArrayList. The getters therefore return an empty list rather than null until a setter replaces
 * the list.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.ArrayList;
import java.util.List;

public class InvitePlaceList {

	private List<InvitePlace> myPlaceList=new ArrayList<InvitePlace>();
	
	private List<InvitePlace> otherPlaceList=new ArrayList<InvitePlace>();

	public List<InvitePlace> getMyPlaceList() {
		return myPlaceList;
	}

	public void setMyPlaceList(List<InvitePlace> myPlaceList) {
		this.myPlaceList = myPlaceList;
	}

	public List<InvitePlace> getOtherPlaceList() {
		return otherPlaceList;
	}

	public void setOtherPlaceList(List<InvitePlace> otherPlaceList) {
		this.otherPlaceList = otherPlaceList;
	}
	
}
