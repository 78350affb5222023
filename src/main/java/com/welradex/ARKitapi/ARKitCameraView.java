/*
 * Shows the device camera preview in a SurfaceView with a transparent background. The one-argument
 * constructor registers a SurfaceHolder callback that drives the camera's whole life. When the
 * surface is created it opens the camera, attaches it to the holder and rotates the preview by 90
 * degrees. Each size change stops the preview, picks the supported preview size nearest the
 * surface and restarts it. Destroying the surface releases the camera, and all three callbacks
 * share the camera field.
 */
package com.welradex.ARKitapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 
 * Extends SurfaceView for set camera view
 * 
 *
 */
public class ARKitCameraView extends SurfaceView{

	/** Preview box holder  */
	SurfaceHolder previewHolder;
	
	/** Android camera object  */
	Camera camera;
	
	public ARKitCameraView(Context ctx) {
		super(ctx);
		previewHolder=getHolder();
		// Push-buffer type is what camera previews needed on older Android; newer versions set it
		// automatically and ignore this call.
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewHolder.addCallback(surfaceHolderListener);
		setBackgroundColor(Color.TRANSPARENT);
	}

	public ARKitCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	}
	
	SurfaceHolder.Callback surfaceHolderListener =new SurfaceHolder.Callback() 
	{
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// A camera kept from an earlier surface is released first, because Camera.open
				// fails while the device is still held.
				if(camera != null)
				{
					camera.release();
					camera = null;
				}
				camera = android.hardware.Camera.open();
				camera.setPreviewDisplay(holder);
				camera.setDisplayOrientation(90);
			    camera.setPreviewDisplay(previewHolder);
		    } catch (Throwable t) {
		            Log.d("TOUTM", "Probleme avec la camera", t);
		            // On any failure the camera is released and set to null, so surfaceChanged
		            // then returns early and no preview starts.
		            if(camera != null)
		            {
		            	camera.release();
		            	camera = null;
		            }
		    }
		}
	
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int w, int h) {
			if(camera == null)
			{
				return;
			}
			// The preview is stopped before its size changes and restarted afterwards, whether or
			// not a size was found.
			camera.stopPreview();
			android.hardware.Camera.Parameters parameters=camera.getParameters();
			Camera.Size size = closestPreviewSize(parameters, w, h);
			if(size != null)
			{
				parameters.setPreviewSize(size.width, size.height);
				camera.setParameters(parameters);
			}
			camera.startPreview();
		}
	
		public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
			
			closeCamera();
			
		}
		
	};
	
	/**
	 * Returns the supported preview size closest to the given surface size, or null if none is listed.
	 */
	private static Camera.Size closestPreviewSize(Camera.Parameters parameters, int w, int h)
	{
		int big = Math.max(w, h);
		int small = Math.min(w, h);
		Camera.Size best = null;
		int bestDiff = Integer.MAX_VALUE;
		java.util.List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
		// With no list of sizes, null is returned and the caller keeps the current preview size.
		if(sizes == null)
		{
			return null;
		}
		for(Camera.Size s : sizes)
		{
			// Long sides and short sides are compared, so orientation does not matter: for a
			// 480x800 surface, 640x480 scores 160+0=160 and 800x480 scores 0, so 800x480 wins.
			int diff = Math.abs(Math.max(s.width, s.height) - big) + Math.abs(Math.min(s.width, s.height) - small);
			if(diff < bestDiff)
			{
				bestDiff = diff;
				best = s;
			}
		}
		return best;
	}
	
	/**
	 * Call release for close camera
	 */
	public void closeCamera()
	{
		if(camera != null)
		{
			camera.release();
		}
	}
	
	/**
	 * Update view
	 */
	public void dispatchDraw(Canvas canvas) {
	    super.dispatchDraw(canvas);
	}
}
