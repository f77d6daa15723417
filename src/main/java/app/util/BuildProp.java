package app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Each load reads the system build.prop file again.
 */
public class BuildProp {

    private final Properties props = new Properties();

    /**
     * Throws IOException when build.prop cannot be opened or parsed.
     */
    private BuildProp() throws IOException {
        props.load(new FileInputStream(new File(Environment.getRootDirectory(), "build.prop")));
    }

    public static BuildProp load() throws IOException {
        return new BuildProp();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public String getProperty(String name, String defaultValue) {
        return props.getProperty(name, defaultValue);
    }
}
