/*
 * Binds an AmTunerViewModel to a tuner strip made of a frequency title, a left icon and a right
 * icon with a DragView between them, inside a root ConstraintLayout. setData and three property
 * ids set dirty bits 1, 2, 4 and 8, and invalidateAll sets 16. executeBindings then applies only
 * the view groups whose mask matches. Data also flows back: mDragCallback is handed to
 * DragView.setProgress, and when it fires it reads the view's progress and writes it into the view
 * model with setProgressFraction. isPlaying drives both the title visibility and whether the drag
 * view is active.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.ui.radio.AmTunerViewModel;
import com.syrerio.utils.ui.DragView;

public class DragViewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only const_imageView is found by id; it fills slot 5 and becomes containerLayout.
        sViewsWithIds.put(R.id.const_imageView, 5);
    }

    // views
    public final LinearLayout containerLayout;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;
    private final ImageView leftIcon;
    private final DragView dragView;
    private final ImageView rightIcon;
    @Nullable
    private AmTunerViewModel mData;
    // writes the dragged position back into the view model
    private InverseBindingListener mDragCallback = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current progress from the drag view; if no view model is bound, the value
            // is dropped.
            float value = DragView.getProgress(dragView);
            AmTunerViewModel data = mData;

            boolean dataNotNull = data != null;
            if (dataNotNull) {
                data.setProgressFraction(value);
            }
        }
    };
    /**
     * Bit 1 means the view model was replaced or fully changed. Bits 2, 4 and 8 mean properties
     * 38, 136 and 59 changed, and bit 16 means a full invalidate. Bits 32 and 64 are set only
     * inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    public DragViewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed local field: the view model that setData registers at slot 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.containerLayout = (LinearLayout) bindings[5];
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftIcon = (ImageView) bindings[2];
        this.leftIcon.setTag(null);
        this.dragView = (DragView) bindings[3];
        this.dragView.setTag(null);
        this.rightIcon = (ImageView) bindings[4];
        this.rightIcon.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 passes every mask below (17, 19, 21, 25 and 31), so the first pass fills all
            // views.
            this.mDirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 189 is rejected with false.
        if (189 == variableId) {
            this.setData((AmTunerViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable AmTunerViewModel data) {
        // Moves the property observer to the new view model, or drops it when data is null.
        this.updateRegistration(0, data);
        this.mData = data;

        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this
                        .onChangeData((AmTunerViewModel) object, fieldId);
            default:
                return false;
        }
    }


    private boolean onChangeData(AmTunerViewModel data, int fieldId) {
        // Each property id has its own bit, so a change re-runs only its view group: 38 the title
        // text (mask 19), 136 the playing state (mask 21), and 59 the progress (mask 25).
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            case 38:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            case 136:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
            case 59:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }

                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        // Snapshots and clears the bits in one locked step, so a change arriving mid-pass is kept
        // for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        float progressFrac = 0f;
        AmTunerViewModel data = this.mData;
        String frequencyText = null;
        View.OnClickListener previousListener;
        View.OnLongClickListener previousLongListener;
        View.OnClickListener nextListener;
        View.OnLongClickListener nextLongListener;
        int titleTextVisibility;
        boolean isPlaying;

        if ((dirtyFlags & 31L) != 0L) {
            // The four listeners are read only on bit 1 or bit 16. The setters use the same mask,
            // so nulls are applied only when the view model itself is null.
            if ((dirtyFlags & 17L) != 0L && data != null) {
                previousListener = data.getPreviousClickListener();
                nextLongListener = data.getNextLongClickListener();
                nextListener = data.getNextClickListener();
                previousLongListener = data.getPreviousLongClickListener();
            } else {
                previousListener = null;
                nextLongListener = null;
                nextListener = null;
                previousLongListener = null;
            }

            // Progress is read only on bit 1, 8 or 16; otherwise it stays 0 and is not applied.
            if ((dirtyFlags & 25L) != 0L && data != null) {
                progressFrac = data.getProgressFraction();
            }

            if ((dirtyFlags & 19L) != 0L && data != null) {
                frequencyText = data.getFrequencyText();
            }
            long playingFlags = dirtyFlags & 21L;

            if (playingFlags != 0L) {
                // A null view model counts as not playing, which hides the title and makes the
                // drag view inactive.
                if (data != null) {
                    isPlaying = data.isPlaying();
                } else {
                    isPlaying = false;
                }

                if (playingFlags != 0L) {
                    if (isPlaying) {
                        dirtyFlags |= 64L;

                    } else {
                        dirtyFlags |= 32L;
                    }
                }

                // INVISIBLE rather than GONE keeps the title's space in the layout while not
                // playing.
                if (isPlaying) {
                    titleTextVisibility = View.VISIBLE;
                } else {
                    titleTextVisibility = View.INVISIBLE;
                }
            } else {
                titleTextVisibility = 0;
                isPlaying = false;
            }
        } else {
            frequencyText = null;
            previousListener = null;
            previousLongListener = null;
            nextListener = null;
            nextLongListener = null;
            titleTextVisibility = 0;
            isPlaying = false;
            progressFrac = 0f;
        }

        // Example: property 38 fires, and dirtyFlags 2 passes only masks 31 and 19. So only the
        // title text is rewritten; listeners, visibility and progress are left alone.
        if ((dirtyFlags & 19L) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, frequencyText);
        }

        if ((dirtyFlags & 21L) != 0L) {
            this.titleText.setVisibility(titleTextVisibility);
            // The drag view's active state follows the playing state, in the same step as the
            // title visibility.
            DragView.setActive(this.dragView, isPlaying);
        }

        if ((dirtyFlags & 17L) != 0L) {
            // A null view model passes nulls here, which removes the click and long-click
            // listeners from both icons.
            this.leftIcon.setOnClickListener(previousListener);
            this.leftIcon.setOnLongClickListener(previousLongListener);
            this.rightIcon.setOnClickListener(nextListener);
            this.rightIcon.setOnLongClickListener(nextLongListener);
        }

        if ((dirtyFlags & 25L) != 0L) {
            // Hands over mDragCallback together with the progress; the callback's onChange is what
            // writes the view's progress back into the view model.
            DragView.setProgress(this.dragView, progressFrac, this.mDragCallback);
        }
    }
}
