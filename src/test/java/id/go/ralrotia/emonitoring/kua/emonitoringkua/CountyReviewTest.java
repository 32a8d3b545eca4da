/*
 * Covers the county's review screens. These are the list of registered KUA accounts with their
 * approve and deactivate actions, the list of assessments with their status and online detail, and
 * the web pages for marriage books and news. Accounts and assessments are first seeded through the
 * server's own endpoints with post and kuaAccount. The screen's list is then awaited and checked
 * by row text and status icon. Web screens are checked by the URL their WebView last loaded, and
 * the page body is fetched separately with post to check what the server returns there.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class CountyReviewTest extends AppTest {

    /** Opens item n of the county's Daftar KUA screen. */
    static Activity daftar(int item, Class<? extends Activity> screen) {
        // As the tests use it, item 0 of the list opens the registered accounts and item 1 opens
        // the assessments; each call launches a new DaftarKUAActivity.
        DaftarKUAActivity daftar = launch(DaftarKUAActivity.class, "kodekab", "3201", "tahun", "2026");
        clickItem((ListView) daftar.findViewById(R.id.list), item);
        return follow(daftar, screen);
    }

    static int statusIcon(ListView list, int row) {
        // Builds the row's view afresh from the adapter and reports the drawable resource its
        // status image was created from, so the result can be compared with R.drawable ids.
        ImageView icon = (ImageView) list.getAdapter().getView(row, null, list).findViewById(R.id.imgstatus);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    static String loadedPage(Activity screen) {
        // The WebView's shadow records the last URL passed to it, which is what the tests compare
        // instead of page content.
        return shadowOf((WebView) screen.findViewById(R.id.webViewOnline)).getLastLoadedUrl();
    }

    @Test
    public void registeredKuasAreListedWithTheirRegistrationData() throws Exception {
        // Two accounts are seeded, one approved and one pending. The approved one shows accfix and
        // the pending one shows loading, in the order 320101 then 320103.
        kuaAccount("320101", "kuapass1234", true);
        kuaAccount("320103", "kuapass1234", false);
        Activity terdaftar = daftar(0, DaftarKuaTerdaftarActivity.class);
        ListView list = (ListView) terdaftar.findViewById(R.id.listKUA);
        waitForItems(list, 2);
        assertEquals("320101 | CIBINONG", list.getAdapter().getItem(0));
        assertEquals(R.drawable.accfix, statusIcon(list, 0));
        assertEquals(R.drawable.loading, statusIcon(list, 1));

        clickItem(list, 1);
        // For a pending account, the dialog's positive button opens the profile detail, which
        // loads registrasikua.php for that KUA's code.
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        Activity detail = follow(terdaftar, ProfileDetailActivity.class);
        assertEquals(BASE + "registrasikua.php?kodekua=320103", loadedPage(detail));
    }

    @Test
    public void aPendingKuaIsApprovedAndCanLogIn() throws Exception {
        kuaAccount("320103", "kuapass1234", false);
        Activity terdaftar = daftar(0, DaftarKuaTerdaftarActivity.class);
        ListView list = (ListView) terdaftar.findViewById(R.id.listKUA);
        waitForItems(list, 1);
        clickItem(list, 0);
        int before = ShadowToast.shownToastCount();
        // On a pending account the negative button approves it. The screen then starts itself
        // again, and the reloaded row shows accfix while the KUA's login now succeeds.
        pressDialogButton(AlertDialog.BUTTON_NEGATIVE);

        assertEquals("AKUN KUA CITEUREUP TELAH DI APPROVE", waitForToast(before));
        Activity reloaded = follow(terdaftar, DaftarKuaTerdaftarActivity.class);
        ListView after = (ListView) reloaded.findViewById(R.id.listKUA);
        waitForItems(after, 1);
        assertEquals(R.drawable.accfix, statusIcon(after, 0));
        assertEquals("SUKSES LOGIN", AccountsTest.loginReply("320103", "kuapass1234"));
    }

    @Test
    public void anApprovedKuaIsDeactivated() throws Exception {
        kuaAccount("320101", "kuapass1234", true);
        Activity terdaftar = daftar(0, DaftarKuaTerdaftarActivity.class);
        ListView list = (ListView) terdaftar.findViewById(R.id.listKUA);
        waitForItems(list, 1);
        clickItem(list, 0);
        // For an approved account the neutral button leads to a second dialog, and its positive
        // button deactivates the account; login then gets the not-approved reply again.
        pressDialogButton(AlertDialog.BUTTON_NEUTRAL);
        int before = ShadowToast.shownToastCount();
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);

        assertEquals("AKUN KUA CIBINONG TELAH DI NONAKTIFKAN", waitForToast(before));
        assertEquals("ID/KODE KUA BELUM DI APPROV OLEH KANWIL !", AccountsTest.loginReply("320101", "kuapass1234"));
    }

    @Test
    public void assessmentStatusOfEachKuaAndItsDetail() throws Exception {
        // The letter number is sent URL-encoded ("%2F") and comes back decoded as "B-7/2026" on
        // the detail page checked below.
        post("catatnilai.php?kodekua=320101&kua=CIBINONG&tahun=2026&nosurat=B-7%2F2026", "");
        post("catatnilai.php?kodekua=320102&kua=GUNUNG+PUTRI&tahun=2026", "");
        // Only 320102's status is changed, to "2". 320103 is assessed only for 2025, and in the
        // 2026 list the three rows carry the wait, acc and not icons.
        server.setStatusNilai("320102", "2026", "2");
        post("catatnilai.php?kodekua=320103&kua=CITEUREUP&tahun=2025", "");
        Activity dinilai = daftar(1, DaftarKUADinilaiActivity.class);
        ListView list = (ListView) dinilai.findViewById(R.id.listKUA);
        waitForItems(list, 3);
        assertEquals(R.drawable.wait, statusIcon(list, 0));
        assertEquals(R.drawable.acc, statusIcon(list, 1));
        assertEquals(R.drawable.not, statusIcon(list, 2));

        clickItem(list, 0);
        // Clicking a row first asks with a dialog that names the KUA and the year; its positive
        // button opens detailonline.php for that code and year.
        assertEquals("HASIL PENILAIAN KUA CIBINONG TAHUN 2026", shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        Activity detail = follow(dinilai, DinilaiDetailActivity.class);
        assertEquals(BASE + "detailonline.php?kodekua=320101&tahun=2026", loadedPage(detail));
        assertTrue(post("detailonline.php?kodekua=320101&tahun=2026", "").contains("B-7/2026"));
    }

    @Test
    public void aFailedRequestLeavesTheListEmpty() {
        // Nulling the field after stopping keeps stopServer from stopping it twice; with no
        // server, both lists must stay empty rather than fail.
        server.stop();
        server = null;
        Activity terdaftar = daftar(0, DaftarKuaTerdaftarActivity.class);
        InstrumentTest.waitForTasks();
        assertEquals(0, ((ListView) terdaftar.findViewById(R.id.listKUA)).getCount());
        Activity dinilai = daftar(1, DaftarKUADinilaiActivity.class);
        InstrumentTest.waitForTasks();
        assertEquals(0, ((ListView) dinilai.findViewById(R.id.listKUA)).getCount());
    }

    @Test
    public void marriageBooksOfTheCountysKuas() throws Exception {
        // Seeds marriage-book data for 320101 only; the blanko, nikahdalam and nikahluar values
        // 700, 420 and 190 are looked for on the page below.
        post("instrumen7_new.php?tanah=400&halaman=150&blanko=700&anggaran=1&anggaranlalu=1&status=1"
                + "&kodekua=320101&nikahdalam=420&nikahluar=190&simkah=1", "kodekua=320101");
        MainActivity main = login("3201", "rahasia123");
        AssessmentTest.selectDrawer(main, R.id.nav_bukunikah);
        Activity buku = follow(main, BukuNikahActivity.class);

        // The tahun parameter is empty because no assessment year is set in this test.
        assertEquals(BASE + "bukunikah.php?kodekab=3201&tahun=", loadedPage(buku));
        String page = post("bukunikah.php?kodekab=3201&tahun=", "");
        assertTrue(page.contains("CIBINONG") && page.contains("700") && page.contains("420") && page.contains("190"));
        // GUNUNG PUTRI is listed even though no data was posted for it.
        assertTrue(page.contains("GUNUNG PUTRI"));
    }

    @Test
    public void newsForCountyAndKua() throws Exception {
        MainActivity county = login("3201", "rahasia123");
        AssessmentTest.selectDrawer(county, R.id.nav_infomrasi);
        // For the county login, the news URL carries the county code 3201 in its kodekua
        // parameter.
        assertEquals(BASE + "berita.php?kodekua=3201", loadedPage(follow(county, BeritaKuaActivity.class)));

        kuaAccount("320101", "kuapass1234", true);
        DBDataSource logins = new DBDataSource(RuntimeEnvironment.getApplication());
        logins.open();
        // The county's stored login is deleted before logging in as the KUA; the KUA login then
        // gives a news URL with the KUA code.
        logins.deleteLogin();
        MainActivity kua = login("320101", "kuapass1234");
        AssessmentTest.selectDrawer(kua, R.id.nav_infomrasi);
        assertEquals(BASE + "berita.php?kodekua=320101", loadedPage(follow(kua, BeritaKuaActivity.class)));
        assertTrue(post("berita.php?kodekua=320101", "").contains("Jadwal penilaian KUA"));
    }
}
