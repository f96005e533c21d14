/*
 * Engineering settings screen: initData fills read-only labels and editable inputs from
 * HttpConfig, Constants.MqttConfig and the saved EnvConfig, then shows the current steelyard,
 * scanner and camera settings. The device buttons open sub-screens for a result, and on RESULT_OK
 * only the matching loader reruns to refresh its label. The API version choice lives in the
 * apiVersion view's tag, which initData, the chooser dialog and changeEnv all read or write.
 * Confirm validates five inputs, saves a new EnvConfig and, one second later, the handler shows a
 * toast and restarts the app, unless onDestroy has already removed the pending message.
 */
package com.ralvefen.chemical.ui.settings

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.Settings
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.ralvefen.chemical.common.CommonUtils
import com.ralvefen.chemical.common.Constants
import com.ralvefen.chemical.databinding.ActivitySettingsBinding
import com.ralvefen.chemical.sp.CameraSp
import com.ralvefen.chemical.sp.CameraType
import com.ralvefen.chemical.sp.EnvConfig
import com.ralvefen.chemical.sp.EnvSp
import com.ralvefen.chemical.sp.PortDevicesSp
import com.ralvefen.chemical.sp.UsbDevicesSp
import com.ralvefen.chemical.ui.SplashActivity
import com.rc.core.ui.ActivityCollector
import com.rc.core.ui.activity.RcBaseActivity
import com.rc.core.util.DeviceUtils
import com.rc.httpcore.HttpConfig
import java.lang.ref.WeakReference
import java.util.Locale

class SettingsActivity : RcBaseActivity<ActivitySettingsBinding>() {

    /**
     * The handler keeps only a weak reference to the activity, so a destroyed screen can be
     * collected while a message is still queued; handleMessage then does nothing.
     */
    private val weakHandler by lazy { WeakReferenceHandler(this) }

    // Shows the success toast and restarts the app once the new environment is saved
    class WeakReferenceHandler(obj: SettingsActivity) : Handler(Looper.getMainLooper()) {
        private val mRef = WeakReference(obj)
        override fun handleMessage(msg: Message) {
            val obj = mRef.get()
            if (obj != null) {
                obj.showToast("设置成功")
                CommonUtils.restartApp(obj)
            }
        }

    }

    override fun createViewBinding(): ActivitySettingsBinding =
        ActivitySettingsBinding.inflate(LayoutInflater.from(this@SettingsActivity))

    override fun initListener() {
        viewBinding.back.setOnClickListener {
            // Clears the whole activity stack and relaunches the splash screen, so the app starts
            // over instead of returning to the previous screen.
            ActivityCollector.finishAll()
            startActivity(Intent(this@SettingsActivity, SplashActivity::class.java))
        }
        viewBinding.versionInfoLayout.setOnLongClickListener {
            // Long-press opens the system Settings and closes this screen; returning true consumes
            // the long click so no ordinary click follows.
            startActivity(Intent(Settings.ACTION_SETTINGS))
            finish()
            return@setOnLongClickListener true
        }
        viewBinding.apiVersion.setOnClickListener {
            val versions = HttpConfig.ApiVersion.values()
            val desc = versions.map { it.desc }
            val array = desc.toTypedArray()
            // The tag serves as the checked index into the ApiVersion list and falls back to
            // Constants.NetExtra.API_VERSION when unset; the cast throws if the tag holds a
            // non-Int.
            val position = viewBinding.apiVersion.tag?.let { it as Int } ?: Constants.NetExtra.API_VERSION
            AlertDialog.Builder(this@SettingsActivity)
                .setTitle("选择Api版本")
                .setSingleChoiceItems(array, position) { dialog, which ->
                    viewBinding.apiVersion.tag = which
                    viewBinding.apiVersion.text = array[which]
                    dialog.dismiss()
                }.show()
        }
        viewBinding.steelyard.setOnClickListener {
            val intent = Intent(this@SettingsActivity, SteelyardSettingsActivity::class.java)
            // Each screen has its own request code so onActivityResult refreshes only the affected
            // label.
            startActivityForResult(intent, REQ_STEELYARD)
        }
        viewBinding.scan.setOnClickListener {
            val intent = Intent(this@SettingsActivity, ScanSettingsActivity::class.java)
            startActivityForResult(intent, REQ_SCAN)
        }
        viewBinding.faceCamera.setOnClickListener {
            val intent = Intent(this@SettingsActivity, CameraSettingsActivity::class.java).apply {
                // Both cameras share one screen and one request code; the cameraType extra selects
                // which camera is edited, and the result reloads both labels.
                putExtra("cameraType", CameraType.FACE)
            }
            startActivityForResult(intent, REQ_CAMERA)
        }
        viewBinding.videoCamera.setOnClickListener {
            val intent = Intent(this@SettingsActivity, CameraSettingsActivity::class.java).apply {
                putExtra("cameraType", CameraType.VIDEO)
            }
            startActivityForResult(intent, REQ_CAMERA)
        }
        viewBinding.confirm.setOnClickListener {
            changeEnv()
        }
    }

    private fun changeEnv() {
        // Fields are checked in order and trimmed, so a whitespace-only value counts as empty; the
        // first empty field shows a toast and returns before anything is saved.
        val newHttpEnv = viewBinding.curEnvInput.text.toString().trim()
        if (newHttpEnv.isEmpty()) {
            showToast("服务器新环境不能为空！")
            return
        }
        val newMqttEnv = viewBinding.curMqttEnvInput.text.toString().trim()
        if (newMqttEnv.isEmpty()) {
            showToast("MQTT新环境不能为空！")
            return
        }
        val newMqttName = viewBinding.curMqttNameInput.text.toString().trim()
        if (newMqttName.isEmpty()) {
            showToast("MQTT账号不能为空！")
            return
        }
        val newMqttPwd = viewBinding.curMqttPwdInput.text.toString().trim()
        if (newMqttPwd.isEmpty()) {
            showToast("MQTT密码不能为空！")
            return
        }
        val settingPwd = viewBinding.curSettingPwdInput.text.toString().trim()
        if (settingPwd.isEmpty()) {
            showToast("工程模式密码不能为空！")
            return
        }
        val version: Int? = viewBinding.apiVersion.tag?.let { it as Int }
        val apiVersion = version ?: Constants.NetExtra.API_VERSION
        // Ensures the base URL ends with a slash: "base" becomes "base/", and "base/" is kept
        // unchanged.
        val env = if (!newHttpEnv.endsWith("/")) {
            "$newHttpEnv/"
        } else {
            newHttpEnv
        }
        // The second EnvConfig argument is always passed as null here.
        val envConfig = EnvConfig(env, null, newMqttEnv, newMqttName, newMqttPwd, settingPwd, apiVersion)
        EnvSp.saveEnv(this, envConfig)
        // The message code 1 is not inspected; the handler treats any message the same way and
        // restarts after a 1000 ms delay.
        weakHandler.sendEmptyMessageDelayed(1, 1000L)
    }

    override fun initData() {
        viewBinding.androidId.text = CommonUtils.getAndroidId()
        viewBinding.versionName.text = DeviceUtils.getVersionName(this@SettingsActivity)
        viewBinding.curEnv.text = HttpConfig.API_BASE_URL
        val envConfig = EnvSp.loadEnv(this@SettingsActivity)
        val apiVersionCode = envConfig?.apiVersion ?: Constants.NetExtra.API_VERSION
        // Maps the stored code to its descriptor; if no ApiVersion matches, the label text becomes
        // null while the tag still holds the code.
        val first = HttpConfig.ApiVersion.values().firstOrNull { it.code == apiVersionCode }
        viewBinding.apiVersion.text = first?.desc
        viewBinding.apiVersion.tag = apiVersionCode
        viewBinding.curMqttEnv.text = Constants.MqttConfig.SERVER_URI
        viewBinding.curMqttName.text = Constants.MqttConfig.U_NAME
        viewBinding.curMqttPwd.text = Constants.MqttConfig.U_PWD
        // The literal default applies when no config is saved or it has no settingPwd, and it
        // fills both the label and the input.
        val settingPwd = envConfig?.settingPwd ?: "admin@098&"
        viewBinding.curSettingPwd.text = settingPwd
        // The inputs are prefilled with the current values, so confirming without edits saves the
        // same environment again.
        viewBinding.curEnvInput.setText(HttpConfig.API_BASE_URL)
        viewBinding.curMqttEnvInput.setText(Constants.MqttConfig.SERVER_URI)
        viewBinding.curMqttNameInput.setText(Constants.MqttConfig.U_NAME)
        viewBinding.curMqttPwdInput.setText(Constants.MqttConfig.U_PWD)
        viewBinding.curSettingPwdInput.setText(settingPwd)
        loadSteelyardConfig()
        loadScanConfig()
        loadCameraConfig()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results leave the labels as they were, and unknown request codes are
        // ignored.
        when (requestCode) {
            REQ_STEELYARD -> {
                if (RESULT_OK == resultCode) loadSteelyardConfig()
            }
            REQ_SCAN -> {
                if (RESULT_OK == resultCode) loadScanConfig()
            }
            REQ_CAMERA -> {
                if (RESULT_OK == resultCode) loadCameraConfig()
            }
        }
    }

    private fun loadSteelyardConfig() {
        val config = UsbDevicesSp.loadConfig(this)
        // %04X prints each id as four or more uppercase hex digits, zero-padded, so 1155 shows as
        // 0483.
        viewBinding.steelyard.text = String.format(Locale.US, "Vendor %04X, Product %04X", config.vendorId, config.productId)
    }

    private fun loadScanConfig() {
        val config = PortDevicesSp.loadConfig(this)
        viewBinding.scan.text = String.format(Locale.US, "path %s, baud rate %d", config.path, config.baudRate)
    }

    private fun loadCameraConfig() {
        // Each camera type is read separately from CameraSp.
        val face: Int = CameraSp.loadConfig(this, CameraType.FACE)
        viewBinding.faceCamera.text = String.format(Locale.US, "camera id: %d", face)
        val video: Int = CameraSp.loadConfig(this, CameraType.VIDEO)
        viewBinding.videoCamera.text = String.format(Locale.US, "camera id: %d", video)
    }

    override fun onDestroy() {
        // A null token removes every pending message, so the delayed restart cannot fire after
        // this screen is destroyed.
        weakHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object {
        private const val REQ_STEELYARD = 100
        private const val REQ_SCAN = 101
        private const val REQ_CAMERA = 102
    }
}
