package com.qualanix.artbook.art;

import com.qualanix.artbook.model.ColoringImageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Progress and background colour of a drawing, from the <name>.ts file that ArtData writes next
 * to its save: u8 version (1), u8 hasBg, i32 bgColor, f32 progress, little-endian.
 */
public class ThumbInfo {
    public float progress;
    /**
     * Null when the file marks no background colour.
     */
    public Integer bgColor;

    /**
     * Reads <name>.ts from folder, or from the save folder when folder is null; null when there
     * is no such file.
     */
    public static ThumbInfo createThumbInfo(String name, File folder) {
        // Null means the default save folder.
        if (folder == null) {
            folder = ColoringImageManager.getInstance().getSaveDataFolder();
        }
        File file = new File(folder, name + ".ts");
        if (!file.exists()) {
            return null;
        }
        ByteBuffer data;
        try (FileInputStream input = new FileInputStream(file)) {
            // The reads below need at least 10 bytes (1 + 1 + 4 + 4). A shorter file throws
            // BufferUnderflowException.
            data = ByteBuffer.wrap(ArtLoader.toByteArray(input));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        data.order(ByteOrder.LITTLE_ENDIAN);
        // The version byte is skipped, not checked, so only the version-1 layout is ever read.
        data.get(); // version
        boolean hasBg = data.get() != 0;
        // Read even when hasBg is 0, because these four bytes are always in the layout.
        int bgColor = data.getInt();

        ThumbInfo info = new ThumbInfo();
        info.bgColor = hasBg ? bgColor : null;
        info.progress = data.getFloat();
        return info;
    }
}
