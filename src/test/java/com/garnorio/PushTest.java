/*
 * Checks the push path end to end under Robolectric. The token the push SDK saved must reach
 * GarnorioUtils, and a PUSH_MESSAGE broadcast carrying a title, a text and custom JSON must end as
 * exactly one posted notification. push() sends the broadcast from the game activity and then
 * polls the shadow NotificationManager, idling the main looper and sleeping between checks,
 * because the notification may take more than one pass to be posted. The tests then read the
 * notification's extras, its custom content view and the intent saved in its content
 * PendingIntent.
 */
package com.garnorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.digeam.smotw.R;

import com.garnorio.magicsword.Application;
import com.garnorio.util.GarnorioUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Job 13: the push token and status, and push messages sent as the push SDK sends them.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The game activity. It is built as an activity despite its class name.
     */
    private Application app;

    @Before
    public void start() {
        // setup() runs create, start and resume, so the push receivers the activity registers are
        // in place before any test sends a broadcast.
        app = Robolectric.buildActivity(Application.class).setup().get();
    }

    /**
     * Waits at most 300 × 10 ms, about 3 s. It requires exactly one notification, so a test that
     * pushed twice would fail here.
     */
    private Notification push(String customContent) throws InterruptedException {
        // The action and extra names follow what the push SDK broadcasts. The title and text are
        // always "Event" and "Come back".
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").putExtra("title", "Event")
                .putExtra("content", "Come back").putExtra("custom_content", customContent));
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 300 && notifications.size() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, notifications.size());
        return notifications.getAllNotifications().get(0);
    }

    @Test
    public void tokenAndStatusReachTheGame() {
        // Null if the push SDK saved no token; token.length() below would then throw a
        // NullPointerException.
        String token = app.getSharedPreferences("tpush", Context.MODE_PRIVATE).getString("token", null);
        assertEquals(token, GarnorioUtils.GCMREGID());
        assertEquals(token.length(), GarnorioUtils.GCMREGIDLength());
        // Checks that the status setter and getter round-trip the same value.
        GarnorioUtils.setGCMSTATUS(2);
        assertEquals(2, GarnorioUtils.getGCMSTATUS());
    }

    @Test
    public void pushMessageEndsInANotificationThatOpensTheGame() throws InterruptedException {
        // cid, psq and pexe are expected to be copied into the open intent. The colors are hex
        // without a "#", and both image fields name the drawable "ic_launcher".
        Notification shown = push("{\"cid\":\"c1\",\"psq\":\"7\",\"pexe\":\"run\",\"ta_title_color\":\"FF0000\","
                + "\"ta_bg_color\":\"00FF00\",\"ta_mini_icon_url\":\"ic_launcher\",\"ta_big_picture_url\":\"ic_launcher\"}");
        assertEquals("Event", shown.extras.getString(Notification.EXTRA_TITLE));
        assertNotNull(shown.extras.get(Notification.EXTRA_PICTURE));
        assertNotNull(shown.contentView);
        Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(Application.class.getName(), opens.getComponent().getClassName());
        // Joined with spaces, the four extras must read "c1 7 run Come back".
        assertEquals("c1 7 run Come back", opens.getStringExtra("cid") + " " + opens.getStringExtra("psq") + " "
                + opens.getStringExtra("pexe") + " " + opens.getStringExtra("content"));
    }

    @Test
    public void malformedCustomContentStillPostsTheMessage() throws InterruptedException {
        // Broken JSON must not block the message. cid is then expected to be "" rather than null.
        Notification shown = push("{\"cid\":\"c1\", not json");
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("cid"));
    }

    @Test
    public void colorsWithAHashOrMalformedStillPostTheMessage() throws InterruptedException {
        // "#FF0000" must still parse as red, and an unreadable body color must be skipped without
        // losing the notification.
        Notification shown = push("{\"ta_title_color\":\"#FF0000\",\"ta_body_color\":\"blue-ish\"}");
        // Inflating the RemoteViews gives real views, so the title's applied color can be read
        // back.
        TextView title = shown.contentView.apply(app, null).findViewById(R.id.notification_title);
        assertEquals(Color.RED, title.getCurrentTextColor());
    }

    @Test
    public void anHttpsBigPictureIsDownloaded() throws Exception {
        // Loopback only, on a free port, with a backlog of 1. It never answers TLS, so the test
        // only learns whether a connection was opened.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        final boolean[] asked = {false};
        // Blocks in accept(). If nothing connects, closing the socket makes accept() throw, so the
        // thread still ends and join() returns.
        Thread accepting = new Thread(() -> {
            try (Socket client = server.accept()) {
                asked[0] = true;
            } catch (IOException closedUnasked) {
            }
        });
        accepting.start();
        // The download to this port cannot complete, yet push() still requires one posted
        // notification.
        push("{\"ta_mini_icon_url\":\"ic_launcher\",\"ta_big_picture_url\":\"https://127.0.0.1:" + server.getLocalPort() + "/event.png\"}");
        server.close();
        accepting.join();
        // join() ensures the accepting thread's write to asked is seen here; asked is true only if
        // an https connection was attempted.
        assertTrue(asked[0]);
    }
}
