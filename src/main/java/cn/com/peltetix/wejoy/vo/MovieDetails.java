/*
 * Holds one movie's descriptive data, such as names, people, language, nation, poster,
 * descriptions, id and run time, plus a list of recommended movies of the nested MovieRecommend
 * type. It has no logic, and the recommendation list is null until setRecomMovieList runs.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

public class MovieDetails{
	private String directors;
	/**
	 * Spelled cetegory in both the field and its accessors, so any mapping by property name must
	 * use that spelling.
	 */
	private String cetegory;
	private String lang;
	private String prodNation;
	private String actors;
	private String enName;
	private String name;
	private String previewPoster;
	private String movieDesc;
	/**
	 * The id and runTime fields are ints, so they read 0 when never set.
	 */
	private int id;
	private int runTime;
	private String movieShortDesc;
	private List<MovieRecommend> recomMovieList; 
	/**
	 * A non-static inner class, so every instance is tied to an enclosing MovieDetails. Its
	 * implicit constructor takes the outer instance, code creates one with details.new
	 * MovieRecommend(), and there is no true no-argument constructor for reflection to call.
	 */
	public class MovieRecommend{
		/**
		 * Repeats a subset of the outer class's fields (id, runTime, name and previewPoster) for a
		 * short recommendation entry.
		 */
		private int id;
		private int runTime;
		private String name;
		private String previewPoster;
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
	}
	
	
	public String getActors() {
		return actors;
	}
	public void setActors(String actors) {
		this.actors = actors;
	}
	public String getCetegory() {
		return cetegory;
	}
	public void setCetegory(String cetegory) {
		this.cetegory = cetegory;
	}
	public String getDirectors() {
		return directors;
	}
	public void setDirectors(String directors) {
		this.directors = directors;
	}
	public String getEnName() {
		return enName;
	}
	public void setEnName(String enName) {
		this.enName = enName;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLang() {
		return lang;
	}
	public void setLang(String lang) {
		this.lang = lang;
	}
	public String getMovieDesc() {
		return movieDesc;
	}
	public void setMovieDesc(String movieDesc) {
		this.movieDesc = movieDesc;
	}
	public String getMovieShortDesc() {
		return movieShortDesc;
	}
	public void setMovieShortDesc(String movieShortDesc) {
		this.movieShortDesc = movieShortDesc;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPreviewPoster() {
		return previewPoster;
	}
	public void setPreviewPoster(String previewPoster) {
		this.previewPoster = previewPoster;
	}
	public String getProdNation() {
		return prodNation;
	}
	public void setProdNation(String prodNation) {
		this.prodNation = prodNation;
	}
	public int getRunTime() {
		return runTime;
	}
	public void setRunTime(int runTime) {
		this.runTime = runTime;
	}
	public List<MovieRecommend> getRecomMovieList() {
		return recomMovieList;
	}
	public void setRecomMovieList(List<MovieRecommend> recomMovieList) {
		this.recomMovieList = recomMovieList;
	}
}
