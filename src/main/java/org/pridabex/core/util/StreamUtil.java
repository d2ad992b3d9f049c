package org.pridabex.core.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class StreamUtil {
    /**
     * Copies src to dest until the end of src; neither is closed.
     */
    public static void copy(Writer dest, Reader src) throws IOException {
        char[] buf = new char[4096];
        int len;
        while ((len = src.read(buf)) != -1)
            dest.write(buf, 0, len);
    }

    /**
     * Closes c, ignoring null and any IOException.
     */
    public static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
            }
        }
    }
}
