/*
 * Robolectric tests of the county and KUA profile screens. Each test waits for the data loaded
 * from the server, then checks the validation messages in order as fields are filled in. A
 * successful update is confirmed either by reopening the screen or by reading the server's KUA
 * registration page. The gps helper grants location permission, turns the GPS provider on or off
 * and fixes a last known position, which the KUA profile depends on. waitForText polls because the
 * profile fields are filled only after launch.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

public class ProfileTest extends AppTest {

    /**
     * Blocks through waitUntil until the view shows exactly the given text; it is used where
     * fields are filled from a server reply some time after the activity starts.
     */
    static void waitForText(final Activity screen, final int view, final String text) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) screen.findViewById(view)).getText().toString().equals(text);
            }
        });
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    @Test
    public void countyProfileIsEditedAndKept() {
        ProfileKabActivity profile = launch(ProfileKabActivity.class, "kodekab", "3201", "namakab", "KAB. BOGOR");
        waitForText(profile, R.id.txtemail, "kab3201@example.id");
        assertEquals("021-8750001", text(profile, R.id.txttlp));
        // Only the length is checked, because the value is a date that changes from run to run;
        // ten characters fits a dd-MM-yyyy date.
        assertTrue(text(profile, R.id.txtTMT).length() == 10);

        // Validation stops at the first problem: fax is empty at first, then a partial email is
        // refused, and only once both are fixed does the update go through.
        assertEquals("Fax Masih Kosong !", toastAfterClick(profile, R.id.btnUpdate));
        type(profile, R.id.txtfax, "021-8750009");
        type(profile, R.id.txtemail, "bogor@");
        assertEquals("Format Email Invalid !", toastAfterClick(profile, R.id.btnUpdate));
        type(profile, R.id.txtemail, "bogor@example.id");
        type(profile, R.id.txtalamat, "Jl. Tegar Beriman 1");
        assertEquals("SUKSES UPDATE DATA!", toastAfterClick(profile, R.id.btnUpdate));

        // A second launch reloads the profile from the server, which shows that the edited fax,
        // email and address were stored and not only displayed.
        ProfileKabActivity again = launch(ProfileKabActivity.class, "kodekab", "3201", "namakab", "KAB. BOGOR");
        waitForText(again, R.id.txtalamat, "Jl. Tegar Beriman 1");
        assertEquals("021-8750009", text(again, R.id.txtfax));
        assertEquals("bogor@example.id", text(again, R.id.txtemail));
    }

    /**
     * Grants fine location, sets GPS on or off and network location off, and fixes the last known
     * GPS position at -6.4817, 106.8540, so tests get either a known position or a known missing
     * provider.
     */
    static LocationManager gps(boolean on) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        // Network location is switched off so that the GPS setting alone decides whether a
        // provider is available.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-6.4817);
        here.setLongitude(106.8540);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return manager;
    }

    @Test
    public void kuaProfileIsEditedWithItsPosition() throws Exception {
        kuaAccount("320101", "kuapass1234", true);
        gps(true);
        ProfileKUAActivity profile = launch(ProfileKUAActivity.class, "kodekua", "320101", "namakua", "CIBINONG");
        waitForText(profile, R.id.txtProp, "JAWA BARAT");
        assertEquals("KAB. BOGOR", text(profile, R.id.txtKab));
        assertEquals("kua320101@example.id", text(profile, R.id.txtemail));

        assertEquals("Nama Kepala KUA masih Kosong !", toastAfterClick(profile, R.id.btnUpdate));
        type(profile, R.id.txtKepala, "H. Ahmad Fauzi");
        type(profile, R.id.txtTMT, "2020-02-01");
        // TMT must be in dd-MM-yyyy form: 2020-02-01 is refused and 01-02-2020 is accepted.
        assertEquals("Format TMT SK Invalid !", toastAfterClick(profile, R.id.btnUpdate));
        type(profile, R.id.txtTMT, "01-02-2020");
        assertEquals("SUKSES UPDATE DATA!", toastAfterClick(profile, R.id.btnUpdate));
        // After a successful update the screen moves on to MainActivity.
        waitForStart(profile, MainActivity.class);

        // Reads the server's KUA registration page to check that the head's name, the TMT and the
        // position from gps were stored; the longitude 106.8540 appears as 106.854 because the
        // trailing zero is lost when the double is turned into text.
        String stored = post("registrasikua.php?kodekua=320101", "");
        assertTrue(stored.contains("H. Ahmad Fauzi"));
        assertTrue(stored.contains("01-02-2020"));
        assertTrue(stored.contains("-6.4817, 106.854"));
    }

    @Test
    public void kuaProfileLoadsOnceLocationIsGranted() throws Exception {
        kuaAccount("320101", "kuapass1234", true);
        gps(true);
        // Permission is denied while the activity is created, so the screen cannot load yet;
        // granting it and then delivering the permission result is what should start the load.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<ProfileKUAActivity> profile = Robolectric.buildActivity(ProfileKUAActivity.class,
                new Intent().putExtra("kodekua", "320101").putExtra("namakua", "CIBINONG")).setup();

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        profile.get().onRequestPermissionsResult(ProfileKUAActivity.MY_PERMISSIONS_REQUEST_LOCATION,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Lets the work posted by the permission callback run before polling for the email.
        shadowOf(Looper.getMainLooper()).idle();
        waitForText(profile.get(), R.id.txtemail, "kua320101@example.id");
    }

    @Test
    public void kuaProfileWithGpsOffOffersTheSettings() {
        gps(false);
        ProfileKUAActivity profile = launch(ProfileKUAActivity.class, "kodekua", "320101", "namakua", "CIBINONG");

        // With GPS off, the screen asks to open the location settings and still goes on to
        // MainActivity.
        assertTrue(dialogShown("GPS is not enabled. Do you want to go to settings menu?"));
        waitForStart(profile, MainActivity.class);
    }
}
