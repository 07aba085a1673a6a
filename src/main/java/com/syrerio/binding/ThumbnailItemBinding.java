/*
 * Binds a MediaCoverPresenter to a circular cover image and a subtitle. The presenter is observed
 * in slot 0: setModel registers it, and its property changes arrive through onFieldChange and set
 * one dirty bit each. executeBindings then calls only the getters whose masks are hit.
 * invalidateAll and a new model set bits that both masks contain, so both views refresh.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.e.media.MediaCoverPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ThumbnailItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CircleImageView thumbnail;
    
    private final ConstraintLayout container;
    private final TextView subtitle;
    
    private MediaCoverPresenter model;
    private long dirtyFlags = -1L;
    
    public ThumbnailItemBinding(DataBindingComponent bindingComponent, View root_) {
        // One observable slot, filled by setModel's updateRegistration.
        super(bindingComponent, root_, 1);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 3, sIncludes, sViewsWithIds);
        this.thumbnail = (CircleImageView) bindingsArr[1];
        this.thumbnail.setTag(null);
        this.container = (ConstraintLayout) bindingsArr[0];
        this.container.setTag(null);
        this.subtitle = (TextView) bindingsArr[2];
        this.subtitle.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks, 0xb for the cover and 0xd for the subtitle.
            dirtyFlags = 0x8l;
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
        // Only id 189 is handled; any other id returns false.
        if (189 == variableId) {
            setModel((MediaCoverPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setModel(MediaCoverPresenter model) {
        // Swaps the listener from the old presenter to the new one before storing it.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((MediaCoverPresenter) object, fieldId);
        }
        return false;
    }
    
    // maps the model's changed property id to the dirty bit of the views that show it
    private boolean onChangeModel(MediaCoverPresenter model, int fieldId) {
        // Id 0 sets the setModel bit, so both views refresh.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1l;
            }
            return true;
        } else if (fieldId == 35) {
            synchronized (this) {
                dirtyFlags |= 0x2l;
            }
            return true;
        } else if (fieldId == 119) {
            synchronized (this) {
                dirtyFlags |= 0x4l;
            }
            return true;
        }
        // Other ids return false and no rebind is requested.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        java.lang.String modelSubtitle = null;
        MediaCoverPresenter model = this.model;
        Uri modelCoverUri = null;
        
        // 0xf holds every bit; if none is set, neither getter runs.
        if ((dirtyFlags & 0xfl) != 0) {
            
            if ((dirtyFlags & 0xdl) != 0) {
                
                // A null model leaves the uri and the subtitle null, and those nulls are passed to
                // the views.
                if (model != null) {
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                }
            }
            if ((dirtyFlags & 0xbl) != 0) {
                
                if (model != null) {
                    // read model.coverUri
                    modelCoverUri = model.getCoverUri();
                }
            }
        }
        if ((dirtyFlags & 0xbl) != 0) {
            
            // The artist thumbnail drawable is resolved from the thumbnail's resources and passed
            // with the uri on every cover refresh.
            ViewBindingAdapters.loadImage(this.thumbnail, modelCoverUri, getDrawableFromResource(
                    thumbnail, R.drawable.icn_artist_thumbnail));
        }
        if ((dirtyFlags & 0xdl) != 0) {
            
            TextViewBindingAdapter.setText(this.subtitle, modelSubtitle);
        }
    }
    
}
