/*
 * Renders the image as a circular, centre-cropped picture inside a flat-coloured ring, and can
 * overlay a translucent bottom band with a text label. Image setters convert whatever they receive
 * to a Bitmap and call updateShader, which configures all paints, the ring and image radii and the
 * text size, then has updateMatrix fit the bitmap shader into the inset image box. The ring width
 * is loaded from a dimension resource when the view is built and can be replaced with
 * setBorderWidth. Layout changes reach the geometry through onSizeChanged.
 */
package com.zendanix.fingame_android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zendanix.fingame_android.MyApplication;
import com.zendanix.fingame_android.R;

public class CircleImageView extends ImageView{

	private static final ScaleType scaleType=ScaleType.CENTER_CROP;
	private static final Bitmap.Config bitmapConfig=Bitmap.Config.ARGB_8888;
	/**
	 * Source for the bitmap shader; null after a failed conversion or a null image, which makes
	 * updateShader return early.
	 */
	private Bitmap bitmap;
	private BitmapShader bitmapShader;
	private int bitmapWidth,bitmapHeight;
	private float imageRadius,borderRadius;
	private boolean attached,pendingUpdate;
	private String flagText;
	private final RectF imageRect=new RectF(),viewRect=new RectF();
	private final Matrix imageMatrix=new Matrix();
	private final Paint bitmapPaint=new Paint(),borderPaint=new Paint();
	private int borderColor=Color.rgb(0xf5,0xf2,0xed);
	private float borderWidth=2f;
	private final Paint flagArcPaint=new Paint(); 
	private final TextPaint flagTextPaint=new TextPaint();
	private boolean showFlag=false;
	private Rect textBounds=new Rect();
	Shader sweepShader=null;
	
	public CircleImageView(Context context){
		super(context);
		borderWidth = getBorderWidth();
		initView();
	}

	public CircleImageView(Context context,AttributeSet attrs){
		this(context,attrs,0);
		borderWidth = getBorderWidth();
	}

	public CircleImageView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		// Field initialisers run only after super() returns, so this assignment, placed after
		// super(), replaces the 2f default for good.
		borderWidth = getBorderWidth();
		initView();
	}

	private Bitmap toBitmap(Drawable drawable){
		if(drawable==null){
			return null;
		}else if(drawable instanceof BitmapDrawable){
			return ((BitmapDrawable)drawable).getBitmap();
		}
		try{
			Bitmap bitmap;
			// A ColorDrawable, or any drawable reporting no positive intrinsic size, is painted
			// into a 2x2 bitmap that updateMatrix later scales up to the circle.
			if(drawable instanceof ColorDrawable||drawable.getIntrinsicWidth()<=0||drawable.getIntrinsicHeight()<=0){
				bitmap=Bitmap.createBitmap(2,2,bitmapConfig);
			}else{
				bitmap=Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),bitmapConfig);
			}
			Canvas canvas=new Canvas(bitmap);
			drawable.setBounds(0,0,canvas.getWidth(),canvas.getHeight());
			drawable.draw(canvas);
			return bitmap;
		}catch(OutOfMemoryError e){
			return null;
		}
	}

	private void initView(){
		super.setScaleType(scaleType);
		attached=true;
		if(pendingUpdate){
			updateShader();
			pendingUpdate=false;
		}
	}

	private void updateShader(){
		// Calls from the superclass constructor arrive before attached is set and are replayed by
		// initView.
		if(!attached){
			pendingUpdate=true;
			return;
		}else if(bitmap==null){
			return;
		}
		bitmapShader=new BitmapShader(bitmap,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setShader(bitmapShader);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);
		bitmapHeight=bitmap.getHeight();
		bitmapWidth=bitmap.getWidth();
		viewRect.set(0,0,getWidth(),getHeight());
		// The stroke is centred on this radius, so its outer edge lands on the view's shorter
		// side: an 80x60 view with a 4 px border gives borderRadius 28, a stroke from 26 to 30,
		// and a 72x52 image box whose radius 26 meets the ring's inner edge.
		borderRadius=Math.min((viewRect.height()-borderWidth)/2f,(viewRect.width()-borderWidth)/2f);
		imageRect.set(borderWidth,borderWidth,viewRect.width()-borderWidth,viewRect.height()-borderWidth);
		imageRadius=Math.min(imageRect.height()/2f,imageRect.width()/2f);
		flagArcPaint.setColor(0x66000000); 
		flagArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		flagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		flagTextPaint.setTextAlign(Paint.Align.CENTER);
		flagTextPaint.setColor(Color.WHITE);
		flagTextPaint.setTextSize(18f*getResources().getDisplayMetrics().density);
		// Two equal stops give a single colour. The shader overrides the paint's RGB, so it is
		// built from borderColor.
		sweepShader=new SweepGradient(getWidth()/2,getHeight()/2,new int[]{borderColor,borderColor},null);
		borderPaint.setShader(sweepShader);
		updateMatrix();
		invalidate();
	}

	/**
	 * Scales the bitmap uniformly so it covers imageRect, centres it with a negative offset on the
	 * overflowing axis, and shifts it by the border inset. A 50x100 bitmap in a 40x40 box fails
	 * the width test (2000 < 4000), so scale is 0.8 and dy -20, which truncation turns into -19
	 * before the border is added.
	 */
	private void updateMatrix(){
		float scale;
		float dx=0,dy=0;
		imageMatrix.set(null);
		if(bitmapWidth*imageRect.height()>imageRect.width()*bitmapHeight){
			scale=imageRect.height()/(float)bitmapHeight;
			dx=(imageRect.width()-bitmapWidth*scale)*0.5f;
		}else{
			scale=imageRect.width()/(float)bitmapWidth;
			dy=(imageRect.height()-bitmapHeight*scale)*0.5f;
		}
		imageMatrix.setScale(scale,scale);
		imageMatrix.postTranslate((int)(dx+0.5f)+borderWidth,(int)(dy+0.5f)+borderWidth);
		bitmapShader.setLocalMatrix(imageMatrix);
	}

	public int getBorderColor(){
		return borderColor;
	}

	/**
	 * The constructors call this to set the initial borderWidth from the resource value.
	 */
	public float getBorderWidth(){
		// The dimension comes back in pixels, not rounded.
		return MyApplication.getInstance().getResources().getDimension(R.dimen.circle_border);
	}

	@Override
	public ScaleType getScaleType(){
		return scaleType;
	}

	@Override
	protected void onDraw(Canvas canvas){
		// Without a drawable nothing at all is drawn, border and flag included.
		if(getDrawable()==null){
			return;
		}
		canvas.drawCircle(getWidth()/2,getHeight()/2,imageRadius,bitmapPaint);
		if(borderWidth!=0f){
			canvas.save();
			canvas.rotate(20f,getWidth()/2,getHeight()/2);
			canvas.drawCircle(getWidth()/2,getHeight()/2,borderRadius,borderPaint);
			canvas.restore();
		}
		if(showFlag&&flagText!=null){
			// Fills the bottom segment of the oval between the 40 and 140 degree points, angles
			// clockwise from the right; useCenter false leaves out the centre wedge.
			canvas.drawArc(viewRect,40f,100f,false,flagArcPaint); 
			flagTextPaint.getTextBounds(flagText,0,flagText.length(),textBounds);
			// 0.8726646259971648 rad = 50 degrees
			float y=(3f+(float)Math.cos(0.8726646259971648))*getHeight()/4f;
			// y is the middle of that band, about 0.911 of the height since cos 50 degrees is near
			// 0.643; adding a third of the text height lowers the baseline so the centred text
			// sits near it.
			canvas.drawText(flagText,getWidth()/2,y+textBounds.height()/3,flagTextPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w,int h,int oldW,int oldH){
		super.onSizeChanged(w,h,oldW,oldH);
		updateShader();
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds){
		if(adjustViewBounds){
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	public void setBorderColor(int borderColor){
		// A new colour only shows once updateShader rebuilds the sweep shader from it; an
		// unchanged colour is ignored.
		if(borderColor!=this.borderColor){
			this.borderColor=borderColor;
			borderPaint.setColor(this.borderColor);
			updateShader();
		}
	}

	public void setBorderWidth(int borderWidth){
		// Compared after widening to float; a new width moves both radii, the image inset and the
		// matrix offset.
		if(borderWidth!=this.borderWidth){
			this.borderWidth=borderWidth;
			updateShader();
		}
	}

	public void setFlagText(String text){
		this.flagText=text;
		invalidate();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap){
		super.setImageBitmap(bitmap);
		this.bitmap=bitmap;
		updateShader();
	};

	@Override
	public void setImageDrawable(Drawable drawable){
		super.setImageDrawable(drawable);
		bitmap=toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId){
		super.setImageResource(resId);
		// ImageView resolves the id itself, so the result is read back through getDrawable.
		bitmap=toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setImageURI(Uri uri){
		super.setImageURI(uri);
		bitmap=toBitmap(getDrawable());
		updateShader();
	}

	@Override
	public void setScaleType(ScaleType scaleType){
		if(scaleType!=this.scaleType){
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.",scaleType));
		}
	}

	public void setShowFlag(boolean showFlag){
		this.showFlag=showFlag;
		invalidate();
	}
}
