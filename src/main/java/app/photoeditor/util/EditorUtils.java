/*
 * Static helpers for a photo editor: argument checks, private-preference reads and writes, asset
 * loading, OpenGL ES shader program building, EXIF-based rotation, and export compositing. Each
 * compositing method picks a crop size for each side: that side's length when it already reaches a
 * target, otherwise the smallest whole multiple of it, up to 99 times, that does. It center-crops
 * the source to that size with cropCenter and runs BitmapEffect on the crop to get a background.
 * It then draws the source, scaled and centred, over that background on a fixed-size canvas. Every
 * intermediate and final bitmap lives in public static fields, so each call overwrites the
 * previous results, and when cropping throws, drawing falls back to whatever background the field
 * already held.
 */
package app.photoeditor.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.opengl.GLES20;
import android.util.DisplayMetrics;
import android.widget.TextView;

import graphics.media.effects.filters.BitmapEffect;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class EditorUtils {
	/**
	 * Throws IllegalArgumentException with a fixed message when the expression is false; the
	 * two-argument overload lets the caller supply the message.
	 */
	public static void checkTrue(boolean expression) {

		if (!expression) {
			throw new IllegalArgumentException("Must be true");
		}
	}
	/**
	 * Reads the flag from the same private preferences file that holds the keyboard height; it is
	 * false until something writes true under "is_purchased".
	 */
	public static boolean isPurchased(Context context){
		SharedPreferences sp = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
		return sp.getBoolean("is_purchased", false);
	}

	public static void checkNotNull(Object obj) {

		if (obj == null) {
			throw new IllegalArgumentException("Object must not be null");
		}
	}

	public static void checkNotNull(Object obj, String message) {
		if (obj == null) {
			throw new IllegalArgumentException(message);
		}
	}

	public static void checkTrue(boolean expression, String errorMessage) {
		if (!expression) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	public static void checkFalse(boolean expression, String errorMessage) {
		if (expression) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	/**
	 * Null and zero-length strings both fail; a string of only spaces passes because no trimming
	 * happens here.
	 */
	public static void checkNotEmpty(String str) {
		if (str == null || str.length() == 0) {
			throw new IllegalArgumentException("String must not be empty");
		}
	}

	public static void checkNotEmpty(String str, String errorMessage) {
		if (str == null || str.length() == 0) {
			throw new IllegalArgumentException(errorMessage);
		}
	}

	/**
	 * A null input becomes "" via toLowerCaseEn, so this never returns null; lowercasing happens
	 * before trimming.
	 */
	public static String normalize(String raw) {
		return EditorUtils.toLowerCaseEn(raw).trim();
	}

	/**
	 * The comparison is exact and case-sensitive, so "get" counts as mutating, and a null method
	 * throws NullPointerException.
	 */
	public static boolean isMutatingMethod(String method) {
		return !method.equals("GET") && !method.equals("HEAD");
	}

	/**
	 * Example: a 400x300 source gives croppedHeight 1500 (300 x 5) and croppedWidth 1600 (400 x
	 * 4), so the background is a 1600x1500 crop; the foreground stays 400x300 and lands at offset
	 * (550, 600) on the 1500x1500 canvas.
	 */
	public static Bitmap createCanvas1500(Bitmap source, Context context){


		try {

			int croppedWidth=0, croppedHeight = 0;
			// The multiplier stops at 99, so a side shorter than 16 pixels never reaches 1500 and
			// keeps size 0; cropCenter then asks Bitmap.createBitmap for a zero-size bitmap, which
			// throws, and the outer catch leaves enhanced1500 as it was.
			if(source.getHeight() < 1500){
				for(int i =1; i < 100; i++){
					if(source.getHeight() * i >= 1500){
						croppedHeight = source.getHeight() * i;
						break;
					}
				}
			}else{
				croppedHeight = source.getHeight();
			}



			if(source.getWidth() < 1500){
				int test = 1;
				for(int i = test; i < 100; i++){
					if(source.getWidth() * i >= 1500){
						croppedWidth = source.getWidth() * i;
						break;
					}
				}
			}else{
				croppedWidth = source.getWidth();
			}


			// Centre percents 0.5 and 0.3 place the crop window centred horizontally and with its
			// centre 30% down the source, clamped to the source edges.
			croppedSource1500 = EditorUtils.cropCenter(source, croppedWidth ,croppedHeight, 0.5f, 0.3f);
			try {
				// If the effect throws, the unfiltered crop is used as the background so drawing
				// can still proceed.
				enhanced1500 = (  new BitmapEffect(context.getApplicationContext()).apply( croppedSource1500));
			}catch (Exception ignored){
				enhanced1500 = croppedSource1500;
			}
		}catch (Exception ignored){ }

		// draw the source, at most 1500 high, centred over the enhanced background
		Bitmap result = null;
		if (source != null) {
			// Only the height is capped; a very wide source such as 3000x1000 keeps width 3000 and
			// gets xOffset -750, so both sides are clipped by the canvas.
			int height = (source.getHeight() >= 1500) ? 1500 : source.getHeight();
			int width = source.getWidth() * height / source.getHeight();
			Bitmap scaledForeground = Bitmap.createScaledBitmap(source, width, height, false);
			// The 1500x1500 scaled copy is made only to borrow its pixel config for the blank
			// canvas.
			canvas1500 = Bitmap.createBitmap(1500, 1500, Bitmap.createScaledBitmap(source, 1500, 1500, true).getConfig());
			Canvas canvas = new Canvas(canvas1500);

			int xOffset = (canvas.getWidth() - scaledForeground.getWidth()) / 2;
			int yOffset = (canvas.getHeight() - scaledForeground.getHeight()) / 2;
			// The background is drawn at the origin without scaling, so only its top-left
			// 1500x1500 region is visible; the foreground is drawn second so it sits on top.
			canvas.drawBitmap(enhanced1500, new Matrix(), null);
			canvas.drawBitmap(scaledForeground, xOffset, yOffset, null);
			result = canvas1500;
		}
		return result;
	}
	/**
	 * Same pipeline with a 900-high target and a 1600-wide target on a 1600x900 canvas; for an
	 * 800x600 source the crop is 1600x1200 and the 800x600 foreground lands at (400, 150).
	 */
	public static Bitmap createCanvas900(Bitmap source, Context context){


		try {

			int croppedWidth=0, croppedHeight = 0;
			if(source.getHeight() < 900){
				for(int i =1; i < 100; i++){
					if(source.getHeight() * i >= 900){
						croppedHeight = source.getHeight() * i;
						break;
					}
				}
			}else{
				croppedHeight = source.getHeight();
			}



			if(source.getWidth() < 1600){
				int test = 1;
				for(int i = test; i < 100; i++){
					if(source.getWidth() * i >= 1600){
						croppedWidth = source.getWidth() * i;
						break;
					}
				}
			}else{
				croppedWidth = source.getWidth();
			}


			croppedSource900 = EditorUtils.cropCenter(source, croppedWidth ,croppedHeight, 0.5f, 0.3f);
			try {
				enhanced900 = (   new BitmapEffect(context.getApplicationContext()).apply( croppedSource900));
			}catch (Exception ignored){
				enhanced900 = croppedSource900;
			}
		}catch (Exception ignored){ }

		// draw the source, at most 900 high, centred over the enhanced background
		Bitmap result = null;
		if (source != null) {
			// The cap matches the canvas height, so the foreground never overflows vertically but
			// may overflow horizontally for sources wider than 16:9.
			int height = (source.getHeight() >= 900) ? 900 : source.getHeight();
			int width = source.getWidth() * height / source.getHeight();
			Bitmap scaledForeground = Bitmap.createScaledBitmap(source, width, height, false);
			canvas900 = Bitmap.createBitmap(1600, 900, Bitmap.createScaledBitmap(source, 1600, 900, true).getConfig());
			Canvas canvas = new Canvas(canvas900);

			int xOffset = (canvas.getWidth() - scaledForeground.getWidth()) / 2;
			int yOffset = (canvas.getHeight() - scaledForeground.getHeight()) / 2;
			canvas.drawBitmap(enhanced900, new Matrix(), null);
			canvas.drawBitmap(scaledForeground, xOffset, yOffset, null);
			result = canvas900;
		}
		return result;
	}

	/**
	 * Targets 1050 wide by 1400 high; a 500x700 source gives a 1500x1400 crop. Compositing is
	 * delegated to drawOnPortraitCanvas, which allocates a fresh portraitCanvas per call. A null
	 * source throws inside the try, and drawOnPortraitCanvas then returns null.
	 */
	public static Bitmap applyPortraitFilter(Bitmap source, Context context){


		try {
			int croppedWidth=0, croppedHeight = 0;
			if(source.getHeight() < 1400){
				for(int i =1; i < 100; i++){
					if(source.getHeight() * i >= 1400){
						croppedHeight = source.getHeight() * i;
						break;
					}
				}
			}else{
				croppedHeight = source.getHeight();
			}

			if(source.getWidth() < 1050){
				for(int i = 1; i < 100; i++){
					if(source.getWidth() * i >= 1050){
						croppedWidth = source.getWidth() * i;
						break;
					}
				}
			}else{
				croppedWidth = source.getWidth();
			}

			croppedSourcePortrait = EditorUtils.cropCenter(source, croppedWidth ,croppedHeight, 0.5f, 0.3f);
			try {
				enhancedPortrait = ( new BitmapEffect(context.getApplicationContext()).apply( croppedSourcePortrait ));
			}catch (Exception e){ enhancedPortrait = croppedSourcePortrait; }


		}catch (Exception ignored){ }

		drawOnPortraitCanvas(enhancedPortrait, source);

		return drawOnPortraitCanvas( enhancedPortrait, source );
	}

	/**
	 * Targets 1400 wide by 1050 high and composes through drawOnLandscapeCanvas into
	 * landscapeCanvas; as with the portrait path, a null source ends in a null result.
	 */
	public static Bitmap applyLandscapeFilter(Bitmap source, Context context){
		try {
			int croppedWidth=0, croppedHeight = 0;
			if(source.getHeight() < 1050){
				for(int i =1; i < 100; i++){
					if(source.getHeight() * i >= 1050){
						croppedHeight = source.getHeight() * i;
						break;
					}
				}
			}else{
				croppedHeight = source.getHeight();
			}

			if(source.getWidth() < 1400){
				for(int i = 1; i < 100; i++){
					if(source.getWidth() * i >= 1400){
						croppedWidth = source.getWidth() * i;
						break;
					}
				}
			}else{
				croppedWidth = source.getWidth();
			}

			croppedSourceLandscape = EditorUtils.cropCenter(source, croppedWidth ,croppedHeight, 0.5f, 0.3f);
			try {
				enhancedLandscape = ( new BitmapEffect(context.getApplicationContext()).apply( croppedSourceLandscape ));
			}catch (Exception e){ enhancedLandscape = croppedSourceLandscape; }


		}catch (Exception ignored){ }

		drawOnLandscapeCanvas(enhancedLandscape, source);

		return drawOnLandscapeCanvas( enhancedLandscape, source );
	}

	/**
	 * Targets 900 wide by 1600 high on a 900x1610 canvas, capping the foreground by width instead
	 * of height. Example: a 600x800 source gives a 1200x1600 crop, and the 600x800 foreground
	 * lands at (150, 405).
	 */
	public static Bitmap createTallCanvas(Bitmap source, Context context){
		try {

			int croppedWidth=0, croppedHeight = 0;
			if(source.getHeight() < 1600){
				for(int i =1; i < 100; i++){
					if(source.getHeight() * i >= 1600){
						croppedHeight = source.getHeight() * i;
						break;
					}
				}
			}else{
				croppedHeight = source.getHeight();
			}



			if(source.getWidth() < 900){
				int test = 1;
				for(int i = test; i < 100; i++){
					if(source.getWidth() * i >= 900){
						croppedWidth = source.getWidth() * i;
						break;
					}
				}
			}else{
				croppedWidth = source.getWidth();
			}


			croppedSourceTall = EditorUtils.cropCenter(source, croppedWidth ,croppedHeight, 0.5f, 0.3f);
			try {
				enhancedTall = (  new BitmapEffect(context.getApplicationContext()).apply( croppedSourceTall));
			}catch (Exception ignored){
				enhancedTall = croppedSourceTall;
			}
		}catch (Exception ignored){ }

		// draw the source, at most 900 wide, centred over the enhanced background
		Bitmap result = null;
		if (source != null) {
			int width = (source.getWidth() >= 900) ? 900 : source.getWidth();
			int height = source.getHeight() * width / source.getWidth();
			Bitmap scaledForeground = Bitmap.createScaledBitmap(source, width, height, false);
			int sourceWidth = source.getWidth();
			int sourceHeight = source.getHeight();
			// only the config of this bitmap is used; large sources are scaled down first
			boolean tooLarge = (source.getHeight() >= source.getWidth())
					? source.getHeight() > 1600
					: source.getWidth() > 900;
			// Portrait or square sources count as too large above 1600 high, landscape ones above
			// 900 wide; for example a 1000x2000 source yields a 400x800 copy.
			Bitmap configSource = tooLarge
					? Bitmap.createScaledBitmap(source, (int) (sourceWidth * 0.4F), (int) (sourceHeight * 0.4F), true)
					: source;
			// The canvas is 10 pixels taller than the 1600 crop target, so a background exactly
			// 1600 high leaves the bottom 10 rows unpainted unless the foreground covers them.
			tallCanvas = Bitmap.createBitmap(900, 1610, configSource.getConfig());
			Canvas canvas = new Canvas(tallCanvas);

			int xOffset = (canvas.getWidth() - scaledForeground.getWidth()) / 2;
			int yOffset = (canvas.getHeight() - scaledForeground.getHeight()) / 2;
			canvas.drawBitmap(enhancedTall, new Matrix(), null);
			canvas.drawBitmap(scaledForeground, xOffset, yOffset, null);
			result = tallCanvas;
		}
		return result;
	}

	public static ContextWrapper contextWrapper1500;
	/**
	 * Written by createCanvas1500 on each call; the crop, its filtered version and the composed
	 * canvas stay reachable here until the next call replaces them.
	 */
	public static Bitmap croppedSource1500 = null;
	public static Bitmap enhanced1500 = null;
	public static android.graphics.Bitmap canvas1500 = null;

	public static ContextWrapper contextWrapper900;
	public static Bitmap croppedSource900 = null;
	public static Bitmap enhanced900 = null;
	public static android.graphics.Bitmap canvas900 = null;

	public static ContextWrapper contextWrapperTall;
	public static Bitmap croppedSourceTall = null;
	public static Bitmap enhancedTall = null;
	public static android.graphics.Bitmap tallCanvas = null;

	public static ContextWrapper contextWrapperPortrait;
	/**
	 * Written by applyPortraitFilter, with portraitCanvas replaced by each drawOnPortraitCanvas
	 * call.
	 */
	public static Bitmap croppedSourcePortrait = null;
	public static Bitmap enhancedPortrait = null;
	public static android.graphics.Bitmap portraitCanvas = null;

	public static ContextWrapper contextWrapperLandscape;
	public static Bitmap croppedSourceLandscape = null;
	public static Bitmap enhancedLandscape = null;
	public static android.graphics.Bitmap landscapeCanvas = null;

	/**
	 * Composites onto a 1050x1400 canvas. Example: a 700x1000 foreground is kept at full size and
	 * placed at (175, 200). A 2100x1400 foreground is capped to 1050x700 and placed at (0, 350). A
	 * 1000x3000 foreground keeps its height and gets yOffset -800, so it is clipped top and
	 * bottom.
	 */
	public static Bitmap drawOnPortraitCanvas(
			final android.graphics.Bitmap background,
			final Bitmap foreground) {

		if (foreground == null) {
			return null;
		}

		// scale the foreground that we can move and resize
		int width = (foreground.getWidth() >= 1050)? 1050: foreground.getWidth();
		int height = width * foreground.getHeight() / foreground.getWidth();
		Bitmap scaledForeground = android.graphics.Bitmap.createScaledBitmap( foreground, width, height, false);

		// Only the config of this scaled copy is used, for allocating the blank canvas.
		Bitmap scaledSource = android.graphics.Bitmap.createScaledBitmap(foreground, 1050, 1400, true);
		portraitCanvas = android.graphics.Bitmap.createBitmap(1050, 1400, scaledSource.getConfig());
		Canvas canvas = new Canvas(portraitCanvas);

		int xOffset = (canvas.getWidth() - scaledForeground.getWidth()) / 2;
		int yOffset = (canvas.getHeight() - scaledForeground.getHeight()) / 2;
		// The background is drawn unscaled at the origin, so anything beyond 1050x1400 is clipped.
		canvas.drawBitmap(background, new Matrix(), null);
		canvas.drawBitmap(scaledForeground, xOffset, yOffset, null);




		return portraitCanvas;
	}

	/**
	 * Composites onto a 1400x1050 canvas with the foreground capped by height; for a 1600x1200
	 * foreground the height becomes 1050 and the width 1600*1050/1200 = 1400, so it fills the
	 * canvas exactly at offset (0, 0).
	 */
	public static Bitmap drawOnLandscapeCanvas(
			final android.graphics.Bitmap background,
			final Bitmap foreground) {

		if (foreground == null) {
			return null;
		}

		// scale the foreground that we can move and resize
		int height = (foreground.getHeight() >= 1050)? 1050: foreground.getHeight();
		int width = foreground.getWidth() * height / foreground.getHeight();
		Bitmap scaledForeground = android.graphics.Bitmap.createScaledBitmap( foreground, width, height, false);

		Bitmap scaledSource = android.graphics.Bitmap.createScaledBitmap(foreground, 1400, 1050, true);
		landscapeCanvas = android.graphics.Bitmap.createBitmap(1400, 1050, scaledSource.getConfig());
		Canvas canvas = new Canvas(landscapeCanvas);

		int xOffset = (canvas.getWidth() - scaledForeground.getWidth()) / 2;
		int yOffset = (canvas.getHeight() - scaledForeground.getHeight()) / 2;
		canvas.drawBitmap(background, new Matrix(), null);
		canvas.drawBitmap(scaledForeground, xOffset, yOffset, null);




		return landscapeCanvas;
	}

	/**
	 * Locale.ENGLISH keeps the result independent of the device locale, where some languages map
	 * letters such as 'I' differently; null maps to "".
	 */
	public static String toLowerCaseEn(String s) {
		return s != null
				? s.toLowerCase(Locale.ENGLISH)
				: "";
	}

	/**
	 * Returns -1 when no height has been saved yet, so callers can tell "unknown" from a real
	 * height.
	 */
	public static int getSavedKeyboardHeight(Context context){
		SharedPreferences sharedPreferences = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
		return sharedPreferences.getInt("height_of_keyboard",-1);
	}

	/**
	 * Writes under the same file and key that getSavedKeyboardHeight reads.
	 */
	public static void saveKeyboardHeight(Context context, int height){
		SharedPreferences sharedPreferences = context.getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("height_of_keyboard",height);
		editor.commit();
		editor.apply();
	}

	/**
	 * The cast truncates toward zero: 10 dp at density 2.625 gives 26.25 and returns 26.
	 */
	public static int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (int) ((dp * displayMetrics.density) );
	}



	/**
	 * Returns the centred region of the container whose aspect ratio matches target width over
	 * target height, in container coordinates. Ratios within 0.01 of each other count as equal and
	 * yield the whole container.
	 */
	public static Rect computeCropRect(Rect originalSize, int containerWidth, int containerHeight,
									   float targetWidth, float targetHeight) {
		float cropRatioWidth = targetWidth / targetHeight;
		float containerRatioWidth = (float) containerWidth/(float)containerHeight;
		Rect cropRect = new Rect();

		if (Math.abs( cropRatioWidth - containerRatioWidth) < 0.01) {
			cropRect.left = 0;
			cropRect.top = 0;
			cropRect.right = containerWidth;
			cropRect.bottom = containerHeight;
		} else if (containerRatioWidth > cropRatioWidth) {
			// Container is relatively wider: full height is kept and equal strips are cut from
			// left and right. For a 1000x500 container and a 100x100 target, scale is 0.2 and left
			// is (200 - 100) / 0.2 / 2 = 250, giving 250,0,750,500.
			float scale = targetHeight / containerHeight;
			cropRect.top = 0;
			cropRect.left = (int) ((containerWidth * scale - targetWidth) / scale / 2);
			cropRect.right = containerWidth - cropRect.left;
			cropRect.bottom = containerHeight;
		} else {
			// Container is relatively taller: full width is kept and equal strips are cut top and
			// bottom. For a 500x1000 container and a 100x100 target, top is 250, giving
			// 0,250,500,750.
			float scale = targetWidth / containerWidth;
			cropRect.left = 0;
			cropRect.top = (int) ((containerHeight * scale - targetHeight) / scale / 2);
			cropRect.right = containerWidth;
			cropRect.bottom = containerHeight - cropRect.top;
		}

		return cropRect;
	}

	public static File tempFile1 = null;
	public static File tempFile2 = null;

	public static File tempFile3 = null;
	public static File tempFile4 = null;

	public static File tempFile5 = null;
	public static File tempFile6 = null;

	public static File tempFile7 = null;
	public static File tempFile8 = null;

	public static File tempFile9 = null;
	public static File tempFile10 = null;


	/**
	 * Builds a new mutable list on every call in a fixed order; each entry is an asset file name
	 * that setFontFromAsset resolves under "fonts/".
	 */
	public static List<String> getFontFiles(){
		List<String> fonts = new ArrayList<>();


		fonts.add("36.ttf");
		fonts.add("1.ttf");
		fonts.add("7.ttf");
		fonts.add("8.ttf");
		fonts.add("14.ttf");
		fonts.add("17.ttf");
		fonts.add("24.ttf");
		fonts.add("25.ttf");
		fonts.add("29.ttf");
		fonts.add("35.ttf");
		fonts.add("23.ttf");
		fonts.add("30.ttf");
		fonts.add("18.ttf");
		fonts.add("19.ttf");
		fonts.add("21.ttf");
		fonts.add("00.ttf");



		return fonts;
	}

	/**
	 * Builds a new mutable list on every call; entries are #RRGGBB strings in mixed letter case,
	 * so callers comparing them should ignore case.
	 */
	public static List<String> getColorPalette(){
		List<String> colors = new ArrayList<>();

		colors.add("#f44336");
		colors.add("#E91E63");
		colors.add("#EC407A");
		colors.add("#9C27B0");
		colors.add("#673AB7");
		colors.add("#3F51B5");
		colors.add("#2196F3");
		colors.add("#03A9F4");
		colors.add("#00BFA5");
		colors.add("#00BCD4");
		colors.add("#009688");
		colors.add("#4CAF50");
		colors.add("#8BC34A");
		colors.add("#CDDC39");
		colors.add("#FFEB3B");
		colors.add("#FFC107");
		colors.add("#FF9800");
		colors.add("#FF5722");
		colors.add("#795548");
		colors.add("#9E9E9E");
		colors.add("#607D8B");
		colors.add("#FFFFFF");
		colors.add("#000000");

		return colors;
	}

	/**
	 * The file name is resolved relative to the "fonts/" asset folder.
	 */
	public static void setFontFromAsset(Context context, TextView textView, String fileName) {
		Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/" + fileName);
		textView.setTypeface(font);
	}



	/**
	 * Returns null when the asset cannot be opened or decoded; other throwables, such as
	 * OutOfMemoryError, are printed and also yield null. The finally block closes the stream on
	 * every path.
	 */
	public static Bitmap loadAssetBitmap(final Context context, final String location) {
		InputStream inst = null;
		try {
			inst = context.getAssets().open(location);
			return BitmapFactory.decodeStream(inst);
		} catch (Exception ignored) {

		} catch (Throwable throwable) {
			throwable.printStackTrace();
		} finally {
			try {
				if (inst != null) {
					inst.close();
				}
			} catch (Exception ignored) {}
		}

		return null;
	}

	/**
	 * Needs a current GL context on the calling thread. Each GL call is followed by checkGlError,
	 * so any pending GL error surfaces as a RuntimeException. A failed compile throws with the
	 * driver's info log rather than returning 0.
	 */
	public static int loadShader( String strSource, int iType )
	{
		int[] compiled = new int[1];
		int iShader = GLES20.glCreateShader( iType );
		checkGlError( "" );
		GLES20.glShaderSource( iShader, strSource );
		checkGlError( "" );
		GLES20.glCompileShader( iShader );
		checkGlError( "" );
		GLES20.glGetShaderiv( iShader, GLES20.GL_COMPILE_STATUS, compiled, 0 );
		checkGlError( "" );
		if ( compiled[0] == 0 )
		{
			throw new RuntimeException( "Load Shader Failed Compilation\n"+ GLES20.glGetShaderInfoLog( iShader ) );
		}
		return iShader;
	}

	/**
	 * glGetError reports and clears one pending error flag, so a single check may leave further
	 * queued errors for the next call.
	 */
	public static void checkGlError() {
		final int glGetError = GLES20.glGetError();
		if (glGetError != GLES20.GL_NO_ERROR)
			throw new RuntimeException("" + ": glError " + glGetError);
	}

	/**
	 * Behaves like the no-argument version; the message carries only the numeric error code.
	 */
	public static void checkGlError(String op) {
		final int glGetError = GLES20.glGetError();
		if (glGetError != GLES20.GL_NO_ERROR)
			throw new RuntimeException(": glError " + glGetError);
	}

	/**
	 * Compiles the vertex shader and then the fragment shader, links them, and returns the program
	 * id. It returns 0 when a shader id is 0 or the link fails, and throws when loadShader or a GL
	 * check throws.
	 */
	public static int createProgram( String vertexSource, String fragmentSource ) {
		int vertexShader = loadShader( vertexSource, GLES20.GL_VERTEX_SHADER );
		if ( vertexShader == 0 )
		{
			return 0;
		}

		int pixelShader = loadShader( fragmentSource, GLES20.GL_FRAGMENT_SHADER );
		if ( pixelShader == 0 )
		{
			return 0;
		}

		int program = GLES20.glCreateProgram();
		GLES20.glAttachShader( program, vertexShader );
		checkGlError( "" );
		GLES20.glAttachShader( program, pixelShader );
		checkGlError( "" );
		GLES20.glLinkProgram( program );
		checkGlError( "" );
		int[] linkStatus = new int[1];
		GLES20.glGetProgramiv( program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// After a successful link GL keeps the shaders attached to the program until the program
		// itself is deleted. A failed link deletes the program and both shaders and returns 0.
		if ( linkStatus[0] > 0 )
		{ //  GL_TRUE
			GLES20.glDeleteShader( vertexShader );
			checkGlError( "" );
			GLES20.glDeleteShader( pixelShader );
			checkGlError( "" );
		} else {
			GLES20.glDeleteProgram( program );
			GLES20.glDeleteShader( vertexShader );
			GLES20.glDeleteShader( pixelShader );
			return 0;
		}
		return program;
	}

	/**
	 * Crops the source bitmap around the given centre point and returns a bitmap with the provided width and height.
	 *
	 * This method scales the source bitmap to match the largest scale required to fit the provided dimensions. For
	 * example, if the source dimensions are 400x200 and the desired dimensions are 100x100, the source image needs to
	 * be scaled to 200x100 to match the required 1:1 aspect ratio. Then, to match both dimensions, part of the scaled
	 * bitmap needs to be cropped such that the final asset is 100px by 100px. In this case, we will crop 50px from each
	 * side of the scaled bitmap.
	 *
	 * Note, if the source dimensions match the desired dimensions then the source bitmap is returned.
	 *
	 * @param source the source bitmap to scale and crop.
	 * @param width the desired width of the cropped bitmap.
	 * @param height the desired height of the cropped bitmap.
	 * @param horizontalCenterPercent the percent from left attempt a 'center' crop (0.0f - 1.0f).
	 * @param verticalCenterPercent the percent from top attempt a 'center' crop (0.0f - 1.0f).
	 * @return a bitmap of the provided width, height and centered using the horizontal and vertical percents.
	 */
	public static Bitmap cropCenter(
			final Bitmap source,
			final int width,
			final int height,
			final float horizontalCenterPercent,
			final float verticalCenterPercent) {
		// Both percents must lie in 0 to 1 inclusive; they position the centre of the crop window
		// as fractions of the source size.
		if (horizontalCenterPercent < 0 || horizontalCenterPercent > 1
				|| verticalCenterPercent < 0 || verticalCenterPercent > 1) {
			throw new IllegalArgumentException("horizontalCenterPercent and verticalCenterPercent must be between 0.0f and 1.0f, inclusive.");
		}
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		if (width == sourceWidth && height == sourceHeight) {
			return source;
		}
		float widthRatio = width / (float) sourceWidth;
		float heightRatio = height / (float) sourceHeight;
		// Taking the larger ratio guarantees the scaled source covers both target sides, so only
		// one dimension ever needs cropping.
		float scale = Math.max(widthRatio, heightRatio);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// The source region is the target size divided by the scale. For a 400x300 source and a
		// 1600x1500 target, scale is max(4, 5) = 5, giving a 320x300 region.
		int sourceWidthAfterScale = Math.round(width / scale);
		int sourceHeightAfterScale = Math.round(height / scale);
		// Continuing that case with percents 0.5 and 0.3: x = 200 - 160 = 40 and y = 90 - 150 =
		// -60.
		int x = (int) ((sourceWidth * horizontalCenterPercent) - (sourceWidthAfterScale / 2));
		int y = (int) ((sourceHeight * verticalCenterPercent) - (sourceHeightAfterScale / 2));
		// Clamping keeps the region inside the source, so the y of -60 above becomes 0 and the
		// region spans rows 0 to 299.
		x = Math.max(Math.min(x, sourceWidth - sourceWidthAfterScale), 0);
		y = Math.max(Math.min(y, sourceHeight - sourceHeightAfterScale), 0);
		// The matrix scales the 320x300 region up to 1600x1500; filtering is on for smoother
		// upscaling.
		return Bitmap.createBitmap(source, x, y, sourceWidthAfterScale, sourceHeightAfterScale, matrix, true);
	}

	/**
	 * Maps each EXIF orientation to a matrix: rotations use setRotate, and mirrored orientations
	 * rotate first and then flip horizontally with postScale(-1, 1). Unknown or normal
	 * orientations return the same bitmap instance, unrecycled.
	 */
	public static Bitmap rotateByExif(Bitmap inputBitmap, int exifOrientation) {
		Matrix matrix = new Matrix();
		switch (exifOrientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				matrix.setRotate( 90);
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				matrix.setRotate( 180);
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				// A -90 degree rotation is the same as rotating 270 degrees clockwise.
				matrix.setRotate( -90);
				break;
			case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
				matrix.setScale( -1, 1);
				break;
			case ExifInterface.ORIENTATION_FLIP_VERTICAL:
				matrix.setRotate( 180);
				matrix.postScale( -1, 1);
				break;
			case ExifInterface.ORIENTATION_TRANSPOSE:
				matrix.setRotate( 90);
				matrix.postScale( -1, 1);
				break;
			case ExifInterface.ORIENTATION_TRANSVERSE:
				matrix.setRotate( -90);
				matrix.postScale( -1, 1);
				break;
			default:
				// don't rotate
				return inputBitmap;
		}
		try {
			// Filtering is off; the only transforms are quarter turns and mirrors, which map
			// pixels one-to-one.
			Bitmap bmp = Bitmap.createBitmap( inputBitmap, 0, 0, inputBitmap.getWidth(), inputBitmap.getHeight(), matrix, false);
			// The input is recycled once the transformed copy exists, so callers must switch to
			// the returned bitmap. If allocation fails with OutOfMemoryError, null is returned and
			// the input is left intact.
			inputBitmap.recycle();
			return bmp;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Decodes a photo file and turns it upright by its EXIF orientation, for the export canvases. */
	public static Bitmap decodeUpright(String path) {
		// Decodes at full resolution; a missing or undecodable file yields null before any EXIF
		// lookup.
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return null;
		}
		try {
			// A missing orientation tag defaults to normal, which takes rotateByExif's default
			// branch and returns the decoded bitmap unchanged; an IOException from reading EXIF
			// also returns it unrotated.
			return rotateByExif(bitmap, new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
		} catch (java.io.IOException e) {
			return bitmap;
		}
	}
}
