package com.raldatro.uvc;

/**
 * One stream's encoder settings, handed to RaldatroUvcApiWrapper by the native media engine. On
 * update, -1 leaves a setting unchanged.
 */
public class RaldatroEncSettings
{
	/**
	 * Nothing here checks ranges. The wrapper's test shows which values an update sends and which
	 * it skips.
	 */
	public int mEncoderType;
	public int mProfile;
	public int mTemporalLayerCount;
	public int mWidth;
	public int mHeight;
	public int mFrameRate;
	public int mMinQp;
	public int mMaxQp;
	public int mBitrate;
	public int mIntraInterval;
	/**
	 * Left at 0 when not set, as Java initialises int fields.
	 */
	public int mSliceSize;

	@Override
	public String toString()
	{
		return "RaldatroEncSettings{" +
				"mEncoderType=" + mEncoderType +
				", mProfile=" + mProfile +
				", mTemporalLayerCount=" + mTemporalLayerCount +
				", mWidth=" + mWidth +
				", mHeight=" + mHeight +
				", mFrameRate=" + mFrameRate +
				", mMinQp=" + mMinQp +
				", mMaxQp=" + mMaxQp +
				", mBitrate=" + mBitrate +
				", mIntraInterval=" + mIntraInterval +
				", mSliceSize=" + mSliceSize +
				'}';
	}
}
