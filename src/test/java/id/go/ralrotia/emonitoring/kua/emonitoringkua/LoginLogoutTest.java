/*
 * Robolectric tests of signing in and out as a county account and as a KUA account. Each test
 * checks the result through the toast text, the drawer header and which drawer and toolbar items
 * are visible. Screens are built with helpers inherited from AppTest. The tests then drive the
 * activity by calling its options-menu and navigation handlers directly and pressing the positive
 * button of the confirmation dialog.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.support.design.widget.NavigationView;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LoginLogoutTest extends AppTest {

    /**
     * Collects the IDs of the drawer items that are currently visible, in menu order, so a test
     * can compare the whole visible set with one list equality; hidden items are left out.
     */
    static List<Integer> visibleDrawerItems(MainActivity main) {
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        List<Integer> visible = new ArrayList<Integer>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                visible.add(menu.getItem(i).getItemId());
            }
        }
        return visible;
    }

    static Menu optionsMenu(MainActivity main) {
        // Runs the queued main-thread work before reading the toolbar menu, so menu changes posted
        // to the looper (such as those following a login or logout) are seen by the caller.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
    }

    @Test
    public void appStartsLoggedOut() {
        MainActivity main = launch(MainActivity.class);

        // A fresh start shows only the login item in the drawer, while the toolbar offers login,
        // both registrations and both password resets, but no logout.
        assertEquals(Arrays.asList(R.id.nav_login), visibleDrawerItems(main));
        Menu options = optionsMenu(main);
        for (int id : new int[]{R.id.action_login, R.id.action_registerkab, R.id.action_registerkua,
                R.id.action_resetkua, R.id.action_resetkab}) {
            assertNotNull(options.findItem(id));
        }
        assertEquals(null, options.findItem(R.id.action_logout));
    }

    @Test
    public void countyLogsInWithItsKuaListAndLogsOut() {
        MainActivity main = login("3201", "rahasia123");

        assertEquals("SUKSES LOGIN", ShadowToast.getTextOfLatestToast());
        assertEquals("KAB. BOGOR", ((TextView) main.findViewById(R.id.txtnamaheader)).getText().toString());
        assertEquals("kab3201@example.id", ((TextView) main.findViewById(R.id.txtmailheader)).getText().toString());
        assertEquals(Arrays.asList(R.id.nav_profilekab, R.id.nav_nilaikua, R.id.nav_kirimkua,
                R.id.nav_bukunikah, R.id.nav_daftarkua, R.id.nav_infomrasi, R.id.nav_setting,
                R.id.nav_logout), visibleDrawerItems(main));
        // The KUA list is read from the local database: after this county login it holds the
        // placeholder plus the three KUA codes of county 3201.
        DBDataSourceKUA kua = new DBDataSourceKUA(RuntimeEnvironment.getApplication());
        kua.open();
        assertEquals(Arrays.asList("SILAKAN PILIH KUA", "320101 | CIBINONG", "320102 | GUNUNG PUTRI",
                "320103 | CITEUREUP"), kua.getAllkodeKUA(""));

        assertNotNull(optionsMenu(main).findItem(R.id.action_logout));
        // Logout goes through a confirmation dialog; the activity finishes and a new MainActivity
        // is started, which the test follows to check that the drawer is back to the logged-out
        // state.
        main.onOptionsItemSelected(optionsMenu(main).findItem(R.id.action_logout));
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Berhasl Logout", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
        MainActivity after = (MainActivity) follow(main, MainActivity.class);
        assertEquals(Arrays.asList(R.id.nav_login), visibleDrawerItems(after));
        // Only the placeholder entry is left, so logout also cleared the stored KUA list.
        assertTrue(kua.getAllkodeKUA("").size() == 1);
    }

    @Test
    public void approvedKuaLogsIn() throws Exception {
        // The KUA account has to exist and be approved before its login can succeed; its drawer
        // then shows profile, data, information and logout instead of the county items.
        kuaAccount("320102", "kuapass123", true);

        MainActivity main = login("320102", "kuapass123");

        assertEquals("GUNUNG PUTRI", ((TextView) main.findViewById(R.id.txtnamaheader)).getText().toString());
        assertEquals(Arrays.asList(R.id.nav_profile, R.id.nav_datakua, R.id.nav_infomrasi,
                R.id.nav_logout), visibleDrawerItems(main));
        NavigationView drawer = (NavigationView) main.findViewById(R.id.nav_view);
        // Logout is also reached from the drawer item and uses the same confirmation dialog.
        main.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void wrongPasswordOrUnknownCodeIsRefused() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.txtKodekabLogin, "3201");
        type(login, R.id.txtPassLogin, "salah12345");
        // The same LoginActivity is reused: the first click sends a known code with a wrong
        // password, the second an unregistered code, 3301.
        assertEquals("PASSWORD SALAH !", toastAfterClick(login, R.id.btnLogin));

        type(login, R.id.txtKodekabLogin, "3301");
        assertTrue(toastAfterClick(login, R.id.btnLogin).contains("TIDAK TERDAFTAR"));
        // Whatever activity was started, it must not be MainActivity, so neither failed attempt
        // counts as a login.
        assertFalse(shadowOf(login).getNextStartedActivity() != null
                && shadowOf(login).getNextStartedActivity().getComponent().getClassName().endsWith("MainActivity"));
    }
}
