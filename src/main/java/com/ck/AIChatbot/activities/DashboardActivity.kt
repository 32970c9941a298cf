/*
 * Home screen that wires the chat, premium and settings controls to shared click listeners and
 * turns the back button into an exit confirmation sheet.
 */
package com.ck.AIChatbot.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferenceHelper
import app.ui.DashboardClickListener
import app.ui.DialogInputClickListener
import app.ui.NavigationClickListener
import com.ck.AIChatbot.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class DashboardActivity : AppCompatActivity() {

    lateinit var preferenceHelper: PreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        // getInstance never returns null, so this assertion cannot fail.
        preferenceHelper = PreferenceHelper.getInstance(this)!!
        // The number tells the shared listener which control fired: chat is 0 and premium is 1.
        findViewById<View>(R.id.btn_chat)!!.setOnClickListener(DashboardClickListener(this, 0))
        findViewById<View>(R.id.btn_premium)!!.setOnClickListener(DashboardClickListener(this, 1))
        findViewById<View>(R.id.img_settings)!!.setOnClickListener(NavigationClickListener(0, this))
    }

    // Back asks before leaving: yes ends the app, no keeps the dashboard.
    override fun onBackPressed() {
        // super.onBackPressed is not called, so the activity stays until the sheet's yes button
        // acts; a new sheet is built on every press.
        val exitDialog = BottomSheetDialog(this)
        exitDialog.setContentView(R.layout.exit_sheet)
        exitDialog.findViewById<View>(R.id.btn_yes)!!.setOnClickListener(NavigationClickListener(1, exitDialog))
        exitDialog.findViewById<View>(R.id.btn_no)!!.setOnClickListener(DialogInputClickListener(0, exitDialog))
        exitDialog.show()
    }
}
