package com.raldatro.uvc;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class UVC.
 * 
 */
public class Uvc
{
	
	private static final String TAG = "UVC_CAMERA";
	private static final int CAMERA_MSG_PREVIEW_FRAME = 16;
	
	public static final byte ESC = 10;
	public static final byte PTZ_STOP = 0;
	public static final byte PTZ_UP = 1;
	public static final byte PTZ_DOWN = 2;
	public static final byte PTZ_LEFT = 3;
	public static final byte PTZ_RIGHT = 4;
	public static final byte PTZ_UP_LEFT = 5;
	public static final byte PTZ_UP_RIGHT = 6;
	public static final byte PTZ_DOWN_LEFT = 7;
	public static final byte PTZ_DOWN_RIGHT = 8;
	public static final byte HOME_OK = 9;
	public static final byte MENU_SHOW = 11;              //show the inner menu
	public static final byte MENU_HIDE = 12;              //hide the inner menu
	public static final byte ZOOM_ADD = 13;
	public static final byte ZOOM_DEC = 14;
	
	 /** The Constant STREAM_COUNT. */
    public static final byte STREAM_COUNT = 3;

    /** The Constant MAIN_STREAM. */
    public static final byte MAIN_STREAM = 0;

    /** The Constant SUB_STREAM. */
    public static final byte SUB_STREAM = 1;

    /** The Constant THIRD_STREAM. */
    public static final byte THIRD_STREAM = 2;

    public static final byte CODEC_MJPEG = 1;
    public static final byte CODEC_H264 = 5;
    public static final byte CODEC_H265 = 7;
    
    public static final int CAMERA_COUNT = 2;
    /** The Constant ID_HDMI. */
    public static final int ID_HDMI = 0;

    /** The Constant ID_LOCAL. */
    public static final int ID_LOCAL = 1;
    
	public static class Size
	{
		public int width;
		public int height;
		
		public Size(int w, int h)
		{
			width = w;
			height = h;
		}
		
		public boolean equals(Object obj)
		{
			boolean bRet = false;
			
			if(obj instanceof Size)
			{
				Size s = (Size)obj;
				if((width == s.width) && (height == s.height))
					bRet = true;
			}
			
			return bRet;
		}
		
		public int hashCode()
		{
			// Built from the same two fields that equals compares, so sizes that are equal hash
			// alike, as contains() and hashed collections require.
			return width * 32713 + height;
		}
	}
	protected boolean isOpen = false;
	
	  public interface PreviewCallback
	  {
		/**
		 * On preview frame.
		 *
		 * @param rawData the raw data
		 * @param uvChip the uv chip
		 */
		void onPreviewFrame(byte[] rawData, Uvc uvChip);
	  };
	
	
	  private static void postEventFromNative(Object uvcChip_ref,
                                              int what, int arg1, int arg2, Object obj) {
	        // Native code holds only this weak reference, so it never keeps a Uvc alive; once the
	        // object has been collected, events for it are dropped here.
	        Uvc u = (Uvc)((WeakReference)uvcChip_ref).get();
	        if (u == null) {
	            return;
	        }

	        // With no handler, which happens only when no looper could be found, native events are
	        // discarded rather than delivered.
	        if (u.mEventHandler != null) {
	            Message m = u.mEventHandler.obtainMessage(what, arg1, arg2, obj);

	            u.mEventHandler.sendMessage(m);
	        }	        
	   }

	private int mCameraID;
		
	private PreviewCallback mPreviewCallback;
	private EventHandler mEventHandler;

	/**
	 * Open a camera for the UVC device.
	 * The application should call open to get a camera object. The returned
	 * camera object can then be used for preview and etc.
	 *
	 * @param cameraId the ID of the camera
	 * @return a new Uvc object
	 */

	public static Uvc open(int cameraId) 
	{	
		// This never returns null, even when the device failed to open. Callers must check isOpen.
		return new Uvc(cameraId);
	}
	
	@Override
	protected void finalize()
	{
		// The native release also runs at garbage collection, so it can run a second time after an
		// explicit release() call.
		release();
	}
	
	Uvc(int cameraId)
	{		
		mCameraID = cameraId;
		mEventHandler = null;
		mPreviewCallback = null;
				
		Looper looper;
		// Frames are delivered on the calling thread's looper if it has one, otherwise on the main
		// looper. A callback therefore runs on the thread that opened the camera only when that
		// thread is a looper thread.
		if((looper = Looper.myLooper()) != null)
		{
			mEventHandler = new EventHandler(this, looper);
		}
		else if((looper = Looper.getMainLooper()) != null)
		{
			mEventHandler = new EventHandler(this, looper);
		}
		else
		{
			mEventHandler = null;
		}
		
		// The native side receives a WeakReference, never the object itself, and
		// postEventFromNative unwraps it. A negative result leaves isOpen false and skips start().
		if (native_setup(new WeakReference<Uvc>(this), cameraId) < 0)
		{
			Log.e(TAG, "open camera" + cameraId + " failed!!!!");
			isOpen = false;
		}
		else
		{
			Log.d(TAG, "open camera" + cameraId + " success!!!!");
			isOpen = true;
			if (start() != 0) {
				Log.e(TAG, "start failed");
			}
		}		
	}
	
	/**
	 * A failure to load the library or run native_init is logged. The class still loads, but
	 * each native method call then throws UnsatisfiedLinkError.
	 */
	static
	{
		try
		{
			   System.loadLibrary("uvc-raldatro-jni");
			   native_init();					
		}
		catch(Throwable e)
		{			
			Log.e(TAG, "load uvc-raldatro-jni failed", e);
		}	
	}
	  
	 private class EventHandler extends Handler
	 {
		 
		private Uvc mUvc;
		
		
		/**
		 * Instantiates a new event handler.
		 *
		 * @param u the u
		 * @param looper the looper
		 */
		public EventHandler(Uvc u, Looper looper) {
			super(looper);
			mUvc = u;
		} 

		/* (non-Javadoc)
		 * @see android.os.Handler#handleMessage(android.os.Message)
		 */
		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what) {
			case CAMERA_MSG_PREVIEW_FRAME:
				// The callback is read once into a local so that a concurrent
				// setPreviewCallback(null) cannot clear it between the null check and the call.
				PreviewCallback pCb = mPreviewCallback;
				if (pCb != null) {
					pCb.onPreviewFrame((byte[]) msg.obj, mUvc);
				}
				break;
				
		    default:
				// Unknown message codes are logged and ignored.
				Log.d(TAG, "Unknown message type " + msg.what);
				return;	        
			}
		}
		
	};
	  
	/**
 * Start preview.
 */
  public final native void startPreview();
	
	/**
	 * Set the display for preview and etc.
	 *
	 * @param holder the SurfaceHolder the preview is rendered on.
	 * @throws IOException if the method fails.
	 */
	@Deprecated
	public final void setPreviewDisplay(SurfaceHolder holder) throws IOException {
	        if (holder != null) {
	        	Log.e(TAG, "Enter setPreviewDisplay");
	            setPreviewDisplay(holder.getSurface());
	        } else {
	            setPreviewDisplay((Surface)null);
	        }
	}
	
	/**
	 * Sets the preview display.
	 *
	 * @param surface the new preview display
	 * @throws IOException Signals that an I/O exception has occurred.
	 */
	public final native void setPreviewDisplay(Surface surface) throws IOException;
	  
	  
	/**
	 * Stop preview.
	 */
	public final void  stopPreview()
	{
		nativeStopPreview();
	}
	  
	/**
 * Enables or disables the native preview callback.
 *
 * @param bOpt whether preview frames are delivered
 */
	  private final native void setPreviewCallback(boolean bOpt);
	  
	/**
 * Sets the preview callback.
 *
 * @param cb the new preview callback
 */
	  public final void setPreviewCallback(PreviewCallback cb)
	  {
		  mPreviewCallback = cb;
		  if(cb != null)
		  {
			  Log.d(TAG, "preview call back is not null");
		  }
		  // Native frame delivery is switched on only while a Java callback is set; passing null
		  // turns it off as well as clearing the field.
		  setPreviewCallback((cb != null));
	  }
	  
      public final native void release();
      
      /**
       * Native stop preview.
       */
      private final native void nativeStopPreview();
      
      /**
       * Finalize.
       */
      private native final void native_finalize();
      
      /** The m native context. */
      @SuppressWarnings("unused")
      private int mNativeContext;
      
      /**
     * Checks whether this is a valid UVC camera.
     */
    public native int  isValidUvcCamera();
    
  /**
 * Inits the.
 */
    private static final native void native_init();  	 
  
  /**
 * Native_setup.
 *
 * @param camera_this the camera_this
 * @return the int
 */
    private final native int native_setup(Object camera_this, int cameraId);

	private static final char UVC_INTF_CONTROL = 0;
	private static final char UVC_SET_CUR = 1;
	private static final char UVC_GET_CUR = 0x081;
	private static final char UVC_EXTENSION_UNIT_ID = 3;
	private static final char XU_CONTROL_FLIP = 1;
	private static final char XU_CONTROL_TIME_SYNC = 5;
	private static final char XU_CONTROL_FOCUS_MODE = 6;
	private static final char XU_CONTROL_PRESET_CONTROL = 7;
	private static final char XU_CONTROL_PTZ_CONTROL = 8;
	private static final char XU_CONTROL_UPDATE  = 9;
	private static final char XU_CONTROL_DEFAULTENV  = 10;
	private static final char UVC_CAMERA_TERMINAL_ID = 1;
	private static final char PANTILT_RELATIVE_CTR = 5;
	private static final char XU_CONTROL_OSD_STRING = 11;
	private static final char XU_CONTROL_OSD_DATE = 12;
	private static final char XU_CONTROL_UART_CMD = 19;
	private static final char XU_CONTROL_ISP = 20;
	private static final char XU_CONTROL_ENCODE_CODEC = 21;
	
	private static final char XU_CONTROL_SUB_ENCODE_STREAMER = 18;
	private static final char XU_CONTROL_ENCODE_FRAMERATE = 17;
	private static final char XU_CONTROL_ENCODE_VIDEOSIZE = 16;
	private static final char XU_CONTROL_ENCODE_BITSRATE = 15;
	private static final char XU_CONTROL_ENCODE_PROFILE = 14;
	private static final char XU_CONTROL_ENCODE_IDR = 13;
	private static final char UVC_CT_ZOOM_RELATIVE_CONTROL = 12;
	
	private static final char UVC_RC_UNDEFINED = 0;
	
	
	private final native int setParameters(char nUnitID, char nControlSelector, byte[] buffer, int length);
	
	private final native byte[] setANDgetParameters(char nUnitID, char nControlSelector, char nReqCode, char wValue, byte[] buffer, int length) throws Exception;

    private final native int start();  
	
	@Deprecated
	private final native byte[] getParameters(char nControlSelector, int length) throws Exception;
	
	private native String getSupportedFrameSizesString();
	
	/**
	 * Sets the preview size of the main stream.
	 *
	 * @param size the size
	 * @return the result of setStreamVideoSize
	 */
	public int setPreviewSize(Size size)
	{
		// The preview size is always the main stream's video size.
		return setStreamVideoSize(MAIN_STREAM, size);
	}
	
	/**
	 * Gets the supported frame sizes.
	 *
	 * @return the supported frame sizes
	 */
	public List<Size> getSupportedFrameSizes() {
	        String str = getSupportedFrameSizesString();
	        return unflattenFrameSizesString(str);
	}
	/**
	 * Unflatten frame sizes string.
	 *
	 * @param str the str
	 * @return the list
	 */
	private List<Size> unflattenFrameSizesString(String str) {
	        // Expects the native string in the form "key=WxH,WxH;", and only the text between the
	        // first '=' and the first ';' is parsed. For example, "sizes=640x480,1280x720;" gives
	        // two sizes.
	        int pos_s = str.indexOf('=');
	        int pos_e = str.indexOf(';');
	        str = str.substring(pos_s + 1, pos_e);
	        return splitSize(str);
	}
	
	private ArrayList<Size> splitSize(String str) {
	        if (str == null) return null;
	        TextUtils.StringSplitter splitter = new TextUtils.SimpleStringSplitter(',');
	        splitter.setString(str);
	        ArrayList<Size> sizeList = new ArrayList<Size>();
	        for (String s : splitter) {
	            Size size = strToSize(s);
	            // Entries that fail to parse are skipped, and a size that appears twice is kept
	            // only once, using Size.equals.
	            if (size != null && !sizeList.contains(size)) {
	                sizeList.add(size);
	            }
	        }
	        // An empty result is returned as null, not as an empty list, so callers must check for
	        // null.
	        if (sizeList.size() == 0) sizeList = null;
	        return sizeList;
	}
	
	// Splits one string of the form "<width>x<height>" to a Size.
	private Size strToSize(String str) {
	        if (str == null) return null;
	        int pos = str.indexOf('x');
	        if (pos != -1) {
	            String width = str.substring(0, pos);
	            String height = str.substring(pos + 1);
	            // Both parts go through Integer.parseInt, so a non-numeric part throws
	            // NumberFormatException instead of being skipped.
	            return new Size(Integer.parseInt(width), Integer.parseInt(height));
	        }
	        Log.e(TAG, "Invalid size parameter string=" + str);
	        return null;
	 }
	
	/**
	 * Open stream.
	 *
	 * @param streamType the stream type
	 * @return 0 on success -1 on failure
	 */
	public int openStream(byte streamType)
	{
		int nRet = -1;
		byte[] buf = new byte [2];
		
		buf[0] = streamType;
		buf[1] = 1;
		
		// A stream type outside 0 to 2 throws before the device is touched. The second byte, 1, is
		// sent alongside the stream type.
		if((MAIN_STREAM > streamType) || (THIRD_STREAM < streamType))
		{
			throw new IllegalArgumentException("the stream type must be 0-main stream 1- sub stream 2-third stream.");
		}
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_SUB_ENCODE_STREAMER, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Sets the stream encode type.
	 *
	 * @param streamType the stream type
	 * @param type the type
	 * @return 0 on success -1 on failure
	 */
	public int setStreamEncodeType(byte streamType,  byte type)
	{
		int nRet = -1;
		byte[] buf = new byte [2];
		
		// Only the three CODEC_ constants are accepted, and any other value throws before the
		// device is touched.
		if((CODEC_MJPEG != type) && (CODEC_H264 != type) && (CODEC_H265 != type))
		{
			throw new IllegalArgumentException("encode type must be 1-MJPEG 5-H264 7-H265.");			
		}
		
		buf[0] = streamType;
		buf[1] = type;
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_CODEC, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Sets the stream frame rate.
	 *
	 * @param streamType the stream type
	 * @param framerate the framerate
	 * @return 0 on success -1 on failure
	 */
	public int setStreamFrameRate(byte streamType,  byte framerate)
	{
		int nRet = -1;
		byte [] buf = new byte [2];
		
		// The frame rate must be 1 to 30 frames per second. Zero and negative values throw.
		if((1 > framerate) || (30 < framerate))
		{
			throw new IllegalArgumentException("range must be between 1 and 30.");
		}
		
		buf[0] = streamType;
		buf[1] = framerate;
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_FRAMERATE, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Sets the stream video size.
	 *
	 * @param streamType the stream type
	 * @param size the size
	 * @return 0 on success -1 on failure
	 */
	public int setStreamVideoSize( byte streamType, Size size)
	{
		int nRet = -1;
		byte [] buf = new byte [5];
		
		buf[0] = streamType;
		// Width and height are each sent as 16-bit little-endian values. For example, 1920 becomes
		// 0x80 then 0x07, and 1080 becomes 0x38 then 0x04.
		buf[1] = (byte) ((size.width) & (0xFF));
		buf[2] = (byte) ((size.width >> 8) & (0xFF));
		buf[3] = (byte) ((size.height) & (0xFF));
		buf[4] = (byte) ((size.height >> 8) & (0xFF));
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_VIDEOSIZE, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Sets the stream idr.
	 *
	 * @param streamType the stream type
	 * @param idr the idr
	 * @return 0 on success -1 on failure
	 */
	public int setStreamIDR(byte streamType,  int idr)
	{
		int nRet = -1;
		byte [] buf = new byte [3];
		
		// The IDR value must fit in an unsigned 16 bits.
		if((0 > idr) || (65535 < idr))
		{
			throw new IllegalArgumentException("the stream IDR must be between 0 and 65535.");
		}
		
		buf[0] = streamType;
		// Sent little-endian. For example, 300 becomes 0x2C then 0x01.
		buf[1] = (byte)(idr & (0xFF));
		buf[2] = (byte) ((idr >> 8) & (0xFF));
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_IDR, buf, buf.length);
		
		return nRet;
	}

	public int setStreamProfile(byte streamType, byte profile, byte frameRateMode)
	{
		int nRet = -1;
		byte [] buf = new byte [3];
		
		// Both the profile and the frame rate mode are limited to 0 to 2 before the device is
		// called.
		if((0 > profile) || (2 < profile))
		{
			throw new IllegalArgumentException("the stream profile must be between 0 and 2.");
		}
		
		if((0 > frameRateMode) || (2 < frameRateMode))
		{
			throw new IllegalArgumentException("the stream frame rate mode must be between 0 and 2.");
		}
		
		buf[0] = streamType;
		buf[1] = profile;
		buf[2] = frameRateMode;
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_PROFILE, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Sets the stream bit rate.
	 *
	 * @param streamType the stream type
	 * @param codecType the codec type
	 * @param rcMode the rc mode
	 * @param minQP the min qp
	 * @param maxQP the max qp
	 * @param bitRate the bit rate
	 * @return 0 on success -1 on failure
	 */
	public int setStreamBitRate(byte streamType,byte codecType,  byte rcMode, byte minQP, byte maxQP, int bitRate)
	{
		int nRet = -1;
		byte [] buf = new byte [8];
		
		if((0 > rcMode) || (2 < rcMode))
		{
			throw new IllegalArgumentException("the stream RC Mode must be between 0 and 2.");
		}
		
		// The QP limits depend on the codec: 0 to 51 for H264 and H265, and 1 to 99 for MJPEG. For
		// any other codec value the QP and bit rate range checks are skipped, though min <= max is
		// still enforced.
		if(((CODEC_H264 == codecType) || (CODEC_H265 == codecType)) && ((0 > minQP) || (51 < minQP)))
		{
			throw new IllegalArgumentException("the stream min QP must be between 0 and 51.");
		}
		
		if((CODEC_MJPEG == codecType) && ((1 > minQP) || (99 < minQP)))
		{
			throw new IllegalArgumentException("the stream min QP must be between 1 and 99.");
		}
		
		if(((CODEC_H264 == codecType) || (CODEC_H265 == codecType)) && ((0 > maxQP) || (51 < maxQP)))
		{
			throw new IllegalArgumentException("the stream max QP must be between 0 and 51.");
		}
		
		if((CODEC_MJPEG == codecType) && ((1 > maxQP) || (99 < maxQP)))
		{
			throw new IllegalArgumentException("the stream max QP must be between 1 and 99.");
		}
		
		if(minQP > maxQP)
		{
			throw new IllegalArgumentException("the stream min QP < max QP.");
		}
		
		// The bit rate ranges do not overlap: H264 and H265 take 32 to 10240, and MJPEG takes
		// 10240 to 102400.
		if(((CODEC_H264 == codecType) || (CODEC_H265 == codecType)) && ((32 > bitRate) || (10240 < bitRate)))
		{
			throw new IllegalArgumentException("the stream bit rate must be between 32 and 10240");
		}
		
		if((CODEC_MJPEG == codecType) && ((10240 > bitRate) || (102400 < bitRate)))
		{
			throw new IllegalArgumentException("the stream bit rate must be between 10240 and 102400.");
		}
		
		buf[0] = streamType;
		buf[1] = rcMode;
		buf[2] = minQP;
		buf[3] = maxQP;
		// The bit rate is sent as a 32-bit little-endian value. For example, 2048 becomes 00 08 00
		// 00.
		buf[4] = (byte) (bitRate & (0xFF));
		buf[5] = (byte) ((bitRate >> 8) & (0xFF));
		buf[6] = (byte) ((bitRate >> 16) & (0xFF));
		buf[7] = (byte) ((bitRate >> 24) & (0xFF));
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ENCODE_BITSRATE, buf, buf.length);
		
		return nRet;
	}
	/**
	 * Start ptz.
	 *
	 * @param ptz the ptz
	 * @return 0 on success -1 on failure, -2 for the HDMI camera
	 */
	public int startPtz( byte ptz)
	{
		int nRet = -1;
		
		// The HDMI camera takes no PTZ or zoom commands. It returns -2 without any call to the
		// device.
		if(ID_HDMI == mCameraID)
		{
			nRet = -2;
		}
		else
		{
			 byte[] value = new byte[4];
		     int nSize = 0;
		     char nUnit = UVC_INTF_CONTROL;
		     char nControlSelector = UVC_RC_UNDEFINED;
		
			// Movement always uses speed 50. Byte 0 carries the speed and byte 1 carries the PTZ
			// code itself, so the PTZ_ constants are the values sent on the wire.
			byte nSpeed = 50;
			switch(ptz)
			{
			case PTZ_UP:
			case PTZ_DOWN:
			case PTZ_LEFT:
			case PTZ_RIGHT:
			case PTZ_UP_LEFT:
			case PTZ_UP_RIGHT:
			case PTZ_DOWN_LEFT:
			case PTZ_DOWN_RIGHT:
			case HOME_OK:
				{
					value[0] = nSpeed;
					value[1] = ptz;
					nControlSelector = XU_CONTROL_PTZ_CONTROL;
					nSize = 2;
					nUnit = UVC_EXTENSION_UNIT_ID;
				}
				break;
			case ZOOM_ADD:
				{
					// The zoom uses the camera terminal's relative zoom control, a UVC standard
					// control. Byte 0 gives the direction (1 to zoom in, -1 to zoom out), and byte
					// 2 is sent as 16. Only the first 3 bytes of the 4-byte buffer are sent.
					value[0] = 1;
					value[1] = 0;
					value[2] = 16;
					nControlSelector = UVC_CT_ZOOM_RELATIVE_CONTROL;
					nSize = 3;
					nUnit = UVC_CAMERA_TERMINAL_ID;
				}
				break;
			case ZOOM_DEC:
				{
					value[0] = -1;
					value[1] = 0;
					value[2] = 16;
					nControlSelector = UVC_CT_ZOOM_RELATIVE_CONTROL;
					nSize = 3;
					nUnit = UVC_CAMERA_TERMINAL_ID;
				}
				break;
			default:
				break;
			}
			
			// Any code not listed above, including PTZ_STOP and the menu codes, leaves the
			// selector undefined. The method then returns -1 without calling the device.
			if(value != null && (nControlSelector != UVC_RC_UNDEFINED))
			{
				nRet = setParameters(nUnit, nControlSelector, value, nSize);					
			}
		}
		
		return nRet;
   }
	
	/**
	 * Stop ptz.
	 *
	 * @param ptz the ptz
	 * @return 0 on success -1 on failure, -2 for the HDMI camera
	 */
	public int stopPtz(byte ptz)
	{
		int nRet = -1;
		
		// As in startPtz, the HDMI camera gets -2 and no device call.
		if(ID_HDMI == mCameraID)
		{
			nRet = -2;
		}
		else
		{
			 byte[] value = new byte[4];
		     int nSize = 0;
		     char nUnit = UVC_INTF_CONTROL;
		     char nControlSelector = UVC_RC_UNDEFINED;
			byte nSpeed = 50;
			switch(ptz)
			{
			case PTZ_UP:
			case PTZ_DOWN:
			case PTZ_LEFT:
			case PTZ_RIGHT:
			case PTZ_UP_LEFT:
			case PTZ_UP_RIGHT:
			case PTZ_DOWN_LEFT:
			case PTZ_DOWN_RIGHT:
				{
					value[0] = nSpeed;
					// Stopping sends code 0, the same value as PTZ_STOP, with the same speed byte.
					// HOME_OK has no stop case here and returns -1.
					value[1] = 0;
					nControlSelector = XU_CONTROL_PTZ_CONTROL;
					nSize = 2;
					nUnit = UVC_EXTENSION_UNIT_ID;
				}
				break;
			case ZOOM_ADD:
			case ZOOM_DEC:
				{
					// All-zero bytes on the relative zoom control stop the zoom in either
					// direction.
					value[0] = 0;
					value[1] = 0;
					value[2] = 0;
					nControlSelector = UVC_CT_ZOOM_RELATIVE_CONTROL;
					nSize = 3;
					nUnit = UVC_CAMERA_TERMINAL_ID;
				}
				break;
			default:
				break;
			}
			
			if(value != null && (nControlSelector != UVC_RC_UNDEFINED))
			{
				nRet = setParameters(nUnit, nControlSelector, value, nSize);					
			}
		}
		
		return nRet;

	}
	
	/**
	 * Sets the video flip.
	 *
	 * @param flipType the flip type
	 * @return 0 on success -1 on failure
	 */
	public int setVideoFlip( byte flipType)
	{
		int nRet = -1;
		byte [] buf = new byte [1];
		
		
		// The flip type is limited to 0 to 3.
		if((0 > flipType) || (3 < flipType))
		{
			throw new IllegalArgumentException("the flip type must be between 0 and 3.");
		}
		
		buf[0] = flipType;
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_FLIP, buf, buf.length);
		
		return nRet;		
	}
	
	/**
	 * Gets the version. 
	 *
	 * @return the version
	 */
	public String getCameraVersion()
	{
		byte []bData = null;
		
		try
			{
				// The reply must hold at least 22 bytes. Byte 0 is not read, and three 7-byte
				// records start at offsets 1, 8 and 15.
				bData = getParameters(XU_CONTROL_UPDATE, 22);
			}
			catch(Exception e)
			{
				Log.e(TAG, "get version failed");
				return null;
			}			
				
			if(bData == null)
			{
				return null;
			}
				
			int nYear = 0;
			StringBuilder sBuilder = new StringBuilder();	
			// A record whose first byte is 0 is written as "S-". Otherwise it is written as
			// "SVa.b.c " followed by the year, month and day. Records are appended with no
			// separator between them.
			if(bData[1] == 0)
			{
				sBuilder.append("S-");
			}
			else
			{
				sBuilder.append(String.format("SV%d.%d.%d ", bData[1], bData[2], bData[3]));
				// The year is read high byte first. For example, 0x07 then 0xE8 gives 2024. This
				// is the opposite byte order to the one syncTime uses when writing.
				nYear = bData[4] << 8;
				nYear |= (bData[5] & 0x0FF); 
				sBuilder.append(String.format("%d-%d-%d", nYear, bData[6], bData[7]));
			}
			
			if(bData[8] == 0)
			{
				sBuilder.append("S-");
			}
			else
			{
				sBuilder.append(String.format("SV%d.%d.%d ", bData[8], bData[9], bData[10]));
				nYear = bData[11] << 8;
				nYear |= (bData[12] & 0x0FF); 
				sBuilder.append(String.format("%d-%d-%d", nYear, bData[13], bData[14]));				
			}	
			
			if(bData[15] == 0)
			{
				sBuilder.append("S-");
			}
			else
			{
				sBuilder.append(String.format("SV%d.%d.%d ", bData[15], bData[16], bData[17]));
				nYear = bData[18] << 8;
				nYear |= (bData[19] & 0x0FF); 
				sBuilder.append(String.format("%d-%d-%d", nYear, bData[20], bData[21]));				
			}	
			
			return sBuilder.toString();
	}
	
	/**
	 * Send upgrade cmd.
	 *
	 * @return 0 on success -1 on failure
	 */
	public int sendUpgradeCmd()
	{
		int nRet = -1;
		// The upgrade command uses the same selector that getCameraVersion reads, but sends an
		// empty payload.
		byte[] value = new byte[0];
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_UPDATE, value, value.length);
		
		return nRet;
	}
	
	/**
	 * Sets the default.
	 *
	 * @return the int
	 */
	public int setDefault()
	{
		int nRet = -1;
		// A single zero byte is the whole payload for restoring defaults.
		byte[] value = new byte[1];
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_DEFAULTENV, value, value.length);
		
		return nRet;
	}
	
	/**
	 * Sync time.
	 *
	 * @param year the year
	 * @param month the month
	 * @param day the day
	 * @param hour the hour
	 * @param minute the minute
	 * @param second the second
	 * @return 0 on success -1 on failure
	 */
	public int syncTime( int year, byte month, byte day, byte hour, byte minute, byte second)
	{
		byte[] value = new byte[7];
		
		// The year is written low byte first, so 2024 becomes 0xE8 then 0x07. Month, day and time
		// bytes are sent as given, with no range check.
		value[0] = (byte)(year & (0xFF));
		value[1] = (byte) ((year >> 8) & (0xFF));
		value[2] = month;
		value[3] = day;
		value[4] = hour;
		value[5] = minute;
		value[6] = second;		
		
		return setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_TIME_SYNC, value, value.length);
	}

	/**
	 * Sets the focus mode.
	 * @param nMode the focus mode, 0 to 2
	 * 
	 * @return 0 on success -1 on failure
	 */
	public int setFocusMode(byte nMode)
	{
		int nRet = -1;
		byte[] value = new byte[1];
		
		// The focus mode is limited to 0 to 2 before the device is called.
		if((0 > nMode) || (2 < nMode))
		{
			throw new IllegalArgumentException("the focus mode must be between 0 and 2.");
		}
		value[0]  = nMode;
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_FOCUS_MODE, value, value.length);
		
		return nRet;		
	}
	
	/**
	 * Sets the preset.
	 *
	 * @param nPos the pos
	 * @return 0 on success -1 on failure
	 */
	public  int setPreset(int nPos)
	{
		int nRet = -1;
		byte[] value = new byte[2];
		
		if((0 > nPos) || (255 < nPos))
		{
			throw new IllegalArgumentException("the preset positon must be between 0 and 254.");
		}
		// All three preset methods share one selector. Byte 0 picks the operation and byte 1 the
		// position, cast to a byte, so positions 128 to 255 go out as negative byte values with
		// the same bit pattern.
		value[0] = (byte) 0;  //0 - set    1- clear     2- call
		value[1] = (byte)nPos;
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PRESET_CONTROL, value, value.length);
		
		return nRet;
	}
	
	/**
	 * Clear preset.
	 *
	 * @param nPos the pos
	 * @return 0 on success -1 on failure
	 */
	public int clearPreset(int nPos)
	{
		int nRet = -1;
		byte[] value = new byte[2];
		
		if((0 > nPos) || (255 < nPos))
		{
			throw new IllegalArgumentException("the preset positon must be between 0 and 254.");
		}
		value[0] = (byte) 1;  //0 - set    1- clear     2- call
		value[1] = (byte)nPos;
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PRESET_CONTROL, value, value.length);
		
		return nRet;
	}
	
	/**
	 * Call the preset.
	 *
	 * @param nPos the new preset
	 * @return 0 on success -1 on failure
	 */
	public int callPreset(int nPos)
	{
		int nRet = -1;
		byte[] value = new byte[2];
		
		if((0 > nPos) || (255 < nPos))
		{
			throw new IllegalArgumentException("the preset positon must be between 0 and 254.");
		}
		value[0] = (byte) 2;  //0 - set    1- clear     2- call
		value[1] = (byte)nPos;
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PRESET_CONTROL, value, value.length);
		
		return nRet;
	}

	/**
	 * Show inner menu.
	 *
	 * @param bSHOW the b show
	 * @return 0 on success -1 on failure
	 */
	public int showInnerMenu(boolean bSHOW)
	{
		int nRet = -1;
		byte[] value = new byte[2];
		
		// The menu is driven through the PTZ selector with a speed byte of 0. MENU_SHOW and
		// MENU_HIDE (11 and 12) do not clash with the movement codes 0 to 9.
		byte nMode = MENU_SHOW;
		if(!bSHOW)
		{
			nMode = MENU_HIDE;
		}
		
		value[0] = 0;
		value[1] = nMode;
		
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_PTZ_CONTROL, value, value.length);		
		return nRet;
	}
	
	/**
	 * Sets the string osd.
	 *
	 * @param streamType the stream type
	 * @param fontSize the font size
	 * @param color_R the color_ r
	 * @param color_G the color_ g
	 * @param color_B the color_ b
	 * @param startX the start x
	 * @param startY the start y
	 * @param sstring the sstring
	 * @return 0 on success -1 on failure
	 */
	public int setStringOSD(byte streamType, int fontSize, int color_R, int color_G, int color_B, int startX, int startY, String sstring)
	{
		int nRet = -1;
		byte [] buf = new byte[53];
		
		// Each value is checked against its own range and then cast to one byte, and all checks
		// run before any buffer bytes are used.
		if((0 > fontSize) || (164 < fontSize))
		{
			throw new IllegalArgumentException("the osd font size must be between 0 and 164.");
		}
		
		if((0 > color_R) || (255 < color_R))
		{
			throw new IllegalArgumentException("the color R must be between 0 and 255.");
		}
		
		if((0 > color_G) || (255 < color_G))
		{
			throw new IllegalArgumentException("the color G must be between 0 and 255.");
		}
		
		if((0 > color_B) || (255 < color_B))
		{
			throw new IllegalArgumentException("the color B must be between 0 and 255.");
		}
		
		if((0 > startY) || (250 < startY))
		{
			throw new IllegalArgumentException("the position Y must be between 0 and 250.");
		}
		
		if((0 > startX) || (250 < startX))
		{
			throw new IllegalArgumentException("the position X must be between 0 and 250.");
		}
		
		// The 46-byte limit is measured on the string before URL decoding, using the platform
		// default charset. The buffer has 7 header bytes plus 46 text bytes, for 53 in total.
		if(sstring.getBytes().length > 46)
		{
			throw new IllegalArgumentException("The length of OSD string is less than 46.");
		}
		
		
		buf[0] = streamType;
		buf[1] = (byte)fontSize;
		buf[2] = (byte)color_R;
		buf[3] = (byte)color_G;
		buf[4] = (byte)color_B;
		buf[5] = (byte)startX;
		buf[6] = (byte)startY;
		
		String strURLDecode;
		try
		{
            // URLDecoder.decode throws IllegalArgumentException on a malformed % escape. That case
            // is caught here, and the method returns -1 without calling the device.
            strURLDecode = URLDecoder.decode(sstring);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return nRet;
		}
		byte[] stringBuffer = strURLDecode.getBytes();
		// The decoded text starts at offset 7. Bytes after it stay zero, and the full 53-byte
		// buffer is always sent.
		System.arraycopy(stringBuffer, 0, buf, 7, stringBuffer.length);

		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_OSD_STRING, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Sets the date osd.
	 *
	 * @param streamType the stream type
	 * @param fontSize the font size
	 * @param color_R the color_ r
	 * @param color_G the color_ g
	 * @param color_B the color_ b
	 * @param startX the start x
	 * @param startY the start y
	 * @return 0 on success -1 on failure
	 */
	public int  setDateOSD(byte streamType, int fontSize, int color_R, int color_G, int color_B, int startX, int startY)
	{
		int nRet = -1;
		// The date overlay uses the same 7-byte header as the string overlay but carries no text.
		byte [] buf = new byte[7];
		
		if((0 > fontSize) || (164 < fontSize))
		{
			throw new IllegalArgumentException("the osd font size must be between 0 and 164.");
		}
		
		if((0 > color_R) || (255 < color_R))
		{
			throw new IllegalArgumentException("the color R must be between 0 and 255.");
		}
		
		if((0 > color_G) || (255 < color_G))
		{
			throw new IllegalArgumentException("the color G must be between 0 and 255.");
		}
		
		if((0 > color_B) || (255 < color_B))
		{
			throw new IllegalArgumentException("the color B must be between 0 and 255.");
		}
		
		if((0 > startY) || (250 < startY))
		{
			throw new IllegalArgumentException("the position Y must be between 0 and 250.");
		}
		
		if((0 > startX) || (250 < startX))
		{
			throw new IllegalArgumentException("the position X must be between 0 and 250.");
		}
		
		buf[0] = streamType;
		buf[1] = (byte)fontSize;
		buf[2] = (byte)color_R;
		buf[3] = (byte)color_G;
		buf[4] = (byte)color_B;
		buf[5] = (byte)startX;
		buf[6] = (byte)startY;

		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_OSD_DATE, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Send uart cmd.
	 *
	 * @param nLen the n len
	 * @param bData the b data
	 * @return 0 on success -1 on failure
	 */
	public int sendUartCmd(byte nLen, byte[] bData)
	{
		int nRet = -1;
		byte [] buf = new byte[53];
		
		// Byte 0 carries the length the caller gives, and the data follows from offset 1. The full
		// 53-byte buffer is always sent, whatever the data length.
		buf[0] = nLen;
		
		if(bData.length > 52)
		{
			throw new IllegalArgumentException("The length of uart command is less than 52.");
		}
		
		if(nLen > 52)
		{
			throw new IllegalArgumentException("The length of uart command is less than 52.");
		}
		
		// A null bData throws NullPointerException at the length check above, before this copy.
		System.arraycopy(bData, 0, buf, 1, bData.length);
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_UART_CMD, buf, buf.length);
		
		return nRet;
	}
	
	/**
	 * Sets the isp.
	 *
	 * @param nType the n type
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setISP(byte nType, int nValue)
	{
		int nRet = -1;		
		// The ISP payload is always 16 bytes. Byte 0 is the item type and bytes 1 to 3 are the
		// value as 24-bit little-endian, with the rest zero. For example, 70000 becomes 0x70 0x11
		// 0x01, and any bits above 24 are dropped.
		byte[] bData = new byte[16];
		
		bData[0] = nType;
		bData[1] = (byte)(nValue & (0xFF));
		bData[2] = (byte)((nValue >> 8) & (0xFF));
		bData[3] = (byte)((nValue >> 16) & (0xFF));
		nRet = setParameters(UVC_EXTENSION_UNIT_ID, XU_CONTROL_ISP, bData, bData.length);
		
		return nRet;
	}
	
	/**
	 * Gets the isp.
	 *
	 * @return byte[] on success NULL on failure
	 */
	public byte[] getISP()
	{
		byte[] bData = null;				
		
		try {
			// Reads back the same 16-byte ISP block that setISP writes. Any native exception gives
			// null.
			bData = getParameters(XU_CONTROL_ISP, 16);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		return bData;
	}
	
	/**
	 * Sets the exposure mode.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setExposureMode(int nValue)
	{
		// Each setter below passes a fixed ISP type from 0 to 24 to setISP. The number used in a
		// setter is the only link between the setter's name and the item the device changes.
		return setISP((byte)0, nValue);
	}
	
	/**
	 * Sets the exp comp.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setExpComp(int nValue)
	{
		return setISP((byte)1, nValue);
	}
	
	/**
	 * Sets the backlight.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setBacklight(int nValue)
	{
		return setISP((byte)2, nValue);
	}
	
	/**
	 * Sets the antiflicker.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setAntiflicker(int nValue)
	{
		return setISP((byte)3, nValue);
	}
	
	/**
	 * Sets the gain limit.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setGainLimit(int nValue)
	{
		return setISP((byte)4, nValue);
	}
	
	/**
	 * Sets the drc.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setDRC(int nValue)
	{
		return setISP((byte)5, nValue);
	}
	
	/**
	 * Sets the white balance mode.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setWhiteBalanceMode(int nValue)
	{
		return setISP((byte)6, nValue);
	}
	
	/**
	 * Sets the saturation.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setSaturation(int nValue)
	{
		return setISP((byte)7, nValue);
	}
	
	/**
	 * Sets the hue.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setHue(int nValue)
	{
		return setISP((byte)8, nValue);
	}
	
	/**
	 * Sets the awb sens.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setAwbSens(int nValue)
	{
		return setISP((byte)9, nValue);
	}
	
	/**
	 * Sets the red gain tuning.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setRedGainTuning(int nValue)
	{
		return setISP((byte)10, nValue);
	}
	
	/**
	 * Sets the blue gain tuning.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setBlueGainTuning(int nValue)
	{
		return setISP((byte)11, nValue);
	}
	
	/**
	 * Sets the luminance.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setLuminance(int nValue)
	{
		return setISP((byte)12, nValue);
	}
	
	/**
	 * Sets the contrast.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setContrast(int nValue)
	{
		return setISP((byte)13, nValue);
	}
	
	/**
	 * Sets the sharpness.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setSharpness(int nValue)
	{
		return setISP((byte)14, nValue);
	}
	
	/**
	 * Sets the gamma.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setGamma(int nValue)
	{
		return setISP((byte)15, nValue);
	}
	
	/**
	 * Sets the dci.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setDCI(int nValue)
	{
		return setISP((byte)16, nValue);
	}
	
	/**
	 * Sets the ldc.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setLDC(int nValue)
	{
		return setISP((byte)17, nValue);
	}
	
	/**
	 * Sets the bW mode.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setBWMode(int nValue)
	{
		return setISP((byte)18, nValue);
	}
	
	/**
	 * Sets the flip horizontal.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setFlipHorizontal(int nValue)
	{
		return setISP((byte)19, nValue);
	}
	
	/**
	 * Sets the flip vertical.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setFlipVertical(int nValue)
	{
		return setISP((byte)20, nValue);
	}
	
	/**
	 * Sets the2 dnr.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int set2DNR(int nValue)
	{
		return setISP((byte)21, nValue);
	}
	
	/**
	 * Sets the3 dnr.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int set3DNR(int nValue)
	{
		return setISP((byte)22, nValue);
	}
	
	/**
	 * Sets the hot pixel.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setHotPixel(int nValue)
	{
		return setISP((byte)23, nValue);
	}	
	
	/**
	 * Sets the style.
	 *
	 * @param nValue the n value
	 * @return 0 on success -1 on failure
	 */
	public int setStyle(int nValue)
	{
		return setISP((byte)24, nValue);
	}	
}
