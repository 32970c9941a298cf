/*
 * Plan screen that connects billing for the weekly, monthly and yearly products, marks the user
 * unlimited after a purchase, and splits its eight controls between two listener classes by code.
 */
package com.ck.AIChatbot.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.preferences.PreferenceHelper
import app.ui.SubscriptionContinueClickListener
import app.ui.SubscriptionPlanClickListener
import billing.IapConnector
import com.ck.AIChatbot.R

class SubscriptionActivity : AppCompatActivity() {

    /**
     * All three ids go to IapConnector in one list.
     */
    @JvmField val weeklyProductId = "weekly_subscription"
    @JvmField val monthlyProductId = "monthly_subscription"
    @JvmField val yearlyProductId = "yearly_subscription"
    lateinit var iapConnector: IapConnector

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        // Built in onCreate, so each new screen gets its own connector.
        iapConnector = IapConnector(this, listOf(weeklyProductId, monthlyProductId, yearlyProductId))
        // Only a bought subscription makes the user unlimited.
        iapConnector.addPurchaseListener { _, purchased ->
            if (purchased) PreferenceHelper.getInstance(this)!!.setUnlimited()
        }
        // Each listener class takes this activity and a code from 0 to 3. The monthly button uses
        // the continue listener, while the weekly and yearly buttons use the plan listener.
        listen(R.id.btn_close, SubscriptionContinueClickListener(this, 0))
        listen(R.id.tv_terms, SubscriptionContinueClickListener(this, 1))
        listen(R.id.tv_manage, SubscriptionContinueClickListener(this, 2))
        listen(R.id.btn_monthly, SubscriptionContinueClickListener(this, 3))
        listen(R.id.tv_open_chat, SubscriptionPlanClickListener(this, 0))
        listen(R.id.tv_privacy, SubscriptionPlanClickListener(this, 1))
        listen(R.id.btn_weekly, SubscriptionPlanClickListener(this, 2))
        listen(R.id.btn_yearly, SubscriptionPlanClickListener(this, 3))
    }

    /**
     * The !! throws at startup if an id is absent from the layout.
     */
    private fun listen(id: Int, listener: View.OnClickListener) {
        findViewById<View>(id)!!.setOnClickListener(listener)
    }
}
