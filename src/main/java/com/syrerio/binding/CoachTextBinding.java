/*
 * Binds a coaching text card to a SoundGroupPresenter and gives one click listener from the
 * presenter to both the primary button and the close button. The title, description and animation
 * views are looked up for callers but are not bound. Dirty bit 0x1 comes from setting the
 * presenter or from a whole-object change, and 0x2 comes from invalidateAll. executeBindings
 * consumes both bits under the lock.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;
import com.syrerio.e.action.SoundGroupPresenter;

public class CoachTextBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take indexes 3 to 5, while indexes 0 to 2 are the tagged root, close
        // button and primary button.
        sViewsWithIds.put(R.id.coach_lottie_animation, 3);
        sViewsWithIds.put(R.id.coach_title_textview, 4);
        sViewsWithIds.put(R.id.coach_description_textview, 5);
    }

    public final ImageButton closeButton;
    public final TextView descriptionView;
    public final LottieAnimationView coachLottie;

    public final TextView titleView;
    public final Button primaryButton;
    private final ConstraintLayout rootLayout;
    private SoundGroupPresenter viewModel;
    /**
     * Starts fully set. The constructor's invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1;

    public CoachTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.descriptionView = (TextView) bindings[5];

        this.coachLottie = (LottieAnimationView) bindings[3];

        this.titleView = (TextView) bindings[4];

        this.primaryButton = (Button) bindings[2];
        this.primaryButton.setTag(null);


        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.closeButton = (ImageButton) bindings[1];
        this.closeButton.setTag(null);


        setRootTag(root);


        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 falls inside the 0x3 mask, so both listeners are set again.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (189 == variableId) {
            setViewModel((SoundGroupPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(SoundGroupPresenter viewModel) {
        // Registers the presenter in observer slot 0, so its change reports come back through
        // onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SoundGroupPresenter) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only a whole-object change (field 0) marks the binding dirty. Other fields return false
     * because nothing else is read from the presenter.
     */
    private boolean onChangeViewModel(SoundGroupPresenter viewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener viewModelCountClickListener = null;
        SoundGroupPresenter viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.countClickListener()
                viewModelCountClickListener = viewModel.countClickListener();
            }
        }
        // Both buttons share one listener, so a tap on either runs the same handler. A null
        // presenter clears both listeners.
        if ((dirtyFlags & 0x3L) != 0) {
            this.primaryButton.setOnClickListener(viewModelCountClickListener);
            this.closeButton.setOnClickListener(viewModelCountClickListener);
        }
    }
}
