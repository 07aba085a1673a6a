/*
 * Keeps, per group id, an ordered copy and one shuffled copy of a media list, both indexed by a
 * single shared position. next and previous move that position by one and return the item there
 * from whichever copy the shuffle argument selects, remembering the choice so current reads the
 * same copy. Example: items A,B,C shuffled to C,A,B at position 0; next(gid,false) returns B at
 * index 1, then next(gid,true) returns B again, at index 2 of the shuffled copy.
 */
package com.syrerio.playback;

import com.syrerio.model.media.MediaModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MediaQueue {

	private Map<String, List<MediaModel>> orderedQueues;
	private Map<String, List<MediaModel>> shuffledQueues;
	private Map<String, Integer> positions;
	/** Per gid: whether the last step (next/previous) went through the shuffled queue. */
	private Map<String, Boolean> shuffled = new HashMap<>();

	@Inject
	public MediaQueue() {
		this.orderedQueues = new HashMap<>();
		this.shuffledQueues = new HashMap<>();
		this.positions = new HashMap<>();
	}

	/**
	 * Replaces any earlier queue for gid and reshuffles; startPosition must be a valid index for
	 * current to return an item, and dropping the shuffle mark makes current read the ordered
	 * copy.
	 */
	public void load(String gid, List<MediaModel> items, int startPosition) {
		List<MediaModel> orderedQueue = new ArrayList<>();
		orderedQueue.addAll(items);
		orderedQueues.put(gid, orderedQueue);

		List<MediaModel> shuffledQueue = new ArrayList<>();
		shuffledQueue.addAll(items);
		Collections.shuffle(shuffledQueue);
		shuffledQueues.put(gid, shuffledQueue);

		positions.put(gid, startPosition);
		shuffled.remove(gid);
	}

	public MediaModel next(String gid, boolean shuffle) {
		if (orderedQueues.containsKey(gid)) {
			int nextPosition = positions.get(gid) + 1;

			// At the last index the position stays put and null is returned, as for a gid that was
			// never loaded.
			if (nextPosition < orderedQueues.get(gid).size()) {
				positions.put(gid, nextPosition);
				shuffled.put(gid, shuffle);
				return shuffle ? shuffledQueues.get(gid).get(nextPosition) : orderedQueues.get(gid).get(nextPosition);
			}
		}

		return null;
	}

	public MediaModel previous(String gid, boolean shuffle) {
		if (orderedQueues.containsKey(gid)) {
			int previousPosition = positions.get(gid) - 1;

			if (previousPosition >= 0) {
				positions.put(gid, previousPosition);
				shuffled.put(gid, shuffle);
				return shuffle ? shuffledQueues.get(gid).get(previousPosition) : orderedQueues.get(gid).get(previousPosition);
			}
		}

		return null;
	}

	public MediaModel current(String gid) {
		if (orderedQueues.containsKey(gid) && positions.containsKey(gid)) {
			return (Boolean.TRUE.equals(shuffled.get(gid)) ? shuffledQueues : orderedQueues).get(gid).get(positions.get(gid));
		}

		return null;
	}

	public List<MediaModel> currentItems() {
		List<MediaModel> current = new ArrayList<>();

		// Yields one current item per loaded group, skipping nulls, in the HashMap's unspecified
		// key order.
		for (String gid: orderedQueues.keySet()) {
			MediaModel mediaModel = current(gid);

			if (mediaModel != null) {
				current.add(mediaModel);
			}
		}

		return current;
	}
}
