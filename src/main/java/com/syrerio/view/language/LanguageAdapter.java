/*
 * Single-choice list of AvsLocale rows, each bound to binding variable 98. A tap clears the
 * selected flag on every item, sets it on the tapped one, redraws all rows and then passes the
 * choice to selectionListener, so at most one locale is marked selected after any tap.
 */
package com.syrerio.view.language;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.RadioItemBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.geo.AvsLocale;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

public class LanguageAdapter extends BindableListAdapter<AvsLocale, RadioItemBinding> {

    /**
     * Set only by taps, so it stays null until the user picks a row.
     */
    private AvsLocale selectedLanguage;
    private final ValueConsumer<AvsLocale> selectionListener;

    public LanguageAdapter(ObservableList<AvsLocale> items, ValueConsumer<AvsLocale> selectionListener) {
        super(items);
        this.selectionListener = selectionListener;
    }

    @Override
    public BindableViewHolder createHolder(ViewGroup viewGroup, int type) {
        return new LanguageHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_row_for_avs_language, viewGroup, false));
    }

    @Override
    public void bindHolder(BindableViewHolder viewHolder, int position) {
        // 98 is the id of the row's item binding variable
        final AvsLocale item = (AvsLocale) getItem(position);
        viewHolder.getBinding().setVariable(98, item);
        viewHolder.getBinding().getRoot().setOnClickListener((v) -> {
            // The order matters: clearSelection must run before setSelected(true), or the tapped
            // item would be cleared again. notifyDataSetChanged then redraws every row, because
            // any row may have lost its mark.
            selectedLanguage = item;
            clearSelection();
            item.setSelected(true);
            notifyDataSetChanged();
            // The listener is told only after the flags and rows are updated; a null listener
            // simply skips this step.
            if (selectionListener != null) selectionListener.accept(selectedLanguage);
        });
    }

    private void clearSelection() {
        // Walks the adapter's whole item list, not just visible rows, so items scrolled out of
        // view are cleared too.
        for (AvsLocale language : getItems()) {
            language.setSelected(false);
        }
    }

    private static class LanguageHolder extends BindableViewHolder<RadioItemBinding> {
        LanguageHolder(RadioItemBinding radioItemBinding) {
            super(radioItemBinding);
        }
    }
}
