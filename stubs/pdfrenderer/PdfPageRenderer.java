// Stand-in for a PDF renderer: Android's PdfRenderer needs a native library that the Android host
// here (Robolectric) does not have, and the renderer is not rebuilt. This gives a blank white page
// of the PDF page's size (its MediaBox, in points, times the scale) so that the code runs.
package pdfrenderer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PdfPageRenderer {

    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*\\]");

    private PdfPageRenderer() {
    }

    /**
     * @throws IOException when the file cannot be read, is not a PDF, or has no such page
     */
    public static Bitmap render(InputStream pdf, int pageIndex, float scale) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int count; (count = pdf.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, count);
            }
        } finally {
            pdf.close();
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("Not a PDF file");
        }
        // MediaBox entries are read as plain text in the order they appear in the file, so boxes
        // inside compressed object streams or inherited from a parent page node are missed;
        // Android's PdfRenderer finds pages through the document's page tree.
        List<float[]> boxes = new ArrayList<float[]>();
        Matcher matcher = MEDIA_BOX.matcher(text);
        while (matcher.find()) {
            boxes.add(new float[] { Float.parseFloat(matcher.group(1)), Float.parseFloat(matcher.group(2)),
                    Float.parseFloat(matcher.group(3)), Float.parseFloat(matcher.group(4)) });
        }
        if (pageIndex < 0 || pageIndex >= boxes.size()) {
            throw new IOException("No page " + pageIndex);
        }
        float[] box = boxes.get(pageIndex);
        Bitmap page = Bitmap.createBitmap(Math.max(1, Math.round(Math.abs(box[2] - box[0]) * scale)),
                Math.max(1, Math.round(Math.abs(box[3] - box[1]) * scale)), Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        return page;
    }
}
