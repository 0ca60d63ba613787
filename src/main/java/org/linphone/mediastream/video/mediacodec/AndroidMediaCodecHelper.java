/*
 * Connects MediaCodec's asynchronous mode to native code. setCallback attaches a callback whose
 * four handlers log each event and pass it to a matching static native method, always tagged with
 * the nativePtr captured at registration. MediaCodec expects this callback to be set before the
 * codec is configured.
 */
package org.linphone.mediastream.video.mediacodec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;

import org.linphone.mediastream.Log;

/**
 * This annotation only silences lint for newer API calls and adds no runtime version check.
 */
@TargetApi(23)
public class AndroidMediaCodecHelper {
    // Registers an asynchronous callback on the codec that forwards every event to native code
    public static void setCallback(Object codec, final long nativePtr){
        Log.i("mcdec AndroidMediaCodecHelper", " setCallback");

        // A non-MediaCodec argument is logged and nothing is registered.
        if(codec instanceof MediaCodec){
            MediaCodec mc = (MediaCodec)codec;
            try {
                mc.setCallback(new MediaCodec.Callback() {
                    @Override
                    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                        // Only the frame size is forwarded; other format keys are not passed on.
                        int width = format.getInteger(MediaFormat.KEY_WIDTH);
                        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
                        Log.i("mcdec AndroidMediaCodecHelper", " onOutputFormatChanged "+width + "x"+height);

                        mediacodecOnOutputFormatChanged(nativePtr, width, height);
                    }

                    @Override
                    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                        Log.i("mcdec AndroidMediaCodecHelper", " onOutputBufferAvailable "+index);

                        // The BufferInfo fields are not forwarded; native code receives only the
                        // buffer index.
                        mediacodecOnOutputBufferAvailable(nativePtr, index);
                    }

                    @Override
                    public void onInputBufferAvailable(MediaCodec codec, int index) {
                        Log.i("mcdec AndroidMediaCodecHelper", " onInputBufferAvailable "+index);

                        mediacodecOnInputBufferAvailable(nativePtr, index);
                    }

                    @Override
                    public void onError(MediaCodec codec, MediaCodec.CodecException e) {
                        e.printStackTrace();
                        Log.i("mcdec AndroidMediaCodecHelper", " onError "+e.getErrorCode());

                        // Only the numeric error code crosses to native code; the exception itself
                        // is just printed.
                        mediacodecOnError(nativePtr, e.getErrorCode());
                    }
                });
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }else{
            Log.i("mcdec AndroidMediaCodecHelper", " codec is not a MediaCodec object");
        }
    }

    /**
     * These are implemented in the loaded native library, which receives nativePtr exactly as it
     * was passed to setCallback.
     */
    public static native void mediacodecOnOutputFormatChanged(long nativePtr, int width, int height);
    public static native void mediacodecOnOutputBufferAvailable(long nativePtr, int idx);
    public static native void mediacodecOnInputBufferAvailable(long nativePtr, int idx);
    public static native void mediacodecOnError(long nativePtr, int errorCode);
}
