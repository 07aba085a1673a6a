/*
 * Fragment that shows one MediaModel at a given position through a MediaInfoPresenter and reports
 * taps on its root view. The model and index travel as arguments and are read back in onPreCreate.
 * The click listener is set separately through setListener and receives both values.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;

import com.syrerio.R;
import com.syrerio.binding.ArtistItemBinding;
import com.syrerio.callback.IndexedConsumer;
import com.syrerio.e.media.MediaInfoPresenter;
import com.syrerio.model.media.MediaModel;
import com.syrerio.view.fragments.base.BaseBindingFragment;

public class VolumeView extends BaseBindingFragment<ArtistItemBinding, MediaInfoPresenter> {
    private MediaModel media;
    private int index;
    private IndexedConsumer<MediaModel> listener;

    public static VolumeView newInstance(MediaModel model, int index) {
        VolumeView view = new VolumeView();
        Bundle args = new Bundle();
        args.putParcelable("ARG_MODEL", model);
        args.putInt("ARG_INDEX", index);
        view.setArguments(args);
        return view;
    }

    public static VolumeView create(MediaModel model, int index) {
        return newInstance(model, index);
    }

    @Override
    protected void onPreCreate() {
        media = getArguments().getParcelable("ARG_MODEL");
        // getInt returns 0 when ARG_INDEX is absent.
        index = getArguments().getInt("ARG_INDEX");
    }

    @Override
    protected void bindView(ArtistItemBinding binding, MediaInfoPresenter presenter) {
        presenter.setMedia(media);
        binding.setModel(presenter);
    }

    @Override
    protected void setupViews(ArtistItemBinding binding) {
        binding.getRoot().setOnClickListener(v -> {
            // With no listener set, taps do nothing. The listener is read at click time, so one
            // set after setupViews still takes effect.
            if (listener != null) listener.accept(media, index);
        });
    }

    public void setListener(IndexedConsumer<MediaModel> listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_item_for_media;
    }
}
