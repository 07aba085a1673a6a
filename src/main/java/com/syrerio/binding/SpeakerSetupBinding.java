/*
 * Drives a tutorial screen from a TutorialViewModel by setting texts, visibilities and click
 * listeners on its buttons, dots layout, footer and links. setSpeakerSetup, also reached through
 * setVariable with id 189, registers the model at local field 0 and sets bit 0x1.
 * onChangeSpeakerSetup maps each property notice from the model to its own bit from 0x2 to 0x200,
 * and invalidateAll uses 0x400. executeBindings snapshots and clears the bits under the lock,
 * calls only the getters whose mask is hit, and writes only to the matching views. The view pager
 * is looked up by id and never bound.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.viewmodel.setup.TutorialViewModel;

public class SpeakerSetupBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps the pager's resource id to slot 10 so mapBindings can find it by id; it is the only
     * captured view that gets no setTag(null) below.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.activity_speakers_setup_tutorial_viewPager, 10);
    }
    // views
    public final android.widget.ImageButton skipButton;
    public final android.widget.ImageButton nextButton;
    public final android.widget.TextView titleText;
    public final android.widget.LinearLayout dotsLayout;
    public final android.widget.TextView subtitleText;
    public final com.syrerio.utils.ui.NonSwipeViewPager viewPager;
    public final android.widget.LinearLayout footer;
    // variables
    private TutorialViewModel viewModel;

    private final LinearLayout rootLayout;
    private final TextView repeatButton;
    private final Button continueButton;
    private final TextView aboutLink;
    // runtime
    private long dirtyFlags = -1;
    public SpeakerSetupBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Eleven slots, 0 to 10. Slot 10 comes from the id map above, and slots 0 to 9 hold the
        // root and the views bound below.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewIds);
        this.skipButton = (android.widget.ImageButton) bindings[5];
        this.skipButton.setTag(null);
        this.nextButton = (android.widget.ImageButton) bindings[6];
        this.nextButton.setTag(null);
        this.titleText = (android.widget.TextView) bindings[4];
        this.titleText.setTag(null);
        this.dotsLayout = (android.widget.LinearLayout) bindings[2];
        this.dotsLayout.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[1];
        this.subtitleText.setTag(null);
        this.viewPager = (com.syrerio.utils.ui.NonSwipeViewPager) bindings[10];
        this.footer = (android.widget.LinearLayout) bindings[7];
        this.footer.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.repeatButton = (android.widget.TextView) bindings[3];
        this.repeatButton.setTag(null);
        this.continueButton = (android.widget.Button) bindings[8];
        this.continueButton.setTag(null);
        this.aboutLink = (android.widget.TextView) bindings[9];
        this.aboutLink.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, and schedules the first full bind.
        invalidateAll();
    }

    /**
     * This assigns rather than ORs: pending bits are replaced by 0x400 alone. That is enough,
     * because 0x400 is part of every mask executeBindings() tests.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x400L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = false;
        if (189 == variableId) {
            variableSet = true;
            setSpeakerSetup((TutorialViewModel) variable);
        }
        return variableSet;
        }

    /**
     * Bit 0x1 marks every view-model-driven view stale, since each mask in executeBindings() includes 0x1.
     */
    public void setSpeakerSetup(TutorialViewModel SpeakerSetup) {
        // Registering at local field 0 routes the model's change notices to onFieldChange with
        // localFieldId 0, and replaces any earlier model's registration.
        updateRegistration(0, SpeakerSetup);
        this.viewModel = SpeakerSetup;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        // Notifies under id 189, the same id that setVariable accepts for this model.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSpeakerSetup((TutorialViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each known field id sets one bit: 182 sets 0x2, 76 sets 0x4, 139 sets 0x8, 121 sets 0x10,
     * 137 sets 0x20, 129 sets 0x40, 106 sets 0x80, 27 sets 0x100 and 116 sets 0x200. An unknown id
     * returns false, so no rebind follows.
     */
    private boolean onChangeSpeakerSetup(TutorialViewModel SpeakerSetup, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        else if (fieldId == 182) {
            synchronized (this) {
                    dirtyFlags |= 0x2;
            }
            return true;
        }
        else if (fieldId == 76) {
            synchronized (this) {
                    dirtyFlags |= 0x4;
            }
            return true;
        }
        else if (fieldId == 139) {
            synchronized (this) {
                    dirtyFlags |= 0x8;
            }
            return true;
        }
        else if (fieldId == 121) {
            synchronized (this) {
                    dirtyFlags |= 0x10;
            }
            return true;
        }
        else if (fieldId == 137) {
            synchronized (this) {
                    dirtyFlags |= 0x20;
            }
            return true;
        }
        else if (fieldId == 129) {
            synchronized (this) {
                    dirtyFlags |= 0x40;
            }
            return true;
        }
        else if (fieldId == 106) {
            synchronized (this) {
                    dirtyFlags |= 0x80;
            }
            return true;
        }
        else if (fieldId == 27) {
            synchronized (this) {
                    dirtyFlags |= 0x100;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized (this) {
                    dirtyFlags |= 0x200;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Bits set by another thread after this reset stay in the field and cause a later
            // pass.
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelProgressText = null;
        java.lang.String titleText = null;
        android.view.View.OnClickListener viewModelNextClickListener = null;
        int viewModelPrevVisibility = 0;
        com.syrerio.viewmodel.setup.TutorialViewModel viewModel = this.viewModel;
        int viewModelDotVisibility = 0;
        java.lang.String viewModelButtonText = null;
        int viewModelNextVisibility = 0;
        java.lang.String viewModelSubtitle = null;
        int viewModelLastStepVisibility = 0;
        int viewModelLoadingVisibility = 0;
        android.view.View.OnClickListener viewModelOnActionClick = null;
        android.view.View.OnClickListener viewModelPrevClickListener = null;
        android.view.View.OnClickListener viewModelNameClickListener = null;
        android.view.View.OnClickListener viewModelAboutClickListener = null;

        // 0x7ff covers all eleven bits, so any pending bit enters this block.
        if ((dirtyFlags & 0x7ffL) != 0) {


                // With a null model every getter is skipped, so the texts and listeners stay null
                // and the visibilities stay 0, which is View.VISIBLE; the views are then shown
                // with no listeners attached.
                if (viewModel != null) {
                    // Each mask is 0x400, plus 0x1, plus one property bit. Example: a notice for
                    // field 139 sets 0x8, so dirtyFlags 0x8 passes only 0x409, and only
                    // getProgressText runs.
                    if ((dirtyFlags & 0x409) != 0) {
                        viewModelProgressText = viewModel.getProgressText();
                    }
                    if ((dirtyFlags & 0x421) != 0) {
                        viewModelPrevVisibility = viewModel.getPreviousVisibility();
                    }
                    // No property bit lies in 0x401, so the five listeners are reread only for a
                    // new model, a whole-model change or a full invalidate.
                    if ((dirtyFlags & 0x401) != 0) {
                        viewModelNextClickListener = viewModel.getNextClickListener();
                        viewModelOnActionClick = viewModel.onActionClick();
                        viewModelNameClickListener = viewModel.getNameClickListener();
                        viewModelPrevClickListener = viewModel.getPreviousClickListener();
                        viewModelAboutClickListener = viewModel.getAboutClickListener();
                    }
                    if ((dirtyFlags & 0x501) != 0) {
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    if ((dirtyFlags & 0x441) != 0) {
                        viewModelNextVisibility = viewModel.getNextVisibility();
                    }
                    if ((dirtyFlags & 0x601) != 0) {
                        viewModelSubtitle = viewModel.getSubtitle();
                    }
                    if ((dirtyFlags & 0x481) != 0) {
                        viewModelLastStepVisibility = viewModel.getLastStepVisibility();
                    }
                    if ((dirtyFlags & 0x411) != 0) {
                        viewModelDotVisibility = viewModel.getProgressVisibility();
                    }
                    if ((dirtyFlags & 0x405) != 0) {
                        viewModelLoadingVisibility = viewModel.getLoadingVisibility();
                    }
                    if ((dirtyFlags & 0x403) != 0) {
                        titleText = viewModel.getTitleText();
                    }
                }


            // Example: dirtyFlags 0x8 fails this test, so the listeners already on the views stay
            // in place.
            if ((dirtyFlags & 0x401) != 0) {
                this.skipButton.setOnClickListener(viewModelPrevClickListener);
                this.nextButton.setOnClickListener(viewModelNextClickListener);
                this.repeatButton.setOnClickListener(viewModelNameClickListener);
                this.continueButton.setOnClickListener(viewModelOnActionClick);
                this.aboutLink.setOnClickListener(viewModelAboutClickListener);
            }
            if ((dirtyFlags & 0x421) != 0) {
                this.skipButton.setVisibility(viewModelPrevVisibility);
            }
            if ((dirtyFlags & 0x441) != 0) {
                this.nextButton.setVisibility(viewModelNextVisibility);
            }
            if ((dirtyFlags & 0x409) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelProgressText);
            }
            if ((dirtyFlags & 0x411) != 0) {
                this.titleText.setVisibility(viewModelDotVisibility);
            }
            if ((dirtyFlags & 0x405) != 0) {
                this.dotsLayout.setVisibility(viewModelLoadingVisibility);
            }
            if ((dirtyFlags & 0x403) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, titleText);
            }
            if ((dirtyFlags & 0x481) != 0) {
                this.footer.setVisibility(viewModelLastStepVisibility);
            }
            // This label comes from a fixed string resource and no property bit is in this mask,
            // so only a full invalidate, including the first bind, rewrites it.
            if ((dirtyFlags & 0x400) != 0) {
                ViewBindingAdapters.setUnderlinedText(this.repeatButton, this.repeatButton.getResources().getString(R.string.lbl_speaker_setup_repeat_about_line2));
            }
            if ((dirtyFlags & 0x501) != 0) {
                android.databinding.adapters.TextViewBindingAdapter.setText(this.continueButton, viewModelButtonText);
            }
            if ((dirtyFlags & 0x601) != 0) {
                ViewBindingAdapters.setUnderlinedText(this.aboutLink, viewModelSubtitle);
            }
        }
    }
}
