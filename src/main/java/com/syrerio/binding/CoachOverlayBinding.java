/*
 * Binds a coaching overlay layout to an ActionPresenter, whose click listener is the only value it
 * applies, set on the next button. The animation, finger, highlight and row views are only looked
 * up and exposed to callers. Setting the presenter, or a whole-object change report, sets bit 0x1,
 * and invalidateAll sets 0x2. executeBindings clears both under the lock and reapplies the
 * listener when either bit is set.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;
import com.syrerio.e.action.ActionPresenter;

public class CoachOverlayBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No layouts are included, so mapBindings fills the array only with tagged and id-mapped
        // views.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take indexes 2 to 6, while indexes 0 and 1 are the tagged root and next
        // button.
        sViewsWithIds.put(R.id.coach_lottie_animation, 2);
        sViewsWithIds.put(R.id.buttonLayout, 3);
        sViewsWithIds.put(R.id.rowsLayout, 4);
        sViewsWithIds.put(R.id.highlight_row, 5);
        sViewsWithIds.put(R.id.coach_finger_second, 6);
    }

    public final ConstraintLayout buttonLayout;
    public final ImageView fingerView;
    public final LottieAnimationView coachLottie;
    public final ImageView highlightRow;

    public final Button nextButton;
    private final ConstraintLayout rootLayout;
    public final ConstraintLayout rowsLayout;
    private ActionPresenter viewModel;
    /**
     * Starts fully set. The constructor's invalidateAll then replaces it with 0x2.
     */
    private long dirtyFlags = -1;

    public CoachOverlayBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonLayout = (ConstraintLayout) bindings[3];

        this.fingerView = (ImageView) bindings[6];

        this.coachLottie = (LottieAnimationView) bindings[2];
        this.highlightRow = (ImageView) bindings[5];

        this.nextButton = (Button) bindings[1];
        this.nextButton.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.rowsLayout = (ConstraintLayout) bindings[4];


        setRootTag(root);


        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 lies in the 0x3 mask that executeBindings checks, so the listener is reapplied.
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
        // Only variable id 189 is accepted, and every other id returns false.
        if (189 == variableId) {
            setViewModel((ActionPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ActionPresenter viewModel) {
        // Registers the presenter in slot 0, so its change reports reach onFieldChange with
        // localFieldId 0.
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
                return onChangeViewModel((ActionPresenter) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field 0, a change of the whole object, counts here. Other fields return false and cause
     * no rebind, since nothing else is read.
     */
    private boolean onChangeViewModel(ActionPresenter viewModel, int fieldId) {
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
        // The flags are copied and cleared under the lock, so a change during the pass schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        View.OnClickListener viewModelClickListener = null;
        ActionPresenter viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null presenter the button gets a null listener, which clears any listener set
            // before.
            if (viewModel != null) {
                // read viewModel.clickListener()
                viewModelClickListener = viewModel.clickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.nextButton.setOnClickListener(viewModelClickListener);
        }
    }
}
