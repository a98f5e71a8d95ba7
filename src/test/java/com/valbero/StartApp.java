/*
 * Runs the app under Robolectric outside the test suite. main asks JUnit to run only the start
 * method, which serves the backend from BackendServer on a free port and routes HTTP through it
 * with the proxy properties. It then opens MainActivity and prints every visible text of the
 * current tab's screen. The exit status is 0 only when that run succeeded.
 */
package com.valbero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbero.activity.MainActivity;
import com.valbero.activity.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import buygo.BackendServer;

/**
 * The app's start under Robolectric, its host here (not a test: it asserts nothing and the test
 * command does not run it). Starts the backend stand-in on loopback, points the proxy setting at it,
 * launches MainActivity and prints the texts its first screen (the Home tab) shows once the loads are in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
    public static void main(String[] args)
    {
        // Running start through JUnit lets the Robolectric runner set up the Android environment
        // that a bare main method would not have.
        boolean ok = new JUnitCore().run(Request.method(StartApp.class, "start")).wasSuccessful();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void start() throws Exception
    {
        // Port 0 lets the server pick a free port, and its request log goes to standard output.
        BackendServer server = BackendServer.start(0, System.out);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity home = main.getLocalActivityManager().getCurrentActivity();
        ListView list = (ListView) home.findViewById(R.id.listView1);
        long end = System.currentTimeMillis() + 15000;
        // Waits up to 15 s for the list to hold more rows than headers, which means the first
        // store rows have arrived. idle() delivers answers posted to the main looper. On timeout
        // it goes on and prints whatever is there.
        while (list.getCount() <= list.getHeaderViewsCount() && System.currentTimeMillis() < end)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Ten more rounds of about 50 ms give other pending loads time to land before printing.
        for (int i = 0; i < 10; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("==== " + main.getTabHost().getCurrentTabTag() + " ====");
        print(home.getWindow().getDecorView());
        server.stop();
    }

    private static void print(View view)
    {
        // Hidden or gone views are skipped together with everything beneath them.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println(((TextView) view).getText());
        }
        else if (view instanceof AdapterView)
        {
            // Adapter views are printed from their adapter's items, each built fresh, so rows that
            // are not laid out yet are printed too.
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; adapter != null && i < adapter.getCount(); i++)
            {
                print(adapter.getView(i, null, (ViewGroup) view));
            }
        }
        else if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                print(group.getChildAt(i));
            }
        }
    }
}
