/*
 * Reads the system build.prop from the device root directory once, in load(), and answers key
 * lookups from that snapshot with a caller-supplied default.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class BuildProp {

    private final Properties props = new Properties();

    private BuildProp() throws IOException {
        // An unreadable file makes load() throw IOException, and the finally closes the stream in
        // either case.
        FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            props.load(in);
        } finally {
            in.close();
        }
    }

    public static BuildProp load() throws IOException {
        return new BuildProp();
    }

    public String getProperty(String name, String defaultValue) {
        return props.getProperty(name, defaultValue);
    }
}
