/*
 * Holds six float score totals, each with a getter and setter. Nothing here computes allScore or
 * allFreezeScore from the common and custom parts, so they hold whatever a caller stores and are
 * never checked against those parts.
 */
package cn.com.peltetix.wejoy.vo;

public class ScoreTotal {
	private float allScore;
	private float commonScore;
	private float customScore;
	/**
	 * Frozen amounts are kept apart from the unfrozen ones, and no setter changes any field other
	 * than its own.
	 */
	private float freezeCommonScore;
	private float freezeCustomScore;
	private float allFreezeScore;
	public float getAllScore() {
		return allScore;
	}
	public void setAllScore(float allScore) {
		this.allScore = allScore;
	}
	public float getCommonScore() {
		return commonScore;
	}
	public void setCommonScore(float commonScore) {
		this.commonScore = commonScore;
	}
	public float getCustomScore() {
		return customScore;
	}
	public void setCustomScore(float customScore) {
		this.customScore = customScore;
	}
	public float getFreezeCommonScore() {
		return freezeCommonScore;
	}
	public void setFreezeCommonScore(float freezeCommonScore) {
		this.freezeCommonScore = freezeCommonScore;
	}
	public float getFreezeCustomScore() {
		return freezeCustomScore;
	}
	public void setFreezeCustomScore(float freezeCustomScore) {
		this.freezeCustomScore = freezeCustomScore;
	}
	public float getAllFreezeScore() {
		return allFreezeScore;
	}
	public void setAllFreezeScore(float allFreezeScore) {
		this.allFreezeScore = allFreezeScore;
	}
	
}
