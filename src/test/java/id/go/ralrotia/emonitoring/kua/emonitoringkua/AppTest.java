package id.go.ralrotia.emonitoring.kua.emonitoringkua;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import emonev.EmonevServer;

/**
 * Runs each test against a fresh replacement server and drives the app's screens as a user would:
 * typing, clicking, and waiting for the background tasks to post their results.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static final String BASE = "http://127.0.0.1:" + EmonevServer.PORT + "/emonev/api/";
    EmonevServer server;

    @Before
    public void startServer() throws Exception {
        server = EmonevServer.start(EmonevServer.PORT, EmonevServer.DATA);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    static <T extends Activity> T launch(Class<T> screen, String... extras) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Starts the screen that the given one started last, with its intent. */
    static Activity follow(Activity from, Class<? extends Activity> expected) {
        Intent next = waitForStart(from, expected);
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static Intent waitForStart(final Activity from, final Class<? extends Activity> expected) {
        final Intent[] found = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                Intent next;
                while ((next = shadowOf(from).getNextStartedActivity()) != null) {
                    if (next.getComponent() != null
                            && next.getComponent().getClassName().equals(expected.getName())) {
                        found[0] = next;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out waiting");
    }

    /** Waits for the next toast after the given count and returns its text. */
    static String waitForToast(final int shownBefore) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.shownToastCount() > shownBefore;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }

    static String toastAfterClick(Activity activity, int button) {
        int before = ShadowToast.shownToastCount();
        click(activity, button);
        return waitForToast(before);
    }

    static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    static void click(Activity activity, int view) {
        View v = activity.findViewById(view);
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void clickItem(ListView list, int position) {
        shadowOf(list).populateItems();
        list.performItemClick(list.getAdapter().getView(position, null, list), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitForItems(final AdapterView<?> list, final int count) {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= count;
            }
        });
    }

    /** Presses a button of the latest framework or support AlertDialog. */
    static void pressDialogButton(int which) {
        Dialog dialog = latestDialog();
        Button button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((android.support.v7.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits, as a user does, for the spinner to offer an item starting with prefix and for no
     * loading dialog to be up, selects the item, and waits until the spinner has taken it.
     */
    static void select(final Spinner spinner, final String prefix) {
        final int[] position = {-1};
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                    if (spinner.getAdapter().getItem(i).toString().startsWith(prefix)) {
                        position[0] = i;
                    }
                }
                return position[0] >= 0 && settled(spinner);
            }
        });
        spinner.setSelection(position[0]);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return settled(spinner);
            }
        });
    }

    /**
     * Whether no loading dialog is up and the spinner has laid out its selection, so that the
     * selection it reports to its listener is the one on screen.
     */
    static boolean settled(Spinner spinner) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return false;
            }
        }
        return !spinner.isLayoutRequested();
    }

    /** Whether a framework AlertDialog with this message has been shown. */
    static boolean dialogShown(String message) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.AlertDialog
                    && message.equals(String.valueOf(shadowOf((android.app.AlertDialog) dialog).getMessage()))) {
                return true;
            }
        }
        return false;
    }

    static Dialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** A request of the server's own, for the steps the app leaves to others. */
    static String post(String page, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(BASE + page).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes(StandardCharsets.UTF_8));
        out.close();
        BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder body = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null) {
            body.append(line).append('\n');
        }
        in.close();
        return body.toString().trim();
    }

    /** Registers a KUA account and, when asked, has its county approve it. */
    static void kuaAccount(String kodekua, String pass, boolean approve) throws Exception {
        post("catatregisterkua.php?email=kua" + kodekua + "@example.id&alamat=Jl.+KUA&tlp=0211&kodekua=" + kodekua,
                "kodekua=" + kodekua + "&pass=" + pass);
        if (approve) {
            post("mobileapproval.php?kodekua=" + kodekua + "&acc=1", "");
        }
    }
    /** Logs in through LoginActivity and returns the MainActivity it opens. */
    static MainActivity login(String kode, String pass) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.txtKodekabLogin, kode);
        type(login, R.id.txtPassLogin, pass);
        click(login, R.id.btnLogin);
        return (MainActivity) follow(login, MainActivity.class);
    }
}
