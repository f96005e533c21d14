// Stand-in for com.tbruyelle.rxpermissions2.RxPermissions (RxPermissions for RxJava 2), which no
// registry reachable here serves: checks the permissions and asks the user for the missing ones
// through a headless fragment of the activity.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {
  private static final String TAG = "RxPermissions";

  private final FragmentActivity mActivity;

  public RxPermissions(FragmentActivity activity) {
    mActivity = activity;
  }

  /** Emits once: true when every permission is granted, asking the user for those that are not. */
  public Observable<Boolean> request(final String... permissions) {
    return Observable.defer(() -> {
      List<String> missing = new ArrayList<>();
      for (String permission : permissions) {
        if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
          missing.add(permission);
        }
      }
      if (missing.isEmpty()) {
        return Observable.just(true);
      }
      return fragment().request(missing.toArray(new String[0]));
    });
  }

  private RxPermissionsFragment fragment() {
    FragmentManager manager = mActivity.getSupportFragmentManager();
    RxPermissionsFragment fragment = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
    if (fragment == null) {
      fragment = new RxPermissionsFragment();
      manager.beginTransaction().add(fragment, TAG).commitNow();
    }
    return fragment;
  }
}
