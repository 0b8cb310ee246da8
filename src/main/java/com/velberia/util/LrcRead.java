package com.velberia.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an LRC lyric file: each "[mm:ss.xx]text" line (a line may carry several time tags)
 * becomes a LyricContent, sorted by time.
 */
public class LrcRead {

    /**
     * Minutes take 1-3 digits and seconds 1-2; the optional fraction of 1-3 digits may follow '.'
     * or ':'.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d{1,3}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    private final List<LyricContent> mLyricContents = new ArrayList<>();

    public void Read(InputStream in) throws IOException {
        // Each call replaces what an earlier Read produced.
        mLyricContents.clear();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            Matcher matcher = TIME_TAG.matcher(line);
            List<Integer> times = new ArrayList<>();
            int textStart = 0;
            // Only tags that follow one another from the start of the line count; a tag after the
            // text stays part of the text. "[00:01][00:05]Hi" gives two entries.
            while (matcher.find() && matcher.start() == textStart) {
                int minutes = Integer.parseInt(matcher.group(1));
                int seconds = Integer.parseInt(matcher.group(2));
                int millis = 0;
                String fraction = matcher.group(3);
                if (fraction != null) {
                    millis = Integer.parseInt(fraction);
                    // The fraction is scaled to milliseconds: ".5" is 500, ".25" is 250, ".250" is
                    // 250.
                    if (fraction.length() == 1) {
                        millis *= 100;
                    } else if (fraction.length() == 2) {
                        millis *= 10;
                    }
                }
                // For example, [01:02.50] gives (60 + 2) * 1000 + 500 = 62500.
                times.add((minutes * 60 + seconds) * 1000 + millis);
                textStart = matcher.end();
            }
            String text = line.substring(textStart).trim();
            // A line with no leading time tag, such as "[ar:...]", adds nothing.
            for (int time : times) {
                mLyricContents.add(new LyricContent(time, text));
            }
        }
        // Collections.sort is stable, so entries with equal times keep their file order.
        Collections.sort(mLyricContents, (a, b) -> Integer.compare(a.getLyricTime(), b.getLyricTime()));
    }

    public List<LyricContent> GetLyricContent() {
        // This is the live list, not a copy; the next Read clears it.
        return mLyricContents;
    }
}
