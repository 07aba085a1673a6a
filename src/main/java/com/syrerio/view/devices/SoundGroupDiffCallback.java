/*
 * Compares old and new SoundGroup lists for a diff. Groups count as the same item when equals
 * holds, and as having the same contents when their masters are equal.
 */
package com.syrerio.view.devices;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.view.adapter.base.ListDiffCallback;

public class SoundGroupDiffCallback extends ListDiffCallback<SoundGroup> {

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return getOldList().get(oldItemPosition).equals(getNewList().get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Only the master is compared, so changes elsewhere in a group don't mark its row changed.
        // getMaster must be non-null on the old item, or this throws NullPointerException.
        return getOldList().get(oldItemPosition).getMaster().equals(getNewList().get(newItemPosition).getMaster());
    }
}
