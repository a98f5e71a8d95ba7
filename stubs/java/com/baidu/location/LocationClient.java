// Stand-in for the Baidu location SDK's com.baidu.location.LocationClient (no registry serves the Baidu SDK):
// reads the device's last known location from Android's LocationManager and its address from Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 定位客户端：start() 后在主线程把设备最近一次的位置和地址交给监听器
 */
public class LocationClient
{
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable locate = new Runnable()
    {
        @Override
        public void run()
        {
            if (!started)
            {
                return;
            }
            // Reads one fix per start(), whatever scan span the option sets; the Baidu client
            // keeps locating at a scan span of 1000 ms or more.
            BDLocation location = readLocation();
            for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners))
            {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context)
    {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener)
    {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option)
    {
        this.option = option;
    }

    /**
     * 开始定位：结果在 start 返回后于主线程送达
     */
    public void start()
    {
        started = true;
        handler.post(locate);
    }

    /**
     * 停止定位：之后不再送达结果
     */
    public void stop()
    {
        started = false;
        handler.removeCallbacks(locate);
    }

    /**
     * 最近一次的位置（按优先级先问 GPS 或网络，另一个作后备）和它的地址；没有位置时为 null
     */
    private BDLocation readLocation()
    {
        boolean gpsFirst = option.priority == LocationClientOption.GpsFirst
                || option.openGps && option.priority != LocationClientOption.NetWorkFirst;
        String first = gpsFirst ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        String second = gpsFirst ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;

        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = first;
        Location fix = manager.getLastKnownLocation(first);
        if (fix == null)
        {
            provider = second;
            fix = manager.getLastKnownLocation(second);
        }
        if (fix == null)
        {
            // No fix gives the listeners null here, while the Baidu SDK passes a BDLocation whose
            // locType holds an error code.
            return null;
        }
        int type = LocationManager.GPS_PROVIDER.equals(provider)
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;

        Address address = null;
        try
        {
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty())
            {
                address = addresses.get(0);
            }
        }
        catch (IOException e)
        {
            // 没有地址
        }
        if (address == null)
        {
            return new BDLocation(fix.getLatitude(), fix.getLongitude(), type, null, null, null, null, null);
        }
        return new BDLocation(fix.getLatitude(), fix.getLongitude(), type, address.getAddressLine(0),
                address.getAdminArea(), address.getLocality(), address.getSubLocality(), address.getThoroughfare());
    }
}
