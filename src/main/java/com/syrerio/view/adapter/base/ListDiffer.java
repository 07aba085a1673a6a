/*
 * Keeps the last submitted list and, on each submit, diffs it against the new one on the calling
 * thread. The result then goes to the listener, which BindableListAdapter sets so that the updates
 * are dispatched to itself.
 */
package com.syrerio.view.adapter.base;

import java.util.ArrayList;
import java.util.List;

public class ListDiffer<T> {

	private List<T> currentList = new ArrayList<>();
	private ListDiffCallback<T> diffCallback;
	private DiffListener listener;

	public ListDiffer(ListDiffCallback<T> callback) {
		diffCallback = callback;
	}

	public void setListener(DiffListener listener) {
		this.listener = listener;
	}

	public void submitList(List<T> newList) {
		android.support.v7.util.DiffUtil.DiffResult result = computeDiff(newList);
		if (listener != null) {
			listener.onDiffResult(result);
		}
	}

	private android.support.v7.util.DiffUtil.DiffResult computeDiff(List<T> newList) {
		// Copied so that later edits to the caller's list can't shift the baseline for the next
		// diff.
		List<T> newItems = new ArrayList<>(newList);
		diffCallback.setLists(currentList, newItems);
		android.support.v7.util.DiffUtil.DiffResult result = android.support.v7.util.DiffUtil.calculateDiff(diffCallback);
		// The baseline moves on even when no listener is set, so a result produced then is lost,
		// but the next diff still starts from this list.
		currentList = newItems;
		return result;
	}

	public interface DiffListener {
		void onDiffResult(android.support.v7.util.DiffUtil.DiffResult result);
	}
}
