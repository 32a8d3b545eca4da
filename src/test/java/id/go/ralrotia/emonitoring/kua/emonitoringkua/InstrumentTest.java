/*
 * Covers the KUA's instrument pages, which are opened from row buttons of NilaiKuaActivity's list,
 * rows 0 to 7 leading to NilaiKua2Activity through NilaiKua9Activity. saveAndReload puts one page
 * through a full cycle: it empties the first field for its refusal message, fills the fields and
 * radios, saves for "SUKSES UPDATE DATA", and relaunches the page to see the values and an update
 * date come back. Every later page needs the data kecamatan of NilaiKua2 saved first, which the
 * tests seed with page2Saved; the last test shows each page sending the user to NilaiKua2 when it
 * is missing.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class InstrumentTest extends AppTest {
    static final String KUA = "320101";

    /** Opens the page of row n of the KUA's instrument list, through the row's button. */
    static Activity open(int row, Class<? extends Activity> page) {
        NilaiKuaActivity list = launch(NilaiKuaActivity.class, "kodekua", KUA, "namakua", "CIBINONG");
        ListView rows = (ListView) list.findViewById(R.id.list_user);
        // The page is opened by clicking the row's btnSendx button on a row view built afresh from
        // the adapter.
        rows.getAdapter().getView(row, null, rows).findViewById(R.id.btnSendx).performClick();
        Activity opened = follow(list, page);
        // Waiting for the dialogs to close lets the page finish its first load before the test
        // types into it.
        waitForTasks();
        return opened;
    }

    /** Waits until the page's loading dialogs are gone. */
    static void waitForTasks() {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Any showing dialog counts here, not only ProgressDialog as in AppTest.settled.
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /**
     * Empties the first field for its message, fills every field (id, value pairs), checks the
     * radio buttons, saves, and opens the page again to see the values come back.
     */
    static Activity saveAndReload(int row, Class<? extends Activity> page, String emptyMessage,
                                  Object[] fields, int... radios) {
        // Same as the overload below, for the pages without the simkah spinner.
        return saveAndReload(row, page, null, emptyMessage, fields, radios);
    }

    static Activity saveAndReload(int row, Class<? extends Activity> page, String simkah,
                                  String emptyMessage, Object[] fields, int... radios) {
        Activity form = open(row, page);
        if (simkah != null) {
            // Only tanahDanAnggaran passes a simkah choice, for NilaiKua7Activity's spinner.
            select((Spinner) form.findViewById(R.id.spinsimkah), simkah);
        }
        // The expected message is whichever check the page fails first. For NilaiKua2 that is the
        // unchosen tipologi radio, not the emptied field, because radios are checked only after
        // this step.
        type(form, (Integer) fields[0], "");
        assertEquals(emptyMessage, toastAfterClick(form, R.id.btnNext));
        for (int i = 0; i < fields.length; i += 2) {
            // fields alternates a view id and its text, so an odd length would fail on fields[i +
            // 1].
            type(form, (Integer) fields[i], (String) fields[i + 1]);
        }
        for (int radio : radios) {
            ((RadioButton) form.findViewById(radio)).setChecked(true);
        }
        // The reply toast is compared after trimming surrounding whitespace.
        assertEquals("SUKSES UPDATE DATA", toastAfterClick(form, R.id.btnNext).trim());
        // After saving, NilaiKua2Activity finishes itself, while every other page starts
        // NilaiKuaActivity.
        if (page == NilaiKua2Activity.class) {
            assertTrue(form.isFinishing());
        } else {
            waitForStart(form, NilaiKuaActivity.class);
        }

        // The reopened page gets only kodekua, so the values shown below come from its own load.
        Activity again = launch(page, "kodekua", KUA);
        waitForTasks();
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals((String) fields[i + 1], ((TextView) again.findViewById((Integer) fields[i])).getText().toString());
        }
        for (int radio : radios) {
            assertTrue(((RadioButton) again.findViewById(radio)).isChecked());
        }
        // The update date must start with two digits, two digits and four digits separated by
        // dashes; anything may follow.
        assertTrue(((TextView) again.findViewById(R.id.txtTglUpdate)).getText().toString().matches("\\d\\d-\\d\\d-\\d{4}.*"));
        return again;
    }

    static void page2Saved() throws Exception {
        // Stores a luas of 12 and tipologi A for the KUA through the server, which is enough for
        // the later pages to find their data kecamatan.
        post("instrumen2_new.php?luas=12&tipokua=A&kodekua=" + KUA, "kodekua=" + KUA);
    }

    @Test
    public void dataKecamatan() {
        saveAndReload(0, NilaiKua2Activity.class, "Tipologi Kua Belum Dipilih !", new Object[]{
                R.id.txtJmlPenduduk, "45000", R.id.txtLuas, "32.5", R.id.txtJmlPendudukMuslim, "44000",
                R.id.txtJmlNR, "610", R.id.txtJmlWakaf, "75", R.id.txtJmlMasjid, "60",
                R.id.txtjmlMushollah, "120", R.id.txtJmlMajelis, "40", R.id.txtJmlPendidikan, "25",
                R.id.txtjmlUPZ, "9", R.id.txtjmlMustahiq, "800", R.id.txtJmlPraSakinah, "300",
                R.id.txtjmlHaji, "55"}, R.id.radioKUA_4);
    }

    @Test
    public void sdmKua() throws Exception {
        page2Saved();
        saveAndReload(1, NilaiKua3Activity.class, "Jumlah Penghulu Masih Kosong !", new Object[]{
                R.id.txtPenghulu, "2", R.id.txtPNS, "5", R.id.txtHonor, "3", R.id.txtPenyuluh, "4",
                R.id.txtPenyuluhHonor, "8", R.id.txtSecurity, "1", R.id.txtjmltiPNS, "1",
                R.id.txtjmltiHonor, "2"});
    }

    @Test
    public void saranaPrasarana() throws Exception {
        page2Saved();
        saveAndReload(2, NilaiKua4Activity.class, "Jumlah Komputer Masih Kosong !", new Object[]{
                R.id.txtKomputer, "4", R.id.txtPrinter, "2", R.id.txtLaptop, "1", R.id.txtModem, "1",
                R.id.txtMeja, "10", R.id.txtKursi, "30", R.id.txtMebelair, "5", R.id.txtLemariArsip, "3"},
                R.id.radio1_1, R.id.radio2_2, R.id.radio3_1);
    }

    @Test
    public void bangunanKua() throws Exception {
        page2Saved();
        saveAndReload(3, NilaiKua5Activity.class, "Luas Bangunan Masih Kosong !",
                new Object[]{R.id.txtLuas, "180"}, R.id.radio1_2, R.id.radio2_2);
    }

    @Test
    public void ruangSesuaiFungsi() throws Exception {
        page2Saved();
        saveAndReload(4, NilaiKua6Activity.class, "Jumlah Ruang Kepala Masih Kosong !", new Object[]{
                R.id.txtRuangKepala, "1", R.id.txtRuangTU, "1", R.id.txtBalaiNikah, "2",
                R.id.txtRuangArsip, "1", R.id.txtRuangPenyuluh, "3"});
    }

    @Test
    public void tanahDanAnggaran() throws Exception {
        page2Saved();
        // This page reuses ids such as txtKomputer and txtModem for its own fields; the refusal
        // for an empty txtKomputer names the land area.
        Activity again = saveAndReload(5, NilaiKua7Activity.class, "Versi Web", "Luas Tanah Masih Kosong !", new Object[]{
                R.id.txtKomputer, "400", R.id.txtPrinter, "150", R.id.txtLaptop, "700",
                R.id.txtNikahDalam, "420", R.id.txtNikahLuar, "190", R.id.txtModem, "85000000",
                R.id.txtMeja, "114000000"}, R.id.radio1_3);
        // The reopened page restores the simkah spinner to the chosen "Versi Web".
        assertEquals("Versi Web", ((Spinner) again.findViewById(R.id.spinsimkah)).getSelectedItem());

        // With the server gone, the update's failure is shown.
        server.stop();
        server = null;
        // A failed update shows a toast containing the connection error text instead of the
        // success reply.
        assertTrue(toastAfterClick(again, R.id.btnNext).contains("Connection refused"));
    }

    /** The fields id1 … id10, each with its own value. */
    static Object[] tenFields(String id, String value) {
        // Example: tenFields("txtaliran", "Aliran ") pairs the id of txtaliran1 with "Aliran 1",
        // and so on up to txtaliran10 with "Aliran 10".
        Object[] fields = new Object[20];
        for (int i = 0; i < 10; i++) {
            fields[2 * i] = AssessmentTest.id(id + (i + 1));
            fields[2 * i + 1] = value + (i + 1);
        }
        return fields;
    }

    @Test
    public void aliranKeagamaan() throws Exception {
        page2Saved();
        saveAndReload(6, NilaiKua8Activity.class, "Aliran Keagamaan 1 Masih Kosong !", tenFields("txtaliran", "Aliran "));

        // With the server gone, the failed load is shown, not taken for missing data.
        server.stop();
        server = null;
        int before = ShadowToast.shownToastCount();
        Activity offline = launch(NilaiKua8Activity.class, "kodekua", KUA);
        // A failed load shows a JSONException toast and starts nothing, so it is not treated as
        // missing data, which would have started NilaiKua2.
        assertTrue(waitForToast(before).startsWith("org.json.JSONException"));
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void ormasKeagamaan() throws Exception {
        page2Saved();
        saveAndReload(7, NilaiKua9Activity.class, "Ormas Keagamaan 1 Masih Kosong !", tenFields("txtormas", "Ormas "));
    }

    @Test
    public void pagesBeforeDataKecamatanSendTheUserThere() {
        Class<?>[] pages = {NilaiKua3Activity.class, NilaiKua4Activity.class, NilaiKua5Activity.class,
                NilaiKua6Activity.class, NilaiKua7Activity.class, NilaiKua8Activity.class, NilaiKua9Activity.class};
        // Rows 1 to 7 pair with pages[row - 1]; with no data kecamatan stored, each page shows the
        // toast, whose double space is kept, and starts NilaiKua2Activity.
        for (int row = 1; row <= pages.length; row++) {
            int before = ShadowToast.shownToastCount();
            @SuppressWarnings("unchecked")
            Activity page = open(row, (Class<? extends Activity>) pages[row - 1]);
            assertEquals("Data KUA  Belum Ada, Silakan Isi Data Kecamatan Terlebih Dahulu !", waitForToast(before));
            waitForStart(page, NilaiKua2Activity.class);
        }
    }
}
