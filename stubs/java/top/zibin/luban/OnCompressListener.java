/*
 * Stand-in for Luban's compress listener (Luban is not on the registries this project reaches). See Luban.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
