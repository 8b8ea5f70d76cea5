/*
 * Runs a full-screen capture screen for photo (mode 0), audio (mode 1) or video (mode 2), lets the
 * user review what was captured, and reports the outcome to native code. The static show method
 * packs the platform's parameters into Intent extras. onCreate unpacks them into fields and builds
 * either an audio screen or a CameraController whose class getCameraImplClass picks by reflection.
 * onClick, resumePreview and the review builders move the screen between capture and review, using
 * the cameraActive, recording and playing flags and whichever buttons currently exist. Whatever
 * path ends the activity fills outputPath, resultMime, resultCode and resultExtra, and onDestroy
 * passes them to NativeOnResult once.
 */
package com.e1c.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;

import app.device.CaptureSeekBarListener;
import app.device.CaptureClickListener;
import app.device.VideoSurfaceListener;
import app.device.BlinkTask;
import app.device.PlaybackProgressUpdater;
import app.device.CaptureButtonClickListener;
import app.device.ModeCycleClickListener;
import app.device.OrientationTracker;
import app.device.SeekBarListener;
import app.device.VideoPreparedListener;
import app.device.CaptureProgressUpdater;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener, so a single onClick handles the close, capture, play and
 * OK buttons. It tells them apart by comparing the clicked view with the button fields and
 * checking the current mode.
 */
public class CaptureActivity extends Activity implements View.OnClickListener {
    public static final String TAG = "CaptureActivity";

    static {
        // Для поддержки векторной графики на старых устройствах
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Contract for the camera backend that onCreate creates by reflection through a no-argument
     * constructor. initCamera is the first call made on it. onPause and onResume mirror the
     * activity lifecycle and the switch between capture and review. For video, prepareRecorder
     * runs before the output file is set and prepare() is called, and startRecorder runs after
     * prepare().
     */
    public interface CameraController {
        /**
         * placeholder receives rootLayout. camera_type is -1 when the extras held none, and width
         * and height stay 0 in video mode because onCreate only reads them for photos. flashlight
         * uses the codes shown by updateFlashButton: 0 off, 1 on, anything else auto.
         */
        void initCamera(CaptureActivity owner, FrameLayout placeholder, int cameraType,
                                          int capture_mode, int quality, int width, int height,
                                          boolean not_color, int flashlight, boolean photostamp, boolean autorotate);
        void stopCamera();

        void restartPreview();

        void onPause();
        void onResume();

        void prepareRecorder(MediaRecorder recorder);
        void startRecorder(MediaRecorder recorder);

        boolean isReady();

        void takePicture();

        /**
         * Runs on the PhotoSaveTask background thread. The returned string becomes outputPath,
         * which is the result path handed to native code.
         */
        String encodePhoto(Bitmap bitmap, @NonNull PhotoTransform transform, byte[] jpegBuffer);

        boolean hasFlash();
        void setFlashMode(int flashlight);

    }

    /**
     * Relative folder names. onCreate empties the cache directory joined with mediaFolder, and
     * videoDirectory is passed to Utils.createFile for each new video.
     */
    public static String mediaFolder = "multimedia";
    public static String videoDirectory = mediaFolder + "/video";
    public static String photoDirectory = mediaFolder + "/photo";

    /**
     * Exists only from the start of a video recording until releaseRecorder, which stops, resets
     * and releases it and then sets it back to null.
     */
    public MediaRecorder recorder;
    /**
     * Tells releaseRecorder whether reset() is needed. The audio path also sets it to true even
     * though no MediaRecorder is created for audio.
     */
    public boolean recorderPrepared;
    /**
     * Codes set in this class: 0 for an accepted result, 1 for back, 2 from finishWithFailure, 3
     * from finishWithError, 4 from finishCancelled, or the nonzero status from startAudioRecording
     * (5 when no multimedia tools object exists).
     */
    public int resultCode = 0;
    public String resultMime;
    public String resultExtra;
    public FrameLayout rootLayout;
    public OrientationEventListener orientationListener;

    /**
     * Identifies the native caller. onDestroy sets it to 0 after calling NativeOnResult, so the
     * result is sent at most once. If it is 0, nothing is sent.
     */
    public long nativeHandle;
    /**
     * 0 photo, 1 audio, 2 video. onCreate leaves it at 0 when the Intent has no extras.
     */
    public int mode;
    public boolean startRecordingOnOpen;
    public boolean disableListening;
    public boolean playing;
    public boolean monochrome;
    public boolean photoStamp;
    public boolean autoRotate;
    public boolean backRecording;
    public boolean cameraActive;
    public boolean recording;
    /**
     * Copied from Utils.naturalPortrait in the camera modes. When it is false, adjustRotation adds
     * 90 degrees to every control angle and getPhotoRotation uses its other column.
     */
    public static boolean naturalPortrait = true;
    public long pauseTime;
    /**
     * Degrees. onCreate sets it from surfaceRotation, and sets it to 270 when the device is not
     * naturally portrait.
     */
    public static int initialRotation = 0;
    /**
     * Device orientation in degrees. It selects the gravity of each control layout and the
     * starting angle of newly added controls.
     */
    public static int currentRotation = 0;
    /**
     * Raw Display.getRotation() value (0 to 3) taken in show from the launching activity. onCreate
     * multiplies it by 90.
     */
    public static int surfaceRotation = 0;

    public CameraController cameraImpl;

    /**
     * Cached by getCameraImplClass after a successful lookup, so the reflective probe runs once
     * per process.
     */
    public static Class<?> cameraImplClass;

    /**
     * Starts at -1 so the first multi-window layout pass always applies a rotation.
     */
    public int multiWindowRotation = -1;

    //region Поля для отображения записанных файлов
    public MediaPlayer player;
    /**
     * Runs the playback progress updaters. releasePlayer and clearVideoReview clear its queue
     * before dropping it, so no updater runs after the player is gone.
     */
    public Handler handler;
    public String outputPath;
    public Chronometer timer;
    public ProgressBar progressBar;
    /**
     * Wall-clock time in ms when playback last started or paused. The elapsed time since then is
     * added to playbackPosition on pause.
     */
    public long lastPlayTick;
    /**
     * Playback position in ms, reset to 0 each time a review screen is built.
     */
    public long playbackPosition;
    public boolean audioStereo;
    public int audioFormat;
    public int audioBitRate;
    public int audioSampleRate;
    public int width;
    public int height;
    public int quality;
    public int flashMode;
    public String audioOutputPath;
    /**
     * Non-null while a photo is still being encoded. Pressing OK in that state shows a spinner
     * instead of finishing, and onPostExecute finishes the activity.
     */
    public PhotoSaveTask saveTask;
    public ReviewLayout videoReview;
    public ReviewLayout photoReview;
    public ZoomablePhotoView photoView;
    public ImageButton playButton;
    public ImageView speakerIcon;
    public TextView elapsedText;
    public TextView durationText;
    public SeekBar seekBar;
    public ImageButton flashButton;
    public ImageButton okButton;
    public ImageButton closeButton;
    public ImageButton switchButton;
    public ImageButton captureButton;
    //endregion

    //region Кэш для форматирования времени
    public TimeZone timeZone = TimeZone.getTimeZone("UTC");
    //endregion


    @Keep
    public static int[] getSupportedCameraResolutions(int view_dimension) {
        // Resolutions are looked up only when the camera for this dimension argument is reported
        // as supported. Otherwise null is returned.
        if (isSpecificDeviceCameraSupported(view_dimension)) {
            DeviceToolsManager.b();
            try {
                Class<?> capture = getCameraImplClass();
                Method stop_method = capture.getDeclaredMethod("getSupportedCameraResolutions", int.class);
                // The backend method is static, so the receiver passed to invoke is ignored. Any
                // exception, including a NullPointerException when getCameraImplClass returned
                // null, makes the result null.
                return (int[]) stop_method.invoke(capture, view_dimension);
            } catch (Exception no_hardware_camera) {
                return null;
            }
        } else {
            return null;
        }
    }


    /**
     * Picks the camera backend lazily. On API 22 and above it tries CameraNewImpl and keeps it
     * only if its static isCamera2ApiSupported returns true; otherwise it loads CameraOldImpl. If
     * reflection throws, the field stays null, so the lookup runs again on the next call.
     */
    public static Class<?> getCameraImplClass() {
        if (cameraImplClass == null) {
            try {
                //region Определение доступности Camera2 api
                if (Build.VERSION.SDK_INT >= 22) {
                    Class<?> capture = Class.forName("com.e1c.mobile.CameraNewImpl");
                    Method stop_method = capture.getDeclaredMethod("isCamera2ApiSupported");
                    // The Boolean returned through reflection is unboxed here. A false result
                    // leaves the field null, which triggers the fallback below.
                    if ((boolean) stop_method.invoke(capture)) {
                        cameraImplClass = capture;
                    }
                }
                //endregion

                //region Если камера2 api не поддерживается, то используем обычную реализацию
                if (cameraImplClass == null) {
                    cameraImplClass = Class.forName("com.e1c.mobile.CameraOldImpl");
                }
                //endregion
            } catch (Exception reflection) {
                // Any reflection failure is only logged. Callers must cope with a null class.
                reflection.printStackTrace();
            }
        }
        return cameraImplClass;
    }


    @Keep
    public static boolean isCameraSupported() {
        DeviceToolsManager.b();
        try {
            // Any exception from the camera service counts as "no camera" rather than propagating
            // to native code.
            int count = Camera.getNumberOfCameras();
            return count > 0;
        } catch (Exception no_hardware_camera) {
            return false;
        }
    }

    @Keep
    public static boolean isSpecificDeviceCameraSupported(int num) {
        if (isCameraSupported()) {
            DeviceToolsManager.b();
            try {
                Class<?> capture = getCameraImplClass();
                Method stop_method = capture.getDeclaredMethod("isSpecificDeviceCameraSupported", Integer.TYPE);
                return (boolean) stop_method.invoke(capture, num);
            } catch (Exception no_hardware_camera) {
                return false;
            }
        } else {
            return false;
        }
    }


    //region Вызывается из платформы для отображения интерактива камеры или микрофона
    @Keep
    @SuppressWarnings("unused")
    public static void show(long nativeHandle, int capture_mode, int camera_type,
                            int size_photo_width, int size_photo_height,
                            int video_quality, boolean not_color,
                            int flashlight, boolean photostamp,
                            String audio_output_filepath, int audio_format, boolean audio_stereo,
                            int audio_sample_rate, int audio_encoding_bit_rate,
                            boolean startrecording, boolean disablelistening, boolean autorotate, boolean back_recording) {
        // Static entry point called from native code. It starts this activity from App.sActivity
        // with mode-specific extras. The display rotation is read here, before the new activity
        // forces portrait, because onCreate needs the orientation the user was actually holding.
        DeviceToolsManager.b();
        boolean debug = Utils.DEBUG;
        surfaceRotation = App.sActivity.getWindowManager().getDefaultDisplay().getRotation();
        Activity activity = App.sActivity;
        Intent intent = new Intent(activity, CaptureActivity.class);
        Bundle extras = new Bundle();
        extras.putLong("native", nativeHandle);
        extras.putInt("mode", capture_mode);
        // Only the extras that onCreate reads for the given mode are written. Photo and video are
        // kept out of recents, while audio uses single-top. Any other mode value gets just the
        // handle and the mode, and no flags.
        switch (capture_mode) {
            case 0: // Capture mode photo
                extras.putInt("camera_type", camera_type);
                extras.putInt("width", size_photo_width);
                extras.putInt("height", size_photo_height);
                extras.putInt("quality", video_quality);
                extras.putBoolean("monochrome", not_color);
                extras.putInt("flashlight", flashlight);
                extras.putBoolean("photostamp", photostamp);
                extras.putBoolean("autorotate", autorotate);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                break;
            case 1: // Capture mode audio
                extras.putString("audio_output_filepath", audio_output_filepath);
                extras.putInt("audio_format", audio_format);
                extras.putBoolean("audio_stereo", audio_stereo);
                extras.putInt("audio_sample_rate", audio_sample_rate);
                extras.putInt("audio_encoding_bit_rate", audio_encoding_bit_rate);
                extras.putBoolean("startrecording", startrecording);
                extras.putBoolean("disablelistening", disablelistening);
                extras.putBoolean("back_recording", back_recording);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                break;
            case 2: // Capture video mode
                extras.putInt("camera_type", camera_type);
                extras.putInt("quality", video_quality);
                intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                break;
        }
        intent.putExtras(extras);
        activity.startActivity(intent);
    }
    //endregion

    //region Нативные методы

    public static native void NativeOnResult(long nativeHandle, String outputPath,
                                              String resultMime, int resultCode, String resultExtra);

    /**
     * May return null. Every caller in this class checks for null before using the result.
     */
    public static native MultimediaToolsImpl NativeGetMultimediaToolsImpl(long nativeHandle);

    public static native String NativeGetPhotoStampString(long nativeHandle);
    //endregion

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Probes the native library. If it throws, the activity finishes before any field is
            // read. nativeHandle is still 0 and cameraImpl is null at that point, so onDestroy
            // does nothing.
            PushNotificationService.NativeFake();
        } catch (Throwable t) { // Необходимо для того чтоб не вылетало при загрузке из нативной библиотеки (UnsatisfiedLinkError)
            super.finish();
            return;
        }
        // Отключение стандартного тайтла
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so that the preview and the rotated controls use the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Bundle extras = getIntent().getExtras();
        // Stays -1 for audio mode and when there are no extras. Without extras the mode is 0, so
        // the photo path runs with camera_type -1 and a size of 0 x 0.
        int camera_type = -1;
        if (extras != null) {
            nativeHandle = extras.getLong("native");
            mode = extras.getInt("mode");
            switch (mode) {
                case 0: // Capture mode photo
                    camera_type = extras.getInt("camera_type");
                    width = extras.getInt("width");
                    height = extras.getInt("height");
                    quality = extras.getInt("quality");
                    monochrome = extras.getBoolean("monochrome");
                    flashMode = extras.getInt("flashlight");
                    photoStamp = extras.getBoolean("photostamp");
                    autoRotate = extras.getBoolean("autorotate");
                    break;
                case 1: // Capture mode audio
                    audioOutputPath = extras.getString("audio_output_filepath");
                    audioFormat = extras.getInt("audio_format");
                    audioStereo = extras.getBoolean("audio_stereo");
                    audioSampleRate = extras.getInt("audio_sample_rate");
                    audioBitRate = extras.getInt("audio_encoding_bit_rate");
                    startRecordingOnOpen = extras.getBoolean("startrecording");
                    disableListening = extras.getBoolean("disablelistening");
                    backRecording = extras.getBoolean("back_recording");
                    break;
                case 2: // Capture video mode
                    camera_type = extras.getInt("camera_type");
                    quality = extras.getInt("quality");
                    break;
            }
        }
        // A single FrameLayout holds every capture and review view, so controls can be placed on
        // top of the preview by gravity alone.
        rootLayout = new FrameLayout(this);
        setContentView(rootLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));

        // Удаление всех файлов из папки для мультимедиа файлов
        boolean debug = Utils.DEBUG;
        // Runs on every onCreate, before anything is recorded in this instance.
        Utils.clearDirectory(new File(Utils.getCacheDirectory() + "/" + mediaFolder));

        if (mode == 1) {
            // Audio mode does not lock the orientation. It follows the activity underneath.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            rootLayout.addView(layout, layoutParams);

            speakerIcon = new ImageView(this);
            speakerIcon.setAdjustViewBounds(true);
            speakerIcon.setImageResource(R.drawable.microphone_off);
            // Icon width is 256 dp, and its height follows from the aspect ratio because
            // adjustViewBounds is set.
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(Utils.dpToPx(this, 256), LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.gravity = Gravity.CENTER;
            layout.addView(speakerIcon, linearParams);

            timer = new Chronometer(this);
            timer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 50);
            timer.setGravity(Gravity.CENTER);
            timer.setTextColor(Color.BLACK);
            timer.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams linearParamsChronometer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(timer, linearParamsChronometer);

            // The close and capture buttons are added to rootLayout, while the icon and
            // chronometer sit in the centred LinearLayout. removeControls2 therefore removes the
            // buttons without touching the chronometer.
            addCloseButton(rootLayout, false);
            addCaptureButton2();
            rootLayout.setBackgroundColor(Color.WHITE);
            // Placed after the controls are built because startAudioRecording changes the capture
            // button, the speaker icon and the chronometer.
            if (startRecordingOnOpen)
                startAudioRecording();

        } else {
            // For example, surfaceRotation 1 gives 90 for both fields. On devices that are not
            // naturally portrait, initialRotation is then replaced by 270 while currentRotation
            // keeps the surface value.
            currentRotation = initialRotation = surfaceRotation * 90;
            // The window stays portrait. Orientation changes are shown by rotating the controls
            // instead.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            naturalPortrait = Utils.naturalPortrait;
            if (!naturalPortrait) {
                initialRotation = 270;
            }
            rootLayout.setBackgroundColor(Color.BLACK);
            CameraController impl = null;
            try {
                Class<?> capture = getCameraImplClass();
                // If the class is missing or cannot be constructed, impl stays null and initCamera
                // below is skipped.
                impl = (CameraController) capture.getDeclaredConstructor().newInstance();
            } catch (Exception reflection) {
                reflection.printStackTrace();
            }

            cameraImpl = impl;
            if (impl != null)
                impl.initCamera(this, rootLayout, camera_type, mode, quality,
                                           width, height, monochrome, flashMode, photoStamp, autoRotate);
            // Set before any picture or recording can start. onClick and resumePreview read it to
            // tell capture from review.
            cameraActive = true;

            if (orientationListener == null) {
                // Created once and kept across restarts. onStart enables it and onStop disables
                // it.
                orientationListener = new OrientationTracker(this, this, SensorManager.SENSOR_DELAY_UI);
            }
        }
        // In multi-window mode the portrait lock does not hold, so rootLayout is counter-rotated
        // against the reported orientation. For example, LANDSCAPE rotates it by -90. The rotation
        // is reapplied only when the value differs from multiWindowRotation, and values not listed
        // leave it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressLint("NewApi")
                @Override
                public void onGlobalLayout() {
                    if (isInMultiWindowMode()) {
                        int rotation = Utils.getRotation();
                        if (multiWindowRotation != rotation) {
                            switch (rotation) {
                                case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE: rootLayout.setRotation(-90); break;
                                case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT: rootLayout.setRotation(0); break;
                                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE: rootLayout.setRotation(-270); break;
                                case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT: rootLayout.setRotation(-180); break;
                            }
                            multiWindowRotation = rotation;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // The camera is stopped before super.onDestroy, and the result is delivered after it,
        // using whatever result fields the finishing path set.
        if (cameraImpl != null) {
            cameraImpl.stopCamera();
            cameraImpl = null;
        }
        super.onDestroy();
        if (nativeHandle != 0) {
            // A null outputPath together with a nonzero resultCode means no file. For example,
            // back press reports code 1.
            NativeOnResult(nativeHandle, outputPath, resultMime, resultCode, resultExtra);
            nativeHandle = 0;
        }
    }

    @Override
    public void onPause() {
        // In audio mode while recording, the chronometer is frozen unless background recording is
        // on, and pauseTime is remembered for onResume. If there is no tools object, or it refuses
        // to pause, the recording is stopped and the review is shown.
        if (mode == 1) {
            if (recording) {
                if (!backRecording) {
                    pauseTime = SystemClock.elapsedRealtime();
                    timer.stop();
                }
                MultimediaToolsImpl impl = NativeGetMultimediaToolsImpl(nativeHandle);
                if (impl == null || !impl.pauseAudioRecording(this)) {
                    showAudioReview();
                }
            }
        } else {
            // Leaving the screen during video recording goes through the same click path as the
            // stop button, so the file is finalized and the review is built. releaseRecorder then
            // has nothing left to do in that case.
            if (mode == 2 && recording && cameraActive && captureButton != null) {
                onClick(captureButton);
            }
            releaseRecorder();
        }
        // cameraActive is never set in audio mode by onCreate, so only the camera modes forward
        // the pause to the backend.
        if (cameraActive)
            cameraImpl.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mode == 1) {
            if (recording) {
                // pauseTime is nonzero only if onPause froze the chronometer. Shifting the base by
                // the pause length keeps the display continuous. For example, with base 1000, a
                // pause at 5000 and a resume at 8000, the new base is 4000, and 4000 ms is still
                // shown.
                if (pauseTime > 0) {
                    timer.setBase(timer.getBase() + SystemClock.elapsedRealtime() - pauseTime);
                    pauseTime = 0;
                    timer.start();
                }
                MultimediaToolsImpl impl = NativeGetMultimediaToolsImpl(nativeHandle);
                if (impl != null) {
                    impl.resumeAudioRecording(this);
                }
            }
        } else {
            // The backend resumes only while capturing. In review, cameraActive is false and the
            // preview stays paused.
            if (cameraActive)
                cameraImpl.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (orientationListener != null) {
            orientationListener.enable();
        }
    }

    @Override
    public void onStop() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        super.onStop();
    }

    /**
     * Back first leaves a review screen through resumePreview. Only on the capture screen does it
     * cancel: it stops any audio recording, clears the path and finishes with code 1.
     */
    @Override
    public void onBackPressed() {
        if (!resumePreview()) {
            if (mode == 1 && recording)
                stopRecording();
            outputPath = null;
            resultMime = null;
            resultCode = 1;
            removeControls2();
            finish();
        }
    }

    /**
     * Returns to the capture screen and reports whether that happened. A missing audio capture
     * button, or an inactive camera in video mode, means a review is showing. In photo mode (and
     * any mode other than 1 and 2) it also requires that no save spinner is visible, so a save in
     * progress cannot be abandoned this way.
     */
    public final boolean resumePreview() {
        if (mode == 1 && captureButton == null) {
            // Аудио
            releasePlayer();
            addCloseButton(rootLayout, false);
            addCaptureButton2();
            timer.setBase(SystemClock.elapsedRealtime());
            timer.setVisibility(View.VISIBLE);
            speakerIcon.setImageResource(R.drawable.microphone_off);
            return true;
        } else if (mode == 2 && !cameraActive) {
            // Видео
            clearVideoReview();
            // The timer is re-added because removeControls2 removed it in video mode when
            // recording stopped.
            addTimer();
            cameraImpl.onResume();
            cameraActive = true;
            return true;
        } else if (mode != 1 && mode != 2 && !cameraActive && progressBar == null) {
            // Фото
            clearPhotoReview();
            cameraImpl.onResume();
            cameraActive = true;
            return true;
        }
        return false;
    }

    // Плеер для отображения и повтора
    public final void releasePlayer() {
        // The handler queue is cleared before the player is released, so queued progress updaters
        // do not touch a released player. The seek bar, the time texts and the play button are
        // removed as one group checked through seekBar, and the OK and close buttons as another
        // group checked through okButton.
        playing = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // Очистить очередь всех обработчиков
            handler = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        if (seekBar != null) {
            rootLayout.removeView(seekBar);
            seekBar = null;

            rootLayout.removeView(elapsedText);
            elapsedText = null;
            rootLayout.removeView(durationText);
            durationText = null;

            rootLayout.removeView(playButton);
            playButton = null;
        }
        if (okButton != null) {
            rootLayout.removeView(okButton);
            okButton = null;

            rootLayout.removeView(closeButton);
            closeButton = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Close always behaves like back, whatever the mode or state.
        if (v == closeButton) {
            onBackPressed();
        } else if (mode == 2) {
            if (cameraActive) {
                // Clicks are ignored until the backend reports it is ready, so a recording cannot
                // start before the camera is configured.
                if (v == captureButton && cameraImpl.isReady()) {
                    if (recording) {
                        // Остановка видео записи
                        cameraActive = false;
                        removeControls2();
                        releaseRecorder();
                        cameraImpl.onPause();

                        //region Отображение окна просмотра видео файла
                        rootLayout.removeAllViews();
                        // With no file, the review is skipped. resumePreview takes the video
                        // branch because cameraActive is already false.
                        if (outputPath != null) {
                            playbackPosition = 0;
                            // Видео файл доступен для просмотра (Отображение видео файлов)
                            videoReview = new ReviewLayout(this);
                            FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                            rootParams.gravity = Gravity.CENTER;
                            rootLayout.addView(videoReview, rootParams);

                            playButton = new ImageButton(this);
                            playButton.setBackgroundResource(R.drawable.round_btn_back);
                            playButton.setOnClickListener(this);
                            int button_size = Utils.dpToPx(this, 96);
                            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(button_size, button_size);
                            buttonParams.gravity = Gravity.CENTER;
                            videoReview.addView(playButton, buttonParams);
                            addOkButton(videoReview);
                            addCloseButton(videoReview, false);

                            int margin = Utils.dpToPx(this, 10);
                            //region Текущее время проигрывания
                            elapsedText = new TextView(this);
                            elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            elapsedText.setText("00:00");
                            elapsedText.setTextColor(Color.WHITE);
                            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            textParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                            textParams.leftMargin = textParams.rightMargin = margin * 3;
                            textParams.bottomMargin = Utils.dpToPx(this, 108);
                            videoReview.addView(elapsedText, textParams);
                            //endregion
                            //region Длительность проигрывания
                            durationText = new TextView(this);
                            durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            durationText.setTextColor(Color.WHITE);
                            textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            textParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            textParams.leftMargin = textParams.rightMargin = margin * 3;
                            textParams.bottomMargin = Utils.dpToPx(this, 108);
                            videoReview.addView(durationText, textParams);
                            //endregion

                            seekBar = new SeekBar(this);
                            seekBar.setOnSeekBarChangeListener(new CaptureSeekBarListener(this));
                            FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                            seekParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                            seekParams.rightMargin = seekParams.leftMargin = margin;
                            seekParams.bottomMargin = Utils.dpToPx(this, 96);
                            videoReview.addView(seekBar, seekParams);
                            // Requires playButton to exist, which is why it runs after the play
                            // button is created above.
                            resetPlayState();

                            TextureViewEx textureView = new TextureViewEx(this);
                            textureView.setOnClickListener(new CaptureClickListener(this));
                            textureView.setSurfaceTextureListener(new VideoSurfaceListener(this, textureView));
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.gravity = Gravity.CENTER;
                            // Index 0 puts the video surface below the buttons and texts added
                            // earlier.
                            videoReview.addView(textureView, 0, params);

                            handler = new Handler();
                            // The first progress update runs 50 ms after the review appears.
                            handler.postDelayed(new PlaybackProgressUpdater(this), 50);

                            // Makes the review match the current device orientation through
                            // ReviewLayout's deferred rotation.
                            videoReview.setRotation(currentRotation);

                        } else {
                            resumePreview();
                        }
                        //endregion
                    } else {
                        // Start sequence. The capture listener is removed so a second tap cannot
                        // start another recording. The order is: backend prepares the recorder,
                        // output file, prepare(), then backend starts it. recorderPrepared is set
                        // right after prepare() so that releaseRecorder resets the recorder on any
                        // later failure. The listener comes back here on failure, or in
                        // startVideoRecording.
                        boolean isPrepared = false;
                        try {
                            captureButton.setOnClickListener(null);
                            // Не дать выключаться экрану когда идет запись видео
                            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                            recorder = new MediaRecorder();
                            cameraImpl.prepareRecorder(recorder);
                            // Путь до файла для записи медиа контента
                            File tempFile = Utils.createFile(videoDirectory, ".mp4");
                            // If no file could be created, null is passed as the output file, and
                            // the failure goes through the catch below.
                            outputPath = tempFile != null ? tempFile.getAbsolutePath() : null;
                            recorder.setOutputFile(outputPath);
                            recorder.prepare();
                            recorderPrepared = true;
                            cameraImpl.startRecorder(recorder);
                            isPrepared = true;
                        } catch (Exception recorderError) {
                            recorderError.printStackTrace();
                            releaseRecorder();
                            captureButton.setOnClickListener(this);
                        }

                        // Смена вида кнопки захвата
                        if (isPrepared) {
                            if (switchButton != null) {
                                rootLayout.removeView(switchButton);
                                switchButton = null;
                            }

                            captureButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.record_stop));
                            captureButton.setColorFilter(0xFFFF0000);
                        }
                    }
                }
            } else if (v == playButton) {
                //region Повтор видео файла
                if (playing && player.isPlaying()) {
                    if (player != null) {
                        long currentTime = System.currentTimeMillis();
                        playbackPosition = Math.min(currentTime - lastPlayTick + playbackPosition, player.getDuration());
                        elapsedText.setText(formatTime(playbackPosition));
                        seekBar.setProgress((int) playbackPosition);

                        lastPlayTick = currentTime;
                        player.pause();
                        resetPlayState();
                    }
                } else if (player != null) {
                    // Starting playback: the button fades out 500 ms later over 1 s, and fillAfter
                    // keeps it invisible. resetPlayState clears the animation again.
                    player.start();
                    lastPlayTick = System.currentTimeMillis();
                    playing = true;
                    playButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.play_pause));
                    AlphaAnimation buttonAnimation = new AlphaAnimation(1f, 0f);
                    buttonAnimation.setStartOffset(500);
                    buttonAnimation.setDuration(1000);
                    buttonAnimation.setFillAfter(true);
                    playButton.setAnimation(buttonAnimation);
                }
                //endregion
            } else if (v == okButton) {
                //region Выбор видео файла
                clearVideoReview();
                resultMime = "video/mp4";
                resultCode = 0;
                finish();
                //endregion
            }
        } else if (mode == 1) {
            //region Аудио
            if (v == captureButton) {
                // The same button starts or stops recording. Stopping goes through
                // showAudioReview, which also decides whether a review is shown.
                if (recording) {
                    showAudioReview();
                } else {
                    startAudioRecording();
                }
            } else if (v == playButton) {
                //region Повтор аудио файла
                if (playing && player.isPlaying()) {
                    if (player != null) {
                        long currentTime = System.currentTimeMillis();
                        playbackPosition = Math.min(currentTime - lastPlayTick + playbackPosition, player.getDuration());
                        elapsedText.setText(formatTime(playbackPosition));
                        seekBar.setProgress((int) playbackPosition);

                        lastPlayTick = currentTime;
                        player.pause();
                        resetAudioControls();
                    }
                } else if (player != null) {
                    player.start();
                    lastPlayTick = System.currentTimeMillis();
                    playing = true;
                    speakerIcon.setImageResource(R.drawable.speaker_on);
                    playButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.play_pause));
                }
                //endregion
            } else if (v == okButton) {
                //region Выбор аудио файла
                releasePlayer();
                // audioFormat 0 is reported as audio/mp4, and any other value as audio/wav.
                resultMime = audioFormat == 0 ? "audio/mp4" : "audio/wav";
                resultCode = 0;
                finish();
                //endregion
            }
            //endregion
        } else if (mode == 0) {
            // While the camera is active, any click routed here other than close takes a picture,
            // once the backend is ready. The controls are removed first.
            if (cameraActive) {
                if (cameraImpl.isReady()) {
                    removeControls2();
                    cameraImpl.takePicture();
                }
            } else if (v == okButton) {
                //region Сохранение фото изображения
                if (saveTask != null) {
                    progressBar = new ProgressBar(this);
                    progressBar.setIndeterminate(true);
                    FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    progressParams.gravity = Gravity.CENTER;
                    rootLayout.addView(progressBar, progressParams);
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    progressBar.getIndeterminateDrawable().setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_IN);
                } else {
                    clearPhotoReview();
                    resultMime = "image/jpeg";
                    resultCode = 0;
                    finish();
                }
                //endregion
            }
        }
    }

    /**
     * Orientation data passed to encodePhoto together with the bitmap and the JPEG buffer.
     */
    public static class PhotoTransform {
        public Matrix matrix;
        public float rotation;
        public boolean mirrored;
    }

    /**
     * Фоновое кодирование фото через реализацию камеры.
     */
    @SuppressLint("StaticFieldLeak")
    public class PhotoSaveTask extends AsyncTask<Void, Void, String> {
        public CameraController processor;
        public Bitmap bitmap;
        public PhotoTransform transform;
        public byte[] jpegBuffer;

        public PhotoSaveTask(CameraController processor, Bitmap bitmap, @NonNull PhotoTransform transform, byte[] jpegBuffer) {
            this.processor = processor;
            this.bitmap = bitmap;
            this.transform = transform;
            this.jpegBuffer = jpegBuffer;
        }

        @Override
        public String doInBackground(Void... voids) {
            // Runs on a worker thread. Only the backend's encodePhoto runs here, and no views are
            // touched.
            return processor.encodePhoto(bitmap, transform, jpegBuffer);
        }

        @Override
        public void onPostExecute(String result) {
            saveTask = null;
            outputPath = result;
            if (progressBar != null) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                rootLayout.removeView(progressBar);
                progressBar = null;

                clearPhotoReview();
                resultMime = "image/jpeg";
                resultCode = 0;
                finish();
            }
        }
    }

    /**
     * Ends without a file, with code 4.
     */
    public void finishCancelled() {
        outputPath = null;
        resultMime = null;
        resultCode = 4;
        finish();
    }

    /**
     * Ends without a file, with code 2 and the message passed as resultExtra.
     */
    public void finishWithFailure(String errorString) {
        outputPath = null;
        resultMime = null;
        resultCode = 2;
        resultExtra = errorString;
        finish();
    }

    /**
     * Ends without a file, with code 3 and the message passed as resultExtra.
     */
    public void finishWithError(String errorString) {
        outputPath = null;
        resultMime = null;
        resultCode = 3;
        resultExtra = errorString;
        finish();
    }

    //region Видео запись (начало, конец, сброс)

    public void startVideoRecording() {
        // The recorder must already be prepared and started by the backend. This re-enables the
        // capture button that the start sequence disconnected, and starts the chronometer from
        // zero.
        recording = true;
        recorder.start();
        captureButton.setOnClickListener(this);
        // Запуск таймера
        timer.setBase(SystemClock.elapsedRealtime());
        timer.start();
    }

    /**
     * Does nothing when no recorder exists. stop() is called only while recording, and a failed
     * stop discards outputPath so that no broken file is reviewed or returned. reset() is called
     * only after a successful prepare(). The keep-screen-on flag is cleared together with the
     * recorder.
     */
    public final void releaseRecorder() {
        if (recorder != null) {
            if (recording) {
                try {
                    recorder.stop();
                } catch (RuntimeException recorderCriticalError) { // android.media.MediaRecorder$RuntimeException: stop failed.
                    outputPath = null;
                }
                recording = false;
            }
            if (recorderPrepared) {
                recorder.reset();
                recorderPrepared = false;
            }
            recorder.release();
            recorder = null;
            // Сбросить флаг "Не дать выключаться экрану когда идет запись видео"
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
    //endregion

    public static class TextureViewEx extends TextureView {
        /**
         * Source video size. Until both values are positive the view measures as 0 x 0.
         */
        public int videoWidth;
        public int videoHeight;

        public TextureViewEx(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Fits the video inside the offered space while keeping its aspect ratio. For example,
            // 1080 x 1920 offered for a 1920 x 1080 video gives scales of 0.5625 and 1.78, so the
            // view measures 1080 x 607.
            if (this.videoWidth > 0 && this.videoHeight > 0) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                int height = MeasureSpec.getSize(heightMeasureSpec);

                float scaleW = width / (float) this.videoWidth;
                float scaleH = height / (float) this.videoHeight;
                float scale = Math.min(scaleW, scaleH);

                this.setMeasuredDimension((int) (this.videoWidth * scale), (int) (this.videoHeight * scale));
            } else this.setMeasuredDimension(0, 0);
        }
    }

    /**
     * Container whose View rotation is the sum of orientationOffset and rotation, modulo 360,
     * about its centre. setRotation only stores the angle and requests a layout, and onLayout
     * applies it, so the pivot always uses the size that was just laid out.
     */
    public static class ReviewLayout extends FrameLayout {
        public float orientationOffset;
        public float rotation;

        public ReviewLayout(Context context) {
            super(context);
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            super.setPivotX(getWidth() >> 1);
            super.setPivotY(getHeight() >> 1);
            super.setRotation((orientationOffset + rotation) % 360);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // At 90 or 270 degrees the width and height specs are swapped, so that the children
            // fill the screen after rotation. For example, an offset of 0 and a rotation of 270
            // lays the content out landscape inside a portrait screen.
            if (((orientationOffset + rotation) % 360 == 90) || ((orientationOffset + rotation) % 360 == 270))
                super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            else
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        @Override
        public void setRotation(float rotation) {
            this.rotation = rotation;
            requestLayout();
        }
    }

    /**
     * Detaches each capture control's listener and removes the control from rootLayout, then
     * clears its field. The chronometer is removed only in video mode, because in audio mode it
     * belongs to the centred LinearLayout and must stay.
     */
    public final void removeControls2() {
        String message = this + ".removeControls()";
        boolean debug = Utils.DEBUG;
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
            rootLayout.removeView(closeButton);
            closeButton = null;
        }
        if (captureButton != null) {
            captureButton.setOnClickListener(null);
            rootLayout.removeView(captureButton);
            captureButton = null;
        }
        if (switchButton != null) {
            switchButton.setOnClickListener(null);
            rootLayout.removeView(switchButton);
            switchButton = null;
        }
        if (flashButton != null) {
            flashButton.setOnClickListener(null);
            rootLayout.removeView(flashButton);
            flashButton = null;
        }
        if (mode == 2) {
            if (timer != null) {
                timer.stop();
                rootLayout.removeView(timer);
                timer = null;
            }
        }
    }

    @SuppressLint("RtlHardcoded")
    public final FrameLayout.LayoutParams getFlashButtonLayout(int rotation) {
        int size = Utils.dpToPx(this, 56);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        int margin = Utils.dpToPx(this, 10);
        layoutParams.setMargins(margin, margin, margin, margin);
        int gravity = rotation == 180 ? Gravity.TOP | Gravity.RIGHT : rotation == 270 ? Gravity.TOP | Gravity.LEFT : Gravity.BOTTOM | Gravity.LEFT;
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    /**
     * Switch button placement: 56 dp, top-left at 180 and bottom-right otherwise.
     */
    public final FrameLayout.LayoutParams getSwitchButtonLayout(int rotation) {
        int size = Utils.dpToPx(this, 56);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        int margin = Utils.dpToPx(this, 10);
        layoutParams.setMargins(margin, margin, margin, margin);
        int gravity = rotation == 180 ? Gravity.TOP | Gravity.LEFT : Gravity.BOTTOM | Gravity.RIGHT;
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    @SuppressLint("RtlHardcoded")
    public final FrameLayout.LayoutParams getCloseButtonLayout(int rotation, boolean isVideoCapturing) {
        int size = Utils.dpToPx(this, 48);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        int margin = Utils.dpToPx(this, 10);
        layoutParams.setMargins(margin, margin, margin, margin);
        int gravity = Gravity.TOP | Gravity.LEFT;
        if (isVideoCapturing) {
            gravity = (rotation == 90) ? Gravity.TOP | Gravity.RIGHT :
                    (rotation == 270) ? Gravity.BOTTOM | Gravity.LEFT :
                    (rotation == 180) ? Gravity.BOTTOM | Gravity.RIGHT : Gravity.TOP | Gravity.LEFT;
        }
        layoutParams.gravity = gravity;
        return layoutParams;
    }

    /**
     * Chronometer placement: right-centre at 90, left-centre at 270, bottom-centre at 180, and
     * top-centre otherwise.
     */
    public final FrameLayout.LayoutParams getTimerLayout(int rotation) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = (rotation == 90) ? Gravity.CENTER_VERTICAL | Gravity.RIGHT
                : (rotation == 270) ? Gravity.CENTER_VERTICAL | Gravity.LEFT
                : (rotation == 180) ? Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL
                : Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        return layoutParams;
    }

    public final void updateFlashButton() {
        // flashMode 0 shows the off icon and 1 the on icon. Every other value keeps this auto
        // icon.
        int iconId = R.drawable.camera_flash_auto_btn;

        switch (flashMode) {
            case 0: iconId = R.drawable.camera_flash_off_btn; break;
            case 1: iconId = R.drawable.camera_flash_on_btn; break;
        }

        flashButton.setImageDrawable(AppCompatResources.getDrawable(this, iconId));
    }

    /**
     * Called with the old and new device angles. Each control first gets the layout for the new
     * angle, then animates between the adjusted old and new angles. setRotation(0) clears any
     * static rotation, so only the filled-after animation supplies the angle. During review the
     * whole ReviewLayout is rotated instead of the close button.
     */
    public final void changeControlsOnOrientationChange2(int oldRotation, int newRotation) {
        String message = this + ".changeControlsOnOrientationChange( " + oldRotation + ", " + newRotation + " )";
        boolean debug = Utils.DEBUG;
        if (captureButton != null) {
            captureButton.setLayoutParams(getCaptureButtonLayout2(newRotation));
        }
        if (switchButton != null) {
            switchButton.setLayoutParams(getSwitchButtonLayout(newRotation));
        }
        if (flashButton != null) {
            flashButton.setLayoutParams(getFlashButtonLayout(newRotation));
        }
        if (mode == 2) {
            if (timer != null) {
                timer.setLayoutParams(getTimerLayout(newRotation));
            }
        }
        // Outside audio mode, and with no video review showing, the close button uses the
        // rotation-aware capture layout.
        if (mode != 1 && videoReview == null && closeButton != null) {
            closeButton.setLayoutParams(getCloseButtonLayout(newRotation, true));
        }


        // Both angles pass through adjustRotation, so devices that are not naturally portrait
        // animate with the extra 90 degrees.
        int venir = adjustRotation(oldRotation);
        int vers = adjustRotation(newRotation);
        if (captureButton != null) {
            captureButton.setRotation(0f);
            captureButton.startAnimation(createRotateAnimation(venir, vers, captureButton.getWidth() >> 1, captureButton.getHeight() >> 1));
        }
        if (flashButton != null) {
            flashButton.setRotation(0f);
            flashButton.startAnimation(createRotateAnimation(venir, vers, flashButton.getWidth() >> 1, flashButton.getHeight() >> 1));
        }
        if (switchButton != null) {
            switchButton.setRotation(0f);
            switchButton.startAnimation(createRotateAnimation(venir, vers, switchButton.getWidth() >> 1, switchButton.getHeight() >> 1));
        }
        if (mode == 2) {
            if (timer != null) {
                // The chronometer is rotated directly rather than animated, about its current
                // centre.
                timer.setPivotX(timer.getWidth() >> 1);
                timer.setPivotY(timer.getHeight() >> 1);
                timer.setRotation(vers);
            }
        }

        if (videoReview != null) {
            videoReview.setRotation(vers);
            // photoReview is rotated only together with videoReview.
            if (photoReview != null) {
                photoReview.setRotation(vers);
            }
        } else if (closeButton != null) {
            closeButton.setRotation(0f);
            closeButton.startAnimation(createRotateAnimation(venir, vers, closeButton.getWidth() >> 1, closeButton.getHeight() >> 1));
        }
    }

    /**
     * With true, builds the capture controls. The switch button appears only when the backend's
     * static hasSeveralCameras returns true, and any reflection failure counts as one camera. The
     * flash button is added in photo mode only, when the device declares a flash and the backend
     * confirms it. The chronometer is added in video mode. With false, all of them are removed
     * through removeControls2.
     */
    public void setControlsVisible(boolean visible) {
        if (visible) {
            String message = this + ".addButtons()";
            boolean debug = Utils.DEBUG;
            addCloseButton(rootLayout, true);
            addCaptureButton2();
            boolean hasSeveralCameras = false;
            try {
                Class<?> capture = getCameraImplClass();
                Method stop_method = capture.getDeclaredMethod("hasSeveralCameras");
                hasSeveralCameras = (boolean) stop_method.invoke(capture);
            } catch (Exception no_hardware_camera) {
                hasSeveralCameras = false;
            }
            if (hasSeveralCameras) {
                if (switchButton == null) {
                    switchButton = new ImageButton(this);
                    switchButton.setBackgroundResource(R.drawable.round_btn_back);
                    switchButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.camera_switch));
                    rootLayout.addView(switchButton, getSwitchButtonLayout(currentRotation));
                    switchButton.setOnClickListener(new CaptureButtonClickListener(this));
                    switchButton.setRotation(adjustRotation(currentRotation));
                }
            }
            if (mode == 0) {
                boolean hasFlashlight = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
                        && cameraImpl != null && cameraImpl.hasFlash();
                if (hasFlashlight && flashButton == null) {
                    flashButton = new ImageButton(this);
                    flashButton.setBackgroundResource(R.drawable.round_btn_back);
                    updateFlashButton();
                    flashButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    rootLayout.addView(flashButton, getFlashButtonLayout(currentRotation));
                    flashButton.setOnClickListener(new ModeCycleClickListener(this));
                    flashButton.setRotation(adjustRotation(currentRotation));
                }
            }
            if (mode == 2) {
                addTimer();
            }
        } else {
            removeControls2();
        }
    }

    /**
     * Does nothing if a close button already exists. The dark background is used for video capture
     * and audio, and the grey one otherwise. Only during video capture does the button start
     * rotated to match the device.
     */
    public final void addCloseButton(FrameLayout root, boolean isCapturingVideo) {
        if (closeButton == null) {
            closeButton = new ImageButton(this);
            closeButton.setBackgroundResource(isCapturingVideo || mode == 1 ? R.drawable.round_btn_back : R.drawable.round_btn_back_grey);
            closeButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.btn_close));
            closeButton.setOnClickListener(this);
            root.addView(closeButton, getCloseButtonLayout(currentRotation, isCapturingVideo));
            if (isCapturingVideo) closeButton.setRotation(adjustRotation(currentRotation));
        }
    }

    /**
     * Does nothing if the button already exists. Audio uses the grey background, and photo uses
     * the shutter icon with 3 dp padding and fit-centre scaling. The button starts rotated to the
     * adjusted current angle.
     */
    public final void addCaptureButton2() {
        String message = this + ".addCaptureButton() mCaptureButton = " + captureButton;
        boolean debug = Utils.DEBUG;
        if (captureButton == null) {
            captureButton = new ImageButton(this);
            captureButton.setBackground(AppCompatResources.getDrawable(this, mode == 1 ? R.drawable.round_btn_back_grey : R.drawable.round_btn_back));
            captureButton.setImageDrawable(AppCompatResources.getDrawable(this, mode == 0 ? R.drawable.photo_capture : R.drawable.record_start));
            captureButton.setOnClickListener(this);
            if (mode == 0) {
                int padding = Utils.dpToPx(this, 3);
                captureButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
                captureButton.setPadding(padding, padding, padding, padding);
            }
            FrameLayout.LayoutParams layoutParams = getCaptureButtonLayout2(currentRotation);
            rootLayout.addView(captureButton, layoutParams);
            captureButton.setRotation(adjustRotation(currentRotation));
        }
    }


    /**
     * Does nothing if a chronometer exists. It is placed and rotated for currentRotation, the same
     * way changeControlsOnOrientationChange2 later updates it.
     */
    public final void addTimer() {
        if (timer == null) {
            timer = new Chronometer(this);
            timer.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            timer.setTextColor(Color.WHITE);
            rootLayout.addView(timer, getTimerLayout(currentRotation));
            timer.setPivotX(timer.getWidth() >> 1);
            timer.setPivotY(timer.getHeight() >> 1);
            timer.setRotation(adjustRotation(currentRotation));
        }
    }


    /**
     * Capture button: 64 dp, centred horizontally, at the top when the angle is 180 and at the
     * bottom otherwise.
     */
    public final FrameLayout.LayoutParams getCaptureButtonLayout2(int rotation) {
        String message = this + ".getCaptureButtonLayout( " + rotation + " )";
        boolean debug = Utils.DEBUG;
        int size = Utils.dpToPx(this, 64);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        int margin = Utils.dpToPx(this, 10);
        layoutParams.setMargins(margin, margin, margin, margin);
        int gravity = rotation == 180 ? Gravity.TOP : Gravity.BOTTOM;
        gravity |= Gravity.CENTER_HORIZONTAL;
        layoutParams.gravity = gravity;
        return layoutParams;
    }


    /**
     * Status 0 means success. Without a tools object the status is 5. On any other status the
     * tools are told to stop, and the activity finishes with that status as resultCode. The
     * capture button, speaker icon and chronometer must already exist.
     */
    public final void startAudioRecording() {
        MultimediaToolsImpl impl = NativeGetMultimediaToolsImpl(nativeHandle);

        int recording_status = impl != null ? impl.startAudioRecording(audioOutputPath, audioFormat, audioStereo, audioSampleRate, audioBitRate, false, backRecording) : 5;
        if (recording_status == 0) {
            outputPath = audioOutputPath;
            recorderPrepared = true;
            recording = true;
            // The button is reconnected here in case a start path disconnected it, mirroring
            // startVideoRecording.
            captureButton.setOnClickListener(this);

            speakerIcon.setImageResource(R.drawable.microphone_on);
            captureButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.record_stop));
            captureButton.setColorFilter(0xFFA62720);

            recordTimer = new Timer();
            // The first blink comes 500 ms after the start, and one follows every 500 ms until
            // stopRecording cancels the timer.
            recordTimer.schedule(new BlinkTimerTask(), 500L, 500L);

            timer.setBase(SystemClock.elapsedRealtime());
            timer.start();

            // With background recording the screen may turn off, so the keep-on flag is not set.
            if (!backRecording) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        } else {
            if (impl != null) {
                impl.stopAudioRecording(false);
            }
            outputPath = null;
            resultMime = null;
            resultCode = recording_status;
            finish();
        }
    }

    /**
     * Created by startAudioRecording and cancelled and cleared by stopRecording.
     */
    public Timer recordTimer;

    /**
     * Runs on the Timer's own thread, so each tick posts a BlinkTask to the UI thread. BlinkTask
     * receives this object with its activity reference and highlighted flag.
     */
    public class BlinkTimerTask extends TimerTask {
        public final CaptureActivity activity = CaptureActivity.this;
        public boolean highlighted;

        @Override
        public void run() {
            runOnUiThread(new BlinkTask(this));
        }
    }

    public final void stopRecording() {
        // Removing the controls sets captureButton to null. resumePreview later uses that to
        // recognize the audio review state.
        removeControls2();
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer.purge();
            recordTimer = null;
        }
        // The chronometer is stopped and hidden. resumePreview makes it visible again with a new
        // base.
        timer.stop();
        timer.setVisibility(View.GONE);
        recording = false;
        MultimediaToolsImpl impl = NativeGetMultimediaToolsImpl(nativeHandle);
        if (impl != null) {
            impl.stopAudioRecording(false);
        }
    }

    public final void resetAudioControls() {
        playing = false;
        speakerIcon.setImageResource(R.drawable.speaker_off);
        playButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.play_start));
    }

    public final void resetPlayState() {
        playing = false;
        playButton.setAnimation(null);
        playButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.play_start));
    }

    public final void showAudioReview() {
        // The keep-on flag was set only for foreground recording, so it is cleared only in that
        // case.
        if (!backRecording) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        stopRecording();
        // disableListening skips the review and returns the recorded file at once. With no output
        // path, the capture screen is rebuilt. Otherwise a playback screen is built on rootLayout.
        if (disableListening) {
            resultMime = audioFormat == 0 ? "audio/mp4" : "audio/wav";
            resultCode = 0;
            finish();
        } else if (outputPath == null) {
            resumePreview();
        } else {
            int margin = Utils.dpToPx(this, 10);
            //region Отображение окна прослушивания аудио файла
            playbackPosition = 0;
            playButton = new ImageButton(this);
            playButton.setBackgroundResource(R.drawable.round_btn_back);
            playButton.setOnClickListener(this);
            int button_size = Utils.dpToPx(this, 96);
            FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(button_size, button_size);
            buttonParams.gravity = Gravity.CENTER;
            rootLayout.addView(playButton, buttonParams);
            addOkButton(rootLayout);
            addCloseButton(rootLayout, false);

            //region Текущее время проигрывания
            elapsedText = new TextView(this);
            elapsedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            elapsedText.setText("00:00");
            elapsedText.setTextColor(Color.BLACK);
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
            textParams.leftMargin = textParams.rightMargin = margin * 3;
            textParams.bottomMargin = Utils.dpToPx(this, 100);
            rootLayout.addView(elapsedText, textParams);
            //endregion
            //region Длительность проигрывания
            durationText = new TextView(this);
            durationText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            durationText.setTextColor(Color.BLACK);
            textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            textParams.leftMargin = textParams.rightMargin = margin * 3;
            textParams.bottomMargin = Utils.dpToPx(this, 100);
            rootLayout.addView(durationText, textParams);
            //endregion

            seekBar = new SeekBar(this);
            seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
            FrameLayout.LayoutParams seekParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            seekParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            seekParams.rightMargin = seekParams.leftMargin = margin;
            seekParams.bottomMargin = Utils.dpToPx(this, 88);
            rootLayout.addView(seekBar, seekParams);

            // Needs playButton and speakerIcon, both of which exist at this point.
            resetAudioControls();

            player = new MediaPlayer();
            try {
                player.setDataSource(outputPath);
                player.setOnPreparedListener(new VideoPreparedListener(this));
                // prepare() is synchronous, so the prepared listener runs before the progress
                // updater is posted. An IOException is only logged.
                player.prepare();
            } catch (IOException playerError) {
                playerError.printStackTrace();
            }

            handler = new Handler();
            // The first progress update runs 50 ms after the review appears.
            handler.postDelayed(new CaptureProgressUpdater(this), 50);

            //endregion
        }
    }

    //region Сброс данных при новом отображении окна просмотра изображения
    public final void clearPhotoReview() {
        // Everything is keyed on videoReview, and photoReview is expected to be set whenever
        // videoReview is. The OK and close fields are only cleared, because their views go with
        // photoReview's children.
        if (videoReview != null) {
            videoReview.removeAllViews();
            photoView = null;

            rootLayout.removeView(videoReview);
            videoReview = null;
            //region Убрали посторонние кнопки
            photoReview.removeAllViews();

            okButton = null;
            closeButton = null;

            rootLayout.removeView(photoReview);
            photoReview = null;
            //endregion
        }
    }
    //endregion

    //region Сброс данных при новом отображении окна просмотра видео
    public final void clearVideoReview() {
        // Stops playback and drains the handler before releasing the player. The review's child
        // views are dropped together with their fields, so a later resumePreview or click does not
        // reach detached views.
        playing = false;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null); // Очистить очередь всех обработчиков
            handler = null;
        }
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
        if (videoReview != null) {
            videoReview.removeAllViews();
            okButton = null;
            closeButton = null;
            seekBar = null;

            elapsedText = null;
            durationText = null;
            playButton = null;

            rootLayout.removeView(videoReview);
            videoReview = null;
        }
    }
    //endregion


    public final int adjustRotation(int angle) {
        if (!naturalPortrait) {
            angle += 90;
            while (angle >= 360) {
                angle -= 360;
            }
        }
        return angle;
    }

    /**
     * Maps the device angle and the cameraTop flag to an angle for the photo. For example, with
     * currentRotation 0 on a natural portrait device, cameraTop true gives 90 and false gives 270.
     * A currentRotation outside 0, 90, 180 and 270 gives 0.
     */
    public int getPhotoRotation(boolean cameraTop) {
        switch (currentRotation) {
            case 0:
                return naturalPortrait ? (cameraTop ? 90 : 270) : 0;
            case 90:
                return naturalPortrait ? 0 : (cameraTop ? 270 : 90);
            case 180:
                return naturalPortrait ? (cameraTop ? 270 : 90) : 180;
            case 270:
                return naturalPortrait ? 180 : (cameraTop ? 90 : 270);
            default:
                return 0;
        }
    }

    public final Animation createRotateAnimation(int fromDegrees, int toDegrees, float pivotX, float pivotY) {
        // Hack to avoid animation 0-270 but 360-270 instead
        if (fromDegrees == 0 && toDegrees == 270) {
            fromDegrees = 360;
        } else if (fromDegrees == 270 && toDegrees == 0) {
            toDegrees = 360;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees, pivotX, pivotY);
        // A 300 ms turn. fillAfter keeps the final angle on the control after the animation ends.
        animation.setDuration(300);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        return animation;
    }

    /**
     * Creates a new button on each call and overwrites okButton. The caller passes the layout that
     * should hold it: the video review or rootLayout for audio. Placement is bottom-end, 64 dp,
     * green background.
     */
    public final void addOkButton(FrameLayout root) {
        okButton = new ImageButton(this);
        okButton.setBackgroundResource(R.drawable.round_btn_back_green);
        okButton.setImageDrawable(AppCompatResources.getDrawable(this, R.drawable.btn_ok));
        okButton.setOnClickListener(this);
        int size = Utils.dpToPx(this, 64);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        int margin = Utils.dpToPx(this, 10);
        layoutParams.setMargins(margin, margin, margin, margin);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        root.addView(okButton, layoutParams);
    }

    /**
     * Negative input is clamped to 0. The Date is read in UTC, so its clock fields equal the
     * elapsed time, e.g. 75 000 ms → "01:15" and 3 725 000 ms → "01:02:05". The hours are counted
     * from the total, so the long form is used from one hour on and does not wrap.
     */
    public final String formatTime(long ms) {
        if (ms < 0) {
            ms = 0;
        }
        Date elapsedDate = new Date(ms);
        long hours = ms / 3600000L;
        SimpleDateFormat format = new SimpleDateFormat("mm:ss");
        format.setTimeZone(timeZone);
        // Hours below 10 get a leading zero, and zero hours are omitted. For example, 36 000 000
        // ms gives "10:00:00".
        return (hours != 0 ? (hours < 10 ? "0" : "") + hours + ":" : "") + format.format(elapsedDate);
    }
}
