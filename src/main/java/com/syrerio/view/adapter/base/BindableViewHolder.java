package com.syrerio.view.adapter.base;

import android.content.Context;
import android.databinding.ViewDataBinding;

import b.b.b.b_2;

public abstract class BindableViewHolder<ViewBinding extends ViewDataBinding>
		extends android.support.v7.widget.RecyclerView.x {

	private ViewBinding binding;
	/**
	 * Collects the row's subscriptions until dispose() clears them.
	 */
	private b.b.b.a_2 disposables = new b.b.b.a_2();

	public BindableViewHolder(ViewBinding binding) {
		super(binding.e());
		this.binding = binding;
	}

	public ViewBinding getBinding() {
		return binding;
	}

	/**
	 * Added subscriptions stay held until dispose() is called.
	 */
	public void addDisposable(b_2 disposable) {
		disposables.a(disposable);
	}

	public void dispose() {
		f.a.a_2.c("Disposing of " + disposables.b() + " inside BindableViewHolder");
		disposables.a();
	}

	public Context getContext2() {
		return binding.e().getContext();
	}
}
