/*
 * Base DiffUtil callback that compares the old and new lists ListDiffer hands it before each diff,
 * using equals for both the identity and the content check; subclasses can read the lists and
 * override either check.
 */
package com.syrerio.view.adapter.base;

import java.util.ArrayList;
import java.util.List;

public abstract class ListDiffCallback<T> extends android.support.v7.util.DiffUtil.Callback {

	private List<T> oldList = new ArrayList<>();
	private List<T> newList = new ArrayList<>();

	/**
	 * Package-private so only ListDiffer sets the lists.
	 */
	void setLists(List<T> oldList, List<T> newList) {
		this.oldList = oldList;
		this.newList = newList;
	}

	protected List<T> getOldList() {
		return oldList;
	}

	protected List<T> getNewList() {
		return newList;
	}

	@Override
	public int getOldListSize() {
		return oldList.size();
	}

	@Override
	public int getNewListSize() {
		return newList.size();
	}

	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		// Both checks use the same equals, so every pair matched as the same item also counts as
		// unchanged, and the diff yields inserts, removals and moves but no change updates.
		return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
	}

	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		return oldList.get(oldItemPosition).equals(newList.get(newItemPosition));
	}

}
