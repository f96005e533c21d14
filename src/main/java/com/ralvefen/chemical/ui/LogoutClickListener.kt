/*
 * Logout click handler. The block passed to callLogoutApi clears the stored login and the HTTP
 * token, stops the countdown and refreshes the login-dependent views.
 */
package com.ralvefen.chemical.ui

import android.view.View
import com.ralvefen.chemical.ChemicalApp
import com.rc.httpcore.HttpClient

class LogoutClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.callLogoutApi {
            ChemicalApp.sLearnLoginVo = null
            HttpClient.setToken(null)
            activity.stopCountDown()
            activity.refreshLoginStatusViews()
        }
    }
}
