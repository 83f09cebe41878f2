/*
 * A label category whose child list holds its labels; each LabelBean pairs an id with a name.
 */
package cn.com.peltetix.wejoy.vo;

import java.util.List;

/**
 * 群标签分类, child 为该分类下的标签
 */
public class GroupLabelBean {
	private List<LabelBean> child;

	public List<LabelBean> getChild() {
		return child;
	}

	public void setChild(List<LabelBean> child) {
		this.child = child;
	}

	/**
	 * 群标签
	 */
	public static class LabelBean {
		private int id;
		private String name;

		/**
		 * Needed to keep a no-argument constructor, because declaring the two-argument one removes
		 * Java's implicit default constructor.
		 */
		public LabelBean() {
		}

		public LabelBean(int id, String name) {
			this.id = id;
			this.name = name;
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

	}
}
