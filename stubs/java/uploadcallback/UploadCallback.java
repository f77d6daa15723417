/*
 * Stand-in for the upload listener of the cloud upload SDK (see uploader.UploadManager). Called on the
 * uploader's thread.
 */
package uploadcallback;

import org.json.JSONObject;

import uploadfile.UploadFile;
import uploadresult.UploadResult;

public interface UploadCallback {

    /** The file is stored; the response carries its "url". */
    void onSuccess(int code, JSONObject response);

    void onFailure(UploadResult result);

    void onProgress(UploadFile file, long written, long total);
}
