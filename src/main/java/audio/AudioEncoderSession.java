/*
 * Builds an encoder handle and an AudioRecorder from one tag, with the recorder also given the
 * path. startRecording and release go straight to the recorder, and the recorder's start result is
 * returned.
 */
package audio;

import android.content.Context;

import recorder.AudioRecorder;

public class AudioEncoderSession {

	private AudioEncoderHandle encoder;
	private AudioRecorder recorder;

	public AudioEncoderSession(Context context, String tag, String path) {
		this.encoder = new AudioEncoderHandle(tag);
		this.recorder = new AudioRecorder(context, tag, path);
	}

	public void release() {
		this.recorder.release();
	}

	public boolean startRecording(int channels, int sample_rate, int bitrate, AudioEventListener listener) {
		return this.recorder.start(channels, sample_rate, bitrate, listener);
	}

}
