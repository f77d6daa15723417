/*
 * Stand-in for one running upload of the cloud upload SDK (see uploader.UploadManager).
 */
package uploadfile;

import java.io.File;

public class UploadFile {
    private final File file;
    private final String fileName;

    public UploadFile(File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
    }

    public File getFile() {
        return file;
    }

    public String getFileName() {
        return fileName;
    }
}
