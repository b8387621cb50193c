/*
 * Download callback whose successBack does the copying itself, so a subclass only reports
 * progress, the finished path or a failure.
 */
package com.yc.basis.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseDownloadCallBack {

    public abstract void progress(int progress);

    public abstract void success(String path);

    public abstract void failed();

    /**
     * Copies in to out reporting progress against length (when known), closes both, then calls
     * success(path); any error calls failed() instead.
     */
    public void successBack(OutputStream out, InputStream in, long length, String path) {
        try (OutputStream o = out; InputStream i = in) {
            byte[] buffer = new byte[8192];
            long done = 0;
            int n;
            while ((n = i.read(buffer)) != -1) {
                o.write(buffer, 0, n);
                done += n;
                // Percent of length done; for example, 4096 of 16384 bytes gives 25. A length of 0
                // or less (unknown) reports no progress. done*100 is computed as a long, so large
                // files do not overflow.
                if (length > 0) progress((int) (done * 100 / length));
            }
        } catch (IOException e) {
            failed();
            return;
        }
        // Runs only after the try block has closed both streams.
        success(path);
    }
}
