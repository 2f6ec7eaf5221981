/*
 * Checks the acceptability report in two ways. The first test drives a whole ATS 2019 session
 * through AppTestSupport: connect, tap Start, then three blows with a restart between them. It
 * then builds the AcceptabilityActivity that Test started and reads the verdict and fault rows
 * from its RecyclerViews. The second test calls AcceptabilityPacket directly, with each check at
 * its limit and one step past it, a packet that fails everything, and a parcel round trip.
 * assertReport compares against string resources resolved through the same Context, so the text is
 * not hard-coded.
 */
package com.zalsaren.smartone.smartone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalsaren.smartone.smartone.ui.qualityreport.AcceptabilityActivity;
import com.zalsaren.smartone.smartone.ui.qualityreport.AcceptabilityPacket;
import com.zalsaren.spirobanksmartsdk.AtsStandard;
import com.zalsaren.spirobanksmartsdk.ResultsPefFev1;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import kotlin.Pair;

/**
 * The acceptability report: an ATS 2019 session ends on AcceptabilityActivity, and the
 * checks of AcceptabilityPacket.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptabilityTest {

    @org.junit.Test
    @Config(qualifiers = "w360dp-h760dp") // a phone tall enough to show the three items
    public void atsTwentyNineteenSessionEndsOnTheReport() {
        MainActivity activity = AppTestSupport.startConnected(AppTestSupport.device("SO-004-000123", AtsStandard.ATS_2019));
        // tapStart asserts that the screen opened is Test and lets its 200 ms registration pass
        // before any blow is played.
        Test test = AppTestSupport.tapStart(activity, Test.class);
        AppTestSupport.blow(test, new ResultsPefFev1(800, 350, 2, 50, 80));
        // Between blows the test reports a restart on the connected device, so the next blow joins
        // the same session; the report later lists all three.
        test.deviceCallback.testRestarted(activity.connectedDevice);
        AppTestSupport.blow(test, new ResultsPefFev1(820, 350, 0, 300, 80));
        test.deviceCallback.testRestarted(activity.connectedDevice);
        AppTestSupport.blow(test, new ResultsPefFev1(840, 360, 0, 50, 80));

        // The report screen is built here from the intent that Test started after the third blow,
        // so it receives what Test put into that intent.
        AcceptabilityActivity report = Robolectric.buildActivity(AcceptabilityActivity.class,
                shadowOf(test).getNextStartedActivity()).setup().get();
        AppTestSupport.idle();
        RecyclerView items = report.findViewById(R.id.acceptabilityRecyclerView);
        // There is one item per blow; without a screen tall enough to lay out all three,
        // findViewHolderForAdapterPosition would return null for the items off screen.
        assertEquals(3, items.getAdapter().getItemCount());
        String[] verdicts = new String[3];
        for (int i = 0; i < 3; i++) {
            verdicts[i] = text(items.findViewHolderForAdapterPosition(i).itemView, R.id.isAcceptableText);
        }
        String no = report.getString(R.string.AcceptabilityNotAcceptable);
        // Only the third blow is acceptable; the first two each fail at least one check.
        assertEquals(List.of(no, no, report.getString(R.string.AcceptabilityAcceptable)), List.of(verdicts));

        View first = items.findViewHolderForAdapterPosition(0).itemView;
        // Tapping the first item's find-out-more area expands its nested fault list; the 100 ms
        // idle lets that change run before the nested RecyclerView is read.
        first.findViewById(R.id.findOutMoreLayout).performClick();
        AppTestSupport.idleFor(100);
        RecyclerView faults = first.findViewById(R.id.qualityReportRecyclerView);
        assertEquals(View.VISIBLE, faults.getVisibility());
        View fault = faults.findViewHolderForAdapterPosition(0).itemView;
        // The cough pair comes first because faults() always checks the cough before the others.
        assertEquals(report.getString(R.string.AcceptabilityFaultCough), text(fault, R.id.rvItemQualityReport_qualityMessage));
        assertEquals(report.getString(R.string.QUALITY_MESSAGE_AvoidCoughing), text(fault, R.id.rvItemQualityReport_instruction));

        report.findViewById(R.id.continueButton).performClick();
        // Continue closes the report screen.
        assertTrue(report.isFinishing());
    }

    @org.junit.Test
    public void packetChecksAndParcel() {
        // Within every limit: 100 mL when 5 % of the FEV1 is less, else 5 % of it; 120 ms.
        assertReport(packet(0, 100, 100, 120));
        // FEV1 400 cL is 4000 mL, and 5 % of that is 200 mL, so here the 5 % rule sets the limit
        // and 200 mL sits exactly on it.
        assertReport(packet(0, 400, 200, 120));
        assertReport(packet(2, 400, 0, 0), R.string.AcceptabilityFaultCough, R.string.QUALITY_MESSAGE_AvoidCoughing);
        assertReport(packet(1, 400, 0, 0), R.string.AcceptabilityFaultEarlyStart, R.string.QUALITY_MESSAGE_DontStartTooEarly);
        // One step past each limit fails: 101 mL against the 100 mL floor, 201 against 200 mL, and
        // 121 ms against 120.
        assertReport(packet(0, 100, 101, 0), R.string.AcceptabilityFaultHesitation, R.string.QUALITY_MESSAGE_DontEsitate);
        assertReport(packet(0, 400, 201, 0), R.string.AcceptabilityFaultHesitation, R.string.QUALITY_MESSAGE_DontEsitate);
        assertReport(packet(0, 400, 0, 121), R.string.AcceptabilityFaultSlowPeak, R.string.QUALITY_MESSAGE_BlowOutFaster);
        // Quality code 3 gives both the cough and the early start, which codes 2 and 1 gave
        // singly, and all four pairs come back in the fixed order of faults().
        assertReport(packet(3, 100, 101, 121),
                R.string.AcceptabilityFaultCough, R.string.QUALITY_MESSAGE_AvoidCoughing,
                R.string.AcceptabilityFaultEarlyStart, R.string.QUALITY_MESSAGE_DontStartTooEarly,
                R.string.AcceptabilityFaultHesitation, R.string.QUALITY_MESSAGE_DontEsitate,
                R.string.AcceptabilityFaultSlowPeak, R.string.QUALITY_MESSAGE_BlowOutFaster);

        Parcel parcel = Parcel.obtain();
        new AcceptabilityPacket(1700000000123L, 812, 345, 3, 101, 121).writeToParcel(parcel, 0);
        // writeToParcel leaves the position at the end of the data; without rewinding,
        // createFromParcel would read past what was written.
        parcel.setDataPosition(0);
        AcceptabilityPacket read = AcceptabilityPacket.CREATOR.createFromParcel(parcel);
        assertEquals(List.of(1700000000123L, 812, 345, 3, 101, 121), List.of(read.getTimeMillis(), read.getPef_cLs(),
                read.getFev1_cL(), read.getQualityCode(), read.getEVol_mL(), read.getPefTime_ms()));
        // recycle hands the Parcel back to the platform pool, so it must not be used after this.
        parcel.recycle();
    }

    private static AcceptabilityPacket packet(int qualityCode, int fev1_cL, int eVol_mL, int pefTime_ms) {
        // PEF and time are fixed because no check reads them; only the four values the checks use
        // vary.
        return new AcceptabilityPacket(0L, 800, fev1_cL, qualityCode, eVol_mL, pefTime_ms);
    }

    /** The packet's report is these (fault, instruction) string pairs; acceptable when there are none. */
    private static void assertReport(AcceptabilityPacket packet, int... ids) {
        Context context = RuntimeEnvironment.getApplication();
        List<Pair<String, String>> report = packet.qualityReport(context);
        // ids hold (fault, instruction) pairs, so half their count is the number of faults
        // expected; the loop then checks their order as well.
        assertEquals(ids.length / 2, report.size());
        for (int i = 0; i < report.size(); i++) {
            assertEquals(context.getString(ids[2 * i]), report.get(i).getFirst());
            assertEquals(context.getString(ids[2 * i + 1]), report.get(i).getSecond());
        }
        // isAcceptable must agree with an empty report, since both come from the same fault list.
        assertEquals(ids.length == 0, packet.isAcceptable());
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }
}
