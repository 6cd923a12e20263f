package com.camera.photoeditor.billing.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import photo.collage.cn.R

/**
 * The subscription terms, opened from the billing pages; the free-trial terms come first for a
 * user who has not had the trial yet.
 */
class BillingTermConditionActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity, hasJoinedProFree: Boolean, mode: String) {
            activity.startActivity(Intent(activity, BillingTermConditionActivity::class.java)
                    .putExtra("has_joined_pro_free", hasJoinedProFree)
                    .putExtra("mode", mode))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_termcondition)
        findViewById<ImageView>(R.id.img_term_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_term_title).setText(R.string.settings_terms_of_service)
        findViewById<TextView>(R.id.tv_subscription).setText(R.string.billing_term_subscription)
        val content = getString(R.string.billing_term_subscription_content)
        findViewById<TextView>(R.id.tv_subscription_content).text =
                if (intent.getBooleanExtra("has_joined_pro_free", false)) content
                else getString(R.string.billing_term_trial_content) + "\n\n" + content
    }
}
