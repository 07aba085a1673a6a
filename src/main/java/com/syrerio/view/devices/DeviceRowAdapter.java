/*
 * Shows SoundGroupDevice rows that the user taps to add or remove from a group, with one device
 * marked as master. getItemViewType swaps the first row for a coach layout with a pulsing finger
 * while coach step 2 is running. Both holder types share the same tap handling, which also reads
 * and writes the adapter's autoSelectPending and selectionMade fields. A row tap flips the
 * device's slave flag. The first such tap also makes the device master, and a master-icon tap
 * moves the master role to that row's device. Each change ends by sending DEVICES_UPDATED to the
 * ControlViewModel, if it is still reachable.
 */
package com.syrerio.view.devices;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.syrerio.R;
import com.syrerio.binding.SoundGroupChooserBinding;
import com.syrerio.binding.SoundGroupRowBinding;
import com.syrerio.events.DeviceEvent;
import com.syrerio.model.devices.SoundGroupDevice;
import com.syrerio.playback.CoachController;
import com.syrerio.utils.ui.ControlViewModel;
import com.syrerio.view.adapter.base.BindableListAdapter;
import com.syrerio.view.adapter.base.BindableViewHolder;

import java.lang.ref.WeakReference;
import java.util.List;

public class DeviceRowAdapter extends BindableListAdapter {

    /**
     * Called at the start of every row tap, including taps on the master device that change
     * nothing else.
     */
    public interface SelectionCallback {
        void onSelectionChanged();
    }

    private final ControlViewModel controlViewModel;
    /**
     * True until the first row tap or master-icon tap. While true, the first tapped non-master
     * device is also made master.
     */
    private boolean autoSelectPending;
    /**
     * Set by any row tap and never reset here. Once true, getItemViewType returns 0 everywhere, so
     * the coach row is replaced by a normal row.
     */
    private boolean selectionMade;
    private SelectionCallback selectionCallback;
    /**
     * Coach controller read on every getItemViewType call to decide whether the coach row shows.
     */
    private CoachController deviceSelection;

    public DeviceRowAdapter(ObservableList<SoundGroupDevice> devices, ControlViewModel controlViewModel,
                            CoachController soundGroupDeviceCoachController, SelectionCallback selectionCallback) {
        super(devices);
        this.controlViewModel = controlViewModel;
        autoSelectPending = true;
        selectionMade = false;
        this.selectionCallback = selectionCallback;
        this.deviceSelection = soundGroupDeviceCoachController;
    }

    @Override
    public BindableViewHolder createHolder(ViewGroup viewGroup, int type) {
        // Type 1 comes only from getItemViewType's coach case, for position 0.
        if (type == 1) {
            // Holders get the adapter's live item list and the current isToggleEnabled value once,
            // at creation. The master-icon handler is wired only when that value is true.
            return new CoachRowHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_row_for_device_coach, viewGroup, false), getItems(), controlViewModel, isToggleEnabled());
        } else {
            return new DeviceRowHolder(DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.view_row_for_device, viewGroup, false), getItems(), controlViewModel, isToggleEnabled());
        }
    }

    @Override
    public void bindHolder(BindableViewHolder viewHolder, int position) {
        // 98 and 155 are the ids of the item and toggle-enabled binding variables
        if (getItemViewType(position) == 1) {
            SoundGroupChooserBinding binding = (SoundGroupChooserBinding) viewHolder.getBinding();
            binding.setVariable(98, getItem(position));
            binding.setVariable(155, isToggleEnabled());

            // Restarts the pulse on every bind of the coach row, replacing any animation already
            // on the finger view.
            animatePulse(binding.coachFinger);
        } else {
            SoundGroupRowBinding binding = (SoundGroupRowBinding) viewHolder.getBinding();
            binding.setVariable(98, getItem(position));
            binding.setVariable(155, isToggleEnabled());
        }
    }

    private void animatePulse(View view) {
        // Scales about the view's centre from its current scale to 1.11. From a scale of 1.0 the
        // finger grows 11% over 1250 ms, then shrinks back in reverse mode, repeating without end.
        ScaleAnimation anim = new ScaleAnimation(view.getScaleX(), 1.11f, view.getScaleY(), 1.11f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        anim.setDuration(1250);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setRepeatMode(Animation.REVERSE);

        view.startAnimation(anim);
    }

    // The first row shows the coach layout while coach step 2 is active and nothing was selected yet
    @Override
    public int getItemViewType(int position) {
        // Example: step is 2, step 2 is not completed and no row was tapped yet, so position 0
        // gives 1 and position 1 gives 0. After any row tap, or once step 2 completes, every
        // position gives 0.
        boolean completed = deviceSelection.isStepCompleted(2);
        int step = deviceSelection.getStep();
        boolean pulse = !completed && position == 0 && !selectionMade && step == 2;
        if (pulse) {
            return 1;
        }

        return 0;
    }

    /**
     * Passed both to the holders as their grouped flag and to binding variable 155. Subclasses
     * override it to turn off master selection.
     */
    protected boolean isToggleEnabled() {
        return true;
    }

    private class DeviceRowHolder extends BindableViewHolder<SoundGroupRowBinding> {

        /**
         * Holders reach the view model and the list only weakly. If the list is gone, a
         * master-icon tap does nothing. If the view model is gone, the update event is skipped.
         */
        private WeakReference<ControlViewModel> eventListenerRef;
        private WeakReference<List<SoundGroupDevice>> devicesRef;
        private boolean grouped;

        DeviceRowHolder(SoundGroupRowBinding binding, List<SoundGroupDevice> devices, ControlViewModel eventListener, boolean grouped) {
            super(binding);
            this.eventListenerRef = new WeakReference<>(eventListener);
            this.grouped = grouped;
            if (this.grouped) {
                devicesRef = new WeakReference<>(devices);

                // Clears the master flag on every device. While doing so it records the index of
                // the old master and of this row's device, counting only devices usable on a
                // group. It then makes this device master and slave and refreshes both rows.
                // Example: master at index 0 and the tap is on index 2, so rows 0 and 2 are
                // refreshed. If no usable master exists, prev stays 0.
                binding.masterIcon.setOnClickListener((v) -> {
                    List<SoundGroupDevice> ds = devicesRef.get();
                    if (ds != null) {
                        int prev = 0;
                        int curr = 0;
                        for (int i = 0; i < ds.size(); i++) {
                            SoundGroupDevice d = ds.get(i);
                            if (d.isUsableOnAGroup()) {
                                if (d.isMaster()) prev = i;
                                if (binding.getDevice().equals(d)) curr = i;
                                d.setMaster(false);
                            }
                            ds.get(i).setMaster(false);
                        }
                        binding.getDevice().setMaster(true);
                        binding.getDevice().setSlave(true);
                        // A chosen master ends auto-selection, so later row taps only toggle the
                        // slave flag.
                        autoSelectPending = false;
                        notifyItemChanged(prev);
                        notifyItemChanged(curr);

                        if (eventListenerRef.get() != null)
                            eventListenerRef.get().sendAction(DeviceEvent.DEVICES_UPDATED);
                    }
                });
            }
            // The checkbox and the whole row share one handler, so both hit targets behave the
            // same.
            binding.checkBox.setOnClickListener(v -> {
                onRowSelected(binding);
            });
            binding.row.setOnClickListener(v -> {
                onRowSelected(binding);
            });
        }

        /**
         * notifyDataSetChanged runs right after selectionMade is set, so position 0 re-evaluates
         * its view type and drops the coach layout. A tap on the current master stops after that:
         * the master cannot be toggled off here. Otherwise the slave flag flips. While
         * autoSelectPending is true the device also becomes master, so a fresh device with slave
         * false ends up as both master and slave.
         */
        private void onRowSelected(SoundGroupRowBinding binding) {
            SoundGroupDevice device = binding.getDevice();
            selectionCallback.onSelectionChanged();
            selectionMade = true;
            notifyDataSetChanged();
            if (!device.isMaster()) {
                if (autoSelectPending) {
                    autoSelectPending = false;
                    device.setMaster(true);
                }
                device.setSlave(!device.isSlave());
                // getAdapterPosition gives the row's current position, which is the one refreshed.
                notifyItemChanged(getAdapterPosition());

                if (eventListenerRef.get() != null)
                    eventListenerRef.get().sendAction(DeviceEvent.DEVICES_UPDATED);
            }
        }
    }

    /**
     * Same tap handling as DeviceRowHolder, for the coach layout, with chooseLayout as the
     * row-wide tap target in place of row.
     */
    private class CoachRowHolder extends BindableViewHolder<SoundGroupChooserBinding> {

        private WeakReference<ControlViewModel> eventListenerRef;
        private WeakReference<List<SoundGroupDevice>> devicesRef;
        private boolean grouped;

        CoachRowHolder(SoundGroupChooserBinding binding, List<SoundGroupDevice> devices, ControlViewModel eventListener, boolean grouped) {
            super(binding);
            this.eventListenerRef = new WeakReference<>(eventListener);
            this.grouped = grouped;
            if (this.grouped) {
                devicesRef = new WeakReference<>(devices);

                // Moves the master role exactly as DeviceRowHolder's handler does: every device
                // loses master, then the old master's row and this row are refreshed.
                binding.masterIcon.setOnClickListener((v) -> {
                    List<SoundGroupDevice> ds = devicesRef.get();
                    if (ds != null) {
                        int prev = 0;
                        int curr = 0;
                        for (int i = 0; i < ds.size(); i++) {
                            SoundGroupDevice d = ds.get(i);
                            if (d.isUsableOnAGroup()) {
                                if (d.isMaster()) prev = i;
                                if (binding.getDevice().equals(d)) curr = i;
                                d.setMaster(false);
                            }
                            ds.get(i).setMaster(false);
                        }
                        binding.getDevice().setMaster(true);
                        binding.getDevice().setSlave(true);
                        autoSelectPending = false;
                        notifyItemChanged(prev);
                        notifyItemChanged(curr);

                        if (eventListenerRef.get() != null)
                            eventListenerRef.get().sendAction(DeviceEvent.DEVICES_UPDATED);
                    }
                });
            }
            binding.checkBox.setOnClickListener(v -> {
                onRowSelected(binding);
            });
            binding.chooseLayout.setOnClickListener(v -> {
                onRowSelected(binding);
            });
        }

        /**
         * Same flow as DeviceRowHolder.onRowSelected. Because selectionMade becomes true, the
         * notifyDataSetChanged call turns this coach row back into a normal row.
         */
        private void onRowSelected(SoundGroupChooserBinding binding) {
            SoundGroupDevice device = binding.getDevice();
            selectionCallback.onSelectionChanged();
            selectionMade = true;
            notifyDataSetChanged();
            if (!device.isMaster()) {
                if (autoSelectPending) {
                    autoSelectPending = false;
                    device.setMaster(true);
                }
                device.setSlave(!device.isSlave());
                notifyItemChanged(getAdapterPosition());

                if (eventListenerRef.get() != null)
                    eventListenerRef.get().sendAction(DeviceEvent.DEVICES_UPDATED);
            }
        }
    }
}
