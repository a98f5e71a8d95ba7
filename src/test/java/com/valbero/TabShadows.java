/*
 * Declares Robolectric shadows for TabHost, TabSpec, ActivityGroup and TabActivity that override
 * nothing, so those classes run their own framework code and MainActivity's tabs get real child
 * activities. NoSdkSandbox answers that no intent is an SDK sandbox activity intent.
 */
package com.valbero;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric fakes TabHost and ActivityGroup, so tab activities are never created: these plain
 * shadows let the real framework code run MainActivity's tabs (see NOTES.md).
 */
public class TabShadows
{
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup
    {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec
    {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity
    {
    }

    /**
     * Extends RealActivityGroup so that TabActivity keeps the same ShadowActivity base as its
     * superclass.
     */
    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup
    {
    }

    @Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
    public static class NoSdkSandbox
    {
        /**
         * Answering false keeps every started intent on the ordinary activity path.
         */
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent)
        {
            return false;
        }
    }
}
