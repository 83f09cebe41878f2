/*
 * Extends LoginInfo with display fields: distance and last-seen time as preformatted strings, plus
 * age, grade, charm and a star description. The numeric fields are boxed Integers that stay null
 * until set, so readers must handle null.
 */
package cn.com.peltetix.wejoy.vo;

public class UserInfo extends LoginInfo{
    private String distance;
    private String showLastTime;
    private Integer age;

    public Integer getCharm() {
        return charm;
    }

    public void setCharm(Integer charm) {
        this.charm = charm;
    }

    /**
     * Nullable, unlike the int userGrade in UserDetailInfo.
     */
    private Integer userGrade; 
    private Integer  charm ;

	private String starDesc; 
	
	public String getDistance() {
		return distance;
	}
	
	public String getStarDesc() {
		return starDesc;
	}

	public void setStarDesc(String starDesc) {
		this.starDesc = starDesc;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getShowLastTime() {
		return showLastTime;
	}
	
	public void setShowLastTime(String showLastTime) {
		this.showLastTime = showLastTime;
	}
	
	public Integer getAge() {
		return age;
	}
	
	public Integer getUserGrade() {
		return userGrade;
	}

	public void setUserGrade(Integer userGrade) {
		this.userGrade = userGrade;
	}

	public void setAge(Integer age) {
		this.age = age;
	}
}
