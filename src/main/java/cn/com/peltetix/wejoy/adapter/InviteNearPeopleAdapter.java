/*
 * Shows nearby people as checkable rows and keeps the list of people chosen for an invite, capped
 * at ten. getExView reuses or inflates an item_list_nearby row, fills the name, gender-age badge,
 * status and avatar, and sets the checkbox from the person's checked flag. A tap on the checkbox
 * flips that flag and adds or removes the person in resultList, the list object handed to the
 * constructor. It then updates the optional counter text and calls notifyDataSetChanged so each
 * row redraws from the flags.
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
import cn.com.peltetix.wejoy.vo.NearByPeople;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

import java.util.List;

/**
 * File Name:InviteNearPeopleAdapter.java <br/>
 * Description: 发起约会选择附近的人适配器<br/>
 * 
 */
public class InviteNearPeopleAdapter extends AdapterBase<NearByPeople> {
	/** idList-List<Integer> */
	private List<Integer> idList;
	/** number: 已选人数显示 */
	private TextView number;
	/** list-List<NearByPeople> */
	private List<NearByPeople> list;
	/** resultList-List<NearByPeople> */
	private List<NearByPeople> resultList;
	/** context-Context上下文 */
	private Context context;

	/**
	 * @param context 上下文
	 * @param idList
	 * @param resultList
	 */
	public InviteNearPeopleAdapter(Context context, List<Integer> idList,
			List<NearByPeople> resultList) {
		super(context);
		this.context = context;
		this.idList = idList;
		// The adapter adds to and removes from this same list object, so whoever passed it sees
		// the selection as it changes.
		this.resultList = resultList;
	}

	@Override
	protected View getExView(final int position, View convertView,
			ViewGroup parent) {
		View view = null;
		final ViewHolder viewHolder;
		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_nearby, null);
			viewHolder = new ViewHolder(view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		final NearByPeople vo = getMyItem(position);
		viewHolder.tv_name.setText(vo.getFullname());

		// The divider is hidden on every bind, including for recycled rows.
		viewHolder.line.setVisibility(View.GONE);

		viewHolder.tv_user_age.setAge(vo.getAge());
		viewHolder.tv_user_age.setGender(vo.getGender());

		// When StringHelper.isEmpty reports no status, 暂无心情 is shown instead, so a recycled row
		// never keeps the previous person's text.
		if (StringHelper.isEmpty(vo
				.getShortDesc())) {
			viewHolder.tv_status.setText("暂无心情");
		} else {
			viewHolder.tv_status.setText(vo
					.getShortDesc());
		}
		ImageLoaderUtil.getInstance().displayHeadImage(
				vo.getFaceImageUrl(),
				viewHolder.iv_face);

		viewHolder.box.setVisibility(View.VISIBLE);
		// The box shows the person's stored flag. After a tap, notifyDataSetChanged redraws the
		// row through this line, which also undoes the box's own visual toggle when the tap was
		// refused.
		viewHolder.box.setChecked(vo.isChekcd());
		viewHolder.box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 最多邀请10人
				if (resultList.size() < 10) {
					vo.setIsChekcd(!vo.isChekcd());
					if (vo.isChekcd()) {
						vo.setPosition(position);
						resultList.add(vo);
					} else {
						if (resultList.contains(vo)) {
							resultList.remove(vo);
						}
					}
				} else {
					// At ten or more entries a tap can only remove. The person is searched by
					// userId, and if found their flag is flipped and they are removed, taking the
					// list from 10 to 9. Otherwise a toast says the list is full and nothing
					// changes.
					boolean found = false;
					for (int i = 0; i < resultList.size(); i++) {
						if (vo.getUserId() == resultList.get(i)
								.getUserId()) {
							vo.setIsChekcd(!vo.isChekcd());
							resultList.remove(i);
							found = true;
							break;
						}
					}
					if (!found) {
						Utils.showShortToast("邀请好友数已满");
					}
				}
				// number may be null, and then the count text, such as 3/10 for three chosen
				// people, is skipped.
				if (number != null) {
					number.setText(resultList.size() + "/10");
				}
				notifyDataSetChanged();
			}
		});

		return view;
	}

	final class ViewHolder {
		@Bind(R.id.tv_level2)
		TextView tv_level2;
		@Bind(R.id.tv_location)
		TextView tv_location;
		@Bind(R.id.line)
		TextView line;
		@Bind(R.id.tv_status)
		TextView tv_status;
		@Bind(R.id.tv_name)
		TextView tv_name;
		@Bind(R.id.tv_time)
		TextView tv_time;
		@Bind(R.id.tv_total)
		TextView tv_total;
		@Bind(R.id.iv_level)
		ImageView iv_level;
		@Bind(R.id.iv_new_invite)
		ImageView iv_new_invite;
		@Bind(R.id.layout_new_invite)
		LinearLayout layout_new_invite;
		@Bind(R.id.layout_pay)
		LinearLayout layout_pay;
		@Bind(R.id.tv_user_age)
		GenderAgeWidget tv_user_age;
		@Bind(R.id.iv_face)
		CircleImageView iv_face;
		@Bind(R.id.tv_amount)
		TextView tv_amount;
		@Bind(R.id.check_box)
		CheckBox box;
		@Bind(R.id.check_layout)
		FrameLayout check_layout;
		@Bind(R.id.tv_charisma)
		CharismaWidget tv_charisma;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
