/*
 * Runs the home screen's iBeacon sign-in against a local StubServer. Setup starts the server on a
 * free port, points ApiConfig.BASE_URL at it, registers and logs in an account through the real
 * LoginService, and gives the location service a GPS fix. It then opens MainActivity and waits
 * until the home fragment has loaded its beacon points. Tests press the sign button, feed made-up
 * results to the BLE scan callback and move the main looper past the scan. Server calls finish on
 * other threads, so waitFor polls a condition while idling the main looper.
 */
package com.jalneria.secol.fragment.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import com.jalneria.secol.R;
import com.jalneria.secol.activity.MainActivity;
import com.jalneria.secol.activity.ScanFailActivity;
import com.jalneria.secol.activity.SignSucessActivity;
import com.jalneria.secol.global.ApiConfig;
import com.jalneria.secol.global.UserInfo;
import com.jalneria.secol.model.homeFragment.PointIbeacon;
import com.jalneria.secol.netHelper.ServiceFactory;
import com.jalneria.secol.netHelper.services.LoginService;
import com.jalneria.secol.stub.server.StubServer;
import com.jalneria.secol.util.ActivityManager;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private StubServer server;
    private MainActivity activity;
    private HomeFragment home;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; BASE_URL is set before ServiceFactory builds
        // the login service below, so its calls go to the stub.
        server = new StubServer().start(0);
        ApiConfig.BASE_URL = "http://127.0.0.1:" + server.getPort() + "/";
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain activity is made current before any network call, and it is also used to reach
        // the system services below.
        ActivityManager.getInstance().setCurrentActivity(first);
        LoginService account = ServiceFactory.getLoginService();
        // Both calls block on the Rx observable; the login result is stored as the session for
        // later calls.
        account.CommunitySecOLRegistration("pw", "13800000002", "李四", "i", "m", "15", "3.0.2", "mac", "sn").toBlocking().single();
        UserInfo.setLoginInfo(account.CommunitySecOLLogin("pw", "13800000002", "i", "m", "15", "3.0.2", "wifi", "mac", "sn")
                .toBlocking().single());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.2742);
        here.setLongitude(120.1552);
        shadowOf((LocationManager) first.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        adapter = ((BluetoothManager) first.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();

        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        // The points load asynchronously, so the test waits until the list exists.
        waitFor(() -> home.getMMyPointIbeaconDatas() != null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsAtTheStrongestMatchingBeaconThenReloads() throws Exception {
        assertTrue(signButton().isEnabled());
        shadowOf(adapter).setEnabled(true);
        // Minor 2 is heard at -80 and minor 1 at -50. The stronger one, minor 1, is signed, so its
        // point can no longer be signed while minor 2 stays open.
        scan(2, -80, 1, -50);
        waitFor(() -> !point(1).getCanSigned());
        assertTrue(point(2).getCanSigned());
        // A successful sign opens the success screen and disables the button.
        assertEquals(SignSucessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(signButton().isEnabled());
    }

    @Test
    public void noMatchingBeaconToastsAndClosesTheDialog() {
        signButton().performClick(); // Bluetooth off: no scan at all
        assertEquals("未扫描到符合目标的ibeacon设备", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ShadowToast.reset();
        shadowOf(adapter).setEnabled(true);
        // Minor 9 matches none of the account's points, so hearing a beacon is not enough on its
        // own.
        scan(9, -40);
        assertEquals("未扫描到符合目标的ibeacon设备", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void refusedSignToastsTheMessageOrOpensScanFailForQrCode() throws Exception {
        // Calls the sign method directly with an unknown point. For IBEACON the server's refusal
        // text is shown as a toast; for QR_CODE the scan-fail screen opens.
        home.ibeaconSign("IBEACON", "东门岗", "NO-SUCH", "东门", "120.1551", "30.2741", 1);
        waitFor(() -> "打卡点不存在".equals(ShadowToast.getTextOfLatestToast()));
        home.ibeaconSign("QR_CODE", "东门岗", "NO-SUCH", "东门", "120.1551", "30.2741", 1);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ScanFailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    private View signButton() {
        return home.requireView().findViewById(R.id.btn_sign);
    }

    /**
     * A point is matched by an ibeacon id ending in "_1_" plus the minor; any other minor raises
     * AssertionError.
     */
    private PointIbeacon point(int minor) {
        for (PointIbeacon p : home.getMMyPointIbeaconDatas()) {
            if (p.getIbeaconID().endsWith("_1_" + minor)) return p;
        }
        throw new AssertionError(minor);
    }

    // Presses 打卡, shows the scanner iBeacons (major 1) as minor/rssi pairs, and runs the scan out.
    private void scan(int... minorRssi) {
        signButton().performClick();
        // Takes the callback the fragment registered when the button was pressed.
        ScanCallback callback = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        UUID uuid = UUID.fromString("fda50693-a4e2-4fb1-afcf-c6eb07647825");
        for (int i = 0; i < minorRssi.length; i += 2) {
            // Each result gets a fresh array. From index 9 the buffer receives the UUID's sixteen
            // bytes, major 1, the minor and one signed byte, 21 bytes in all.
            byte[] adv = {2, 1, 6, 26, (byte) 0xFF, 0x4C, 0, 2, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            ByteBuffer.wrap(adv, 9, 21).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits())
                    .putShort((short) 1).putShort((short) minorRssi[i]).put((byte) -59);
            // Each pair gets its own device address from its index (pairs at 0 and 2 end in :00
            // and :02); the RSSI is the second number of the pair.
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(adapter.getRemoteDevice("00:11:22:33:44:0" + i),
                    ScanRecord.parseFromBytes(adv), minorRssi[i + 1], 0));
        }
        // Six seconds of looper time runs out the scan, so the fragment acts on what it heard.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Fails after five seconds of wall time. Each round sleeps 20 ms so other threads can
        // progress, then runs the main-looper tasks they posted.
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
