/*
 * Installs itself as the process-wide uncaught-exception handler. On a crash with a logged-in user
 * it shows a toast, gathers the app version and the Build fields, posts a report with the stack
 * traces to a crash-log endpoint, and writes the same report to a timestamped file. init must run
 * first, because it stores the context that handleException requires and creates the crash
 * directory. Every path through uncaughtException ends in AppInfo.exitApp.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.RequestHelper;
import com.alsadex.lib_network.HttpCallback;
import com.alsadex.lib_network.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private Context context;
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static CrashHandler instance = new CrashHandler();
    /**
     * File names use this pattern, from year down to seconds joined by hyphens. Two crashes within
     * the same second therefore share a name, and the later write replaces the earlier file.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
    private File crashDir;
    /**
     * Filled by collectDeviceInfo and read by saveCrashInfo; entries are never removed, and later
     * calls overwrite the same keys.
     */
    private Map<String, String> deviceInfos = new HashMap<>();

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        // The previous handler is kept so a crash can still be passed on when this one declines
        // it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        String state = Environment.getExternalStorageState();
        // crashDir stays null when external storage is not mounted.
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            crashDir = FileUtils.getCacheFile(context, "crash");
        }
        if (crashDir != null && !crashDir.isDirectory()) {
            crashDir.mkdirs();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException declines only when ex or the stored context is null, which is the case
        // before init; in that case the previous handler runs before the exit.
        if (handleException(ex)) {
            AppInfo.exitApp();
            return;
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            AppInfo.exitApp();
        } else {
            AppInfo.exitApp();
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null || context == null) {
            return false;
        }

        // Without a logged-in user nothing is reported and the app exits at once.
        if (User.get() != null) {
            ToastUtil.showResource(R.string.crash_tip);
            collectDeviceInfo(context);
            saveCrashInfo(ex);
        } else {
            AppInfo.exitApp();
        }

        // Returns true even after the exit branch, so uncaughtException does not pass the crash
        // on.
        return true;
    }

    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String versionName = pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfos.put("versionName", versionName);
                deviceInfos.put("versionCode", versionCode);
            }

            deviceInfos.put("phoneVersion", Build.VERSION.RELEASE);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "Error while collect package info", e);
        }

        // Reads every declared field of Build through reflection with a null receiver. A field
        // that is not static or holds null throws, and that entry is only logged and skipped.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfos.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "Error while collect crash info", e);
            }
        }
    }

    private String saveCrashInfo(Throwable ex) {
        StringBuilder sb = new StringBuilder();
        // The report starts with one key=value line per collected entry, in HashMap iteration
        // order.
        for (Map.Entry<String, String> entry : deviceInfos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key).append("=").append(value).append("\n");
        }

        StringWriter writer = new StringWriter();
        PrintWriter pw = new PrintWriter(writer);
        ex.printStackTrace(pw);
        Throwable cause = ex.getCause();
        // Each cause is also printed on its own, after the full trace of ex.
        while (cause != null) {
            cause.printStackTrace(pw);
            cause = cause.getCause();
        }
        pw.close();
        sb.append(writer.toString());

        String useridx;
        try {
            // Falls back to "unKnow" when the user or its index cannot be read.
            useridx = "" + User.get().getIdx();
        } catch (Exception e) {
            e.printStackTrace();
            useridx = "unKnow";
        }

        String url = "https://home.streaming.example/about/crashLog";
        HttpRequest request = new HttpRequest(url);
        request.addParam("reason", sb.toString());
        request.addParam("useridx", useridx);
        // The response is ignored, and the file below is written whatever the result of the post.
        RequestHelper.postEncrypted(request, new HttpCallback<String>() {
            @Override
            protected void onSuccess(int i, String s) {
            }
        });

        String fileName = null;
        FileOutputStream fos = null;
        try {
            // The name is set before any I/O, so the returned name is non-null even if creating or
            // writing the file fails.
            fileName = "crash-" + dateFormat.format(new Date()) + ".log";
            File file = new File(crashDir, fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            fos.write(sb.toString().getBytes());
        } catch (Exception e) {
            Log.e("CrashHandler", "Error while writing file...", e);
        } finally {
            IoUtils.closeQuietly(fos);
        }

        return fileName;
    }
}
