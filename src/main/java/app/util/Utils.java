package app.util;

import core.app.main.bean.FileSize;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * HTTP and size helpers.
 */
public final class Utils {

    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private Utils() {
    }

    /** GETs the url and returns the body of a 2xx answer; anything else throws. */
    public static String httpGet(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                return new String(body.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }

    /** The size as text with one decimal and its unit, e.g. "12.3MB". */
    public static String formatSize(long size) {
        FileSize fileSize = toFileSize(size);
        return new DecimalFormat("0.0").format(fileSize.value) + fileSize.unit;
    }

    /** The size in the largest unit (B, KB, MB, GB) that keeps the value at 1 or more. */
    public static FileSize toFileSize(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new FileSize((float) value, UNITS[unit]);
    }
}
