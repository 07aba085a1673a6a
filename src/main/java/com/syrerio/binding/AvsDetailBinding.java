/*
 * Binds one AlexaSetupViewModel to a detail layout made of a logo, an action button, a title, five
 * text rows (textA to textE), a link and a detail text. setData registers the view model as
 * observed field 0 and sets dirty bit 1. Property changes reported through onFieldChange set bit 2
 * or bit 4, and invalidateAll sets bit 8. executeBindings takes and clears these bits under the
 * object's lock, reads only the getters that the set bits need, and pushes listeners, text and
 * visibility into the views. While the view model reports installing, the five rows are GONE, the
 * title is INVISIBLE, and the action button and link are hidden.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.viewmodel.AlexaSetupViewModel;
import com.syrerio.utils.bindings.ViewBindingAdapters;

public class AvsDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.avs_logo, 10);
    }

    public final ImageView avsLogo;

    public final Button actionButton;

    public final TextView textTitle;

    public final TextView textA;

    public final TextView textB;

    public final TextView textC;

    public final TextView textD;

    public final TextView textE;

    public final TextView linkText;

    private final ConstraintLayout rootLayout;

    public final TextView detailText;

    @Nullable
    private AlexaSetupViewModel mData;

    /**
     * Bit set of pending work. Bit 1 means the view model was replaced or fully changed, bits 2
     * and 4 mean a single property changed, and bit 8 means a full invalidate. Higher bits are set
     * only inside executeBindings. The field starts as all ones until the constructor's
     * invalidateAll sets it to 8.
     */
    private long mDirtyFlags = -1L;

    public AvsDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves a single observed local field, which is the view model that setData
        // registers at slot 0.
        super(bindingComponent, root, 1);

        // Eleven slots, 0 to 10: slot 0 is the root ConstraintLayout and slot 10 is the logo
        // mapped by id above.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        // The logo keeps its tag; every other view's tag is cleared once the view has been found.
        this.avsLogo = (ImageView) bindings[10];

        this.actionButton = (Button) bindings[7];
        this.actionButton.setTag(null);

        this.textTitle = (TextView) bindings[6];
        this.textTitle.setTag(null);

        this.textA = (TextView) bindings[2];
        this.textA.setTag(null);

        this.textB = (TextView) bindings[3];
        this.textB.setTag(null);

        this.textC = (TextView) bindings[4];
        this.textC.setTag(null);

        this.textD = (TextView) bindings[5];
        this.textD.setTag(null);

        this.textE = (TextView) bindings[9];
        this.textE.setTag(null);

        this.linkText = (TextView) bindings[8];
        this.linkText.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.detailText = (TextView) bindings[1];
        this.detailText.setTag(null);

        setRootTag(root);
        // Runs last, so the first pass sees only bit 8, which passes every mask in executeBindings
        // (8 & 9, 8 & 11 and 8 & 15 are all non-zero) and fills every view.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone already passes every mask checked in
            // executeBindings.
            this.mDirtyFlags = 8L;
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
        // Only variable id 189 is accepted; any other id returns false, telling the caller that
        // this layout has no such variable.
        if (189 == variableId) {
            this.setData((AlexaSetupViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setData(@Nullable AlexaSetupViewModel data) {
        // Moves the property listener from any earlier view model to this one, or drops it when
        // data is null, so later changes arrive in onFieldChange with local field id 0.
        this.updateRegistration(0, data);
        this.mData = data;

        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        // Also raises change 189 on the binding itself, then schedules executeBindings instead of
        // running it now.
        this.notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Only local field 0, the view model, is observed; returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0:
                return this
                        .onChangeData((AlexaSetupViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeData(@Nullable AlexaSetupViewModel data, int fieldId) {
        // Maps a property id to a dirty bit: 0 is handled like a new view model (bit 1), 187 sets
        // bit 2, and 111 sets bit 4. Any other id returns false and causes no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            case 187:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }

                return true;
            case 111:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }

                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the bits in one locked step, so a change that lands during this pass
        // sets fresh bits and requests another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        AlexaSetupViewModel data = this.mData;
        View.OnClickListener installClickListener = null;
        View.OnClickListener dismissClickListener;
        View.OnClickListener skipOnclick;
        String title;
        String linkTextDetail;
        int displayDetailText;
        boolean installing;
        int titleTextVisibility;

        int actionButtonVisibility;

        // Mask 15 covers bits 1, 2, 4 and 8. Mask 9 (bits 1 and 8) gates the listeners and texts,
        // which change only with a new view model or a full invalidate.
        if ((dirtyFlags & 15L) != 0L) {
            if ((dirtyFlags & 9L) != 0L && data != null) {
                installClickListener = data.getInstallClickListener();
                dismissClickListener = data.getDismissClickListener();
                skipOnclick = data.getSkipClickListener();
                title = data.getTitleText();
                linkTextDetail = data.getDeactivateButtonText();
            } else {
                dismissClickListener = null;
                skipOnclick = null;
                title = null;
                linkTextDetail = null;
            }

            // isInstalling is read on any dirty bit because both visibility groups depend on it; a
            // null view model counts as not installing.
            if (data != null) {
                installing = data.isInstalling();
            } else {
                installing = false;
            }

            if ((dirtyFlags & 11L) != 0L) {

                if (installing) {
                    dirtyFlags = dirtyFlags | 32L | 128L;

                } else {
                    dirtyFlags = dirtyFlags | 16L | 64L;

                }
            }


            if ((dirtyFlags & 15L) != 0L) {

                if (installing) {
                    dirtyFlags |= 2048L;

                } else {
                    dirtyFlags |= 1024L;

                }
            }

            // Mask 11 covers bits 1, 2 and 8. Installing hides the five rows with GONE but makes
            // the title INVISIBLE, which keeps its space in the layout.
            if ((dirtyFlags & 11L) != 0L) {
                if (installing) {
                    displayDetailText = View.GONE;
                    titleTextVisibility = View.INVISIBLE;
                } else {
                    displayDetailText = View.VISIBLE;
                    titleTextVisibility = View.VISIBLE;
                }
            } else {
                // These zeros are never applied, because the setters below use the same mask 11.
                displayDetailText = 0;
                titleTextVisibility = 0;
            }
        } else {
            dismissClickListener = null;
            skipOnclick = null;
            title = null;
            linkTextDetail = null;
            displayDetailText = 0;
            installing = false;
            titleTextVisibility = 0;
        }

        // the action button and link are hidden while installing or when no action is available
        boolean hideAction = (dirtyFlags & 1024L) != 0L
                && (data != null ? !data.isActionAvailable() : true);

        // Example with dirtyFlags 4 (property 111 only) while not installing: masks 9 and 11 fail,
        // so listeners, texts and row visibility stay as they are. Bit 1024 was set above, so
        // isActionAvailable is read; if it returns false, hideAction is true and only the button
        // and link become GONE.
        long actionFlags = dirtyFlags & 15L;

        if (actionFlags != 0L) {
            // Installing overrides availability: the button and link are hidden whatever
            // isActionAvailable returns.
            if (installing) {
                hideAction = true;
            }

            if (actionFlags != 0L) {
                if (hideAction) {

                    dirtyFlags |= 512L;
                } else {

                    dirtyFlags |= 256L;

                }
            }

            if (hideAction) {
                actionButtonVisibility = View.GONE;
            } else {
                actionButtonVisibility = View.VISIBLE;
            }
        } else {
            actionButtonVisibility = 0;
        }

        // Listeners and texts are rewritten only on bit 1 or bit 8; a null view model passes null
        // listeners, which removes them from the views.
        if ((dirtyFlags & 9L) != 0L) {

            this.actionButton.setOnClickListener(installClickListener);
            // The title takes the dismiss listener, the link takes the skip listener and the
            // deactivate text, and the detail text shows the view model's title text.
            this.textTitle.setOnClickListener(dismissClickListener);
            this.linkText.setOnClickListener(skipOnclick);
            ViewBindingAdapters.with(this.linkText, linkTextDetail);
            TextViewBindingAdapter.setText(this.detailText, title);
        }

        if ((dirtyFlags & 15L) != 0L) {
            // The link shares the action button's visibility, so the two are always shown or
            // hidden together.
            this.actionButton.setVisibility(actionButtonVisibility);
            this.linkText.setVisibility(actionButtonVisibility);
        }

        if ((dirtyFlags & 11L) != 0L) {
            this.textTitle.setVisibility(titleTextVisibility);
            this.textA.setVisibility(displayDetailText);
            this.textB.setVisibility(displayDetailText);
            this.textC.setVisibility(displayDetailText);
            this.textD.setVisibility(displayDetailText);

            this.textE.setVisibility(displayDetailText);
        }
    }
}
