/*
 * Binds a welcome screen to two inputs, a boolean welcome flag and a WelcomeViewModel. The flag
 * picks one of two string resources for the title. The model supplies the click listeners for the
 * skip and next buttons and the underlined subtitle shown on the next button. Setters and change
 * notices set bits: 0x1 for a new or wholly changed model, 0x2 for the flag, 0x4 for field id 116
 * and 0x8 for invalidateAll. executeBindings clears these bits under the lock and recomputes only
 * what the masks 0xa, 0x9 and 0xd select. Five views are captured by id and never bound.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.viewmodel.setup.WelcomeViewModel;

public class SpeakerWelcomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Five resource ids map to slots 4 to 8 so mapBindings can find those views by id; slots 0 to
     * 3 hold the root and the three bound views.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.const_top, 4);
        viewIds.put(R.id.linearLayout, 5);
        viewIds.put(R.id.const_center, 6);
        viewIds.put(R.id.activity_speakers_setup_welcome_ViewPager, 7);
        viewIds.put(R.id.const_bottom, 8);
    }
    // views
    public final android.support.v4.view.ViewPager welcomeViewPager;
    public final android.widget.LinearLayout topBar;
    public final android.widget.LinearLayout centerLayout;
    public final android.view.View divider;
    public final android.widget.LinearLayout bottomLayout;
    // variables
    private boolean welcome;
    private WelcomeViewModel viewModel;

    private final ConstraintLayout rootLayout;
    private final TextView titleText;
    private final Button skipButton;
    private final TextView nextButton;
    // runtime
    private long dirtyFlags = -1;
    public SpeakerWelcomeBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Nine slots. The views found by id get no setTag(null), unlike the root and the three
        // bound views.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includes, viewIds);
        this.welcomeViewPager = (android.support.v4.view.ViewPager) bindings[7];
        this.topBar = (android.widget.LinearLayout) bindings[8];
        this.centerLayout = (android.widget.LinearLayout) bindings[6];
        this.divider = (android.view.View) bindings[4];
        this.bottomLayout = (android.widget.LinearLayout) bindings[5];
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[1];
        this.titleText.setTag(null);
        this.skipButton = (android.widget.Button) bindings[2];
        this.skipButton.setTag(null);
        this.nextButton = (android.widget.TextView) bindings[3];
        this.nextButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only 0x8. Every mask tested in executeBindings() includes 0x8.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
        // Variable 73 carries the flag and is unboxed by the cast: a null value throws
        // NullPointerException, and a value that is not a Boolean throws ClassCastException.
        switch(variableId) {
            case 73 :
                setIsWelcome((boolean) variable);
                return true;
            case 189 :
                setViewModel((WelcomeViewModel) variable);
                return true;
        }
        return false;
        }

    public void setIsWelcome(boolean welcome) {
        // The flag is a primitive, so unlike the model it needs no updateRegistration and only
        // marks 0x2.
        this.welcome = welcome;
        synchronized (this) {
            dirtyFlags |= 0x2;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    public void setViewModel(WelcomeViewModel viewModel) {
        // Registering at local field 0 routes this model's change notices to onChangeViewModel and
        // replaces any earlier registration.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((WelcomeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(WelcomeViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
            }
            return true;
        }
        else if (fieldId == 116) {
            synchronized (this) {
                    dirtyFlags |= 0x4;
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
            this.dirtyFlags = 0;
        }
        java.lang.String javaLangStringTivoliWelcomeSetupTitleJavaLangStringTivoliWelcomeTitle = null;
        android.view.View.OnClickListener viewModelOnActionClick = null;
        android.view.View.OnClickListener viewModelNextClickListener = null;
        boolean welcome = this.welcome;
        java.lang.String viewModelSubtitle = null;
        com.syrerio.viewmodel.setup.WelcomeViewModel viewModel = this.viewModel;

        // 0xa is the flag bit 0x2 or the full-invalidate bit 0x8. The title depends only on the
        // flag, so a model change alone (0x1) skips this block.
        if ((dirtyFlags & 0xaL) != 0) {

                if((dirtyFlags & 0xaL) != 0) {
                    if(welcome) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                // Example: true picks the welcome-title resource, and false, which is also the
                // field's default before any setIsWelcome call, picks the setup-title resource.
                if (welcome) {
                        javaLangStringTivoliWelcomeSetupTitleJavaLangStringTivoliWelcomeTitle = titleText.getResources().getString(R.string.lbl_tivoli_welcome_title);
                }
                else {
                        javaLangStringTivoliWelcomeSetupTitleJavaLangStringTivoliWelcomeTitle = titleText.getResources().getString(R.string.lbl_tivoli_welcome_setup_title);
                }
        }
        // 0xd is 0x1, 0x4 or 0x8. The subtitle is read under this wider mask and the listeners
        // under the narrower 0x9, so a field-116 notice refreshes only the text.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.subtitle
                    viewModelSubtitle = viewModel.getSubtitle();
                }
            if ((dirtyFlags & 0x9L) != 0) {
                if (viewModel != null) {
                    // read viewModel.onActionClick
                    viewModelOnActionClick = viewModel.onActionClick();
                    // read viewModel.nextClickListener
                    viewModelNextClickListener = viewModel.getNextClickListener();
                }
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, javaLangStringTivoliWelcomeSetupTitleJavaLangStringTivoliWelcomeTitle);
        }
        // When the model is null, both listeners are null and clear any that were set before.
        if ((dirtyFlags & 0x9L) != 0) {
            this.skipButton.setOnClickListener(viewModelOnActionClick);
            this.nextButton.setOnClickListener(viewModelNextClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapters.setUnderlinedText(this.nextButton, viewModelSubtitle);
        }
    }
}
