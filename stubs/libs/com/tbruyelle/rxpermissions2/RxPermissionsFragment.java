// Part of the RxPermissions stand-in: the headless fragment that asks the system for permissions
// and hands the user's answer on.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

public class RxPermissionsFragment extends Fragment {
  private static final int REQUEST_CODE = 42;

  private ReplaySubject<Boolean> mResult;

  /** Shows the system's request for these permissions; emits whether all were granted. */
  @SuppressWarnings("deprecation")
  Observable<Boolean> request(String[] permissions) {
    ReplaySubject<Boolean> result = ReplaySubject.create();
    mResult = result;
    requestPermissions(permissions, REQUEST_CODE);
    return result;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    ReplaySubject<Boolean> result = mResult;
    if (requestCode != REQUEST_CODE || result == null) {
      return;
    }
    mResult = null;
    // An empty answer means the request was interrupted: nothing was granted.
    boolean granted = grantResults.length > 0;
    for (int grant : grantResults) {
      granted &= grant == PackageManager.PERMISSION_GRANTED;
    }
    result.onNext(granted);
    result.onComplete();
  }
}
