package audio;

import app.util.LogUtil;

/**
 * Defaults are 44100 Hz, mono. Each setter logs its value and returns this, so calls can be
 * chained.
 */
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
	 /**
	  * The value is stored as given, with no range check.
	  */
	 public AudioEncodeSetting setBitrate(int paramInt)
	  {
	    LogUtil.log("PLAudioEncodeSetting", "setBitrate: " + paramInt);
	    this.bitrate = paramInt;
	    return this;
	  }
	 	 
	 public AudioEncodeSetting setChannels(int paramInt)
	  {
	    LogUtil.log("PLAudioEncodeSetting", "setChannels: " + paramInt);
	    this.channels = paramInt;
	    return this;
	  }
 
	 public AudioEncodeSetting setSampleRate(int paramInt)
	  {
	    LogUtil.log("PLAudioEncodeSetting", "setSampleRate: " + paramInt);
	    this.sampleRate = paramInt;
	    return this;
	  }

	 
}
