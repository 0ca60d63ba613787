package com.raldatro.uvc;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * Decodes the camera's compressed frames onto a Surface with MediaCodec. H264 and H265 have a
 * decoder; MJPEG has no MediaCodec type, so its decoder never starts.
 */
public class MrVideoDecoder
{
	private static final String TAG = "MrVideoDecoder";
	// How long decodeFrame waits for a free input buffer before it drops the frame.
	private static final long INPUT_TIMEOUT_US = 10000;

	private MediaCodec mCodec = null;
	private boolean mStart = false;

	/**
	 * Creates, configures and starts the decoder.
	 *
	 * @param encodeType one of Uvc's CODEC_ constants
	 * @param size the stream's video size
	 * @param surface where decoded frames are rendered
	 */
	public MrVideoDecoder(byte encodeType, Uvc.Size size, Surface surface)
	{
		String mime = null;
		if (Uvc.CODEC_H264 == encodeType)
		{
			mime = MediaFormat.MIMETYPE_VIDEO_AVC;
		}
		else if (Uvc.CODEC_H265 == encodeType)
		{
			mime = MediaFormat.MIMETYPE_VIDEO_HEVC;
		}

		// Any other type, MJPEG included, leaves mCodec null and mStart false. decodeFrame must
		// not be called then, because it uses mCodec unchecked.
		if (mime == null)
		{
			Log.e(TAG, "no decoder for encode type " + encodeType);
			return;
		}

		try
		{
			mCodec = MediaCodec.createDecoderByType(mime);
			mCodec.configure(MediaFormat.createVideoFormat(mime, size.width, size.height), surface, null, 0);
			mCodec.start();
			mStart = true;
			Log.d(TAG, "decoder started " + mime + " " + size.width + "x" + size.height);
		}
		catch (Exception e)
		{
			Log.e(TAG, "start decoder failed", e);
			// Releases a codec that was created but failed to configure or start, and clears
			// mStart.
			stop();
		}
	}

	/**
	 * @return true while the codec runs
	 */
	public boolean getStart()
	{
		return mStart;
	}

	/**
	 * Queues the first len bytes of data as one input buffer, then renders every decoded output
	 * buffer that is ready. With no free input buffer the frame is dropped.
	 *
	 * @return the number of buffers rendered, or -1 when the frame was dropped
	 */
	public int decodeFrame(byte[] data, int len)
	{
		// Waits at most INPUT_TIMEOUT_US, which is 10 ms.
		int inIndex = mCodec.dequeueInputBuffer(INPUT_TIMEOUT_US);
		if (inIndex < 0)
		{
			Log.w(TAG, "no input buffer, frame dropped");
			return -1;
		}

		ByteBuffer input = mCodec.getInputBuffer(inIndex);
		input.clear();
		// len must not exceed data's length or the buffer's capacity, or put throws. Only the
		// first len bytes are queued, so a longer array may be passed.
		input.put(data, 0, len);
		// Presentation time in microseconds, taken from the clock at queueing.
		mCodec.queueInputBuffer(inIndex, 0, len, System.nanoTime() / 1000, 0);

		int rendered = 0;
		MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
		// Format and buffer changes come back as negative codes other than INFO_TRY_AGAIN_LATER;
		// dequeuing goes on past them.
		for (int outIndex = mCodec.dequeueOutputBuffer(info, 0); outIndex != MediaCodec.INFO_TRY_AGAIN_LATER; outIndex = mCodec.dequeueOutputBuffer(info, 0))
		{
			if (outIndex >= 0)
			{
				// true renders the buffer onto the configured surface.
				mCodec.releaseOutputBuffer(outIndex, true);
				rendered++;
			}
		}
		return rendered;
	}

	/**
	 * Stops and releases the codec.
	 */
	public void stop()
	{
		// Cleared first, so getStart reads false even if stop fails.
		mStart = false;
		if (mCodec != null)
		{
			try
			{
				mCodec.stop();
			}
			catch (IllegalStateException e)
			{
				Log.e(TAG, "stop decoder failed", e);
			}
			// Release still runs after an IllegalStateException from stop has been logged.
			mCodec.release();
			mCodec = null;
		}
	}
}
