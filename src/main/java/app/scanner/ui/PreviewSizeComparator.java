/*
 * Orders camera sizes best first: mid-range sizes by how close height/width is to the target
 * ratio, then small sizes, then very large ones.
 */
package app.scanner.ui;

import android.hardware.Camera;

import java.util.Comparator;

// Sizes over 5500 px go last, sizes under 1500 px before them; the rest by closeness to the ratio
public final class PreviewSizeComparator implements Comparator
{

    public final double ratio;

    public PreviewSizeComparator(double ratio)
    {
        this.ratio = ratio;
    }

    @Override
    public final int compare(Object lhs, Object rhs)
    {
        double ratio = this.ratio;
        Camera.Size r1 = (Camera.Size) lhs;
        Camera.Size r2 = (Camera.Size) rhs;

        boolean isPicLarge = r1.width > 5500 || r1.height > 5500;
        // isPicLarge tests lhs and isPicSmall tests rhs against 5500 px; both are reused below for
        // the under-1500 test.
        boolean isPicSmall = r2.width > 5500 || r2.height > 5500;
        if (isPicLarge != isPicSmall)
        {
            return !isPicLarge ? -1 : 1;
        }
        else if (isPicLarge)
        {
            // Very large sizes are ordered by ascending area; widening to long keeps the products
            // and their difference from overflowing int.
            return Long.signum((long) r1.width * r1.height - (long) r2.width * r2.height);
        }
        else
        {
            isPicLarge = r1.width < 1500 && r1.height < 1500;
            isPicSmall = r2.width < 1500 && r2.height < 1500;
            if (isPicLarge != isPicSmall)
            {
                return !isPicLarge ? -1 : 1;
            }
            else if (isPicLarge)
            {
                // Negated, so small sizes are ordered by descending area, largest first.
                return -Long.signum((long) r1.width * r1.height - (long) r2.width * r2.height);
            }
            else
            {
                // Math.max guards against a zero width; e.g. with ratio 0.75, 1600x1200 deviates
                // by 0 and 1920x1080 by -0.1875, so 1600x1200 sorts first.
                double ratio1 = (double) r1.height / (double) Math.max(r1.width, 1) - ratio;
                double ratio2 = (double) r2.height / (double) Math.max(r2.width, 1) - ratio;
                return (int) Math.signum(ratio1 * ratio1 - ratio2 * ratio2);
            }
        }
    }
}
