/*
 * Reads the parcelled blow list from the launching intent and hands it unchanged to an
 * AcceptabilityAdapter in a vertical list; the screen keeps no other state.
 */
package com.zalsaren.smartone.smartone.ui.qualityreport

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalsaren.smartone.smartone.databinding.ActivityAcceptabilityBinding

/**
 * Shows the blows of an ATS 2019 session, started by Test with the list "acceptability_packets":
 * each blow with its time, PEF, FEV1, acceptability and quality report; continue closes it.
 */
class AcceptabilityActivity : AppCompatActivity() {

    private lateinit var binding: ActivityAcceptabilityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAcceptabilityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The !! throws when the extra is missing, so the caller must always put the list under
        // this key.
        val packets = intent.getParcelableArrayListExtra<AcceptabilityPacket>("acceptability_packets")!!
        binding.acceptabilityRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.acceptabilityRecyclerView.adapter = AcceptabilityAdapter(packets)

        // finish returns to the screen that started this one.
        binding.continueButton.setOnClickListener { finish() }
    }
}
