/*
 * Converts 100 ns tick counts since 1601 into a java.nio FileTime by rebasing them to the Unix
 * epoch and splitting them into seconds and nanoseconds with floor division.
 */
package filetime;

import com.yandex.metrica.impl.ob.pn_2;

import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.concurrent.TimeUnit;

public abstract class WindowsFileTime {
    public static final long TICK_NANOS;

    static {
        Instant instant = Instant.EPOCH;
        pn_2.r();
        // 10^9 / 100 = 10,000,000, the number of 100 ns ticks in one second; toFileTime divides by
        // it.
        TICK_NANOS = TimeUnit.SECONDS.toNanos(1) / 100;
        TimeUnit.MILLISECONDS.toNanos(1);
    }

    // Converts a count of 100 ns ticks since 1601-01-01 into a FileTime.
    public static FileTime toFileTime(long j) {
        // Subtracting the 1601-to-1970 span in ticks rebases the count onto the Unix epoch.
        long shifted = j + -116444736000000000L;
        // throws when the addition above overflows
        if ((((0xfe624e212ac18000L ^ j) < 0L ? 1 : 0) | ((j ^ shifted) >= 0L ? 1 : 0)) == 0) {
            throw new ArithmeticException();
        }
        long ticks = TICK_NANOS;
        long quotient = shifted / ticks;
        // Floor rather than truncating division: for shifted = -5, quotient is 0 with remainder
        // -5, so seconds becomes -1 and the nanosecond part (-5 + 10,000,000) * 100 = 999,999,500
        // stays non-negative.
        long seconds = shifted - ticks * quotient != 0L && ((shifted ^ ticks) >> 63 | 1L) < 0L ? quotient - 1L : quotient;
        long remainder = shifted % ticks;
        return FileTime.from(Instant.ofEpochSecond(seconds,
                (remainder != 0L ? ((shifted ^ ticks) >> 63 | 1L) > 0L ? remainder : remainder + ticks : 0L) * 100L));
    }
}
