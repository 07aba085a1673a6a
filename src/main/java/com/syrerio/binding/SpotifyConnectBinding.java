/*
 * Binds a small connect screen to an AvsSetupViewModel. The model's enable listener goes on the
 * connect button, and its skip listener goes on a text view that also gets a fixed underlined
 * label. setViewModel registers the model at local field 0 and sets bit 0x1, a whole-object change
 * notice sets 0x1 again, and invalidateAll sets 0x2. executeBindings clears the bits under the
 * lock, rebinds both listeners when either bit is set, and rewrites the label only when 0x2 is
 * set.
 */
package com.syrerio.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.e.media.airable.AvsSetupViewModel;
import com.syrerio.utils.bindings.ViewBindingAdapters;

public class SpotifyConnectBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Maps const_top to slot 3, the only view here found by id; it is exposed as topBar and
        // gets no setTag(null).
        viewIds.put(R.id.const_top, 3);
    }
    // views
    public final android.widget.Button connectButton;
    public final android.widget.LinearLayout topBar;
    // variables
    private AvsSetupViewModel viewModel;

    private final LinearLayout rootLayout;
    private final TextView moreText;
    // runtime
    private long dirtyFlags = -1;
    public SpotifyConnectBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots: the root at 0, moreText at 1, connectButton at 2 and topBar at 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewIds);
        this.connectButton = (android.widget.Button) bindings[2];
        this.connectButton.setTag(null);
        this.topBar = (android.widget.LinearLayout) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moreText = (android.widget.TextView) bindings[1];
        this.moreText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * 0x2 alone suffices for a full refresh, since both masks tested in executeBindings() include it.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                // Any nonzero value counts as pending, including the initial -1.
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
            setViewModel((AvsSetupViewModel) variable);
        }
        return variableSet;
        }

    public void setViewModel(AvsSetupViewModel ViewModel) {
        // Registering at local field 0 routes this model's change notices to onFieldChange and
        // replaces any earlier model's registration.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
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
                return onChangeViewModel((AvsSetupViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(AvsSetupViewModel ViewModel, int fieldId) {
        // Only a whole-object change, field id 0, matters here. Any other property notice returns
        // false, because no getter in this binding has its own bit.
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1;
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
        android.view.View.OnClickListener viewModelEnableClickListener = null;
        android.view.View.OnClickListener viewModelSkipClickListener = null;
        com.syrerio.e.media.airable.AvsSetupViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model both listeners stay null, and the setters below clear any
                // previous ones.
                if (viewModel != null) {
                    // read viewModel.enableClickListener
                    viewModelEnableClickListener = viewModel.getEnableClickListener();
                    // read viewModel.skipClickListener
                    viewModelSkipClickListener = viewModel.getSkipClickListener();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            this.connectButton.setOnClickListener(viewModelEnableClickListener);
            this.moreText.setOnClickListener(viewModelSkipClickListener);
        }
        // Example: a new model alone (0x1) rebinds the listeners but skips this step. The label is
        // written on the first bind, because the constructor's invalidateAll sets 0x2, and again
        // on each later invalidateAll.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setUnderlinedText(this.moreText, this.moreText.getResources().getString(R.string.lbl_spotify_connect_more));
        }
    }
}
