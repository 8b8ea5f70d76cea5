/*
 * Static entry points for printing that share one connection, stored in BluetoothScanner.socket,
 * and one driver. connectToPrinter picks the driver and the transport, then startPrinting hands
 * the connection streams to the driver. newPage and sendImageToPrinter forward to the driver, and
 * endPrinting finishes the job and disconnects. The int methods return 0 on success or the
 * errorCode of the ConnectionException they catch.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;

import androidx.annotation.Keep;

import java.io.OutputStream;

class PrintToolsImpl
{
	public static int paperSize;
	public static ImageFilter driver;

	@Keep
	public static boolean connectToPrinter(String aConnectionType, String aConnectionSettings, int aPort, int aPaperType, int aPaperSize, int aDriverType)
	{
		boolean result = false;
		PrintToolsImpl.paperSize = aPaperSize;

		// Driver type 0 selects PCL3 and 1 selects ZPL. Any other value returns false before any
		// connection is touched, although paperSize is already stored.
		if (aDriverType == 0)
			driver = new PrinterDriverPCL3();
		else if (aDriverType == 1)
			driver = new PrinterDriverZPL();
		else
			return false;

		try
		{
			SocketConnection socket = null;
			// aPaperType chooses the transport: 0 for Bluetooth and 1 for a network host and port.
			// Any other value leaves socket null, so the method returns false.
			if (aPaperType == 0)
			{
				socket = new BluetoothConnection(aConnectionSettings);
			}
			else if (aPaperType == 1)
			{
				app.device.SocketConnection networkConnection = new app.device.SocketConnection(null, 0);
				networkConnection.socket = null;
				networkConnection.host = aConnectionSettings;
				networkConnection.port = aPort;
				socket = networkConnection;
			}

			if (socket != null)
			{
				if (BluetoothScanner.socket != null)
				{
					// An equal connection is kept as it is and is not reconnected. The new driver
					// was still created above.
					if (BluetoothScanner.socket.equals(socket))
						return true;

					// A failed disconnect of the old connection is only logged, and connecting the
					// new one goes ahead.
					try
					{
						BluetoothScanner.socket.disconnect();
					}
					catch (ConnectionException e)
					{
						e.printStackTrace();
					}
				}

				if (socket.connect())
				{
					BluetoothScanner.socket = socket;
					return true;
				}
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return result;
	}

	@Keep
	public static int disconnectLastConnection()
	{
		try
		{
			if (BluetoothScanner.socket != null)
			{
				BluetoothScanner.socket.disconnect();
			}
		}
		catch (ConnectionException e)
		{
			return e.errorCode;
		}
		return 0;
	}

	@Keep
	public static int endPrinting()
	{
		try
		{
			// stop runs before the disconnect so the driver's closing commands go out over the
			// still-open connection.
			driver.stop();

			if (BluetoothScanner.socket != null)
			{
				BluetoothScanner.socket.disconnect();
			}
		}
		catch (ConnectionException e)
		{
			return e.errorCode;
		}
		return 0;
	}

	@Keep
	public static int newPage()
	{
		try
		{
			driver.start2();
		}
		catch (ConnectionException e)
		{
			return e.errorCode;
		}
		return 0;
	}

	@Keep
	public static int sendImageToPrinter(Bitmap aImage)
	{
		try
		{
			driver.write(aImage);
		}
		catch (ConnectionException e)
		{
			return e.errorCode;
		}
		return 0;
	}

	@Keep
	public static int startPrinting()
	{
		try
		{
			// With no connection both streams are null. Both drivers then throw
			// ConnectionException code 4 from process, and that code is returned here.
			OutputStream outputStream = BluetoothScanner.socket == null ? null : BluetoothScanner.socket.openOutputStream();
			driver.process(paperSize, BluetoothScanner.socket == null ? null : BluetoothScanner.socket.openInputStream(),
					outputStream);
		}
		catch (ConnectionException e)
		{
			return e.errorCode;
		}
		return 0;
	}

	@Keep
	public static int startSearchingPrinters(long aNativeObject)
	{
		try
		{
			BluetoothScanner.startDiscovery(aNativeObject);
		}
		catch (ConnectionException e)
		{
			return e.errorCode;
		}
		return 0;
	}
}
