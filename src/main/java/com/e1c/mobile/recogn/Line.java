/*
 * Straight line stored as coefficients, which PolygonTouchListener fills and reads in the form
 * coefA*y + coefB*x + coefC = 0.
 */
package com.e1c.mobile.recogn;

public final class Line
{
    public double coefA;
    public double coefB;
    public double coefC;
    
    public Line()
    {
    }
}
