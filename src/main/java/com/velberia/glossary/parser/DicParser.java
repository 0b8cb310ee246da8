/*
 * Turns a dictionary source of type S into a parsed result R and reports read failures as
 * IOException.
 */
package com.velberia.glossary.parser;

import java.io.IOException;

public interface DicParser<S, R> {
    R parse(S dicFile) throws IOException;
}
