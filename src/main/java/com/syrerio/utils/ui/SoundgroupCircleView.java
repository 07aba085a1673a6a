/*
 * Circle widget that inflates a data-binding layout and drives it through binding variables: the
 * source type picks an icon placeholder, an image uri is passed along for cover art, and loading
 * and selection flags toggle a ring and the selected state. Clicks on the icon or label report a
 * primary click and clicks elsewhere on the root a secondary one, both to one ClickCallback.
 */
package com.syrerio.utils.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.syrerio.R;
import com.syrerio.binding.SoundgroupCircleBinding;

public class SoundgroupCircleView extends FrameLayout {

	private Uri imageUri;
	private int placeholderRes;

	private SourceType2 sourceType;

	private SoundgroupCircleBinding binding;
	private ClickCallback clickCallback;

	public SoundgroupCircleView(Context context) {
		super(context);
		initViews(context, null, 0);
	}

	public SoundgroupCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context, attrs, 0);
	}

	public SoundgroupCircleView(Context context,
	                            AttributeSet attrs,
	                            int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context, attrs, defStyleAttr);
	}

	private void initViews(Context ctx, AttributeSet attrs, int defStyle) {
		this.sourceType = SourceType2.UNKNOWN_SOURCE;

		this.imageUri = Uri.EMPTY;
		this.placeholderRes = R.drawable.icn_source_no_music;

		binding = SoundgroupCircleBinding.inflate(LayoutInflater.from(ctx),
				this, true);

		final OnClickListener secondaryClickListener = v -> {
			if (clickCallback != null) {
				clickCallback.onSecondaryClick();
			}
		};

		final OnClickListener primaryClickListener = v -> {
			if (clickCallback != null) {
				clickCallback.onPrimaryClick();
			}
		};

		binding
				.getRoot()
				.setOnClickListener(secondaryClickListener);

		// The icon and label consume their own clicks, so those never reach the root's secondary
		// listener.
		binding.iconView.setOnClickListener(primaryClickListener);
		binding.labelView.setOnClickListener(primaryClickListener);

		setLoading(false);
		setPartyModeDrag(false);
		// Runs last, while sourceType is UNKNOWN_SOURCE, so the initial placeholder sent is
		// transparent.
		setImage(null);
	}

	public enum SourceType2 {
		WITH_COVER,
		AUX,
		BLUETOOTH,
		RADIO,
		CD,
		UNKNOWN_SOURCE
	}

	 public void setState(SourceType2 state) {
		// sourceType is stored before updateImage runs, so its UNKNOWN_SOURCE check sees the new
		// state.
		sourceType = state;

		binding.setSource(sourceType);

		switch (state) {

			case WITH_COVER:
				// Only WITH_COVER keeps the stored image uri; every other source clears it to null
				// and shows its icon.
				updateImage(imageUri, R.drawable.icn_source_no_music);
				break;
			case AUX:
				updateImage(null, R.drawable.icn_source_aux);
				break;
			case BLUETOOTH:
				updateImage(null, R.drawable.icn_source_bluetooth);
				break;
			case RADIO:
				updateImage(null, R.drawable.icn_source_radio);
				break;
			case CD:
				updateImage(null, R.drawable.icn_source_cd);
				break;
			case UNKNOWN_SOURCE:
				updateImage(null, R.drawable.icn_source_no_music);
				break;
				default:
					break;
		}
	}

	public void setImage(Uri imageUri) {
		updateImage(imageUri, placeholderRes);
	}

	public void updateImage(Uri imageUri, int placeholderRes) {
		this.imageUri = imageUri;
		this.placeholderRes = placeholderRes;

		binding.setImageUri(this.imageUri);
		// UNKNOWN_SOURCE sends a transparent color instead of the stored placeholder, though the
		// stored value is kept for later setImage calls.
		final int defaultPlaceholder = sourceType == SourceType2.UNKNOWN_SOURCE ?
				                               android.R.color.transparent : this.placeholderRes;
		binding.setProgress(defaultPlaceholder);
	}

	public void setLoading(boolean loading) {
		binding.setShowRing(loading);
	}

	public void setPartyModeDrag(boolean partyModeDrag) {
		binding.setSelected(partyModeDrag);
	}

	public interface ClickCallback {
		void onPrimaryClick();
		void onSecondaryClick();
	}
	/**
	 * Overload taking a ClickCallback; it does not replace the View OnClickListener of this view
	 * itself.
	 */
	public void setOnClickListener(ClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}

}
