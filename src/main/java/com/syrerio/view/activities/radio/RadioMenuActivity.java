/*
 * Shows radio playback for one sound group, with a tab per radio source that the group's master
 * device supports. The group stream rebuilds the pager with the matching AM, FM and DAB fragments
 * and hands the group to each fragment's view model. Tab selection and the source stream drive
 * each other: user tab changes go to changeSource, and source emissions move the pager under
 * suppressTabCallback so they do not loop back. Intent extras can preselect a group and a source
 * on start, and a coach screen opens once. RadioMenuInjector sets the two injected fields.
 */
package com.syrerio.view.activities.radio;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.syrerio.R;
import com.syrerio.binding.MainBinding;
import com.syrerio.model.Section;
import com.syrerio.model.devices.SoundGroup;
import com.syrerio.model.media.SourceType;
import com.syrerio.playback.CoachController;
import com.syrerio.protocol.discovery.Device2;
import com.syrerio.ui.radio.PlaybackViewModel;
import com.syrerio.ui.radio.RadioMenuViewModel;
import com.syrerio.ui.radio.TunerViewModel;
import com.syrerio.ui.viewmodel.BaseViewModel;
import com.syrerio.ui.viewmodel.NavigationViewModel;
import com.syrerio.utils.DeviceSupport;
import com.syrerio.view.activities.base.MenuNavigationActivity;
import com.syrerio.view.activities.coach.CoachRadioActivity;
import com.syrerio.view.devices.SoundGroupAdapter;
import com.syrerio.view.fragments.base.BaseBindingFragment;
import com.syrerio.view.fragments.radio.AmRadioFragment;
import com.syrerio.view.fragments.radio.DabRadioFragment;
import com.syrerio.view.fragments.radio.FmRadioFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class RadioMenuActivity extends MenuNavigationActivity<MainBinding, RadioMenuViewModel> {

    /**
     * Intent extra keys shared by startWithSelection and initExtras.
     */
    private static String sourceTypeExtraKey = "source_to_select";
    private static String soundGroupExtraKey = "soundgroup_to_select";

    // Set when the pager is moved from code so the tab listener does not send the change back
    private boolean suppressTabCallback;

    /**
     * Values read from the intent in initExtras and applied in onStart.
     */
    private String soundGroupToSelect;
    private SourceType sourceTypeToSelect;

    @Inject
    NavigationViewModel repository;

    @Inject
    CoachController coachPreferences;

    /*
                    Initialization
     */

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RadioMenuActivity.class);
        activity.startActivity(intent);
    }

    public static void startWithSelection(Activity activity, String soundGroup, SourceType source) {
        Intent intent = new Intent(activity, RadioMenuActivity.class);
        intent.putExtra(soundGroupExtraKey, soundGroup);
        // The source is passed as its ordinal and turned back into a SourceType in initExtras.
        intent.putExtra(sourceTypeExtraKey, source.ordinal());
        activity.startActivity(intent);
    }

    /*
                    MenuNavigationActivity Impl
     */

    @Override
    protected Section getMenuType() {
        return Section.RADIO;
    }

    @Override
    protected NavigationViewModel getFallbackNavigable() {
        return repository;
    }

    @Override
    protected void bindViewModel(MainBinding binding, RadioMenuViewModel viewModel) {

        super.bindViewModel(binding, viewModel);
        binding.setPlayerViewModel(viewModel);
        binding.setItemViewModel(repository);
    }

    @Override
    protected void initExtras() {

        super.initExtras();
        soundGroupToSelect = getIntent().getStringExtra(soundGroupExtraKey);
        // With no extra, the ordinal defaults to 0, so sourceTypeToSelect is the first SourceType
        // constant. It is only used when a group name was also passed.
        sourceTypeToSelect = SourceType.values()[getIntent().getIntExtra(sourceTypeExtraKey, 0)];
    }

    @Override
    protected void setupViews(MainBinding binding) {

        binding.pager.setAdapter(new RadioPagerAdapter(getSupportFragmentManager()));
        // A limit of 3 keeps up to three pages on each side of the current one. That covers all
        // the pages this adapter can build, so none of them are destroyed while swiping.
        binding.pager.setOffscreenPageLimit(3);

        binding.tabs.setupWithViewPager(binding.pager);
        binding.tabs.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection from code sets the flag first and is skipped here. The flag is then
                // cleared after any selection, so the next user tap goes through.
                if (!suppressTabCallback) {

                    List<SourceType> sourceTypes = ((RadioPagerAdapter) binding.pager.getAdapter()).getSourceTypes();
                    getViewModel().changeSource(sourceTypes.get(tab.getPosition()));
                }

                suppressTabCallback = false;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The coach screen is marked as shown before it starts, so it opens only once.
        if (!coachPreferences.isRadioCoachShown()) {
            coachPreferences.setRadioCoachShown();
            CoachRadioActivity.start(this);
        }
    }

    @Override
    protected void onStart() {

        super.onStart();

        // Runs on every start, not only the first, so the requested group and source are applied
        // again each time the screen becomes visible.
        if (!TextUtils.isEmpty(soundGroupToSelect)) {
            getViewModel().selectGroupByName(soundGroupToSelect);
            getViewModel().changeSource(sourceTypeToSelect);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_menu_radio;
    }

    @Override
    protected boolean hasNavigation() {
        return false;
    }

    @Override
    protected void bindEvents() {

        super.bindEvents();

        RadioPagerAdapter adapter = (RadioPagerAdapter) getBinding().pager.getAdapter();

        getViewModel().getSourceTypeStream()
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(sourceType -> {

                    switch (sourceType) {
                        case AM:
                        case FM:
                        case DAB:
                            // Source types from other cases are ignored. If the adapter does not
                            // list this source, indexOf returns -1.
                            int index = adapter.getSourceTypes().indexOf(sourceType);

                            // The pager moves only when the index differs. The suppress flag is
                            // set just before the call, since setCurrentItem can select a tab and
                            // run onTabSelected.
                            if (getBinding().pager.getCurrentItem() != index) {
                                suppressTabCallback = true;
                                getBinding().pager.setCurrentItem(index);
                            }

                            break;
                    }
                }, Timber::e);

        getViewModel().getGroupStream()
                .doOnSubscribe(this::addDisposable)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(selectedGroup -> {

                    List<SourceType> sourceTypes = new ArrayList<>();
                    Device2 master = selectedGroup.getMaster();

                    // The checks on the master run in the order FM, DAB, AM, and this order sets
                    // the tab order. For example, a master passing only isPaired and isMuted gives
                    // two tabs, FM then AM.
                    if (DeviceSupport.isPaired(master)) sourceTypes.add(SourceType.FM);
                    if (DeviceSupport.isLooping(master)) sourceTypes.add(SourceType.DAB);
                    if (DeviceSupport.isMuted(master)) sourceTypes.add(SourceType.AM);

                    // Replaces every page; the fragments created here are the ones handed the
                    // group in the loop below.
                    adapter.setSourceTypes(sourceTypes);

                    for (int i = 0; i < adapter.getCount(); i++) {

                        // getItem returns the adapter's stored fragment for that index, so this
                        // reaches the same instances the pager shows.
                        BaseBindingFragment fragment = (BaseBindingFragment) adapter.getItem(i);
                        BaseViewModel viewModel = fragment.getViewModel();

                        if (viewModel instanceof TunerViewModel)
                            ((TunerViewModel) viewModel).bindGroup(selectedGroup);
                        else if (viewModel instanceof PlaybackViewModel)
                            ((PlaybackViewModel) viewModel).selectGroup(selectedGroup);
                    }
                }, Timber::e);
    }

    /**
     * Keeps the fragment list parallel to sourceTypes, with one fragment per source at the same
     * index.
     */
    class RadioPagerAdapter extends FragmentPagerAdapter {

        private List<SourceType> sourceTypes = new ArrayList<>();
        private List<Fragment> fragments = new ArrayList<>();

        // Offset for item ids, moved past the old ids each time the fragments are replaced
        private long baseItemId;

        RadioPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter tags fragments by item id. New ids after each replacement stop
            // it from reusing a fragment it still holds from the previous set.
            return baseItemId + position;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes every existing page be dropped and rebuilt on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            switch (sourceTypes.get(position)) {
                case AM:
                    return getResources().getString(R.string.lbl_media_source_am);
                case FM:
                    return getResources().getString(R.string.lbl_media_source_fm);
                case DAB:
                    return getResources().getString(R.string.lbl_media_source_dab);
            }

            // Reached for any source type without a case above.
            return "";
        }

        @Override
        public int getCount() {
            return sourceTypes.size();
        }

        void setSourceTypes(List<SourceType> sourceTypes) {
            // The offset grows by the old fragment count before the list is cleared, so no id from
            // the old set is used again.
            baseItemId += this.fragments.size();
            this.fragments.clear();
            this.sourceTypes.clear();

            this.sourceTypes.addAll(sourceTypes);

            for (SourceType source : sourceTypes) {

                switch (source) {
                    case AM:
                        fragments.add(AmRadioFragment.newInstance());
                        break;
                    case FM:
                        fragments.add(FmRadioFragment.newInstance());
                        break;
                    case DAB:
                        fragments.add(DabRadioFragment.newInstance());
                        break;
                }
            }

            notifyDataSetChanged();
        }

        List<SourceType> getSourceTypes() {
            return sourceTypes;
        }
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {

        // Tapping a group in the list selects it by name in the view model, and the new group then
        // arrives through the group stream.
        return new SoundGroupAdapter(getViewModel().getSourceGroups(), soundGroup -> getViewModel().selectGroupByName(soundGroup.getName()));
    }

    @Override
    public int getActionBarDisplayOptions() {
        return R.string.lbl_radio_title;
    }

    public SoundGroup getSelectedSoundGroup() {
        return getViewModel().getSelectedGroup();
    }
}
