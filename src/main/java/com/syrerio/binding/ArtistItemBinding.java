/*
 * Binds a MediaInfoPresenter to an item with the artist name in title, album art in the circular
 * thumbnail, and a subtitle. Each source of change sets a bit in dirtyFlags. setModel and
 * invalidateAll set bits that every view mask contains, while observed property changes arriving
 * through onFieldChange set one bit each. executeBindings later takes those bits, calls only the
 * getters whose masks are hit and writes only the matching views. The presenter is observed
 * through local field slot 0, so it must be set with setModel for its property changes to reach
 * this binding.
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
import com.syrerio.e.media.MediaInfoPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

public class ArtistItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView title;
    public final CircleImageView thumbnail;
    
    private final ConstraintLayout container;
    private final TextView subtitle;
    
    private MediaInfoPresenter model;
    /**
     * Starts as all ones; the constructor's invalidateAll replaces it with 0x10, a bit that every
     * view mask in executeBindings includes.
     */
    private long dirtyFlags = -1L;
    
    public ArtistItemBinding(DataBindingComponent bindingComponent, View root_) {
        // The 1 reserves one observable local field, slot 0, which setModel registers the
        // presenter in.
        super(bindingComponent, root_, 1);
        final Object[] bindingsArr = mapBindings(bindingComponent, root_, 4, sIncludes, sViewsWithIds);
        this.title = (TextView) bindingsArr[2];
        // mapBindings has already used the binding tags to find each view, so the tags are
        // cleared.
        this.title.setTag(null);
        this.thumbnail = (CircleImageView) bindingsArr[1];
        this.thumbnail.setTag(null);
        this.container = (ConstraintLayout) bindingsArr[0];
        this.container.setTag(null);
        this.subtitle = (TextView) bindingsArr[3];
        this.subtitle.setTag(null);
        setRootTag(root_);
        // Marks all views dirty and schedules the first pass, so the views are written even before
        // a model is set.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, and 0x10 alone falls inside every mask executeBindings
            // tests (0x15, 0x13, 0x19).
            dirtyFlags = 0x10l;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until an executeBindings pass clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 189 is the only variable id handled; any other id returns false so the caller knows
        // nothing was set.
        if (189 == variableId) {
            setModel((MediaInfoPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
    
    public void setModel(MediaInfoPresenter model) {
        // Moves the property listener from the old presenter to the new one in slot 0, so later
        // changes arrive at onFieldChange with localFieldId 0.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            // Bit 0x1 lies in all three view masks, so a new model refreshes title, thumbnail and
            // subtitle.
            dirtyFlags |= 0x1l;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((MediaInfoPresenter) object, fieldId);
        }
        return false;
    }
    
    // maps the model's changed property id to the dirty bit of the views that show it
    private boolean onChangeModel(MediaInfoPresenter model, int fieldId) {
        // Id 0 sets the same bit as a new model, so every view refreshes; returning true makes the
        // base class request a rebind.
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
        } else if (fieldId == 117) {
            synchronized (this) {
                dirtyFlags |= 0x8l;
            }
            return true;
        }
        // Unknown property ids leave the flags untouched and cause no rebind.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so a change that lands while views are being
            // written sets bits for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        Uri modelAlbumArtUri = null;
        String modelName = null;
        String modelSubtitle = null;
        MediaInfoPresenter model = this.model;
        
        // 0x1f covers all five bits; with none set, no getter is called.
        if ((dirtyFlags & 0x1fl) != 0) {
            
            if ((dirtyFlags & 0x19l) != 0) {
                
                // With no model the locals stay null, so title and subtitle get null text and
                // loadImage gets a null uri.
                if (model != null) {
                    // read model.subtitle
                    modelSubtitle = model.getSubtitle();
                }
            }
            if ((dirtyFlags & 0x13l) != 0) {
                
                if (model != null) {
                    // read model.albumArtUri
                    modelAlbumArtUri = model.getAlbumArtUri();
                }
            }
            if ((dirtyFlags & 0x15l) != 0) {
                
                if (model != null) {
                    // read model.artistName
                    modelName = model.getArtistName();
                }
            }
        }
        if ((dirtyFlags & 0x15l) != 0) {
            
            TextViewBindingAdapter.setText(this.title, modelName);
        }
        if ((dirtyFlags & 0x13l) != 0) {
            
            // The artist thumbnail drawable is resolved from the thumbnail view's resources and
            // passed along with the uri on every image refresh.
            ViewBindingAdapters.loadImage(this.thumbnail, modelAlbumArtUri, getDrawableFromResource(
                    thumbnail, R.drawable.icn_artist_thumbnail));
        }
        if ((dirtyFlags & 0x19l) != 0) {
            
            TextViewBindingAdapter.setText(this.subtitle, modelSubtitle);
        }
    }
    
}
