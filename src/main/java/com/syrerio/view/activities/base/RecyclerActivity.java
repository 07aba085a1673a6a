/*
 * Adds a bottom-sheet list and back-button handling for screens whose view model is a
 * BottomSheetViewModel. After BaseActivity.onCreate has bound the layout, it looks up the
 * bottom-sheet RecyclerView and attaches createAdapter's adapter with createLayoutManager's
 * manager. Back first collapses an open sheet and leaves the screen only when the sheet is already
 * collapsed.
 */
package com.syrerio.view.activities.base;

import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.syrerio.R;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.ui.viewmodel.BottomSheetViewModel;

public abstract class RecyclerActivity<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel>
        extends BaseActivity<ViewBinding, ViewModel> {

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getViewModel() instanceof BottomSheetViewModel) {
            // A layout without this id leaves the list unset and the screen works without it.
            RecyclerView recyclerView = (RecyclerView) getBinding().getRoot()
                    .findViewById(R.id.view_bottom_sheet_RecyclerView);
            if (recyclerView != null) {
                // createAdapter is called twice, once for the null test and once to attach, so an
                // override that builds a new adapter on each call gives the list the second
                // instance.
                if (createAdapter() != null) {
                    recyclerView.setLayoutManager(createLayoutManager());
                    recyclerView.setAdapter(createAdapter());
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (getViewModel() instanceof BottomSheetViewModel) {
            // For example, with the sheet expanded, the first back press collapses it and the
            // second, now collapsed, goes on to the default back handling.
            if (((BottomSheetViewModel) getViewModel()).getState() != BottomSheetBehavior.STATE_COLLAPSED) {
                ((BottomSheetViewModel) getViewModel()).setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    protected RecyclerView.Adapter createAdapter() {
        // A null adapter, the default, means no layout manager or adapter is set.
        return null;
    }
}
