/*
 * Lists media entries as rows with an icon, an optional artist label and an actions button, on top
 * of the bindable list adapter. Binding a row chooses the icon from the entry's images or from its
 * kind and service id, shows the artist for albums and tracks, and wires two callbacks. A row tap
 * passes the entry to the click listener. The button opens a popup menu built from the entry's
 * action links and passes the chosen link's URL to the URI listener.
 */
package com.syrerio.view.adapter.airable;

import android.databinding.ObservableList;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import com.squareup.picasso.Picasso;
import com.syrerio.R;
import com.syrerio.binding.PlayerControlsBinding;
import com.syrerio.callback.ValueConsumer;
import com.syrerio.model.browse.Link;
import com.syrerio.model.browse.MediaEntry;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

import java.util.List;

public class AirableListAdapter
		extends BindableListAdapter<MediaEntry, PlayerControlsBinding> {

	private ValueConsumer<MediaEntry> clickListener;
	/**
	 * Receives the URL of the action picked in a row's popup menu.
	 */
	private UriListener uriListener;

	public interface UriListener {
		void onUriSelected(String uri);
	}

	public AirableListAdapter(ObservableList<MediaEntry> mediaItems,
							  ValueConsumer<MediaEntry> clickListener,
							  UriListener uriListener) {
		super(mediaItems);
		this.clickListener = clickListener;
		this.uriListener = uriListener;
	}

	@Override
	public BindableViewHolder<PlayerControlsBinding>
	onCreateViewHolder(ViewGroup parent, int viewType) {
		PlayerControlsBinding binding = android.databinding.DataBindingUtil.inflate(
				LayoutInflater.from(parent.getContext()),
				R.layout.view_row_for_airable_entry,
				parent,
				false);
		return new AirableViewHolder(binding);
	}

	@Override
	public void onBindViewHolder(BindableViewHolder<PlayerControlsBinding>
											   holder, final int position) {
		MediaEntry entry = getItem(position);
		bindServiceLogo(holder, entry);

		bindAlbumInfo(holder, entry);

		// Marks only entries that carry an action list, which is the list the button's menu is
		// built from.
		holder.getBinding().setSelected(entry.getActions() != null);
		holder.getBinding().button.setOnClickListener(view -> {
			buildMenu(holder, entry).show();
		});

		holder.getBinding().setModel(entry);
		holder.getBinding().getRoot().setOnClickListener(view -> {
			if (clickListener != null) {
				// Like the menu, the row click uses the entry captured here.
				clickListener.accept(entry);
			}
		});
	}

	private void bindAlbumInfo(BindableViewHolder<PlayerControlsBinding> holder,
							   MediaEntry entry) {
		// Reset on every bind because holders are recycled: without it, a row that last showed a
		// track's artist would keep that label when it is reused for a folder.
		holder.getBinding().setLabelVisible(false);
		// Only "album" and "track" entries with an artist show the label; every other kind keeps
		// it hidden.
		switch (entry.getSecondId()) {
			case "album":
			case "track":
				if ((entry.getArtist() != null)) {
					holder.getBinding().setLabelVisible(true);
					holder.getBinding().label.setText(entry.getArtist().getTitle());
				}
				break;
		}
	}

	private PopupMenu buildMenu(BindableViewHolder<PlayerControlsBinding>
										holder, MediaEntry entry) {
		PopupMenu popup = new PopupMenu(holder.getContext2(),
										holder.getBinding().button);
		final List<Link> list = entry.getActions();
		for (int i = 0; i < list.size(); i++) {
			// Each menu item's id is the link's index in the action list, so the click handler can
			// map the item back to its link; for example, item id 2 gives list.get(2).
			popup.getMenu().add(0, i, 1, list.get(i).getTitle());
			MenuItem item = popup.getMenu().findItem(i);

			// The title is set again as a span that colours its whole length with
			// black_with_alpha_70.
			SpannableString spanString = new SpannableString(
					list.get(i).getTitle());
			spanString.setSpan(new ForegroundColorSpan(android.support.v4.content.ContextCompat
															   .getColor(holder.getContext2(),
																	   R.color.black_with_alpha_70)),
					0,
					spanString.length(),
					0);
			item.setTitle(spanString);
		}

		popup.setOnMenuItemClickListener(menuItem -> {

			// Returning false reports the click as not consumed.
			uriListener.onUriSelected(list.get(menuItem.getItemId()).getUrl());
			return false;
		});

		return popup;
	}

	private void bindServiceLogo(BindableViewHolder<PlayerControlsBinding>
										 holder, MediaEntry entry) {
		// Uses the second image (index 1), and only when there are at least two; an entry with a
		// single image falls through to the choice by kind.
		if ((entry.getImages() != null) && (entry.getImages().size() > 1)) {
			Picasso.with(holder.getContext2())
					.load(entry.getImages().get(1).getUrl())
					.placeholder(R.drawable.icn_media)
					.into(holder.getBinding().iconView);
		} else {
			// Artist, episode, track and radio entries get the generic media icon. Services get
			// their own logo, scaled to fit, chosen by the third id. Any other kind, and any
			// unknown service, gets the folder icon.
			switch (entry.getSecondId()) {
				case "artist":
				case "feed.episode":
				case "track":
				case "radio":
					Picasso.with(holder.getContext2())
							.load(R.drawable.icn_media)
							.into(holder.getBinding().iconView);
					break;
				case "service":
					switch (entry.getThirdId()) {
						case "deezer":
							Picasso.with(holder.getContext2())
									.load(R.drawable.logo_deezer)
									.fit()
									.into(holder.getBinding().iconView);
							break;
						case "highresaudio":
							Picasso.with(holder.getContext2())
									.load(R.drawable.logo_highresaudio)
									.fit()
									.into(holder.getBinding().iconView);
							break;
						case "qobuz":
							Picasso.with(holder.getContext2())
									.load(R.drawable.logo_qobuz)
									.fit()
									.into(holder.getBinding().iconView);
							break;
						case "tidal":
							Picasso.with(holder.getContext2())
									.load(R.drawable.logo_tidal)
									.fit()
									.into(holder.getBinding().iconView);
							break;
						case "napster":
							Picasso.with(holder.getContext2())
									.load(R.drawable.logo_napster)
									.fit()
									.into(holder.getBinding().iconView);
							break;
						default:
							Picasso.with(holder.getContext2())
									.load(R.drawable.icn_folder)
									.placeholder(R.drawable.icn_folder)
									.into(holder.getBinding().iconView);

					}
					break;

				default:
					Picasso.with(holder.getContext2())
							.load(R.drawable.icn_folder)
							.placeholder(R.drawable.icn_folder)
							.into(holder.getBinding().iconView);
					break;
			}
		}
	}

	private static class AirableViewHolder
			extends BindableViewHolder<PlayerControlsBinding> {

		AirableViewHolder(PlayerControlsBinding binding) {
			super(binding);
		}
	}
}
