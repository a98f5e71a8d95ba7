// Stand-in for xUtils 2's com.lidroid.xutils.ViewUtils (no registry serves xUtils 2): only inject(Activity).
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

/**
 * 注入带 @ViewInject 注解的控件
 */
public class ViewUtils
{
    /**
     * 把 activity 的类及其父类中每个 @ViewInject(id) 字段设为 findViewById(id)
     */
    public static void inject(Activity activity)
    {
        for (Class<?> c = activity.getClass(); c != Activity.class; c = c.getSuperclass())
        {
            for (Field field : c.getDeclaredFields())
            {
                // Only @ViewInject fields are filled in, whereas xUtils 2 also injects resources
                // and binds event annotations such as @OnClick.
                ViewInject viewInject = field.getAnnotation(ViewInject.class);
                if (viewInject != null)
                {
                    field.setAccessible(true);
                    try
                    {
                        field.set(activity, activity.findViewById(viewInject.value()));
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new RuntimeException(e);
                    }
                }
            }
        }
    }
}
