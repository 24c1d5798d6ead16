/*
 * Exercises several helper entry points one at a time under Robolectric: DialogUtils' alert forms,
 * the Play services check, the account token task, the public IP request and FlavorTest's logging.
 * Each test starts from a new activity built in start(). Dialog checks read the dialog shown last
 * through ShadowDialog and press its buttons, idling the main looper so the button listeners run
 * before events is read. The token test makes AsyncTask work run on the calling thread, and the IP
 * test answers from a JDK HttpServer on a free loopback port.
 */
package com.garnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.digeam.smotw.R;
import com.facebook.FacebookSdk;
import com.garnorio.common.TaskEventListener;
import com.garnorio.test.FlavorTest;
import com.garnorio.util.DialogUtils;
import com.garnorio.util.GooglePlayUtils;
import com.google.android.gms.auth.GoogleAuthException;
import com.pridalio.android.analytics.common.network.PublicIPRequest;
import com.pridalio.android.analytics.model.RequestData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 20: the library calls, each from its own entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    /**
     * Rebuilt for every test by start(), so no dialog or package state carries over from another
     * test.
     */
    private Activity activity;
    /**
     * Names appended by the listeners from record(), in click order. JUnit 4 creates a new test
     * instance per test method, so this list starts empty in each test.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The listener ignores which button was pressed and the dialog it belongs to; it only records
     * the given name, so each button needs its own name to tell them apart.
     */
    private DialogInterface.OnClickListener record(final String name) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                events.add(name);
            }
        };
    }

    /**
     * The cast assumes the dialog shown last is an AlertDialog; any other dialog type fails here
     * with a ClassCastException.
     */
    private AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // AlertDialog's button handler posts a message to the main looper to reach the listener
        // and then dismiss. Without this idle, events would still be empty when the test checks
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogUtilsAlertForms() {
        // The resource-id form is expected to show at once, stay cancelable, and take its title
        // from the string resource ("Terms").
        DialogUtils.showAlert(activity, R.string.term_title, R.string.loading);
        assertTrue(latest().isShowing() && shadowOf(latest()).isCancelable());
        assertEquals("Terms", shadowOf(latest()).getTitle().toString());

        // The two-button form is expected to be non-cancelable, so the user must press one of the
        // buttons.
        DialogUtils.showAlert(activity, "Title", "Message", "Yes", record("yes"), "No", record("no"));
        assertFalse(shadowOf(latest()).isCancelable());
        // Presses "No" only, so events becomes ["no"] and "yes" is never recorded.
        click(latest(), DialogInterface.BUTTON_NEGATIVE);

        // A title id of -1 is expected to give an empty title instead of failing on a resource
        // lookup.
        DialogUtils.showAlert(activity, -1, "Message", "OK", record("ok"));
        assertEquals("", shadowOf(latest()).getTitle().toString());
        // Adds "ok", so events is now ["no", "ok"]: two entries, with "no" first.
        click(latest(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, events.size());
        assertEquals("no", events.get(0));

        // createAlert builds the dialog but leaves it hidden, and a null listener is accepted.
        Dialog created = DialogUtils.createAlert(activity, R.string.term_title, "Message", "OK", null);
        assertFalse(created.isShowing());
    }

    @Test
    public void checkPlayServicesNeedsThePlayServicesPackage() {
        // Robolectric's package manager starts without the Play services package, so the check is
        // expected to fail and show an error dialog.
        assertFalse(GooglePlayUtils.checkPlayServices(activity));
        assertTrue(latest().isShowing());
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        // Installing a package under that exact name is enough for the same check to pass.
        shadowOf(activity.getPackageManager()).installPackage(playServices);
        assertTrue(GooglePlayUtils.checkPlayServices(activity));
    }

    /**
     * A one-element array lets the anonymous listener write back a result. If neither callback
     * fires, "not called" comes back unchanged.
     */
    private Object retrieveToken(String accountName) {
        final Object[] result = {"not called"};
        GooglePlayUtils.RetrieveTokenTask task = new GooglePlayUtils.RetrieveTokenTask();
        task.setEventListener(new TaskEventListener() {
            @Override
            public void onSuccess(Object token) {
                result[0] = token;
            }

            @Override
            public void onFailure(Exception e) {
                result[0] = e;
            }
        });
        task.execute(accountName);
        // onPostExecute is posted to the main looper, so the listener only runs after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void retrieveTokenTaskGivesTheAccountsTokenOrFails() {
        // Runs doInBackground on the calling thread inside execute(), so only the posted result is
        // left for the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FacebookSdk.getApplicationContext throws a FacebookException until sdkInitialize has
        // been called.
        FacebookSdk.sdkInitialize(activity);
        Account account = new Account("player@example.com", "com.google");
        shadowOf(AccountManager.get(activity)).addAccount(account);
        // The token is stored under this exact auth token type, so the task is expected to request
        // that scope to get "token-1". An account that is not registered is expected to reach
        // onFailure with a GoogleAuthException.
        AccountManager.get(activity).setAuthToken(account, "oauth2:https://www.googleapis.com/auth/plus.login", "token-1");
        assertEquals("token-1", retrieveToken("player@example.com"));
        assertTrue(retrieveToken("nobody@example.com") instanceof GoogleAuthException);
    }

    @Test
    public void publicIPRequestReturnsTheBodyOfA200AndThrowsOtherwise() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "203.0.113.7\nend".getBytes(StandardCharsets.UTF_8);
            // Only the /ip path answers 200; any other path gets a 404 that carries the same body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ip") ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            assertEquals("203.0.113.7\nend\n", new PublicIPRequest(new RequestData(), base + "/ip").request());
            try {
                new PublicIPRequest(new RequestData(), base + "/other").request();
                fail();
            } catch (Exception e) {
                // For /other, the thrown message is expected to start with the status code:
                // "PublicIPRequestException 404".
                assertTrue(e.getMessage().startsWith("PublicIPRequestException 404"));
            }
        } finally {
            // Runs in finally with no delay, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void flavorTestPrintsItsTwoLines() {
        FlavorTest.printConsole();
        // ShadowLog keeps every Log call, so exactly two entries under the tag "FlavorTest" are
        // expected.
        assertEquals(2, ShadowLog.getLogsForTag("FlavorTest").size());
    }
}
