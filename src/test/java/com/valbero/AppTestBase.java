package com.valbero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import buygo.BackendServer;

import com.sun.net.httpserver.HttpServer;

import com.valbero.activity.HomeActivity;
import com.valbero.activity.LoginActivity;
import com.valbero.activity.R;
import com.valbero.app.MyApplication;
import com.valbero.bean.MyLocationInfo;
import com.valbero.bean.User;

/**
 * Starts the backend stand-in on loopback for each test and points the JVM's proxy setting at it,
 * so the app's own addresses (203.0.113.x) reach it and nothing leaves this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    /** The consumer registered in the backend stand-in's data file. */
    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected BackendServer server;
    private HttpServer troubled;
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    @Before
    public void startBackend()
    {
        // Port 0 lets the system pick a free port, so runs never clash. The backend's output goes
        // into log, which backendLog reads.
        server = BackendServer.start(0, new PrintStream(log, true, StandardCharsets.UTF_8));
        // Plain-http requests made through the JVM's URL stack go to this proxy. The port is known
        // only after start, so these lines must follow it.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopBackend()
    {
        server.stop();
        // This server exists only if the test called backendAnswers.
        if (troubled != null)
        {
            troubled.stop(0);
        }
    }

    /** From now on the app's calls get this one answer, as from a backend in trouble. */
    protected void backendAnswers(String answer) throws IOException
    {
        troubled = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        troubled.createContext("/", exchange -> {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        troubled.start();
        System.setProperty("http.proxyPort", String.valueOf(troubled.getAddress().getPort()));
    }

    /** What the backend wrote to its log so far (requests, answers, issued codes). */
    protected String backendLog()
    {
        return log.toString(StandardCharsets.UTF_8);
    }

    /** The store that a shown row opens once the backend refused the list's reload for a price filter. */
    protected String storeOpenedAfterARefusedReload(Activity screen, ListView list, int row) throws IOException
    {
        // The refusal must be in place before the filter changes, because the price pick is what
        // triggers the reload.
        backendAnswers("{\"success\":false,\"msg\":\"服务器忙\"}");
        ((CheckBox) screen.findViewById(R.id.cb_4)).setChecked(true);
        pick(popup(R.id.gv_price), 1);
        // The toast marks the refused reload as handled, so the row is clicked on whatever the
        // list still shows.
        await(() -> "服务器忙".equals(toast()));
        pick(list, row);
        return started(screen).getStringExtra("store_id");
    }

    /** Runs the main looper (where the answers of background requests land) until the condition holds. */
    protected static void await(BooleanSupplier condition)
    {
        // The deadline is 15 s. The 20 ms sleeps give background threads time to post their
        // answers.
        long end = System.currentTimeMillis() + 15000;
        while (true)
        {
            // idle runs every task queued on the main looper, so the condition is checked only
            // after a full pass.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
            {
                return;
            }
            if (System.currentTimeMillis() > end)
            {
                throw new AssertionError("condition not reached in time");
            }
            try
            {
                Thread.sleep(20);
            }
            catch (InterruptedException e)
            {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the data file's consumer in through LoginActivity, as the app does. */
    protected static User login()
    {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.tel, PHONE);
        type(login, R.id.pwd, PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        // The user is set only once the backend's login answer has been handled.
        await(() -> MyApplication.getInstance().getLoginUser() != null);
        return MyApplication.getInstance().getLoginUser();
    }

    /** Home loads the categories that the lists' popups use; the location is what Baidu's would be. */
    protected static void loadCategoriesAndStandAt(double latitude, double longitude)
    {
        launch(HomeActivity.class);
        await(() -> MyApplication.getInstance().getClassMenu() != null);
        MyLocationInfo here = new MyLocationInfo();
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        MyApplication.getInstance().setLocationInfo(here);
    }

    protected static <T extends Activity> T launch(Class<T> cls)
    {
        // setup takes the activity through create, start and resume, so it is visible and its
        // loads have started.
        return Robolectric.buildActivity(cls).setup().get();
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent)
    {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static String text(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String text)
    {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast()
    {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String alert()
    {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // This returns null when no alert has been shown yet.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    protected static Intent started(Activity activity)
    {
        // Each call removes the intent it returns, so a second call gives the next start, or null
        // when there is none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Checks that the activity started the screen cls, and launches it with that intent. */
    protected static <T extends Activity> T follow(Activity from, Class<T> cls)
    {
        Intent intent = started(from);
        // If nothing was started, intent is null and this throws instead of failing the assert.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** The first view that shows the text: the entries the code gives no id. */
    protected static View withText(Activity activity, String text)
    {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // The match is a case-insensitive substring match in view-tree order. If nothing matches,
        // get(0) throws.
        return views.get(0);
    }

    /** The texts of the view textId in each item that the list or grid shows. */
    protected static List<String> texts(AdapterView<?> list, int textId)
    {
        List<String> texts = new ArrayList<>();
        // A list with no adapter yet gives an empty result.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
        {
            // A null convertView builds a fresh row, so the text comes from the adapter and not
            // from what is on screen.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** A view of the popup window shown last. */
    protected static View popup(int id)
    {
        return shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    protected static void pick(View adapterView, int position)
    {
        ((AdapterView<?>) adapterView).performItemClick(null, position, position);
    }
}
