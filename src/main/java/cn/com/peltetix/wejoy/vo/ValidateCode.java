/*
 * Holds a single verification code string, which is null until set.
 */
package cn.com.peltetix.wejoy.vo;

/**
 * 验证码
 */
public class ValidateCode {
	private String rand;

	public String getRand() {
		return rand;
	}

	public void setRand(String rand) {
		this.rand = rand;
	}

}
