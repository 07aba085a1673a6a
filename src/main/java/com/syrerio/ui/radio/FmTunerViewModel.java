/*
 * Supplies the FM half of the shared tuner. TunerViewModel calls these overrides for the
 * controller's FM get, observe and set commands, for a two-decimal MHz label built from
 * UiUtils.toFraction, and for band limits and a step size. The limits and step are chosen from the
 * master device model's region flags. Frequencies stay integers in the same units as the limits,
 * and only the label turns them into a fractional number.
 */
package com.syrerio.ui.radio;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.Completable;

import com.syrerio.model.devices.SoundGroup;
import com.syrerio.control.SoundGroupController;
import com.syrerio.protocol.discovery.DeviceModel;
import com.syrerio.utils.ResourceProvider;
import com.syrerio.utils.UiUtils;
import com.syrerio.utils.ui.MessageRelay;

import javax.inject.Inject;

public class FmTunerViewModel extends TunerViewModel {

    @Inject
    public FmTunerViewModel(ResourceProvider app,
                           MessageRelay messageRelay,
                           SoundGroupController controller) {
        super(app, messageRelay, controller);
    }

    @Override
    protected Single<Short> fetchMinFrequency(SoundGroup selectedGroup) {
        return commands.getFmFrequency(selectedGroup);
    }

    @Override
    protected Observable<Short> observeMinFrequency(SoundGroup selectedGroup) {
        return commands.observeFmFrequency(selectedGroup);
    }

    @Override
    protected Completable buildSetFrequencyCommand(SoundGroup selectedGroup, int value) {
        return commands.setFmFrequency(selectedGroup, value);
    }

    @Override
    protected String formatFrequency(SoundGroup selectedGroup, int value) {
        return String.format("%.2f MHz", UiUtils.toFraction(value));
    }

    @Override
    protected int getMinValue(SoundGroup selectedGroup) {
        // Bands by region: isNaRegion gives 8790 to 10790, isJpRegion gives 7610 to 9490, and any
        // other model gives 8750 to 10800. The NA check comes first, so it wins if both flags
        // hold.
        final DeviceModel model = selectedGroup.getMaster().getModel();

        if (model.isNaRegion()) {
            return 8790;
        }

        if (model.isJpRegion()) {
            return 7610;
        }

        return 8750;
    }

    @Override
    protected int getMaxValue(SoundGroup selectedGroup) {
        final DeviceModel model = selectedGroup.getMaster().getModel();

        if (model.isNaRegion()) {
            return 10790;
        }

        if (model.isJpRegion()) {
            return 9490;
        }

        return 10800;
    }

    @Override
    protected int getStepSize(SoundGroup selectedGroup) {
        // Step sizes are 20, 10 and 5 in the same region order. At step 5 the default band spans
        // 2050 units, which is 410 steps.
        final DeviceModel model = selectedGroup.getMaster().getModel();

        if (model.isNaRegion()) {
            return 20;
        }

        if (model.isJpRegion()) {
            return 10;
        }

        return 5;
    }
}
