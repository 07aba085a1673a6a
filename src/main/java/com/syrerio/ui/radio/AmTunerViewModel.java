/*
 * Supplies the AM half of the shared tuner. TunerViewModel drives stepping, the seek bar and the
 * labels, and calls these overrides for several things: the controller's AM get, observe and set
 * commands, a kHz label, and band limits and a step size. The limits and step are picked from the
 * region flags of the master device's model. Each region method reads the master's model again on
 * every call.
 */
package com.syrerio.ui.radio;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Completable;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.DeviceModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class AmTunerViewModel extends TunerViewModel {

    @Inject
    public AmTunerViewModel(ResourceProvider app,
                           MessageRelay messageRelay,
                           SoundGroupController controller) {
        super(app, messageRelay, controller);
    }

    @Override
    protected Single<Short> fetchMinFrequency(SoundGroup selectedGroup) {
        return commands.getAmFrequency(selectedGroup);
    }

    @Override
    protected Observable<Short> observeMinFrequency(SoundGroup selectedGroup) {
        return commands.observeAmFrequency(selectedGroup);
    }

    @Override
    protected Completable buildSetFrequencyCommand(SoundGroup selectedGroup, int value) {
        return commands.setAmFrequency(selectedGroup, value);
    }

    @Override
    protected String formatFrequency(SoundGroup selectedGroup, int value) {
        // The value is printed as it is, with no scaling.
        return String.format("%d KHz", value);
    }

    @Override
    protected int getMinValue(SoundGroup selectedGroup) {
        // The region comes from the group's master device only. A model where isNaRegion holds
        // gets 530 to 1700, isJpRegion gets 531 to 1629, and any other model gets 531 to 1711.
        final DeviceModel model = selectedGroup.getMaster().getModel();

        if (model.isNaRegion()) {
            return 530;
        }

        if (model.isJpRegion()) {
            return 531;
        }

        return 531;
    }

    @Override
    protected int getMaxValue(SoundGroup selectedGroup) {
        final DeviceModel model = selectedGroup.getMaster().getModel();

        if (model.isNaRegion()) {
            return 1700;
        }

        if (model.isJpRegion()) {
            return 1629;
        }

        return 1711;
    }

    @Override
    protected int getStepSize(SoundGroup selectedGroup) {
        final DeviceModel model = selectedGroup.getMaster().getModel();

        // The step is 10 where isNaRegion holds and 9 otherwise. TunerViewModel adds or subtracts
        // it on each tap, then rounds and clamps the result.
        if (model.isNaRegion()) {
            return 10;
        }

        if (model.isJpRegion()) {
            return 9;
        }

        return 9;
    }
}
