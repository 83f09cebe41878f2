/*
 * Backs the group detail screen with a list adapter; each row shows one GroupDetailsBean with its
 * id, address, creation time, description, member count, a tag cloud of labels and a grid of up to
 * four member avatars. getView inflates or reuses a row and stores its holder in the shared
 * viewHolder field. It then fills the texts and calls setLabel, setMembers and setListener in that
 * order, and these reach the row through that field. Clicks on the code area, member section, map,
 * label, member count and add-member views go to the hosting Context.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.TagGroupView;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.vo.Pair;

import java.util.ArrayList;
import java.util.List;

public class GroupDetailsBodyAdapter extends BaseAdapter implements View.OnClickListener
{
	private Context context;
	private List<GroupDetailsBean> list;
	/**
	 * Points at the holder of the row most recently built or reused by getView. setDesc,
	 * setInterest and setListener write through it, so they need a prior getView call; until then
	 * it is null.
	 */
	private ViewHolder  viewHolder;
	private View.OnClickListener mOnClickListener;
	/**
	 * Rebuilt on every setMembers call, so it only ever holds the avatar URLs of the latest row,
	 * at most four.
	 */
	List<String> memberUrls;
	private GroupMemberAdapter groupMemberAdapter;


	public List<GroupDetailsBean> getList() {
		return list;
	}

	/**
	 * Only swaps the reference; the attached list view still needs notifyDataSetChanged to redraw.
	 */
	public void setList(List<GroupDetailsBean> list)
	{
		this.list = list;
	}


	public GroupDetailsBodyAdapter(Context context, List<GroupDetailsBean> list)
	{
		this.context = context;
		this.list = list;
		// The cast throws ClassCastException at construction unless the context implements
		// View.OnClickListener.
		mOnClickListener = (View.OnClickListener) context;
	}
	@Override
	public int getCount() {
		// list must be non-null, since it is dereferenced directly here and in getItem and
		// getView.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.body_group_details, null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		GroupDetailsBean temp = list.get(position);
		 // Concatenating with empty strings forces a String, so setText takes the text overload
		 // instead of treating a number as a resource id.
		 viewHolder.tvGroupId.setText(""+temp.getId()+"");
		 viewHolder.tvAddress.setText(temp.getAddress());
		 viewHolder.tvCreateTime.setText(temp.getCreateTime());
		 viewHolder.tvDesc.setText(temp.getDescription());
		  viewHolder.tvMemberNum.setText("" + temp.getMemberCount()+"");
		// Only an owner value of 1 switches in the add-member icon and shows the label button;
		// nothing here resets these views for other values.
		if(temp.getIsOwner()==1){
			viewHolder.ivAddMember.setImageResource(R.drawable.add_group_memnber);
			viewHolder.ivLabel.setVisibility(View.VISIBLE);
		}
        // viewHolder is already assigned above, which both setLabel and setListener rely on;
        // setMembers gets the grid passed in directly.
        setLabel(temp);
        setMembers(temp, viewHolder.gvMember);
        setListener();
		return convertView;
	}

    /**
     * Writes to whichever row viewHolder points at, which is the last one getView produced.
     */
    public void setDesc(String desc){
        viewHolder.tvDesc.setText(desc);

    }

	/**
	 * 设置兴趣标签
	 *
	 * @param hobbyList
	 */
	public void setInterest(List<Pair> hobbyList) {

		// Clearing first keeps a reused row from showing the previous group's tags; a null list
		// leaves the tag view empty.
		viewHolder.groupLabel.removeAllViews();


		if (hobbyList != null) {
			// A fresh InterestAdapter is built on every call and styled with the offline interest
			// background.
			InterestAdapter adapter = new InterestAdapter(context, hobbyList,
					R.drawable.offline_interest_cb_bg);

			viewHolder.groupLabel.setAdapter(adapter);
		}
	}

	/**
	 * Turns the bean's labels into Pair entries of id-as-text and name, so labels with ids 3 and 7
	 * become Pair("3", name) and Pair("7", name). A null bean skips the update entirely, while a
	 * null label list still clears the tags through an empty list.
	 */
	public void setLabel(GroupDetailsBean temp){
        if(temp!=null){
			List<Pair> interestList = new ArrayList<Pair>();
            List<GroupDetailsBean.GroupDetailsLabel> list=temp.getLabels();
			List<Pair> hobbyList = new ArrayList<Pair>();
           if(list!=null){
			   for(int o=0;o<list.size();o++){
				   hobbyList.add(new Pair(""+list.get(o).getLabelId(),list.get(o).getLabelName()));
			   }

		   }
			setInterest(hobbyList);

        }
    }

	/**
	 * setOnClickListener replaces any earlier listener, so repeating this on each getView call
	 * leaves exactly one handler, the host context, on these six views.
	 */
	public void setListener(){
		viewHolder.rlCode.setOnClickListener(mOnClickListener);
		viewHolder.llMemberDetails.setOnClickListener(mOnClickListener);
		viewHolder.ivMap.setOnClickListener(mOnClickListener);
		viewHolder.ivLabel.setOnClickListener(mOnClickListener);
		viewHolder.tvMemberNum.setOnClickListener(mOnClickListener);
		viewHolder.ivAddMember.setOnClickListener(mOnClickListener);

	}

	/**
	 * Reacts only to the group-code area by showing a short toast that the feature is still in
	 * development; any other id does nothing.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.rl_group_code:
				Utils.showShortToast("新功能开发中，敬请期待。。。");
				break;
		}


	}
	/**
	 * The public fields are assigned by the generated binder when the constructor runs
	 * ButterKnife.bind and are read by the adapter afterwards.
	 */
	public class ViewHolder   {
		public  @Bind(R.id.tv_groupId)TextView tvGroupId;
		public @Bind(R.id.tv_create_time)TextView tvCreateTime;
		public @Bind(R.id.tv_member_num)TextView tvMemberNum;
		public @Bind(R.id.tvGroupAdrress)TextView tvAddress;
		public @Bind(R.id.tv_group_desc)TextView tvDesc;
		public @Bind(R.id.iv_map)ImageView ivMap;
		public @Bind(R.id.iv_label)ImageView ivLabel;
		public @Bind(R.id.rl_group_code)RelativeLayout rlCode;
		public @Bind(R.id.gv_member_image)GridView gvMember;
		public @Bind(R.id.ll__group_members)LinearLayout llMemberDetails;
		public @Bind(R.id.tvg_group_label)TagGroupView groupLabel;
		public @Bind(R.id.rl_group_label)RelativeLayout rl;
		public @Bind(R.id.img_all)ImageView ivAddMember;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}

	}


    /**
     * Collects avatar URLs for the grid preview: every member when there are fewer than five,
     * otherwise only the first four. So 3 members give 3 URLs and 9 members give 4. A null bean or
     * null member list leaves memberUrls empty, and the grid still gets a fresh adapter, so a
     * reused row shows no stale avatars.
     */
    public void setMembers(GroupDetailsBean temp,GridView gvMember){
        if(temp!=null){
            List<GroupDetailsBean.GroupDetailsMember> groupDetailMembers=new ArrayList<>();
           groupDetailMembers=temp.getMembers();

		   memberUrls=new ArrayList<>();
            if(groupDetailMembers!=null ){

              if(groupDetailMembers.size()<5){
				  for(int p=0;p<groupDetailMembers.size();p++){
					 memberUrls.add(groupDetailMembers.get(p).getFaceImageUrl());
				  }
			  }else{
				  for(int q=0;q<4;q++){
					  memberUrls.add(groupDetailMembers.get(q).getFaceImageUrl());
				  }
			  }
            }

        }
		 groupMemberAdapter = new GroupMemberAdapter(memberUrls,context);
        gvMember.setAdapter(groupMemberAdapter);

    }
}
