/*
 * Runs a live stream push. Settings are gathered into a push config, turned into encoder
 * parameters, and used to drive audio capture, camera preview with beauty filtering, screen
 * capture and a background frame publisher, with all data forwarded to the native TXRtmpApi layer.
 * startPublish registers this object as data listener and starts the stream; setConfig and
 * setVideoQuality reshape the running pipeline; pausePublish and resumePublish swap live capture
 * for background frames; stopPublish tears everything down. The field publishMode records which
 * capture path is active (1 hardware and 2 software beauty preview, 3 screen capture, 0 none), and
 * the pause, resume and config code branch on it. Native callbacks are reposted to the main looper
 * before they reach the user's listener.
 */
package com.tencent.rtmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.tencent.rtmp.audio.TXAudioPlayer;
import com.tencent.rtmp.audio.TXAudioRecorder;
import com.tencent.rtmp.net.ServerConfigManager;
import com.tencent.rtmp.stats.NetStats;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.rtmp.video.BeautyRenderView;
import com.tencent.rtmp.video.CameraController;
import com.tencent.rtmp.video.CaptureStateManager;
import com.tencent.rtmp.video.EncodeParams;
import com.tencent.rtmp.video.EncoderHolder;
import com.tencent.rtmp.video.TXScreenCapture;
import com.tencent.rtmp.video.VideoSource;
import com.tencent.rtmp.video.YuvFrameSink;

/**
 * Implements four callback interfaces so the native layer, the background publisher and video
 * sources all report back into one object, which holds the shared capture and encoder state.
 */
public final class LivePublisher 
  implements ITXLivePushListener, TXRtmpApi.RtmpDataListener, BackgroundPublisher.FrameCallback, VideoSource.Listener
{
  private static final String TAG = "TXLivePublisher";
  private Context appContext;
  TXScreenCapture screenCapture;
  private TXAudioRecorder audioRecorder;
  private TXAudioPlayer audioPlayer;
  TXLivePushConfig config;
  /**
   * Starts true; signalReady clears it under this object's monitor and wakes one waiting thread.
   */
  private boolean ready = true; // cleared in signalReady()
  NetStats netStats = new NetStats();
  private int renderRotation = 0;
  BeautyRenderView beautyView;
  TXCloudVideoView videoView;
  /**
   * 0 means no capture; 1 and 2 are the hardware and software values returned by enableBeauty; 3
   * is set by startScreenRecord.
   */
  int publishMode = 0;
  /**
   * Created lazily by ensureEncoder or onFrame and released by stopEncoder; while non-null, custom
   * and background frames go to its frame sink instead of straight to the native layer.
   */
  EncoderHolder encoderHolder = null;
  private CameraController cameraController;
  boolean publishing;
  private BackgroundPublisher pauseHandler;
  /**
   * Keeps registerReceiver and unregisterReceiver paired, so repeated startPublish calls register
   * the receiver once and stopPublish unregisters only what was registered.
   */
  private boolean receiverRegistered = false;
  ITXLivePushListener userListener;
  /**
   * Main-looper handler; null when the constructor got a null context, in which case listener
   * assignment and the audio recorder start run directly on the caller's thread.
   */
  Handler mainHandler;
  /**
   * Quality from the last valid setVideoQuality call; -1 (none since construction or the last
   * stopPublish) sends quality 4 to its default branch.
   */
  private int lastQuality = -1;
  /**
   * Holds only resolution and bitrate as of the last startPublish or setConfig; stopPublish copies
   * them back into config.
   */
  private TXLivePushConfig lastConfig;
  private BroadcastReceiver netStatusReceiver =
    new ServerConfigReceiver(this);
  /**
   * Settings seen at the previous setConfig; a difference in any of the compared ones forces a
   * preview and encoder restart.
   */
  private LivePublisher.ConfigSnapshot snapshot;
  
  Bitmap watermark = null;
  float whitening = 0.5F;
  
  private TXLivePusher.VideoCustomProcessListener videoProcessListener;
  
  /**
   * With no config it returns fixed defaults of 368x656 at 700 kbps and 25 fps (10 when paused),
   * which match what resolution 0 computes below. Otherwise it starts from the nominal size of
   * mVideoResolution, optionally reorients it by mHomeOrientation, rounds the width up to a
   * multiple of 16 and derives the height from the aspect ratio; paused selects mPauseFps instead
   * of mVideoFPS.
   */
  private EncodeParams buildEncodeParams(boolean paused, boolean followOrientation)
  {
	EncodeParams localEncodeParams;
	
	if (this.config == null) //null. therefore use default params
    {
      localEncodeParams = new EncodeParams();
      localEncodeParams.width = 368;
      localEncodeParams.height = 656;
      localEncodeParams.bitrate = 700;
      localEncodeParams.maxBitrate = 700;
      localEncodeParams.minBitrate = 700;
      localEncodeParams.gop = 3;
      int fps = 25;
      if (paused) {
        fps = 10;
      }
      localEncodeParams.fps = fps;
      localEncodeParams.resolution = 0;
      localEncodeParams.watermarkX = 0;
      localEncodeParams.watermarkY = 0;
      localEncodeParams.watermarkWidth = 0;
      localEncodeParams.watermarkHeight = 0;
      localEncodeParams.watermark = null;
      localEncodeParams.enableAutoRotate = true;
      return localEncodeParams;
    }
	
	//else. use params specified by user
	
	int editHeight = 640;  // height
	int editWidth = 360;	// width
	int aspectRatioHeight = 16; // height part of the AspectRatio
	int aspectRatioWidth = 9;	// width part of the AspectRatio
	
    // Resolutions 0 to 2 are portrait 9:16 and 3 to 5 landscape 16:9; any other value keeps the
    // 360x640 9:16 start values.
    switch (config.mVideoResolution)
    {
    case 0:
      editWidth = 360;
      editHeight = 640;
      aspectRatioWidth = 9;
      aspectRatioHeight = 16;
      break;
      
    case 1:
      editWidth = 540;
      editHeight = 960;
      aspectRatioWidth = 9;
      aspectRatioHeight = 16;
      break;
      
    case 2:
      editWidth = 720;
      editHeight = 1280;
      aspectRatioWidth = 9;
      aspectRatioHeight = 16;
      break;
      
    case 3:
    	editWidth = 640;
      	editHeight = 360;
      	aspectRatioWidth = 16;
      	aspectRatioHeight = 9;
      break;
      
    case 4:
    	editWidth = 960;
    	editHeight = 540;
    	aspectRatioWidth = 16;
    	aspectRatioHeight = 9;
      break;
      
    case 5:
    	editWidth = 1280;
    	editHeight = 720;
    	aspectRatioWidth = 16;
    	aspectRatioHeight = 9;
      break;
      
    // Resolution 6 only seeds the width here; its final size is fixed further down for
    // orientations 0 to 3.
    case 6:
      editWidth = 320;
      editHeight = 480;
      aspectRatioWidth = 16;
      aspectRatioHeight = 9;
      break;
    }

    // Orientations 0 and 2 take the longer side as width with 16:9, 1 and 3 the shorter side with
    // 9:16. Example: resolution 1 (540x960) with orientation 0 takes width 960 and ends as
    // 960x540.
    if (followOrientation) // follow the home orientation
    {
      switch (this.config.mHomeOrientation)
      {
      case 0:
      case 2:
    	editWidth = Math.max(editWidth, editHeight);
      	aspectRatioWidth = 16;
      	aspectRatioHeight = 9;
      	break;
        
      case 1:
      case 3:
    	editWidth = Math.min(editWidth, editHeight);
   	  	aspectRatioWidth = 9;
      	aspectRatioHeight = 16;
      	break;
      }
    }

    // Example without reorientation for resolution 1: width 540 rounds to 555/16*16 = 544, height
    // is (544+8)/9*16 = 61*16 = 976, giving 544x976; resolution 2 stays exactly 720x1280.
    localEncodeParams = new EncodeParams();
    
    //align width to a multiple of 16
    editWidth = (editWidth + 15) / 16 * 16;
    //height from the aligned width and the aspect ratio
    editHeight = ((editWidth + aspectRatioWidth - 1) / aspectRatioWidth) * aspectRatioHeight;

    // Resolution 6 discards the computed size and takes a fixed 480x320 or 320x480 by orientation.
    if (config.mVideoResolution == 6)
    {
      switch (config.mHomeOrientation)
      {
      case 0:
      case 2:
    	editHeight = 320;
    	editWidth = 480;
    	break;
      
      case 1:
      case 3:
    	editHeight = 480;
    	editWidth = 320;
    	break;
      }
    }

    localEncodeParams.width = editWidth;
    localEncodeParams.height = editHeight;
    localEncodeParams.bitrate = config.mVideoBitrate; 
    // Without auto adjustment the range collapses to the target bitrate, leaving the encoder
    // nothing to adapt.
    if (config.mAutoAdjustBitrate)
    {
      localEncodeParams.maxBitrate = config.mMaxVideoBitrate;
      localEncodeParams.minBitrate = config.mMinVideoBitrate;
    }
    else //mAutoAdjustBitrate==false
    {
    	localEncodeParams.maxBitrate = config.mVideoBitrate;
    	localEncodeParams.minBitrate = config.mVideoBitrate;
    }
    
    localEncodeParams.gop = config.mVideoEncodeGop; 
    int frameRateFps = config.mVideoFPS;
    if (paused)
      frameRateFps = config.mPauseFps;
    localEncodeParams.fps = frameRateFps;
    
    localEncodeParams.resolution = config.mVideoResolution;
    localEncodeParams.watermarkX = config.mWatermarkX;
    localEncodeParams.watermarkY = config.mWatermarkY;
    // Watermark size is left at zero; only the position and bitmap come from the config.
    localEncodeParams.watermarkWidth = 0;
    localEncodeParams.watermarkHeight = 0;
    localEncodeParams.watermark = config.mWatermark;
    
    localEncodeParams.enableAutoRotate = config.mEnableScreenCaptureAutoRotate;
    return localEncodeParams;
  }

  /**
   * Static, so it acts on the native layer globally rather than on this instance; stopPublish
   * clears it again with null.
   */
  public static void setBgmNotify(TXLivePusher.OnBGMNotify notify)
  {
    TXRtmpApi.setBGMNotify(notify);
  }

  /**
   * Pushes raw PCM straight into the native layer, bypassing this instance's recorder; the two
   * boolean flags are fixed here.
   */
  public static void sendPcmAudio(byte[] pcmData)
  {
    TXRtmpApi.sendAudioWithPCM(pcmData, false, true);
  }

  /**
   * Creates the encoder only once: if one already exists the arguments are ignored and its
   * parameters are not refreshed. synchronized pairs it with stopEncoder.
   */
  private synchronized void ensureEncoder(boolean paused, boolean followOrientation)
  {
    if (encoderHolder == null)
    {
      encoderHolder = new EncoderHolder();
      encoderHolder.setParams(buildEncodeParams(paused, followOrientation));
    }
  }

  /**
   * Stop the AudioRecorder and AudioPlayer, or the Trae recording when AEC is enabled
   * 
   * @param aec
   */
  private void stopAudioCapture(boolean aec)
  {
    // Which source is stopped depends on mEnableAec at the time of the call, which is why
    // setConfig writes the old flag back before calling here. The recorder is left alone when bit
    // 1 of mCustomModeType is set, as startAudioCapture never starts it in that mode, while the
    // player is stopped either way; with AEC only the native recording is stopped, with the
    // argument passed through.
    if (config == null)
      return;

    //config.mEnableAec default is false
    if (!config.mEnableAec)
    {
      if ((config.mCustomModeType & 1) != 1 && audioRecorder != null)
      {
        audioRecorder.stop();
        audioRecorder = null;
      }
      if (audioPlayer != null)
      {
        audioPlayer.stop();
        audioPlayer = null;
      }
      return;
    }

    //config.mEnableAec is true
    TXRtmpApi.stopTraeAudioRecord(aec);
  }

  /**
   * create new LivePushConfig if haven't
   * checkout hardware accelerator
   */
  private void ensureConfig()
  {
    // Rechecks hardware support on every call, which can clear mHardwareAccel on an existing
    // config.
    if (config == null)
    {
      config = new TXLivePushConfig();
    }
    checkHardwareAccel();
  }

  /**
   * Enable beauty
   * 
   * @return 0(unable to capture video), 1(hard encode), 2(software encode)
   */
  private int enableBeauty()
  {
    // Returns 0 without touching any view when bit 2 of mCustomModeType is set, there is no
    // config, or there is no preview view; setPreviewView stores that 0 into publishMode.
    if (((config != null) && ((config.mCustomModeType & 2) == 2)) || (config==null) || (videoView==null))
    {
      return 0;
    }

    if (beautyView == null)
    {
      beautyView = videoView.getBeautySurfaceView();
    }
    beautyView.setVideoProcessListener(videoProcessListener);
    // Copied to a local so the task posted to the main thread attaches this same view even if
    // stopBeautyView clears the field first.
    final BeautyRenderView localBeautyRenderView = beautyView;
    videoView.setUseBeautyView(true);
    mainHandler.post(new BeautyViewAttachTask(this, localBeautyRenderView));

    // The result doubles as publishMode: 1 for hardware encoding, 2 for software.
    return (this.config.mHardwareAccel ? 1 : 2);
  }

  /**
   * Stop beauty
   */
  final int stopBeautyView()
  {
    // With bit 2 of mCustomModeType set, enableBeauty never built a preview, so nothing is torn
    // down here either.
    if ((this.config != null) && ((this.config.mCustomModeType & 0x2) == 2))
    {
    	return 0;
    }

    // The camera is released before the view is detached; both fields are nulled on the calling
    // thread while the detach itself runs later on the main thread.
    if (cameraController != null)
    {
      cameraController.release();
    }
    cameraController = null;

    if (beautyView != null)
    {
      final BeautyRenderView localBeautyRenderView = beautyView;
      mainHandler.post(new BeautyViewDetachTask(this, localBeautyRenderView));
    }

    beautyView = null;
    return 0;
  }

  /**
   * Reuses an existing capture object, so setConfig can call this again with fresh parameters;
   * screen capture parameters never follow mHomeOrientation.
   */
  private void startScreenCapture()
  {
    if (this.screenCapture == null)
      this.screenCapture = new TXScreenCapture(this.appContext);
    this.screenCapture.start(buildEncodeParams(false, false));
  }

  private void stopScreenCapture()
  {
    if (this.screenCapture != null)
    {
      this.screenCapture.stop();
      this.screenCapture = null;
    }
  }

  /**
   * synchronized with ensureEncoder; after release, the next ensureEncoder or onFrame builds a new
   * encoder from the current config.
   */
  final synchronized void stopEncoder()
  {
    if (encoderHolder != null)
    {
      encoderHolder.release();
      encoderHolder = null;
    }
  }

  /**
   * Check hardware. Set mHardwareAccel as false if hardware unavailable
   */
  final void checkHardwareAccel()
  {
    // ServerConfigManager decides whether this device supports hardware encoding; if not,
    // mHardwareAccel is forced off and a push event with code 1103 is reported through the native
    // layer, so later encoder decisions take the software path.
    if (this.config != null && this.config.mHardwareAccel)
    {
      ServerConfigManager.getInstance();
      if (!ServerConfigManager.isHardwareAccelSupported())
      {
        this.config.mHardwareAccel = false; //hardware unavailable. fall back to software encode
        TXLog.w(TAG, "该机型不在白名单中，自动切换视频软编码");
        Bundle bundle = new Bundle();
        bundle.putString("EVT_DESCRIPTION", "硬件加速失败");
        TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true,
        		1103, bundle);
      }
    }
  }

  /**
   * Start AudioCapture.  AudioRecorder or TraeAudioRecord
   */
  private void startAudioCapture()
  {
    if (this.config == null)
      return;

    //config.mEnableAec default is false
    if (!this.config.mEnableAec)
    {
      // Without AEC the platform recorder starts only when bit 1 of mCustomModeType is clear and
      // the permission check for the sample rate passes; the start is delayed 500 ms on the main
      // thread when a handler exists.
      if (((this.config.mCustomModeType & 1) != 1) && (TXAudioRecorder.checkPermission(this.config.mAudioSample)))
      {
        if (mainHandler!=null)
          mainHandler.postDelayed(new StartAudioRecorderTask(this), 500L);
        else
        {
        	startAudioRecorder();
        }
      }
    }
    else
    {
      // With AEC the native recording starts instead, and bit 1 of mCustomModeType is not
      // consulted.
      if (TXAudioRecorder.checkPermission(this.config.mAudioSample))
      {
        TXRtmpApi.startTraeAudioRecord();
      }
    }
  }

  /**
   * Mono, 16-bit, at mAudioSample, so config must be non-null when a new recorder is made. The
   * parameters are set only at creation, so a new sample rate takes effect only after the recorder
   * has been discarded.
   */
  final void startAudioRecorder()
  {
    if (this.audioRecorder == null)
    {
      this.audioRecorder = new TXAudioRecorder();
      this.audioRecorder.setAudioParam(this.config.mAudioSample, 1, 16);
    }
    if (this.audioRecorder != null)
    {
      this.audioRecorder.start();
    }
  }

  /**
   * 1. apply config and start audio capture
   * 2. add rtmp data listeners and start publishing
   * 3. register the server config receiver
   * 
   * @param rtmpurl
   * @return 0, or -1 for an empty url
   */
  public final int startPublish(String rtmpurl)
  {
    TXRtmpApi.initCrashReport(this.appContext);
    ServerConfigManager.getInstance().update();
    // publishing is raised before the URL check and lowered again for an empty URL, which returns
    // -1 with nothing started.
    this.publishing = true;
    int returnValue = 0;
    
    if (TextUtils.isEmpty(rtmpurl))
    {
      this.publishing = false;
      returnValue = -1;
    }
    else
    {
      // ensureConfig guarantees a config, so the native layer and buildEncodeParams never get null
      // from here on.
      ensureConfig();
      if(this.config!=null) 
      {
    	  //dump config
    	  TXLivePushConfig con=this.config;
    	  TXLog.e("TXLivePublisher", "*********************************************************************************************");
          TXLog.e("TXLivePublisher", "***************************                  TXLivePushConfig        ************************");
          TXLog.e("TXLivePublisher", "*********************************************************************************************");
          TXLog.e("TXLivePublisher", "***************************           customModeType : " + con.mCustomModeType);
          TXLog.e("TXLivePublisher", "***************************              beautyLevel : " + con.mBeautyLevel);
          TXLog.e("TXLivePublisher", "***************************           whiteningLevel : " + con.mWhiteningLevel);
          TXLog.e("TXLivePublisher", "***************************          homeOrientation : " + con.mHomeOrientation);
          TXLog.e("TXLivePublisher", "***************************                 videoFPS : " + con.mVideoFPS);
          TXLog.e("TXLivePublisher", "***************************          videoResolution : " + con.mVideoResolution);
          TXLog.e("TXLivePublisher", "***************************          videoBitrateMax : " + con.mMaxVideoBitrate);
          TXLog.e("TXLivePublisher", "***************************          videoBitrateMin : " + con.mMinVideoBitrate);
          TXLog.e("TXLivePublisher", "***************************             videoBitrate : " + con.mVideoBitrate);
          TXLog.e("TXLivePublisher", "***************************           videoEncodeGop : " + con.mVideoEncodeGop);
          TXLog.e("TXLivePublisher", "***************************          audioSampleRate : " + con.mAudioSample);
          TXLog.e("TXLivePublisher", "***************************           mAudioChannels : " + con.mAudioChannels);
          TXLog.e("TXLivePublisher", "***************************              frontCamera : " + con.mFrontCamera);
          TXLog.e("TXLivePublisher", "***************************        connectRetryCount : " + con.mConnectRetryCount);
          TXLog.e("TXLivePublisher", "***************************     connectRetryInterval : " + con.mConnectRetryInterval);
          TXLog.e("TXLivePublisher", "***************************                enableANS : " + con.mEnableANS);
          TXLog.e("TXLivePublisher", "***************************                pauseTime : " + con.mPauseTime);
          TXLog.e("TXLivePublisher", "***************************                 pauseFps : " + con.mPauseFps);
          TXLog.e("TXLivePublisher", "***************************            hardwareAccel : " + con.mHardwareAccel);
          TXLog.e("TXLivePublisher", "***************************        enableAutoBitrate : " + con.mAutoAdjustBitrate);
          TXLog.e("TXLivePublisher", "***************************       autoAdjustStrategy : " + con.mAutoAdjustStrategy);
          TXLog.e("TXLivePublisher", "***************************               touchFocus : " + con.mTouchFocus);
          TXLog.e("TXLivePublisher", "*********************************************************************************************");
      }
      // The trimmed URL is used for device info, as the data listener key and for the stream
      // itself.
      rtmpurl=rtmpurl.trim();
      TXRtmpApi.setPublishConfig(config);
      TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
      TXRtmpApi.setDeviceInfo(rtmpurl, this.appContext);
      // Registering under the local merger key lets the native layer deliver mixed PCM to
      // onPcmData, which plays it locally.
      TXRtmpApi.addRtmpDataListener("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER", this);
      
      startAudioCapture();
      TXLog.d(TAG, "===========================================================================================================================================================");
      TXLog.d(TAG, "===========================================================================================================================================================");
      TXLog.d(TAG, "=====  StartPublish url = " + rtmpurl + "    ======");
      TXLog.d(TAG, "===========================================================================================================================================================");
      TXLog.d(TAG, "===========================================================================================================================================================");
      
      TXRtmpApi.addRtmpDataListener(rtmpurl, this);
      TXRtmpApi.startPublishRtmp(rtmpurl);
      // A background publisher left running from pausePublish is stopped once the new stream has
      // started.
      if (this.pauseHandler != null)
        this.pauseHandler.stop();
     
      IntentFilter filter = new IntentFilter();
      filter.addAction("com.tencent.rtmp.net.serverconfig.get");
      if (!this.receiverRegistered)
      {
        this.appContext.registerReceiver(this.netStatusReceiver, filter);
        this.receiverRegistered = true;
      }
      // Resolution and bitrate are remembered so stopPublish can put them back into config.
      if (this.lastConfig == null)
        this.lastConfig = new TXLivePushConfig();
      this.lastConfig.mVideoResolution = this.config.mVideoResolution;
      this.lastConfig.mVideoBitrate = this.config.mVideoBitrate;
    }
    
    return returnValue;
  }

  
  /**
   * Feeds caller-supplied frames. No config returns -5, mVideoResolution outside 0 to 5 (including
   * 6) returns -1, and a frame smaller than that nominal size returns -4, while larger frames
   * pass. When an encoder exists (created here for hardware encoding with bit 2 of mCustomModeType
   * set), formats 5, 1, 2 and 3 go to its frame sink and return 0. Otherwise the buffer needs
   * width*height*3/2 bytes (else -2), the format must be 1 to 5 (else -3), and the native result
   * is returned.
   */
  public final int sendCustomVideo(byte[] yuvBuffer, int videoFormat,
		  int width, int height)
  {
	int configVideoWidth;
	int configVideoHeight;
    if (this.config == null)
    	return -5;

    switch (this.config.mVideoResolution)
    {
    case 0:
      configVideoWidth = 360;
      configVideoHeight = 640;
      break;
    case 1:
      configVideoWidth = 540;
      configVideoHeight = 960;
      break;
    case 2:
      configVideoWidth = 720;
      configVideoHeight = 1280;
      break;
    case 3:
      configVideoWidth = 640;
      configVideoHeight = 360;
      break;
    case 4:
      configVideoWidth = 960;
      configVideoHeight = 540;
      break;
    case 5:
      configVideoWidth = 1280;
      configVideoHeight = 720;
      break;
    default:
      TXLog.e(TAG, "sendCustomYUVData: invalid video_resolution");
      return -1;
    }
    if ((configVideoWidth > width) || (configVideoHeight > height))
      return -4;

    if ((this.config != null) && (this.config.mHardwareAccel) && ((this.config.mCustomModeType & 2) == 2))
    {
      ensureEncoder(false, false);
    }
    
    if (((videoFormat == 5) || (videoFormat == 1) || (videoFormat == 2) || (videoFormat == 3)) && (this.encoderHolder != null))
    {
      YuvFrameSink frameSink = (YuvFrameSink)this.encoderHolder.getFrameSink();
      if (frameSink != null)
      {
        if (videoFormat == 5)
         frameSink.sendRgbaFrame(yuvBuffer, width, height);
        if (videoFormat == 1)
        	frameSink.sendYuv420SpFrame(yuvBuffer, width, height);
        if (videoFormat == 2)
        	frameSink.sendYuv420PackedFrame(yuvBuffer, width, height);
        if (videoFormat == 3)
        	frameSink.sendYuv420PFrame(yuvBuffer, width, height);
      }
      return 0;
    }
    
    // Minimum of 1.5 bytes per pixel; for example a 360x640 frame needs 230400*3/2 = 345600 bytes.
    if (yuvBuffer.length < width * height * 3 / 2)
    {
      TXLog.e(TAG, "sendCustomYUVData: invalid yuvBuffer");
      return -2;
    }
    if ((videoFormat <= 0) || (videoFormat > 5))
    {
      TXLog.e(TAG, "Unkown video format :" + videoFormat);
      return -3;
    }
    int errcode = TXRtmpApi.sendVideoWithYUV(yuvBuffer, videoFormat, width, height, true);
    return errcode;
  }

  /**
   * Get current config
   */
  public final TXLivePushConfig getConfig()
  {
    return this.config;
  }

  /**
   * Update beauty level
   */
  public final void setBeautyLevel(float level)
  {
    if (this.beautyView != null)
      this.beautyView.setBeautyLevel(level);
  }

  /**
   * Stored in config as well as applied to the live beauty view, if any.
   */
  public final void setBeautyParams(int beautyLevel, int whiteningLevel)
  {
    if (this.config != null)
      this.config.setBeautyFilter(beautyLevel, whiteningLevel);
    if (this.beautyView != null)
    {
      this.beautyView.setBeautyFilterLevel(beautyLevel);
      this.beautyView.setWhiteningFilterLevel(whiteningLevel);
    }
  }

  /**
   * Add watermark
   */
  public final void setWatermark(Bitmap watermarkpic)
  {
    this.watermark = watermarkpic;
    if (this.beautyView != null)
    {
      this.beautyView.setWatermark(watermarkpic);
    }
  }

  /**
   * Bind the push event listener.
   * setPushListener(null) to unbind
   */
  public final void setPushListener(ITXLivePushListener listener)
  {
    // The user listener is assigned on the main thread, where PublisherEventTask and NetStatusTask
    // deliver events. The native layer is pointed at this object rather than the user listener, so
    // every event passes through onPushEvent and onNetStatus first; null detaches from native
    // events too.
    if (mainHandler != null)
    {
      mainHandler.post(new SetListenerTask(this, listener));
    } else {
    	this.userListener = listener;
    }
    if (listener != null)
    	TXRtmpApi.setPushListener(this);
    else 
    	TXRtmpApi.setPushListener(null);
  }

  /**
   * Set PushConfig
   */
  public final void setConfig(TXLivePushConfig newconfig)
  {
	//config.mEnableAec default is false
    if (newconfig.mEnableAec)
      newconfig.mAudioSample = 48000;
    // AEC forces a 48000 Hz sample rate on the incoming config. While publishing, a change of the
    // AEC flag must switch audio sources: the old flag is written back onto the current config so
    // stopAudioCapture stops the source actually running, then the new config is installed and
    // startAudioCapture starts the other one.
    if (this.publishing)
    {
      boolean snapshotEnableAec=false;
      boolean configEnableAec=false;
      
      if (this.snapshot != null)
        snapshotEnableAec = this.snapshot.enableAec;
        
      if (newconfig != null)
    	 configEnableAec = newconfig.mEnableAec;

      if (snapshotEnableAec != configEnableAec)
      {
        this.config.mEnableAec = snapshotEnableAec;
        stopAudioCapture(true);
        this.config = newconfig;
        this.config.mEnableAec = configEnableAec;
        startAudioCapture();
      }
    } 
    
    // In every case the new config replaces the old; lastConfig tracks its resolution and bitrate,
    // and a sample rate of 0 defaults to 48000.
    this.config = newconfig;
    if (this.lastConfig == null)
      this.lastConfig = new TXLivePushConfig();
    this.lastConfig.mVideoResolution = this.config.mVideoResolution;
    this.lastConfig.mVideoBitrate = this.config.mVideoBitrate;
    if ((this.config != null) && (this.config.mAudioSample==0))
      this.config.mAudioSample = 48000;
    
    // Hardware support is rechecked here only while publishing; otherwise startPublish does it
    // through ensureConfig.
    if (this.publishing) checkHardwareAccel();
    
    boolean bRestart= false;
    // Orientation, resolution, touch focus, fps or hardware mode differing from the previous
    // setConfig means the pipeline must be rebuilt; on the first call there is no snapshot, so
    // nothing restarts.
    if ((this.snapshot != null)
    		&&((this.snapshot.homeOrientation != newconfig.mHomeOrientation)
    				|| (this.snapshot.videoResolution != newconfig.mVideoResolution)
    				|| (this.snapshot.touchFocus != newconfig.mTouchFocus)
    				|| (snapshot.videoFps != newconfig.mVideoFPS)
    				|| (this.snapshot.hardwareAccel != newconfig.mHardwareAccel) 
    				)) 
    	bRestart=true;
   
    // The preview is rebuilt by stopping it and attaching the same view again, which re-runs
    // enableBeauty and resets publishMode.
    if ((bRestart) && (this.videoView != null))
    {
      final TXCloudVideoView cachePreviewView = this.videoView;
      stopPreview();
      setPreviewView(cachePreviewView);
    }
    
    if (bRestart)
    {
      if (this.screenCapture != null)
      {
        startScreenCapture();
      }
      // A software config drops the encoder. Otherwise, with bit 2 of mCustomModeType set it gets
      // live parameters without reorientation; without it, it gets paused parameters (mPauseFps)
      // that follow orientation unless screen capture is the source.
      if (this.encoderHolder != null)
      {
        if (!this.config.mHardwareAccel)
          stopEncoder();
        else
        {
          if ((this.config != null) && ((this.config.mCustomModeType & 2) == 2))
            this.encoderHolder.setParams(buildEncodeParams(false, false));
          else
          {
            this.encoderHolder.setParams(buildEncodeParams(true, this.publishMode != 3));
          }
        }
      }
    }
    else if (this.config != null)
    {
      // Without a restart, bitrate, bitrate range and fps go to whichever of screen capture,
      // beauty view and encoder exist, using the same range rule as buildEncodeParams.
      if (this.screenCapture != null)
      {
        screenCapture.setBitrate(this.config.mVideoBitrate);
        if (this.config.mAutoAdjustBitrate)
        {
            this.screenCapture.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
        }
        else
        {
            this.screenCapture.setBitrateRange(this.config.mVideoBitrate, this.config.mVideoBitrate);
        }
        this.screenCapture.setFps(this.config.mVideoFPS);
      }
      if (this.beautyView != null)
      {
        this.beautyView.setBitrate(this.config.mVideoBitrate);
        if (this.config.mAutoAdjustBitrate)
        {
        	beautyView.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
        }
        else
        {
        	this.beautyView.setBitrateRange(this.config.mVideoBitrate, this.config.mVideoBitrate);
        }
        this.beautyView.setFps(this.config.mVideoFPS);
      }
      if (this.encoderHolder != null)
      {
    	  encoderHolder.setBitrate(this.config.mVideoBitrate);
        if (this.config.mAutoAdjustBitrate)
        {
        	encoderHolder.setBitrateRange(this.config.mMinVideoBitrate, this.config.mMaxVideoBitrate);
        }
        else
        {
        	encoderHolder.setBitrateRange(this.config.mVideoBitrate, this.config.mVideoBitrate);
        }
        encoderHolder.setFps(this.config.mVideoFPS);
      }
    }
    
    // The native layer gets the final config, and the snapshot is refreshed so the next call
    // compares against these values.
    TXRtmpApi.setPublishConfig(this.config);
    // remember the settings that require a restart when changed
    if (this.snapshot == null)
      this.snapshot = new ConfigSnapshot();
    this.snapshot.homeOrientation = this.config.mHomeOrientation;
    this.snapshot.touchFocus = this.config.mTouchFocus;
    this.snapshot.videoFps = this.config.mVideoFPS;
    this.snapshot.videoResolution = this.config.mVideoResolution;
    this.snapshot.hardwareAccel = this.config.mHardwareAccel;
    this.snapshot.enableAec = this.config.mEnableAec;
  }

  /**
   * Set listener for processing video frame
   */
  public final void setVideoProcessListener(TXLivePusher.VideoCustomProcessListener listener)
  {
    this.videoProcessListener = listener;
    if (beautyView != null)
    {
      beautyView.setVideoProcessListener(this.videoProcessListener);
    }
  }

  /**
   * Set video preview view
   */
  public final void setPreviewView(TXCloudVideoView view)
  {
    // ensureConfig runs first because enableBeauty returns 0 without a config; view must not be
    // null. The stored render rotation is reapplied to the new view and enableBeauty's result
    // becomes publishMode.
    ensureConfig();
    this.videoView = view;
    this.videoView.setRenderRotation(this.renderRotation);
    this.publishMode = enableBeauty();
  }

  /**
   * Background frame: sent through the encoder (created first with hardware acceleration),
   * else sent directly
   */
  @Override
  public final void onFrame(byte[] yuvData, int width, int height)
  {
    // With hardware encoding the encoder is created on the first background frame, with paused fps
    // and sized to the frame itself rather than the configured resolution. Frames are passed on as
    // RGBA on both paths; without an encoder they go straight to the native layer.
    if ((this.config != null) && (this.config.mHardwareAccel) && (this.encoderHolder == null))
    {
      this.encoderHolder = new EncoderHolder();
      EncodeParams localEncodeParams = buildEncodeParams(true, false);
      localEncodeParams.width = width;
      localEncodeParams.height = height;
      this.encoderHolder.setParams(localEncodeParams);
    }
    
    if (this.encoderHolder != null)
    {
      YuvFrameSink localYuvEncoder = (YuvFrameSink)this.encoderHolder.getFrameSink();
      if (localYuvEncoder != null)
      {
        localYuvEncoder.sendRgbaFrame(yuvData, width, height);
      }
    }
    else
    {
      TXRtmpApi.sendVideoBackgroudWithRBGA( yuvData, width, height);
    }
  }

  /**
   * Set zoom. Returns false if no camera supports zoom
   */
  public final boolean setZoom(int id)
  {
    // The camera controller takes priority; the beauty view is asked only when the controller is
    // absent or lacks zoom support.
    if ((cameraController != null) && (cameraController.isZoomSupported()))
    {
      return cameraController.setZoom(id);
    } 
    if ((beautyView != null) && (beautyView.isZoomSupported()))
    {
      return beautyView.setZoom(id);
    }
    return false;
  }

  /**
   * turn on/off flash
   * 
   * @param enable
   * 
   * @return false if there is no camera
   */
  public final boolean setFlashEnabled(boolean enable)
  {
    // Unlike zoom there is no support check: whichever holder exists first answers.
    if (cameraController != null)
    {
      return cameraController.setFlashEnabled(enable);
    } 
    if (beautyView != null)
    {
      return beautyView.setFlashEnabled(enable);
    }
    return false;
  }

  public final int stopPublish()
  {
    // The native stream stops first, then the local merger listener is removed and audio capture
    // stops.
    TXRtmpApi.stopPublishRtmp();
    TXRtmpApi.delRtmpDataListener("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER");
    stopAudioCapture(false);
    this.publishing = false;
    
    // Wrapped so a failure while stopping the background publisher doesn't skip the rest of the
    // teardown.
    try
    {
        if (this.pauseHandler != null)
          this.pauseHandler.stop();
    } catch (Exception e) {
        e.printStackTrace();
    }
    // stopScreenRecord also resets publishMode 3 to 0 and clears the capture paused state.
    stopScreenRecord();
    stopEncoder();
    stopAudioPlayer();
   
    if (this.receiverRegistered)
    {
      this.receiverRegistered = false;
      this.appContext.unregisterReceiver(this.netStatusReceiver);
    }
    TXRtmpApi.setBGMNotify(null);
    // Resolution and bitrate revert to the values of the last startPublish or setConfig, undoing
    // changes written into config directly since then.
    if ((this.lastConfig != null) && (this.config != null))
    {
      this.config.mVideoResolution = this.lastConfig.mVideoResolution;
      this.config.mVideoBitrate = this.lastConfig.mVideoBitrate;
    }
    
    // Reset so the next setVideoQuality(4) doesn't depend on a quality chosen during this session.
    this.lastQuality = -1;
    return 0;
  }

  /**
   * Update whitening
   */
  public final void setWhitening(float whitening)
  {
    this.whitening = whitening;
    if (this.beautyView != null)
      this.beautyView.setWhitening(this.whitening);
  }

  @Override
  public final void signalReady(int id)
  {
    // Clearing the flag and calling notify under the same monitor wakes one thread waiting on this
    // publisher; the id is not used.
    synchronized (this)
    {
      this.ready = false;
      notify();
    }
    return;
  }

  /**
   * Set preview mirror
   */
  public final boolean setVideoMirror(boolean enable)
  {
	// Returns false with no effect when there is no config; the encoder mirror setting lives in
	// config, the preview mirror in the beauty view.
	boolean bReturn=false;
	if (this.config != null)
	{
      this.config.setVideoEncoderXMirror(enable);
      bReturn=true;
     
      if (this.beautyView != null)
    	this.beautyView.setVideoMirror(enable);
	}
	
	return bReturn;
  }

  /**
   * Stop player
   */
  public final void stopAudioPlayer()
  {
    if (this.audioPlayer != null)
    {
      this.audioPlayer.stop();
      this.audioPlayer = null;
    }
  }

  /**
   * Set preview rotation
   */
  public final void setRenderRotation(int rotationDegrees)
  {
    this.renderRotation = rotationDegrees;
    if (this.videoView != null)
    {
      this.videoView.setRenderRotation(this.renderRotation);
    }
  }

  /**
   * Mute
   */
  public final void setMute(boolean mute)
  {
    // Mutes both the platform recorder, if any, and the native AEC recording, so muting works
    // whichever source is active.
    if (audioRecorder != null)
    {
      audioRecorder.setMute(mute);
    }

    TXRtmpApi.setTraeMute(mute);
  }

  /**
   * Start the background publisher and stop the capture selected by mPauseFlag
   */
  public final void pausePublish()
  {
    // Nothing happens unless both this object and the native layer report publishing.
    if (!isPublishing())
    {
      TXLog.w("TXLivePublisher", "pausePublish when is not publishing");
      return;
    }

    // The background publisher is created once and reused; it gets the current config on every
    // pause and reports frames back through onFrame.
    if (pauseHandler == null)
    {
      pauseHandler = new BackgroundPublisher(this.appContext);
      pauseHandler.setFrameCallback(this);
    }
    if (pauseHandler != null)
    {
      pauseHandler.setConfig(this.config);
      pauseHandler.start(new PauseCallback(this));
    }
    
    //Stop audio capture when the audio pause flag is set
    if ((this.config != null) && ((this.config.mPauseFlag & 2) == 2))
    {
      // Bit 2 of mPauseFlag pauses audio. The active source is stopped, with the recorder object
      // kept so resumePublish can restart it; the native layer is told through OnAudioControl(1,
      // 2) and local playback stops.
      if (!this.config.mEnableAec)
      {
        if (audioRecorder != null)
        {
          this.audioRecorder.stop();
        }
      } else {
    	TXRtmpApi.stopTraeAudioRecord(false);
      }
      TXRtmpApi.OnAudioControl(1, 2);
      stopAudioPlayer();
    }
    
    //video pause flag -> stopBeautyView() & stopScreenCapture
    if ((this.config != null) && ((this.config.mPauseFlag & 1) == 1))
    {
      // Bit 1 of mPauseFlag pauses video. Software preview (2) just stops; hardware preview (1)
      // also gets an encoder with paused fps following orientation; screen capture (3) is marked
      // paused, stopped and given a paused encoder without reorientation. An encoder that already
      // exists keeps its parameters.
      if (this.publishMode == 2)
      {
        stopBeautyView();
      }
      if (this.publishMode == 1)
      {
        stopBeautyView();
        ensureEncoder(true, true);
      }
      if (this.publishMode == 3)
      {
        CaptureStateManager.getInstance().setPaused(true, this);
        stopScreenCapture();
        ensureEncoder(true, false);
      }
    }
  }
  
  /**
   * Presets a config for a quality level and applies it through setConfig. Below API 18, levels 2
   * and 3 fall back to 1. fps is set to 15 before the switch, so levels that don't set their own
   * end at 15; an invalid level logs and returns with that fps already written but without calling
   * setConfig.
   */
  public final void setVideoQuality(int quality)
  {
	 boolean bOdd = false;
	  
    if ((Build.VERSION.SDK_INT < 18) && ((quality == 2) || (quality == 3)))
    	quality = 1;
    if (this.config == null)
      this.config = new TXLivePushConfig();
    this.config.setVideoFPS(15);
    switch (quality)
    {
    default:
      TXLog.e("TXLivePublisher", "setVideoPushQuality: invalid quality " + quality);
      return;

    case 1:
      this.config.enableAEC(false);
      this.config.setHardwareAcceleration(false);
      this.config.setVideoResolution(0);
      this.config.setAutoAdjustBitrate(true);
      this.config.setAutoAdjustStrategy(0);
      this.config.setMinVideoBitrate(400);
      this.config.setMaxVideoBitrate(800);
      this.config.setVideoFPS(20);
      break;

    case 2:
      this.config.enableAEC(false);
      this.config.setHardwareAcceleration(false);
      this.config.setVideoResolution(1);
      this.config.setAutoAdjustBitrate(false);
      this.config.setVideoBitrate(1000);
      break;

    case 3:
      this.config.enableAEC(false);
      this.config.setHardwareAcceleration(true);
      this.config.setVideoResolution(2);
      this.config.setAutoAdjustBitrate(false);
      this.config.setVideoBitrate(1500);
      break;

    case 4:
      if (Build.VERSION.SDK_INT < 18)
      {
        // Level 4 turns on AEC and picks settings by the previous level. Below API 18 or after
        // level 1 it takes level 1's auto bitrate with strategy 2; after level 3 it copies level
        // 3; otherwise it uses level 2's resolution and bitrate but with hardware encoding.
        this.config.enableAEC(true);
        this.config.setHardwareAcceleration(false);
        this.config.setVideoResolution(0);
        this.config.setAutoAdjustBitrate(true);
        this.config.setAutoAdjustStrategy(2);
        this.config.setMinVideoBitrate(400);
        this.config.setMaxVideoBitrate(800);
      }
      else if (this.lastQuality == 1)
      {
        config.enableAEC(true);
        config.setHardwareAcceleration(false);
        config.setVideoResolution(0);
        config.setAutoAdjustBitrate(true);
        config.setAutoAdjustStrategy(2);
        config.setMinVideoBitrate(400);
        config.setMaxVideoBitrate(800);
      }
      else if (this.lastQuality == 3)
      {
        config.enableAEC(true);
        config.setHardwareAcceleration(true);
        config.setVideoResolution(2);
        config.setAutoAdjustBitrate(false);
        config.setVideoBitrate(1500);
      }
      else
      {
        config.enableAEC(true);
        config.setHardwareAcceleration(true);
        config.setVideoResolution(1);
        config.setAutoAdjustBitrate(false);
        config.setVideoBitrate(1000);
      }
            
      bOdd = true;
      break;

    case 5:
      // Level 5 uses resolution 6, which buildEncodeParams maps to a fixed 480x320 or 320x480 and
      // sendCustomVideo rejects with -1, at 350 kbps.
      config.enableAEC(true);
      config.setHardwareAcceleration(true);
      config.setVideoResolution(6);
      config.setAutoAdjustBitrate(false);
      config.setVideoBitrate(350);
      config.setVideoFPS(15);
      bOdd = true;
      break;
    }
    // Recorded after the switch so a later level 4 compares against the level set here.
    lastQuality = quality;
    // Levels 4 and 5 pass true as the last argument; the others pass false.
    TXRtmpApi.enableLinkMicState(true, null, bOdd);
    setConfig(this.config);
  }

  public final void resumePublish()
  {
    if (!isPublishing())
    {
      TXLog.w("TXLivePublisher", "resumePublish when is not publishing");
      return;
    }
    
    // Background frames stop first. The parts that pausePublish stopped are then undone according
    // to mPauseFlag, read again now, so it must hold the value it had at pause time.
    if (this.pauseHandler != null)
      this.pauseHandler.stop();
    
    //audio pause flag -> restart audio capture
    if ((this.config != null) && ((this.config.mPauseFlag & 0x2) == 2))
    {
      // The recorder restarts only if it still exists; OnAudioControl(1, 3) tells the native layer
      // audio is back.
      if (!this.config.mEnableAec)
      {
        if (this.audioRecorder != null)
        {
          this.audioRecorder.start();
        }
      } else {
    	  TXRtmpApi.startTraeAudioRecord();
      }
      TXRtmpApi.OnAudioControl(1, 3);
    }
   
    //video pause flag -> enableBeauty & screenCapture
    if ((this.config != null) && ((this.config.mPauseFlag & 0x1) == 1))
    {
      // The pause encoder is released before the live source returns. Modes 1 and 2 re-enable the
      // beauty preview on the current view without storing the result; mode 3 restarts screen
      // capture and clears its paused state.
      stopEncoder();
      if (this.publishMode == 2)
        enableBeauty();
      if (this.publishMode == 1)
        enableBeauty();
      if (this.publishMode == 3)
      {
        startScreenCapture();
        CaptureStateManager.getInstance().setPaused(false, this);
      }
    }
  }

  public final boolean isPublishing()
  {
    // Both the local flag and the native state must agree, so a stream that has stopped natively
    // reports false.
    return (this.publishing) && (TXRtmpApi.isPublishing());
  }

  /**
   * Stop preview
   */
  public final int stopPreview()
  {
    // Screen capture mode 3 survives stopPreview; only the preview modes reset to 0.
    stopBeautyView();
    videoView = null;
    if ((this.publishMode == 1) || (this.publishMode == 2))
    {
      this.publishMode = 0;
    }
    return 0;
  }

  /**
   * Switch camera
   */
  public final void switchCamera()
  {
    if (this.cameraController != null)
    {
      this.cameraController.switchCamera();
    }
    if (this.beautyView != null)
    {
      this.beautyView.switchCamera();
    }

    // The config's front camera flag is toggled even when neither camera holder exists.
    if (this.config != null)
    {
      this.config.setFrontCamera(!this.config.mFrontCamera);
    }
  }

  /**
   * Get zoom position
   * 
   * @return 0 if no camera supports zoom
   */
  public final int getZoomLevel()
  {
    // When both holders support zoom, the beauty view's level wins because it is read last; 0 when
    // neither does.
    int zoomLevel = 0;
    if ((cameraController != null) && (cameraController.isZoomSupported()))
    {
      zoomLevel =  cameraController.getZoomLevel();
    } 
    if ((beautyView != null) && (beautyView.isZoomSupported()))
    {
    	zoomLevel = beautyView.getZoomLevel();
    }
    return zoomLevel;
  }
  
  /**
   * Start ScreenCapture. Use for Android 5.0 or later
   */
  public final void startScreenRecord()
  {
    // Below API 21 a push event with code -1309 is reported and nothing starts.
    if (Build.VERSION.SDK_INT < 21)
    {
      Bundle bundle = new Bundle();
      bundle.putString("EVT_DESCRIPTION", "录屏失败,不支持的Android系统版本,需要5.0以上的系统"); 
      TXRtmpApi.onPushEvent("TXRTMPSDK_PUSHEVENT_SOURCE_OPENCAMERA", true, 
    		  -1309, bundle);
      TXLog.e("TXLivePublisher", "Screen capture need running on Android Lollipop or higher version, current:" + Build.VERSION.SDK_INT);
      return;
    }
    // Screen capture always encodes in hardware. A default config is created if none exists yet.
    if (this.config == null)
      this.config = new TXLivePushConfig();
    this.config.mHardwareAccel = true;
    // publishMode 3 is set only after capture starts; pausePublish, resumePublish and setConfig
    // branch on it.
    startScreenCapture();
    this.publishMode = 3;
  }

  /**
   * Stop screen capture
   */
  public final void stopScreenRecord()
  {
    // The paused state is cleared too, so a capture stopped during a pause doesn't leave it set.
    stopScreenCapture();
    if (this.publishMode == 3)
    {
      this.publishMode = 0;
      CaptureStateManager.getInstance().setPaused(false, this);
    }
  }

  /**
   * Net status, handled on the main thread
   */
  @Override
  public final void onNetStatus(Bundle bundle)
  {
    // Reposted so NetStatusTask reaches the user listener on the main thread.
    mainHandler.post(new NetStatusTask(this, bundle));
  }

  /**
   * Video data from the native layer is ignored here.
   */
  @Override
  public final void onVideoData(String singlePeerStreamUrl,
		  byte[] data, int type, int width, int height, int rotation, long timeStamp)
  {
  }

  /**
   * Play PCM audio data
   */
  @Override
  public final void onPcmData(String singleMixAudioUrlCameraPeerUrl,
		  byte[] pcmData, int sampleRate, int channels, long durationMs)
  {
    // Only the local merger stream is played. The player is created on the first packet with that
    // packet's sample rate and channel count at 16 bits, and later packets reuse those settings.
    if (singleMixAudioUrlCameraPeerUrl.equalsIgnoreCase("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER"))
    {
      if (this.audioPlayer == null)
      {
        this.audioPlayer = new TXAudioPlayer();
        
        this.audioPlayer.setAudioParam(sampleRate, channels, 16);
        
        this.audioPlayer.start("TXRTMPSDK_AUDIO_PCMSOURCE_LOCALMERGER");
      }
      if (this.audioPlayer != null)
      {
        this.audioPlayer.play(pcmData, durationMs);
      }
    }
  }

  /**
   * push event 
   */
  @Override
  public final void onPushEvent(int event, Bundle bundle)
  {
    // Reposted with the event code and bundle so PublisherEventTask handles it on the main thread.
    mainHandler.post(new PublisherEventTask(this, event, bundle));
  }

  public LivePublisher(Context context)
  {
    // The application context is kept rather than the one passed in. With a null context no
    // handler or audio engine is set up, though the server config init and update still run.
    if (context != null)
    {
      this.appContext = context.getApplicationContext();
      this.mainHandler = new Handler(this.appContext.getMainLooper());
      
      TXRtmpApi.initAudioEngine(this.appContext);
    }
    this.userListener = null;
    this.publishing = false;
    TXRtmpApi.setTempPath(Environment.getExternalStorageDirectory().getAbsolutePath());
    ServerConfigManager.getInstance().init(context);
    ServerConfigManager.getInstance().update();
  }

  /**
   * Mirrors the config values that setConfig compares to decide on a restart, plus the AEC flag it
   * uses to switch audio sources.
   */
  private final class ConfigSnapshot
  {
    int homeOrientation;
    int videoResolution;
    boolean touchFocus;
    int videoFps;
    boolean hardwareAccel;
    boolean enableAec;
  }
}
