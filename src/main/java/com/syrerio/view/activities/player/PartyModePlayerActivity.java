/*
 * Shows the party mode screen and hands off to the music player. Callers start it with up to four
 * shared-element views whose transition names match those set in setupViews. A fade is used as the
 * window enter and exit transition. Long-pressing the party toggle starts a drag, and dropping it
 * on the holder closes the screen. View model streams open MusicPlayerActivity and close this
 * screen 500 ms after a disconnect. Each resume asks the view model to refresh.
 */
package com.syrerio.view.activities.player;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewGroupCompat;
import android.transition.Fade;
import android.transition.Transition;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;

import com.syrerio.R;
import com.syrerio.binding.MenuPartyModeBinding;
import com.syrerio.model.Section;
import com.syrerio.ui.soundgroups.PartyModeViewModel;
import com.syrerio.view.activities.base.MenuNavigationActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.NoAnimationTransition;

import java.util.ArrayList;
import java.util.List;

public class PartyModePlayerActivity extends MenuNavigationActivity<MenuPartyModeBinding, PartyModeViewModel>{


    public static void start(Activity activity, int reqCode) {
        // With all views null, no pairs are built, so the activity starts with no scene
        // transition.
        startWithTransitions(activity, null, null, null, null, reqCode);
    }

    public static void startWithTransitions(Activity activity, View view1, View view2, View view3, View view4, int reqCode) {

        Intent intent = new Intent(activity, PartyModePlayerActivity.class);
        // The fixed "PartyMode" value is passed under the same extra key MusicPlayerActivity uses
        // for a group name.
        intent.putExtra("EXTRA_SOUND_GROUP", "PartyMode");

        List<Pair> pairs = new ArrayList<>();

        // Each non-null view is paired with a fixed name; setupViews gives the views on this
        // screen the same four names, so they can be matched as shared elements.
        if (view1 != null)
            pairs.add(Pair.create(view1, "view_for_transition_1"));
        if (view2 != null)
            pairs.add(Pair.create(view2, "view_for_transition_2"));
        if (view3 != null)
            pairs.add(Pair.create(view3, "view_for_transition_3"));
        if (view4 != null)
            pairs.add(Pair.create(view4, "view_for_transition_4"));

        if (!pairs.isEmpty()) {
            // The flag tells setupViews to assign the transition names; it is only set when at
            // least one pair exists.
            intent.putExtra("use_compat_animation", true);
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, pairs.toArray(new Pair[pairs.size()]));
            ActivityCompat.startActivityForResult(activity, intent, reqCode,options.toBundle());
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    @Override
    protected ActivityTransition createTransition() {

        return new NoAnimationTransition();
    }

    @Override
    protected Section getMenuType() {
        return Section.SOUND_GROUPS;
    }

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window transitions need API 21, hence the runtime check alongside @TargetApi.
        if (Build.VERSION.SDK_INT >= 21) {

            Transition fade = new Fade();
            // The status and navigation bar backgrounds are left out of the fade, so they do not
            // animate along with the content.
            fade.excludeTarget(android.R.id.statusBarBackground, true);
            fade.excludeTarget(android.R.id.navigationBarBackground, true);

            getWindow().setExitTransition(fade);
            getWindow().setEnterTransition(fade);
        }
    }

    @Override
    protected void bindViewModel(MenuPartyModeBinding binding, PartyModeViewModel viewModel) {

        super.bindViewModel(binding, viewModel);
        binding.setTrack(viewModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_party_mode_player;
    }

    @Override
    public int getActionBarDisplayOptions() {
        return R.string.lbl_sound_groups_title;
    }

    @Override
    protected void setupViews(MenuPartyModeBinding binding) {

        if (getIntent() != null && getIntent().getBooleanExtra("use_compat_animation", false)) {
            // Treating the root as a transition group makes it move as a single unit during the
            // scene transition.
            ViewGroupCompat.setTransitionGroup((ViewGroup) binding.getRoot(), true);
            ViewCompat.setTransitionName(binding.partyModeToggle, "view_for_transition_1");
            ViewCompat.setTransitionName(binding.coverImage, "view_for_transition_2");
            ViewCompat.setTransitionName(getToolbar(), "view_for_transition_3");
            ViewCompat.setTransitionName(binding.bottomMenu.menuContainer, "view_for_transition_4");
        }

        getBinding().partyModeToggle.setOnLongClickListener(v1 -> {
            // The drag carries an empty clip; the toggle view itself is passed as the local state,
            // with a shadow drawn from it.
            v1.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v1), v1, 0);
            return true;
        });

        // Dropping the dragged toggle onto the holder closes the screen
        getBinding().partyModeHolder.setOnDragListener((v, event) -> {
            if (event.getAction() == DragEvent.ACTION_DROP) {
                onBackPressed();
            }
            // Returning true for every event, including ACTION_DRAG_STARTED, is needed for the
            // holder to keep receiving this drag and get the ACTION_DROP.
            return true;
        });
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        getViewModel().getPlayerOpenStream()
            .doOnSubscribe(this::addDisposable)
            .subscribe(signal -> MusicPlayerActivity.start(this, soundGroup));

        getViewModel().getConnectedStream()
            .doOnSubscribe(this::addDisposable)
            .subscribe(hasConnected -> {
                // A false value waits 500 ms on a Handler created on this thread, then closes the
                // screen as if back were pressed.
                if (!hasConnected)
                    new Handler().postDelayed(this::onBackPressed, 500);
            });

        // Runs each time events are bound, after the subscriptions above are in place.
        getViewModel().selectSoundGroup(soundGroup);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation.
        getViewModel().refresh();
    }
}
