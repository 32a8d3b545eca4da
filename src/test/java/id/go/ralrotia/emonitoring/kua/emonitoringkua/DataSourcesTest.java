/*
 * Exercises four local data sources directly, without screens or server: the stored login, the
 * assessment year, the KUA names and the assessment rows. Each test opens a source on the
 * application context, writes through it and reads back to check how it looks rows up, updates
 * them in place and filters them.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataSourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginIsStoredCountedByCodeAndDeleted() {
        DBDataSource source = new DBDataSource(context);
        source.open();
        source.createLogin("3201#KAB. BOGOR#kab@example.id", "rahasia123", "1");

        // getLogin("a") still returns the one stored row, so its argument does not select the row,
        // while getJumlahLogin does match the code: 1 for 3201 and 0 for 320101.
        assertEquals("3201#KAB. BOGOR#kab@example.id", source.getLogin("a").getuser());
        assertEquals(1, source.getJumlahLogin("3201"));
        assertEquals(0, source.getJumlahLogin("320101"));

        Login login = source.getLogin("3201");
        login.setUser("3201#KAB. BOGOR#baru@example.id");
        source.updateLogin(login);
        assertEquals("3201#KAB. BOGOR#baru@example.id", source.getLogin("a").getuser());
        // updateLogin changed the existing row instead of adding one, so the count stays 1.
        assertEquals(1, source.getJumlah());

        source.deleteLogin();
        assertEquals(0, source.getJumlah());
    }

    @Test
    public void yearIsStoredAndReadBack() {
        DBDataSourceTahun source = new DBDataSourceTahun(context);
        source.open();
        Tahun tahun = source.createTahun("2026");
        tahun.setTahun("2027");
        source.updateTahun(tahun);

        // The year is read back through getTahun as a TahunPenilaian with the updated value, and
        // the count of 1 shows that updateTahun rewrote the row createTahun made.
        TahunPenilaian stored = source.getTahun("");
        assertEquals("2027", stored.getTahun());
        assertEquals(1, source.getJumlah());
    }

    @Test
    public void kuaIsReadByItsCode() {
        DBDataSourceKUA source = new DBDataSourceKUA(context);
        source.open();
        // An unknown code yields an object whose code is null, not a null object.
        assertNull(source.getKUA("320101").getkodekua());
        source.createKUA("320101", "CIBINONG");
        source.createKUA("320102", "GUNUNG PUTRI");

        assertEquals("GUNUNG PUTRI", source.getKUA("320102").getKua());
    }

    @Test
    public void assessmentIsListedForItsYearOnlyOncePhotosAreMarked() {
        DBDataSourceNilai source = new DBDataSourceNilai(context);
        source.open();
        Nilai created = source.createNilai("320101", "CIBINONG", "2026", "1970", "Penilai",
                "1980", "Dinilai", "Kepala", "Kakanwil", "12/2026", "01-12-2026", "Kasi");

        // Each update gets a Nilai carrying only the row id and its own section's fields. The read
        // below shows that the updates reach the created row and that columns they do not carry,
        // such as NamaDinilai, keep their values.
        Nilai visi = new Nilai();
        visi.setId(created.getId());
        visi.setVisiMisi1("A");
        visi.setVisiMisi2("B");
        visi.setVisiMisi3("C");
        source.updateVisimisi(visi);
        Nilai standar = new Nilai();
        standar.setId(created.getId());
        standar.setStandart1("D");
        standar.setStandart2("A");
        source.updateStandart(standar);

        Nilai read = source.getNilai("320101", "2026");
        assertEquals("A", read.getVisiMisi1());
        assertEquals("C", read.getVisiMisi3());
        assertEquals("D", read.getStandart1());
        assertEquals("Dinilai", read.getNamaDinilai());
        // getAll leaves out rows without a photo; once a photo path is stored the row is listed
        // for 2026 only, and 2025 stays empty.
        assertTrue(source.getAll("2026").isEmpty());

        read.setFoto("/sdcard/Pictures/KUA/IMG_2026_320101.png");
        source.updateFoto(read);
        ArrayList<Nilai> listed = source.getAll("2026");
        assertEquals(1, listed.size());
        assertEquals("320101", listed.get(0).getkodekua());
        assertTrue(source.getAll("2025").isEmpty());
    }
}
