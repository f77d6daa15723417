package app.config;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of words the socket sends (message 1053), kept for the chat views that read it.
 */
public class StringListHolder {
    private static final StringListHolder instance = new StringListHolder();

    private List<String> stringList = new ArrayList<>();

    public static StringListHolder getInstance() {
        return instance;
    }

    public List<String> getStringList() {
        return stringList;
    }

    public void setList(List<String> list) {
        stringList = list;
    }
}
