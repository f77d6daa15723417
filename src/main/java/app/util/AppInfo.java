package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.zalveren.miaolive.AppHolder;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * Facts about the installed app, and leaving it.
 */
public class AppInfo {

    /** The version name of the manifest, e.g. "2.1.6"; "" when it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** Closes every screen and ends the process. */
    public static void exitApp() {
        AppHolder.getInstance().finishAllActivities();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** The device's id for the push service: its ANDROID_ID. */
    public static String getSnsId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The machine code of this device (AndroidUtils.getDeviceId). */
    public static String getMachineCode(Context context) {
        return AndroidUtils.getDeviceId(context);
    }

    /** The addresses a host name resolves to, as text; none when it does not resolve. */
    public static List<String> resolveHosts(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ips;
    }
}
