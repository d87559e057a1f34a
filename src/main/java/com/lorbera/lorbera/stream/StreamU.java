package com.lorbera.lorbera.stream;

import java.io.Closeable;
import java.io.IOException;

public class StreamU {

    /**
     * Closes the stream if there is one; a failure to close is ignored.
     */
    public static void closeSafe(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more can be done with it
        }
    }
}
