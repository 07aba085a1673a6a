/*
 * Static setters for SoundGroupActivity's package-private soundGroupRepository field.
 * injectSoundGroupController forwards to injectSoundGroupRepository, so both names write the same
 * field and the last call wins.
 */
package com.syrerio.view.activities.base;

import android.databinding.ViewDataBinding;

import com.syrerio.control.SoundGroupController;
import com.syrerio.ui.viewmodel.BaseViewModel;

public final class SoundGroupActivityInjector<ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> {
  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectSoundGroupRepository(
      SoundGroupActivity<ViewBinding, ViewModel> instance,
      SoundGroupController soundGroupRepository) {
    instance.soundGroupRepository = soundGroupRepository;
  }

  public static  <ViewBinding extends ViewDataBinding, ViewModel extends BaseViewModel> void injectSoundGroupController(
      SoundGroupActivity<ViewBinding, ViewModel> instance,
      SoundGroupController soundGroupController) {
    injectSoundGroupRepository(instance, soundGroupController);
  }
}
