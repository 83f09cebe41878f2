/*
 * Shows group members as list rows, each with a checkbox, and keeps a shared selection list of at
 * most ten members. getExView inflates or reuses a row, loads the member's head image and sets the
 * checkbox from the bean's checked flag. Each click flips that flag and adds the bean to
 * resultList or removes it from resultList, then rebinds every row. Because resultList is the
 * caller's own list, changed in place, the caller sees the current selection.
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
import cn.com.peltetix.wejoy.utils.Utils;
import cn.com.peltetix.wejoy.view.CircleImageView;
import cn.com.peltetix.wejoy.vo.GroupChatListbean;
import cn.com.peltetix.wejoy.widget.CharismaWidget;
import cn.com.peltetix.wejoy.widget.GenderAgeWidget;

import java.util.List;

public class MyGroupAdapter extends AdapterBase<GroupChatListbean.GroupItemBean> {
    private Context context;

    /**
     * Optional counter label; it is updated after each click only when it is non-null.
     */
    private TextView number;

    /**
     * Both lists are stored as given, not copied, so clicks on rows change the caller's resultList
     * directly.
     */
    public MyGroupAdapter(Context context, List<Integer> idList, List<GroupChatListbean.GroupItemBean> resultList) {
        super(context);
        this.context = context;
        this.idList = idList;
        this.resultList = resultList;
    }
    private List<GroupChatListbean.GroupItemBean> list;
    private List<Integer> idList;
    private List<GroupChatListbean.GroupItemBean> resultList;

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated with a null parent, so the row's root layout params from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_nearby, null);
            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final GroupChatListbean.GroupItemBean vo = getMyItem(position);

        ImageLoaderUtil.getInstance().displayHeadImage(vo.getImageUrl(), holder.iv_face);

        holder.box.setVisibility(View.VISIBLE);
        // Restores the box from the bean each time, because a recycled row may still show the
        // previous member's state.
        holder.box.setChecked(vo.isChekcd());

        // A new listener is set on every bind so that it captures this row's current bean.
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Below ten selections any box may be toggled. At ten, only an already selected
                // member can be removed; selecting another shows a toast instead.
                if (resultList.size() < 10) {
                    //更新数据集数据
                    vo.setIsChekcd(!vo.isChekcd());
                    if (vo.isChekcd()) {
                        GroupChatListbean.GroupItemBean people =vo;
                        // The same bean instance is added, so contains and remove later find it
                        // through equals.
                        resultList.add(people);
                    } else {
                        if (resultList.contains(vo)) {
                            resultList.remove(vo);
                        }
                    }
                } else {
                    // Full: only deselecting an already chosen item is allowed
                    boolean found = false;
                    // When the list is full, the member is matched by emId rather than by
                    // instance. For example, with ten selected, a click on an unselected member
                    // finds no match, so the flag stays unchanged.
                    for(int i=0;i<resultList.size();i++) {
                        if (vo.getEmId() == resultList.get(i).getEmId()) {
                            vo.setIsChekcd(!vo.isChekcd());
                            // Removes by index and then breaks right away, so the loop never goes
                            // on over a list it has just changed.
                            resultList.remove(i);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        Utils.showShortToast("邀请好友数已满");
                    }
                }
                if (number != null) {
                    // Shows the count against the cap, for example "3/10".
                    number.setText(resultList.size() + "/10");
                }
                // Rebinding every row makes each box show its bean's flag again, which also undoes
                // the box's own visual toggle when a click is refused.
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor; getExView uses only box and
     * iv_face.
     */
    final class ViewHolder {
        @Bind(R.id.check_box)
        CheckBox box;
        @Bind(R.id.check_layout)
        FrameLayout check_layout;

        @Bind(R.id.iv_face)
        CircleImageView iv_face;
        @Bind(R.id.iv_level)
        ImageView iv_level;
        @Bind(R.id.tv_user_age)
        GenderAgeWidget tv_user_age;
        @Bind(R.id.tv_level2)
        TextView tv_level2;

        @Bind(R.id.tv_location)
        TextView tv_location;

        @Bind(R.id.tv_name)
        TextView tv_name;

        @Bind(R.id.tv_status)
        TextView tv_status;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.layout_new_invite)
        LinearLayout layout_new_invite;
        @Bind(R.id.tv_amount)
        TextView tv_amount;
        @Bind(R.id.line)
        TextView line;
        @Bind(R.id.tv_total)
        TextView tv_total;
        @Bind(R.id.layout_pay)
        LinearLayout layout_pay;
        @Bind(R.id.iv_new_invite)
        ImageView iv_new_invite;
        @Bind(R.id.tv_charisma)
        CharismaWidget tv_charisma;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
