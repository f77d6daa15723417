package app.util;

import android.content.Context;
import android.content.pm.PackageManager;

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

    /** The IP addresses the host name resolves to; none when it does not resolve. Blocks: call off the main thread. */
    public static List<String> resolveHosts(String host) {
        List<String> ips = new ArrayList<>();
        try {
            for (InetAddress address : InetAddress.getAllByName(host)) {
                ips.add(address.getHostAddress());
            }
        } catch (UnknownHostException e) {
            ips.clear();
        }
        return ips;
    }
}
