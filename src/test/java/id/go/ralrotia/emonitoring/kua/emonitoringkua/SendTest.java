/*
 * Robolectric tests of finishing an assessment with six photos and a GPS position, then reopening,
 * listing and sending it to the server. readyToSend builds that state by creating a row through
 * AssessmentTest, turning GPS on, answering six camera requests and saving, and returns the
 * assessment list. On that list, send presses the first row's send button and confirms the dialog.
 * Server-side effects are checked by posting to the status and detail endpoints and by counting
 * toasts, because the photo uploads finish asynchronously after the send's own toast.
 */
package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

public class SendTest extends AppTest {
    /**
     * Camera buttons in the order their photos are taken; takePhotos uses the first count of them,
     * so count must not exceed six.
     */
    static final int[] CAMERA = {R.id.btnPapan, R.id.btnRuang, R.id.btnKondisi1, R.id.btnKondisi2,
            R.id.btnSarana1, R.id.btnSarana2};

    /** Takes the first count photos: each button opens the camera, whose bitmap comes back. */
    static void takePhotos(Activity foto, int count) {
        for (int i = 0; i < count; i++) {
            click(foto, CAMERA[i]);
            // Each click must have started an image-capture activity for a result; the test
            // answers it with a small 64x48 bitmap in the data extra.
            Intent camera = shadowOf(foto).getNextStartedActivityForResult().intent;
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
            Intent result = new Intent();
            result.putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
            shadowOf(foto).receiveResult(camera, Activity.RESULT_OK, result);
        }
    }

    /** An assessment filled in through section C, its photos and position saved. */
    static ListNilaiActivity readyToSend() {
        AssessmentTest.createRow();
        ProfileTest.gps(true);
        Activity foto = launch(DinilaiFotoBaruActivity.class, AssessmentTest.ROW);
        takePhotos(foto, 6);
        click(foto, R.id.btnSimpan);
        return (ListNilaiActivity) follow(foto, ListNilaiActivity.class);
    }

    static View row(ListNilaiActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.listNilai);
        // Builds the first row's view straight from the adapter, so its buttons can be clicked
        // without laying out the ListView; callers assume at least one row exists.
        return rows.getAdapter().getView(0, null, rows);
    }

    static String send(ListNilaiActivity list) {
        row(list).findViewById(R.id.btnSendx).performClick();
        // The toast count is taken before confirming, so waitForToast waits for the first toast
        // that appears after the send starts.
        int before = ShadowToast.shownToastCount();
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);
        return waitForToast(before);
    }

    @Test
    public void photosAndPositionMakeTheAssessmentReady() {
        AssessmentTest.createRow();
        ProfileTest.gps(true);
        Activity foto = launch(DinilaiFotoBaruActivity.class, AssessmentTest.ROW);
        takePhotos(foto, 1);
        // With only the first photo taken, the save is refused and the message names the second
        // one, the room photo, so photos are checked in CAMERA order.
        assertEquals("Foto Ruang Balai Nikah Belum Ada !", toastAfterClick(foto, R.id.btnSimpan));
        // Taking all six from the first button again fills in every photo.
        takePhotos(foto, 6);
        click(foto, R.id.btnSimpan);

        Intent list = waitForStart(foto, ListNilaiActivity.class);
        // The save passes the county code on to the list screen.
        assertEquals("3201", list.getStringExtra("kodekab"));
        Nilai nilai = AssessmentTest.stored();
        // The stored photo path ends in the year and KUA code, and the latitude comes from the
        // position fixed by gps.
        assertTrue(nilai.getFoto().endsWith("Pictures/KUA/IMG_2026_320102.png"));
        assertEquals("-6.4817", nilai.getLat());
        assertEquals(1, AssessmentTest.nilaiDb().getAll("2026").size());
    }

    @Test
    public void withGpsOffNothingIsSaved() {
        AssessmentTest.createRow();
        ProfileTest.gps(false);
        Activity foto = launch(DinilaiFotoBaruActivity.class, AssessmentTest.ROW);
        takePhotos(foto, 6);
        click(foto, R.id.btnSimpan);

        // Saving with GPS off offers the location settings and writes no assessment row.
        assertTrue(dialogShown("GPS is not enabled. Do you want to go to settings menu?"));
        assertEquals(0, AssessmentTest.nilaiDb().getAll("2026").size());
    }

    @Test
    public void aSavedAssessmentIsReopenedAndCorrected() {
        ListNilaiActivity list = readyToSend();
        row(list).findViewById(R.id.btnEditx).performClick();
        Activity edit = follow(list, DinilaiEditActivity.class);
        ListView parts = (ListView) edit.findViewById(R.id.list);
        // The edit screen lists four parts; item 2 opens section C1, and answering it again
        // changes the stored C1 value to D.
        assertEquals(4, parts.getAdapter().getCount());
        clickItem(parts, 2);
        Activity c1 = follow(edit, DinilaiC1Activity.class);
        AssessmentTest.answer(c1, "BtnNextC1", DinilaiC2Activity.class, "radioC1_4", "radioC2_1", "radioC3_1", "radioC5_1");

        assertEquals("D", AssessmentTest.stored().getC1());
    }

    @Test
    public void anAssessmentIsSentWithItsPhotos() throws Exception {
        ListNilaiActivity list = readyToSend();
        int before = ShadowToast.shownToastCount();
        assertEquals("SUKSES MENGIRIM DATA !", send(list));
        ListNilaiActivity after = (ListNilaiActivity) follow(list, ListNilaiActivity.class);
        // A sent assessment is removed from the local list.
        assertEquals(0, ((ListView) after.findViewById(R.id.listNilai)).getAdapter().getCount());

        // The server then holds status 0 for this KUA and year.
        assertTrue(post("statusnilai.php", "").contains("{\"kodekua\":\"320102\",\"tahun\":\"2026\",\"status\":\"0\"}"));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Polls until all six photos show as received: splitting the page on "diterima"
                // gives seven pieces when the word occurs six times, each followed by more text.
                return post("detailonline.php?kodekua=320102&tahun=2026", "").split("diterima").length == 7;
            }
        });
        assertTrue(post("detailonline.php?kodekua=320102&tahun=2026", "").contains("12/2026"));
        // The send's toast, then one as each of the six photo uploads ends.
        waitForToast(before + 6);
    }

    @Test
    public void aVerifiedAssessmentIsNotSentAgain() throws Exception {
        ListNilaiActivity list = readyToSend();
        // An earlier send is recorded on the server and marked verified with status 2; after that
        // the app refuses to send and keeps its local row.
        post("catatnilai.php?kodekua=320102&kua=GUNUNG+PUTRI&tahun=2026", "");
        server.setStatusNilai("320102", "2026", "2");

        assertEquals("Penilian KUA Sudah ada sebelumnya dan telah diverifikasi, tidak bisa lagi diubah ", send(list));
        assertEquals(1, AssessmentTest.nilaiDb().getAll("2026").size());
    }

    @Test
    public void anAssessmentWithoutPositionIsNotSent() throws Exception {
        AssessmentTest.createRow();
        Nilai nilai = AssessmentTest.stored();
        // Only a photo name is set and no position, so the send stops at the GPS check and the
        // server's status list stays empty.
        nilai.setFoto("IMG_2026_320102.png");
        AssessmentTest.nilaiDb().updateFoto(nilai);
        ListNilaiActivity list = launch(ListNilaiActivity.class, "kodekab", "3201", "tahun", "2026", "namakab", "KAB. BOGOR");
        row(list).findViewById(R.id.btnSendx).performClick();
        pressDialogButton(AlertDialog.BUTTON_POSITIVE);

        assertTrue(dialogShown("GPS is disabled in your device. Would you like to enable it?"));
        assertEquals("{\"statusnilai\":[]}", post("statusnilai.php", ""));
    }

    @Test
    public void aRowClickShowsTheAssessmentAndSendsIt() throws Exception {
        ListNilaiActivity list = readyToSend();
        clickItem((ListView) list.findViewById(R.id.listNilai), 0);
        // Clicking a row opens a summary dialog, whose neutral button sends the assessment.
        AlertDialog dialog = (AlertDialog) latestDialog();
        assertEquals("HASIL PENILAIAN KUA GUNUNG PUTRI TAHUN2026", shadowOf(dialog).getMessage().toString());
        int before = ShadowToast.shownToastCount();
        pressDialogButton(AlertDialog.BUTTON_NEUTRAL);

        waitForToast(before);
        // showedToast is used instead of the latest toast, because photo-upload toasts may already
        // have followed the send's toast.
        assertTrue(ShadowToast.showedToast("SUKSES MENGIRIM DATA !"));
        assertTrue(post("statusnilai.php", "").contains("320102"));
        assertEquals(0, AssessmentTest.nilaiDb().getAll("2026").size());
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return post("detailonline.php?kodekua=320102&tahun=2026", "").contains("FOTO: diterima");
            }
        });
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.showedToast("Sukses Update !");
            }
        });
    }

    @Test
    public void aMissingPhotoIsReportedAsNotSent() {
        ListNilaiActivity list = readyToSend();
        // Invalid image data is no longer accepted and the room photo file is deleted, so that
        // upload fails and its toast names the photo that was not sent.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        assertTrue(ListNilai.getOutputMediaFile("2026", "320102", "RUANG").delete());
        int before = ShadowToast.shownToastCount();
        send(list);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast().contains("Gagal Kirim Foto Ruang Balai Nikah");
            }
        });
        // The send's toast, then one as each of the six photo uploads ends.
        waitForToast(before + 6);
    }
}
