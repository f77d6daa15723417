/*
 * Captures stereo 16-bit PCM from the microphone on a worker thread, encodes it to AAC with a
 * MediaCodec encoder, and passes each encoded chunk to the listener. start() launches one
 * EncodeThread. That thread sets up the codec and recorder, then loops reading PCM and calling
 * feedAndDrain until stop() clears its running flag, and finally releases both. The volatile outer
 * fields muted and paused are read by the thread on every pass. Muted replaces the fed audio with
 * the zeroed silenceBuffer. Paused makes the loop discard each read and sleep 200 ms.
 */
package audio2;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.nio.ByteBuffer;

public class AudioEncoder {
	
	private final String tag = "AudioEncoder";
	
	String mimeType = "audio/mp4a-latm";
	int channelCount = 2;
	int sampleRate = 44100;
	int bitrate = 96000;
	int aacProfile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
	int maxBufferSize = 10000;
	int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	int channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	/**
	 * Overwritten in setupCodecAndRecorder with the recorder's minimum buffer size rounded up to a
	 * multiple of 4096.
	 */
	int bufferSize = 1024*4;
	
	public interface EncoderListener {
		public void onEncodedData(byte[] encoded, int length);
		public void onError(int code);
	}
	
	private EncoderListener listener = null;
	
	
	private class EncodeThread extends Thread {
		
		MediaCodec codec;
		
		private AudioRecord recorder;
		volatile boolean running = false;
		
		private byte[] readBuffer;
		private byte[] pendingBuffer;
		/**
		 * Count of valid bytes at the start of readBuffer that have not yet been given to the
		 * codec.
		 */
		int pendingBytes = 0;
		
		MediaCodec.BufferInfo bufferInfo;
		
		/**
		 * Waits without timeout for a free input buffer and feeds it as many pending bytes as fit.
		 * Any leftover is copied to the front of pendingBuffer and the two arrays are swapped, so
		 * pending data always starts at index 0. Example: with 8192 pending and 4096 free, 4096
		 * bytes are fed and the other 4096 move to offset 0.
		 */
		private void feedAndDrain() {
			int bufferIndex = codec.dequeueInputBuffer(-1); 
			if (bufferIndex >= 0) {
				ByteBuffer inputBuffer = codec.getInputBuffers()[bufferIndex];
				inputBuffer.clear();
				byte[] feedBuffer;
				if (inputBuffer.remaining() < pendingBytes) {
					feedBuffer = new byte[inputBuffer.remaining()];
					System.arraycopy(readBuffer, 0, feedBuffer, 0, feedBuffer.length);
					pendingBytes -= feedBuffer.length;
					System.arraycopy(readBuffer, feedBuffer.length, pendingBuffer, 0, pendingBytes);
					byte[] tmp = readBuffer;
					readBuffer = pendingBuffer;
					pendingBuffer = tmp;
				} else {
					feedBuffer = new byte[pendingBytes];
					System.arraycopy(readBuffer, 0, feedBuffer, 0, feedBuffer.length);
					pendingBytes = 0;
				}
				
				// The fed length never exceeds one read of bufferSize bytes, so the zeroed
				// silenceBuffer of that size always covers it.
				if (muted) {
					System.arraycopy(silenceBuffer, 0, feedBuffer, 0, feedBuffer.length);
				}
								
				inputBuffer.put(feedBuffer);
				inputBuffer.limit(feedBuffer.length);
				
				// The timestamp is in microseconds from the monotonic clock, taken when the buffer
				// is queued.
				codec.queueInputBuffer(bufferIndex, 0, feedBuffer.length, System.nanoTime() / 1000, 0);
			}
			
			// Timeout 0 means the loop drains only output that is already ready. Any negative
			// index, including format or buffer change notices, ends the drain.
			int outIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			while (outIndex >= 0) {
				ByteBuffer outBuffer = codec.getOutputBuffers()[outIndex];
				int dataLength = bufferInfo.size;
				// Reused across chunks and grown only when a chunk is larger. The listener must
				// use just the first length bytes and copy them before returning.
				if (outputBuffer == null || outputBuffer.length < dataLength) {
					outputBuffer = new byte[dataLength];
				}
				outBuffer.get(outputBuffer, 0, bufferInfo.size);
				if (listener != null) {
					listener.onEncodedData(outputBuffer, dataLength);
				}
				codec.releaseOutputBuffer(outIndex, false);
				outIndex = codec.dequeueOutputBuffer(bufferInfo, 0);
			}			
		}
		
		private boolean setupCodecAndRecorder() {
			try {
				
				bufferInfo = new MediaCodec.BufferInfo();
				
				codec = MediaCodec.createEncoderByType(mimeType);
				MediaFormat mediaFormat = MediaFormat.createAudioFormat(mimeType, sampleRate, channelCount);
				mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
				mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, aacProfile);
				codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				codec.start();
			
			}catch(Exception ex) {
				ex.printStackTrace();
				return false;
			}
			
			int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
			// round up to the next 4096 block
			bufferSize = (((minBufferSize - 1) / 4096) + 1) * 4096;
			// A read is capped at bufferSize, so twice that size leaves room for any leftover.
			readBuffer = new byte[bufferSize*2];
			pendingBuffer = new byte[bufferSize*2];
			pendingBytes = 0;
			recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelConfig, audioFormat, bufferSize);
			
			silenceBuffer = new byte[bufferSize];
			
			try {
				recorder.startRecording();
			}
			catch(Exception ex) {
				if (listener != null) {
					listener.onError(2);
				}
				return false;
			}
			
			return true;
		}
		
		private void releaseResources() {
			if (codec != null) {
				codec.stop();
				codec.release();
			}
			if (recorder != null) {
				if (recorder.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
					recorder.stop();
				}
				recorder.release();
				recorder = null;
			}
		}
		
		public void setRunning(boolean isRunning) {
			running = isRunning;
		}
		
		
		@Override
		public void run() {
			// On setup failure the loop is skipped, but releaseResources still runs and frees
			// whatever was created.
			if ( !setupCodecAndRecorder() ) {
				running = false;
			}
			
			while (running) {
				int readBytes = recorder.read(readBuffer, 0, bufferSize); 
				// Only these negative codes end the loop. A zero-byte read leaves pendingBytes at
				// 0 and feeds nothing.
				if ( (readBytes == AudioRecord.ERROR_INVALID_OPERATION) || (readBytes == AudioRecord.ERROR_BAD_VALUE) || (readBytes == AudioRecord.ERROR) || (readBytes == AudioRecord.ERROR_DEAD_OBJECT) ) {
					running = false;
					if (listener != null) {
						listener.onError(2);
					}
					break;
				}
				else {
					if (paused) {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					}
					pendingBytes = readBytes;
					// Each call feeds at most one input buffer, so a large read takes several
					// calls.
					while (pendingBytes > 0) {
						feedAndDrain();
					}
				}
			}
			releaseResources();
		}
	}
	
	public AudioEncoder(EncoderListener l) {
		listener = l;
	}
	private EncodeThread encodeThread = null;
	private volatile boolean muted = false;
	private byte[] outputBuffer = null; 
	private volatile boolean paused = false;
	private byte[] silenceBuffer;
	
	public void pause() {
        paused = true;
    }
	
	
	public void start() {
		// A second start() while a thread exists does nothing.
		if (encodeThread == null) {
			encodeThread = new EncodeThread();
			encodeThread.setRunning(true);
			encodeThread.start();
		}
	}
	
	/**
	 * Only signals the thread and does not wait for it. The thread finishes its current pass and
	 * releases the codec and recorder itself.
	 */
	public void stop() {
		if (encodeThread != null) {
			encodeThread.setRunning(false);
			encodeThread = null;
		}
	}
	
	public void toggleMute() {
		muted = !muted;
	}
	
}
