/*
 * Binds a speaker-connecting screen to a SpeakerConnectingViewModel, putting its message, counter,
 * footer text and animation asset onto the views. Model changes set bits in dirtyFlags: field 0
 * sets bit 1, and fields 62, 3, 112 and 1 set bits 2, 4, 8 and 16, while invalidateAll sets bit
 * 32. executeBindings reads and applies only the values whose masks match those bits. The title
 * view is looked up by id but never written here.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.viewmodel.setup.SpeakerConnectingViewModel;

public class SpeakerConnectingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LottieAnimationView animationView;
    public final TextView messageText;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;
    private final TextView counterText;
    private final TextView footerText;
    private SpeakerConnectingViewModel viewModel;
    private long dirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the title is found by id; slots 0 to 4 are found by binding tags, so the
        // constructor does not clear the title's tag.
        sViewsWithIds.put(R.id.activity_speaker_connecting_Title, 5);
    }

    public SpeakerConnectingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Fills six slots; the casts below depend on these slot numbers matching the layout.
        Object[] views = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.messageText = (TextView) views[2];
        this.messageText.setTag(null);
        this.animationView = (LottieAnimationView) views[3];
        this.animationView.setTag(null);
        this.titleText = (TextView) views[5];
        this.rootLayout = (ConstraintLayout) views[0];
        this.rootLayout.setTag(null);
        this.counterText = (TextView) views[1];
        this.counterText.setTag(null);
        this.footerText = (TextView) views[4];
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in masks 63, 37, 49, 41 and 35, so it forces every value to be reread.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    // 189 is the id of the view model variable
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setViewModel((SpeakerConnectingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SpeakerConnectingViewModel ViewModel) {
        // Registers the model under local field id 0, so its property changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 1 is in every inner mask, so a new model rereads all four values.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((SpeakerConnectingViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onViewModelChanged(SpeakerConnectingViewModel ViewModel, int fieldId) {
        // Field ids map to bits as 0 to 1, 62 to 2, 3 to 4, 112 to 8 and 1 to 16; any other id
        // returns false and sets nothing.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        } else if (fieldId == 62) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        } else if (fieldId == 112) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        } else if (fieldId != 1) {
            return false;
        } else {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String counterText = null;
        String animationAsset = null;
        String message = null;
        String footer = null;
        synchronized (this) {
            // Copies and clears under the lock, so changes during this pass set fresh bits for a
            // later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SpeakerConnectingViewModel viewModel = this.viewModel;
        // Each inner mask is 32 + 1 plus one field bit: 37 for the message (field 3), 49 for the
        // footer (field 1), 41 for the animation (field 112) and 35 for the counter (field 62).
        if ((dirtyFlags & 63) != 0) {
            if ((dirtyFlags & 37) != 0) {
                // With no model the value stays null and is still passed to its view below.
                if (viewModel != null) {
                    message = viewModel.getMessage();
                }
            }
            if ((dirtyFlags & 49) != 0) {
                if (viewModel != null) {
                    footer = viewModel.getFooter();
                }
            }
            // Example: a change to field 112 alone gives flags 8. 8 & 41 = 8, while 8 & 37, 8 & 49
            // and 8 & 35 are 0, so only the animation asset is reread and applied.
            if ((dirtyFlags & 41) != 0) {
                if (viewModel != null) {
                    animationAsset = viewModel.getAnimationAsset();
                }
            }
            if ((dirtyFlags & 35) != 0) {
                if (viewModel != null) {
                    counterText = viewModel.getCounterText();
                }
            }
        }
        if ((dirtyFlags & 37) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 41) != 0) {
            ViewBindingAdapters.setAnimationAsset(this.animationView, animationAsset);
        }
        if ((dirtyFlags & 35) != 0) {
            // this.counterText is the view field; the local counterText holds the string and
            // shadows it.
            this.counterText.setText(counterText);
        }
        if ((dirtyFlags & 49) != 0) {
            TextViewBindingAdapter.setText(this.footerText, footer);
        }
    }
}
