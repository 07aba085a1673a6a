/*
 * Shows the player for a set of sound groups as swipeable pages and keeps a toolbar party toggle
 * in step with the playing state. The pager's adapter takes the view model's group list, and the
 * page that opens is the one whose name matches the inherited soundGroup. Page changes and the
 * party item both write selectedGroupName through updateSelectedGroup. The party item then sends
 * that name to the view model. Each playing-state emission swaps the toggle icon and rebuilds the
 * pages if the view model's groups have changed.
 */
package com.syrerio.view.activities.player;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.syrerio.R;
import com.syrerio.binding.PagerBinding;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.ui.soundgroups.SoundGroupPickerViewModel;
import com.syrerio.events.PlayerEvent;
import com.syrerio.view.activities.base.SoundGroupSpeakerActivity;
import com.syrerio.view.activities.base.transition.ActivityTransition;
import com.syrerio.view.activities.base.transition.SlideLeftTransition;
import com.syrerio.view.adapter.SoundGroupPagerAdapter;

public class MusicPlayerActivity extends SoundGroupSpeakerActivity<PagerBinding, SoundGroupPickerViewModel> {

    /**
     * Null until onCreateOptionsMenu runs, so playing-state updates that arrive earlier skip the
     * icon change.
     */
    private Menu menu;
    /**
     * Name of the group on the current page; stays null until a page is selected, a name matches
     * in setupViews, or the party item is pressed.
     */
    private String selectedGroupName;

    public static void start(Activity activity, String soundGroup) {
        Intent intent = new Intent(activity, MusicPlayerActivity.class);
        // With REORDER_TO_FRONT, an instance already in the task is brought forward instead of a
        // new one being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("EXTRA_SOUND_GROUP", soundGroup);
        activity.startActivity(intent);
    }

    @Override
    protected ActivityTransition createTransition() {
        return new SlideLeftTransition();
    }

    @Override
    protected void bindViewModel(PagerBinding binding, SoundGroupPickerViewModel viewModel) {
        binding.setPagerViewModel(viewModel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music_player;
    }

    @Override
    protected int getNavigationIconRes() {
        return R.drawable.icn_toolbar_back;
    }

    @Override
    protected void setupViews(PagerBinding binding) {
        binding.pager.setAdapter(new SoundGroupPagerAdapter(getSupportFragmentManager(), getViewModel().getSoundGroups()));
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                updateSelectedGroup(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
        });

        // Takes the first group whose name equals soundGroup. If none match, the pager stays on
        // item 0 and selectedGroupName is left unset.
        for (int i = 0; i < getViewModel().getSoundGroups().size(); i++) {
            SoundGroup group = getViewModel().getSoundGroups().get(i);

            if (group.getName().equals(soundGroup)) {
                binding.pager.setCurrentItem(i);
                updateSelectedGroup(i);
                break;
            }
        }
    }

    @Override
    protected void bindEvents() {
        super.bindEvents();

        getViewModel().getPlayingState()
            .doOnSubscribe(this::addDisposable)
            .subscribe(playing -> {
                if (menu != null) {
                    // Only the first menu item is updated; menu_party_mode is inflated first in
                    // onCreateOptionsMenu, so index 0 is its first entry.
                    menu.getItem(0).setIcon(playing ? R.drawable.btn_toolbar_party_on : R.drawable.btn_toolbar_party_off);
                }
                refreshPages();
            });
    }

    /**
     * Entering or leaving party mode changes the groups: the pages follow, so the party item sends
     * a group that is there.
     */
    private void refreshPages() {
        SoundGroupPagerAdapter pages = (SoundGroupPagerAdapter) getBinding().pager.getAdapter();
        // The lists are compared by their toString output, so the pages are rebuilt only when that
        // text differs. The adapter's own list is cleared and refilled in place before it is
        // notified.
        if (!pages.getGroups().toString().equals(getViewModel().getSoundGroups().toString())) {
            pages.getGroups().clear();
            pages.getGroups().addAll(getViewModel().getSoundGroups());
            pages.notifyDataSetChanged();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        getViewModel().getStateStream()
            .doOnSubscribe(this::addViewDisposable)
            .subscribe(playerEvent -> {
                if (playerEvent.equals(PlayerEvent.KILL_PLAYER)) {
                    finish();
                }
            });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_party_mode, menu);

        // Asks for the playing state again now that the menu exists, so the toggle icon can be set
        // on it.
        getViewModel().refreshPlaying();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items, such as the back navigation icon, go to the base class.
        if (item.getItemId() != R.id.menu_item_action_party)
            return super.onOptionsItemSelected(item);

        // Refreshes the name from the page that is showing, so the group sent is the one the user
        // sees even if no page-change callback fired.
        updateSelectedGroup(getBinding().pager.getCurrentItem());
        getViewModel().selectSoundGroup(selectedGroupName);
        return true;
    }

    private void updateSelectedGroup(int position) {
        try {
            // Reads the adapter's list at the pager's current item, not at position. If this
            // throws, for example on an index out of range, the name is taken from the view
            // model's list at position instead.
            selectedGroupName = ((SoundGroupPagerAdapter) getBinding().pager.getAdapter()).getGroups().get(getBinding().pager.getCurrentItem()).getName();
        } catch (Exception e) {
            selectedGroupName = getViewModel().getSoundGroups().get(position).getName();
        }
    }
}
