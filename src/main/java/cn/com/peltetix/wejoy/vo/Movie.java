/*
 * Describes one film or screening as plain fields with getters and setters. No value is derived
 * from another, and every field is stored and returned exactly as given.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.Date;

/**
 * 影片
 */
public class Movie {
	private int id;
	private String name;
	/**
	 * Kept apart from name; setting either one leaves the other as it was.
	 */
	private String movieName;
	private String category;
	private String actors;
	private String directors;
	private String movieShortDesc;
	private String previewPoster;
	/**
	 * Whole minutes, so 125 means two hours and five minutes; an unset value reads 0.
	 */
	private int runTime; // 分钟
	private String roomName;
	/**
	 * Date is mutable, and the getter and setter pass along the same object, so changing it
	 * through either reference changes this movie's start time too.
	 */
	private Date startTime;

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

	public String getMovieName() {
		return movieName;
	}

	public void setMovieName(String movieName) {
		this.movieName = movieName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getActors() {
		return actors;
	}

	public void setActors(String actors) {
		this.actors = actors;
	}

	public String getDirectors() {
		return directors;
	}

	public void setDirectors(String directors) {
		this.directors = directors;
	}

	public String getMovieShortDesc() {
		return movieShortDesc;
	}

	public void setMovieShortDesc(String movieShortDesc) {
		this.movieShortDesc = movieShortDesc;
	}

	public String getPreviewPoster() {
		return previewPoster;
	}

	public void setPreviewPoster(String previewPoster) {
		this.previewPoster = previewPoster;
	}

	public int getRunTime() {
		return runTime;
	}

	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

}
