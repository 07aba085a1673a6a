/*
 * Renders one SoundGroupDevice as a selectable row with a radio button, icons, name, speaker type
 * and an expandable master icon, using the Android data binding framework. It has two inputs: the
 * device (id 98, bit 0x1) and expanded (id 155, bit 0x2). Bit 0x4 forces a full rebind.
 * executeBindings reads the device once and derives the checked state and master drawable from
 * isMaster and isSlave. It derives the master icon's visibility from expanded and records each
 * branch taken in higher scratch bits of its local flag copy. The coach finger, tooltip and choose
 * layout are exposed by id and never bound.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;
import com.syrerio.model.devices.SoundGroupDevice;

public class SoundGroupChooserBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_row_device_ConstraintLayout, 7);
        sViewsWithIds.put(R.id.tooltip_choose_device, 8);
        // These three views have no binding tag, so they sit at indices 7 to 9 of the ten-slot
        // array and the constructor does not clear their tags.
        sViewsWithIds.put(R.id.coach_finger_image, 9);
    }
    
    
    
    private final android.support.constraint.ConstraintLayout mboundView0;
    
    public final android.widget.ImageView coachFinger;
    public final android.widget.RadioButton checkBox;
    public final android.widget.ImageView icon;
    public final android.widget.ImageView smallIcon;
    public final android.widget.ImageView masterIcon;
    public final android.widget.TextView nameText;
    public final android.widget.TextView speakerText;
    public final com.github.library.bubbleview.BubbleTextView tooltip;
    public final android.support.constraint.ConstraintLayout chooseLayout;
    private SoundGroupDevice mDevice;
    private boolean mExpanded;
    /**
     * Starts as all ones, so pending work is reported until the constructor's invalidateAll
     * replaces it with 0x4.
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
        else if (155 == variableId) {
            // The Boolean is unboxed, so a null value for id 155 throws.
            setExpanded((Boolean) variable);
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
    public SoundGroupDevice getDevice() {
        return mDevice;
    }
    public void setExpanded(boolean expanded) {
        this.mExpanded = expanded;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(155);
        super.requestRebind();
    }
    
    public SoundGroupChooserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.coachFinger = (android.widget.ImageView) bindings[9];
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tooltip = (com.github.library.bubbleview.BubbleTextView) bindings[8];
        this.checkBox = (android.widget.RadioButton) bindings[6];
        this.checkBox.setTag(null);
        this.chooseLayout = (android.support.constraint.ConstraintLayout) bindings[7];
        this.smallIcon = (android.widget.ImageView) bindings[3];
        this.smallIcon.setTag(null);
        this.masterIcon = (android.widget.ImageView) bindings[1];
        this.masterIcon.setTag(null);
        this.nameText = (android.widget.TextView) bindings[4];
        this.nameText.setTag(null);
        this.speakerText = (android.widget.TextView) bindings[5];
        this.speakerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x4, which is in both the 0x5 and 0x6 masks, so every device view and the
            // master icon's visibility are rewritten on the next pass.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock, so a setter that fires during this
            // pass sets a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrerio.model.devices.SoundGroupDevice device = mDevice;
        boolean expanded = mExpanded;
        boolean deviceIsMaster = false;
        android.graphics.drawable.Drawable masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster = null;
        boolean deviceIsSlave = false;
        android.graphics.drawable.Drawable devicegetBatteryIcon = null;
        android.graphics.drawable.Drawable devicegetSmallIcon = null;
        java.lang.String javaLangStringDeviceGetName = null;
        int deviceGetSpeakerTypeForSpeakerText = 0;
        int expandedViewGONEViewVISIBLE = 0;
    
        // 0x5 means the device changed or everything is invalidated. With a null device every
        // derived value keeps its default of null, 0 or false, which clears the views below.
        if ((dirtyFlags & 0x5L) != 0) {
    
            
            if (device != null) {
                // read device.batteryIcon
                devicegetBatteryIcon = device.getBatteryIcon();
                // read device.smallIcon
                devicegetSmallIcon = device.getSmallIcon();
                // read device.speakerType
                deviceGetSpeakerTypeForSpeakerText = device.getSpeakerTypeResId();
                // read device.getName()
                javaLangStringDeviceGetName = device.getName();
                // read device.isMaster
                deviceIsMaster = device.isMaster();
            }
            // Bit 0x20 records a non-master device and is what gates the isSlave read further
            // down.
            if((dirtyFlags & 0x5L) != 0) {
                if(deviceIsMaster) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
            }
    
                // Example: isMaster true picks icn_master_selected; false, or a null device, picks
                // icn_master.
                if (deviceIsMaster) {
                    masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster = getDrawableFromResource(masterIcon, R.drawable.icn_master_selected);
                } else {
                    masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster = getDrawableFromResource(masterIcon, R.drawable.icn_master);
                }
        }
        // 0x6 covers the expanded bit and invalidate-all, the only cases that touch the master
        // icon's visibility.
        if ((dirtyFlags & 0x6L) != 0) {
    
            
            if((dirtyFlags & 0x6L) != 0) {
                if(expanded) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
    
                // read expanded ? VISIBLE : GONE
                expandedViewGONEViewVISIBLE = ((expanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // isSlave is only asked of a non-master device, since a master already makes the radio
        // button checked.
        if ((dirtyFlags & 0x20L) != 0) {
    
            
            if (device != null) {
                // read device.isSlave
                deviceIsSlave = device.isSlave();
            }
        }
    
        boolean androidCheckedDeviceIsMaster = false;
    
        if ((dirtyFlags & 0x5L) != 0) {
    
            
            // Example: a master sets deviceIsSlave to true, so the OR below is true. A non-master
            // slave gives true from isSlave. A device that is neither, or no device, gives false.
            if (deviceIsMaster) {
                    deviceIsSlave = true;
            }
            // read ((deviceIsSlave) || (deviceIsMaster))
            androidCheckedDeviceIsMaster = ((deviceIsSlave) || (deviceIsMaster));
        }
        if ((dirtyFlags & 0x5L) != 0) {
    
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, devicegetBatteryIcon);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, androidCheckedDeviceIsMaster);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.smallIcon, devicegetSmallIcon);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.masterIcon, masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, javaLangStringDeviceGetName);
            // speakerText gets a string resource id, and setText(int) looks the string up. An id
            // of 0 (no device or no type) clears the text instead.
            if (deviceGetSpeakerTypeForSpeakerText != 0) {
                this.speakerText.setText(deviceGetSpeakerTypeForSpeakerText);
            } else {
                this.speakerText.setText((java.lang.CharSequence) null);
            }
        }
        // Visibility is set separately, so toggling expanded alone leaves the device views
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {
    
            this.masterIcon.setVisibility(expandedViewGONEViewVISIBLE);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1L device, 0x2L expanded, 0x4L invalidate all; higher bits record branch results
}
