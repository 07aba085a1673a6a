/*
 * Shows one SoundGroupDevice as a row with a battery icon, small icon, name and speaker type,
 * using the Android data binding framework. setDevice, or setVariable with id 98, stores the
 * device, sets dirty bit 0x1 and requests a rebind. executeBindings reads the four values from the
 * device and writes them into the views when the device bit or the invalidate-all bit (0x2) is
 * set. The two layouts at indices 5 and 6 are found by id and only exposed.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.syrerio.R;
import com.syrerio.model.devices.SoundGroupDevice;

public class SoundGroupDeviceBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.const_center, 5);
        // These layouts have no binding tag, so mapBindings places them by id at indices 5 and 6
        // of the seven-slot array, and the constructor leaves their tags alone.
        sViewsWithIds.put(R.id.const_right, 6);
    }
    
    
    
    private final android.support.constraint.ConstraintLayout mboundView0;
    
    public final android.widget.ImageView batteryIcon;
    public final android.support.constraint.ConstraintLayout centerLayout;
    public final android.widget.ImageView rightIcon;
    public final android.widget.ImageView smallIcon;
    public final android.widget.TextView nameText;
    public final android.widget.TextView speakerText;
    private SoundGroupDevice mDevice;
    /**
     * All ones at construction, so work is reported as pending until the constructor's
     * invalidateAll narrows it to 0x2.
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
        // Only id 98 is accepted. A value of another type fails the cast, and any other id returns
        // false.
        if (98 == variableId) {
            setDevice((SoundGroupDevice) variable);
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
    
    public SoundGroupDeviceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.batteryIcon = (android.widget.ImageView) bindings[1];
        this.batteryIcon.setTag(null);
        this.centerLayout = (android.support.constraint.ConstraintLayout) bindings[5];
        this.rightIcon = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.smallIcon = (android.widget.ImageView) bindings[2];
        this.smallIcon.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.speakerText = (android.widget.TextView) bindings[4];
        this.speakerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2, which the 0x3 mask in executeBindings covers, so the next pass rewrites
            // every bound view whatever was pending before.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked step means a setDevice during this pass
            // sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.syrerio.model.devices.SoundGroupDevice device = mDevice;
    
        android.graphics.drawable.Drawable devicegetBatteryIcon = null;
        android.graphics.drawable.Drawable devicegetSmallIcon = null;
        java.lang.String javaLangStringDeviceGetName = null;
        int devicegetSpeakerType = 0;
    
        if ((dirtyFlags & 0x3L) != 0) {
    
            
            // A null device leaves both drawables and the name null and the speaker id 0, which
            // clears all four views below.
            if (device != null) {
                // read device.batteryIcon
                devicegetBatteryIcon = device.getBatteryIcon();
                // read device.smallIcon
                devicegetSmallIcon = device.getSmallIcon();
                // read device.speakerType
                devicegetSpeakerType = device.getSpeakerTypeResId();
                // read device.getName()
                javaLangStringDeviceGetName = device.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
    
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.batteryIcon, devicegetBatteryIcon);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.smallIcon, devicegetSmallIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, javaLangStringDeviceGetName);
            // The speaker type is a resource id, so this overload looks up the string rather than
            // printing the number. An id of 0 clears the text.
            if (devicegetSpeakerType != 0) {
                this.speakerText.setText(devicegetSpeakerType);
            } else {
                this.speakerText.setText((java.lang.CharSequence) null);
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flags: 0x1L device, 0x2L invalidate all
}
