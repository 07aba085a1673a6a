/*
 * Base RecyclerView adapter that shows the contents of an ObservableList and works in one of two
 * modes. With the one-argument constructor, it attaches a callback to the list that turns each
 * list change into the matching notify call, and it stops observing while detached from its
 * RecyclerView. With a ListDiffer, it leaves the list unobserved and applies each diff result that
 * the differ reports. Subclasses supply rows either by overriding onCreateViewHolder and
 * onBindViewHolder or through createHolder and bindHolder.
 */
package com.syrerio.view.adapter.base;

import android.databinding.ViewDataBinding;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.Collection;

public abstract class BindableListAdapter<T, ViewBinding extends ViewDataBinding>
		extends android.support.v7.widget.RecyclerView.Adapter<BindableViewHolder<ViewBinding>> {

	/**
	 * Null in differ mode; every attach and detach path checks it before touching the list.
	 */
	private final ItemsChangedCallback<T> callback;

	private ObservableList<T> items;

	public BindableListAdapter(ObservableList<T> items) {
		callback = new ItemsChangedCallback<>(this);
		swapItems(items, callback);
	}

	public BindableListAdapter(ObservableList<T> items, ListDiffer<T> listDiffer) {
		// The list is stored but not observed, while getItemCount still reads items.size(), so the
		// caller must keep this list in line with the lists it submits to the differ, or
		// RecyclerView sees counts that disagree with the dispatched updates.
		callback = null;
		swapItems(items, null);
		// Replaces any listener already set on the differ.
		listDiffer.setListener((result) -> result.dispatchUpdatesTo(this));
	}

	public ObservableList<T> getItems() {
		return items;
	}

	/**
	 * Handing in the list already held does nothing, so the callback is not attached twice.
	 */
	private void swapItems(Collection<T> collection, ItemsChangedCallback<T> callback) {
		if (items == collection) {
			return;
		}

		if (items != null) {
			if ((callback != null)) {
				items.removeOnListChangedCallback(callback);
			}
			// The old rows are reported as removed before any new rows are reported as inserted.
			notifyItemRangeRemoved(0, items.size());
		}

		// A list already of type ObservableList is kept by reference; any other non-null collection is copied
		// into a new ObservableArrayList, with the callback attached before the copy.
		if (collection instanceof ObservableList) {
			items = (ObservableList<T>) collection;
			notifyItemRangeInserted(0, items.size());
			if ((callback != null)) {
				items.addOnListChangedCallback(callback);
			}
		} else if (collection != null) {
			items = new ObservableArrayList<>();
			if ((callback != null)) {
				items.addOnListChangedCallback(callback);
			}
			// Because the callback is attached first, this addAll reaches the adapter as a single
			// range insert from 0; in differ mode the insert is not reported.
			items.addAll(collection);
		} else {
			items = null;
		}
	}

	// Observes the item list again after a detach.
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		if ((items != null) && (callback != null)) {
			items.addOnListChangedCallback(callback);
		}
	}

	// Stops observing the item list.
	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		if ((items != null) && (callback != null)) {
			items.removeOnListChangedCallback(callback);
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	protected T getItem(int i) {
		return items.get(i);
	}

	@Override
	public BindableViewHolder<ViewBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
		return createHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(BindableViewHolder<ViewBinding> holder, int position) {
		bindHolder(holder, position);
	}

	/**
	 * The row hooks of the adapters built on this one; an adapter that overrides
	 * onCreateViewHolder and onBindViewHolder itself has no need of them.
	 */
	public BindableViewHolder<ViewBinding> createHolder(ViewGroup viewGroup, int type) {
		throw new UnsupportedOperationException("createHolder");
	}

	public void bindHolder(BindableViewHolder<ViewBinding> viewHolder, int position) {
		throw new UnsupportedOperationException("bindHolder");
	}

	private static class ItemsChangedCallback<T>
			extends ObservableList.OnListChangedCallback<ObservableList<T>> {
		/**
		 * Held weakly so the list, which keeps its callbacks, does not keep the adapter alive;
		 * once the adapter is collected, notifications are dropped.
		 */
		private final WeakReference<BindableListAdapter<T, ? extends ViewDataBinding>>
				adapter;

		ItemsChangedCallback(BindableListAdapter<T, ? extends ViewDataBinding> adapter) {
			this.adapter = new WeakReference<>(adapter);
		}

		@Override
		public void onChanged(ObservableList collection) {
			if (adapter.get() != null) {
				adapter.get().notifyDataSetChanged();
			}
		}

		@Override
		public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
			if (adapter.get() != null) {
				adapter.get().notifyItemRangeChanged(positionStart, itemCount);
			}
		}

		@Override
		public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
			if (adapter.get() != null) {
				adapter.get().notifyItemRangeInserted(positionStart, itemCount);
			}
		}

		@Override
		public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
			if (adapter.get() != null) {
				// Only the start and end positions are forwarded, so a move of several items is
				// reported as a move of one.
				adapter.get().notifyItemMoved(fromPosition, toPosition);
			}
		}

		@Override
		public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
			if (adapter.get() != null) {
				adapter.get().notifyItemRangeRemoved(positionStart, itemCount);
			}
		}
	}
}
