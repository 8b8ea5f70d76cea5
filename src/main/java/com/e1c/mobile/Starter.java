/*
 * Holds incoming intents in static pending state and later hands that state to native code.
 * handleIntent records a deep link, shared or edited file URIs, shared texts, the MIME type and
 * the extras, and processPending forwards one kind to the native start methods and clears it. A
 * pending deep link wins, and files and texts wait for a later call. onReceive acts only when a
 * "developer" asset opens: it turns START_TEMPLATE or START_CMD broadcasts into a command string
 * and runs it through startCmd when an activity with a content view exists, or otherwise may
 * launch the app and keep the command in pendingCmd.
 */
package com.e1c.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Custom class for broadcast intents handler
 */
public class Starter extends BroadcastReceiver {

    /**
     * The list is created lazily, so URIs from several VIEW, EDIT or SEND intents pile up until
     * processPending clears them; null URIs are dropped.
     */
    public static void addFileUri(final Uri t_uri)
    {
        if (t_uri == null)
            return;
        if (fileUris == null)
            fileUris = new ArrayList<>();
        fileUris.add(t_uri);
    }
    
    public static boolean isTextType(String mimeType) {
        return mimeType != null && mimeType.startsWith("text/");
    }
    
    /**
     * Handles a single intent.
     *
     * @param t_intent intent whose deep link, shared data or edited file is stored for later processing
     */
    public static void handleIntent(final Intent t_intent)
    {
        // The type may be null; it is then treated as a file type and stored as the null mimeType.
        final String action = t_intent.getAction();
        final String type = t_intent.getType();
        if (action == null)
            return;
        switch (action) {
            case Intent.ACTION_SEND_MULTIPLE: {
                if (isTextType(type)) {
                    // Unlike the single-item actions, this replaces the pending list rather than
                    // appending to it, so anything queued earlier is lost.
                    fileTexts = t_intent.getStringArrayListExtra(Intent.EXTRA_TEXT);
                } else {
                    fileUris = t_intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                }
                mimeType = type;
                fromEdit = false;
                extras = t_intent.getExtras();
                break;
            }
            case Intent.ACTION_VIEW:
                if (isTextType(type)) {
                    final Uri uri = t_intent.getData();
                    // A text-typed VIEW sets only the deep link and extras, and leaves mimeType
                    // and fromEdit as they were.
                    deepLink = uri.toString();
                    extras = t_intent.getExtras();
                } else {
                    final Uri uri = t_intent.getData();
                    addFileUri(uri);
                    mimeType = type;
                    fromEdit = false;
                    extras = t_intent.getExtras();
                }
                break;
            case Intent.ACTION_EDIT: {
                if (isTextType(type)) {
                    final String sharedText = t_intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (sharedText != null) {
                        if (fileTexts == null)
                            fileTexts = new ArrayList<>();
                        fileTexts.add(sharedText);
                    }
                } else {
                    final Uri uri = t_intent.getData();
                    addFileUri(uri);
                }
                mimeType = type;
                // fromEdit is true only for EDIT and reaches native code as the last
                // startWithFileShare argument.
                fromEdit = true;
                extras = t_intent.getExtras();
                break;
            }
            case Intent.ACTION_SEND:
                if (isTextType(type)) {
                    final String sharedText = t_intent.getStringExtra(Intent.EXTRA_TEXT);
                    if (sharedText != null) {
                        if (fileTexts == null)
                            fileTexts = new ArrayList<>();
                        fileTexts.add(sharedText);
                    }
                } else {
                    final Uri uri = t_intent.getParcelableExtra(Intent.EXTRA_STREAM);
                    addFileUri(uri);
                }
                mimeType = type;
                fromEdit = false;
                extras = t_intent.getExtras();
                break;
        }
    }

    /**
     * launch is passed on as isCreated. Example: with a deep link and two URIs pending, only the
     * deep link is sent and cleared, and the URIs go out on the next call.
     */
    public static void processPending(boolean launch) {
        if (deepLink != null) {
            startWithDeepLink(deepLink, launch, extras);
            deepLink = null;
            extras = null;
        } else if (fileUris != null || fileTexts != null) {
            if (fileUris != null) {
                for (Uri u : fileUris) {
                    // Every URI is sent with the one stored mimeType, so URIs queued by separate
                    // intents all carry the type of the last intent.
                    addFileShareUri(u.toString(), mimeType);
                }
            }
            if (fileTexts != null) {
                for (String s : fileTexts) {
                    addFileShareString(s);
                }
            }
            // Native code gets all URIs and texts before the start call, and the fields are
            // cleared only after it returns.
            startWithFileShare(launch, extras, fromEdit);
            fileUris = null;
            mimeType = null;
            fileTexts = null;
            extras = null;
        }
    }

    /**
     * Pending state written by handleIntent and read and then nulled by processPending.
     */
    public static ArrayList<Uri> fileUris;
    public static String mimeType;
    public static ArrayList<String> fileTexts;
    public static String deepLink;
    public static boolean fromEdit;
    public static Bundle extras;

    
    @Override public void onReceive( Context t_context, Intent t_intent )
    {
        String line = this + ".onReceive( " + t_context + ", " + t_intent + " )";

        boolean logEnabled = Utils.logEnabled;

        t_context.getPackageName();

        // Commands are only accepted when the application ships a "developer" asset
        Closeable developerAsset = null;
        try
        {
            developerAsset = t_context.getAssets().open("developer");
        }
        catch (Exception e)
        {
        }
        if (developerAsset != null)
        {
            try
            {
                developerAsset.close();
            }
            catch (IOException e)
            {
            }
        }

        boolean isDevelopment = developerAsset != null;

        if (isDevelopment)
        {
            final String action = t_intent.getAction();
            String activityLine = "App.sActivity = " + App.sActivity;
            // Reset on each broadcast, so only a command from this intent is acted on; any other
            // action leaves it null and nothing else happens.
            pendingCmd = null;
            if (action.equals("com.e1c.mobile.START_TEMPLATE")) 
            {
                final String templatepath = t_intent.getStringExtra("templatepath");
                final String debugUrl = t_intent.getStringExtra("debugUrl");

                // On API 24 and later an existing template file is opened and one byte read;
                // failures are only logged and the command is built either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                {
                    try
                    {
                        if (templatepath != null) 
                        {
                            File f = new File(templatepath);
                            if (f.exists()) 
                            {

                                FileInputStream in = new FileInputStream(f);

                                in.read();
                                in.close();
                            }
                        }
                    }
                    catch (Exception e) 
                    {
                        e.printStackTrace();
                    }
                }

                pendingCmd = "";

                if (templatepath != null)
                    pendingCmd = "/Ufile://" + templatepath;

                if (debugUrl != null)
                    pendingCmd += " /DEBUGGERURL" + debugUrl;
            } else if (action.equals("com.e1c.mobile.START_CMD")) {
                pendingCmd = t_intent.getStringExtra("cmd");
            }            
            if (pendingCmd != null) 
            {

                int rc = 12345;
                // With an activity but no content view yet, the command stays in pendingCmd and no
                // launch happens.
                if (App.sActivity != null) 
                {
                    if (App.sActivity.contentView != null) 
                    {
                        startCmd(pendingCmd);
                        pendingCmd = null;
                    }
                } 
                else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) 
                {
                    // Without an activity, the app's launch intent is started only below Android
                    // Q, with FLAG_ACTIVITY_SINGLE_TOP so an existing top instance is reused; on Q
                    // and later nothing is launched and the other result code is reported.
                    PackageManager pm = t_context.getPackageManager();

                    Intent intent = pm.getLaunchIntentForPackage(t_context.getPackageName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                
                    t_context.startActivity(intent);
                } 
                else
                    rc = 123456;

                // For an ordered broadcast the chosen code goes back to the sender and receivers
                // of lower priority do not get the intent.
                if (isOrderedBroadcast()) 
                {
                    setResultCode(rc);
                    abortBroadcast();
                }
            }
        } 
    }    

    /**
     * Implemented in native code; startCmd receives the command string assembled in onReceive.
     */
    public native static void startCmd(String cmd);
    
    public native static void startWithDeepLink(String s_deeplink, boolean isCreated, Bundle bundle);

    public native static void startWithFileShare(boolean isCreated,  Bundle bundle, boolean temp);

    public native static void addFileShareUri(String uri, String type);

    public native static void addFileShareString(String sharedText);

    /**
     * Command waiting for an activity's content view; onReceive sets it and clears it when
     * startCmd runs or when the next developer broadcast arrives.
     */
    public static String pendingCmd;
}
