/*
 * Start screen whose only control hands navigation to the shared NavigationClickListener with code
 * 2.
 */
package com.ck.AIChatbot.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.ui.NavigationClickListener
import com.ck.AIChatbot.R

class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The !! fails fast if the layout lacks btn_start.
        findViewById<View>(R.id.btn_start)!!.setOnClickListener(NavigationClickListener(2, this))
    }
}
