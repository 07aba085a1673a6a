/*
 * Binds a SpeakerNetworkViewModel to a login-style form with an icon, username and password
 * fields, a message, a forgot link, a submit button and two included child layouts. setModel
 * stores and observes the model, and each observed property maps to one bit of mDirtyFlags in
 * onChangeModel. executeBindings snapshots and clears those bits, reads from the model only the
 * values whose masks are hit, and pushes them to the views. It passes the model to the
 * bottom-sheet child, then runs both child bindings. Two reusable text-change adapters forward the
 * edited username and password back into the model.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.viewmodel.setup.SpeakerNetworkViewModel;

public class LoginFormBinding extends ViewDataBinding {

    /**
     * The 13 slots match the size passed to mapBindings; the static block records that the root,
     * index 0, includes two layouts whose bindings go into slots 8 and 9.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(13);

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sIncludes.setIncludes(0, new String[]{"view_loading", "view_bottom_sheet"}, new int[]{8, 9}, new int[]{R.layout.view_loading, R.layout.view_bottom_sheet});
        sViewsWithIds.put(R.id.const_top_title, 10);
        sViewsWithIds.put(R.id.const_center, 11);
        sViewsWithIds.put(R.id.etPasswordLayout, 12);
    }

    /**
     * Bits 0x1 to 0x100 are the model as a whole and properties 167, 169, 168, 152, 133, 176, 177
     * and 109 in that order, and 0x200 is a full invalidation. For example, 0x205 = 0x200 | 0x4 |
     * 0x1 guards the username text.
     */
    private long mDirtyFlags = -1L;

    private final CoordinatorLayout rootLayout;

    /**
     * These are child bindings for the included layouts, not plain views, and they are driven from
     * this binding's own lifecycle methods.
     */
    private final ViewLoadingBinding loadingLayout;

    private final BottomSheetRecyclerBinding bottomSheetLayout;

    public final LinearLayout constCenter;

    public final ImageView icon;

    private final TextView messageText;

    public final TextView subtitleText;

    private final EditText usernameInput;

    public final TextView constTopTitle;

    private final TextView forgotText;

    private final EditText passwordInput;

    private final Button submitButton;

    public final TextInputLayout passwordLayout;

    public LoginFormBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Slots 1 to 7 are the tagged views, slots 8 and 9 the included bindings, and slots 10 to
        // 12 the views found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);

        this.constCenter = (LinearLayout) bindings[11];
        this.icon = (ImageView) bindings[1];
        this.icon.setTag(null);
        this.subtitleText = (TextView) bindings[2];
        this.subtitleText.setTag(null);
        this.constTopTitle = (TextView) bindings[10];
        this.passwordLayout = (TextInputLayout) bindings[12];
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.loadingLayout = (ViewLoadingBinding) bindings[8];
        // Registers the child with this binding so that, within the library, it is treated as part
        // of this one.
        setContainedBinding(this.loadingLayout);

        this.bottomSheetLayout = (BottomSheetRecyclerBinding) bindings[9];
        setContainedBinding(this.bottomSheetLayout);

        this.messageText = (TextView) bindings[3];
        this.messageText.setTag(null);
        this.usernameInput = (EditText) bindings[4];
        this.usernameInput.setTag(null);
        this.forgotText = (TextView) bindings[5];
        this.forgotText.setTag(null);
        this.passwordInput = (EditText) bindings[6];
        this.passwordInput.setTag(null);
        this.submitButton = (Button) bindings[7];
        this.submitButton.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is bit 0x200, which passes every mask in executeBindings; the children are
            // invalidated as well, so a full rebind reaches the included layouts too.
            this.mDirtyFlags = 512L;
        }
        this.loadingLayout.invalidateAll();
        this.bottomSheetLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The lock is released before the children are asked, so their checks don't run under
            // this binding's monitor.
            if (mDirtyFlags != 0L) return true;
        }
        if (this.loadingLayout.hasPendingBindings()) return true;
        if (this.bottomSheetLayout.hasPendingBindings()) return true;
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;

        // Only variable id 189 is accepted; anything else returns false.
        if (189 == variableId) {
            setModel((SpeakerNetworkViewModel) variable);
            variableSet = true;

        } else {
            variableSet = false;
        }

        return variableSet;
    }

    private SpeakerNetworkViewModel model;

    /**
     * Created on first use and then reused, so each rebind only swaps the model it forwards to.
     */
    private UsernameWatcher usernameWatcher;

    private PasswordWatcher passwordWatcher;

    public void setModel(SpeakerNetworkViewModel model) {
        // Observes the new model under local field id 0, the only id that onFieldChange handles.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object model, int fieldId) {
        if (localFieldId != 0) return false;
        return onChangeModel((SpeakerNetworkViewModel) model, fieldId);
    }

    // Marks the bindings that depend on the changed property as dirty.
    private boolean onChangeModel(SpeakerNetworkViewModel model, int fieldId) {
        // Example: property 176 sets 0x40, and 0x40 & 0x241 is nonzero, so only the submit alpha
        // is re-read and applied; every other mask ANDs with 0x40 to zero.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;

        } else if (fieldId == 167) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;

        } else if (fieldId == 169) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;

        } else if (fieldId == 168) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;

        } else if (fieldId == 152) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;

        } else if (fieldId == 133) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;

        } else if (fieldId == 176) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;

        } else if (fieldId == 177) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;

        } else if (fieldId == 109) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;

        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing the snapshot under the lock lets a change made during this pass schedule
            // another rebind instead of being swallowed.
            this.mDirtyFlags = 0L;
        }

        final SpeakerNetworkViewModel model = this.model;

        String forgotLabel = null;
        int icon = 0;
        String message = null;
        int appIcon = 0;
        PasswordWatcher passwordWatcherGetModel = null;
        // Declared final, so every path must assign it exactly once; that is why both else
        // branches set it to null.
        final UsernameWatcher usernameWatcherGetModel;
        int appTitle = 0;
        String subtitle = null;
        boolean enabled = false;
        View.OnClickListener clickListener = null;
        View.OnClickListener clickListener2 = null;
        float alpha = 0;

        // 0x3ff is all ten bits, so any pending change enters this block.
        if ((dirtyFlags & 0x3ffL) != 0L) {

            // The getter names differ from the local names; appIcon holds the loading visibility
            // and appTitle the password field visibility, as the views they are applied to below
            // show.
            if ((dirtyFlags & 0x205L) != 0L && model != null) {
                subtitle = model.getUsername();
            }

            if ((dirtyFlags & 0x301L) != 0L && model != null) {
                appIcon = model.getLoadingVisibility();
            }

            if ((dirtyFlags & 0x241L) != 0L && model != null) {
                alpha = model.getSubmitAlpha();
            }

            // Listeners and watchers are refreshed only on model replacement or full invalidation,
            // never for a single property.
            if ((dirtyFlags & 0x201L) != 0L && model != null) {
                clickListener2 = model.getForgotClickListener();
                if (this.usernameWatcher == null) {
                    this.usernameWatcher = new UsernameWatcher();
                }
                // bind returns null for a null model, but here the model is non-null, so the
                // watcher instance itself comes back.
                usernameWatcherGetModel = this.usernameWatcher.bind(model);
                clickListener = model.getSubmitClickListener();
                if (this.passwordWatcher == null) {
                    this.passwordWatcher = new PasswordWatcher();
                }
                passwordWatcherGetModel = this.passwordWatcher.bind(model);
            } else {
                usernameWatcherGetModel = null;
            }

            if ((dirtyFlags & 0x211L) != 0L && model != null) {
                forgotLabel = model.getForgotText();
            }

            if ((dirtyFlags & 0x221L) != 0L && model != null) {
                appTitle = model.getPasswordVisibility();
            }

            if ((dirtyFlags & 0x281L) != 0L && model != null) {
                enabled = model.isSubmitEnabled();
            }

            if ((dirtyFlags & 0x209L) != 0L && model != null) {
                message = model.getMessage();
            }

            if ((dirtyFlags & 0x203L) != 0L && model != null) {
                icon = model.getIconRes();
            }
        } else {
            usernameWatcherGetModel = null;
        }

        // With a null model every value keeps its default, so the icon gets resource 0, texts
        // become null, both watchers are detached, the button is disabled and its alpha is 0.
        if ((dirtyFlags & 0x203L) != 0L) {
            ViewBindingAdapters.loadImageRes(this.icon, icon);
        }

        if ((dirtyFlags & 0x205L) != 0L) {
            // The same username value goes to both the subtitle and the input field;
            // TextViewBindingAdapter.setText leaves a view untouched when its content is already
            // the same.
            TextViewBindingAdapter.setText(this.subtitleText, subtitle);
            TextViewBindingAdapter.setText(this.usernameInput, subtitle);
        }

        if ((dirtyFlags & 0x301L) != 0L) {
            this.loadingLayout.getRoot().setVisibility(appIcon);
        }

        if ((dirtyFlags & 0x201L) != 0L) {
            // The bottom-sheet child gets the same model whenever the model is replaced or
            // everything is invalidated.
            this.bottomSheetLayout.setModel(model);
            // Passing only an after-change callback installs the username watcher, or removes the
            // previous one when null is passed.
            TextViewBindingAdapter.setTextWatcher(this.usernameInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, usernameWatcherGetModel, (InverseBindingListener) null);
            this.forgotText.setOnClickListener(clickListener2);
            TextViewBindingAdapter.setTextWatcher(this.passwordInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, passwordWatcherGetModel, (InverseBindingListener) null);
            this.submitButton.setOnClickListener(clickListener);
        }

        if ((dirtyFlags & 0x209L) != 0L) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }

        if ((dirtyFlags & 0x211L) != 0L) {
            TextViewBindingAdapter.setText(this.forgotText, forgotLabel);
        }

        if ((dirtyFlags & 0x221L) != 0L) {
            this.passwordInput.setVisibility(appTitle);
        }

        if ((dirtyFlags & 0x241L) != 0L) {
            // View.setAlpha exists only from API level 11, so on older builds the alpha change is
            // skipped.
            if ((getBuildSdkInt() >= 11)) {
                this.submitButton.setAlpha(alpha);
            }
        }

        if ((dirtyFlags & 0x281L) != 0L) {
            this.submitButton.setEnabled(enabled);
        }

        // Children are executed after this binding's own values are set, including the model just
        // handed to the bottom sheet.
        executeBindingsOn(this.loadingLayout);
        executeBindingsOn(this.bottomSheetLayout);
    }

    /**
     * Forwards each edit of the password field to the bound model; bind returning null for a null
     * model lets the caller pass null and detach the watcher instead.
     */
    public static class PasswordWatcher implements TextViewBindingAdapter.AfterTextChanged {

        private SpeakerNetworkViewModel model;

        public PasswordWatcher bind(SpeakerNetworkViewModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable value) {
            // Reached only while the watcher is installed, and it is installed only after bind
            // received a non-null model.
            model.onPasswordChanged(value);
        }
    }

    public static class UsernameWatcher implements TextViewBindingAdapter.AfterTextChanged {

        private SpeakerNetworkViewModel model;

        /**
         * Reassigning on every rebind keeps one instance attached across model changes; a null
         * result signals that no watcher should be installed.
         */
        public UsernameWatcher bind(SpeakerNetworkViewModel model) {
            this.model = model;
            return (model == null) ? null : this;
        }

        @Override
        public void afterTextChanged(Editable value) {
            model.onUsernameChanged(value);
        }
    }
}
