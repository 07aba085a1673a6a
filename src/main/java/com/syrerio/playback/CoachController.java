/*
 * Tracks the onboarding coach's current step in memory and records reached steps as flags in
 * AppPreferences. The step starts at 1; setStep accepts only a move one step forward or a jump to
 * 0, and applyStep then sets the flag for the step reached. The step is not persisted, so a new
 * instance starts at 1 whatever flags are stored, while isStepCompleted reads only those flags.
 */
package com.syrerio.playback;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CoachController {

    private AppPreferences preferences;
    /**
     * 1 to 5 along the main path, 0 after advance from another step or setStep(0).
     */
    private int step;

    @Inject
    public CoachController(AppPreferences preferences) {
        this.preferences = preferences;
        this.step = 1;
    }

    public void setStep(int step) {
        // Example: at step 2, setStep(3) is applied, setStep(4) is ignored and setStep(0) is
        // always applied; from 0, setStep(1) is accepted too because 0 equals 1 minus 1.
        if (this.step == step - 1 || step == 0) {
            this.step = step;
            applyStep();
        }
    }

    public void reset() {
        this.step = 1;
        preferences.resetCoachProgress();
    }

    public int getStep() {
        return step;
    }

    /**
     * Step 1 sets no flag; reaching step n from 2 to 5 marks the flag that isStepCompleted reports
     * for n minus 1, and step 0 marks the add-new-speakers flag reported for 5.
     */
    private void applyStep() {
        if (step == 2) {
            preferences.setCreateZoneCoachShown(true);
        }
        else if (step == 3) {
            preferences.setChooseDeviceCoachShown(true);
        }
        else if (step == 4) {
            preferences.setAddMusicCoachShown(true);
        }
        else if (step == 5) {
            preferences.setStartListeningCoachShown(true);
        }
        else if (step == 0) {
            preferences.setAddNewSpeakersCoachShown(true);
        }
    }

    public void goToCreateZoneStep() {
        setStep(2);
    }

    public void goToChooseDeviceStep() {
        setStep(3);
    }

    public void goToAddMusicStep() {
        setStep(4);
    }

    public void goToStartListeningStep() {
        setStep(5);
    }

    /**
     * From step 1 only the add-new-speakers flag is set and the step stays 1; from any other step
     * setStep(0) sets the same flag and moves to 0.
     */
    public void advance() {
        if (step == 1) {
            preferences.setAddNewSpeakersCoachShown(true);
        } else {
            setStep(0);
        }
    }

    public void setRadioCoachShown() {
        preferences.setRadioCoachShown(true);
    }

    public boolean isRadioCoachShown() {
        return preferences.isRadioCoachShown();
    }

    public void setSourceBluetoothCoachShown() {
        preferences.setSourceBluetoothCoachShown(true);
    }

    public boolean isSourceBluetoothCoachShown() {
        return preferences.isSourceBluetoothCoachShown();
    }

    public void setSourceCdCoachShown() {
        preferences.setSourceCdCoachShown(true);
    }

    public boolean isSourceCdCoachShown() {
        return preferences.isSourceCdCoachShown();
    }

    public void setSourceConxCoachShown() {
        preferences.setSourceConxCoachShown(true);
    }

    public boolean isSourceConxCoachShown() {
        return preferences.isSourceConxCoachShown();
    }

    public void setSourceAuxinCoachShown() {
        preferences.setSourceAuxinCoachShown(true);
    }

    public boolean isSourceAuxinCoachShown() {
        return preferences.isSourceAuxinCoachShown();
    }

    /**
     * Example: isStepCompleted(1) is true once step 2 has been reached in this or an earlier run,
     * because that set the create-zone flag; values outside 1 to 5 return false.
     */
    public boolean isStepCompleted(int step) {
        switch (step) {
            case 1:
                return preferences.isCreateZoneCoachShown();
            case 2:
                return preferences.isChooseDeviceCoachShown();
            case 3:
                return preferences.isAddMusicCoachShown();
            case 4:
                return preferences.isStartListeningCoachShown();
            case 5:
                return preferences.isAddNewSpeakersCoachShown();
            default:
                return false;
        }
    }
}
