package com.syrerio.view.adapter.base;

import android.databinding.ViewDataBinding;
import android.databinding.j;
import android.databinding.k;
import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Collection;

public abstract class BindableListAdapter<T, ViewBinding extends ViewDataBinding>
		extends android.support.v7.widget.RecyclerView.a_2<BindableViewHolder<ViewBinding>> {

	private final ItemsChangedCallback<T> callback;

	private k<T> items;

	public BindableListAdapter(k<T> items) {
		// Created before swapItems because swapItems registers it on the list.
		callback = new ItemsChangedCallback<>(this);
		swapItems(items, callback);
	}

	/**
	 * With a ListDiffer no list callback is registered; row updates arrive only through diff
	 * results the differ delivers.
	 */
	public BindableListAdapter(k<T> items, ListDiffer<T> listDiffer) {
		callback = null;
		swapItems(items, null);
		listDiffer.setListener((result) -> result.a(this));
	}

	public k<T> getItems() {
		return items;
	}

	private void swapItems(Collection<T> collection, ItemsChangedCallback<T> callback) {
		// Same instance: nothing to re-register or re-announce.
		if (items == collection) {
			return;
		}

		// The old list is dealt with before the new one is stored; callback is null when a
		// ListDiffer drives updates.
		if (items != null) {
			if ((callback != null)) {
				items.b(callback);
			}
			d(0, items.size());
		}

		// A list already of type k is kept by reference; any other non-null collection is copied
		// into a new j, with the callback attached before the copy.
		if (collection instanceof k) {
			items = (k<T>) collection;
			c(0, items.size());
			if ((callback != null)) {
				items.a(callback);
			}
		} else if (collection != null) {
			items = new j<>();
			if ((callback != null)) {
				items.a(callback);
			}
			items.addAll(collection);
		} else {
			items = null;
		}
	}

	// Stops observing the item list.
	@Override
	public void b(RecyclerView recyclerView) {
		if ((items != null) && (callback != null)) {
			items.b(callback);
		}
	}

	@Override
	public int a() {
		return items.size();
	}

	protected T getItem(int i) {
		return items.get(i);
	}

	private static class ItemsChangedCallback<T>
			extends k.a_2<k<T>> {
		private final WeakReference<BindableListAdapter<T, ? extends ViewDataBinding>>
				adapter;

		ItemsChangedCallback(BindableListAdapter<T, ? extends ViewDataBinding> adapter) {
			// Held weakly so the list does not keep the adapter alive; each handler below does
			// nothing once it is gone.
			this.adapter = new WeakReference<>(adapter);
		}

		@Override
		public void a(k collection) {
			if (adapter.get() != null) {
				adapter.get().d();
			}
		}

		@Override
		public void a(k sender, int positionStart, int itemCount) {
			if (adapter.get() != null) {
				adapter.get().a(positionStart, itemCount);
			}
		}

		@Override
		public void b(k sender, int positionStart, int itemCount) {
			if (adapter.get() != null) {
				adapter.get().c(positionStart, itemCount);
			}
		}

		@Override
		public void a(k sender, int fromPosition, int toPosition, int itemCount) {
			if (adapter.get() != null) {
				adapter.get().b(fromPosition, toPosition);
			}
		}

		@Override
		public void c(k sender, int positionStart, int itemCount) {
			if (adapter.get() != null) {
				adapter.get().d(positionStart, itemCount);
			}
		}
	}
}
