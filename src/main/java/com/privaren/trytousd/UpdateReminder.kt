/*
 * Shows the update prompt and wires the update and skip buttons to listeners built with this
 * activity; the screen adds no logic of its own.
 */
package com.privaren.trytousd

import android.os.Bundle
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

import app.listeners.OpenMainScreenListener
import app.listeners.OpenStoreListener

class UpdateReminder : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.update_reminder)
        // The !! throws if the theme provides no action bar.
        supportActionBar!!.hide()

        findViewById<Button>(R.id.btn_update).setOnClickListener(OpenStoreListener(this))
        findViewById<Button>(R.id.btn_skip).setOnClickListener(OpenMainScreenListener(this))

    }
}
