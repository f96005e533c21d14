package com.rc.core.ui.activity

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.rc.core.ui.ActivityCollector
import com.rc.httpcore.exception.NetException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * Base of every screen. onCreate runs beforeSetContentView, sets the view binding's root as the
 * content view, then initViews, initListener and initData in that order.
 */
abstract class RcBaseActivity<VB : ViewBinding> : AppCompatActivity() {

    lateinit var viewBinding: VB
        protected set

    private val mDisposables = CompositeDisposable()

    @Suppress("DEPRECATION")
    private var mLoadingDialog: ProgressDialog? = null

    protected abstract fun createViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityCollector.addActivity(this)
        beforeSetContentView()
        viewBinding = createViewBinding()
        setContentView(viewBinding.root)
        initViews(savedInstanceState)
        initListener()
        initData()
    }

    /** Runs before the view binding is created, e.g. to read intent extras. */
    protected open fun beforeSetContentView() {}

    protected open fun initViews(savedInstanceState: Bundle?) {}

    protected open fun initListener() {}

    protected open fun initData() {}

    /** Decoration for the screen's list; none by default. */
    open fun createItemDecoration(): RecyclerView.ItemDecoration? = null

    /** Shows a modal loading dialog, or changes its text when one is already showing. */
    @Suppress("DEPRECATION")
    fun showLoading(message: String) {
        if (isFinishing || isDestroyed) return
        val dialog = mLoadingDialog ?: ProgressDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            mLoadingDialog = this
        }
        dialog.setMessage(message)
        if (!dialog.isShowing) dialog.show()
    }

    fun dismissLoading() {
        mLoadingDialog?.takeIf { it.isShowing }?.dismiss()
    }

    fun showToast(message: String?) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /** A server error shows its message; transport errors show a network hint. */
    fun showNetError(throwable: Throwable) {
        val message = when (throwable) {
            is NetException -> throwable.message ?: throwable.code
            is IOException -> "网络连接异常，请检查网络"
            else -> throwable.message ?: "请求失败"
        }
        showToast(message)
    }

    fun addDisposable(disposable: Disposable) {
        mDisposables.add(disposable)
    }

    fun hintKeyBoard() {
        val token = (currentFocus ?: window.decorView).windowToken
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(token, 0)
    }

    override fun onDestroy() {
        dismissLoading()
        mDisposables.dispose()
        ActivityCollector.removeActivity(this)
        super.onDestroy()
    }
}
