/*
 * Reads device details as display text: Build constants, CPU and memory lines from the kernel's
 * /proc files, external storage sizes and the screen size. Memory and storage figures go through
 * Formatter.formatFileSize, so their wording follows the given context.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.StatFs;
import android.text.format.Formatter;
import android.view.Display;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class DeviceInfo {


    public static String getBoard() {
        return Build.BOARD;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * Takes the first two lines of /proc/cpuinfo. Words from the third onward of line one become
     * the model, and the third word of line two becomes the frequency; the line "Processor : ABC
     * rev 1" gives the model "ABC rev 1 ". An IOException leaves the empty defaults in place.
     */
    public static String getCpuInfo() {
        String cpuInfoPath = "/proc/cpuinfo";
        String line;
        String[] cpuInfo = {"", ""}; //1-cpu型号  //2-cpu频率
        String[] arrayOfString;
        FileReader fr = null;
        try {
            fr = new FileReader(cpuInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            line = localBufferedReader.readLine();
            arrayOfString = line.split("\\s+");
            for (int i = 2; i < arrayOfString.length; i++) {
                cpuInfo[0] = cpuInfo[0] + arrayOfString[i] + " ";
            }
            line = localBufferedReader.readLine();
            arrayOfString = line.split("\\s+");
            cpuInfo[1] += arrayOfString[2];
            localBufferedReader.close();
        } catch (IOException e) {
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException ignored) {
                }
            }
        }
        return "model:" + cpuInfo[0] + "  frequency：" + cpuInfo[1];
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * @return 可用内存
     */
    public static String getMemFree(Context context) {
        return readMemInfo(context, "MemFree");
    }

    /**
     * @return 总内存
     */
    public static String getMemTotal(Context context) {
        return readMemInfo(context, "MemTotal");
    }

    /**
     * Stops at the first line that contains target anywhere, not only at its start. The second
     * whitespace-separated word of that line is read as kilobytes.
     */
    public static String readMemInfo(Context context, String target) {
        FileReader fr;
        String path = "/proc/meminfo";// 系统内存信息文件
        String content;// 一行一行的记录信息

        try {
            fr = new FileReader(path);
            BufferedReader br = new BufferedReader(fr, 4096);
            do {
                content = br.readLine();
            } while (content != null && !content.contains(target));
            br.close();

            // content："MemTotal:         347964 kB"
            return Formatter.formatFileSize(context, Long.valueOf(content.split("\\s+")[1]) * 1024);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returned only when the file cannot be opened or read.
        return null;
    }

    /**
     * Free space of the external files directory
     */

    public static String getSdFreeSpace(Context context) {
        File file = context.getExternalFilesDir(null);
        StatFs statFs = new StatFs(file.getAbsolutePath());
        // The block size is cast to long before the multiply: 4096-byte blocks times 1,000,000
        // blocks is 4,096,000,000, which is past the int maximum.
        return Formatter.formatFileSize(context.getApplicationContext(), (long) statFs.getBlockSize() * statFs.getAvailableBlocks());
    }

    public static String getSdTotalSpace(Context context) {
        File file = context.getExternalFilesDir(null);
        StatFs statFs = new StatFs(file.getAbsolutePath());
        // Same product, but with the total block count instead of the available one.
        return Formatter.formatFileSize(context.getApplicationContext(), (long) statFs.getBlockSize() * statFs.getBlockCount());
    }

    public static String getScreenResolution(Activity context) {
        Display display = context.getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getSize(outPoint);
        // Width and height in pixels, for example "1080 X 1920".
        return outPoint.x + " X " + outPoint.y;
    }
}
