/*
 * Lists VIP cards by category name in a RecyclerView, marking with a status icon the row whose
 * index was passed to the constructor. onCreateViewHolder looks up each row's three views itself.
 * onBindViewHolder fills the name, shows or hides the icon and, when a listener is registered,
 * reports clicks on the row layout with the bound position.
 */
package cn.com.peltetix.wejoy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.peltetix.wejoy.R;
import cn.com.peltetix.wejoy.vo.VIPCard;

import java.util.List;

public class RecyclerViewDialogAdapter extends RecyclerView.Adapter<RecyclerViewDialogAdapter.ViewHolder> {
	List<VIPCard> cardList;
	private Context context;
	private ViewHolder viewHolder;
	private OnItemClickLitener mOnItemClickLitener;
	int select = -1;
	private int lastPosition = -1;
	/**
	 * Index of the marked row; it is set only in the constructor.
	 */
	private int pos;

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView tvName;
		ImageView ivStatus;
		LinearLayout itemViewLayout;

		public ViewHolder(View view)

		{
			super(view);
		}
	}

	/**
	 * Stores the index and asks the RecyclerView to rebind every visible row.
	 */
	public void setClickPosition(int newPosition) {
		lastPosition = newPosition;
		notifyDataSetChanged();
	}

	/**
	 * Acts only once a holder exists. The loop just checks that position lies in 0..size-1, then
	 * shows the status icon of the holder most recently created in onCreateViewHolder.
	 */
	public void setStatus(int position) {
		if (viewHolder != null) {
			for (int i = 0; i < cardList.size(); i++) {
				if (i == position) {
					viewHolder.ivStatus.setVisibility(View.VISIBLE);
					return;
				}
			}
		}

	}

	public RecyclerViewDialogAdapter(List<VIPCard> cardList, Context context,int position) {
		this.cardList = cardList;
		this.context = context;
		this.pos = position;
	}

	public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
		this.mOnItemClickLitener = mOnItemClickLitener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_dialog, parent, false);
		viewHolder = new ViewHolder(view);

		viewHolder.tvName = (TextView) view.findViewById(R.id.tvDialogRecyclerView);
		viewHolder.ivStatus = (ImageView) view.findViewById(R.id.ivStatus);
		viewHolder.itemViewLayout = (LinearLayout) view.findViewById(R.id.itemViewLayout);

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.tvName.setText(cardList.get(position).getCardCategoryName());
		// Both branches are needed because holders are recycled; without GONE a reused row would
		// keep the icon. With pos 2 only the third row shows it, and with -1 none does.
		if(pos == position){
			holder.ivStatus.setVisibility(View.VISIBLE);
		} else {
			holder.ivStatus.setVisibility(View.GONE);
		}

		if (mOnItemClickLitener != null) {
			holder.itemViewLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mOnItemClickLitener.onItemClick(holder.itemViewLayout, position);
				}
			});
		}
	}

	public void setPosionSelect(int positon) {
		this.select = positon;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return cardList.size();
	}

	public interface OnItemClickLitener {
		void onItemClick(View view, int position);
	}
}
