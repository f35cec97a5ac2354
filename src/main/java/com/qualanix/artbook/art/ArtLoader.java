package com.qualanix.artbook.art;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Reads an illustration file (<id>.art). The constructor gets the whole file; numbers are
 * little-endian:
 *   u8  flags: 1 colour texture, 2 animations, 4 configuration (see ArtInfo)
 *   i32 length, then the SVG text (UTF-8)
 *   i32 count, then per point prop: i32 layerId, i32 ARGB color, f32 radius, f32 x, f32 y
 *       (radius and position in 4096 units of the longer viewBox side)
 *   i32 length, then the PNG colour texture   (only with flag 1)
 *   i32 length, then the Lottie JSON (UTF-8)  (only with flag 2)
 *   i32 length, then the config JSON (UTF-8)  (only with flag 4)
 *   16 bytes: MD5 of all bytes before them, checked by ColoringImageManager.checkDataFile.
 */
public class ArtLoader {
    public ArtInfo loadInfo;

    private final String svgString;
    private byte[] colorTexture = null;
    private String lottieAnimationJson = null;
    private String configJson = null;

    public ArtLoader(ByteBuffer data) {
        // This also changes the byte order of the caller's buffer. Reading starts at the buffer's
        // current position and advances it.
        data.order(ByteOrder.LITTLE_ENDIAN);
        // get() is signed, so a byte such as 0x85 becomes -123. Bits 1, 2 and 4 survive the sign
        // extension (-123 & 1 is 1), so the flag tests still hold.
        int flags = data.get();
        svgString = new String(readBlock(data), StandardCharsets.UTF_8);

        int count = data.getInt();
        HashMap<Integer, PointProp> pointPropList = new HashMap<>();
        // Each entry is 20 bytes: five 4-byte values. A count of 0 gives an empty map.
        for (int i = 0; i < count; i++) {
            PointProp prop = new PointProp();
            prop.layerId = data.getInt();
            prop.color = data.getInt();
            prop.radius = data.getFloat();
            // Java evaluates arguments left to right, so x is read before y, matching the file
            // layout.
            prop.pos = new PointF(data.getFloat(), data.getFloat());
            pointPropList.put(prop.layerId, prop);
        }
        loadInfo = new ArtInfo(flags, pointPropList);

        // The optional blocks must be read in flag-bit order, or every later block would be
        // misaligned. The 16-byte MD5 trailer is left unread.
        if (loadInfo.hasColorTexture()) {
            colorTexture = readBlock(data);
        }
        if (loadInfo.hasAnimations()) {
            lottieAnimationJson = new String(readBlock(data), StandardCharsets.UTF_8);
        }
        if (loadInfo.hasConfiguration()) {
            configJson = new String(readBlock(data), StandardCharsets.UTF_8);
        }
    }

    private static byte[] readBlock(ByteBuffer data) {
        // A negative length throws NegativeArraySizeException. A length beyond the remaining bytes
        // throws BufferUnderflowException.
        byte[] block = new byte[data.getInt()];
        data.get(block);
        return block;
    }

    public String getSVGString() {
        return svgString;
    }

    /**
     * The colour texture, or null when the file has none.
     */
    public BitmapDrawable getDrawableImage(Context context) {
        if (colorTexture == null) {
            return null;
        }
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(colorTexture, 0, colorTexture.length));
    }

    public String getLottieAnimationJson() {
        return lottieAnimationJson;
    }

    public String getConfigJson() {
        return configJson;
    }

    /**
     * Reads the stream to its end; the caller closes it.
     */
    public static byte[] toByteArray(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Copied in chunks of 4096 bytes; the output grows as needed.
        byte[] buffer = new byte[4096];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        return output.toByteArray();
    }
}
