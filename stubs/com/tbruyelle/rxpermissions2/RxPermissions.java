package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for RxPermissions (com.tbruyelle.rxpermissions2), which no registry here serves: emits
 * one Permission per name, at once for those already granted, the others after the system asked
 * the user through a headless fragment; only the members the app calls.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        // With no names this completes empty, where the library throws IllegalArgumentException,
        // and no name is reported as revoked by policy here.
        return Observable.defer(() -> {
            List<String> missing = new ArrayList<>();
            List<Observable<Permission>> answers = new ArrayList<>();
            for (String name : permissions) {
                if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                    answers.add(Observable.just(new Permission(name, true, false)));
                } else {
                    missing.add(name);
                }
            }
            if (!missing.isEmpty()) {
                answers.add(requestFragment().request(missing.toArray(new String[0])));
            }
            // Already granted names come out first and the asked ones after them, whereas the
            // library keeps the order the names were given in.
            return Observable.concat(answers);
        });
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        private final PublishSubject<Permission> answers = PublishSubject.create();

        Observable<Permission> request(String[] names) {
            Observable<Permission> result = answers.take(names.length).replay().autoConnect(0);
            requestPermissions(names, 42);
            return result;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grants) {
            for (int i = 0; i < names.length; i++) {
                boolean granted = i < grants.length && grants[i] == PackageManager.PERMISSION_GRANTED;
                answers.onNext(new Permission(names[i], granted,
                        !granted && shouldShowRequestPermissionRationale(names[i])));
            }
        }
    }
}
