/*
 * Holds an AudioEncoderConfig built from the tag passed to the constructor.
 */
package audio;

import app.util.AudioEncoderConfig;

public class AudioEncoderHandle {

	private AudioEncoderConfig handle;

	public AudioEncoderHandle(String tag) {
		this.handle = new AudioEncoderConfig(tag);
	}
}
