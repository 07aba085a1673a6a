/*
 * Draws one SoundGroupDevice as a detail row whose dividers, arrow and indentation follow its
 * state, using the Android data binding framework. Device, selected, level and active each set
 * their own dirty bit (0x1, 0x2, 0x8, 0x10) and request a rebind, and 0x20 forces everything.
 * executeBindings copies the bits and reads the device's icons, name and speaker type. It derives
 * the visibility of the divider, arrow and three separators from active and selected, and pushes
 * level to the layout's start margin. Each group of views is written only when a bit it depends on
 * is set.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;
import com.syrerio.model.devices.SoundGroupDevice;

public class SoundGroupDetailBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The view with this id lands at index 11 and becomes badge; it is the only view whose tag
        // is not cleared below.
        sViewsWithIds.put(R.id.const_right, 11);
    }
    
    
    
    private final android.support.constraint.ConstraintLayout mboundView0;
    
    public final android.widget.ImageView arrow;
    public final android.widget.ImageView badge;
    public final android.widget.ImageView icon;
    public final android.support.constraint.ConstraintLayout layout;
    public final android.widget.ImageView smallIcon;
    public final android.widget.TextView nameText;
    public final android.widget.TextView speakerText;
    public final View topDivider;
    private final View separatorA;
    private final View separatorB;
    private final View separatorC;
    private SoundGroupDevice mDevice;
    private boolean mSelected;
    private boolean mFocused;
    private int mLevel;
    private boolean mActive;
    /**
     * Starts at all ones, so hasPendingBindings is true from creation; the constructor's
     * invalidateAll then sets it to 0x20.
     */
    private long mDirtyFlags = -1L;
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (98 == variableId) {
            setDevice((SoundGroupDevice) variable);
        }
        else if (83 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (81 == variableId) {
            setFocused((Boolean) variable);
        }
        else if (147 == variableId) {
            // The Integer and Boolean values are unboxed, so null for ids 83, 81, 147 or 82
            // throws.
            setLevel((Integer) variable);
        }
        else if (82 == variableId) {
            setActive((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    
    public void setDevice(SoundGroupDevice Device) {
        this.mDevice = Device;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(98);
        super.requestRebind();
    }
    public void setSelected(boolean selected) {
        this.mSelected = selected;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }
    public void setFocused(boolean focused) {
        this.mFocused = focused;
    }
    public void setLevel(int level) {
        this.mLevel = level;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(147);
        super.requestRebind();
    }
    public void setActive(boolean active) {
        this.mActive = active;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }
    
    public SoundGroupDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[6];
        this.icon.setTag(null);
        this.layout = (android.support.constraint.ConstraintLayout) bindings[5];
        this.layout.setTag(null);
        this.topDivider = (android.view.View) bindings[2];
        this.topDivider.setTag(null);
        this.arrow = (android.widget.ImageView) bindings[10];
        this.arrow.setTag(null);
        this.badge = (android.widget.ImageView) bindings[11];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.separatorA = (android.view.View) bindings[1];
        this.separatorA.setTag(null);
        this.separatorB = (android.view.View) bindings[3];
        this.separatorB.setTag(null);
        this.separatorC = (android.view.View) bindings[4];
        this.separatorC.setTag(null);
        this.smallIcon = (android.widget.ImageView) bindings[7];
        this.smallIcon.setTag(null);
        this.nameText = (android.widget.TextView) bindings[8];
        this.nameText.setTag(null);
        this.speakerText = (android.widget.TextView) bindings[9];
        this.speakerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 appears in every mask in executeBindings (0x21, 0x28, 0x30, 0x32), so all views
            // are rewritten on the next pass.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }
    
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock lets a setter that runs during this pass
        // set a fresh bit and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrerio.model.devices.SoundGroupDevice device = mDevice;
        boolean selected = mSelected;
        int level = mLevel;
        boolean active = mActive;
    
        android.graphics.drawable.Drawable devicegetBatteryIcon = null;
        android.graphics.drawable.Drawable devicegetSmallIcon = null;
        int deviceGetSpeakerTypeForSpeakerText = 0;
        java.lang.String deviceGetName = null;
        int activeViewGONEViewVISIBLE = 0;
        int activeViewVISIBLEViewGONE = 0;
        boolean activeAndNotSelected = false;
        int separatorAVisibility = 0;
        int separatorCVisibility = 0;
    
        // Device views depend only on the device bit. With a null device the icons and name stay
        // null and the speaker id stays 0, which clears those views.
        if ((dirtyFlags & 0x21L) != 0) {
    
            
            if (device != null) {
                // read device.batteryIcon
                devicegetBatteryIcon = device.getBatteryIcon();
                // read device.smallIcon
                devicegetSmallIcon = device.getSmallIcon();
                // read device.speakerType
                deviceGetSpeakerTypeForSpeakerText = device.getSpeakerTypeResId();
                // read device.getName()
                deviceGetName = device.getName();
            }
        }
        // Entered when selected, active or invalidate-all changed. The inner 0x30 checks skip the
        // work that depends on active alone when only selected moved.
        if ((dirtyFlags & 0x32L) != 0) {
    
            
            if((dirtyFlags & 0x30L) != 0) {
                if(active) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
            // Bit 0x800 records that active was true within a selected or active change, and it
            // gates the !selected read below.
            if((dirtyFlags & 0x32L) != 0) {
                if(active) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
    
            // Example: active true hides topDivider and separatorB and shows the arrow; active
            // false does the reverse.
            if((dirtyFlags & 0x30L) != 0) {
                // read active ? GONE : VISIBLE
                activeViewGONEViewVISIBLE = ((active) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read active ? VISIBLE : GONE
                activeViewVISIBLEViewGONE = ((active) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // This is only evaluated when bit 0x800 was set, meaning active was true, so the result
        // already means active and not selected.
        if ((dirtyFlags & 0x1800L) != 0 && (dirtyFlags & 0x800L) != 0) {
            // read !selected, only needed while active
            activeAndNotSelected = !selected;
        }
        if ((dirtyFlags & 0x32L) != 0) {
    
            
            // Covers the case where the read above was skipped, so an inactive row never shows
            // separatorA.
            if (!active) {
                activeAndNotSelected = false;
            }
            // from here on selected holds (active || selected)
            if (active) {
                selected = true;
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(activeAndNotSelected) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            // Example: active false and selected true give separatorA GONE and separatorC GONE.
            // Both false give GONE and VISIBLE. Active true and selected false give VISIBLE and
            // GONE. Both true give GONE and GONE.
            if((dirtyFlags & 0x32L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
    
                // read (active && !selected) ? VISIBLE : GONE
                separatorAVisibility = ((activeAndNotSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (active || selected) ? GONE : VISIBLE
                separatorCVisibility = ((selected) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x21L) != 0) {
    
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, devicegetBatteryIcon);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.smallIcon, devicegetSmallIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, deviceGetName);
            // Speaker type is a string resource id; 0 means no type or no device and clears the
            // text.
            if (deviceGetSpeakerTypeForSpeakerText != 0) {
                this.speakerText.setText(deviceGetSpeakerTypeForSpeakerText);
            } else {
                this.speakerText.setText((java.lang.CharSequence) null);
            }
        }
        // 0x28 is the level bit or invalidate-all. The level value is handed unchanged to
        // setLayoutMarginStart on the layout view.
        if ((dirtyFlags & 0x28L) != 0) {
    
            com.syrerio.utils.bindings.ViewBindingAdapters.setLayoutMarginStart(this.layout, level);
        }
        // separatorB follows the same rule as topDivider, so both share one computed value.
        if ((dirtyFlags & 0x30L) != 0) {
    
            this.topDivider.setVisibility(activeViewGONEViewVISIBLE);
            this.arrow.setVisibility(activeViewVISIBLEViewGONE);
            this.separatorB.setVisibility(activeViewGONEViewVISIBLE);
        }
        // Written on 0x32, since separatorA and separatorC depend on both selected and active.
        if ((dirtyFlags & 0x32L) != 0) {
    
            this.separatorA.setVisibility(separatorAVisibility);
            this.separatorC.setVisibility(separatorCVisibility);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1L device, 0x2L selected, 0x8L level, 0x10L active, 0x20L invalidate all;
    // higher bits record branch results
}
