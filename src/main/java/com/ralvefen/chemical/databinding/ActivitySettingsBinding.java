/*
 * Collects the 35 views of the activity_settings layout into public final fields under a
 * LinearLayout root. Several settings come as a TextView value, a TextView label and an EditText
 * input that share a name prefix; the others are value and label pairs. inflate creates the tree
 * and hands its root to bind, which checks every id in a fixed order and throws at the first
 * missing one. An instance therefore exists only when all 35 lookups succeeded, and callers then
 * work with the views directly through the fields.
 */
package com.ralvefen.chemical.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralvefen.chemical.R;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * Root of the layout. getRoot returns it typed as LinearLayout, and bind requires the view it
   * receives to be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like the apiVersion, faceCamera, scan, steelyard, versionName and videoCamera pairs below,
   * androidId and its label are a value TextView with a label and no EditText. Nothing in this
   * binding accepts typed input for them.
   */
  @NonNull
  public final TextView androidId;

  @NonNull
  public final TextView androidIdLabel;

  @NonNull
  public final TextView apiVersion;

  @NonNull
  public final TextView apiVersionLabel;

  /**
   * A LinearLayout rather than a TextView, so only View and ViewGroup methods apply to it, not
   * text methods.
   */
  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView curEnv;

  /**
   * The first of six EditText fields, each named with an Input suffix. Because EditText extends
   * TextView, code holding them can read their content as an Editable through getText.
   */
  @NonNull
  public final EditText curEnvInput;

  @NonNull
  public final TextView curEnvLabel;

  /**
   * curMqttEnv, curMqttName, curMqttPwd and curSettingPwd each repeat the curEnv shape: a TextView
   * value, an EditText input and a TextView label.
   */
  @NonNull
  public final TextView curMqttEnv;

  @NonNull
  public final EditText curMqttEnvInput;

  @NonNull
  public final TextView curMqttEnvLabel;

  @NonNull
  public final TextView curMqttName;

  @NonNull
  public final EditText curMqttNameInput;

  @NonNull
  public final TextView curMqttNameLabel;

  @NonNull
  public final TextView curMqttPwd;

  @NonNull
  public final EditText curMqttPwdInput;

  @NonNull
  public final TextView curMqttPwdLabel;

  @NonNull
  public final TextView curSettingPwd;

  @NonNull
  public final EditText curSettingPwdInput;

  @NonNull
  public final TextView curSettingPwdLabel;

  @NonNull
  public final TextView faceCamera;

  @NonNull
  public final TextView faceCameraLabel;

  /**
   * This group's input is fileBrowserInput rather than fileBrowserEnvInput, so its names do not
   * follow the prefix-plus-suffix pattern of the cur groups.
   */
  @NonNull
  public final TextView fileBrowserEnv;

  @NonNull
  public final TextView fileBrowserEnvLabel;

  @NonNull
  public final EditText fileBrowserInput;

  @NonNull
  public final TextView scan;

  @NonNull
  public final TextView scanLabel;

  @NonNull
  public final TextView steelyard;

  @NonNull
  public final TextView steelyardLabel;

  /**
   * A RelativeLayout container. bind looks up versionName and versionNameLabel separately through
   * the root, so those fields are found whether or not the two views sit inside it.
   */
  @NonNull
  public final RelativeLayout versionInfoLayout;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final TextView versionNameLabel;

  @NonNull
  public final TextView videoCamera;

  @NonNull
  public final TextView videoCameraLabel;

  /**
   * Private and reached only from bind. Many parameters share the type TextView, so arguments in
   * swapped positions would still compile; the argument order in bind must match this list.
   */
  private ActivitySettingsBinding(@NonNull LinearLayout rootView, @NonNull TextView androidId,
      @NonNull TextView androidIdLabel, @NonNull TextView apiVersion,
      @NonNull TextView apiVersionLabel, @NonNull LinearLayout back, @NonNull TextView confirm,
      @NonNull TextView curEnv, @NonNull EditText curEnvInput, @NonNull TextView curEnvLabel,
      @NonNull TextView curMqttEnv, @NonNull EditText curMqttEnvInput,
      @NonNull TextView curMqttEnvLabel, @NonNull TextView curMqttName,
      @NonNull EditText curMqttNameInput, @NonNull TextView curMqttNameLabel,
      @NonNull TextView curMqttPwd, @NonNull EditText curMqttPwdInput,
      @NonNull TextView curMqttPwdLabel, @NonNull TextView curSettingPwd,
      @NonNull EditText curSettingPwdInput, @NonNull TextView curSettingPwdLabel,
      @NonNull TextView faceCamera, @NonNull TextView faceCameraLabel,
      @NonNull TextView fileBrowserEnv, @NonNull TextView fileBrowserEnvLabel,
      @NonNull EditText fileBrowserInput, @NonNull TextView scan, @NonNull TextView scanLabel,
      @NonNull TextView steelyard, @NonNull TextView steelyardLabel,
      @NonNull RelativeLayout versionInfoLayout, @NonNull TextView versionName,
      @NonNull TextView versionNameLabel, @NonNull TextView videoCamera,
      @NonNull TextView videoCameraLabel) {
    this.rootView = rootView;
    this.androidId = androidId;
    this.androidIdLabel = androidIdLabel;
    this.apiVersion = apiVersion;
    this.apiVersionLabel = apiVersionLabel;
    this.back = back;
    this.confirm = confirm;
    this.curEnv = curEnv;
    this.curEnvInput = curEnvInput;
    this.curEnvLabel = curEnvLabel;
    this.curMqttEnv = curMqttEnv;
    this.curMqttEnvInput = curMqttEnvInput;
    this.curMqttEnvLabel = curMqttEnvLabel;
    this.curMqttName = curMqttName;
    this.curMqttNameInput = curMqttNameInput;
    this.curMqttNameLabel = curMqttNameLabel;
    this.curMqttPwd = curMqttPwd;
    this.curMqttPwdInput = curMqttPwdInput;
    this.curMqttPwdLabel = curMqttPwdLabel;
    this.curSettingPwd = curSettingPwd;
    this.curSettingPwdInput = curSettingPwdInput;
    this.curSettingPwdLabel = curSettingPwdLabel;
    this.faceCamera = faceCamera;
    this.faceCameraLabel = faceCameraLabel;
    this.fileBrowserEnv = fileBrowserEnv;
    this.fileBrowserEnvLabel = fileBrowserEnvLabel;
    this.fileBrowserInput = fileBrowserInput;
    this.scan = scan;
    this.scanLabel = scanLabel;
    this.steelyard = steelyard;
    this.steelyardLabel = steelyardLabel;
    this.versionInfoLayout = versionInfoLayout;
    this.versionName = versionName;
    this.versionNameLabel = versionNameLabel;
    this.videoCamera = videoCamera;
    this.videoCameraLabel = videoCameraLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; the root only joins a container when a caller
   * adds it.
   */
  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params because attachToRoot is false. The root is attached
    // by addView below, and a null parent with attachToParent true throws NullPointerException
    // there.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is updated before every one of the 35 lookups, so after any break it names the view that
    // was missing. Later absent views go unreported until that one is restored.
    missingId: {
      id = R.id.androidId;
      TextView androidId = rootView.findViewById(R.id.androidId);
      if (androidId == null) {
        break missingId;
      }

      id = R.id.androidIdLabel;
      TextView androidIdLabel = rootView.findViewById(R.id.androidIdLabel);
      if (androidIdLabel == null) {
        break missingId;
      }

      id = R.id.apiVersion;
      TextView apiVersion = rootView.findViewById(R.id.apiVersion);
      if (apiVersion == null) {
        break missingId;
      }

      id = R.id.apiVersionLabel;
      TextView apiVersionLabel = rootView.findViewById(R.id.apiVersionLabel);
      if (apiVersionLabel == null) {
        break missingId;
      }

      id = R.id.back;
      // findViewById infers its type from this LinearLayout variable. A view with this id of
      // another type throws ClassCastException instead of the missing-view exception.
      LinearLayout back = rootView.findViewById(R.id.back);
      if (back == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = rootView.findViewById(R.id.confirm);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.curEnv;
      TextView curEnv = rootView.findViewById(R.id.curEnv);
      if (curEnv == null) {
        break missingId;
      }

      id = R.id.curEnvInput;
      // The same holds for each EditText lookup: a plain TextView carrying this id fails the
      // implicit cast before the null check runs.
      EditText curEnvInput = rootView.findViewById(R.id.curEnvInput);
      if (curEnvInput == null) {
        break missingId;
      }

      id = R.id.curEnvLabel;
      TextView curEnvLabel = rootView.findViewById(R.id.curEnvLabel);
      if (curEnvLabel == null) {
        break missingId;
      }

      id = R.id.curMqttEnv;
      TextView curMqttEnv = rootView.findViewById(R.id.curMqttEnv);
      if (curMqttEnv == null) {
        break missingId;
      }

      id = R.id.curMqttEnvInput;
      EditText curMqttEnvInput = rootView.findViewById(R.id.curMqttEnvInput);
      if (curMqttEnvInput == null) {
        break missingId;
      }

      id = R.id.curMqttEnvLabel;
      TextView curMqttEnvLabel = rootView.findViewById(R.id.curMqttEnvLabel);
      if (curMqttEnvLabel == null) {
        break missingId;
      }

      id = R.id.curMqttName;
      TextView curMqttName = rootView.findViewById(R.id.curMqttName);
      if (curMqttName == null) {
        break missingId;
      }

      id = R.id.curMqttNameInput;
      EditText curMqttNameInput = rootView.findViewById(R.id.curMqttNameInput);
      if (curMqttNameInput == null) {
        break missingId;
      }

      id = R.id.curMqttNameLabel;
      TextView curMqttNameLabel = rootView.findViewById(R.id.curMqttNameLabel);
      if (curMqttNameLabel == null) {
        break missingId;
      }

      id = R.id.curMqttPwd;
      TextView curMqttPwd = rootView.findViewById(R.id.curMqttPwd);
      if (curMqttPwd == null) {
        break missingId;
      }

      id = R.id.curMqttPwdInput;
      EditText curMqttPwdInput = rootView.findViewById(R.id.curMqttPwdInput);
      if (curMqttPwdInput == null) {
        break missingId;
      }

      id = R.id.curMqttPwdLabel;
      TextView curMqttPwdLabel = rootView.findViewById(R.id.curMqttPwdLabel);
      if (curMqttPwdLabel == null) {
        break missingId;
      }

      id = R.id.curSettingPwd;
      TextView curSettingPwd = rootView.findViewById(R.id.curSettingPwd);
      if (curSettingPwd == null) {
        break missingId;
      }

      id = R.id.curSettingPwdInput;
      EditText curSettingPwdInput = rootView.findViewById(R.id.curSettingPwdInput);
      if (curSettingPwdInput == null) {
        break missingId;
      }

      id = R.id.curSettingPwdLabel;
      TextView curSettingPwdLabel = rootView.findViewById(R.id.curSettingPwdLabel);
      if (curSettingPwdLabel == null) {
        break missingId;
      }

      id = R.id.faceCamera;
      TextView faceCamera = rootView.findViewById(R.id.faceCamera);
      if (faceCamera == null) {
        break missingId;
      }

      id = R.id.faceCameraLabel;
      TextView faceCameraLabel = rootView.findViewById(R.id.faceCameraLabel);
      if (faceCameraLabel == null) {
        break missingId;
      }

      id = R.id.fileBrowserEnv;
      TextView fileBrowserEnv = rootView.findViewById(R.id.fileBrowserEnv);
      if (fileBrowserEnv == null) {
        break missingId;
      }

      id = R.id.fileBrowserEnvLabel;
      TextView fileBrowserEnvLabel = rootView.findViewById(R.id.fileBrowserEnvLabel);
      if (fileBrowserEnvLabel == null) {
        break missingId;
      }

      id = R.id.fileBrowserInput;
      EditText fileBrowserInput = rootView.findViewById(R.id.fileBrowserInput);
      if (fileBrowserInput == null) {
        break missingId;
      }

      id = R.id.scan;
      TextView scan = rootView.findViewById(R.id.scan);
      if (scan == null) {
        break missingId;
      }

      id = R.id.scanLabel;
      TextView scanLabel = rootView.findViewById(R.id.scanLabel);
      if (scanLabel == null) {
        break missingId;
      }

      id = R.id.steelyard;
      TextView steelyard = rootView.findViewById(R.id.steelyard);
      if (steelyard == null) {
        break missingId;
      }

      id = R.id.steelyardLabel;
      TextView steelyardLabel = rootView.findViewById(R.id.steelyardLabel);
      if (steelyardLabel == null) {
        break missingId;
      }

      id = R.id.versionInfoLayout;
      RelativeLayout versionInfoLayout = rootView.findViewById(R.id.versionInfoLayout);
      if (versionInfoLayout == null) {
        break missingId;
      }

      id = R.id.versionName;
      TextView versionName = rootView.findViewById(R.id.versionName);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.versionNameLabel;
      TextView versionNameLabel = rootView.findViewById(R.id.versionNameLabel);
      if (versionNameLabel == null) {
        break missingId;
      }

      id = R.id.videoCamera;
      TextView videoCamera = rootView.findViewById(R.id.videoCamera);
      if (videoCamera == null) {
        break missingId;
      }

      id = R.id.videoCameraLabel;
      TextView videoCameraLabel = rootView.findViewById(R.id.videoCameraLabel);
      if (videoCameraLabel == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a LinearLayout, as inflate produces. A root
      // of another type fails here even after all 35 lookups succeeded.
      return new ActivitySettingsBinding((LinearLayout) rootView, androidId, androidIdLabel,
          apiVersion, apiVersionLabel, back, confirm, curEnv, curEnvInput, curEnvLabel, curMqttEnv,
          curMqttEnvInput, curMqttEnvLabel, curMqttName, curMqttNameInput, curMqttNameLabel,
          curMqttPwd, curMqttPwdInput, curMqttPwdLabel, curSettingPwd, curSettingPwdInput,
          curSettingPwdLabel, faceCamera, faceCameraLabel, fileBrowserEnv, fileBrowserEnvLabel,
          fileBrowserInput, scan, scanLabel, steelyard, steelyardLabel, versionInfoLayout,
          versionName, versionNameLabel, videoCamera, videoCameraLabel);
    }
    // Example: with confirm absent, the first five lookups succeed and the sixth returns null. id
    // is then R.id.confirm, and the message ends in its full resource name of the form
    // package:id/confirm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
