/*
 * Lists group members as checkable rows and lets the user pick up to ten, keeping the picks in a
 * list owned by the caller. getExView fills a recycled row from the member at the given position
 * and sets a checkbox listener. The listener flips the member's own checked flag and adds or
 * removes the member in resultList; when unticking below the limit, it also drops the member's id
 * from idList. It then calls notifyDataSetChanged so all rows are redrawn, and each box shows its
 * member's flag rather than the widget's own state.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.StringHelper;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

import java.util.List;

/**
 * 邀请小群成员
 * 
 */
public class InviteGroupMemberAdapter extends AdapterBase<GroupDetailsBean.GroupDetailsMember> {

	private Context context;

	private List<GroupDetailsBean.GroupDetailsMember> list;

	private List<Integer> idList;

	private List<GroupDetailsBean.GroupDetailsMember> resultList;

	private TextView number;

	/**
	 * Both lists are kept by reference, not copied; the click handler changes them in place (an
	 * untick leaves idList too), so the caller sees each pick and removal.
	 */
	public InviteGroupMemberAdapter(Context context,
			List<Integer> idList,
			List<GroupDetailsBean.GroupDetailsMember> resultList) {
		super(context);
		this.context = context;
		this.idList = idList;
		this.resultList = resultList;

	}

	@Override
	protected View getExView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_nearby, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final GroupDetailsBean.GroupDetailsMember vo = getMyItem(position);

		holder.tv_name.setText(vo.getNickName());
		holder.line.setVisibility(View.GONE);

		holder.tv_user_age.setAge(vo.getAge());
		holder.tv_user_age.setGender(vo.getGender());

		if (StringHelper.isEmpty(vo.getShortDesc())) {
			holder.tv_status.setText("暂无心情");
		} else {
			holder.tv_status.setText(vo.getShortDesc());
		}

		ImageLoaderUtil.getInstance().displayHeadImage(vo.getFaceImageUrl(), holder.iv_face);
		holder.box.setVisibility(View.VISIBLE);
		// Tick and listener are reset on each bind, since a recycled row still holds the last
		// member's state and a listener tied to that member.
		holder.box.setChecked(vo.isChekcd());

		holder.box.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Below the limit, the tap simply inverts the flag; it does not read the box, and
				// relies on the box having been set from the flag when the row was drawn.
				if (resultList.size() < 10) {
					vo.setIsChekcd(vo.isChekcd() ? false : true);// 检测按钮取反
					if (vo.isChekcd()) {
						vo.setPosition(position);
						resultList.add(vo);// 添加数据
					} else {
						if (resultList.contains(vo)) {
							resultList.remove(vo);// 删除数据
						}
						// Integer.valueOf makes this List.remove(Object), dropping the matching
						// id; with a plain int argument it would remove the element at that index.
						idList.remove(Integer.valueOf(vo.getObjectId()));
					}
				} else {
					// When the list is full, members are matched by getObjectId() instead of the
					// list's equality, and only a picked member can be unticked. Example: with 10
					// picked, tap an unpicked one; nothing matches, the flag stays false, the
					// toast shows, and the redraw clears the tick the box gave itself.
					boolean found = false;
					for (int i = 0; i < resultList.size(); i++) {
						if (vo.getObjectId() == resultList.get(i).getObjectId()) {
							vo.setIsChekcd(vo.isChekcd() ? false : true);// 检测按钮取反
							resultList.remove(i);// 删除数据
							found = true;
							break;
						}
					}
					if (!found) {
						Utils.showShortToast("邀请好友数已满");
					}
				}

				if (number != null) { // 显示所选择好友个数
					number.setText(resultList.size() + "/10");
				}

				// Redraws every row from the flags, which undoes a refused tick.
				notifyDataSetChanged();
			}
		});

		return convertView;
	}

	final class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_location)
		TextView tv_location;
		@Bind(R.id.iv_face)
		CircleImageView iv_face;
		@Bind(R.id.tv_user_age)
		GenderAgeWidget tv_user_age;
		@Bind(R.id.tv_status)
		TextView tv_status;
		@Bind(R.id.tv_charisma)
		CharismaWidget tv_charisma;
		@Bind(R.id.tv_level2)
		TextView tv_level2;
		@Bind(R.id.line)
		TextView line;
		@Bind(R.id.check_box)
		CheckBox box;
		@Bind(R.id.check_layout)
		FrameLayout check_layout;
		@Bind(R.id.iv_level)
		ImageView iv_level;
		@Bind(R.id.layout_new_invite)
		LinearLayout layout_new_invite;
		@Bind(R.id.iv_new_invite)
		ImageView iv_new_invite;
		@Bind(R.id.tv_amount)
		TextView tv_amount;
		@Bind(R.id.tv_total)
		TextView tv_total;
		@Bind(R.id.layout_pay)
		LinearLayout layout_pay;

	}
}
