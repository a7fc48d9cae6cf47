package com.qualebex.hlm2;

import android.app.Activity;
import android.app.Dialog;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.InputDevice;
import android.view.View;

import androidx.loader.app.services.l;

import apkvision.YnLbgyrEk;
import apkvision.sVMbOPAtE;

import com.amazon.ags.api.AmazonGamesCallback;
import com.amazon.ags.api.AmazonGamesClient;
import com.amazon.ags.api.AmazonGamesFeature;
import com.amazon.ags.api.AmazonGamesStatus;
import com.amazon.android.Kiwi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Locale;

import tv.ouya.console.api.OuyaController;
import tv.ouya.console.api.OuyaFacade;

public class TVActivity extends NativeActivity {

    static {

        // fmod
        System.loadLibrary("fmodex");

        // amazon
        System.loadLibrary("AmazonGamesJni");

        // test
        System.loadLibrary("TestSuite");
    }

	private static native void nativeOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	// Game wad file
    public static String assetWadPath = "hlm2_data_desktop.mp3";

    static public String _ready = "NO";  // to note when is there data loaded
    static public TVActivity thisActivity;
    public AmazonGamesClient agsClient;
    static public ConnectivityManager connectivityManager;
    /**
     * -1 means Amazon is still connecting, 0 means not available or not ready, and 1 means ready.
     * isAmazonSignedIn and checkIfReady read this.
     */
    static public Integer amazonInitialized = -1;
    static public boolean staticDataResolved = false;

    public static String android_id;
    private Handler immersiveHandler = new Handler();

    // checks whether the game has all data ready to run: wad resolved and amazon initialized
    public static String checkIfReady()
    {
        // Compares by reference. It matches only because _ready and amazonInitialized are written
        // solely in this class, and _ready only ever gets string literals, which Java interns.
        // Both the wad task and the Amazon step (or its non-Amazon fallback) must finish before
        // this returns "OK".
        if(_ready == "OK" && amazonInitialized > -1)
            return "OK";
        else
            return "NO";
    }


    // Copy a file from assets to dstFile. Returns false if the copy failed.
    private boolean copyFile(String assetsFile, String dstFile) {
        AssetManager assetManager = getAssets();
        InputStream in = null;
        OutputStream out = null;
        try {
            Log.i("tag", "copyFile() "+assetsFile + " to " + dstFile);
            in = assetManager.open(assetsFile);
            out = new FileOutputStream(dstFile);

            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1)
                out.write(buffer, 0, read);

            in.close();
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            // The destination may be left short, and the size check in FileTask then recopies it
            // on the next run.
            Log.e("tag", "Exception in copyFile() of "+assetsFile+" to "+dstFile);
            Log.e("tag", "Exception in copyFile() "+e.toString());
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (IOException e) {}
            try {
                if (out != null) out.close();
            } catch (IOException e) {}
        }
    }

    // The size of the wad file in assets. Returns 0 if the file does not exist.
    public long wadSizeInAssets() {
        long fileSize;
        try {
            // openFd only works for assets stored uncompressed. Otherwise it throws, the size
            // reads as 0 and the copy is skipped.
            AssetFileDescriptor fd = getAssets().openFd(assetWadPath);
            fileSize = fd.getLength();
            fd.close();
            Log.d("JAVA", "Successfully opened " + assetWadPath + ": " + fileSize);
        } catch(IOException ioe) {
            fileSize = 0;
            Log.d("JAVA", "Could not open " + assetWadPath + ": " + ioe.toString());
        }

        return fileSize;
    }

    private void onCreateTVActivity(Bundle icicle)
    {
        // Set before super.onCreate so these statics are filled in by the time NativeActivity
        // starts the native code.
        thisActivity = this;
        packageName = this.getPackageName();

        super.onCreate(icicle);
        goImmersive();
        // The first re-apply comes after 3 seconds; the runnable then repeats every 5 seconds
        // until onDestroy removes it.
        immersiveHandler.postDelayed(runnable, 3000);
        connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);

        // get the path to data files
        PackageManager m = this.getPackageManager();
        try {
            PackageInfo p = m.getPackageInfo(packageName, 0);
            // If the lookup fails, contentDir stays "Unknown" and the wad path below is built from
            // that.
            contentDir = p.applicationInfo.dataDir;
            Log.d("libSilverware", "Package data dir: " + contentDir);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w("libSilverware", "Error Package name not found ", e);
        }

        // get android ID
        android_id = Settings.Secure.getString(getContentResolver(),
        Settings.Secure.ANDROID_ID);

        // Set only after contentDir and android_id have been assigned.
        staticDataResolved = true;

        // Copy the wad file into the content dir in the background,
        // then set the ready flag to "OK" unless the copy failed
        new FileTask(this).execute();

        // Reference compare against a literal; getModel only returns literals.
        if(getModel() == "Ouya")
        {
            OuyaController.init(this);
            Bundle devInfo = new Bundle();
            devInfo.putString("tv.ouya.developer_id", "YOUR_OUYA_DEVELOPER_ID");
            
            Context c = getApplicationContext();
            
            InputStream keyInputStream;
            byte[] key = null;
            try {
                keyInputStream = c.getAssets().open("key.der", AssetManager.ACCESS_BUFFER);
                key = new byte[keyInputStream.available()];
                keyInputStream.read(key);
                keyInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            // Without a key, neither OuyaFacade nor the cursor setting is initialised.
            if (null == key)
            {
                Log.e("","Failed to load signing key");
            }
            else
            {
                devInfo.putByteArray("tv.ouya.developer_public_key", key);
                OuyaFacade.getInstance().init(this, devInfo);
               
                OuyaController.showCursor(false);
            }
        }      
    }
    
    public static String getOuyaData(String key){
    	Log.d("getOuyaData", "getOuyaData key: " + key);
    	// Returns null when there is no facade, and ouyaFileExists reports that as "NO".
    	if(OuyaFacade.getInstance() != null){
    		return OuyaFacade.getInstance().getGameData(key);
    	}    	
    	return null;
    }
    
    public static String storeOuyaData(String key, String val){
    	Log.d("storeOuyaData", "storeOuyaData key: " + key + "  val: " + val);
    	if(OuyaFacade.getInstance() != null){
    		OuyaFacade.getInstance().putGameData(key,val);
    	}    	 
    	// Returns "OK" even when no facade exists and nothing was stored.
    	return "OK";
    }
    
    public static String ouyaFileExists(String key){
    	if(getOuyaData(key) != null)
    		return "YES";
    	else 
    		return "NO";
    }
    

    // check if there is a network connection
    private static String isNetworkAvailable()
    {
        // Needs onCreate to have set connectivityManager first.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if(activeNetworkInfo != null && activeNetworkInfo.isConnected())
            return "YES";
        else
            return "NO";
    }

    // whether the static data has been resolved
    public static String isStaticDataResolved()
    {
        if(staticDataResolved)
            return "OK";
        else
            return "NO";
    }

    // return the number of game controllers
    public static String getGameControllersNumber()
    {
        // count the number of gamecontrollers
        ArrayList <Integer> gameControllerDeviceIds = new ArrayList<Integer>();
        int[] deviceIds = InputDevice.getDeviceIds();
        for (int deviceId : deviceIds)
        {
            InputDevice dev = InputDevice.getDevice(deviceId);
            int sources = dev.getSources();

            // Verify that the device has gamepad buttons, control sticks, or both.
            if (((sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) || ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK))
            {
                // This device is a game controller. Store its device ID.
                if (!gameControllerDeviceIds.contains(deviceId))
                    gameControllerDeviceIds.add(deviceId);
            }
        }
        return ""+gameControllerDeviceIds.size();
    }

    // Return the device ID
    public static String getId()
    {
        return android_id;
    }

    static public String packageName;

    AmazonGamesCallback callback = new AmazonGamesCallback()
    {
        @Override
        public void onServiceReady(AmazonGamesClient amazonGamesClient) {
            agsClient = amazonGamesClient;

            // The flag is set last, so checkIfReady reports ready only after initializeJni has
            // run.
            amazonGamesClient.initializeJni();
            Log.d("Amazon", "onServiceReady");

            amazonInitialized = 1;
        }

        @Override
        public void onServiceNotReady(AmazonGamesStatus amazonGamesStatus) {
            // 0 lets checkIfReady proceed without the Amazon services.
            amazonInitialized = 0;
            Log.d("Amazon", "onServiceNotReady " + amazonGamesStatus.name());
        }
    };
    //this enum defines which games services you wish to use
    //when calling initialize
    EnumSet<AmazonGamesFeature> myGameFeatures = EnumSet.of(AmazonGamesFeature.Achievements,
            AmazonGamesFeature.Leaderboards, AmazonGamesFeature.Whispersync);

    static public String getContentDir()
    {
        return contentDir;
    }

    static public String contentDir = "Unknown";


    // get the model of the device
    static public String getModel()
    {
    	Log.d("getModel", "getModel: " +  android.os.Build.MODEL);
        // Exact, case-sensitive matches on Build.MODEL; any other model yields "Unknown".
        if(android.os.Build.MODEL.equals("AFTB")){
            return "AmazonTV";
        } else if (android.os.Build.MODEL.equals("AFTM")){
            return "Stick";
        } else if (android.os.Build.MODEL.equals("OUYA Console")){
            return "Ouya";
        } else if (android.os.Build.MODEL.equals("Nexus Player")){
            return "Nexus";
        } else if (android.os.Build.MODEL.equals("SHIELD Tablet")){
            return "Shield";
        } else if (android.os.Build.MODEL.equals("SHIELD")){
            return "ShieldPortable";
        }  
        
        else
            return "Unknown";
    }

    // returns true if running anytype of Amazon device
    static public boolean isAmazon()
    {
        // True only for the AFTB and AFTM models.
        return  (getModel() == "AmazonTV") || (getModel() == "Stick");
    }

    public static String getLang() {
        Locale currentLocale = Locale.getDefault();
        return currentLocale.getLanguage();
    }

    public static String isAmazonSignedIn()
    {
        if(amazonInitialized == -1)
            return "Connecting";
        else if(amazonInitialized == 1)
            return "Signed in";
        else
            return "Not signed in";
    }

    public static String terminateApp()
    {
        android.os.Process.killProcess(android.os.Process.myPid());
        // killProcess ends this process, so callers are not expected to get this value.
        return "Success!";
    }


    /////////////////////////////////////////////////////////////////
    // Immersive
    /////////////////////////////////////////////////////////////////
    // Hides the system bars and lets the content use the full screen.
    public void goImmersive() {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

        getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    // re-applies immersive mode every 5 seconds
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            goImmersive();
            immersiveHandler.postDelayed(this, 5000);
        }
    };
    /////////////////////////////////////////////////////////////////

    private void onDestroyTVActivity()
    {
        super.onDestroy();
        immersiveHandler.removeCallbacks(runnable);
        if (agsClient != null)
            agsClient.shutdown();
    }

    private void onPauseTVActivity()
    {
        // The client is released on pause and shut down only in onDestroy.
        super.onPause();
        // release the Amazon client while paused
        if (agsClient != null)
            agsClient.release();
    }


    private void onResumeTVActivity()
    {
        super.onResume();
        goImmersive();
        // On Amazon devices, initialize the Amazon games client or reuse the existing one
        Log.d("Amazon", "onServiceStart ");
        // On resume, the client is created once and reused afterwards, and JNI is re-initialised
        // each time.
        if(isAmazon()) {
            if (!AmazonGamesClient.isInitialized()) {
                AmazonGamesClient.initialize(this, callback, myGameFeatures);
            } else {
                Log.d("Amazon", "onServiceInit ");
                agsClient = (AmazonGamesClient) AmazonGamesClient.getInstance();
                AmazonGamesClient.getInstance().initializeJni();
            }
        } else {
            // Non-Amazon devices never get the callback, so this releases checkIfReady.
            amazonInitialized = 0;
        }
    }

    private void onActivityResultTVActivity(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

    	// Results reach native code only on these models.
    	if(getModel() == "Nexus" || getModel() == "Shield" || getModel() == "ShieldPortable"){   
    		Log.d("JAVA", "requestCode:" + requestCode + " resultCode:" + resultCode + " Data: " + data);    		   		
    		nativeOnActivityResult(this, requestCode, resultCode, data);
    	}
    	
    }


/*
Amazon (Kiwi) overrides
 */

    @Override
    public void onCreate(Bundle icicle) {
    	sVMbOPAtE.krjUyALI(this);
    	YnLbgyrEk.vPoUAvVoP(this);    	
    	l.j(this);    	

        onCreateTVActivity(icicle);
        // Kiwi.onCreate runs after the activity's own setup.
        Kiwi.onCreate(this, true);
    }

    @Override
    public void onDestroy() {
        onDestroyTVActivity();
        Kiwi.onDestroy(this);
    }

    @Override
    public void onPause() {
        onPauseTVActivity();
        Kiwi.onPause(this);
    }

    @Override
    public void onResume() {
        onResumeTVActivity();
        Kiwi.onResume(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Kiwi.onStart(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Kiwi.onStop(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Kiwi sees every result first, and only results it does not consume are passed on.
        if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
            onActivityResultTVActivity(requestCode, resultCode, data);
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog d = Kiwi.onCreateDialog(this, id);
        if (d != null) {
            return d;
        }
        return super.onCreateDialog(id);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        // Kiwi receives only the id; the args are used only by the fallback.
        Dialog d = Kiwi.onCreateDialog(this, id);
        if (d != null) {
            return d;
        }
        return super.onCreateDialog(id, args);
    }

    /*
    //
    // Background task that copies the wad file
    //
    */
    
    
	public class FileTask extends AsyncTask<Void, Void, Void> {

        /**
         * The activity argument is not stored; the task uses the outer TVActivity directly.
         */
        public FileTask(Activity activity) {
        }

        @Override
        protected Void doInBackground(Void... params) {
            long sizeInAssets = wadSizeInAssets();
            boolean copied = true;
            // only if the wad file is in assets
            if(sizeInAssets > 0){
                Log.d("JAVA", "Wad size in assets: " + sizeInAssets);
                String contentDirWadPath = contentDir  + "/" + assetWadPath;

                new File(contentDir).mkdirs();

                File dataWadFile = new File(contentDirWadPath);
                if(!dataWadFile.exists()) {
                    Log.d("JAVA", "Wad does not exist! Copying " + contentDirWadPath);
                    copied = copyFile(assetWadPath, contentDirWadPath);
                }
                else if(dataWadFile.length() < sizeInAssets) {
                    Log.d("JAVA", "Replacing " + contentDirWadPath + " size " + dataWadFile.length());
                    copied = copyFile(assetWadPath, contentDirWadPath);
                }
                else {
                    Log.d("JAVA", "NOT Replacing " + contentDirWadPath);
                }
            }

            // Created whether or not a wad was present.
            new File("/sdcard/HotlineMiami2Save").mkdirs();

            // Left at "NO" if the copy failed, so the game does not run with a short or missing wad.
            if(copied)
                _ready = "OK";
            return null;
        }

    }
}
