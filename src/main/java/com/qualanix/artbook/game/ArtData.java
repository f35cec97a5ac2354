/*
 * Holds the coloring state of one artwork and draws it onto canvases. The constructor derives
 * style flags from the image type; generateUncoloredColorLists then flags tiny or unlabeled layers
 * and builds the palette through resetColors, and loadProgress restores finished layers from a
 * little-endian save file. drawArtFileOnCanvas paints fills, contour strokes and numbered labels
 * from the shared per-layer lists. finishLayer, autofill and restart change the undo table, and
 * updateColorProgress recounts per-color progress. shapeList, pathBoundsList, artData and viewBox
 * are not assigned by any method here and must be populated before these calls.
 */
package com.qualanix.artbook.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.util.Log;

import com.qualanix.artbook.ArtbookAplication;
import com.qualanix.artbook.FlavorConfig;
import com.qualanix.artbook.art.ArtInfo;
import com.qualanix.artbook.art.ArtLoader;
import com.qualanix.artbook.art.PointProp;
import com.qualanix.artbook.model.ColoringImageManager;
import com.qualanix.artbook.model.ImageType;
import com.qualanix.artbook.model.MainMenuImageInfo;
import com.qualanix.artbook.model.ShaderType;
import com.qualanix.artbook.online.OnlineHelperFunctions;
import com.qualanix.artbook.settings.Settings;
import com.qualanix.artbook.util.TimingLogger;
import com.qualanix.artbook.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ArtData
{
    /**
     * Written as the first byte of every save file; loadProgress ignores a file whose first byte
     * differs.
     */
    static final byte SAVE_FILE_VERSION = 3;

    /**
     * When true, generateUncoloredColorLists also flags unlabeled, non-contour layers so they are
     * filled black like too-small ones.
     */
    static final boolean HIDE_SMALL_AREAS = true;


    MainMenuImageInfo   artProps;

    /**
     * Grey shades for strokes and labels in black-background styles; each channel is a fraction of
     * 255, so 0.6 gives 153.
     */
    final static int HALF_GREY_COLOR = Color.argb(1.0f, 0.6f, 0.6f, 0.6f);
    final static int GREY_COLOR = Color.argb(1.0f, 0.8f, 0.8f, 0.8f);
    final static int DARK_GREY_COLOR = Color.argb(1.0f, 0.2f, 0.2f, 0.2f);
    final static int LIGHT_GREY_COLOR = Color.argb(1.0f, 0.75f, 0.75f, 0.75f);

    /**
     * Suprise and Mistery are the two types treated as surprise styles by setArtProps.
     */
    public static boolean showsSurprise(ImageType mImageType)
    {
        return (mImageType == ImageType.Suprise ||
                mImageType == ImageType.Mistery);
    }


    /**
     * Derives the three style flags that the drawing and color methods read. Example: Mistery is
     * both black and surprise, so useBlackForUncoloredShapes is true and drawFakeContours is
     * false. Suprise is not black, so it gets drawFakeContours true and useBlackForUncoloredShapes
     * false. Black is black but not surprise, so both flags stay false.
     */
    private void setArtProps(MainMenuImageInfo artProps)
    {
        this.artProps = artProps;

        ImageType imageType = artProps.type;

        boolean isPolyStyle = (imageType == ImageType.Poly ||
                imageType == ImageType.Suprise ||
                imageType == ImageType.Oil);

        boolean isSuprise = showsSurprise(imageType);

        boolean isBlackStyle = isBlack(imageType);

        showUncompletedAsGrayscale = FlavorConfig.SHOULD_SHOW_GRAYSCALE(imageType);

        useBlackForUncoloredShapes = isBlackStyle && isSuprise;

        drawFakeContours = isPolyStyle ||
                (isSuprise && !isBlackStyle);
    }


    /**
     * Example: with grayscale display on, a grayscale pass returns false unless
     * useBlackForUncoloredShapes is set, and a color pass returns true. With grayscale off, fake
     * contours or black uncolored shapes decide.
     */
    boolean shouldStrokeContour(boolean isGrayScale)
    {
        if(contoursDisabled)
            return false;

        return ((drawFakeContours && !showUncompletedAsGrayscale) ||
                (showUncompletedAsGrayscale && !isGrayScale) ||
                useBlackForUncoloredShapes);
    }

    final boolean ENABLE_GRAY_TEXTURE = false;

    /**
     * True for a textured, non-animated artwork. In that case layer 0 is never filled and finished
     * layers get alpha 0, so the texture shows through them.
     */
    public boolean hasColorTextureAndNoAnimation()
    {
        return artData.loadInfo.hasColorTexture() &&
                !artData.loadInfo.hasAnimations();
    }
    boolean hasAnimations()
    {
        return artData.loadInfo.hasAnimations();
    }
    boolean hasConfiguration() {
        return artData.loadInfo.hasConfiguration();
    }

    /**
     * pointPropList is keyed by layer index, and only keyed layers get a number label and count
     * toward progress.
     */
    boolean layerWithIndexHasLabel(int layerIndex)
    {
        if(artData.loadInfo != null)
        {
            return artData.loadInfo.pointPropList.containsKey(layerIndex);
        }

        return false;
    }

    /**
     * A null color counts as a contour. So do pure white and near-black, so such layers get no
     * label and keep their own color.
     */
    boolean colorIsContour(Integer color)
    {
        if(color == null)
            return true;

        if(colorIsAlmostWhite(color))
            return true;

        return colorIsAlmostBlack(color);
    }

    /**
     * Fake-contour styles and textured images never have near-black colors. When nameInt is in
     * 1..1190, each channel must be at most 71. Otherwise the squared RGB length is compared with
     * blackDistance, the smallest squared length among the original fills, computed by
     * resetColors. Example: if the darkest fill is (10,10,10), blackDistance is 300, so (10,10,10)
     * matches and (20,0,0) at 400 does not. When blackDistance is 0, only pure black matches.
     */
    boolean colorIsAlmostBlack(Integer color)
    {
        if (drawFakeContours || hasColorTextureAndNoAnimation())
            return false;


        if (artProps.nameInt > 0 && artProps.nameInt <= 1190)
        {
            if((Color.red(color) <= 71 && Color.green(color) <= 71 && Color.blue(color) <= 71))
                return true;
        }
        else
        {

            int colorSqDistance = Color.red(color)*Color.red(color)
                    + Color.green(color)*Color.green(color)
                    + Color.blue(color)*Color.blue(color);

            if (colorSqDistance <= blackDistance)
                return true;
        }

        return false;
    }


    /**
     * Only exact 255,255,255 counts, and alpha is ignored. A null color is treated as white, and a
     * textured, non-animated image never reports white.
     */
    boolean colorIsAlmostWhite(Integer color)
    {
        if(hasColorTextureAndNoAnimation())
            return false;

        if(color != null)
            return (Color.red(color) == 255 && Color.green(color) == 255
                    && Color.blue(color) == 255);
        return true;
    }


    /**
     * The list is filled by generateUncoloredColorLists. Before that it is null or empty and this
     * returns false. get throws for an index beyond the list.
     */
    boolean isLayerWithSmallArea(int layerIndex)
    {
        return (isThisASmallLayerThatIsFilledBlack != null
                && !isThisASmallLayerThatIsFilledBlack.isEmpty()
                && isThisASmallLayerThatIsFilledBlack.get(layerIndex));
    }

    int defaultColorForUncolored()
    {
        return useBlackForUncoloredShapes ? Color.BLACK : Color.WHITE;
    }

    /**
     * Swaps grayscale fills into shapeFillColors for colorable layers that are not yet finished.
     * true selects the pure luminance, false the lightened shade. Finished layers keep their
     * original color. drawArtFileOnCanvas calls this with true before drawing and false after, so
     * the lightened shades remain stored between frames.
     */
    void resetGrayscaleColors(boolean setToReal)
    {
        if(grayscaleRealColors == null || grayscaleColors == null)
            return;


        for(int i=0;i<shapeFillColors.size();i++)
        {
            if(!checkIfLayerIndexIsColorable(i))
                continue;

            if(checkIfLayerIndexIsInUndoTable(i))
                continue;

            int colorToSet = setToReal ? grayscaleRealColors.get(i) : grayscaleColors.get(i);

            shapeFillColors.set(i, colorToSet);
        }
    }
    /**
     * Threshold on the squared RGB length used by colorIsAlmostBlack, recomputed on each
     * resetColors.
     */
    int blackDistance = Integer.MAX_VALUE;
    Paint strokePaint = null;
    boolean contoursDisabled = false;
    BitmapDrawable backgroundTexture = null;
    BitmapDrawable bgBWTextureLayer = null;
    String lottieAnimation = null;
    ArtConfig jsonConfig = null;
    boolean skipContour = false;
    /**
     * Set whenever the undo table changes. It is cleared only when saveFillColors starts an
     * upload.
     */
    boolean userDidAnyChanges = false;
    Integer bgColor = null;
    /**
     * Index of the background layer. getCurrentBgColor uses bgColor only once this layer is
     * finished.
     */
    Integer bgLayerIndex = null;
    /**
     * Maps a luminance l in [0,1] to l*0.5+0.5, so grayscale shades of unfinished areas stay in
     * the lighter half, [0.5,1].
     */
    public static final float lightness = 0.5f;

    /**
     * Rebuilds every per-layer color list from the original fills. Each layer's starting color is
     * chosen in this order: small layers are black; labeled non-contour layers get a grayscale
     * shade or the uncolored default; unlabeled non-contour layers are black; contours are black
     * when near black and otherwise keep their own color. Finished layers are not reapplied here,
     * so callers re-run loadProgress or recount progress afterwards.
     */
    void resetColors(boolean skipContour)
    {
        this.skipContour = skipContour;

        // Animated artworks use 0, so only pure black is treated as near black.
        if(hasAnimationView())
        {
            blackDistance = 0;
        }
        else
        {
            blackDistance= Integer.MAX_VALUE;
            // Takes the minimum squared RGB length over all original fills; a layer without a
            // color forces the threshold to 0. Example: fills (30,0,0) and (5,5,5) give min(900,
            // 75) = 75.
            for (int shapeIndex = 0; shapeIndex < shapeList.size(); shapeIndex++) {
                Integer origFillColor = getOriginalFillColorForLayerId(shapeIndex);
                if(origFillColor == null) {
                    blackDistance = 0;
                    break;
                }
                int colorSqDistance = (Color.red(origFillColor) * Color.red(origFillColor)
                        + Color.green(origFillColor) * Color.green(origFillColor)
                        + Color.blue(origFillColor) * Color.blue(origFillColor));
                blackDistance = Math.min(blackDistance, colorSqDistance);
            }
        }

        // Null entries in currentShapeFillColors mean a layer has not been drawn yet, which makes
        // the next cached draw repaint every layer.
        shapeFillColors = new ArrayList<>(Collections.nCopies(shapeList.size(), null));
        currentShapeFillColors = new ArrayList<>(Collections.nCopies(shapeList.size(), null));
        currentShapeSelectedState = new ArrayList<>(Collections.nCopies(shapeList.size(), false));


        //pre-create grayscale colors for all colorable layers
        grayscaleColors = null;
        grayscaleTextColors = null;
        // grayscaleRealColors is only replaced here, not nulled, when grayscale display is off.
        if(showUncompletedAsGrayscale)
        {
            grayscaleColors = new ArrayList<>(Collections.nCopies(shapeList.size(), null));
            grayscaleRealColors = new ArrayList<>(Collections.nCopies(shapeList.size(), null));
            grayscaleTextColors = new ArrayList<>(Collections.nCopies(shapeList.size(), null));
        }

        //fill all colors list to check if color still has remaining areas to fill
        allFillColors = new ArrayList<>();

        for(int i=0;i<shapeList.size();i++)
        {
            ShapeDrawable shape = shapeList.get(i);

            Integer defaultColor = getOriginalFillColorForLayerId(i);

            //if no default color assume color is black
            if(defaultColor == null)
                defaultColor = Color.BLACK;

            Integer colorToSet = null;


            if(isLayerWithSmallArea(i))
            {
                colorToSet = Color.BLACK;
            }
            else if(!colorIsContour(defaultColor))
            {
                if(layerWithIndexHasLabel(i))
                {
                    // The palette keeps unique colors in first-seen order; a color's position plus
                    // one becomes the number printed on its areas.
                    if(!allFillColors.contains(defaultColor))
                    {
                        allFillColors.add(defaultColor);
                    }
                    if(grayscaleColors != null && grayscaleRealColors != null)
                    {
                        // Example: pure red gives l = 0.299, stored as the real shade, and a
                        // lightened shade of 0.299*0.5+0.5 = 0.6495.
                        float a = Color.alpha(defaultColor)/255.0f;
                        float b = Color.blue(defaultColor)/255.0f;
                        float g = Color.green(defaultColor)/255.0f;
                        float r = Color.red(defaultColor)/255.0f;

                        //opaque grayscale unless a BW texture layer is present
                        if(this.bgBWTextureLayer == null)
                            a = 1.0f;
                        float l = r * 0.299f + g * 0.587f + b * 0.114f;

                        Integer luminance = Color.argb(a, l, l, l);
                        grayscaleRealColors.set(i, luminance);

                        float hl = l * lightness + lightness;

                        luminance  = Color.argb(a, hl, hl, hl);
                        grayscaleColors.set(i,luminance);

                        // Labels over grayscale shades are drawn black.
                        grayscaleTextColors.set(i, Color.BLACK);
                        colorToSet = luminance;
                    }
                    else
                    {

                        // Without grayscale lists, an unfinished labeled area starts black or
                        // white, depending on useBlackForUncoloredShapes.
                        colorToSet = defaultColorForUncolored();
                    }
                }
                else
                {
                    colorToSet = Color.BLACK;
                }

            }
            else
            {
                //contour colors that are almost black are drawn black
                if(colorIsAlmostBlack(defaultColor))
                    colorToSet = Color.BLACK;
                else
                    colorToSet =defaultColor;
            }

            //add to shape fill colors list
            shapeFillColors.set(i,colorToSet);
            // Alpha is forced back to 255 to undo the alpha 0 that finishLayer and loadProgress
            // give finished layers of textured images.
            shape.getPaint().setColor(colorToSet);
            shape.setAlpha(255);


        }
    }

    private boolean hasAnimationView()
    {
        return hasAnimations();
    }

    /**
     * Builds the stroke paint once and returns the cached instance afterwards. If skipContour is
     * set and nothing is cached, this returns null. Width rules: black-uncolored styles other than
     * Suprise, and ArtworkWithBorders, use 6 * longest viewBox side / 3000, so a 3000-unit side
     * gives 6. Suprise uses 1, and any other type keeps the Paint default width.
     */
    Paint getStrokePaint()
    {
        if(strokePaint != null)
            return this.strokePaint;

        if(!skipContour)
        {
            strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.STROKE);

            if(useBlackForUncoloredShapes)
            {
                if(artProps.type != ImageType.Suprise)
                {
                    float strokeWidth = 6.0f * Math.max(viewBox.width(),viewBox.height())/3000.0f;
                    strokePaint.setStrokeWidth(strokeWidth);
                }

                if(drawFakeContours)
                {
                    strokePaint.setColor(LIGHT_GREY_COLOR);
                }
                else
                {
                    strokePaint.setColor(Color.BLACK);
                }

            }
            else
            {
                strokePaint.setColor(Color.BLACK);
            }

            if(artProps.type == ImageType.Suprise)
                strokePaint.setStrokeWidth(1.0f);
            else if(artProps.type == ImageType.ArtworkWithBorders)
            {
                float strokeWidth = 6.0f * Math.max(viewBox.width(),viewBox.height())/3000.0f;
                strokePaint.setStrokeWidth(strokeWidth);
            }
        }

        return strokePaint;
    }
    /**
     * For Animated images, copies the layer's original stroke width onto the shared cached paint.
     * Its color is copied only once the layer is finished; otherwise black is used. A layer
     * without a stroke gets width 0. The shared paint is changed in place, so later callers see
     * the last layer's values.
     */
    Paint getStrokePaint(int layerIndex,boolean shapeColoringFinished)
    {
        strokePaint = getStrokePaint();
        if (layerIndex >= 0 && artProps.type == ImageType.Animated)
        {
            Paint otherStrokePaint = originalStrokePaintList.get(layerIndex);

            if (otherStrokePaint != null)
            {

                strokePaint.setStrokeWidth(otherStrokePaint.getStrokeWidth());
                strokePaint.setColor((shapeColoringFinished) ? otherStrokePaint.getColor() : Color.BLACK);
            }
            else
            {
                strokePaint.setStrokeWidth(0);
                strokePaint.setColor(Color.BLACK);
            }

        }


        return strokePaint;
    }
    /**
     * A labeled layer's original color comes from its PointProp. Any other layer reports its
     * shape's current paint color, which resetColors, reduceColors and generateUncoloredColorLists
     * may already have set.
     */
    Integer getOriginalFillColorForLayerId(int layerId)
    {
        if (artData.loadInfo.pointPropList.containsKey(layerId))
        {
            return artData.loadInfo.pointPropList.get(layerId).color ;
        }

        return shapeList.get(layerId).getPaint().getColor();
    }

    /**
     * Returns false for finished layers, so their labels are skipped. Otherwise it fills output
     * with text and circle colors for the selected and unselected states. cornerRadius is set only
     * in the black, non-fake-contour style.
     */
    boolean getLabelColorAndDecoration(int layerIndex,ArtDrawable.LabelColorAndDecoration output)
    {
        if(isShapeColoringFinished(layerIndex))
            return false;

        PointProp pointProp = artData.loadInfo.pointPropList.get(layerIndex);

        Integer textColor = Color.BLACK;

        if(useBlackForUncoloredShapes)
        {
            if(drawFakeContours)
            {
                output.unselectedTextColor = LIGHT_GREY_COLOR;
                output.unselectedCircleColor = null;
                output.selectedTextColor =  Color.BLACK;
                output.selectedCircleColor = null;
            }
            else
            {
                output.unselectedTextColor = HALF_GREY_COLOR;
                output.unselectedCircleColor = HALF_GREY_COLOR;
                output.selectedTextColor =  Color.BLACK;
                output.selectedCircleColor = Color.WHITE;
                output.cornerRadius = pointProp.radius;
            }
        }
        else
        {
            //get text labels color
            if(grayscaleTextColors != null)
            {
                // Grayscale label colors are stored by layer index, taken from the PointProp.
                textColor = grayscaleTextColors.get(pointProp.layerId);
            }

            //shader type can adjust label color
            ShaderType shaderType = Settings.getShaderType();

            output.selectedTextColor = getTextColorForShader(shaderType);
            output.unselectedTextColor = textColor;
            output.unselectedCircleColor = null;
            output.selectedCircleColor = null;
        }

        return true;
    }


    /**
     * A layer counts as finished only when it appears in undoTable; the list lookup is linear in
     * the number of finished layers.
     */
    boolean isShapeColoringFinished(int layerIndex)
    {
        return undoTable.contains(layerIndex);
    }
    /**
     * A layer is colorable only when it is labeled, its radius reaches maximumHiddenSurfaceSize,
     * its color is still in the trimmed palette, and its path bounds have nonzero area.
     */
    boolean checkIfLayerIndexIsColorable(int layerIndex)
    {
        PointProp prop = artData.loadInfo.pointPropList.get(layerIndex);

        if(prop != null)
        {
            RectF bounds = pathBoundsList.get(layerIndex);
            int colorIndex = allFillColors.indexOf(prop.color);

            return (prop.radius >= artProps.maximumHiddenSurfaceSize) &&
                    (colorIndex >= 0) && (bounds.width()*bounds.height() != 0.0f);
        }
        else
            return false;
    }
    /**
     * Finished means every counted layer of that color is in the undo table, i.e. current equals
     * total in its ColorProgress.
     */
    boolean isColorFinished(int color)
    {
        if(artData.loadInfo == null)
            return false;
        return (getColorCompletionLevel(color) == 1.0f);
    }
    /**
     * Small, blackened layers are ignored; any other labeled layer missing from the undo table
     * makes this false.
     */
    boolean isAllFinished()
    {
        if(artData.loadInfo == null)
            return false;

        for (PointProp prop :  artData.loadInfo.pointPropList.values())
        {
            if(isLayerWithSmallArea(prop.layerId))
                continue;

            if(!isShapeColoringFinished(prop.layerId))
                return false;
        }

        return true;
    }
    /**
     * Ratio of finished to counted labeled layers, skipping small ones. Example: 3 of 8 gives
     * 0.375. With no counted layers the float division is 0/0 and yields NaN.
     */
    float getCompletionLevel()
    {
        if(artData.loadInfo == null)
            return 0.0f;

        int finishedLayers = 0;
        int totalLayers = 0;

        for (PointProp prop :  artData.loadInfo.pointPropList.values())
        {
            if(isLayerWithSmallArea(prop.layerId))
                continue;

            if(!isShapeColoringFinished(prop.layerId))
            {
                totalLayers++;
            }
            else
            {
                finishedLayers++;
                totalLayers++;
            }

        }

        return (float)finishedLayers/(float)totalLayers;
    }
    boolean checkIfLayerIndexIsInUndoTable(int layerIndex)
    {
        return undoTable.contains(layerIndex);
    }


    /**
     * shapeList, pathList, pathBoundsList and the color lists are parallel, with one entry per
     * layer index.
     */
    List<ShapeDrawable> shapeList = null;
    List<Path> pathList = null;
    List<RectF> pathBoundsList = null;
    List<Paint> originalStrokePaintList=null;
    List<Paint> originalFillPaintList=null;
    ArtLoader artData = null;
    /**
     * Palette of label colors; a color's index plus one is the number drawn on its areas.
     */
    List<Integer> allFillColors = null;
    List<Integer> shapeFillColors = null;
    /**
     * Fill color and highlight state last drawn per layer; drawArtFileOnCanvas compares against
     * them to skip unchanged layers.
     */
    List<Integer> currentShapeFillColors = null;
    List<Boolean> currentShapeSelectedState = null;
    List<Boolean> isThisASmallLayerThatIsFilledBlack = null;
    List<Integer> grayscaleColors = null;
    List<Integer> grayscaleRealColors = null;
    List<Integer> grayscaleTextColors = null;
    /**
     * Per-layer flag telling the blend-in pass that a layer was redrawn since its last blend-in.
     */
    List<Boolean> bwTextureNeedsUpdate = null;
    //array of contour point labels indexes that are finished filling
    List<Integer> undoTable  = null;
    RectF viewBox;
    boolean showUncompletedAsGrayscale;
    boolean useBlackForUncoloredShapes = false;
    boolean drawFakeContours = false;
    float cacheBitmapScale = 1.0f;
    ShapeDrawable blackBackgroundShapeDrawable;
    /**
     * These bitmaps are static, so every ArtData instance shares the same caches.
     */
    static Bitmap sceneMainBitmapCache;
    static Bitmap sceneGeometryBitmapCache;
    static Bitmap sceneBWBitmapCache;
    /**
     * Shared 4096x4096 bitmap whose pixel colors encode layer indices; see generateIndexBitmap.
     */
    static Bitmap shapeIndexBitmap = null;
    Canvas sceneMainCanvasCache;
    Canvas sceneGeometryCanvasCache;
    Canvas sceneBWCanvasCache;


    Rect srcCacheRect;
    ArtDrawable.LabelColorAndDecoration labelColorAndDecoration = new ArtDrawable.LabelColorAndDecoration();
    Paint circlePaint = new Paint();
    Rect textBounds = new Rect();
    /**
     * DST_OVER paints behind existing pixels, and CLEAR erases to transparent; drawArtFileOnCanvas
     * uses CLEAR to punch out shapes.
     */
    PorterDuffXfermode backgroundXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
    Xfermode clearColorXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);


    /**
     * Finished and total labeled-layer counts, keyed by original fill color and rebuilt by
     * updateColorProgress.
     */
    private Map<Integer,ColorProgress> _colorProgressMap = new HashMap<>();//progress values



    /**
     * Only sets style flags. The shape lists and artData must be assigned before the coloring
     * methods run.
     */
    public ArtData(MainMenuImageInfo props)
    {
        setArtProps(props);
    }

    /**
     * Animated artworks never draw the background texture; anti-aliasing is turned off before it
     * is drawn.
     */
    void drawArtFileBackgroundOnCanvas(Canvas canvas)
    {
        if(!hasAnimations() && backgroundTexture != null)
        {
            backgroundTexture.getPaint().setAntiAlias(false);
            backgroundTexture.draw(canvas);
        }
    }
    /**
     * Draws every layer in index order. Labeled layers get a fill or pulse fill, an optional
     * contour stroke and a number label. Unlabeled layers are drawn plainly, with special handling
     * for layer 0. checkIfShouldSkip redraws only layers whose color or highlight changed.
     * blendInOnly restricts drawing to highlighted layers, backgroundOnly suppresses outlines and
     * unlabeled shapes, and finishedOnly leaves out the fills of finished layers. Shape paints are
     * changed in place and left in their last drawn state.
     */
    void drawArtFileOnCanvas(Canvas canvas, Integer colorToPulse, Paint pulsePaint, Paint textPaint, boolean isGrayColorMode,
                             boolean checkIfShouldSkip, boolean blendInOnly, boolean backgroundOnly, boolean finishedOnly)
    {
        if(shapeList == null || shapeList.size() == 0)
            return;

        if(isGrayColorMode)
        {
            resetGrayscaleColors(true);
        }

        // Label positions are in a 4096-unit space; artScale maps them to the viewBox, so a 2048
        // side gives 0.5. The text cap is 3.6% of the shorter side, e.g. 36 for 1000.
        float maxSize = Math.max(viewBox.width(),viewBox.height());
        float artScale = maxSize/4096.0f;
        float textSize = Math.min(viewBox.width(),viewBox.height())*0.036f;


        for(int i=0;i<shapeList.size();i++)
        {
            // For a textured, non-animated image, layer 0 is never filled; only the outline is
            // drawn, unless backgroundOnly is set.
            if(i == 0 && hasColorTextureAndNoAnimation())
            {
                if (!backgroundOnly)
                {
                    drawOutline(canvas,maxSize);
                }

                continue;
            }

            ShapeDrawable shape = shapeList.get(i);

            if(shape.getShape() == null)
                continue;

            boolean contourShouldBeStroked = shouldStrokeContour(isGrayColorMode);

            if(artData.loadInfo.pointPropList.containsKey(i))
            {
                PointProp poly = artData.loadInfo.pointPropList.get(i);

                Integer assignedFillColor = shapeFillColors.get(i);



                boolean hasPulse = false;

                // A layer pulses when the highlighted color is its original color and it is not
                // already filled with it, i.e. it still awaits that color; small layers never
                // pulse.
                if(colorToPulse != null
                        && ((int)colorToPulse == poly.color)
                        && (!assignedFillColor.equals(colorToPulse))
                        && !isLayerWithSmallArea(i))
                {
                    hasPulse = true;
                }

                int fillColor;

                if(pulsePaint != null && hasPulse)
                {
                    shape.getPaint().setStyle(pulsePaint.getStyle());
                    fillColor = pulsePaint.getColor();
                    shape.getPaint().setColor(fillColor);
                    shape.getPaint().setShader(pulsePaint.getShader());
                    shape.getPaint().setFilterBitmap(false);
                }
                else
                {

                    shape.getPaint().setStyle(Paint.Style.FILL);
                    fillColor = assignedFillColor;
                    shape.getPaint().setColor(fillColor);
                    shape.getPaint().setShader(null);
                    shape.getPaint().setFilterBitmap(true);
                }

                // A layer with the same fill and highlight as last time, and no pending blend-in
                // update, is skipped; otherwise the new state is recorded for the next call.
                if(checkIfShouldSkip)
                {
                    Integer currentFillColor = currentShapeFillColors.get(i);
                    Boolean currentSelectedState = currentShapeSelectedState.get(i);
                    //if the color was not changed there is no need to redraw it
                    if((currentFillColor != null && currentFillColor == fillColor
                            && currentSelectedState == hasPulse)
                            && (bwTextureNeedsUpdate == null || !bwTextureNeedsUpdate.get(i)))
                    {
                        continue;
                    }
                    else
                    {
                        currentShapeFillColors.set(i,fillColor);
                        currentShapeSelectedState.set(i,hasPulse);
                    }
                }

                boolean shapeColoringFinished = isShapeColoringFinished(i);

                // A blend-in pass marks the layer as blended; any other pass flags it so the next
                // blend-in repaints it.
                if(blendInOnly && checkIfShouldSkip)
                {
                    bwTextureNeedsUpdate.set(i,false);
                }
                else
                {
                    if(bwTextureNeedsUpdate != null)
                        bwTextureNeedsUpdate.set(i,true);
                }

                // Erases rather than fills when a textured layer is finished (alpha 0), an
                // animated layer's fill is fully transparent, or a blend-in pass reaches a
                // non-highlighted layer. The stroke that follows uses transparent color and 1
                // extra width for finished layers, erasing their edge too. The paint's color,
                // alpha and transfer mode are restored afterwards.
                if (checkIfShouldSkip && (hasColorTextureAndNoAnimation() && shape.getAlpha() == 0
                        || hasAnimations() && (fillColor & 0xff000000) == 0
                        || blendInOnly && !hasPulse))
                {
                    //clear the shape area instead of drawing it
                    int alphaValue = shape.getAlpha();
                    shape.getPaint().setAlpha(255);
                    int colorValue = shape.getPaint().getColor();
                    shape.getPaint().setColor(Color.TRANSPARENT);
                    Xfermode xfermodeValue = shape.getPaint().getXfermode();
                    shape.getPaint().setXfermode(clearColorXfermode);

                    shape.draw(canvas);

                    if(contourShouldBeStroked)
                    {
                        Paint p = getStrokePaint(i,shapeColoringFinished);
                        shape.getPaint().setStyle(p.getStyle());
                        shape.getPaint().setColor((shapeColoringFinished) ? Color.TRANSPARENT : p.getColor());
                        float erasePadding = (shapeColoringFinished) ? 1.0f : 0.0f;
                        shape.getPaint().setStrokeWidth(p.getStrokeWidth() + erasePadding);
                        shape.getPaint().setShader(null);
                        shape.draw(canvas);
                    }


                    shape.getPaint().setColor(colorValue);
                    shape.setAlpha(alphaValue);
                    shape.getPaint().setXfermode(xfermodeValue);
                }
                else
                {

                    // The fill is drawn unless finishedOnly is set for a finished layer, and, in a
                    // blend-in pass, only when highlighted.
                    if((!shapeColoringFinished || !finishedOnly) && (!blendInOnly || hasPulse))
                    {
                        shape.draw(canvas);
                    }



                    if (contourShouldBeStroked)
                    {
                        Paint p = getStrokePaint(i,shapeColoringFinished);
                        // A finished layer is stroked in its own fill color, so its contour blends
                        // into the fill.
                        if(p.getColor() != Color.TRANSPARENT)
                        {
                            shape.getPaint().setStyle(p.getStyle());
                            shape.getPaint().setColor((shapeColoringFinished) ? assignedFillColor : p.getColor());
                            shape.getPaint().setStrokeWidth(p.getStrokeWidth());
                            shape.getPaint().setShader(null);
                            shape.draw(canvas);
                        }
                    }
                }

                if (!shapeColoringFinished && textPaint != null)
                {
                    // Areas below maximumHiddenSurfaceSize never show a number.
                    if(poly.radius >= artProps.maximumHiddenSurfaceSize)
                    {
                        float px = poly.pos.x *artScale;
                        float py = poly.pos.y *artScale;

                        // Example: radius 40 at artScale 0.5 gives 10, under a 36 cap; since it
                        // exceeds 3, it shrinks to 8.
                        float radiusSize = Math.min(poly.radius*artScale*0.5f,textSize);
                        if (radiusSize > 3)
                            radiusSize -= 2.0f;

                        textPaint.setTextSize(radiusSize);
                        textPaint.setLinearText(true);


                        if (!isGrayColorMode)
                        {
                            if(getLabelColorAndDecoration(i,labelColorAndDecoration))
                            {
                                if (labelColorAndDecoration.selectedCircleColor != null && hasPulse)
                                {
                                    circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
                                    circlePaint.setColor(Color.WHITE);
                                    circlePaint.setStrokeWidth(4.0f);
                                    canvas.drawCircle(px, py, radiusSize, circlePaint);


                                }
                                else if(!hasPulse && labelColorAndDecoration.unselectedCircleColor != null)
                                {
                                    circlePaint.setStyle(Paint.Style.STROKE);
                                    circlePaint.setColor(Color.WHITE);
                                    circlePaint.setStrokeWidth(4.0f);
                                    canvas.drawCircle(px, py, radiusSize, circlePaint);
                                }

                                if(hasPulse)
                                    textPaint.setColor(labelColorAndDecoration.selectedTextColor);
                                else
                                    textPaint.setColor(labelColorAndDecoration.unselectedTextColor);

                                // The label is the palette position of the layer's original color
                                // plus one; colors dropped from the palette get no label.
                                int identifier = allFillColors.indexOf(getOriginalFillColorForLayerId(i));
                                if (identifier >= 0)
                                {
                                    String identifierString = Integer.toString(identifier + 1);
                                    textPaint.getTextBounds(identifierString,0,identifierString.length(),textBounds);
                                    float t = textBounds.height();
                                    // Shifting the baseline down by half the text height centers
                                    // the number on the point; very small text uses 0.3 instead.
                                    canvas.drawText(identifierString, px, py + ((radiusSize < 5) ? t*0.3f : t * 0.5f), textPaint);
                                }
                            }

                        }
                    }

                }
            }
            else
            {
                // Unlabeled layers never change color, so with caching each is drawn once; 0 marks
                // it as drawn.
                if (checkIfShouldSkip)
                {
                    Integer currentFillColor = currentShapeFillColors.get(i);
                    if(currentFillColor != null )
                    {
                        continue;
                    }
                    currentShapeFillColors.set(i,0);
                }

                if (Color.alpha(shape.getPaint().getColor()) == 0)
                    continue;

                // Layer 0 with a background shape is drawn shifted by one pixel with anti-aliasing
                // off, unless animated, and then outlined.
                if(i==0 && blackBackgroundShapeDrawable != null )
                {
                    if(!hasAnimations())
                    {
                        shape.getPaint().setAntiAlias(false);
                        canvas.save();
                        canvas.translate(1.0f,1.0f);
                        shape.draw(canvas);
                        canvas.restore();
                    }
                    else
                        shape.draw(canvas);

                    drawOutline(canvas,maxSize);

                }
                else
                {
                    if(!blendInOnly && !backgroundOnly)
                        shape.draw(canvas);
                }

            }

        }

        if (isGrayColorMode)
        {
            resetGrayscaleColors(false);
        }

    }
    /**
     * Paints each labeled layer in an opaque color whose low 24 bits are its index: layer 5
     * becomes 0xff000005, and white means no layer. Anti-aliasing is switched off per shape so
     * edge pixels never blend two indices, then restored. The longest viewBox side is scaled to
     * 4096. If the bitmap cannot be allocated, nothing is drawn and the bitmap stays null.
     */
    void generateIndexBitmap()
    {
        if(shapeList == null || shapeList.size() == 0)
            return;

        float scale = (float)4096 / Math.max(viewBox.width(),viewBox.height());

        if(shapeIndexBitmap == null)
        {
            try
            {
                shapeIndexBitmap = Bitmap.createBitmap(ArtbookAplication.getAppContext().getResources().getDisplayMetrics(),4096,4096, Bitmap.Config.ARGB_8888,true);
            }
            catch(OutOfMemoryError exception)
            {

                return;
            }
        }
        shapeIndexBitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(shapeIndexBitmap);
        canvas.scale(scale, scale);

        for(int i=0;i<shapeList.size();i++)
        {
            ShapeDrawable shape = shapeList.get(i);

            if(shape.getShape() == null || !artData.loadInfo.pointPropList.containsKey(i))
                continue;

            shape.getPaint().setStyle(Paint.Style.FILL);
            //the layer index is encoded in the opaque pixel color
            shape.getPaint().setColor(0xff000000 | i);
            shape.getPaint().setShader(null);
            boolean antiAlias = shape.getPaint().isAntiAlias();
            shape.getPaint().setAntiAlias(false);

            shape.draw(canvas);

            shape.getPaint().setAntiAlias(antiAlias);
        }
    }

    void drawOutline(Canvas canvas,float scale)
    {
        // Strokes the background shape 5 units wide in the current background color; the scale
        // argument is not read.
        if (blackBackgroundShapeDrawable != null)
        {
            blackBackgroundShapeDrawable.getPaint().setAntiAlias(false);
            blackBackgroundShapeDrawable.getPaint().setStyle(Paint.Style.STROKE);

            blackBackgroundShapeDrawable.getPaint().setColor(getCurrentBgColor());
            blackBackgroundShapeDrawable.getPaint().setStrokeWidth(5.0f);


            blackBackgroundShapeDrawable.draw(canvas);

        }

    }

    /**
     * The flag list is created before resetColors because isLayerWithSmallArea reads it; all
     * entries are false during that call. Each labeled layer is then counted under its palette
     * color, or flagged when its radius is below maximumHiddenSurfaceSize or its bounds have zero
     * area. Unlabeled colored layers are flagged next. The palette is trimmed to colors with
     * counts, and layers below the radius threshold are painted black and lose their shape.
     */
    void generateUncoloredColorLists(List<ShapeDrawable> shapeList)
    {
        isThisASmallLayerThatIsFilledBlack = new ArrayList<>(Collections.nCopies(shapeList.size(), false));

        resetColors(false);
        ArtInfo data = artData.loadInfo;

        //check if some uncolorable areas are too small or imperceptible and then just fill those in with black

        List<Integer> allFillColors_to_use = new ArrayList<>(allFillColors);
        // One counter per palette index, counting the labeled layers that stay visible with that
        // color.
        List<Integer> color_pixel_array = new ArrayList<>(Collections.nCopies(allFillColors_to_use.size(), 0));
        int too_small_area_count = 0;
        int too_invisible_area_count = 0;
        for (PointProp prop :  data.pointPropList.values())
        {

            int colorIndex = allFillColors_to_use.indexOf(prop.color);

            if(colorIndex < 0)
            {
                Log.d("Artbook", "found a color that is not part of all colors,\n happens when a color was set as not being a contour when the database was generated but then it was set as contour,\n check if self.drawFakeContours matches");
                continue;
            }
            RectF bounds;

            // When the layer index has no bounds entry, only the radius decides whether the layer
            // is small.
            if(prop.layerId >= 0 && prop.layerId < pathBoundsList.size())
            {
                bounds = pathBoundsList.get(prop.layerId);
            }
            else
            {
                bounds = null;
            }

            if((prop.radius >= artProps.maximumHiddenSurfaceSize) &&
                    (bounds==null || (bounds.width()*bounds.height()) != 0 ))
            {
                color_pixel_array.set(colorIndex,(color_pixel_array.get(colorIndex)+1));
            }
            else
            {
                isThisASmallLayerThatIsFilledBlack.set(prop.layerId, true);
                too_small_area_count++;
            }
        }
        too_invisible_area_count = 0;
        for (int i=0;i<shapeList.size();i++)
        {
            Integer color = getOriginalFillColorForLayerId(i);
            if (!isThisASmallLayerThatIsFilledBlack.get(i) && !layerWithIndexHasLabel(i) && !colorIsContour(color) && HIDE_SMALL_AREAS)
            {
                //unlabeled colored areas are darkened as well
                isThisASmallLayerThatIsFilledBlack.set(i, true);
                too_invisible_area_count++;
            }
        }
        if(too_small_area_count > 0)
        {
            Log.d("Artbook", "svg with id:" + (artProps.name) + " has " + too_small_area_count + " areas too small and " + too_invisible_area_count + " invisible areas so we paint it black and skip the label placement");
        }

        {
            // Example: palette [red, green, blue] with counts [2, 0, 1] becomes [red, blue], so
            // blue is then labeled 2.
            List<Integer> used_fill_colors = new ArrayList<>();
            for (int i=0;i<color_pixel_array.size();i++)
            {
                if(color_pixel_array.get(i) > 0)
                    used_fill_colors.add(allFillColors.get(i));

            }
            // map out to contain only the colors actually used
            allFillColors = used_fill_colors;
        }


        List<Integer> allFillColorsToKeep = new ArrayList<>();
        List<Integer> pixelArrayToKeep = new ArrayList<>();

        for(int i=0;i<allFillColors.size();i++)
        {
            allFillColorsToKeep.add(allFillColors.get(i));
            pixelArrayToKeep.add(color_pixel_array.get(i));
        }

        for(PointProp prop :  data.pointPropList.values())
        {
            allFillColorsToKeep.indexOf(prop.color);

            // A null shape is skipped by drawArtFileOnCanvas and generateIndexBitmap. Textured
            // images keep the shape, so its area can still be cleared.
            if(prop.radius < artProps.maximumHiddenSurfaceSize)
            {
                shapeFillColors.set(prop.layerId, Color.BLACK);
                shapeList.get(prop.layerId).getPaint().setColor(Color.BLACK);
                if(!hasColorTextureAndNoAnimation())
                {
                    shapeList.get(prop.layerId).setShape(null);
                }
            }
        }
    }

    /**
     * Clusters the distinct colors of large labeled layers into n_clusters with KMeans over 25
     * iterations. The result is applied when the closest centroids differ by more than 1.2 or
     * n_clusters is at most 10. Otherwise it retries with n_clusters-10, clamped to [10,
     * n_clusters]. Example: 30 tries 20, then 10, which is always applied; 15 goes straight to 10.
     * With fewer distinct colors than clusters, nothing changes.
     */
    void reduceColors(int n_clusters, TimingLogger tm)
    {
        List<KMeans.Point> points = new ArrayList<KMeans.Point>();
        Set<Integer> used_colors = new HashSet<Integer>();

        ArtInfo data = artData.loadInfo;

        for (PointProp prop :  data.pointPropList.values())
        {
            int colori = prop.color;

            {

                if((prop.radius >= artProps.maximumHiddenSurfaceSize) && !used_colors.contains(colori))
                {
                    used_colors.add(colori);
                    // Channels are taken from the packed int and scaled to 0..1 for clustering.
                    int r = (colori >> 16) & 0x000000FF;
                    int g = (colori >> 8 ) & 0x000000FF;
                    int b = (colori) & 0x000000FF;

                    points.add(new KMeans.Point(colori,r/255.0,g/255.0,b/255.0));
                }

            }

        }
        if (points.size() < n_clusters)
        {
            Log.d("Artbook", "Number of clusters greater than number of points.");
            return;
        }

        KMeans kmeans = new KMeans(n_clusters, 25);
        kmeans.run(points);

        double clusterMinDifference = kmeans.getMinCentroidDifference();
        tm.addSplit("colors reduced to "+n_clusters+" from "+points.size()+" in " + 25 + " iterations colorDifference:" + clusterMinDifference);

        if (clusterMinDifference > 1.2f ||  n_clusters <= 10)
        {
            for (PointProp prop :  data.pointPropList.values())
            {
                int colori = prop.color;
                for(int suby=0;suby<points.size();suby++)
                {
                    if(colori == points.get(suby).getID())
                    {
                        KMeans.Cluster cluster = kmeans.getClusterWithId(points.get(suby).getCluster());
                        if(cluster == null)
                        {
                            Log.d("Artbook", "this should not happen");
                            continue;
                        }

                        // Centroids are scaled back to 0..255 and truncated; the bytes are masked
                        // to rebuild an opaque color.
                        int r = (int)(cluster.getCentroidByPos(0)*255);
                        int g = (int)(cluster.getCentroidByPos(1)*255);
                        int b = (int)(cluster.getCentroidByPos(2)*255);

                        byte rb = (byte)r;
                        byte gb = (byte)g;
                        byte bb = (byte)b;

                        //opaque ARGB color from the cluster centroid
                        int result = ((0xff00 | rb & 0xff) << 8 | gb & 0xff) << 8 | bb & 0xff;

                        // The cluster color replaces both the shape paint and the PointProp color,
                        // so later original-color lookups, palette building and progress all use
                        // it.
                        shapeList.get(prop.layerId).getPaint().setColor(result);
                        prop.color = result;
                        break;
                    }
                }
            }

            return;
        }
        else
        {
            reduceColors(Util.clampi(n_clusters-10,10,n_clusters), tm);
        }
    }


    /**
     * Linear search in the palette; returns null when the color is not in it.
     */
    Integer getColorIndexFromCGColor(int color)
    {
        for (int i=0;i<allFillColors.size();i++)
        {
            if(color == allFillColors.get(i))
                return i;
        }

        return null;
    }

    /**
     * Restores a layer's original color and records it as finished. Nothing happens for contour
     * colors, layers currently filled near black, layers already showing their original color, or
     * small layers. The original-color check also keeps a layer from being added twice. Textured
     * images hide the shape with alpha 0 so the texture shows. Progress counts are not updated
     * here.
     */
    void finishLayer(int layerIndex)
    {
        Integer originalColor = getOriginalFillColorForLayerId(layerIndex);
        Integer currentColor = shapeFillColors.get(layerIndex);

        if(originalColor == null || currentColor == null)
            return;

        boolean is_blank =  colorIsContour(originalColor);
        is_blank = is_blank || colorIsAlmostBlack(currentColor);

        if(is_blank || currentColor.equals(originalColor) || isLayerWithSmallArea(layerIndex))
        {
            return;
        }

        if (hasColorTextureAndNoAnimation())
        {
            ShapeDrawable shape = shapeList.get(layerIndex);
            shape.setAlpha(0);
        }

        shapeFillColors.set(layerIndex,originalColor);

        undoTable.add(layerIndex);
        userDidAnyChanges = true;
    }

    /**
     * Finishes every eligible layer, then recounts progress once at the end.
     */
    void autofill()
    {
        for(int i=0;i<shapeFillColors.size();i++)
        {
            finishLayer(i);
        }

        updateColorProgress();
    }

    /**
     * Reads: a version byte, an int equal to the shape count plus one, and then one int per
     * finished layer holding its index plus one, all little-endian. Example: 10 shapes with layers
     * 4 and 7 finished give 3, 11, 5, 8 in 13 bytes, and (13-5)/4 = 2 entries. An index out of
     * range empties the whole table. shapeFillColors must already exist, so resetColors runs
     * first. Progress is recounted even after a read error.
     */
    void loadProgress()
    {
        undoTable = new ArrayList<>();

        File file = ColoringImageManager.getInstance().getSaveDataFolder();
        File galleryFile = new File(file, artProps.name);

        if (!galleryFile.exists())
            return;

        try (FileInputStream fileInputStream = new FileInputStream(galleryFile))
        {
            FileChannel fileChannel = fileInputStream.getChannel();

            int size = (int) galleryFile.length();
            if (size == 0)
                return;

            ByteBuffer bb = ByteBuffer.allocate(size);
            bb.order(ByteOrder.LITTLE_ENDIAN);

            int bytesRead = fileChannel.read(bb);

            if (bytesRead != -1)
            {
                ((Buffer) bb).position(0);

                byte version = bb.get();

                if (version == SAVE_FILE_VERSION)
                {
                    int bytesStored = bb.getInt();//4 bytes for an integer

                    // A file saved for a different shape count is ignored, leaving the table
                    // empty.
                    if ((bytesStored - 1) == shapeList.size())
                    {
                        //remaining entries of the undo table, one integer each
                        int lines = (size - 1 - 4)/4;


                        for(int line=0;line<lines;line++)
                        {
                            int rowIndex = bb.getInt() - 1;

                            undoTable.add(rowIndex);
                            if (rowIndex < 0 || rowIndex >= shapeFillColors.size())
                            {
                                undoTable.clear();
                                break;
                            }
                            if (hasColorTextureAndNoAnimation())
                            {
                                ShapeDrawable shape = shapeList.get(rowIndex);
                                shape.setAlpha(0);
                            }

                            shapeFillColors.set(rowIndex, getOriginalFillColorForLayerId(rowIndex));
                        }
                    }
                }
            }
        }
        catch (IOException e)
        {
            System.err.println("Could not load save file: " + e.getMessage());
        }
        updateColorProgress();
    }


    /**
     * True before loadProgress creates the table, or when no layer is finished.
     */
    boolean isClean()
    {
        return undoTable == null || undoTable.size() == 0;
    }

    /**
     * Writes the undo table to a file named after the artwork and a 10-byte ".ts" file. The latter
     * holds the byte 1, a background flag, a background color int and the completion float. The
     * argument color wins over the field and is also copied into artProps, as is the progress.
     * Returns true only when both writes succeed. An empty table deletes both files and returns
     * false. An upload starts only when the user changed something and the caller asks for it.
     */
    boolean saveFillColors(Integer bgColor, boolean saveToBackendIfChangedAsync)
    {
        if(!isLoaded())
            return false;

        File folder = ColoringImageManager.getInstance().getSaveDataFolder();
        File file = new File(folder, artProps.name);
        File fileTS = new File(file.getAbsolutePath() + ".ts");

        boolean result = false;

        if (undoTable.size()> 0)
        {
            int numLayers = shapeList.size();

            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                FileChannel fileChannel = fileOutputStream.getChannel();


                int remainingLayers = undoTable.size();

                //version byte, layer count and one integer per finished layer
                ByteBuffer buffer = ByteBuffer.allocate(1 + 4 + remainingLayers * 4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);

                buffer.put(SAVE_FILE_VERSION);
                // Stored as the shape count plus one, matching the check in loadProgress.
                buffer.putInt(numLayers + 1);

                for(int i = 0; i < undoTable.size(); i++)
                {
                    // Indices are stored plus one, and loadProgress subtracts one on read.
                    buffer.putInt(undoTable.get(i) + 1);

                }
                ((Buffer) buffer).flip();

                fileChannel.position(0);
                fileChannel.write(buffer);
                fileChannel.force(true);

                result = true;

            } catch (IOException e)
            {
                System.err.println("Error: " + e.getMessage());
                result = false;
            }

            try (FileOutputStream fileOutputStream = new FileOutputStream(fileTS)) {
                FileChannel fileChannel = fileOutputStream.getChannel();

                //version byte, background flag, background color and progress
                ByteBuffer buffer = ByteBuffer.allocate(1 + 1 + 4 + 4);
                buffer.order(ByteOrder.LITTLE_ENDIAN);

                buffer.put((byte) 1);

                int hasInt = 0;
                Integer newColor = 0;

                if(this.bgColor != null || bgColor != null)
                {
                    {
                        hasInt = 1;

                        if (bgColor != null)
                        {
                            newColor = bgColor;
                            artProps.bgColor = bgColor;
                        }
                        else
                        {
                            newColor = this.bgColor;
                            artProps.bgColor = this.bgColor;
                        }
                    }
                }
                buffer.put((byte) hasInt);
                buffer.putInt(newColor);



                float progress = getCompletionLevel();

                buffer.putFloat(progress);

                ((Buffer) buffer).flip();

                fileChannel.position(0);
                fileChannel.write(buffer);
                fileChannel.force(true);
                artProps.progress = progress;

            } catch (IOException e)
            {
                System.err.println("Error2: " + e.getMessage());
                result = false;
            }

            if(userDidAnyChanges && saveToBackendIfChangedAsync)
            {
                userDidAnyChanges = false;
                OnlineHelperFunctions.getInstance().uploadFileProgress(artProps.name, (r,error)->
                {
                });

            }
        }

        else
        {

            file.delete();
            fileTS.delete();

        }

        return result;
    }

    /**
     * The custom background applies only once its layer is finished; before that, black styles use
     * black and others white.
     */
    int getCurrentBgColor()
    {
        int defaultBgColor = ArtData.isBlack(artProps.type) ? Color.BLACK : Color.WHITE;

        return (bgLayerIndex == null || !checkIfLayerIndexIsInUndoTable(bgLayerIndex)) ?
                defaultBgColor : bgColor;
    }

    /**
     * Black and Mistery both use black backgrounds and defaults.
     */
    static boolean isBlack(ImageType type) {
        return (type == ImageType.Black || type == ImageType.Mistery);
    }


    /**
     * artProps is set by the constructor, so this is true for any constructed instance.
     */
    boolean isLoaded()
    {
        return artProps != null;
    }

    /**
     * Clearing a non-empty table counts as a user change, so the next save uploads. Colors and
     * progress are then rebuilt from scratch.
     */
    void restart()
    {
        if(undoTable.size() > 0)
            userDidAnyChanges = true;

        undoTable.clear();
        resetColors(false);
        updateColorProgress();
    }

    /**
     * Counts labeled, non-small layers per original color, and the finished ones among them.
     * Example: red in 4 such layers, 1 of them finished, gives red 1 of 4.
     */
    void updateColorProgress()
    {
        _colorProgressMap.clear();

        for(Integer o : artData.loadInfo.pointPropList.keySet())
        {
            int l = o;

            boolean isSmallArea = isLayerWithSmallArea(l);

            PointProp p = artData.loadInfo.pointPropList.get(l);
            if (p == null)
                continue;

            if (isSmallArea)
                continue;

            ColorProgress cp = _colorProgressMap.get(p.color);

            if (cp == null)
            {
                {
                    cp = new ColorProgress();
                }
                _colorProgressMap.put(p.color,cp);
            }

            if (checkIfLayerIndexIsInUndoTable(l))
                cp.current++;



            cp.total++;
        }
    }
    /**
     * Colors with no counted layers, such as contours or colors of small areas only, report 0.
     */
    float getColorCompletionLevel(int color)
    {
        if(artData.loadInfo== null)
            return 0.0f;

        ColorProgress p = _colorProgressMap.get(color);
        if(p == null)
            return 0.0f;
        return p.getProgress();
    }

    /**
     * Pattern shaders always get black text; other shaders use white when unfinished areas are
     * shown as grayscale.
     */
    Integer getTextColorForShader(ShaderType shaderType)
    {
        Integer textColor = Color.BLACK;

        switch (shaderType)
        {
            case pattern1:
            case pattern2:
            case pattern3:
                textColor = Color.BLACK;
                break;
            default:
                textColor = (showUncompletedAsGrayscale) ? Color.WHITE : Color.BLACK;
                break;
        }

        return textColor;
    }
}
