package com.raldatro.uvc;

import android.view.Surface;

/**
 * One encoded stream of a UVC camera: 0 main, 1 second, 2 third.
 * Each setter hands its values to the matching Uvc call for this stream and returns that call's
 * result; Uvc's IllegalArgumentException on a bad value goes to the caller.
 */
public class EncodeStream
{
	private final Uvc mCamera;
	private final byte mStreamType;
	/**
	 * Stays 0 until setEncodeType succeeds; setBitRate and setPreviewSurface use whatever is held
	 * here.
	 */
	private byte mEncodeType = 0;
	/**
	 * Stays null until setVideoSize succeeds. A decoder made before then for H264 or H265 fails on
	 * the null size and stays stopped.
	 */
	private Uvc.Size mVideoSize = null;
	private boolean mInit = false;
	private MrVideoDecoder mDecoder = null;

	public EncodeStream(Uvc camera, byte streamType)
	{
		mCamera = camera;
		mStreamType = streamType;
	}

	public boolean getInit()
	{
		return mInit;
	}

	public void setInit(boolean init)
	{
		mInit = init;
	}

	public int open()
	{
		return mCamera.openStream(mStreamType);
	}

	public int setEncodeType(byte type)
	{
		int nRet = mCamera.setStreamEncodeType(mStreamType, type);
		// Kept only once the device took it, for the bit rate checks and the decoder.
		if (nRet == 0)
		{
			mEncodeType = type;
		}
		return nRet;
	}

	public int setProfile(byte profile, byte frameRateMode)
	{
		return mCamera.setStreamProfile(mStreamType, profile, frameRateMode);
	}

	public int setVideoSize(Uvc.Size size)
	{
		int nRet = mCamera.setStreamVideoSize(mStreamType, size);
		if (nRet == 0)
		{
			mVideoSize = size;
		}
		return nRet;
	}

	public int setFrameRate(byte frameRate)
	{
		return mCamera.setStreamFrameRate(mStreamType, frameRate);
	}

	public int setBitRate(byte rcMode, byte minQp, byte maxQp, int bitRate)
	{
		// Uvc checks the rate against this encode type, so set the encode type first. With MJPEG,
		// an H.264 rate is refused.
		return mCamera.setStreamBitRate(mStreamType, mEncodeType, rcMode, minQp, maxQp, bitRate);
	}

	public int setIDR(int idr)
	{
		return mCamera.setStreamIDR(mStreamType, idr);
	}

	public int setStringOSD(int fontSize, int color_R, int color_G, int color_B, int startX, int startY, String sstring)
	{
		return mCamera.setStringOSD(mStreamType, fontSize, color_R, color_G, color_B, startX, startY, sstring);
	}

	public int setDateOSD(int fontSize, int color_R, int color_G, int color_B, int startX, int startY)
	{
		return mCamera.setDateOSD(mStreamType, fontSize, color_R, color_G, color_B, startX, startY);
	}

	/**
	 * Starts a decoder for this stream's encode type and video size, rendering onto the surface.
	 * A decoder started before is stopped first.
	 */
	public void setPreviewSurface(Surface surface)
	{
		// At most one codec per stream: the old one is stopped and released before a new one is
		// made.
		releaseDecoder();
		mDecoder = new MrVideoDecoder(mEncodeType, mVideoSize, surface);
	}

	/**
	 * @return the decoder of this stream, null before setPreviewSurface and after releaseDecoder
	 */
	public MrVideoDecoder getAllFpsDecoder()
	{
		return mDecoder;
	}

	/**
	 * Does nothing when no decoder is held, so repeated calls, or a call before setPreviewSurface,
	 * have no effect.
	 */
	public void releaseDecoder()
	{
		if (mDecoder != null)
		{
			mDecoder.stop();
			mDecoder = null;
		}
	}
}
