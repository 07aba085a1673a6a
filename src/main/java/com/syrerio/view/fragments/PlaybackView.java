/*
 * Fragment that renders one MediaCoverModel through a MediaCoverPresenter and the
 * view_item_for_media_cover layout. The cover travels as the ARG_COVER parcelable argument and is
 * read back in onPreCreate. In bindView it is given to the presenter before the presenter is set
 * on the binding.
 */
package com.syrerio.view.fragments;

import android.os.Bundle;

import com.syrerio.R;
import com.syrerio.binding.ThumbnailItemBinding;
import com.syrerio.e.media.MediaCoverPresenter;
import com.syrerio.model.media.MediaCoverModel;
import com.syrerio.view.fragments.base.BaseBindingFragment;

public class PlaybackView extends BaseBindingFragment<ThumbnailItemBinding, MediaCoverPresenter> {
    private MediaCoverModel coverModel;

    public static PlaybackView newInstance(MediaCoverModel coverModel) {
        PlaybackView view = new PlaybackView();
        Bundle args = new Bundle();
        args.putParcelable("ARG_COVER", coverModel);
        view.setArguments(args);
        return view;
    }

    /**
     * Same as newInstance; both factories produce identical fragments.
     */
    public static PlaybackView create(MediaCoverModel coverModel) {
        return newInstance(coverModel);
    }

    @Override
    protected void onPreCreate() {
        coverModel = getArguments().getParcelable("ARG_COVER");
    }

    @Override
    protected void bindView(ThumbnailItemBinding binding, MediaCoverPresenter presenter) {
        presenter.setMedia(coverModel);
        binding.setModel(presenter);
    }

    @Override
    protected void setupViews(ThumbnailItemBinding binding) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.view_item_for_media_cover;
    }
}
