/*
 * Binds each AcceptabilityPacket to a row with its time, PEF, FEV1 and an acceptability label,
 * plus a nested list of the packet's quality report that opens and closes. The open state lives in
 * the adapter's expanded array by position, not in the recycled holders. A row therefore keeps its
 * state when scrolled away and back. The array is sized once from the packet list, so positions
 * stay valid only while that list keeps its length.
 */
package com.zalsaren.smartone.smartone.ui.qualityreport

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalsaren.smartone.smartone.R
import com.zalsaren.smartone.smartone.databinding.ItemAcceptabilityBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Responsible for display the blows of a session, each with its acceptability and quality report
 */
class AcceptabilityAdapter(private val packets: List<AcceptabilityPacket>) :
        RecyclerView.Adapter<AcceptabilityAdapter.ViewHolder>() {

    // Which items show their quality report, by position.
    private val expanded = BooleanArray(packets.size)

    /**
     * The constructor of the ViewHolder class
     * @param itemBinding: binding of the acceptability item view,
     * used for displaying data
     */
    inner class ViewHolder(private val itemBinding: ItemAcceptabilityBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Update the views of one blow
         */
        fun bindData(packet: AcceptabilityPacket, position: Int) {
            val context = itemBinding.root.context
            // A 24-hour time of day only, with no date, in the device locale.
            itemBinding.dateText.text =
                    SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(packet.timeMillis))
            // PEF cL/s to L/m and FEV1 cL to L, as Test shows them.
            itemBinding.pefText.text =
                    "${context.getString(R.string.PeakFlow)} ${(packet.pef_cLs * 60f / 100f).roundToInt()} L/m"
            // Float division keeps the fraction, so 345 cL shows as 3.45 L.
            itemBinding.fev1Text.text = "${context.getString(R.string.FEV1)} ${packet.fev1_cL.toFloat() / 100} L"
            itemBinding.isAcceptableText.text = context.getString(
                    if (packet.isAcceptable) R.string.AcceptabilityAcceptable else R.string.AcceptabilityNotAcceptable)
            itemBinding.qualityReportRecyclerView.layoutManager = LinearLayoutManager(context)
            // A new nested adapter is built on every bind from the packet's report, so a recycled
            // row never shows another blow's report.
            itemBinding.qualityReportRecyclerView.adapter = QualityReportAdapter(packet.qualityReport(context))
            // The stored state is applied before the listener, since this holder may have been
            // showing another row just before.
            showReport(expanded[position])
            // The listener is replaced on every bind, so a recycled view toggles the slot of the
            // row it shows now and no earlier one.
            itemBinding.findOutMoreLayout.setOnClickListener {
                expanded[position] = !expanded[position]
                showReport(expanded[position])
            }
        }

        /**
         * Show or hide the quality report, the arrow turned up while it shows
         */
        private fun showReport(show: Boolean) {
            itemBinding.qualityReportRecyclerView.visibility = if (show) View.VISIBLE else View.GONE
            itemBinding.findOutMoreArrow.rotation = if (show) 180f else 0f
        }
    }

    /**
     * onCreateViewHolder, Create new views (invoked by the layout manager)
     * @param parent
     * @return the ViewHolder to work with
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
                ItemAcceptabilityBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position goes along so the holder can read and flip that row's slot in expanded.
        holder.bindData(packets[position], position)
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        return packets.size
    }
}
