/*
 * Settings screen where back, share and manage go to one listener told apart by codes 0, 1 and 2,
 * while contact opens a dialog built from ContactDeveloperBinding.
 */
package com.ck.AIChatbot.activities

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.DialogInputClickListener
import app.ui.SettingsClickListener
import com.ck.AIChatbot.R
import ui.contact.ContactDeveloperBinding

class SettingsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        findViewById<View>(R.id.img_back)!!.setOnClickListener(SettingsClickListener(this, 0))
        findViewById<View>(R.id.tv_share)!!.setOnClickListener(SettingsClickListener(this, 1))
        findViewById<View>(R.id.tv_manage)!!.setOnClickListener(SettingsClickListener(this, 2))
        // Contact opens its dialog directly instead of going through SettingsClickListener.
        findViewById<View>(R.id.tv_contact)!!.setOnClickListener { showContact() }
    }

    // The contact card in a dialog: its cross closes it and its email starts an email.
    private fun showContact() {
        // The binding and the dialog are built anew on each tap, so no state carries over between
        // openings.
        val contact = ContactDeveloperBinding.inflate(layoutInflater)
        val contactDialog = Dialog(this)
        contactDialog.setContentView(contact.root as View)
        (contact.closeButton as View).setOnClickListener(DialogInputClickListener(1, contactDialog))
        (contact.emailView as View).setOnClickListener(SettingsClickListener(this, 3))
        // No reference to the dialog is kept; it closes through its cross or through the dialog's
        // default dismiss.
        contactDialog.show()
    }
}
