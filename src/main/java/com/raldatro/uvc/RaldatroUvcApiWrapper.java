/*
 * Connects native media code to the UVC cameras, which deliver already-encoded frames, and also
 * lists Android cameras and picks resolutions for them. startTextureRecording opens a camera and
 * sets up its main encode stream plus an optional second and third stream. It then attaches a
 * preview surface and a per-camera callback and starts preview. Each frame reaching a callback is
 * decoded for preview when it belongs to the main stream, then handed to native code through
 * putCompressedFrameData. All state lives in static arrays indexed by camera id and stream index.
 * stopTextureRecording, requestIDR and updateEncSettings act only when given the same Uvc instance
 * that start returned, and the latter two only while that camera is recording.
 */
package com.raldatro.uvc;

import android.view.Surface;

import java.util.List;

import org.linphone.mediastream.Log;
import org.linphone.mediastream.video.capture.hwconf.AndroidCameraConfiguration;

public class RaldatroUvcApiWrapper {
    /**
     * Implemented in native code; the callbacks call it with the pointer stored for the camera and
     * the whole frame buffer, with its original first byte restored.
     */
    public static native void putCompressedFrameData(long nativePtr, byte[] data, int len);
    private static final String TAG = "RaldatroUvcApiWrapper";

    /**
     * True while at least one camera is recording. It is set on start and recomputed from
     * mRecording on stop, and requestIDR and updateEncSettings check it together with the
     * per-camera entry.
     */
    public static boolean isRecording = false;
    private static boolean[] mRecording = new boolean[Uvc.CAMERA_COUNT]; // isRecording is set while either camera records
    private static Uvc[] mCameras = new Uvc[Uvc.CAMERA_COUNT];
    private static EncodeStream[][] mEncodeStreams = new EncodeStream[Uvc.CAMERA_COUNT][Uvc.STREAM_COUNT]; // 2 个 UVC 设备，且每个设备最多 3 条码流
    /**
     * Native handles per camera, stored by initCamera only after every requested stream opened; a
     * zero entry makes the preview callback skip putCompressedFrameData while still decoding for
     * preview.
     */
    private static long[] mNativePtrs = new long[Uvc.CAMERA_COUNT];
    /**
     * Defaults that initStream applies when no settings object is given: 1920x1080, bitrate 8192
     * passed as-is to setBitRate, and intra interval 0xFFFF (65535), which is also the upper bound
     * updateStreamEncSettings accepts.
     */
    private static final int MAX_VSIZE_WIDTH = 1920;
    private static final int MAX_VSIZE_HEIGHT = 1080;
    private static final int MAX_BITRATE = 8192;
    private static final int INTRA_INTERVAL = 0xFFFF;
    /**
     * The low two bits of the first byte select the stream, e.g. 0x05 & 0x03 = 1. Only frames
     * whose index equals Uvc.MAIN_STREAM are decoded, and only when that stream has a decoder that
     * reports started. Decode exceptions are printed and swallowed so the callback keeps running.
     */
    private static void processCbFrame(byte[] data, int cameraId) {
        int len = data.length;

        // The header byte is read before being overwritten, so the stream index comes from the
        // original value; because the caller's array is modified in place, the callbacks save this
        // byte and put it back afterwards.
        byte byFrameNo = data[0];
        byte byFrameInfo = data[1];
        data[0] = 0x00; // 第一个字节清零

        byte nStreamInx = (byte) (byFrameNo & 0x03);

        // 区分码流类型，决定送去解码那个码流
        if (nStreamInx == Uvc.MAIN_STREAM) {
            // 主码流
            MrVideoDecoder decoder = mEncodeStreams[cameraId][Uvc.MAIN_STREAM].getAllFpsDecoder();
            if (decoder != null) {
                if (decoder.getStart()) {
                    try {
                        decoder.decodeFrame(data, len);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
  
  /**
   * Fills the three arrays in parallel with id, front-facing flag (1 or 0) and orientation for
   * each camera from reinitCameras, stopping after five. Each array needs room for the smaller of
   * five and the camera count. Returns the number of entries written, 0 when none.
   */
  public static int detectCameras(int[] indexes, int[] frontFacing, int[] orientation) {
      Log.d("detectCameras\n");
      AndroidCameraConfiguration.AndroidCamera[] cameras = AndroidCameraConfiguration.reinitCameras();

        int pos = 0;
        for (AndroidCameraConfiguration.AndroidCamera camera : cameras) {
            if (pos == 5) {
                Log.w("RaldatroUvc androidvideo: Returning only the 5 first cameras (increase buffer size to retrieve all)");
                break;
            }

            indexes[pos] = camera.id;
            frontFacing[pos] = camera.frontFacing ? 1 : 0;
            orientation[pos] = camera.orientation;

            Log.i("RaldatroUvc androidvideo: detectCamera idx: " + pos + ", id: " + camera.id + ", isFrontFacing: " + camera.frontFacing + ", orientation: " + camera.orientation);
            pos += 1;
        }

        return pos;
    }

    // @return null截取失败 or 长度为3的数组 - target resolution found (widht = value[0], height = value[1], downscale = value[2])
    public static int[] selectNearestResolutionAvailable(int cameraId, int requestedW, int requestedH) {
        Log.i("RaldatroUvc androidvideo: mediastreamer", " selectNearestResolutionAvailable: " + cameraId + ", " + requestedW + "x" + requestedH);
        return selectNearestResolutionAvailableForCamera(cameraId, requestedW, requestedH);
    }
    
    protected static int[] selectNearestResolutionAvailableForCamera(int id, int requestedW, int requestedH) {
        // Swapping makes the request landscape, e.g. 720x1280 becomes 1280x720, to match sizes
        // listed with width above height.
        if (requestedH > requestedW) {
            int w = requestedW;
            requestedW = requestedH;
            requestedH = w;
        }
        int[] result = null;

        List<AndroidCameraConfiguration.Size> supportedSizes = null;
        // If several cameras share the id, the last one's list is used; no match leaves the list
        // null and the method returns null.
        AndroidCameraConfiguration.AndroidCamera[] cameras = AndroidCameraConfiguration.retrieveCameras();
        for (AndroidCameraConfiguration.AndroidCamera androidCamera : cameras) {
            if (androidCamera.id == id) {
                supportedSizes = androidCamera.resolutions;
            }
        }

        if (supportedSizes == null) {
            Log.e("RaldatroUvc androidvideo: mediastreamer", " Failed to retrieve supported resolutions.");
            return null;
        }

        Log.d("androidvideo: mediastreamer ", supportedSizes.size() + " supported resolutions :");
        for (AndroidCameraConfiguration.Size size : supportedSizes) {
            Log.d("androidvideo: mediastreamer", "\t" + size.width + "x" + size.height);
        }

        int rW = Math.max(requestedW, requestedH);
        int rH = Math.min(requestedW, requestedH);

        try {
            // The first listed size is the fallback when no candidate covers the request in either
            // orientation, e.g. a 3840x2160 request with only smaller sizes returns the first
            // entry. An empty list makes get(0) throw, and the catch then leaves the result null.
            AndroidCameraConfiguration.Size bestResolution = supportedSizes.get(0);
            int best_d = Integer.MAX_VALUE;
            int requestedSize = rW * rH;
            boolean scaling = false;
            for (AndroidCameraConfiguration.Size candidate : supportedSizes) {
                int candidateSize = candidate.width * candidate.height;
                // d is the candidate area minus the requested area, so larger candidates give
                // positive values and the smallest adequate one wins; for a 1280x720 request,
                // 1920x1080 gives d = 1152000 and 1280x960 gives d = 307200, so 1280x960 is
                // preferred.
                int d = candidateSize - requestedSize;
                // Always prefer upper resolution
                if (((candidate.width >= rW && candidate.height >= rH) || (candidate.width >= rH && candidate.height >= rW)) && (d < best_d)) {
                    best_d = d;
                    bestResolution = candidate;
                    scaling = false;
                }
                // An exact width and height match ends the scan at once; its d of 0 would win the
                // area comparison anyway, and the break skips the remaining candidates.
                if (candidate.width == rW && candidate.height == rH) {
                    bestResolution = candidate;
                    scaling = false;
                    break;
                }
            }

            result = new int[] { bestResolution.width, bestResolution.height, scaling ? 1 : 0 };
            Log.i("RaldatroUvc androidvideo: mediastreamer", " resolution selection done (" + result[0] + ", " + result[1] + ", " + result[2] + ")");
        } catch (Exception e) {
            Log.e(e, "RaldatroUvc androidvideo: mediastreamer", " resolution selection failed");
        }

        return result;
    }
    
/**
 * Picks the supported size with the largest area. Ties keep the earlier entry because the
 * comparison is strict, and an empty list returns null. The camera slot must already hold an
 * opened Uvc.
 */
private static Uvc.Size getSupportVideoSize(int camId) {
    Uvc.Size currentSize = null;
    List<Uvc.Size> sizes = mCameras[camId].getSupportedFrameSizes();
    for (int i = 0; i < sizes.size(); i++) {
        Uvc.Size size = sizes.get(i);
        if (currentSize == null) {
            currentSize = size;
        }

        if (size.width * size.height > currentSize.width * currentSize.height) {
            currentSize = size;
        }
    }
    return currentSize;
}

/**
 * For Uvc.SUB_STREAM the first size with area 1280*720 = 921600 ends the scan, and for
 * Uvc.THIRD_STREAM the first with 640*360 = 230400. Matching is by area alone, so 960x960 would
 * also match the sub stream. With no such size, or for other stream types, the result is the
 * largest area, as in the overload above.
 */
private static Uvc.Size getSupportVideoSize(int camId, byte streamType) {
    Uvc.Size currentSize = null;
    List<Uvc.Size> sizes = mCameras[camId].getSupportedFrameSizes();
    for (int i = 0; i < sizes.size(); i++) {
        Uvc.Size size = sizes.get(i);
        if (currentSize == null) {
            currentSize = size;
        }

        if (streamType == Uvc.SUB_STREAM && size.width * size.height == 1280 * 720) {
            currentSize = size;
            break;
        } else if (streamType == Uvc.THIRD_STREAM && size.width * size.height == 640 * 360) {
            currentSize = size;
            break;
        } else if (size.width * size.height > currentSize.width * currentSize.height) {
            currentSize = size;
        }
    }
    return currentSize;
}

/**
 * A stream is set up only when its slot is empty or not marked initialized; an already initialized
 * stream is left as is, and the new settings are not applied. Returns false when setup fails or
 * throws, and marks the new slot as not initialized on failure.
 */
private static boolean openCameraEncodeStream(int cameraID, byte streamType, Object encSettings) { // streamType: 0-主码流，1-2码流，2-3码流
    boolean ret = true;
    try {
        if (mEncodeStreams[cameraID][streamType] == null || !mEncodeStreams[cameraID][streamType].getInit()) {
            if (!initStream(cameraID, streamType, encSettings)) {
                Log.e(TAG, "Init main stream failed");
                mEncodeStreams[cameraID][streamType].setInit(false);
                ret = false;
            } else {
                mEncodeStreams[cameraID][streamType].setInit(true);
            }
        }
    } catch (Exception e) {
        e.printStackTrace();
        ret = false;
    }

    return ret;
}

    /**
     * The slot is always replaced with a new EncodeStream before it is opened, so callers can mark
     * that object afterwards even on failure. After open returns 0, settings go in the order
     * encode type, profile, video size, frame rate, bit rate and IDR interval. The first nonzero
     * result returns false and skips the rest, including the OSD labels.
     */
    private static boolean initStream(int cameraID, byte streamType, Object encSettings) {
        boolean bRet = true;

        StringBuilder streamName = new StringBuilder();

        mEncodeStreams[cameraID][streamType] = new EncodeStream(mCameras[cameraID], streamType);
        EncodeStream encodeStream = mEncodeStreams[cameraID][streamType];
        int iRet = encodeStream.open();
        if (iRet != 0) {
            Log.e(TAG, "open stream failed");
            bRet = false;
        } else {
            if (encSettings != null) {
                RaldatroEncSettings codec = (RaldatroEncSettings) encSettings;

                iRet = encodeStream.setEncodeType((byte) codec.mEncoderType);
                if (iRet != 0) {
                    Log.e(TAG, "set stream encode type failed");
                    return false;
                }

                // The second profile argument is the temporal layer count minus one, e.g. 3 layers
                // give 2; the byte casts keep only the low eight bits of each value.
                iRet = encodeStream.setProfile((byte) codec.mProfile, (byte) (codec.mTemporalLayerCount - 1));
                if (iRet != 0) {
                    Log.e(TAG, "set stream profile failed");
                    return false;
                }

                getSupportVideoSize(cameraID, streamType);
                // The requested width and height are passed to the stream as given, without
                // comparing them to the camera's supported sizes here.
                Uvc.Size videoSize = new Uvc.Size(codec.mWidth, codec.mHeight);

                iRet = encodeStream.setVideoSize(videoSize);
                if (iRet != 0) {
                    Log.e(TAG, "set stream video size failed");
                    return false;
                }

                iRet = encodeStream.setFrameRate((byte) codec.mFrameRate);
                if (iRet != 0) {
                    Log.e(TAG, "set stream frame rate failed");
                    return false;
                }

                // byte bQmType, byte bMinQP, byte bMaxQP, int dwBitRate
                iRet = encodeStream.setBitRate((byte) 0, (byte) codec.mMinQp, (byte) codec.mMaxQp, codec.mBitrate);
                if (iRet != 0) {
                    Log.e(TAG, "set stream bit rate failed");
                    return false;
                }

                // Here setIDR receives the intra interval; startTextureRecording and requestIDR
                // call the same method with 0.
                iRet = encodeStream.setIDR(codec.mIntraInterval);
                if (iRet != 0) {
                    Log.e(TAG, "set stream I Frame Interval failed");
                    return false;
                }
            } else {
                // Without settings the stream gets fixed values: Uvc.CODEC_H264, profile 2 with
                // layer argument 0, 1920x1080, 30 fps, QP 5 to 51, and the bitrate and interval
                // constants.
                iRet = encodeStream.setEncodeType(Uvc.CODEC_H264);
                if (iRet != 0) {
                    Log.e(TAG, "set stream encode type failed");
                    return false;
                }

                iRet = encodeStream.setProfile((byte) 2, (byte) 0);
                if (iRet != 0) {
                    Log.e(TAG, "set stream profile failed");
                    return false;
                }

                getSupportVideoSize(cameraID, streamType);
                Uvc.Size videoSize = new Uvc.Size(MAX_VSIZE_WIDTH, MAX_VSIZE_HEIGHT);

                iRet = encodeStream.setVideoSize(videoSize);
                if (iRet != 0) {
                    Log.e(TAG, "set stream video size failed");
                    return false;
                }

                iRet = encodeStream.setFrameRate((byte) 30);
                if (iRet != 0) {
                    Log.e(TAG, "set stream frame rate failed");
                    return false;
                }

                // byte bQmType, byte bMinQP, byte bMaxQP, int dwBitRate
                iRet = encodeStream.setBitRate((byte) 0, (byte) 5, (byte) 51, MAX_BITRATE);
                if (iRet != 0) {
                    Log.e(TAG, "set stream bit rate failed");
                    return false;
                }

                iRet = encodeStream.setIDR(INTRA_INTERVAL);
                if (iRet != 0) {
                    Log.e(TAG, "set stream I Frame Interval failed");
                    return false;
                }
            }

            // The label is MAIN, 2ND or 3RD; any other stream type leaves it empty. OSD failures
            // below are only logged and do not change the result.
            if (streamType == Uvc.MAIN_STREAM) {
                streamName.append("MAIN");
            } else if (streamType == Uvc.SUB_STREAM) {
                streamName.append("2ND");
            } else if (streamType == Uvc.THIRD_STREAM) {
                streamName.append("3RD");
            }
            iRet = encodeStream.setStringOSD(0, 255, 0, 0, 0, 0, streamName.toString());
            if (iRet != 0) {
                Log.e(TAG, "set stream String OSD failed");
            }

            iRet = encodeStream.setDateOSD(0, 255, 255, 0, 0, 15);
            if (iRet != 0) {
                Log.e(TAG, "set stream Date OSD failed");
            }
        }

        return bRet;
    }
    
    /**
     * Callback for the Uvc.ID_LOCAL camera. It returns early until the main stream slot exists,
     * then decodes main-stream frames for preview and, when a native pointer is set, forwards
     * frames of every stream to native code.
     */
    private static Uvc.PreviewCallback mLocalPreviewCallbackPeople = new Uvc.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Uvc c) {
            int cameraId = Uvc.ID_LOCAL;

            if (data == null || null == mEncodeStreams[cameraId][Uvc.MAIN_STREAM]) {
                return;
            }

            // Saved because processCbFrame zeroes the first byte; restoring it gives native code
            // the header with its stream index intact.
            byte byTmp = data[0];
            processCbFrame(data, cameraId);
            if (0 != mNativePtrs[cameraId]) {
                data[0] = byTmp;
                putCompressedFrameData(mNativePtrs[cameraId], data, data.length);
            }
        }
    };

    /**
     * Same flow as the local callback, for Uvc.ID_HDMI.
     */
    private static Uvc.PreviewCallback mLocalPreviewCallbackHdmi = new Uvc.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Uvc c) {
            int cameraId = Uvc.ID_HDMI;

            if (data == null || null == mEncodeStreams[cameraId][Uvc.MAIN_STREAM]) {
                return;
            }

            byte byTmp = data[0];
            processCbFrame(data, cameraId);
            if (0 != mNativePtrs[cameraId]) {
                data[0] = byTmp;
                putCompressedFrameData(mNativePtrs[cameraId], data, data.length);
            }
        }
    };
    
    /**
     * Streams are opened in order main, second, third; a failure stops the chain so the native
     * pointer, preview surface and callback are set only when all requested streams opened.
     *
     * @return whether the preview was started
     */
    private static boolean initCamera(int camId, Surface surface, long nativePtr, Object encSettingsMain, Object encSettings2nd, Object encSettings3rd) {
        boolean started = false;
        // The Uvc handle is opened once per id and kept, since stopTextureRecording does not clear
        // mCameras; a later start reuses it.
        if (mCameras[camId] == null) {
            mCameras[camId] = Uvc.open(camId);
        }
        
        if (mCameras[camId] == null) {
            Log.e(TAG, "open raldatro people camera failed\n");
        } else {
            // Preview uses the largest supported size, whatever sizes the encoder settings
            // request.
            Uvc.Size size = getSupportVideoSize(camId);
            Log.d(TAG, "set preview size width=" + size.width + ", height=" + size.height);
            int ret = mCameras[camId].setPreviewSize(size);
            if (ret != 0) {
                Log.e(TAG, "set preview size failed");
            } else {
                // The main stream is opened even with null settings, using initStream's defaults,
                // while null second or third settings skip those streams and count as success.
                ret = (!openCameraEncodeStream(camId, Uvc.MAIN_STREAM, encSettingsMain)) ? -1 : 0; // 主码流
                if (ret != 0) {
                    Log.e(TAG, "open raldatro uvc local main stream failed\n");
                } else {
                    ret = (null != encSettings2nd) ? ((!openCameraEncodeStream(camId, Uvc.SUB_STREAM, encSettings2nd)) ? -1 : 0) : 0; // 第二码流
                    if (ret != 0) {
                        Log.e(TAG, "open raldatro uvc local second stream failed\n");
                    } else {
                        ret = (null != encSettings3rd) ? ((!openCameraEncodeStream(camId, Uvc.THIRD_STREAM, encSettings3rd)) ? -1 : 0) : 0; // 第三码流
                        if (ret != 0) {
                            Log.e(TAG, "open raldatro uvc local third stream failed\n");
                        } else {
                            mNativePtrs[camId] = nativePtr;
                            setPreviewSurface(camId, surface); // previewStream 实现解码预览

                            // Any id other than Uvc.ID_LOCAL gets the HDMI callback.
                            if (Uvc.ID_LOCAL == camId) {
                                mCameras[camId].setPreviewCallback(mLocalPreviewCallbackPeople);
                            } else {
                                mCameras[camId].setPreviewCallback(mLocalPreviewCallbackHdmi);
                            }
                            mCameras[camId].startPreview();
                            started = true;
                        }
                    }
                }
            }
        }
        return started;
    }

    private static void setPreviewSurface(int cameraId, Surface surface) {
        EncodeStream moduleStream = mEncodeStreams[cameraId][Uvc.MAIN_STREAM]; // 只有主码流用于预览
        moduleStream.setPreviewSurface(surface);
    }

    /**
     * Width, height, fps and rotation are only logged; actual sizes and rates come from the
     * settings objects or the defaults. Returns the Uvc instance for later calls, or null for an
     * id outside the camera array or a failed setup, and in that case no recording flags are set.
     */
    public static Object startTextureRecording(int camId, int width, int height, int fps, int rotation, Surface surface, long nativePtr, Object encSettingsMain, Object encSettings2nd, Object encSettings3rd) {
        Log.i(TAG, " startTextureRecording(" + camId + ", " + width + ", " + height + ", " + fps + ", " + rotation + ", " + nativePtr + ")");
        if (camId < 0 || camId >= mCameras.length) {
            Log.e(TAG, "startTextureRecording error with bad camera id " + camId);
            return null;
        }

        if (!initCamera(camId, surface, nativePtr, encSettingsMain, encSettings2nd, encSettings3rd)) {
            Log.e(TAG, "startTextureRecording failed to start camera " + camId);
            return null;
        }

        // 设置 IDR 帧
        for (int i = 0; i < Uvc.STREAM_COUNT; i++) {
            EncodeStream moduleStream = mEncodeStreams[camId][i];
            if (moduleStream != null && moduleStream.getInit()) {
                moduleStream.setIDR(0);
            }
        }

        mRecording[camId] = true;
        isRecording = true;

        Log.i(TAG, "opened raldatro camera " + camId + " ( " + mCameras[camId] + " )" + " with settings: " + (encSettingsMain == null ? "null" : encSettingsMain) + ", " + (encSettings2nd == null ? "null" : encSettings2nd) + ", " + (encSettings3rd == null ? "null" : encSettings3rd));
        return mCameras[camId];
    }
    
    /**
     * The recording flag is cleared before the instance check, so it drops even when the object
     * does not match. Only the matching instance is stopped: its preview stops, each stream's
     * decoder is released and all stream slots are nulled, so the next start rebuilds them through
     * initStream. The Uvc handle and native pointer stay stored.
     */
    public static void stopTextureRecording(Object camera, int camId) {
      Log.i(TAG, " stopTextureRecording cam " + camId + " (" + camera + ")");

      if (camId < 0 || camId >= mCameras.length) {
          Log.e(TAG, "stopTextureRecording error with bad camera id " + camId);
          return;
      }
      mRecording[camId] = false;
      // Recomputed from entries 0 and 1 of mRecording.
      isRecording = mRecording[0] || mRecording[1];

      Uvc c = (Uvc) camera;

      if (c != null) {
          if (mCameras[camId] == c) {
              c.stopPreview();

              for (int i = 0; i < Uvc.STREAM_COUNT; i++) {
                  EncodeStream moduleStream = mEncodeStreams[camId][i];
                  if (moduleStream != null) {
                      moduleStream.releaseDecoder();
                  }
                  mEncodeStreams[camId][i] = null;
              }

              Log.i(TAG, "stopped raldatro camera " + camId + " ( " + c + " )");
          }
      } else {
          Log.i(TAG, " Cannot stop recording ('camera' is null)");
      }
    }

    /**
     * Acts only while this id is recording and the object is the stored instance; streamType
     * indexes the stream array directly, and that stream gets setIDR(0).
     */
    public static void requestIDR(Object camera, int camId, int streamType) {
        if (isRecording && mRecording[camId]) {
            Log.i(TAG, " requestIDR(" + camera + ")");

            Uvc c = (Uvc) camera;

            if (c != null) {
                if (mCameras[camId] == c) {
                    EncodeStream moduleStream = mEncodeStreams[camId][streamType];
                    moduleStream.setIDR(0);
                }
            } else {
                Log.i(TAG, " Cannot request IDR ('camera' is null)");
            }
        }
    }
    
    /**
     * Applies only the fields that are set. -1 leaves encode type, profile or size unchanged,
     * frame rate must be 1 to 60, bitrate at least 32 with both QP bounds given, and intra
     * interval 1 to 65535; e.g. mFrameRate 0 and mBitrate 16 leave both as they were. Setter
     * results are ignored, so one rejected value does not stop the others.
     */
    private static void updateStreamEncSettings(EncodeStream moduleStream, Object encSettings, int camId, byte streamType) {
      RaldatroEncSettings codec = (RaldatroEncSettings) encSettings;

      if (-1 != codec.mEncoderType) {
          moduleStream.setEncodeType((byte) codec.mEncoderType);
      }

      if (-1 != codec.mProfile) {
          moduleStream.setProfile((byte) codec.mProfile, (byte) (codec.mTemporalLayerCount - 1));
      }

      if (-1 != codec.mWidth && -1 !=codec.mHeight) {
          Uvc.Size videoSize = new Uvc.Size(codec.mWidth, codec.mHeight);

          moduleStream.setVideoSize(videoSize);
      }

      if (codec.mFrameRate > 0 && codec.mFrameRate <= 60) {
          moduleStream.setFrameRate((byte) codec.mFrameRate);
      }

      // byte bQmType, byte bMinQP, byte bMaxQP, int dwBitRate
      if ((codec.mBitrate >= 32) && (-1 != codec.mMinQp) && (-1 != codec.mMaxQp)) {
          moduleStream.setBitRate((byte) 0, (byte) codec.mMinQp, (byte) codec.mMaxQp, codec.mBitrate);
      }

      if (codec.mIntraInterval > 0 && codec.mIntraInterval <= 0xFFFF) {
          moduleStream.setIDR(codec.mIntraInterval);
      }

  }
    
    /**
     * Changes the streams of a running camera in place, only where the settings object is non-null
     * and the slot exists. It never opens streams, so settings for a stream not opened at start
     * have no effect.
     */
    public static void updateEncSettings(Object camera, int camId, Object encSettingsMain, Object encSettings2nd, Object encSettings3rd) {
      if (isRecording && mRecording[camId]) {
          Log.i(TAG, " updateEncSettings(" + camera + ")");

          Uvc c = (Uvc) camera;

          if (c != null) {
              if (mCameras[camId] == c) {
                  if (encSettingsMain != null) {
                      EncodeStream moduleStream = mEncodeStreams[camId][Uvc.MAIN_STREAM];
                      if (moduleStream != null) {
                          updateStreamEncSettings(moduleStream, encSettingsMain, camId, Uvc.MAIN_STREAM);
                      }
                  }

                  if (encSettings2nd != null) {
                      EncodeStream moduleStream = mEncodeStreams[camId][Uvc.SUB_STREAM];
                      if (moduleStream != null) {
                          updateStreamEncSettings(moduleStream, encSettings2nd, camId, Uvc.SUB_STREAM);
                      }
                  }

                  if (encSettings3rd != null) {
                      EncodeStream moduleStream = mEncodeStreams[camId][Uvc.THIRD_STREAM];
                      if (moduleStream != null) {
                          updateStreamEncSettings(moduleStream, encSettings3rd, camId, Uvc.THIRD_STREAM);
                      }
                  }
              }
          } else {
              Log.i(TAG, " Cannot update enc settings ('camera' is null)");
          }
      }
  }
}
