// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library.adapter.base.BaseQuickAdapter):
// one layout per row, the caller's list kept by reference, load-more asked for when the last row is
// bound, and row / child click listeners. No loading row, headers, footers or animations.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

	protected int mLayoutResId;
	/** The caller's own list: it is read and appended to, never copied. */
	protected List<T> mData;
	private int pageSize = -1;
	private boolean mNextLoadEnable = false;
	private boolean mLoadingMore = false;
	private RequestLoadMoreListener mRequestLoadMoreListener;
	private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
	private OnRecyclerViewItemChildClickListener mChildClickListener;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mLayoutResId = layoutResId;
		this.mData = data;
	}

	protected abstract void convert(BaseViewHolder helper, T item);

	@Override
	public int getItemCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false);
		return new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final BaseViewHolder holder, int position) {
		if (onRecyclerViewItemClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onRecyclerViewItemClickListener.onItemClick(v, holder.getLayoutPosition());
				}
			});
		}
		convert(holder, mData.get(position));
		// 绑定最后一行时请求下一页
		if (position == mData.size() - 1 && isLoadMore() && !mLoadingMore) {
			mLoadingMore = true;
			mRequestLoadMoreListener.onLoadMoreRequested();
		}
	}

	private boolean isLoadMore() {
		return mNextLoadEnable && pageSize != -1 && mRequestLoadMoreListener != null && mData.size() >= pageSize;
	}

	public void openLoadMore(int pageSize, boolean enable) {
		this.pageSize = pageSize;
		this.mNextLoadEnable = enable;
	}

	public void openLoadMore(boolean enable) {
		this.mNextLoadEnable = enable;
	}

	/** Appends the new page to the caller's list. */
	public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
		mData.addAll(data);
		notifyDataChangedAfterLoadMore(isNextLoad);
	}

	public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
		mNextLoadEnable = isNextLoad;
		mLoadingMore = false;
		notifyDataSetChanged();
	}

	/** This stand-in never adds footers, so there is nothing to remove. */
	public void removeAllFooterView() {
	}

	public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
		this.mRequestLoadMoreListener = requestLoadMoreListener;
	}

	public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.onRecyclerViewItemClickListener = listener;
	}

	public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener childClickListener) {
		this.mChildClickListener = childClickListener;
	}

	public interface RequestLoadMoreListener {
		void onLoadMoreRequested();
	}

	public interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, int position);
	}

	public interface OnRecyclerViewItemChildClickListener {
		void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
	}

	/** Forwards a child view's click, with its row position, to the child-click listener. */
	public class OnItemChildClickListener implements View.OnClickListener {
		BaseViewHolder mViewHolder;

		@Override
		public void onClick(View v) {
			if (mChildClickListener != null) {
				mChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, mViewHolder.getLayoutPosition());
			}
		}
	}
}
