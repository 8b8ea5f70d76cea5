package com.e1c.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import engine.Engine;

/** Printing as the engine drives PrintToolsImpl: to a fake printer on 127.0.0.1, and over Bluetooth. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {
	static final String STATUS_OK = "\u0002030,0,0,1245,000,0,0,0,000,0,0,0\u0003\r\n\u0002000,0,0,0,1,2,4,0,00000000,1,000\u0003\r\n\u00021234,0\u0003\r\n";
	static final String STATUS_NO_PAPER = STATUS_OK.replaceFirst("030,0,", "030,1,");

	App app;

	@Before
	public void setUp() throws Exception {
		Engine.reset();
		app = AppStartTest.start(null);
	}

	@After
	public void tearDown() {
		App.sActivity = null;
	}

	/** A fake network printer: keeps every byte it receives and answers each ~HS with the given status. */
	static final class FakePrinter extends Thread {
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		final String status;

		FakePrinter(String status) throws Exception {
			this.status = status;
			start();
		}

		@Override
		public void run() {
			try(Socket client = server.accept(); InputStream in = client.getInputStream(); OutputStream out = client.getOutputStream()) {
				for(int b; (b = in.read()) != -1; ) {
					received.write(b);
					if(status != null && received.toString(StandardCharsets.ISO_8859_1).endsWith("~HS"))
						out.write(status.getBytes(StandardCharsets.ISO_8859_1));
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}

		String bytes() throws Exception {
			join(10000);
			server.close();
			return received.toString(StandardCharsets.ISO_8859_1);
		}
	}

	/** 16x1: eight red pixels, then eight white (PCL3), or eight black then eight white (ZPL). */
	static Bitmap image(int left) {
		final int[] pixels = new int[16];
		for(int i = 0; i < 16; ++i)
			pixels[i] = i < 8 ? left : Color.WHITE;
		return Bitmap.createBitmap(pixels, 16, 1, Bitmap.Config.ARGB_8888);
	}

	/** startPrinting, two pages of one image, endPrinting, disconnect: every step answers 0. */
	static void printTwoPages(int color) {
		assertEquals(0, PrintToolsImpl.startPrinting());
		assertEquals(0, PrintToolsImpl.sendImageToPrinter(image(color)));
		assertEquals(0, PrintToolsImpl.newPage());
		assertEquals(0, PrintToolsImpl.sendImageToPrinter(image(color)));
		assertEquals(0, PrintToolsImpl.endPrinting());
		assertEquals(0, PrintToolsImpl.disconnectLastConnection());
	}

	/** What PCL3 sends for printTwoPages(Color.RED): red plane all on (a PackBits run), green and blue 0x00 0xFF. */
	static String pcl3(int paperCode) {
		final String row = "\u001b*b2V\u00ff\u00ff\u001b*b3V\u0001\u0000\u00ff\u001b*b3W\u0001\u0000\u00ff";
		return "\u001b%-12345X\u001bE\u001b&l" + paperCode + "A\u001b&l0E\u001b&l0L\u001b*t300R\u001b*r3U\u001b*r0F\u001b*r1A\u001b*b2M"
				+ row + "\f" + row + "\u001b*rC\u001b%-12345X\u001bE";
	}

	@Test
	public void pcl3OverTcp() throws Exception {
		final FakePrinter printer = new FakePrinter(null);
		assertTrue(PrintToolsImpl.connectToPrinter("TCP", "127.0.0.1", printer.server.getLocalPort(), 1, PaperSizeEnum.LETTER.key, 0));
		printTwoPages(Color.RED);
		assertEquals(pcl3(2), printer.bytes());
	}

	@Test
	public void zplOverTcpAndOutOfPaper() throws Exception {
		final FakePrinter printer = new FakePrinter(STATUS_OK);
		assertTrue(PrintToolsImpl.connectToPrinter("TCP", "127.0.0.1", printer.server.getLocalPort(), 1, PaperSizeEnum.AUTO.key, 1));
		printTwoPages(Color.BLACK);
		final String label = "~DGRIMAGE1.GRF,2,2,FF00\n^XA^MNN^LL1^LH0,0^JUS^XZ^XA^POI^FO0,0^XGRIMAGE1.GRF,1,1^FS^XZ^XA^IDR:RIMAGE1.GRF^FS^XZ";
		assertEquals("~HS" + label + label + "~HS", printer.bytes());

		final FakePrinter empty = new FakePrinter(STATUS_NO_PAPER);
		assertTrue(PrintToolsImpl.connectToPrinter("TCP", "127.0.0.1", empty.server.getLocalPort(), 1, 0, 1));
		assertEquals(5, PrintToolsImpl.startPrinting());
		assertEquals(0, PrintToolsImpl.disconnectLastConnection());
		assertEquals("~HS", empty.bytes());

		assertFalse(PrintToolsImpl.connectToPrinter("TCP", "127.0.0.1", empty.server.getLocalPort(), 1, 0, 2));
	}

	@Test
	public void bluetoothSearchAndPcl3ByMacAddress() throws Exception {
		shadowOf(app.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
		shadowOf(BluetoothConnection.adapter).setEnabled(true);
		assertEquals(0, PrintToolsImpl.startSearchingPrinters(55));
		assertEquals(2, PrintToolsImpl.startSearchingPrinters(55));
		final BluetoothDevice printer = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(printer).setName("Printer");
		shadowOf(printer).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.IMAGING));
		final BluetoothDevice phone = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
		shadowOf(phone).setBluetoothClass(new BluetoothClass(BluetoothClass.Device.Major.PHONE));
		for(BluetoothDevice device : new BluetoothDevice[] {phone, printer})
			app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Engine.calls().toString(), Engine.received("nativeOnPrinterFound(Printer, 00:11:22:33:44:55, 55)"));
		assertFalse(Engine.received("nativeOnPrinterFound(null"));
		assertFalse(BluetoothConnection.discovering);

		assertTrue(PrintToolsImpl.connectToPrinter("BT", "00:11:22:33:44:55", 0, 0, PaperSizeEnum.LETTER.key, 0));
		final InputStream sink = shadowOf(((BluetoothConnection)BluetoothScanner.socket).socket).getOutputStreamSink();
		final ByteArrayOutputStream received = new ByteArrayOutputStream();
		final Thread drain = new Thread(() -> {
			try {
				for(int b; (b = sink.read()) != -1; )
					received.write(b);
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		});
		drain.start();
		printTwoPages(Color.RED);
		drain.join(10000);
		assertEquals(pcl3(2), received.toString(StandardCharsets.ISO_8859_1));
	}
}
