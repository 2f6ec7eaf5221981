// Stand-in for the device maker's SDK: no Bluetooth on this machine. A test plays the radio and
// the device by calling the callbacks the app registered.
package com.zalsaren.spirobanksmartsdk;

/**
 * Results of one blow: PEF in cL/s, FEV1 in cL, back-extrapolated volume in mL, time to PEF in
 * ms, and the quality code as a bit field (1 = blow started too early, 2 = cough detected,
 * 0 = nothing flagged).
 */
public class ResultsPefFev1 {

    private final int pef_cLs;
    private final int fev1_cL;
    private final int qualityCode;
    private final int eVol_mL;
    private final int pefTime_msec;

    public ResultsPefFev1(int pef_cLs, int fev1_cL, int qualityCode, int eVol_mL, int pefTime_msec) {
        this.pef_cLs = pef_cLs;
        this.fev1_cL = fev1_cL;
        this.qualityCode = qualityCode;
        this.eVol_mL = eVol_mL;
        this.pefTime_msec = pefTime_msec;
    }

    public int getPef_cLs() {
        return pef_cLs;
    }

    public int getFev1_cL() {
        return fev1_cL;
    }

    public int getQualityCode() {
        return qualityCode;
    }

    public int geteVol_mL() {
        return eVol_mL;
    }

    public int getPefTime_msec() {
        return pefTime_msec;
    }
}
