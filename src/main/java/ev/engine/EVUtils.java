/*
 * Decodes a byte buffer as UTF-8 into a String, logging and returning an empty string if UTF-8
 * decoding is unsupported.
 */
package ev.engine;

import java.io.UnsupportedEncodingException;

import org.linphone.mediastream.Log;

public class EVUtils {
	public static String convertCStringToJniSafeString(byte[] buffer) {
		String val = "";
		try {
			val = new String(buffer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e("Couldn't convert the jbyteArray to jstring");
		}
		return val;
	}

}
