/*
 * Closes any number of streams in turn, skipping nulls.
 */
package com.bravinix.paidanapp.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * 关闭IO，忽略null
     */
    public static void closeIO(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                // An IOException is printed and the loop goes on, so one failed close does not
                // leave the rest open.
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
