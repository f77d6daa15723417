/*
 * Supplies room tip images from the app config held by ConfigManager. preloadIcon downloads an
 * image's icon on a new thread to a local file whose path buildIconPath derives from the image's
 * id and type. getIconUrl looks an icon URL up by id in that list.
 */
package app.config;

import android.content.Context;

import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.RoomTipImage;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import app.util.FileUtils;
import app.util.IoUtils;

public class RoomTipImageManager {
    private static RoomTipImageManager instance;
    private List<RoomTipImage> roomTipImages;
    /**
     * Set from the context of the first getInstance call; buildIconPath depends on it.
     */
    private static Context appContext;

    private boolean downloadImage(String url, String filePath) {
        InputStream inputStream = null;
        boolean isSucceed = false;
        HttpURLConnection connection = null;
        try {
            URL icon_img = new URL(url);
            connection = (HttpURLConnection) icon_img.openConnection();
            // Connect and read each give up after 3 seconds. Only HTTP 200 writes the file; any
            // other code, a malformed URL or an I/O error returns false.
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                inputStream = connection.getInputStream();
                isSucceed = IoUtils.writeStreamToPath(inputStream, filePath);
            } else {
                isSucceed = false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed and the connection dropped whether or not the download
            // succeeded.
            IoUtils.closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return isSucceed;
    }

    public static RoomTipImageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (RoomTipImageManager.class) {
                if (instance == null) {
                    instance = new RoomTipImageManager();
                    appContext = context.getApplicationContext();
                }
            }
        }
        return instance;
    }

    public void preloadIcon(RoomTipImage roomTipImage) {

        new Thread() {
            @Override
            public void run() {
                // The boolean from downloadImage is discarded, so a failed download is not
                // reported here.
                downloadImage(roomTipImage.getIcon_img(), buildIconPath(roomTipImage.getStype(), roomTipImage.getId()));
            }
        }.start();
    }

    public String buildIconPath(int type, int id) {
        // For example, id 12 with type 3 gives the room tip image folder plus "/12_3.png".
        return FileUtils.getRoomTipImagePath(appContext) + "/" + id + "_" + type + ".png";
    }

    public String getIconUrl(int roomTipId) {
        List<RoomTipImage> images = getRoomTipImages();
        if (images == null) {
            return null;
        }
        for (RoomTipImage roomTipImage : images) {
            if (roomTipImage.getId() == roomTipId) {
                return roomTipImage.getIcon_img();
            }
        }
        return null;
    }

    /** The tip images as the app config (about/AppConfig) gives them in its iconlist. */
    public List<RoomTipImage> getRoomTipImages() {
        // Each call refreshes the cached list from the current config. Before the config loads, it
        // returns the last cached list, which is null until one has loaded.
        AppConfig appConfig = ConfigManager.getInstance().getAppConfig();
        if (appConfig != null) {
            roomTipImages = appConfig.getIconlist();
        }
        return roomTipImages;
    }
}
