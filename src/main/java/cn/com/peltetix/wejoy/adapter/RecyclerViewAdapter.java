/*
 * Feeds a RecyclerView with member card categories, one text cell each, whose background cycles
 * through three drawables by position. onCreateViewHolder inflates the cell and fills the holder's
 * mTxt. onBindViewHolder then sets the name and background, and adds a click handler that reports
 * the cell and position when a listener has been registered.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.MemberCardCategory;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder>{
	private LayoutInflater mInflater;
	/**
	 * The caller's list is kept by reference, so it must not be null; getItemCount calls size on
	 * it.
	 */
	private List<MemberCardCategory> mDatas;
	private OnItemClickLitener mOnItemClickLitener;
	private ViewHolder viewHolder;

	/**
	 * Set this before rows are bound: only rows bound afterwards get a click handler.
	 */
	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {

		this.mOnItemClickLitener = mOnItemClickLitener;

	}

	public RecyclerViewAdapter(Context context, List<MemberCardCategory> datats) {
		mInflater = LayoutInflater.from(context);
		mDatas = datats;
	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = mInflater.inflate(R.layout.item_recycler_view, viewGroup,
				false);
		viewHolder = new ViewHolder(view);
		// mTxt is filled here, not in the ViewHolder constructor, so holders must come from this
		// method.
		viewHolder.mTxt = (TextView) view.findViewById(R.id.tvRecyclerView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
		// The background follows position % 3: position 4 gives 1 and the orange card, while
		// positions 0, 3 and 6 are yellow.
		viewHolder.mTxt.setText(mDatas.get(position).getName());
		// 3个一组 轮流变换背景
		if (position % 3 == 0) {
			viewHolder.mTxt.setBackgroundResource(R.drawable.card_yellow);
		} else if (position % 3 == 1) {
			viewHolder.mTxt.setBackgroundResource(R.drawable.card_orange);
		} else {
			viewHolder.mTxt.setBackgroundResource(R.drawable.card_pink);
		}

		// 如果设置了回调，则设置点击事件
		if (mOnItemClickLitener != null) {
			viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// position is captured at bind time, so the callback reports the index the row
					// had when it was bound.
					mOnItemClickLitener.onItemClick(viewHolder.itemView, position);

				}
			});
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		TextView mTxt;
		public ViewHolder(View view)

		{
			super(view);
		}
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);

	}
}
