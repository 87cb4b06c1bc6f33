/*
 * Turns a millisecond count into six one-digit strings, two each for minutes, seconds and
 * hundredths.
 */
package com.pelvavel.lqshop.utils;

/**
 * Splits the time left into the six digits of the countdown: minutes, seconds, hundredths.
 */
public class CountdownFormatter {

    public CountdownParts format(long millis) {
        // Minutes are capped at 99 to fit two digits, so 6,000,000 ms (100 minutes) shows as 99.
        long minutes = Math.min(millis / 60000, 99);
        long seconds = millis / 1000 % 60;
        // Example: 83,450 ms gives 1 minute, 23 seconds and 45 hundredths, so the digits are 0, 1,
        // 2, 3, 4, 5.
        long hundredths = millis / 10 % 100;
        CountdownParts parts = new CountdownParts();
        parts.digit1 = String.valueOf(minutes / 10);
        parts.digit2 = String.valueOf(minutes % 10);
        parts.digit3 = String.valueOf(seconds / 10);
        parts.digit4 = String.valueOf(seconds % 10);
        parts.digit5 = String.valueOf(hundredths / 10);
        parts.digit6 = String.valueOf(hundredths % 10);
        return parts;
    }

    public static class CountdownParts {
        public String digit1, digit2, digit3, digit4, digit5, digit6;
    }
}
