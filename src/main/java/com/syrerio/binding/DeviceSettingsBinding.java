/*
 * Binds a device settings screen to a FirmwareViewModel. The constructor resolves thirty-nine view
 * slots, including an included loading layout, and then schedules a full refresh. Changes arrive
 * through setViewModel or through property notifications from the observed model, and each one ORs
 * a bit into a 64-bit dirty mask guarded by this object's monitor. executeBindings later takes and
 * clears that mask, reads only the model values whose bits are set, and pushes them into the
 * matching views before running the included layout's pending bindings. The two seek bars carry
 * data the other way, writing their progress back into the model through inverse listeners.
 */
package com.syrerio.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.SeekBarBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.constraint.Guideline;
import android.text.SpannableString;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.syrerio.R;
import com.syrerio.utils.bindings.ViewBindingAdapters;
import com.syrerio.firmware.FirmwareViewModel;

public class DeviceSettingsBinding extends ViewDataBinding {
    /**
     * Sized to the 39 binding slots so that slot 0, the root FrameLayout, can declare the layout
     * it includes; the static block fills it in.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(39);
    /**
     * Maps the views that are found by resource id instead of by binding tag to their slot in the
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the current model, which may be null. executeBindings and both inverse listeners read
     * it; with null, every getter call is skipped.
     */
    private FirmwareViewModel viewModel;
    // Two-way binding: pushes the brightness seek bar progress back into the view model
    private InverseBindingListener brightnessListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Progress is read when the change fires. The model is read from the field at that
            // moment, so the listener follows whatever setViewModel installed last, even though it
            // is attached only once.
            int progress = DeviceSettingsBinding.this.brightnessSeekBar.getProgress();
            FirmwareViewModel viewModel = DeviceSettingsBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            // With no model bound, the new progress stays on the SeekBar only and nothing is
            // written back.
            if (viewModelJavaLangObjectNull) {
                viewModel.setBrightness(progress);
            }
        }
    };
    // Two-way binding: pushes the volume seek bar progress back into the view model
    private InverseBindingListener volumeListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the brightness listener, applied to the volume seek bar and
            // setVolume; a null model drops the change in the same way.
            int progress = DeviceSettingsBinding.this.volumeSeekBar.getProgress();
            FirmwareViewModel viewModel = DeviceSettingsBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setVolume(progress);
            }
        }
    };
    /**
     * Bit 0x1 means the whole model changed, bits 0x2 through 0x40000000 each stand for one model
     * property, and bit 0x80000000 means refresh everything. The field starts as all ones until
     * the constructor's invalidateAll replaces it; either value passes every mask in
     * executeBindings.
     */
    private long dirtyFlags = -1L;
    public final Guideline topGuideline;
    public final Group contentGroup;
    public final TextView refreshLabel;
    public final ImageView powerIcon;
    public final SeekBar brightnessSeekBar;
    public final TextView brightnessLabel;
    public final SeekBar volumeSeekBar;
    public final EditText nameInput;
    public final TextView firmwareVersionTitle;
    public final EditText addressInput;
    public final TextView ipAddressTitle;
    public final TextView outputValue;
    public final TextView modeValue;
    public final ImageView modeIcon;
    public final TextView statusLabel;
    public final ImageView wifiIcon;
    public final LottieAnimationView loadingAnimation;
    public final ImageView lockIcon;
    public final TextView sendLabel;
    public final TextView outputTitle;
    public final TextView infoLabel;
    public final ImageView alertIcon;
    public final TextView firmwareLabel;
    public final ImageView signalIcon;
    public final ImageView batteryIcon;
    public final TextView timeLabel;
    public final TextView ipValueLabel;
    public final TextView infoValueLabel;
    public final View separatorView;
    public final Button applyButton;
    private final FrameLayout mboundView0;
    private final ViewLoadingBinding mboundView35;
    private final LinearLayout mboundView1;
    private final ImageView rotateIcon;
    private final View divider1;
    private final View divider2;
    private final Button actionButton;
    private final Button secondaryActionButton;
    public final ConstraintLayout rootLayout;

    static {
        // The root at slot 0 includes the view_loading layout, and its binding is placed at slot
        // 35 of the bindings array.
        sIncludes.setIncludes(0, new String[]{"view_loading"}, new int[]{35}, new int[]{R.layout.view_loading});
        sViewsWithIds = new SparseIntArray();
        // Slots 34, 36, 37 and 38 are looked up by id, so the constructor casts them without
        // clearing a tag. Slot 35 is taken by the include.
        sViewsWithIds.put(R.id.const_top, 34);
        sViewsWithIds.put(R.id.const_output_title, 36);
        sViewsWithIds.put(R.id.const_ip_address_title, 37);
        sViewsWithIds.put(R.id.const_firmware_version_title, 38);
    }

    public DeviceSettingsBinding(DataBindingComponent bindingComponent, View view) {
        // The count of 1 tells the base class there is one observable local field, the view model,
        // which setViewModel registers under local id 0.
        super(bindingComponent, view, 1);
        // mapBindings walks the view tree once and fills a 39-entry array indexed by slot. Each
        // cast below must match the view type at its slot, or the constructor throws
        // ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, view, 39, sIncludes, sViewsWithIds);
        this.topGuideline = (Guideline) bindings[27];
        // Views found through their binding tag have the tag cleared after lookup, leaving it
        // free. The id-found views (slots 34, 36, 37, 38) are left as they are.
        this.topGuideline.setTag(null);
        this.contentGroup = (Group) bindings[18];
        this.contentGroup.setTag(null);
        this.refreshLabel = (TextView) bindings[16];
        this.refreshLabel.setTag(null);
        this.powerIcon = (ImageView) bindings[6];
        this.powerIcon.setTag(null);
        this.brightnessSeekBar = (SeekBar) bindings[11];
        this.brightnessSeekBar.setTag(null);
        this.brightnessLabel = (TextView) bindings[14];
        this.brightnessLabel.setTag(null);
        this.volumeSeekBar = (SeekBar) bindings[8];
        this.volumeSeekBar.setTag(null);
        this.nameInput = (EditText) bindings[24];
        this.nameInput.setTag(null);
        this.firmwareVersionTitle = (TextView) bindings[38];
        this.addressInput = (EditText) bindings[22];
        this.addressInput.setTag(null);
        this.ipAddressTitle = (TextView) bindings[37];
        this.outputValue = (TextView) bindings[28];
        this.outputValue.setTag(null);
        this.modeValue = (TextView) bindings[20];
        this.modeValue.setTag(null);
        this.modeIcon = (ImageView) bindings[10];
        this.modeIcon.setTag(null);
        this.statusLabel = (TextView) bindings[13];
        this.statusLabel.setTag(null);
        this.wifiIcon = (ImageView) bindings[7];
        this.wifiIcon.setTag(null);
        this.loadingAnimation = (LottieAnimationView) bindings[29];
        this.loadingAnimation.setTag(null);
        this.lockIcon = (ImageView) bindings[5];
        this.lockIcon.setTag(null);
        this.sendLabel = (TextView) bindings[23];
        this.sendLabel.setTag(null);
        this.outputTitle = (TextView) bindings[36];
        this.infoLabel = (TextView) bindings[21];
        this.infoLabel.setTag(null);
        this.alertIcon = (ImageView) bindings[12];
        this.alertIcon.setTag(null);
        this.firmwareLabel = (TextView) bindings[15];
        this.firmwareLabel.setTag(null);
        this.signalIcon = (ImageView) bindings[9];
        this.signalIcon.setTag(null);
        this.batteryIcon = (ImageView) bindings[2];
        this.batteryIcon.setTag(null);
        this.timeLabel = (TextView) bindings[4];
        this.timeLabel.setTag(null);
        this.ipValueLabel = (TextView) bindings[3];
        this.ipValueLabel.setTag(null);
        this.infoValueLabel = (TextView) bindings[19];
        this.infoValueLabel.setTag(null);
        // Slot 34 is resolved by id and is never touched again by this binding.
        this.separatorView = (View) bindings[34];
        this.applyButton = (Button) bindings[25];
        this.applyButton.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView35 = (ViewLoadingBinding) bindings[35];
        // Attaching the included binding to this one lets its rebinds follow the parent's
        // lifecycle.
        setContainedBinding(this.mboundView35);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rotateIcon = (ImageView) bindings[17];
        this.rotateIcon.setTag(null);
        this.divider1 = (View) bindings[30];
        this.divider1.setTag(null);
        this.divider2 = (View) bindings[31];
        this.divider2.setTag(null);
        this.actionButton = (Button) bindings[32];
        this.actionButton.setTag(null);
        this.secondaryActionButton = (Button) bindings[33];
        this.secondaryActionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[26];
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Marking everything dirty makes the first executeBindings fill every view. It is also the
        // only way the seek bar listeners get attached, because their block needs bit 0x80000000.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so pending per-property bits are replaced. Nothing is
            // lost, because every mask in executeBindings contains bit 0x80000000. For example, a
            // pending 0x2 becomes 0x80000000, and batteryIcon still refreshes because its mask is
            // 0x80000003.
            dirtyFlags = 0x80000000L;
        }
        // The included loading layout is invalidated too, so a full refresh covers both bindings.
        mboundView35.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work is reported if any dirty bit is set here or in the included binding.
            // The lock pairs with the writers in setViewModel and onViewModelFieldChange.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView35.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 189 is accepted, and its value must be a FirmwareViewModel or the cast
        // throws. Any other id returns false so the caller can tell the variable does not belong
        // to this layout.
        if (189 == variableId) {
            setViewModel((FirmwareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FirmwareViewModel ViewModel) {
        // Registering under local field 0 moves observation to the new model, so notifications
        // from a previous model no longer reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Bit 0x1 is in every mask except the one that attaches the seek bar listeners. A new
            // model therefore refreshes every value-driven view and leaves the listeners as they
            // are.
            dirtyFlags |= 0x1L;
        }
        // The change is announced under the same id 189 that setVariable accepts.
        notifyPropertyChanged(189);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the view model, is the only registered field; any other id reports no
        // change.
        switch (localFieldId) {
            case 0:
                return onViewModelFieldChange((FirmwareViewModel) object, fieldId);
        }
        return false;
    }

    // Maps a changed view model property id to its dirty flag bit
    private boolean onViewModelFieldChange(FirmwareViewModel ViewModel, int fieldId) {
        // Id 0 sets bit 0x1, the same bit setViewModel uses, so a single notification refreshes
        // every value-driven view. Each later branch sets one bit, and that bit appears in only
        // one mask pair in executeBindings.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 166) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 169) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 168) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 113) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 164) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 170) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 25) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 24) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        } else if (fieldId == 88) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        } else if (fieldId == 89) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        } else if (fieldId == 92) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        } else if (fieldId == 93) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        } else if (fieldId == 90) {
            synchronized (this) {
                dirtyFlags |= 0x2000L;
            }
            return true;
        } else if (fieldId == 91) {
            synchronized (this) {
                dirtyFlags |= 0x4000L;
            }
            return true;
        } else if (fieldId == 174) {
            synchronized (this) {
                dirtyFlags |= 0x8000L;
            }
            return true;
        } else if (fieldId == 96) {
            synchronized (this) {
                dirtyFlags |= 0x10000L;
            }
            return true;
        } else if (fieldId == 173) {
            synchronized (this) {
                dirtyFlags |= 0x20000L;
            }
            return true;
        } else if (fieldId == 95) {
            synchronized (this) {
                dirtyFlags |= 0x40000L;
            }
            return true;
        } else if (fieldId == 172) {
            synchronized (this) {
                dirtyFlags |= 0x80000L;
            }
            return true;
        } else if (fieldId == 80) {
            synchronized (this) {
                dirtyFlags |= 0x100000L;
            }
            return true;
        } else if (fieldId == 72) {
            synchronized (this) {
                dirtyFlags |= 0x200000L;
            }
            return true;
        } else if (fieldId == 67) {
            synchronized (this) {
                dirtyFlags |= 0x400000L;
            }
            return true;
        } else if (fieldId == 66) {
            synchronized (this) {
                dirtyFlags |= 0x800000L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                dirtyFlags |= 0x1000000L;
            }
            return true;
        } else if (fieldId == 68) {
            synchronized (this) {
                dirtyFlags |= 0x2000000L;
            }
            return true;
        } else if (fieldId == 69) {
            synchronized (this) {
                dirtyFlags |= 0x4000000L;
            }
            return true;
        } else if (fieldId == 70) {
            synchronized (this) {
                dirtyFlags |= 0x8000000L;
            }
            return true;
        } else if (fieldId == 146) {
            synchronized (this) {
                dirtyFlags |= 0x10000000L;
            }
            return true;
        } else if (fieldId == 56) {
            synchronized (this) {
                dirtyFlags |= 0x20000000L;
            }
            return true;
        } else if (fieldId == 109) {
            synchronized (this) {
                dirtyFlags |= 0x40000000L;
            }
            return true;
        }
        // Unlisted ids leave the mask untouched and return false, so no rebind is requested for
        // them.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is taken and cleared inside one lock. A change that arrives while views are
        // being updated then sets bits in the cleared field and triggers the next pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy keeps one model for the whole pass, even if setViewModel runs on another
        // thread meanwhile.
        FirmwareViewModel viewModel = this.viewModel;
        View.OnClickListener refreshClickListener = null;
        View.OnClickListener brightnessClickListener = null;
        View.OnClickListener modeClickListener = null;
        View.OnClickListener statusClickListener = null;
        View.OnClickListener wifiClickListener = null;
        View.OnClickListener modeIconClickListener = null;
        View.OnClickListener sendClickListener = null;
        String sendLabelText = null;
        View.OnClickListener infoClickListener = null;
        View.OnClickListener alertClickListener = null;
        View.OnClickListener firmwareClickListener = null;
        View.OnClickListener signalClickListener = null;
        View.OnClickListener applyClickListener = null;
        View.OnClickListener actionClickListener = null;
        View.OnClickListener secondaryActionClickListener = null;
        Drawable powerDrawable = null;
        Typeface brightnessTypeface = null;
        String name = null;
        String address = null;
        String outputText = null;
        Typeface modeTypeface = null;
        Typeface statusTypeface = null;
        Typeface infoTypeface = null;
        Typeface firmwareTypeface = null;
        Drawable batteryDrawable = null;
        String timeText = null;
        String ipValueText = null;
        SpannableString applyButtonText = null;
        // Every value starts as null, 0 or false and keeps that value when the model is null.
        // Visibility 0 equals View.VISIBLE, so a null model leaves those views shown, with null
        // text, no drawables and no click listeners.
        float guidelinePercent = 0.0F;
        int contentVisibility = 0;
        int sendLabelLayoutOrder = 0;
        int rotation = 0;
        int brightness = 0;
        boolean brightnessSelected = false;
        int volume = 0;
        boolean modeSelected = false;
        boolean statusSelected = false;
        int lockVisibility = 0;
        boolean infoSelected = false;
        boolean firmwareSelected = false;
        int applyButtonVisibility = 0;
        int loadingVisibility = 0;
        int actionVisibility = 0;
        int secondaryActionVisibility = 0;
        int rootLayoutVisibility = 0;
        int infoVisibility = 0;
        int outputVisibility = 0;
        int brightnessVisibility = 0;
        // All model reads are skipped when none of the low 32 bits is set.
        if ((dirtyFlags & 0xffffffffL) != 0) {
            // Each read uses the same mask as its write block further down, so a getter is called
            // only when its view will be updated.
            if ((dirtyFlags & 0x80000005L) != 0) {
                if (viewModel != null) {
                    ipValueText = viewModel.getIpValueText();
                }
            }
            if ((dirtyFlags & 0x80000101L) != 0) {
                if (viewModel != null) {
                    brightness = viewModel.getBrightness();
                }
            }
            if ((dirtyFlags & 0x80004001L) != 0) {
                if (viewModel != null) {
                    firmwareTypeface = viewModel.getFirmwareTypeface();
                }
            }
            if ((dirtyFlags & 0xc0000001L) != 0) {
                if (viewModel != null) {
                    loadingVisibility = viewModel.getLoadingVisibility();
                }
            }
            if ((dirtyFlags & 0x80400001L) != 0) {
                if (viewModel != null) {
                    applyButtonVisibility = viewModel.getApplyButtonVisibility();
                }
            }
            // This group matches only bit 0x1 or 0x80000000, and no property id has its own bit
            // here. Click listeners, content group visibility, the send label's text and layout
            // order, and the icon rotation therefore change only when the model is replaced, when
            // it notifies id 0, or when everything is invalidated.
            if ((dirtyFlags & 0x80000001L) != 0) {
                if (viewModel != null) {
                    actionClickListener = viewModel.getActionClickListener();
                    statusClickListener = viewModel.getStatusClickListener();
                    refreshClickListener = viewModel.getRefreshClickListener();
                    secondaryActionClickListener = viewModel.getSecondaryActionClickListener();
                    wifiClickListener = viewModel.getWifiClickListener();
                    modeIconClickListener = viewModel.getModeIconClickListener();
                    alertClickListener = viewModel.getAlertClickListener();
                    contentVisibility = viewModel.getContentVisibility();
                    sendClickListener = viewModel.getSendClickListener();
                    sendLabelLayoutOrder = viewModel.getSendLabelLayoutOrder();
                    applyClickListener = viewModel.getApplyClickListener();
                    sendLabelText = viewModel.getSendLabelText();
                    modeClickListener = viewModel.getModeClickListener();
                    brightnessClickListener = viewModel.getBrightnessClickListener();
                    infoClickListener = viewModel.getInfoClickListener();
                    firmwareClickListener = viewModel.getFirmwareClickListener();
                    signalClickListener = viewModel.getSignalClickListener();
                }
                // Example: with a null model contentVisibility stays 0 (View.VISIBLE), so
                // contentGone is false and rotation becomes 180.
                boolean contentGone = contentVisibility == View.GONE;
                if ((dirtyFlags & 0x80000001L) != 0) {
                    if (contentGone) {
                        dirtyFlags |= 0x200000000L;
                    } else {
                        dirtyFlags |= 0x100000000L;
                    }
                }
                // The toggle icon points up while the content is hidden and down while it is shown
                rotation = contentGone ? 0 : 180;
            }
            if ((dirtyFlags & 0xa0000001L) != 0) {
                if (viewModel != null) {
                    secondaryActionVisibility = viewModel.getSecondaryActionVisibility();
                }
            }
            if ((dirtyFlags & 0x80800001L) != 0) {
                if (viewModel != null) {
                    applyButtonText = viewModel.getApplyButtonText();
                }
            }
            if ((dirtyFlags & 0x80080001L) != 0) {
                if (viewModel != null) {
                    infoTypeface = viewModel.getInfoTypeface();
                }
            }
            // Id 68 sets 0x2000000. The guideline percent stays 0.0 when the model is null, which
            // moves the top guideline to the start of its parent.
            if ((dirtyFlags & 0x82000001L) != 0) {
                if (viewModel != null) {
                    guidelinePercent = viewModel.getGuidelinePercent();
                }
            }
            if ((dirtyFlags & 0x80000081L) != 0) {
                if (viewModel != null) {
                    brightnessVisibility = viewModel.getBrightnessVisibility();
                }
            }
            if ((dirtyFlags & 0x80020001L) != 0) {
                if (viewModel != null) {
                    modeTypeface = viewModel.getModeTypeface();
                }
            }
            if ((dirtyFlags & 0x80000011L) != 0) {
                if (viewModel != null) {
                    lockVisibility = viewModel.getLockVisibility();
                }
            }
            if ((dirtyFlags & 0x80000801L) != 0) {
                if (viewModel != null) {
                    brightnessSelected = viewModel.isBrightnessSelected();
                }
            }
            if ((dirtyFlags & 0x81000001L) != 0) {
                if (viewModel != null) {
                    rootLayoutVisibility = viewModel.getRootLayoutVisibility();
                }
            }
            if ((dirtyFlags & 0x80008001L) != 0) {
                if (viewModel != null) {
                    infoVisibility = viewModel.getInfoVisibility();
                }
            }
            if ((dirtyFlags & 0x80200001L) != 0) {
                if (viewModel != null) {
                    name = viewModel.getName();
                }
            }
            if ((dirtyFlags & 0x84000001L) != 0) {
                if (viewModel != null) {
                    outputVisibility = viewModel.getOutputVisibility();
                }
            }
            if ((dirtyFlags & 0x80000041L) != 0) {
                if (viewModel != null) {
                    volume = viewModel.getVolume();
                }
            }
            if ((dirtyFlags & 0x80002001L) != 0) {
                if (viewModel != null) {
                    firmwareSelected = viewModel.isFirmwareSelected();
                }
            }
            if ((dirtyFlags & 0x80040001L) != 0) {
                if (viewModel != null) {
                    infoSelected = viewModel.isInfoSelected();
                }
            }
            if ((dirtyFlags & 0x80001001L) != 0) {
                if (viewModel != null) {
                    brightnessTypeface = viewModel.getBrightnessTypeface();
                }
            }
            if ((dirtyFlags & 0x80000009L) != 0) {
                if (viewModel != null) {
                    timeText = viewModel.getTimeText();
                }
            }
            if ((dirtyFlags & 0x80000021L) != 0) {
                if (viewModel != null) {
                    powerDrawable = viewModel.getPowerDrawable();
                }
            }
            if ((dirtyFlags & 0x80000401L) != 0) {
                if (viewModel != null) {
                    statusTypeface = viewModel.getStatusTypeface();
                }
            }
            if ((dirtyFlags & 0x90000001L) != 0) {
                if (viewModel != null) {
                    actionVisibility = viewModel.getActionVisibility();
                }
            }
            if ((dirtyFlags & 0x80010001L) != 0) {
                if (viewModel != null) {
                    modeSelected = viewModel.isModeSelected();
                }
            }
            if ((dirtyFlags & 0x80000003L) != 0) {
                if (viewModel != null) {
                    batteryDrawable = viewModel.getBatteryDrawable();
                }
            }
            if ((dirtyFlags & 0x88000001L) != 0) {
                if (viewModel != null) {
                    outputText = viewModel.getOutputText();
                }
            }
            if ((dirtyFlags & 0x80100001L) != 0) {
                if (viewModel != null) {
                    address = viewModel.getAddress();
                }
            }
            if ((dirtyFlags & 0x80000201L) != 0) {
                if (viewModel != null) {
                    statusSelected = viewModel.isStatusSelected();
                }
            }
        }
        // Write phase: each block reuses the mask of its matching read above, so a view is set
        // only from a value read in this pass.
        if ((dirtyFlags & 0x82000001L) != 0) {
            ViewBindingAdapters.setGuidelinePercent(this.topGuideline, guidelinePercent);
        }
        if ((dirtyFlags & 0x80000001L) != 0) {
            this.contentGroup.setVisibility(contentVisibility);
            this.refreshLabel.setOnClickListener(refreshClickListener);
            this.brightnessLabel.setOnClickListener(brightnessClickListener);
            this.modeValue.setOnClickListener(modeClickListener);
            this.modeIcon.setOnClickListener(modeIconClickListener);
            this.statusLabel.setOnClickListener(statusClickListener);
            this.wifiIcon.setOnClickListener(wifiClickListener);
            this.sendLabel.setOnClickListener(sendClickListener);
            TextViewBindingAdapter.setText(this.sendLabel, sendLabelText);
            ViewBindingAdapters.setLayoutOrder(this.sendLabel, sendLabelLayoutOrder);
            this.infoLabel.setOnClickListener(infoClickListener);
            this.alertIcon.setOnClickListener(alertClickListener);
            this.firmwareLabel.setOnClickListener(firmwareClickListener);
            this.signalIcon.setOnClickListener(signalClickListener);
            this.applyButton.setOnClickListener(applyClickListener);
            // rotateIcon reuses the refresh listener, so tapping the label or the icon runs the
            // same action.
            this.rotateIcon.setOnClickListener(refreshClickListener);
            this.actionButton.setOnClickListener(actionClickListener);
            this.secondaryActionButton.setOnClickListener(secondaryActionClickListener);
            // View.setRotation exists only from API 11. Older builds skip the rotation but still
            // apply every other update in this block.
            if (getBuildSdkInt() >= 11) {
                this.rotateIcon.setRotation(rotation);
            }
        }
        if ((dirtyFlags & 0x80000021L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.powerIcon, powerDrawable);
        }
        if ((dirtyFlags & 0x80000101L) != 0) {
            SeekBarBindingAdapter.setProgress(this.brightnessSeekBar, brightness);
        }
        if ((dirtyFlags & 0x80000081L) != 0) {
            // One visibility value drives three views. Making any of them independent needs its
            // own getter, property id and dirty bit.
            this.brightnessSeekBar.setVisibility(brightnessVisibility);
            this.modeIcon.setVisibility(brightnessVisibility);
            this.alertIcon.setVisibility(brightnessVisibility);
        }
        if ((dirtyFlags & 0x80000000L) != 0) {
            // This block matches only bit 0x80000000, so listeners are attached from invalidateAll
            // and not from setViewModel. Passing null for the start, stop and progress callbacks
            // leaves only the inverse listener to react when the progress changes.
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.brightnessSeekBar, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, (SeekBarBindingAdapter.OnProgressChanged) null, brightnessListener);
            SeekBarBindingAdapter.setOnSeekBarChangeListener(this.volumeSeekBar, (SeekBarBindingAdapter.OnStartTrackingTouch) null, (SeekBarBindingAdapter.OnStopTrackingTouch) null, (SeekBarBindingAdapter.OnProgressChanged) null, volumeListener);
        }
        if ((dirtyFlags & 0x80000801L) != 0) {
            // Each label takes its selected state and typeface from separate bits, so either can
            // change without the other.
            ViewBindingAdapters.setSelectedState(this.brightnessLabel, brightnessSelected);
        }
        if ((dirtyFlags & 0x80001001L) != 0) {
            ViewBindingAdapters.setTypeface(this.brightnessLabel, brightnessTypeface);
        }
        if ((dirtyFlags & 0x80000041L) != 0) {
            SeekBarBindingAdapter.setProgress(this.volumeSeekBar, volume);
        }
        if ((dirtyFlags & 0x80200001L) != 0) {
            // Name and address flow only into the EditTexts; this binding attaches no inverse
            // listener to them, so typed text is not written back here.
            TextViewBindingAdapter.setText(this.nameInput, name);
        }
        if ((dirtyFlags & 0x80100001L) != 0) {
            TextViewBindingAdapter.setText(this.addressInput, address);
        }
        if ((dirtyFlags & 0x84000001L) != 0) {
            // One visibility value hides or shows outputValue, the loading animation and both
            // dividers together.
            this.outputValue.setVisibility(outputVisibility);
            this.loadingAnimation.setVisibility(outputVisibility);
            this.divider1.setVisibility(outputVisibility);
            this.divider2.setVisibility(outputVisibility);
        }
        if ((dirtyFlags & 0x88000001L) != 0) {
            TextViewBindingAdapter.setText(this.outputValue, outputText);
        }
        if ((dirtyFlags & 0x80008001L) != 0) {
            // infoVisibility drives modeValue, infoLabel and infoValueLabel as one group.
            this.modeValue.setVisibility(infoVisibility);
            this.infoLabel.setVisibility(infoVisibility);
            this.infoValueLabel.setVisibility(infoVisibility);
        }
        if ((dirtyFlags & 0x80010001L) != 0) {
            ViewBindingAdapters.setSelectedState(this.modeValue, modeSelected);
        }
        if ((dirtyFlags & 0x80020001L) != 0) {
            ViewBindingAdapters.setTypeface(this.modeValue, modeTypeface);
        }
        if ((dirtyFlags & 0x80000201L) != 0) {
            ViewBindingAdapters.setSelectedState(this.statusLabel, statusSelected);
        }
        if ((dirtyFlags & 0x80000401L) != 0) {
            ViewBindingAdapters.setTypeface(this.statusLabel, statusTypeface);
        }
        if ((dirtyFlags & 0x80000011L) != 0) {
            this.lockIcon.setVisibility(lockVisibility);
        }
        if ((dirtyFlags & 0x80040001L) != 0) {
            ViewBindingAdapters.setSelectedState(this.infoLabel, infoSelected);
        }
        if ((dirtyFlags & 0x80080001L) != 0) {
            ViewBindingAdapters.setTypeface(this.infoLabel, infoTypeface);
        }
        if ((dirtyFlags & 0x80002001L) != 0) {
            ViewBindingAdapters.setSelectedState(this.firmwareLabel, firmwareSelected);
        }
        if ((dirtyFlags & 0x80004001L) != 0) {
            ViewBindingAdapters.setTypeface(this.firmwareLabel, firmwareTypeface);
        }
        if ((dirtyFlags & 0x80000003L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.batteryIcon, batteryDrawable);
        }
        if ((dirtyFlags & 0x80000009L) != 0) {
            TextViewBindingAdapter.setText(this.timeLabel, timeText);
        }
        if ((dirtyFlags & 0x80000005L) != 0) {
            TextViewBindingAdapter.setText(this.ipValueLabel, ipValueText);
        }
        if ((dirtyFlags & 0x80400001L) != 0) {
            this.applyButton.setVisibility(applyButtonVisibility);
        }
        if ((dirtyFlags & 0x80800001L) != 0) {
            // The apply button text is a SpannableString and goes through the project's own
            // adapter instead of TextViewBindingAdapter.
            ViewBindingAdapters.setSpannableText(this.applyButton, applyButtonText);
        }
        if ((dirtyFlags & 0xc0000001L) != 0) {
            // This visibility applies to the root of the included loading layout, not to a view of
            // this layout.
            this.mboundView35.getRoot().setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 0x90000001L) != 0) {
            this.actionButton.setVisibility(actionVisibility);
        }
        if ((dirtyFlags & 0xa0000001L) != 0) {
            this.secondaryActionButton.setVisibility(secondaryActionVisibility);
        }
        if ((dirtyFlags & 0x81000001L) != 0) {
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
        // The included binding runs its own pending updates last, after its root visibility has
        // been set above.
        executeBindingsOn(this.mboundView35);
    }
}
