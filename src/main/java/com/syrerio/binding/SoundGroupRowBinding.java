/*
 * Renders one SoundGroupDevice as a row with a radio button, two icons, a master icon, name and
 * speaker type, using the Android data binding framework. Its inputs are the device (id 98, bit
 * 0x1) and expanded (id 155, bit 0x2), and 0x4 forces a full rebind. executeBindings reads the
 * device once. It derives the checked state from isMaster and isSlave and the master drawable from
 * isMaster, and shows the master icon only when expanded. Branch outcomes go into higher bits of
 * the local flag copy. The row layout at index 7 is found by id and only exposed.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;
import com.syrerio.model.devices.SoundGroupDevice;

public class SoundGroupRowBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // This layout has no binding tag, so it is found by id at index 7 of the eight-slot array
        // and its tag is not cleared.
        sViewsWithIds.put(R.id.view_row_device_ConstraintLayout, 7);
    }
    
    
    
    private final android.support.constraint.ConstraintLayout mboundView0;
    
    public final android.widget.RadioButton checkBox;
    public final android.widget.ImageView icon;
    public final android.support.constraint.ConstraintLayout row;
    public final android.widget.ImageView batteryIcon;
    public final android.widget.ImageView masterIcon;
    public final android.widget.TextView nameText;
    public final android.widget.TextView speakerText;
    private SoundGroupDevice mDevice;
    private boolean mExpanded;
    /**
     * All ones at construction; the constructor's invalidateAll replaces it with 0x4.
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
            // The value is unboxed, so null for id 155 throws.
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
    /**
     * Returns the device last set, without waiting for a rebind.
     */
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
    
    public SoundGroupRowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.icon = (android.widget.ImageView) bindings[2];
        this.icon.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.checkBox = (android.widget.RadioButton) bindings[6];
        this.checkBox.setTag(null);
        this.row = (android.support.constraint.ConstraintLayout) bindings[7];
        this.batteryIcon = (android.widget.ImageView) bindings[3];
        this.batteryIcon.setTag(null);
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
            // 0x4 falls in both the 0x5 and 0x6 masks, so every device view and the master icon's
            // visibility are rebound.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock means a setter that fires during this pass is
            // not lost; it just schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrerio.model.devices.SoundGroupDevice device = mDevice;
        boolean expanded = mExpanded;
        boolean deviceIsMaster = false;
        boolean deviceIsSlave = false;
        android.graphics.drawable.Drawable devicegetBatteryIcon = null;
        android.graphics.drawable.Drawable masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster = null;
        android.graphics.drawable.Drawable devicegetSmallIcon = null;
        java.lang.String javaLangStringDeviceGetName = null;
        int deviceGetSpeakerTypeForSpeakerText = 0;
        int expandedViewGONEViewVISIBLE = 0;
    
        if ((dirtyFlags & 0x5L) != 0) {
    
            
            // With a null device every derived value keeps its default, so icon, batteryIcon, the
            // name and the speaker text are cleared and the radio button is unchecked.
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
            // Bit 0x20 stands for a non-master device and decides below whether isSlave is read.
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
    
                // Example: a master gets icn_master_selected; a non-master or missing device gets
                // icn_master.
                if (deviceIsMaster) {
                    masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster = getDrawableFromResource(masterIcon, R.drawable.icn_master_selected);
                } else {
                    masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster = getDrawableFromResource(masterIcon, R.drawable.icn_master);
                }
        }
        // Only the expanded bit or invalidate-all reaches here, so a device change alone leaves
        // the master icon's visibility as it was.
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
        // isSlave is skipped for a master, whose radio button is checked regardless.
        if ((dirtyFlags & 0x20L) != 0) {
    
            
            if (device != null) {
                // read device.isSlave
                deviceIsSlave = device.isSlave();
            }
        }
    
        boolean androidCheckedDeviceIsMaster = false;
    
        if ((dirtyFlags & 0x5L) != 0) {
    
            
            // Example: a master is checked. A non-master with isSlave true is checked. A device
            // that is neither, or no device, is unchecked.
            if (deviceIsMaster) {
                    deviceIsSlave = true;
            }
            // read ((deviceIsSlave) || (deviceIsMaster))
            androidCheckedDeviceIsMaster = ((deviceIsSlave) || (deviceIsMaster));
        }
        if ((dirtyFlags & 0x5L) != 0) {
    
            // icon shows the device's battery drawable, while batteryIcon shows its small icon
            // drawable.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, devicegetBatteryIcon);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, androidCheckedDeviceIsMaster);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.batteryIcon, devicegetSmallIcon);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.masterIcon, masterIconAndroidDrawableIcnMasterMasterIconAndroidDrawableIcnMaster);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, javaLangStringDeviceGetName);
            // The speaker type is a string resource id resolved by setText(int); 0 clears the
            // text.
            if (deviceGetSpeakerTypeForSpeakerText != 0) {
                this.speakerText.setText(deviceGetSpeakerTypeForSpeakerText);
            } else {
                this.speakerText.setText((java.lang.CharSequence) null);
            }
        }
        // Kept apart from the device writes, so toggling expanded alone changes only this
        // visibility.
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
