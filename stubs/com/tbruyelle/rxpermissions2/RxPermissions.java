package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Stand-in for the RxPermissions library (not on Maven Central): requestEach asks the system
 * through a headless fragment and emits one Permission per name; granted ones at once.
 * requestEachCombined folds those answers into one.
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentManager fragmentManager;

    public RxPermissions(@NonNull FragmentActivity activity) {
        fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        fragmentManager = fragment.getChildFragmentManager();
    }

    private RequestFragment fragment() {
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(fragment().requireContext(), permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> {
            RequestFragment fragment = fragment();
            List<Observable<Permission>> answers = new ArrayList<>();
            List<String> toAsk = new ArrayList<>();
            for (String permission : permissions) {
                if (isGranted(permission)) {
                    answers.add(Observable.just(new Permission(permission, true, false)));
                } else {
                    PublishSubject<Permission> subject = PublishSubject.create();
                    fragment.subjects.put(permission, subject);
                    answers.add(subject);
                    toAsk.add(permission);
                }
            }
            if (!toAsk.isEmpty()) {
                fragment.requestPermissions(toAsk.toArray(new String[0]), 42);
            }
            return Observable.concat(answers);
        });
    }

    /** One Permission for the whole set: granted when all are, with a rationale when any has one. */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).toList().toObservable().map(answers -> {
            boolean granted = true;
            boolean rationale = false;
            for (Permission answer : answers) {
                granted &= answer.granted;
                rationale |= answer.shouldShowRationale;
            }
            return new Permission(String.join(", ", permissions), granted, rationale);
        });
    }

    public static class RequestFragment extends Fragment {
        final Map<String, PublishSubject<Permission>> subjects = new HashMap<>();

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            for (int i = 0; i < permissions.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(permissions[i]);
                if (subject != null) {
                    boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(permissions[i], granted,
                            shouldShowRequestPermissionRationale(permissions[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
