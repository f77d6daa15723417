/*
 * Holds audio encoding parameters, defaulting to 44,100 Hz, one channel and a bitrate value of
 * 44,100. Each setter logs the new value and returns this instance so calls chain, e.g. new
 * AudioEncodeSetting().setChannels(2).setSampleRate(48000).
 */
package audio;

import app.util.LogUtil;

public class AudioEncodeSetting {
	private int sampleRate = 44100;
	private int channels = 1;
	private int bitrate = 44100;
	@SuppressWarnings("unused")
	private boolean enabled = true;

	 public int getBitrate()
	  {
	    return this.bitrate;
	  }
	 public int getChannels()
	  {
	    return this.channels;
	  }
	 public int getSampleRate()
	  {
	    return this.sampleRate;
	  }
	 public AudioEncodeSetting setBitrate(int bitrate)
	  {
	    LogUtil.log("PLAudioEncodeSetting", "setBitrate: " + bitrate);
	    this.bitrate = bitrate;
	    return this;
	  }
	 	 
	 public AudioEncodeSetting setChannels(int channels)
	  {
	    LogUtil.log("PLAudioEncodeSetting", "setChannels: " + channels);
	    this.channels = channels;
	    return this;
	  }
 
	 public AudioEncodeSetting setSampleRate(int sampleRate)
	  {
	    LogUtil.log("PLAudioEncodeSetting", "setSampleRate: " + sampleRate);
	    this.sampleRate = sampleRate;
	    return this;
	  }

	 
}
