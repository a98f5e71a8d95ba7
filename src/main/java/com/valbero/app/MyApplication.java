/*
 * Keeps process-wide state for the app and sets up two libraries when the process starts. onCreate
 * stores the instance in a static field, then configures the image loader, then the map manager.
 * The map listener reaches back through getInstance, so the static field must be set before either
 * init call. Other code reads and writes the logged-in user, location, keyword list and menu
 * categories through the getters and setters on the single instance, and onTerminate tears down
 * the map manager.
 */
package com.valbero.app;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.valbero.bean.MyLocationInfo;
import com.valbero.bean.StoreMenuClassify;
import com.valbero.bean.User;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;

import java.io.File;
import java.util.ArrayList;

/**
 * 项目的Application 基类
 */
public class MyApplication extends Application
{

    /**
     * Returns the stored list object itself, so a caller's changes to it are visible here; null
     * until setKeywordList is called.
     */
    public ArrayList<String> getKeywordList()
    {
        return keywordList;
    }

    public void setKeywordList(ArrayList<String> keywordList)
    {
        this.keywordList = keywordList;
    }

    /**
     * Assigned in onCreate; getInstance returns null before that point.
     */
    private static MyApplication mInstance = null;

    public static final String strKey = "YOUR_BAIDU_MAP_KEY";
    /**
     * Starts true and is set to false only by MyGeneralListener when the permission callback
     * reports code 300.
     */
    public boolean m_bKeyRight = true;

    /**
     * Created by initEngineManager on first use, then destroyed and cleared in onTerminate.
     */
    public BMapManager mBMapManager = null;

    public boolean isFirst = true;

    public User user;
    public MyLocationInfo locationInfo;

    public ArrayList<String> keywordList;

    public ArrayList<StoreMenuClassify.Menu> classMenu;//menu分类列表

    @Override
    public void onCreate()
    {
        super.onCreate();

        // Must run before the two init calls, because the map listener and the init-failure toast
        // both call getInstance and would get null otherwise.
        mInstance = this;


        initImageLoader(this);// 初始化图片库
        initEngineManager(this);//初始化百度地图

    }

    /**
     * 初始化图片加载库
     */
    public static void initImageLoader(Context context)
    {
        // Disk cache folder is "cache" under the external storage root, and UnlimitedDiskCache
        // uses it below.
        File cacheDir = new File(Environment.getExternalStorageDirectory() + "/cache");
        // Uses four loader threads at NORM_PRIORITY - 2 (5 - 2 = 3), a weak-reference memory cache
        // that keeps one size per image, and MD5-named cache files. LIFO order makes the most
        // recently requested image load first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .writeDebugLogs().threadPoolSize(4).threadPriority(Thread.NORM_PRIORITY - 2)
                .memoryCache(new WeakMemoryCache()).denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheSize(50 * 1024 * 1024).discCache(new UnlimitedDiskCache(cacheDir))
                .writeDebugLogs().build();
        ImageLoader.getInstance().init(config);
        // Runs after init, so the debug logging switched on in the builder ends up turned off.
        L.writeLogs(false);
    }

    // 用来判断手机网络的监听类。
    public static class MyGeneralListener implements MKGeneralListener
    {

        @Override
        public void onGetNetworkState(int iError)
        {
            // Only codes 2 and 3 produce a toast; any other code is ignored.
            if (iError == 2)
            {
                Toast.makeText(
                        MyApplication.getInstance().getApplicationContext(), "您的网络出错啦！",
                        Toast.LENGTH_LONG).show();
            }
            else if (iError == 3)
            {
                Toast.makeText(
                        MyApplication.getInstance().getApplicationContext(), "输入正确的检索条件！",
                        Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onGetPermissionState(int iError)
        {
            // Only code 300 is handled, by warning about the key and clearing m_bKeyRight; other
            // codes change nothing.
            if (iError == 300)
            {
                // 授权Key错误：
                Toast.makeText(
                        MyApplication.getInstance().getApplicationContext(),
                        "请在MyApplication.java文件输入正确的授权Key！", Toast.LENGTH_LONG).show();
                MyApplication.getInstance().m_bKeyRight = false;
            }
        }
    }

    /**
     * 初始化地图管理类
     */
    public void initEngineManager(Context context)
    {
        // An existing manager is reused across calls, but init below still runs on every call.
        if (mBMapManager == null)
        {
            mBMapManager = new BMapManager(context);
        }

        // A false return only shows a toast; mBMapManager stays assigned, so its being non-null
        // does not show that init succeeded.
        if (!mBMapManager.init(strKey, new MyGeneralListener()))
        {
            Toast.makeText(MyApplication.getInstance().getApplicationContext(), "BMapManager  初始化错误!",
                    Toast.LENGTH_LONG).show();
        }
    }

    public static MyApplication getInstance()
    {
        return mInstance;
    }

    public User getLoginUser()
    {
        return user;
    }

    public void setUser(User user)
    {
        this.user = user;
    }

    public MyLocationInfo getLocationInfo()
    {
        return locationInfo;
    }

    public void setLocationInfo(MyLocationInfo info)
    {
        this.locationInfo = info;
    }

    public ArrayList<StoreMenuClassify.Menu> getClassMenu()
    {
        return classMenu;
    }

    public void setClassMenu(ArrayList<StoreMenuClassify.Menu> classMenu)
    {
        this.classMenu = classMenu;
    }

    @Override
    public void onTerminate()
    {
        if (mBMapManager != null)
        {
            mBMapManager.destroy();
            // Clearing the field lets a later initEngineManager build a new manager instead of
            // reusing the destroyed one.
            mBMapManager = null;
        }
        super.onTerminate();
    }
}
