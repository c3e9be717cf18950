/*
 * Performs a blocking HTTP request with a 15-second connect and read timeout. When a form is
 * given, it is sent as a UTF-8, URL-encoded POST body, and the body of a 200 answer comes back as
 * text. Any other status becomes an IOException whose message is the error body, or HTTP and the
 * status number when that body is empty. encode builds the form string, read drains a stream as
 * UTF-8, and the connection is disconnected on every path.
 */
package org.renberia.publications.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.inject.Inject;

public class HttpUtils {

    private static final int TIMEOUT_MILLIS = 15000;

    @Inject
    public HttpUtils() {
    }

    /**
     * Sends the request, as a form POST when form is given, else as a GET.
     *
     * @return the body of a 200 answer
     * @throws IOException when the server cannot be reached, or answers otherwise; the message is
     *                     then the answer's body
     */
    public String request(String url, Map<String, String> form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            if (form != null) {
                // setDoOutput turns the request into a POST; without a form no body is sent and
                // the method stays GET.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(encode(form).getBytes(StandardCharsets.UTF_8));
                // The body must be fully written before getResponseCode, which is the call that
                // sends the request.
                out.close();
            }
            int status = connection.getResponseCode();
            // getErrorStream can be null when the answer has no body, hence the empty-string
            // fallback.
            InputStream in = status == HttpURLConnection.HTTP_OK ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            if (status != HttpURLConnection.HTTP_OK) {
                // Only 200 counts as success, so 201 or 204 also throw; a 404 with an empty body
                // gives the message HTTP 404.
                throw new IOException(body.isEmpty() ? "HTTP " + status : body);
            }
            return body;
        } finally {
            connection.disconnect();
        }
    }

    public static String encode(Map<String, String> parameters) throws UnsupportedEncodingException {
        StringBuilder encoded = new StringBuilder();
        // Entries go out in the map's iteration order: {a b=x&y} becomes a+b=x%26y, and a null key
        // or value makes URLEncoder throw NullPointerException.
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            if (encoded.length() > 0) {
                encoded.append('&');
            }
            encoded.append(URLEncoder.encode(parameter.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(parameter.getValue(), "UTF-8"));
        }
        return encoded.toString();
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int count; (count = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
            // The bytes are decoded only after all of them are read, so a multi-byte character
            // split across two reads stays whole.
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
