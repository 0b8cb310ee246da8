/*
 * Plain-text dictionary parser that returns one list entry per line, in file order, read with the
 * platform default charset.
 */
package com.velberia.glossary.parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class DefaultDicParser implements DicParser<File, List<String>> {
    @Override
    public List<String> parse(File file) throws IOException {
        List<String> result = new ArrayList<>();

        InputStream fileInputStream = new FileInputStream(file);
        InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream);
        BufferedReader br = new BufferedReader(inputStreamReader);
        String line;
        // Lines are kept exactly as read, so blank lines and surrounding spaces become entries
        // too; readLine removes only the line terminator.
        while ((line = br.readLine()) != null) {
            result.add(line);
        }
        fileInputStream.close();

        return result;
    }
}
