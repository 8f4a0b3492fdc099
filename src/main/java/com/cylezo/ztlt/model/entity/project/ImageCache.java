/*
 * Loads images identified by a download code from a disk cache file named "<code>.png", decoding
 * each at a sample size chosen from a target width and height. When the file is absent it calls
 * AboutPicture.getPhoto with message code 3008. The first imageCache overload keeps its target
 * view, shape flags, code and activity in static fields that the shared handler reads when the
 * reply arrives, so a later call replaces the target of any reply still pending. The second
 * overload keeps no state and replies to the caller's handler.
 */
package com.cylezo.ztlt.model.entity.project;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.cylezo.ztlt.model.entity.project.portal.PhotoLoadEntity;
import com.cylezo.ztlt.model.net.project.AboutPicture;
import com.cylezo.ztlt.model.util.image.MaBitmapUtil;
import com.cylezo.ztlt.model.util.tip.ProgressUtil;
import com.cylezo.ztlt.model.util.tip.T;
import com.cylezo.ztlt.model.util.transfer.MaStringUtil;
import com.cylezo.ztlt.view.custom.SelectableRoundedImageView;
import com.cylezo.ztlt.view.thirdparty.grobas.view.PolygonImageView;

import java.io.File;
import java.io.FileOutputStream;

public class ImageCache {
	private static boolean isCircular=false;  //是否需要圆形图片
	private static boolean isHexagon=false;  //是否需要六边形图片
	private static PhotoLoadEntity photoLoadEntity = null;
	private static ImageView image;
	private static String downlodeCode;
	private static Activity activity;
	/**
	 * Handles only what 3008, and ignores a null payload. On result "success" the picture is
	 * decoded again from the cache file, sized for the stored view, rather than taken from the
	 * payload; a null decode leaves the view untouched. Any other result shows the payload's
	 * message as a short toast.
	 */
	private static Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 3008:
					if (msg.obj == null) {
						return;
					}
					photoLoadEntity = new PhotoLoadEntity();
					photoLoadEntity = (PhotoLoadEntity) msg.obj;
					if (photoLoadEntity != null) {
						if ("success".equals(photoLoadEntity.getResult())) {
							Bitmap bitmap =getBitmapByImageView(activity, downlodeCode,image);
							if(bitmap!=null){
								// The circular branch requires the stored view to be a
								// SelectableRoundedImageView, or the cast throws. Its scale type
								// ends as FIT_XY after the bitmap is set.
								if(isCircular){
									image.setScaleType(ImageView.ScaleType.CENTER_CROP);
									((SelectableRoundedImageView) image).setOval(true);
									image.setImageBitmap(bitmap);
									image.setScaleType(ImageView.ScaleType.FIT_XY);
								}

								// The hexagon branch likewise requires a PolygonImageView. If both
								// flags are true, both branches run on the same view.
								if(isHexagon){ //六边形
									((PolygonImageView) image).setImageBitmap(bitmap);
								}

								if(!isCircular && !isHexagon){
									image.setImageBitmap(bitmap);
								}
							}


						}else{
							T.showShort(activity, photoLoadEntity.getMessage());
						}

					}
					break;
			}
		};
	};
	private static Bitmap bitmap =null;


	/**
	 * On a cache hit the bitmap is also encoded into the payload, but the handler above ignores it
	 * and re-reads the file. On a miss, a code that MaStringUtil.jsonIsEmpty treats as empty only
	 * closes the progress dialog.
	 */
	public static void imageCache(Activity activity, String downloadCode,
								  ImageView imageView,boolean circular,boolean Hexagon) {
		isHexagon= Hexagon;
		isCircular= circular;
		image = imageView;
		downlodeCode = downloadCode;
		ImageCache.activity=activity;
		Bitmap bitmap = getBitmapByImageView(activity, downloadCode, imageView);
		if (bitmap != null) {
			PhotoLoadEntity photoLoadEntity = new PhotoLoadEntity();
			photoLoadEntity.setBaseBitmap(MaBitmapUtil.bitmaptoString(bitmap));
			photoLoadEntity.setMessage("加载失败");
			photoLoadEntity.setResult("success");
			Message msg = Message.obtain();
			msg.what = 3008;
			msg.obj = photoLoadEntity;
			mHandler.sendMessage(msg);
		} else {
			if (MaStringUtil.jsonIsEmpty(downloadCode)) {
				ProgressUtil.closeDialog();
			} else {
				AboutPicture.getPhoto(activity, downloadCode, mHandler, 3008);
			}
		}
	}
	
	/**
	 * Decodes at full screen size and also sets the download code on the payload before sending it
	 * to the caller's handler.
	 */
	public static void imageCache(Activity activity, Handler handler, String downloadCode) {
		Bitmap bitmap = getBitmap(activity, downloadCode);
		if (bitmap != null) {
			PhotoLoadEntity photoLoadEntity = new PhotoLoadEntity();
			photoLoadEntity.setBaseBitmap(MaBitmapUtil.bitmaptoString(bitmap));
			photoLoadEntity.setDownCode(downloadCode);
			photoLoadEntity.setMessage("加载失败");
			photoLoadEntity.setResult("success");
			Message msg = Message.obtain();
			msg.what = 3008;
			msg.obj = photoLoadEntity;
			handler.sendMessage(msg);
		} else {
			if (MaStringUtil.jsonIsEmpty(downloadCode)) {
				ProgressUtil.closeDialog();
			} else {
				AboutPicture.getPhoto(activity, downloadCode, handler, 3008);
			}
		}
	}
	
    /**
     * Writes to the same "<code>.png" path the readers check. PNG is lossless, so the quality of
     * 100 has no effect. Any failure is printed and swallowed, and the stream is still closed in
     * finally.
     */
    public static void saveBitmap(Bitmap bitmap,Context context,String downlodeCode){  
 
        String path = getDiskCacheDir(context);  
        File file = new File(path, downlodeCode + ".png");  
        FileOutputStream fos = null;
        try {  
            fos = new FileOutputStream(file);  
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);  
            fos.flush();  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }  
 
 
    /**
     * Returns null when no cached file exists; otherwise targets the full screen size.
     */
    public static Bitmap getBitmap(Context context,String downlodeCode){  
        Bitmap bitmap = null;
        String path = getDiskCacheDir(context);  
        File file = new File(path, downlodeCode + ".png");  
        int reqWidth;
        int reqHeight;
        if(file.exists()){  
            BitmapFactory.Options options = new BitmapFactory.Options();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            reqWidth = dm.widthPixels;
            reqHeight =dm.heightPixels;
            bitmap = decodeSampledBitmapFromPath(path +"/"+downlodeCode + ".png",reqWidth,reqHeight);
        }  
        return bitmap;
    }
    
    /**
     * Targets a fifth of the screen on each side, so a 1080x1920 screen gives 216x384.
     */
    public static Bitmap getBitmapByCompression(Context context,String downlodeCode){  
        Bitmap bitmap = null;
        String path = getDiskCacheDir(context);  
        File file = new File(path, downlodeCode + ".png");  
        int reqWidth;
        int reqHeight;
        if(file.exists()){  
            BitmapFactory.Options options = new BitmapFactory.Options();
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            reqWidth = dm.widthPixels/5;
            reqHeight =dm.heightPixels/5;
            bitmap = decodeSampledBitmapFromPath(path +"/"+downlodeCode + ".png",reqWidth,reqHeight);
        }  
        return bitmap;
    }
    
    /**
     * The view is measured with UNSPECIFIED specs. A positive measured size becomes the target, a
     * zero size falls back to a third of the screen (360x640 on 1080x1920), and a null view keeps
     * the full screen size.
     */
    public static Bitmap getBitmapByImageView(Context context, String downlodeCode, ImageView imageView) {
		Bitmap bitmap = null;
		String path = getDiskCacheDir(context);
		File file = new File(path, downlodeCode + ".png");
		int reqWidth;
		int reqHeight;
		if (file.exists()) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			reqWidth = dm.widthPixels;
			reqHeight = dm.heightPixels;
			if (imageView != null) {
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				imageView.measure(w, h);
				w = imageView.getMeasuredWidth();
				h = imageView.getMeasuredHeight();

				if (w > 0 && h > 0) {
					reqWidth = w;
					reqHeight = h;
				} else {
					reqWidth = dm.widthPixels / 3;
					reqHeight = dm.heightPixels / 3;
				}

			}

			bitmap = decodeSampledBitmapFromPath(path + "/" + downlodeCode + ".png", reqWidth, reqHeight);
		}
		return bitmap;
	}
    
    /**
     * Uses the external cache directory when storage is mounted or not removable and that
     * directory exists; otherwise it uses the internal cache directory.
     */
    public static String getDiskCacheDir(Context context){  
        String cachePath = null;   
        if (Environment.MEDIA_MOUNTED.equals(Environment  
                .getExternalStorageState())  
                || !Environment.isExternalStorageRemovable()) {  
            if(context.getExternalCacheDir()!=null){//外部缓存目录可能为null
                cachePath = context.getExternalCacheDir().getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }  
        } else {  
            cachePath = context.getCacheDir().getPath();
        }  
        return cachePath;
    }
    
    /**
     * The first pass only fills outWidth and outHeight. If the file cannot be decoded, the second
     * pass returns null.
     */
    private static Bitmap decodeSampledBitmapFromPath(String pathName,
			int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
		options.inSampleSize = caculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(pathName, options);
		return bitmap;
	}
    
    /**
     * Divides each side by its target and keeps the larger rounded ratio. For 4000x3000 against
     * 1080x1920 that is round(3.70)=4 and round(1.56)=2, so 4. Images no larger than the target on
     * either side stay at 1.
     */
    private static int caculateInSampleSize(BitmapFactory.Options options, int reqWidth,
			int reqHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		int inSampleSize = 1;
		if (width >= reqWidth || height >= reqHeight) {
			int widthRadio = Math.round(width * 1.0f / reqWidth);
			int heightRadio = Math.round(height * 1.0f / reqHeight);
			inSampleSize = Math.max(widthRadio, heightRadio);
		}
		return inSampleSize;
	}
    
    

}
