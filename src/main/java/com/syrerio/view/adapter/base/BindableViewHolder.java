/*
 * Wraps a data-binding layout as a RecyclerView row holder, exposing the binding, the root view's
 * context and a group of RxJava subscriptions that dispose clears.
 */
package com.syrerio.view.adapter.base;

import android.content.Context;
import android.databinding.ViewDataBinding;

import io.reactivex.disposables.Disposable;

public abstract class BindableViewHolder<ViewBinding extends ViewDataBinding>
		extends android.support.v7.widget.RecyclerView.ViewHolder {

	private ViewBinding binding;
	/**
	 * clear disposes every subscription added so far but leaves the group usable, so a recycled
	 * row can add new ones.
	 */
	private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

	public BindableViewHolder(ViewBinding binding) {
		super(binding.getRoot());
		this.binding = binding;
	}

	public ViewBinding getBinding() {
		return binding;
	}

	public void addDisposable(Disposable disposable) {
		disposables.add(disposable);
	}

	public void dispose() {
		// Logs the count before clearing, since it is 0 afterwards.
		timber.log.Timber.i("Disposing of " + disposables.size() + " inside BindableViewHolder");
		disposables.clear();
	}

	public Context getContext2() {
		return binding.getRoot().getContext();
	}
}
