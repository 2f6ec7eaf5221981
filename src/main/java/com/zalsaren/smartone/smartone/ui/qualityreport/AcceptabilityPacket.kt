/*
 * Carries one blow's measurements between screens as a Parcelable and turns its quality data into
 * a report. faults() is the single place the checks run: isAcceptable asks whether its list is
 * empty, and qualityReport resolves each id pair into text through the given Context, so the two
 * always agree. The checks read only qualityCode, eVol_mL, fev1_cL and pefTime_ms; timeMillis and
 * pef_cLs only travel along. Parceling writes the six fields in constructor order, and CREATOR
 * reads them back in that order.
 */
package com.zalsaren.smartone.smartone.ui.qualityreport

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.zalsaren.smartone.MirDataTypes.Patient
import com.zalsaren.smartone.smartone.R
import kotlin.Pair

/**
 * One blow of a session, as Test passes it to AcceptabilityActivity: time, PEF (cL/s), FEV1 (cL),
 * quality code bits, back-extrapolated volume (mL) and time to PEF (ms). Its checks are Patient's,
 * with the ATS 2019 limit for the back-extrapolated volume.
 */
class AcceptabilityPacket(
        val timeMillis: Long,
        val pef_cLs: Int,
        val fev1_cL: Int,
        val qualityCode: Int,
        val eVol_mL: Int,
        val pefTime_ms: Int
) : Parcelable {

    /**
     * Fault name and instruction string ids of each check the blow fails, in report order
     */
    private fun faults(): List<Pair<Int, Int>> {
        // A fresh list is built on every call, in the fixed order cough, early start, hesitation,
        // slow peak; several faults can stack, and only an empty list makes the blow acceptable.
        val faults = ArrayList<Pair<Int, Int>>()
        if (Patient.hasCough(qualityCode))
            faults.add(Pair(R.string.AcceptabilityFaultCough, R.string.QUALITY_MESSAGE_AvoidCoughing))
        if (Patient.isStartTooEarly(qualityCode))
            faults.add(Pair(R.string.AcceptabilityFaultEarlyStart, R.string.QUALITY_MESSAGE_DontStartTooEarly))
        // FEV1 arrives in cL and the volume in mL; the tests treat the limit as 100 mL or 5 % of
        // FEV1, whichever is larger: FEV1 400 cL is 4000 mL, 5 % of that is 200 mL, so 200 passes
        // and 201 fails.
        if (Patient.eVolTooHigh(eVol_mL, fev1_cL, Patient.EVOL_LIMIT_ATS_2019_ML))
            faults.add(Pair(R.string.AcceptabilityFaultHesitation, R.string.QUALITY_MESSAGE_DontEsitate))
        // The tests put this limit at 120 ms: 120 passes and 121 fails.
        if (Patient.pefTooLate(pefTime_ms))
            faults.add(Pair(R.string.AcceptabilityFaultSlowPeak, R.string.QUALITY_MESSAGE_BlowOutFaster))
        return faults
    }

    /**
     * A blow is acceptable when it fails none of the checks
     */
    val isAcceptable: Boolean
        get() = faults().isEmpty()

    /**
     * The quality report for QualityReportAdapter: (what was found, what to do), one pair per fault
     */
    fun qualityReport(context: Context): List<Pair<String, String>> =
            faults().map { Pair(context.getString(it.first), context.getString(it.second)) }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here is the order of the constructor that reads the parcel.
        dest.writeLong(timeMillis)
        dest.writeInt(pef_cLs)
        dest.writeInt(fev1_cL)
        dest.writeInt(qualityCode)
        dest.writeInt(eVol_mL)
        dest.writeInt(pefTime_ms)
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AcceptabilityPacket> {
            override fun createFromParcel(parcel: Parcel): AcceptabilityPacket {
                // One Long and then five Ints are read, in the order writeToParcel wrote them;
                // because the five are all Ints, a change of order would not fail but would put
                // values into the wrong fields.
                return AcceptabilityPacket(parcel.readLong(), parcel.readInt(), parcel.readInt(),
                        parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<AcceptabilityPacket?> {
                return arrayOfNulls(size)
            }
        }
    }
}
