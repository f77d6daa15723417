package audio;

import android.content.Context;

import recorder.AudioRecorder;

public class AudioEncoderSession {

	private AudioEncoderHandle encoder;
	private AudioRecorder recorder;

	/**
	 * The same first string tags both the encoder handle and the recorder.
	 */
	public AudioEncoderSession(Context paramContext, String paramString1, String paramString2) {
		this.encoder = new AudioEncoderHandle(paramString1);
		this.recorder = new AudioRecorder(paramContext, paramString1, paramString2);
	}

	/**
	 * Only the recorder is released here.
	 */
	public void release() {
		this.recorder.release();
	}

	/**
	 * Returns whatever the recorder's start reports.
	 */
	public boolean startRecording(int channels, int sample_rate, int bitrate, AudioEventListener listener) {
		return this.recorder.start(channels, sample_rate, bitrate, listener);
	}

}
