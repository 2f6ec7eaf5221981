package com.zalsaren.smartone.smartone.ui.qualityreport

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zalsaren.smartone.smartone.databinding.ItemQualityreportBinding
import kotlin.Pair

/**
 * Responsible for display data about the quality of the test
 */
class QualityReportAdapter(private val qualityReport: List<Pair<String, String>>) :
        RecyclerView.Adapter<QualityReportAdapter.ViewHolder>() {

    /**
     * The constructor of the ViewHolder class
     * @param itemBinding: binding of the quality report item view,
     * used for displaying data
     */
    class ViewHolder(private val itemBinding: ItemQualityreportBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

        /**
         * Update TextView of quality report
         */
        fun bindData(qualityReportStrings: Pair<String, String>) {
            // First holds the quality message, second the matching instruction.
            itemBinding.rvItemQualityReportQualityMessage.text = qualityReportStrings.first
            itemBinding.rvItemQualityReportInstruction.text = qualityReportStrings.second
        }
    }

    /**
     * onCreateViewHolder, Create new views (invoked by the layout manager)
     * @param parent
     * @return the ViewHolder to work with
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemBinding =
                ItemQualityreportBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(itemBinding)
    }

    /**
     * Replace the contents of a view (invoked by the layout manager)
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Position always lies in 0 until getItemCount(), so indexing the list here stays in
        // bounds.
        holder.bindData(qualityReport[position])
    }

    /**
     * Return the size of your dataset (invoked by the layout manager)
     */
    override fun getItemCount(): Int {
        // An empty report shows no rows.
        return qualityReport.size
    }
}
