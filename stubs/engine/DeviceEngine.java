/*
 * Stand-in for the native engine's NFC, printing and Bluetooth part: the natives of
 * NfcNdefTagManager and NdefTag (scan and tag-operation callbacks), BluetoothConnection (a printer
 * found by discovery) and the two printer encoders. Not the engine: callbacks are recorded through
 * Engine.record; the encoders do their work simply and for real (PCL3: three PackBits-compressed
 * R, G, B planes per row; ZPL: GRF rows of ceil(width/8) bytes, 1 = black).
 */
package engine;

import static engine.Engine.record;

import com.e1c.mobile.BluetoothConnection;
import com.e1c.mobile.NfcNdefTagManager;
import com.e1c.mobile.PrinterDriverPCL3;
import com.e1c.mobile.PrinterDriverZPL;
import com.e1c.mobile.nfc.ndef.NdefTag;
import com.e1c.mobile.nfc.ndef.records.InternalRecordNdef;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;

public final class DeviceEngine {
	/** The records of the last NativeOnNdefMessageReadComplete. */
	public static volatile InternalRecordNdef[] readRecords;

	@Implements(NfcNdefTagManager.class)
	public static class ShadowNfcNdefTagManager {
		@Implementation protected static void NativeOnActiveScanningShutDown(long object) { record("NativeOnActiveScanningShutDown", object); }
		@Implementation protected static void NativeOnNdefTagScanned(long object, int maxSize) { record("NativeOnNdefTagScanned", object, maxSize); }
	}

	@Implements(NdefTag.class)
	public static class ShadowNdefTag {
		@Implementation protected void NativeOnNdefTagMakeReadonlyComplete(long cookie) { record("NativeOnNdefTagMakeReadonlyComplete", cookie); }
		@Implementation protected void NativeOnNdefTagMakeReadonlyFailed(long cookie, String message) { record("NativeOnNdefTagMakeReadonlyFailed", cookie, message); }
		@Implementation protected void NativeOnNdefMessageReadComplete(long cookie, int count, InternalRecordNdef[] records) {
			readRecords = records;
			record("NativeOnNdefMessageReadComplete", cookie, count);
		}
		@Implementation protected void NativeOnNdefMessageReadFailed(long cookie, String message) { record("NativeOnNdefMessageReadFailed", cookie, message); }
		@Implementation protected void NativeOnNdefMessageWriteComplete(long cookie) { record("NativeOnNdefMessageWriteComplete", cookie); }
		@Implementation protected void NativeOnNdefMessageWriteFailed(long cookie, String message) { record("NativeOnNdefMessageWriteFailed", cookie, message); }
	}

	@Implements(BluetoothConnection.class)
	public static class ShadowBluetoothConnection {
		@Implementation protected static void nativeOnPrinterFound(String name, String address, long cookie) { record("nativeOnPrinterFound", name, address, cookie); }
	}

	@Implements(PrinterDriverPCL3.class)
	public static class ShadowPrinterDriverPCL3 {
		/** Per row three planes, red, green and blue (bit set = component on), each PackBits-compressed. */
		@Implementation protected static byte[][] coloredTIFFEncoding(int[] pixels, int height, int width) {
			record("coloredTIFFEncoding", height, width);
			byte[][] planes = new byte[height * 3][];
			for(int y = 0; y < height; ++y)
				for(int plane = 0; plane < 3; ++plane) {
					byte[] row = new byte[(width + 7) / 8];
					for(int x = 0; x < width; ++x)
						if(((pixels[y * width + x] >> (16 - 8 * plane)) & 0xFF) >= 128)
							row[x / 8] |= (byte)(0x80 >> (x % 8));
					planes[y * 3 + plane] = packBits(row);
				}
			return planes;
		}
	}

	@Implements(PrinterDriverZPL.class)
	public static class ShadowPrinterDriverZPL {
		@Implementation protected static byte[] encodeBitmapToGRF(int[] pixels, int height, int width) {
			record("encodeBitmapToGRF", height, width);
			int rowBytes = (width + 7) / 8;
			byte[] grf = new byte[rowBytes * height];
			for(int y = 0; y < height; ++y)
				for(int x = 0; x < width; ++x) {
					int p = pixels[y * width + x];
					int luminance = (((p >> 16) & 0xFF) + ((p >> 8) & 0xFF) + (p & 0xFF)) / 3;
					if((p >>> 24) >= 128 && luminance < 128)
						grf[y * rowBytes + x / 8] |= (byte)(0x80 >> (x % 8));
				}
			return grf;
		}
	}

	/** TIFF PackBits: a run of 2..128 equal bytes as (1 - n, byte), other bytes as (n - 1, n bytes). */
	public static byte[] packBits(byte[] in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int i = 0;
		while(i < in.length) {
			int run = 1;
			while(i + run < in.length && run < 128 && in[i + run] == in[i])
				++run;
			if(run > 1) {
				out.write(1 - run);
				out.write(in[i]);
				i += run;
				continue;
			}
			int start = i++;
			while(i < in.length && i - start < 128 && !(i + 1 < in.length && in[i] == in[i + 1]))
				++i;
			out.write(i - start - 1);
			out.write(in, start, i - start);
		}
		return out.toByteArray();
	}
}
