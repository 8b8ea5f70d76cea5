/*
 * Prints bitmaps on a ZPL printer by storing each one on the printer as a named graphic and then
 * printing them stacked into one label. process must run first: it binds the streams, creates
 * labels and checks printer status. Each write uploads one graphic and records its name and
 * height, and start2 prints all recorded graphics and deletes them. stop prints anything still
 * pending and checks status again. readStatus blocks on the static lock until a StatusReaderThread
 * fills in response.
 */
package com.e1c.mobile;

import android.graphics.Bitmap;
import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PrinterDriverZPL implements ImageFilter
{
    public OutputStream output = null;
    public InputStream input = null;

    public ArrayList<Pair<String, Integer>> labels;
    public byte[] response = null;

    @Override
    public final void start2() throws ConnectionException
    {
        // Print all stored graphics one below the other as a single label
        int size = 0;
        // The label length is the sum of all stored graphic heights. For example, images 100 and
        // 200 rows high give ^LL300.
        for (Pair<String, Integer> i : labels)
        {
            size += i.second;
        }
        writeCommand("^XA");
        writeCommand(String.format("^MN%s", 'N'));
        writeCommand(String.format("^LL%d", size));

        writeCommand(String.format("^LH%d,%d", 0, 0));
        writeCommand("^JUS");
        writeCommand("^XZ");
        writeCommand("^XA");
        writeCommand("^POI");
        int offset = 0;
        for (Pair<String, Integer> i : labels)
        {
            // Each graphic is placed below the previous one. With heights 100 and 200 the offsets
            // are 0 and 100.
            writeCommand(String.format("^FO%d,%d", 0, offset));
            writeCommand(String.format("^XG%s%s,%d,%d", "R", i.first, 1, 1));
            writeCommand("^FS");
            offset += i.second;
        }
        writeCommand("^XZ");

        clearStoredGraphics();
    }

    @Override
    public final void stop() throws ConnectionException
    {
        if (output == null)
        {
            throw new ConnectionException("Output Stream is null", 4);
        }
        start2();
        // start2 has already emptied labels, so this call returns at once.
        clearStoredGraphics();

        readStatus();

        try
        {
            output.flush();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void write(Bitmap aImage) throws ConnectionException
    {
        if (output == null)
        {
            throw new ConnectionException("Output Stream is null", 4);
        }
        int height = aImage.getHeight();
        int width = aImage.getWidth();
        int[] pixels = new int[height * width];
        aImage.getPixels(pixels, 0, width, 0, 0, width, height);

        byte[] bwlist = encodeBitmapToGRF(pixels, height, width);

        int binaryByteCount = bwlist.length;
        // graphicSize is the number of bytes per row. For example, 5000 bytes for 100 rows gives
        // 50.
        int graphicSize = binaryByteCount / height;
        final char[] hexChars = new char[bwlist.length * 2];
        for (int j = 0; j < bwlist.length; j++)
        {
            int v = bwlist[j] & 0xFF;
            // Each byte becomes two uppercase hex digits, high nibble first, so 0xAF becomes "AF".
            hexChars[j * 2] = HEX_CHARS[v >>> 4];
            hexChars[j * 2 + 1] = HEX_CHARS[v & 0x0F];
        }

        String bwList2 = new String(hexChars);
        // Names follow the count of graphics stored so far: IMAGE1.GRF, IMAGE2.GRF, and so on. The
        // numbering restarts after each clear.
        String name = "IMAGE" + String.valueOf(labels.size() + 1) + ".GRF";

        labels.add(new Pair<>(name, height));

        writeCommand(String.format("~DG%s%s,%d,%d,%s\n", "R", name, binaryByteCount, graphicSize, bwList2));
    }

    @Override
    public final void process(int aPaperSize, InputStream aInputStream, OutputStream aOutputStream) throws
            ConnectionException
    {
        output = aOutputStream;
        input = aInputStream;
        if (output == null)
        {
            throw new ConnectionException("Output Stream is null", 4);
        }
        // Created here, so write and start2 depend on process having run first.
        labels = new ArrayList<>();
        readStatus();
    }

    public final void readStatus() throws ConnectionException
    {
        writeCommand("~HS");
        response = null;
        // Wait until the reader thread has received the status response
        (new StatusReaderThread(this)).start();
        synchronized (lock)
        {
            try
            {
                // The wait has no timeout. An interrupt is only logged, and execution falls
                // through with whatever response holds.
                lock.wait();
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
        }
        String str = "";
        try
        {
            str = new String(response, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
            throw new ConnectionException("Error during reading bytes", 4);
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
            throw new ConnectionException("Error during reading bytes", 4);
        }
        // The check raises "Out of paper" with code 5 if the character at index 5 or index 45
        // reads as the digit 1.
        if (Character.getNumericValue(str.charAt(5)) == 1 || Character.getNumericValue(str.charAt(45)) == 1)
        {
            throw new ConnectionException("Out of paper", 5);
        }
    }

    public final void clearStoredGraphics() throws ConnectionException
    {
        if (labels.size() == 0)
        {
            return;
        }
        writeCommand("^XA");
        for (Pair<String, Integer> i : labels)
        {
            // The "R" prefix matches the one used when the graphic was stored and printed, so the
            // delete targets the same object.
            String name = "R" + i.first;
            writeCommand("^IDR:" + name);
            writeCommand("^FS");
        }
        writeCommand("^XZ");
        labels.clear();
    }

    public final void writeCommand(String aCommand) throws ConnectionException
    {
        try
        {
            output.write(aCommand.getBytes());

        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new ConnectionException("Error during writing bytes", 4);
        }
    }

    public static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();
    public static final Object lock = new Object();

    private static native byte[] encodeBitmapToGRF(int[] aPixels, int aHeight, int aWidth);

}
