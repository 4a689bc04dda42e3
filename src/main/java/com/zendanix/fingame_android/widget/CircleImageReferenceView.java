/*
 * Shows its image as a circle cut from a centre-cropped bitmap, ringed by a stroke whose width
 * comes from a dimension resource, with an optional dark band and a line of white text across the
 * bottom. Every setImage* path turns the image into a Bitmap and calls updateShader, which
 * rebuilds the shader, paints and radii from the current size; updateMatrix then scales and
 * offsets the shader. onSizeChanged repeats this for each new size, and onDraw only reads what
 * those two methods leave behind. Scale type is fixed at CENTER_CROP and adjustViewBounds cannot
 * be enabled.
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

public class CircleImageReferenceView extends ImageView{

	private static final ScaleType scaleType=ScaleType.CENTER_CROP;
	private static final Bitmap.Config bitmapConfig=Bitmap.Config.ARGB_8888;
	private Bitmap bitmap;
	private BitmapShader bitmapShader;
	private int bitmapWidth,bitmapHeight;
	private float imageRadius,borderRadius;
	/**
	 * attached turns true only in initView at the end of construction, and until then updateShader
	 * just sets pendingUpdate. These fields and bitmap have no initialisers, so values written by
	 * any image setter that runs inside the superclass constructor are kept.
	 */
	private boolean attached,pendingUpdate;
	private String flagText;
	private final RectF imageRect=new RectF(),viewRect=new RectF();
	private final Matrix imageMatrix=new Matrix();
	private final Paint bitmapPaint=new Paint(),borderPaint=new Paint();
	private int borderColor=Color.rgb(0xf5,0xf2,0xed);
	private float borderWidth=1f;
	private final Paint flagArcPaint=new Paint(); 
	private final TextPaint flagTextPaint=new TextPaint();
	private boolean showFlag=false;
	private Rect textBounds=new Rect();
	Shader sweepShader=null;
	
	public CircleImageReferenceView(Context context){
		super(context);
		borderWidth = getBorderWidth();
		initView();
	}

	public CircleImageReferenceView(Context context,AttributeSet attrs){
		this(context,attrs,0);
		borderWidth = getBorderWidth();
	}

	public CircleImageReferenceView(Context context,AttributeSet attrs,int defStyle){
		super(context,attrs,defStyle);
		borderWidth = getBorderWidth();
		initView();
	}

	/**
	 * Reuses a BitmapDrawable's bitmap; anything else is drawn into a new ARGB_8888 bitmap, and
	 * null is returned for a null drawable or an out-of-memory failure.
	 */
	private Bitmap toBitmap(Drawable drawable){
		if(drawable==null){
			return null;
		}else if(drawable instanceof BitmapDrawable){
			return ((BitmapDrawable)drawable).getBitmap();
		}
		try{
			Bitmap bitmap;
			if(drawable instanceof ColorDrawable){
				bitmap=Bitmap.createBitmap(2,2,bitmapConfig);
			}else{
				// getIntrinsicWidth and getIntrinsicHeight return -1 when a drawable has no size;
				// Math.max raises that, or 0 or 1, to 2 so createBitmap gets a valid size.
				bitmap=Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(),2),Math.max(drawable.getIntrinsicHeight(),2),bitmapConfig);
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
		// Before construction ends the update is only recorded; with no bitmap the previous shader
		// and geometry stay untouched.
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
		// The stroke straddles its path, so taking borderWidth off the diameter keeps the ring
		// inside the view: a 100 px square with a 2 px border gives radius 49, a stroke from 48 to
		// 50, and an imageRadius of 48 that meets its inner edge.
		borderRadius=Math.min((viewRect.height()-borderWidth)/2f,(viewRect.width()-borderWidth)/2f);
		imageRect.set(borderWidth,borderWidth,viewRect.width()-borderWidth,viewRect.height()-borderWidth);
		imageRadius=Math.min(imageRect.height()/2f,imageRect.width()/2f);
		flagArcPaint.setColor(0x66000000); 
		flagArcPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		flagTextPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		flagTextPaint.setTextAlign(Paint.Align.CENTER);
		flagTextPaint.setColor(Color.WHITE);
		flagTextPaint.setTextSize(18f*getResources().getDisplayMetrics().density);
		// Both stops have the same colour, so the ring is flat. Because a shader is set, the ring
		// takes its colour from it, so it is built from borderColor.
		sweepShader=new SweepGradient(getWidth()/2,getHeight()/2,new int[]{borderColor,borderColor},null);
		borderPaint.setShader(sweepShader);
		updateMatrix();
		invalidate();
	}

	/**
	 * Centre-crops the bitmap into imageRect: the relatively shorter side fills the box and the
	 * other is centred by a negative offset. A 200x100 bitmap in a 96x96 box takes the first
	 * branch (19200 > 9600), with scale 0.96 and dx -48; the cast truncates -47.5 to -47, and the
	 * border adds 2 for -45.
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
	 * Read from a resource on every call. The constructors load borderWidth from it, and
	 * setBorderWidth can change it afterwards.
	 */
	public float getBorderWidth(){
		// getDimension gives the value in pixels as an unrounded float.
		return MyApplication.getInstance().getResources().getDimension(R.dimen.longterm_rank_circle_border);
	}

	@Override
	public ScaleType getScaleType(){
		return scaleType;
	}

	@Override
	protected void onDraw(Canvas canvas){
		if(getDrawable()==null){
			return;
		}
		canvas.drawCircle(getWidth()/2,getHeight()/2,imageRadius,bitmapPaint);
		if(borderWidth!=0f){
			// restore undoes the 20 degree turn, which rotates the sweep gradient about the
			// centre, before the flag is drawn.
			canvas.save();
			canvas.rotate(20f,getWidth()/2,getHeight()/2);
			canvas.drawCircle(getWidth()/2,getHeight()/2,borderRadius,borderPaint);
			canvas.restore();
		}
		if(showFlag&&flagText!=null){
			// With the default fill style and useCenter false, this fills the segment below the
			// chord joining the 40 and 140 degree points, angles running clockwise from the right,
			// so the band covers the bottom of the oval.
			canvas.drawArc(viewRect,40f,100f,false,flagArcPaint); 
			flagTextPaint.getTextBounds(flagText,0,flagText.length(),textBounds);
			// 0.8726646259971648 rad = 50 degrees
			float y=(3f+(float)Math.cos(0.8726646259971648))*getHeight()/4f;
			// y lies halfway between that chord and the bottom edge, about 91.1 px in a 100 px
			// tall view where the chord sits near 82.1; a third of the text height is added so the
			// glyphs sit roughly centred there, while CENTER alignment handles x.
			canvas.drawText(flagText,getWidth()/2,y+textBounds.height()/3,flagTextPaint);
		}
	}

	@Override
	protected void onSizeChanged(int w,int h,int oldW,int oldH){
		super.onSizeChanged(w,h,oldW,oldH);
		// Radii, insets and the sweep centre all depend on the size, so all are rebuilt.
		updateShader();
	}

	@Override
	public void setAdjustViewBounds(boolean adjustViewBounds){
		if(adjustViewBounds){
			throw new IllegalArgumentException("adjustViewBounds not supported.");
		}
	}

	public void setBorderColor(int borderColor){
		if(borderColor!=this.borderColor){
			this.borderColor=borderColor;
			borderPaint.setColor(this.borderColor);
			updateShader();
		}
	}

	public void setBorderWidth(int borderWidth){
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
		// Calling super first makes getDrawable non-null by the time onDraw checks it.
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
		// Only CENTER_CROP passes, and it changes nothing because initView already applied it;
		// being static, the constant is usable even from the superclass constructor.
		if(scaleType!=this.scaleType){
			throw new IllegalArgumentException(String.format("ScaleType %s not supported.",scaleType));
		}
	}

	public void setShowFlag(boolean showFlag){
		this.showFlag=showFlag;
		invalidate();
	}
}
