/*
 * Keeps one audio segment's timing and playback state, plus two lazily created resources: a
 * 2048-byte direct buffer and a SyncAudioResampler.
 */
package audio;

import com.qiniu.pili.droid.shortvideo.process.audio.SyncAudioResampler;

import java.nio.ByteBuffer;

public class AudioSegmentState {

	
	  private String name;
	  private ByteBuffer buffer;
	  private long startTime;
	  private long endTime;
	  private long duration;
	  private long position;
	  private boolean muted;
	  private double speed;
	  private float volume;
	  private SyncAudioResampler resampler;
	  

	  /**
	   * A duration of 0 means open-ended. Otherwise both ends are inclusive, e.g. start 1000 with
	   * duration 500 accepts 1000 and 1500 but not 1600.
	   */
	  public boolean isWithinRange(long time)
	  {
	    if (time < this.startTime)
	    {
	      return false;
	    }
	    if ((this.duration != 0L) && (time > this.startTime + this.duration))
	    {
	      return false;
	    }
	    return true;
	  }

	  /**
	   * Speed and muted are applied only when the resampler is first built, so later changes to
	   * them take effect only after destroyResampler or releaseResampler.
	   */
	  public SyncAudioResampler getResampler()
	  {
	    if (this.resampler == null)
	    {
	      this.resampler = new SyncAudioResampler();
	      this.resampler.d(this.speed);
	      if (this.muted)
	      {
	        this.resampler.e(true);
	      }
	    }
	    return this.resampler;
	  }

	  /**
	   * Both teardown methods null the field so the next getResampler builds a fresh one. They
	   * differ only in which resampler method they call.
	   */
	  public void destroyResampler()
	  {
	    if (this.resampler != null)
	    {
	    	this.resampler.k();
	      this.resampler = null;
	    }
	  }

	  public void releaseResampler()
	  {
	    if (this.resampler != null)
	    {
	      this.resampler.c();
	      this.resampler = null;
	    }
	  }

	  public ByteBuffer getBuffer()
	  {
	    if (this.buffer == null)
	    {
	      this.buffer = ByteBuffer.allocateDirect(2048);
	    }
	    return this.buffer;
	  }

	  public long getEndTime()
	  {
	    return this.endTime;
	  }

	  public String getName()
	  {
	    return this.name;
	  }

	  public long getPosition()
	  {
	    return this.position;
	  }

	  public float getVolume()
	  {
	    return this.volume;
	  }
}
