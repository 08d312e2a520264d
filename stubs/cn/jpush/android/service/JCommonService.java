// Stand-in for the JPush/JCore push SDK's app-side service (not served). The stand-in push service runs inside the
// app and needs nothing bound to it.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
