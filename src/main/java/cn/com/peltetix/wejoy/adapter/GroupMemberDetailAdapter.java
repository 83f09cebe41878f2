/*
 * Shows a group's members in a sticky-header list grouped by role. getExView fills each member row
 * with avatar, nickname, short description and gender/age. When the viewer is the owner, it also
 * attaches the member and the host listener to the is_creater action and shows that action on
 * every non-creator row. getHeaderId returns the member's role type, so neighbouring rows with the
 * same role share one header, which getHeaderView labels as member, creator or administrator.
 * Items come from AdapterBase, so the list should be sorted by role for each role to appear under
 * a single header.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.utils.ImageLoaderUtil;
import cn.com.peltetix.wejoy.utils.PicUtill;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.GroupDetailsBean;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 成员列表的适配器
 */
public class GroupMemberDetailAdapter extends AdapterBase<GroupDetailsBean.GroupDetailsMember> implements StickyListHeadersAdapter {
    private Context context;
    /**
     * A value of 1 means the viewer owns the group; only then are the member action views set up.
     */
    private int isOwer;

    private View.OnClickListener listener;

    public GroupMemberDetailAdapter(Context context,int isOwer){
        super(context);
        this.context = context;
        this.isOwer = isOwer;
        // Throws ClassCastException unless the host context implements View.OnClickListener; that
        // listener receives is_creater clicks.
        listener = (View.OnClickListener) context;
    }
    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_detail, null);
            holder = new ViewHolder(convertView);
            // The default head is set only when a row is first inflated, as a placeholder until
            // ImageLoaderUtil loads the member's avatar; it uses the inherited mContext and
            // caches.
            holder.iv_face.setImageBitmap(PicUtill.setImage(mContext,caches,R.drawable.default_head_normal));
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        GroupDetailsBean.GroupDetailsMember currentMember = getMyItem(position);
        ImageLoaderUtil.getInstance().displayImage(currentMember.getFaceImageUrl(), holder.iv_face);
        holder.tv_name.setText(currentMember.getNickName());
        holder.tv_status.setText(currentMember.getShortDesc());

        holder.tv_user_age.setGender(currentMember.getGender());
        holder.tv_user_age.setAge(currentMember.getAge());
        // Role 1 is the creator, whose action is hidden; every other role shows it. The member is
        // stored as the view's tag so the host listener can tell from the clicked view which
        // member was meant.
        if (isOwer == 1){
            if (currentMember.getRoleType() == 1){
                holder.is_creater.setVisibility(View.GONE);
            }else {
                holder.is_creater.setVisibility(View.VISIBLE);
            }
            holder.is_creater.setTag(currentMember);
            holder.is_creater.setOnClickListener(listener);
        }
        return convertView;
    }

    /**
     * 按圈子成员的角色分组显示
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_header, null);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        }else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        GroupDetailsBean.GroupDetailsMember currentMember = getMyItem(position);
        String roleHeader;
        // Role 0 reads 群成员 (member), role 1 reads 创建者 (creator), and any other value reads 管理员
        // (administrator), so role 2 shows administrator.
        if (currentMember.getRoleType() == 0)
        {
            roleHeader = "群成员";
        }else if (currentMember.getRoleType() == 1)
        {
            roleHeader = "创建者";
        }else {
            roleHeader = "管理员";
        }
        headerViewHolder.role_type.setText(roleHeader);
        return convertView;
    }

    /**
     * 根据成员的角色作为headerid
     * @param position
     * @return
     */
    @Override
    public long getHeaderId(int position) {
        // Reads getList() while getHeaderView uses getMyItem, so both must index the same list.
        // The int role widens to long, so all role-0 members share header id 0.
        return getList().get(position).getRoleType();
    }

    class ViewHolder{
        @Bind(R.id.iv_face)CircleImageView iv_face;
        @Bind(R.id.layout_face)FrameLayout layout_face;
        @Bind(R.id.tv_name)TextView tv_name;
        @Bind(R.id.is_creater)TextView is_creater;
        @Bind(R.id.tv_status)TextView tv_status;
        @Bind(R.id.tv_user_age)GenderAgeWidget tv_user_age;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * headerview按成员类型分类，类型一般为 0（普通用户）管理员 圈主
     */
    class HeaderViewHolder{
        @Bind(R.id.role_type)TextView role_type;

        public HeaderViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
