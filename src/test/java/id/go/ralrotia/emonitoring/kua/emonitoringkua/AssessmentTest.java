/*
 * Drives the assessment flow screen by screen. It covers setting the assessment year, starting an
 * assessment for a KUA of the county, paging through the answer screens of sections A, B and C,
 * and entering the performance scores. Most tests skip the earlier screens: they seed the stored
 * assessment row with createRow, launch a later page with the ROW extras, and then read the row
 * back through DBDataSourceNilai to see what each page wrote. Pages are chained with answer, which
 * taps radio buttons, presses the page's next button and builds the screen that the page started.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AssessmentTest extends AppTest {
    /**
     * Intent extras as key and value pairs for launch: the KUA code, its name and the year, the
     * same code and year that createRow writes and stored reads, so every launched page works on
     * that one row.
     */
    static final String[] ROW = {"kodekua", "320102", "kua", "GUNUNG PUTRI", "tahun", "2026"};

    /**
     * Resolves a view id from its resource name at run time, so buttons can be named as strings
     * and, in InstrumentTest.tenFields, built by concatenation; getIdentifier returns 0 for a name
     * it does not know.
     */
    static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * Each call builds and opens a new data source on the application context; tests use it both
     * to seed rows and to read back what the screens wrote.
     */
    static DBDataSourceNilai nilaiDb() {
        DBDataSourceNilai db = new DBDataSourceNilai(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    /**
     * Reads the row as it is stored at the moment of the call, so calling it again after later
     * pages sees their writes.
     */
    static Nilai stored() {
        return nilaiDb().getNilai("320102", "2026");
    }

    /**
     * Seeds the assessment row for 320102 and 2026 so that section pages can be launched directly,
     * without going through PenilaiActivity first.
     */
    static void createRow() {
        nilaiDb().createNilai("320102", "GUNUNG PUTRI", "2026", "1970", "Penilai", "1980", "Dinilai",
                "Kepala", "Kakankemenag", "12/2026", "01-12-2026", "Kasi");
    }

    /**
     * Calls the activity's navigation handler directly with the item looked up in nav_view's menu,
     * rather than opening the drawer and tapping it.
     */
    static void selectDrawer(MainActivity main, int item) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(item));
    }

    /** Checks each named radio button as a user taps it, presses next and opens the next page. */
    static Activity answer(Activity page, String next, Class<? extends Activity> nextPage, String... buttons) {
        // performClick runs each radio button's click listener, which the wakaf tests depend on
        // for enabling and clearing other buttons; setChecked alone would not call a click
        // listener.
        for (String button : buttons) {
            page.findViewById(id(button)).performClick();
        }
        // After click idles the main looper, follow waits, within waitUntil's 20-second limit, for
        // the page to start nextPage, and then builds that screen with the started intent.
        click(page, id(next));
        return follow(page, nextPage);
    }

    /**
     * The year is checked first for being empty and then for its format: "26" is refused and
     * "2026" is saved. Afterwards the assessment menu passes it on as the tahun extra, and a newly
     * launched SettingActivity shows it again, so the year outlives the screen that saved it.
     */
    @Test
    public void theYearIsSetAndOpensTheAssessment() {
        MainActivity main = login("3201", "rahasia123");
        selectDrawer(main, R.id.nav_setting);
        Activity setting = follow(main, SettingActivity.class);
        assertEquals("Tahun Penilaian Masih Kosong !", toastAfterClick(setting, R.id.btnSimpan));
        type(setting, R.id.txtTahun, "26");
        assertEquals("Format Tahun Salah !", toastAfterClick(setting, R.id.btnSimpan));
        type(setting, R.id.txtTahun, "2026");
        click(setting, R.id.btnSimpan);

        MainActivity again = (MainActivity) follow(setting, MainActivity.class);
        selectDrawer(again, R.id.nav_nilaikua);
        Intent penilaian = waitForStart(again, DinilaiAActivity.class);
        assertEquals("2026", penilaian.getStringExtra("tahun"));
        assertEquals("2026", ((android.widget.EditText) launch(SettingActivity.class).findViewById(R.id.txtTahun)).getText().toString());
    }

    /**
     * With no year saved, both the assessment and the send menu items only show a toast. The two
     * messages differ in their spacing and are compared exactly as shown.
     */
    @Test
    public void withoutAYearNothingOpens() {
        MainActivity main = login("3201", "rahasia123");
        selectDrawer(main, R.id.nav_nilaikua);
        assertEquals("Silakan Setting Tahun Penilaian  ! ", ShadowToast.getTextOfLatestToast());
        selectDrawer(main, R.id.nav_kirimkua);
        assertEquals("Silakan Setting Tahun Penilaian! ", ShadowToast.getTextOfLatestToast());
        // Null here means that neither menu item started any screen from main.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAssessmentStartsForAKuaOfTheCounty() {
        // The county login runs first so that whatever it stores is in place; the MainActivity it
        // returns is not used, and the start screen is launched directly.
        login("3201", "rahasia123");
        DinilaiAActivity start = launch(DinilaiAActivity.class, "kodekab", "3201", "tahun", "2026");
        click(start, R.id.BtnStartA);
        Activity penilai = follow(start, PenilaiActivity.class);
        // Validation is met in this order: empty evaluator NIP, then a letter date not in
        // day-month-year form ("2026-12-01" is refused, "01-12-2026" passes), then no KUA chosen.
        assertEquals("NIP Penilai Masih Kosong !", toastAfterClick(penilai, R.id.btnNextPenilai));
        type(penilai, R.id.txtNipPenilai, "197001012000031001");
        type(penilai, R.id.txtNamaPenilai, "Drs. Penilai");
        type(penilai, R.id.txtJabatanPenilai, "Kasi Bimas Islam");
        type(penilai, R.id.txtNamaDinilai, "H. Kepala");
        type(penilai, R.id.txtNipDinilai, "198001012005011002");
        type(penilai, R.id.txtJabatanDinilai, "Kepala KUA");
        type(penilai, R.id.txtNamaPemberiTugas, "Kepala Kantor");
        type(penilai, R.id.txtNoSurat, "B-12/2026");
        type(penilai, R.id.txtTglSurat, "2026-12-01");
        assertEquals("Format Tanggal Surat Invalid !", toastAfterClick(penilai, R.id.btnNextPenilai));
        type(penilai, R.id.txtTglSurat, "01-12-2026");
        assertEquals("KUA Belum Dipilih !", toastAfterClick(penilai, R.id.btnNextPenilai));
        // select waits until the spinner holds an item with this prefix and no loading dialog is
        // showing, because the KUA list can arrive after the screen is up.
        select((Spinner) penilai.findViewById(R.id.spinKua), "320102 | GUNUNG PUTRI");

        // One press of next shows the announcement, starts DinilaiA2Activity with the KUA code and
        // stores exactly one row for 320102 and 2026 that carries the typed letter number.
        assertEquals("KUA GUNUNG PUTRI AKAN DINILAI", toastAfterClick(penilai, R.id.btnNextPenilai));
        Intent next = waitForStart(penilai, DinilaiA2Activity.class);
        assertEquals("320102", next.getStringExtra("kodekua"));
        assertEquals(1, nilaiDb().getJumlahNilai("320102", "2026"));
        assertEquals("B-12/2026", stored().getNoSurat());
    }

    @Test
    public void sectionAIsAnsweredAndShownAgain() {
        createRow();
        Activity page = launch(DinilaiA2Activity.class, ROW);
        // With nothing chosen, next is refused with a toast and the page stays; the expected text
        // keeps the message's own capitalisation.
        assertEquals("Visi Misi Belum DIpilih", toastAfterClick(page, id("BtnNextVisiMisi")));
        // Each page stores the letter of the chosen option, with the 1st to 4th buttons stored as
        // A to D: radioVisiMisi4, RadioMotto2 and RadioPublikasi3 give "DBC", as checked below.
        page = answer(page, "BtnNextVisiMisi", DinilaiA3Activity.class, "radioVisiMisi4", "RadioMotto2", "RadioPublikasi3");
        page = answer(page, "BtnNextPenerapan", DinilaiA4Activity.class, "radioPenerapan1", "radioMaklumat2");
        page = answer(page, "BtnNextSistem", DinilaiA5Activity.class, "radioSistem2", "radioPenetapan3");
        page = answer(page, "BtnNextSDM", DinilaiA6Activity.class, "radioSDM1_1", "radioSDM2_2", "radioSDM3_3",
                "radioSDM4_1", "radioSDM5_2", "radioSDM6_3");
        page = answer(page, "BtnNextSarana", DinilaiA7Activity.class, "radioSaran1_1", "radioSarana2_2", "radioSarana3_3");
        page = answer(page, "BtnNextPengaduan", DinilaiA8Activity.class, "radioPengaduan1_3", "radioPengaduan2_1", "radioPengaduan3_4");
        page = answer(page, "BtnNextIKM", DinilaiA9Activity.class, "radioIKM1_2", "radioIKM2_3", "radioIKM3_1", "radioIKM4_2");
        page = answer(page, "BtnNextSisfo", DinilaiA10Activity.class, "radioSisfo1_3", "radioSisfo2_1", "radioSisfo3_2");
        answer(page, "BtnNextPrduktifitas", NilaiPerformaActivity.class, "radioProduktifitas1_2", "radioProduktifitas2_4");

        Nilai nilai = stored();
        assertEquals("DBC", nilai.getVisiMisi1() + nilai.getVisiMisi2() + nilai.getVisiMisi3());
        assertEquals("AB", nilai.getStandart1() + nilai.getStandart2());
        assertEquals("ABCABC", nilai.getSDM1() + nilai.getSDM2() + nilai.getSDM3() + nilai.getSDM4() + nilai.getSDM5() + nilai.getSDM6());
        assertEquals("ABC", nilai.getSarana1() + nilai.getSarana2() + nilai.getSarana3());
        assertEquals("CAD", nilai.getPengaduan1() + nilai.getPengaduan2() + nilai.getPengaduan3());
        assertEquals("BCAB", nilai.getIKM1() + nilai.getIKM2() + nilai.getIKM3() + nilai.getIKM4());
        assertEquals("CAB", nilai.getSISFO1() + nilai.getSISFO2() + nilai.getSISFO3());
        assertEquals("BD", nilai.getProduktifitas1() + nilai.getProduktifitas2());
        // DinilaiA7Activity is the complaints page here, and on reopening it shows the stored D as
        // its fourth button checked again.
        Activity again = launch(DinilaiA7Activity.class, ROW);
        assertTrue(((RadioButton) again.findViewById(id("radioPengaduan3_4"))).isChecked());
    }

    /**
     * Page A4 asks two questions: radioSistem1 is stored as A in Sistem1 and radioPenetapan3 as C
     * in Sistem2. On reopening, each answer is checked on its own question's buttons and not on
     * the other's.
     */
    @Test
    public void systemAnswersComeBackOnTheirOwnQuestions() {
        createRow();
        Activity page = launch(DinilaiA4Activity.class, ROW);
        answer(page, "BtnNextSistem", DinilaiA5Activity.class, "radioSistem1", "radioPenetapan3");

        assertEquals("A", stored().getSistem1());
        assertEquals("C", stored().getSistem2());
        Activity again = launch(DinilaiA4Activity.class, ROW);
        assertTrue(((RadioButton) again.findViewById(id("radioSistem1"))).isChecked());
        assertTrue(((RadioButton) again.findViewById(id("radioPenetapan3"))).isChecked());
    }

    @Test
    public void performanceScoresAreStored() {
        createRow();
        Activity page = launch(NilaiPerformaActivity.class, ROW);
        type(page, R.id.txtNilaiTertulis, "");
        assertEquals("Nilai Test Tertulis masih kosong ", toastAfterClick(page, R.id.BtnNextPerf));
        // The four scores are stored as typed, in the order written test, interview, reading the
        // kitab and reading the Quran, as Performance1 to Performance4.
        type(page, R.id.txtNilaiTertulis, "85");
        type(page, R.id.txtNilaiWawancara, "80");
        type(page, R.id.txtBacaKitab, "75");
        type(page, R.id.txtBacaQuran, "90");
        click(page, R.id.BtnNextPerf);
        waitForStart(page, DinilaiBActivity.class);
        // Joining with "|" keeps the four values apart, so a swapped pair would show as a
        // mismatch.
        assertEquals("85|80|75|90", stored().getPerformance1() + "|" + stored().getPerformance2() + "|"
                + stored().getPerformance3() + "|" + stored().getPerformance4());
    }

    @Test
    public void sectionBIsAnswered() {
        createRow();
        Activity intro = launch(DinilaiBActivity.class, ROW);
        click(intro, R.id.BtnStartB);
        Activity page = follow(intro, DinilaiB1Activity.class);
        // b3 has nine slots: the loop below fills B21 to B28 and B29 is set by hand.
        String[] b1 = new String[10], b2 = new String[10], b3 = new String[9];
        for (int i = 0; i < 10; i++) {
            // Button index i%4+1 cycles through 1 to 4; for B1 to B10 this gives
            // 1,2,3,4,1,2,3,4,1,2, and the options are stored as S, B, K and T, hence
            // "SBKTSBKTSB". B11 starts at index 2 (B) and B21 at index 3 (K).
            b1[i] = "radioB" + (i + 1) + "_" + (i % 4 + 1);
            b2[i] = "radioB" + (i + 11) + "_" + ((i + 1) % 4 + 1);
        }
        for (int i = 0; i < 8; i++) {
            b3[i] = "radioB" + (i + 21) + "_" + ((i + 2) % 4 + 1);
        }
        b3[8] = "radioB29_2";
        // The expected text keeps the page's own spelling of the message.
        assertEquals("Jabawan No 1 Belum Dipilih", toastAfterClick(page, R.id.BtnNextB1));
        page = answer(page, "BtnNextB1", DinilaiB2Activity.class, b1);
        page = answer(page, "BtnNextB2", DinilaiB3Activity.class, b2);
        answer(page, "BtnNextB3", DinilaiCActivity.class, b3);

        Nilai nilai = stored();
        assertEquals("SBKTSBKTSB", nilai.getB1() + nilai.getB2() + nilai.getB3() + nilai.getB4() + nilai.getB5()
                + nilai.getB6() + nilai.getB7() + nilai.getB8() + nilai.getB9() + nilai.getB10());
        assertEquals("B", nilai.getB11());
        assertEquals("K", nilai.getB21());
        assertEquals("T", nilai.getB29());
    }

    @Test
    public void sectionCAsksTheWakafFollowUpAndEndsAtThePhotos() {
        createRow();
        Activity intro = launch(DinilaiCActivity.class, ROW);
        click(intro, R.id.BtnStartC);
        Activity page = follow(intro, DinilaiC1Activity.class);
        // C4 is never tapped, and it is stored as "0" in the "ABC0C" checked below, while the page
        // still moves on.
        page = answer(page, "BtnNextC1", DinilaiC2Activity.class, "radioC1_1", "radioC2_2", "radioC3_3", "radioC5_3");

        // The wakaf place question AIW1 is disabled when the page opens and is enabled once C6 to
        // C9 have been tapped.
        RadioButton aiw1 = (RadioButton) page.findViewById(id("radioAIW1_1"));
        assertFalse(aiw1.isEnabled());
        for (String button : new String[]{"radioC6_1", "radioC7_4", "radioC8_2", "radioC9_3"}) {
            page.findViewById(id(button)).performClick();
        }
        assertTrue(aiw1.isEnabled());
        // With the follow-up enabled but unanswered, next is refused; once radioAIW1_1 is chosen
        // the page goes on to the photos, and that choice is stored as "KUA".
        assertEquals("Akad Ikrar Wakaf no. 6 belum dipilih !", toastAfterClick(page, id("BtnNextC2")));
        Activity foto = answer(page, "BtnNextC2", DinilaiFotoBaruActivity.class, "radioAIW1_1");
        assertEquals("320102", foto.getIntent().getStringExtra("kodekua"));

        Nilai nilai = stored();
        assertEquals("ABC0C", nilai.getC1() + nilai.getC2() + nilai.getC3() + nilai.getC4() + nilai.getC5());
        assertEquals("ADBC", nilai.getC6() + nilai.getC7() + nilai.getC8() + nilai.getC9());
        assertEquals("KUA", nilai.getAIW1());
    }

    @Test
    public void aWakafPlaceClearedByAnotherAnswerIsAskedForAgain() {
        createRow();
        Activity page = launch(DinilaiC2Activity.class, ROW);
        // The order of the taps matters. C7 is set to option 4, AIW1 is answered with option 2,
        // and then C7 is changed to option 1 and back to 4, which leaves AIW1 unchecked again.
        for (String button : new String[]{"radioC6_1", "radioC7_4", "radioAIW1_2", "radioC7_1", "radioC7_4", "radioC8_2", "radioC9_3"}) {
            page.findViewById(id(button)).performClick();
        }
        assertFalse(((RadioButton) page.findViewById(id("radioAIW1_2"))).isChecked());
        click(page, id("BtnNextC2"));
        // The refusal toast is already present once click has idled the main looper, so it is read
        // without waiting.
        assertEquals("Akad Ikrar Wakaf no. 6 belum dipilih !", ShadowToast.getTextOfLatestToast());
    }
}
