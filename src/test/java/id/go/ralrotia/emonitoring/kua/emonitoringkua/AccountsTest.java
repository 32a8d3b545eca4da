/*
 * Drives the registration, login, password reset and password change screens with Robolectric
 * against the server field inherited from AppTest. fillRegistration and loginReply are shared
 * steps, and each test reads its outcome from the toast a click produces. Two tests stop the
 * server partway to check how each screen reports a failed request.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class AccountsTest extends AppTest {

    /**
     * The email is typed into the field with id txtKodekab; address and phone are fixed values.
     */
    static void fillRegistration(Activity form, String email, String pass, String konfirm) {
        type(form, R.id.txtKodekab, email);
        type(form, R.id.txtAlamat, "Jl. Raya 1");
        type(form, R.id.txtTlp, "0282-1234");
        type(form, R.id.txtPass, pass);
        type(form, R.id.txtKonfirm, konfirm);
    }

    /**
     * Opens a fresh LoginActivity each time and returns the toast text its login button produces.
     */
    static String loginReply(String kode, String pass) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.txtKodekabLogin, kode);
        type(login, R.id.txtPassLogin, pass);
        return toastAfterClick(login, R.id.btnLogin);
    }

    @Test
    public void countyRegistersAndWaitsForApproval() {
        // RegsiterActivity is the county form; both province and county must be selected before it
        // submits, as registrationMistakesAreNamed shows.
        RegsiterActivity form = launch(RegsiterActivity.class);
        select((Spinner) form.findViewById(R.id.spinProv), "33 | JAWA TENGAH");
        select((Spinner) form.findViewById(R.id.SpinKab), "3301 | KAB. CILACAP");
        fillRegistration(form, "cilacap@example.id", "cilacap@2026", "cilacap@2026");

        assertEquals("SUKSES REGISTRASI, SILAKAN LOGIN !", toastAfterClick(form, R.id.btnRegistrasi));
        waitForStart(form, LoginActivity.class);
        // A newly registered county cannot log in yet; the reply names the missing approval.
        assertEquals("ID RALROTIA KABUPATEN/KOTA BELUM DI APPROV OLEH KANWIL !", loginReply("3301", "cilacap@2026"));
    }

    @Test
    public void registrationMistakesAreNamed() {
        RegsiterActivity form = launch(RegsiterActivity.class);
        fillRegistration(form, "bukan-email", "cilacap@2026", "cilacap@2026");
        assertEquals("Email Invalid !", toastAfterClick(form, R.id.btnRegistrasi));
        fillRegistration(form, "cilacap@example.id", "pendek", "pendek");
        assertEquals("Password minimal 8 Karakter!", toastAfterClick(form, R.id.btnRegistrasi));
        fillRegistration(form, "cilacap@example.id", "cilacap@2026", "cilacap@2025");
        assertEquals("Password dan Konfirmasi Password tidak sama !", toastAfterClick(form, R.id.btnRegistrasi));
        fillRegistration(form, "cilacap@example.id", "cilacap@2026", "cilacap@2026");
        assertEquals("Provinsi belum dipilih !", toastAfterClick(form, R.id.btnRegistrasi));
        select((Spinner) form.findViewById(R.id.spinProv), "33 | JAWA TENGAH");
        assertEquals("Kabupaten belum dipilih !", toastAfterClick(form, R.id.btnRegistrasi));

        // Login checks an empty password before the code format: "3201" with no password gives the
        // password message, and "32010", five characters, gives the format message.
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.txtKodekabLogin, "3201");
        assertEquals("Password masih kosong !", toastAfterClick(login, R.id.btnLogin));
        type(login, R.id.txtKodekabLogin, "32010");
        type(login, R.id.txtPassLogin, "rahasia123");
        assertEquals("Format Kode Salah !", toastAfterClick(login, R.id.btnLogin));
    }

    @Test
    public void kuaRegistersFromTheFirstKabupatenAndKua() {
        RegsiterKUAActivity form = launch(RegsiterKUAActivity.class);
        select((Spinner) form.findViewById(R.id.spinProv), "32 | JAWA BARAT");
        Spinner kab = (Spinner) form.findViewById(R.id.SpinKab);
        select(kab, "3201 | KAB. BOGOR");
        // The list sizes are pinned: 3 entries for JAWA BARAT's kabupaten and 4 for KAB. BOGOR's
        // KUA.
        assertEquals(3, kab.getAdapter().getCount());
        Spinner kua = (Spinner) form.findViewById(R.id.spinKUA);
        select(kua, "320101 | CIBINONG");
        assertEquals(4, kua.getAdapter().getCount());
        // This password holds a space and a "+", both changed by URL encoding, so the later login
        // only succeeds if both requests deliver it unchanged.
        fillRegistration(form, "cibinong@example.id", "cibinong 20+26", "cibinong 20+26");

        assertEquals("SUKSES REGISTRASI, SILAKAN LOGIN !", toastAfterClick(form, R.id.btnRegistrasi));
        waitForStart(form, LoginActivity.class);
        // KUA accounts get their own unapproved message, distinct from the county one.
        assertEquals("ID/KODE KUA BELUM DI APPROV OLEH KANWIL !", loginReply("320101", "cibinong 20+26"));
    }

    @Test
    public void failedKabupatenRequestShowsItsError() {
        RegsiterKUAActivity form = launch(RegsiterKUAActivity.class);
        Spinner prov = (Spinner) form.findViewById(R.id.spinProv);
        select(prov, "32 | JAWA BARAT");
        // Both forms load JAWA BARAT lists while the server runs; only then is it stopped, so the
        // next selection is the first request to fail.
        waitForItems((Spinner) form.findViewById(R.id.SpinKab), 3);
        RegsiterActivity county = launch(RegsiterActivity.class);
        Spinner countyProv = (Spinner) county.findViewById(R.id.spinProv);
        select(countyProv, "32 | JAWA BARAT");
        final Spinner countyKab = (Spinner) county.findViewById(R.id.SpinKab);
        waitForItems(countyKab, 3);
        server.stop();
        int before = ShadowToast.shownToastCount();
        select(prov, "33 | JAWA TENGAH");
        // The KUA form's failure only has to produce some nonempty toast.
        assertTrue(waitForToast(before).length() > 0);
        select(countyProv, "33 | JAWA TENGAH");
        // The county form's kabupaten list shrinks to a single entry, and its latest toast names a
        // JSONException.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return countyKab.getAdapter().getCount() == 1;
            }
        });
        assertTrue(ShadowToast.getTextOfLatestToast().contains("JSONException"));
        server = null;
    }

    @Test
    public void failedListOrRegistrationRequestIsShown() {
        RegsiterActivity county = launch(RegsiterActivity.class);
        select((Spinner) county.findViewById(R.id.spinProv), "33 | JAWA TENGAH");
        select((Spinner) county.findViewById(R.id.SpinKab), "3301 | KAB. CILACAP");
        fillRegistration(county, "cilacap@example.id", "cilacap@2026", "cilacap@2026");
        RegsiterKUAActivity kua = launch(RegsiterKUAActivity.class);
        select((Spinner) kua.findViewById(R.id.spinProv), "32 | JAWA BARAT");
        select((Spinner) kua.findViewById(R.id.SpinKab), "3201 | KAB. BOGOR");
        select((Spinner) kua.findViewById(R.id.spinKUA), "320101 | CIBINONG");
        fillRegistration(kua, "cibinong@example.id", "cibinong2026", "cibinong2026");
        // Both forms are filled while the server runs, so only the submissions fail, with toasts
        // carrying the connection error that contains "refused".
        server.stop();
        server = null;

        assertTrue(toastAfterClick(county, R.id.btnRegistrasi).contains("refused"));
        assertTrue(toastAfterClick(kua, R.id.btnRegistrasi).contains("refused"));
        int before = ShadowToast.shownToastCount();
        // A fresh form fails while loading its lists and shows the fixed message, trailing space
        // included.
        launch(RegsiterActivity.class);
        assertEquals("Gagal Koneksi ke Server ", waitForToast(before));
        before = ShadowToast.shownToastCount();
        launch(RegsiterKUAActivity.class);
        assertEquals("Gagal Koneksi ke Server ", waitForToast(before));
    }

    @Test
    public void passwordsAreResetWithCodeAndEmail() throws Exception {
        ResetPasswordActivity kab = launch(ResetPasswordActivity.class, "kodekua", "kab");
        type(kab, R.id.txtKode, "3201");
        type(kab, R.id.txtEmail, "lain@example.id");
        type(kab, R.id.txtPass, "barubaru123");
        type(kab, R.id.txtKonfirm, "barubaru123");
        // A wrong email for 3201 is refused; fixing only the email then succeeds, and the new
        // password logs in.
        assertEquals("KODE ATAU EMAIL TIDAK TERDAFTAR !", toastAfterClick(kab, R.id.btnReset));
        type(kab, R.id.txtEmail, "kab3201@example.id");
        assertEquals("SUKSES RESET PASSWORD, SILAKAN LOGIN !", toastAfterClick(kab, R.id.btnReset));
        waitForStart(kab, LoginActivity.class);
        assertEquals("SUKSES LOGIN", loginReply("3201", "barubaru123"));

        // After kuaAccount for 320103, KUA mode rejects the 4-character "3201" through the local
        // length check before any request is sent.
        kuaAccount("320103", "lamalama123", true);
        ResetPasswordActivity kua = launch(ResetPasswordActivity.class, "kodekua", "kua");
        type(kua, R.id.txtKode, "3201");
        type(kua, R.id.txtEmail, "kua320103@example.id");
        type(kua, R.id.txtPass, "kuabaru123");
        type(kua, R.id.txtKonfirm, "kuabaru123");
        assertEquals("Format Kode Salah !", toastAfterClick(kua, R.id.btnReset));
        type(kua, R.id.txtKode, "320103");
        assertEquals("SUKSES RESET PASSWORD, SILAKAN LOGIN !", toastAfterClick(kua, R.id.btnReset));
        assertEquals("SUKSES LOGIN", loginReply("320103", "kuabaru123"));
    }

    /**
     * Opens GantiPasswordActivity from the profile's btnPass, types the new password twice and
     * returns the toast from that form's own btnPass.
     */
    static String changePassword(Activity profile, String lama, String baru) {
        click(profile, R.id.btnPass);
        Activity form = follow(profile, GantiPasswordActivity.class);
        type(form, R.id.passwordLama, lama);
        type(form, R.id.passwordBaru, baru);
        type(form, R.id.passwordKonfirmasi, baru);
        return toastAfterClick(form, R.id.btnPass);
    }

    @Test
    public void countyAndKuaChangeTheirPasswords() throws Exception {
        ProfileKabActivity kab = launch(ProfileKabActivity.class, "kodekab", "3201", "namakab", "KAB. BOGOR");
        // A wrong old password is rejected first; then rahasia123, the same password the login
        // check above pairs with 3201, is accepted and the new one logs in.
        assertEquals("Password Salah !", changePassword(kab, "keliru12345", "gantibaru123"));
        assertEquals("Sukses Update Password", changePassword(kab, "rahasia123", "gantibaru123"));
        assertEquals("SUKSES LOGIN", loginReply("3201", "gantibaru123"));

        kuaAccount("320101", "kualama1234", true);
        // Location permission is granted through the Robolectric application shadow before the KUA
        // profile launches.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ProfileKUAActivity kua = launch(ProfileKUAActivity.class, "kodekua", "320101", "namakua", "CIBINONG");
        assertEquals("Sukses Update Password", changePassword(kua, "kualama1234", "kuabaru1234"));
        assertEquals("SUKSES LOGIN", loginReply("320101", "kuabaru1234"));
    }
}
