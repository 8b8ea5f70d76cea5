package com.e1c.mobile;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PrinterDriverPCL3 implements ImageFilter
{
    public OutputStream mmOutputStream = null;

    @Override
    public final void start2() throws ConnectionException
    { // new Page

        if (mmOutputStream != null)
        {
            writeCommand(HexFF);//NewPage
        }
        else
        {
            throw new ConnectionException("Output Stream is null", 4);
        }
    }

    @Override
    public final void stop() throws ConnectionException
    {// Terminating

        if (mmOutputStream != null)
        {
            writeCommand("\u001b*rC");

            writeCommand("\u001b%-12345X");

            writeCommand("\u001bE");

            try
            {
                mmOutputStream.flush();
            }
            catch (IOException e)
            {
                e.printStackTrace();
                throw new ConnectionException("Error during writing bytes", 4);
            }
        }
        else
        {
            throw new ConnectionException("Output Stream is null", 4);
        }
    }

    @Override
    public final void write(Bitmap aImage) throws ConnectionException
    {

        if (mmOutputStream != null)
        {
            int height = aImage.getHeight();
            int width = aImage.getWidth();

            int[] pixels = new int[height * width];
            aImage.getPixels(pixels, 0, width, 0, 0, width, height);

            byte[][] bwlist = coloredTIFFEncoding(pixels, height, width);

            int planeNumer = 1;

            for (int i = 0; i < bwlist.length; i++)
            {
                // every third plane closes the row
                if (planeNumer != 3)
                {
                    writeCommand(String.format("\u001b*b%dV", bwlist[i].length));
                }
                else
                {
                    writeCommand(String.format("\u001b*b%dW", bwlist[i].length));
                }
                planeNumer++;
                if (planeNumer > 3)
                {
                    planeNumer = 1;
                }
                try
                {
                    mmOutputStream.write(bwlist[i]);
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                    throw new ConnectionException("Error during writing bytes", 4);
                }
            }

        }
        else
        {
            throw new ConnectionException("Output Stream is null", 4);
        }
    }

    @Override
    public final void process(int aPaperSize, InputStream aInputStream, OutputStream aOutputStream) throws
            ConnectionException
    {
        int paperSize = 26;// A4
        int orientation = 0;
        int setResolution = 300;
        PaperSizeEnum pageSize = PaperSizeEnum.AUTO;

        for (PaperSizeEnum item : PaperSizeEnum.values())
        {
            if (item.key == aPaperSize)
            {
                pageSize = item;
            }
        }

        mmOutputStream = aOutputStream;

        if (mmOutputStream != null)
        {
            writeCommand("\u001b%-12345X");

            writeCommand("\u001bE");

            if (pageSize == PaperSizeEnum.A4 || pageSize == PaperSizeEnum.AUTO)
            {
                paperSize = 26;
            }
            else if (pageSize == PaperSizeEnum.CUSTOM)
            {
                paperSize = 101;
            }
                // Letter
            else if (pageSize == PaperSizeEnum.LETTER)
            {
                paperSize = 2;
            }
                // Legal
            else if (pageSize == PaperSizeEnum.LEGAL)
            {
                paperSize = 3;
            }
                // Executive
            else if (pageSize == PaperSizeEnum.EXECUTIVE)
            {
                paperSize = 1;
            }
                // A5
            else if (pageSize == PaperSizeEnum.A5)
            {
                paperSize = 25;
            }
                // B5
            else if (pageSize == PaperSizeEnum.B5)
            {
                paperSize = 45;
            }
                // Env 10
            else if (pageSize == PaperSizeEnum.ENV_10)
            {
                paperSize = 81;
            }
                // DL
            else if (pageSize == PaperSizeEnum.ENV_DL)
            {
                paperSize = 90;
            }
                // C6
            else if (pageSize == PaperSizeEnum.ENV_C6)
            {
                paperSize = 92;
            }
                //Japanese Postcard
            else if (pageSize == PaperSizeEnum.JAPANESE_POSTCARD)
            {
                paperSize = 71;
            }
                // A6
            else if (pageSize == PaperSizeEnum.A6)
            {
                paperSize = 73;
            }
                //Double Japanese Postcard Rotated
            else if (pageSize == PaperSizeEnum.DBL_JAPANESE_POSTCARD_ROTATED)
            {
                paperSize = 72;
            }
            else
            {
                paperSize = 26;
            }

            writeCommand(String.format("\u001b&l%dA", paperSize));

            writeCommand(String.format("\u001b&l%dE", orientation));

            writeCommand(String.format("\u001b&l%dL", orientation));

            writeCommand(String.format("\u001b*t%dR", setResolution));

            writeCommand(String.format("\u001b*r%dU", 3));

            writeCommand("\u001b*r0F");

            writeCommand("\u001b*r1A");

            writeCommand(String.format("\u001b*b%dM", 2));

        }
        else
        {
            throw new ConnectionException("Output Stream is null", 4);
        }
    }

    public final void writeCommand(String aCommand) throws ConnectionException
    {
        try
        {
            mmOutputStream.write(aCommand.getBytes());

        }
        catch (IOException e)
        {
            e.printStackTrace();
            throw new ConnectionException("Error during writing bytes", 4);
        }
    }

    private final static String HexFF = "\u000C";

    private static native byte[][] coloredTIFFEncoding(int[] aPixels, int aHeight, int aWidth);
}
