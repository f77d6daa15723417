/*
 * Drives one MediaRecorder per recording: start configures and starts it, release stops and frees
 * it, and the listener given to start hears the failure or the finish. The recorder field is null
 * whenever nothing records, which release checks first.
 */
package recorder;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.IOException;

import audio.AudioEventListener;

/**
 * Records the microphone as AAC into a file.
 */
public class AudioRecorder {
    private final String tag;
    private final String path;
    private MediaRecorder mediaRecorder;
    private AudioEventListener listener;

    public AudioRecorder(Context context, String tag, String path) {
        this.tag = tag;
        this.path = path;
    }

    /**
     * Starts recording with the given channel count, sample rate and bit rate; false (and onError) when
     * the recorder cannot start.
     */
    public boolean start(int channels, int sampleRate, int bitrate, AudioEventListener listener) {
        this.listener = listener;
        mediaRecorder = new MediaRecorder();
        try {
            // The calls follow the order MediaRecorder requires: source, output format, encoder
            // and its settings, output file, prepare, start; another order throws
            // IllegalStateException, caught below.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setAudioChannels(channels);
            mediaRecorder.setAudioSamplingRate(sampleRate);
            mediaRecorder.setAudioEncodingBitRate(bitrate);
            mediaRecorder.setOutputFile(path);
            mediaRecorder.prepare();
            mediaRecorder.start();
            return true;
        } catch (IOException | RuntimeException e) {
            Log.e(tag, "start failed", e);
            // Frees the half-set-up recorder and clears the field, so a later release does
            // nothing.
            mediaRecorder.release();
            mediaRecorder = null;
            if (listener != null) {
                listener.onError(e.getMessage());
            }
            return false;
        }
    }

    /**
     * Stops the recording; the listener hears onFinish.
     */
    public void release() {
        if (mediaRecorder == null) {
            return;
        }
        try {
            // stop throws a RuntimeException when no valid audio was recorded, such as a stop
            // right after start; the recorder is still released and onFinish still fires.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(tag, "stop failed", e);
        }
        mediaRecorder.release();
        mediaRecorder = null;
        if (listener != null) {
            listener.onFinish();
        }
    }
}
