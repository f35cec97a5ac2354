/*
 * Draws a profile picture clipped to a circle, or to a rounded rectangle when made selectable,
 * with a two-tone border when selected. setAvatarID picks the bitmap from an ID string: a random
 * built-in avatar, a downloaded server file, or a bundled asset with the download folder as
 * fallback. When nothing is found locally it starts a download and shows the default image.
 * setImageBitmap stores the bitmap and its source rectangle, onLayout sets the destination
 * rectangle, onSizeChanged builds the clip path, and onDraw uses all three, while onMeasure makes
 * the view square.
 */
package com.qualanix.artbook.ui;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.R;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.online.DownloadController;
import com.qualanix.artbook.online.DownloadType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AvatarView extends View {
    /**
     * May be null, in which case onDraw draws nothing.
     */
    Bitmap _avatarBitmap;
    Rect rectSrc;
    Rect rectDst;
    private boolean _selectable = false;
    private boolean _selected = false;
    /**
     * Built in onSizeChanged from the current size and _selectable, so setSelectable must be
     * called before the view is sized to affect the shape.
     */
    Path clipPath;
    Paint selectedPaint;
    private String _avatarId;
    /**
     * Shared by every AvatarView. It is filled once with the file names in the folder of the first
     * bundle path asked for, and later paths are checked by file name against that same listing.
     */
    static List<String> bundleThumbListCache;

    void init() {
        selectedPaint = new Paint();
        rectDst = new Rect();

        setLayoutParams(new ViewGroup.LayoutParams(0, 0));
        setWillNotDraw(false);

        setImageBitmap(getDefaultProfileImage());

        selectedPaint.setStyle(Paint.Style.STROKE);
    }

    public AvatarView(Context context) {
        super(context);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        float cornerRadius = 0;
        // A 100 by 100 view that is not selectable gets radius 50, a full circle; a 100 by 80 view
        // gets 40, a capsule.
        if (_selectable) {
            cornerRadius = getResources().getDimension(R.dimen.avatar_select_corner_radius);
        }
        else
        {
            cornerRadius = 0.5f * Math.min(w, h); //circle
        }

        clipPath = new Path();
        clipPath.addRoundRect(new RectF(0, 0, w, h), cornerRadius, cornerRadius, Path.Direction.CW);
    }

    // set url or bundlename as string ID
    public boolean setAvatarID(String avatarID) { //returns false while the avatar is downloading or when no ID is given
        _avatarId = avatarID;
        if (avatarID!=null && !avatarID.isEmpty()) {
            char c = avatarID.charAt(0);
            if (c == 'r') { //random avatar
                // The digits after 'r' are folded into 2 to 15: "r-20" gives 20, 20 % 14 = 6, plus
                // 2 = avatar 8. A non-numeric suffix throws NumberFormatException.
                long l = Long.parseLong(avatarID.substring(1));
                l = Math.abs(l);
                l = l%14;
                l += 2;
                setImageBitmap(getBitmapFromBundle(ColoringImageManager.getInstance().getAvatarBundlePath(String.valueOf(l))));
                return true;
            }
            else if (c == 'f') { //server file
                // Server files are looked for only at their download destination. A present file
                // returns true even if decoding gives no bitmap.
                String localPath = DownloadController.getInstance().getDownloadDestinationWithID(avatarID, DownloadType.Avatar);
                File file = new File(localPath);
                if (file.exists()) {
                    setImageBitmap(getBitmapFromFile(localPath));
                }
                else {//download and return default image
                    setImageBitmap(getDefaultProfileImage());
                    DownloadController.getInstance().downloadWithID(avatarID, DownloadType.Avatar);
                    // False tells the caller, such as CommentLineView, to keep its loading
                    // indicator visible.
                    return false;
                }
                return true;
            }
            else {
                // Other IDs are tried as a bundled asset first, then as a downloaded file, and are
                // downloaded only when both are missing.
                String localPath = DownloadController.getInstance().getDownloadDestinationWithID(avatarID, DownloadType.Avatar);
                Bitmap localFile = getBitmapFromBundle(ColoringImageManager.getInstance().getAvatarBundlePath(avatarID));
                if (localFile != null) {
                    setImageBitmap(localFile);
                }
                else {
                    localFile = getBitmapFromFile(localPath);
                    if (localFile != null) {
                        setImageBitmap(localFile);
                    }
                    else {//download and return default image
                        setImageBitmap(getDefaultProfileImage());
                        DownloadController.getInstance().downloadWithID(avatarID, DownloadType.Avatar);
                        return false;
                    }
                }
                return true;
            }
        }
        else {
            setImageBitmap(getDefaultProfileImage());
            return false;
        }
    }

    Bitmap getBitmapFromBundle(String bundlePath) {
        Bitmap bitmap = null;
        try {
            AssetManager assetManager = ArtbookAplication.getAppContext().getAssets();
            // For "avatars/3.png" the index is 7, then 8, giving the folder "avatars/" and the
            // name "3.png".
            int lastDirIndex = bundlePath.lastIndexOf('/');
            lastDirIndex++;

            if (bundleThumbListCache == null) {
                String thumbFolder = bundlePath.substring(0, lastDirIndex);
                bundleThumbListCache = new ArrayList<>(Arrays.asList(assetManager.list(thumbFolder)));
            }

            String thumbName = bundlePath.substring(lastDirIndex);
            // Checking the cached listing avoids opening a missing asset. Any IOException also
            // ends in null.
            if (!bundleThumbListCache.contains(thumbName)) {
                return null;
            }

            try (InputStream in = assetManager.open(bundlePath)) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (IOException ignore) {
        }

        return bitmap;
    }

    Bitmap getBitmapFromFile(String path) {
        Bitmap bitmap = null;
        File file = new File(path);
        if (file.exists()) {
            BitmapFactory.Options bitmapFactoryOptions = new BitmapFactory.Options();
            // decodeFile returns null when the file cannot be decoded, so a present but unreadable
            // file also yields null.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), bitmapFactoryOptions);
        }
        return bitmap;
    }

    Bitmap getDefaultProfileImage() {
        return BitmapFactory.decodeResource(getContext().getResources(), R.drawable.profile);
    }


    public String getAvatarID() { return _avatarId; }
    public void setSelectable(boolean selectable) { _selectable = selectable; }


    public void setImageBitmap(Bitmap bitmap) {
        _avatarBitmap = bitmap;
        if (_avatarBitmap != null) {
            // The source rectangle covers the whole bitmap, so onDraw scales all of it into
            // rectDst.
            rectSrc = new Rect(0, 0, _avatarBitmap.getWidth(), _avatarBitmap.getHeight());
        }
        else {
            rectSrc = null;
        }
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        if (_selected != selected) {
            _selected = selected;
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The destination is the view's own size in local coordinates.
        rectDst.set(0, 0, right - left, bottom - top);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // rectSrc is null whenever no bitmap is set, so an empty avatar draws nothing.
        if(rectDst == null || rectSrc == null || _avatarBitmap == null) return;

        // The border is stroked under this same clip, so only the inner half of each stroke shows.
        // With wide = 4 px, the white stroke of 8 shows 4 px inside the edge and the black stroke
        // of 4 covers the outer 2 px of that, leaving a black edge with a white ring inside it.
        canvas.clipPath(clipPath);

        canvas.drawBitmap(_avatarBitmap, rectSrc, rectDst, null);
        if (_selected) {
            float wide = getResources().getDimension(R.dimen.avatar_select_border_width);
            selectedPaint.setStrokeWidth(2 * wide);
            selectedPaint.setColor(Color.WHITE);
            canvas.drawPath(clipPath, selectedPaint);
            selectedPaint.setStrokeWidth(wide);
            selectedPaint.setColor(Color.BLACK);
            canvas.drawPath(clipPath, selectedPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec with the larger size is used for both sides, and an unspecified one only when
        // both are; sizes are compared without the mode bits, which make an at-most spec negative.
        int widthSize = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? -1 : MeasureSpec.getSize(heightMeasureSpec);
        // For example, width at most 300 and height exactly 200 gives 300 against 200, so the
        // at-most 300 spec is used for both sides. An unspecified side counts as -1 and loses to
        // any real size.
        int maxSide = widthSize >= heightSize ? widthMeasureSpec : heightMeasureSpec;
        super.onMeasure(maxSide, maxSide);
    }

}
