/*
 * Main menu screen: it starts the game, shares the app or a score cheque, opens the store and
 * policy pages, shows the rules and toggles music. Progress and settings are kept in PrefsStore as
 * strings. onResume copies the saved level, question and high score into static fields and builds
 * a GameConfig, so the shared static question state matches the saved progress. Music and click
 * sounds use static MediaPlayer fields that are created on demand and released in stopMusic, which
 * onPause calls. The volume state is "1" for on and "0" for off.
 */
package com.alravan.crorepati;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Defaults used until loadSavedState finds non-empty saved values.
     */
    private static String gameLevel = "1";
    private static String quesLevel = "1";
    private static String highScore = "₹0";
    /**
     * Static, so these players outlive any one activity instance. A null field means no player
     * currently exists.
     */
    static MediaPlayer musicPlayer, clickPlayer;
    private PrefsStore prefs;
    private static String volumeLevel;
    private View rulesView, chequeView;
    private PopupWindow rulesPopup, chequePopup;
    AdView adView;
    private ProgressBar progressBar;
    private ImageView volumeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("mydebug","onCreate: ");
        prefs = PrefsStore.getInstance(getApplicationContext());

        // Unset saved values read as an empty string, so on a first run the volume defaults to on.
        if(prefs.getString("saved_vol_level").isEmpty())
            prefs.putString("saved_vol_level","1");

        // The title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        loadBannerAd();

        volumeIcon = findViewById(R.id.mVolume);
        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.INVISIBLE);

        findViewById(R.id.bPlay).setOnClickListener(this);
        findViewById(R.id.mShare).setOnClickListener(this);
        findViewById(R.id.mRate).setOnClickListener(this);
        findViewById(R.id.mPP).setOnClickListener(this);
        findViewById(R.id.mRule).setOnClickListener(this);
        findViewById(R.id.mCheque).setOnClickListener(this);
        findViewById(R.id.mVolume).setOnClickListener(this);
    }

    @Override
    public void onClick(View clickedItem) {
        switch (clickedItem.getId()){
            case R.id.bPlay:
                // The progress bar shows while QuesActivity starts, and finish removes the menu
                // from the back stack.
                progressBar.setVisibility(View.VISIBLE);
                startActivity(new Intent(getApplicationContext(), QuesActivity.class));
                finish();
                break;
            case R.id.mShare:
                // Every menu action except Play plays the click sound first.
                playClickSound();
                shareGame();
                break;
            case R.id.mRate:
                playClickSound();
                rateApp();
                break;
            case R.id.mPP:
                playClickSound();
                openPolicy();
                break;
            case R.id.mRule:
                playClickSound();
                showRules();
                break;
            case R.id.mCheque:
                playClickSound();
                showCheque();
                break;
            case R.id.mVolume:
                playClickSound();
                toggleVolume();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("mydebug","onResume: ");
        // Runs on each return to the menu, so progress saved elsewhere is picked up here.
        loadSavedState();
        volumeLevel = prefs.getString("saved_vol_level");

        // Loads the current question's data into the shared static state
        new GameConfig(gameLevel, quesLevel, getApplicationContext());

        progressBar.setVisibility(View.INVISIBLE);
        // Music starts only when no player exists and the volume is on, so an existing player is
        // never replaced.
        if(musicPlayer == null && volumeLevel.equals("1")) {
            volumeIcon.setImageResource(R.drawable.volume_on);
            musicPlayer = MediaPlayer.create(this, R.raw.main_sound);
            musicPlayer.setLooping(true);
            musicPlayer.start();
        }
        else{
            volumeIcon.setImageResource(R.drawable.volume_off);
        }
    }

    private void toggleVolume(){
        // Turning the volume off releases both players through stopMusic. Turning it on creates a
        // new looping player, since stopMusic leaves none to restart. The new state is saved so
        // the next onResume uses it.
        if(volumeLevel.equals("1")){
            volumeIcon.setImageResource(R.drawable.volume_off);
            stopMusic();
            volumeLevel = "0";
            prefs.putString("saved_vol_level",volumeLevel);
        }
        else{
            volumeIcon.setImageResource(R.drawable.volume_on);
            musicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.main_sound);
            musicPlayer.setLooping(true);
            musicPlayer.start();
            volumeLevel = "1";
            prefs.putString("saved_vol_level",volumeLevel);
        }
    }

    private void loadBannerAd(){
        // The placement id comes from the bannerAd string resource. The banner is added to the
        // mainBannerAd container, then loaded, and is destroyed in onDestroy.
        adView = new AdView(this, getString(R.string.bannerAd), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.mainBannerAd);
        adContainer.addView(adView);
        adView.loadAd();
    }

    private void loadSavedState(){
        // Each field is replaced only when its saved value is non-empty, so a missing key keeps
        // the current value.
        if(!prefs.getString("saved_game_level").isEmpty())
            gameLevel = prefs.getString("saved_game_level");
        if(!prefs.getString("saved_ques_level").isEmpty())
            quesLevel = prefs.getString("saved_ques_level");
        if(!prefs.getString("saved_high_score").isEmpty())
            highScore = prefs.getString("saved_high_score");
    }

    public void shareGame(){
        String msgStr = GameConfig.getStringByName(getApplicationContext(), "share_msg");
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, msgStr + "\n" + "https://play.google.com/store/apps/details?id=com.alravan.crorepati");
        share.setType("text/plain");
        try {
            // The chooser is wrapped so that on a device with no matching app the user gets a
            // toast instead of an ActivityNotFoundException.
            startActivity(Intent.createChooser(share, "Share via"));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
        }

    }

    public void rateApp(){
        try {
            // Tries the market: scheme first. When no app handles it, falls back to the web store
            // page for the same package.
            startActivity(buildMarketIntent("market://details"));
        } catch (ActivityNotFoundException anfe) {
            startActivity(buildMarketIntent("https://play.google.com/store/apps/details"));
        }
    }

    private Intent buildMarketIntent(String baseUrl) {
        Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", baseUrl,getPackageName())));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        else
            rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        return rateAppIntent;
    }

    public void openPolicy(){
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/policy")));
    }

    public void showRules() {
        LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        rulesView = inflater.inflate(R.layout.rules, null);
        // The true argument makes the popup focusable. Each call builds a new full-screen popup,
        // which closeRules dismisses.
        rulesPopup = new PopupWindow(rulesView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        rulesPopup.showAtLocation(rulesView, Gravity.NO_GRAVITY, 0 , 0);

        Button okBtn = rulesView.findViewById(R.id.bOK);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeRules();
            }
        });
    }

    public void showCheque(){
        final EditText nameField;

        LayoutInflater inflater = (LayoutInflater)getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh cheque popup. Calling setFocusable and then update lets the
        // name field take keyboard input.
        chequeView = inflater.inflate(R.layout.cheque_layout, null);
        chequePopup = new PopupWindow(chequeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        chequePopup.setFocusable(true);
        chequePopup.update();
        chequePopup.showAtLocation(chequeView,Gravity.NO_GRAVITY,0,0);

        RelativeLayout mainRelative = chequeView.findViewById(R.id.main_relative);
        mainRelative.setVisibility(View.VISIBLE);

        nameField = chequeView.findViewById(R.id.nameText);
        // Prefilled with the saved name, or empty when none is saved. The cursor shows only after
        // the field is tapped.
        nameField.setText(prefs.getString("saved_name"), TextView.BufferType.EDITABLE);
        nameField.setCursorVisible(false);
        nameField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Saves the name on an Enter key event or on the Done action. Returning false in
                // every case leaves the system's default handling in place.
                if((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE){
                    nameField.setCursorVisible(false);
                    prefs.putString("saved_name",nameField.getText().toString());
                    return false;
                }
                return false;
            }
        });

        nameField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameField.setCursorVisible(true);
            }
        });

        TextView amount = chequeView.findViewById(R.id.amountText);
        // Shows the high score that loadSavedState read during the last onResume.
        amount.setText(highScore);

        Button share_btn = chequeView.findViewById(R.id.mShareCheque);
        share_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order matters: the cheque is rendered and written to the cache file before
                // shareCheque builds a URI for that file, and the popup is closed last.
                Bitmap b = GameConfig.captureView(getApplicationContext(), chequeView.findViewById(R.id.cheque));
                GameConfig.saveBitmap(getApplicationContext(),b);
                shareCheque();
                closeCheque();
            }
        });

        Button close_btn = chequeView.findViewById(R.id.mClose);
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeCheque();
            }
        });
    }

    public void closeRules(){
        // Clearing the field makes repeated calls, such as the one in onPause, do nothing.
        if( rulesPopup != null){
            rulesPopup.dismiss();
            rulesPopup = null;
        }
    }

    public void closeCheque(){
        // Only a popup that is showing is dismissed. The field is then cleared, so a second call
        // does nothing.
        if( chequePopup != null && chequePopup.isShowing()){
            chequePopup.dismiss();
            chequePopup = null;
        }
    }

    public  void shareCheque(){
        // This path must match the file GameConfig.saveBitmap writes. It must also lie under a
        // path exposed by the "com.alravan.crorepati.fileprovider" authority, or getUriForFile
        // throws IllegalArgumentException.
        File imagePath = new File(getApplicationContext().getCacheDir(), "images");
        File newFile = new File(imagePath, "image.png");
        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.alravan.crorepati.fileprovider", newFile);
        String msgStr = GameConfig.getStringByName(getApplicationContext(), "share_msg") + "\n" + "https://play.google.com/store/apps/details?id=com.alravan.crorepati";
        if (contentUri != null) {
            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // temp permission for receiving app to read this file
            // A wildcard type is used because the intent carries both text and an image stream.
            share.setType("*/*");
            share.putExtra(Intent.EXTRA_TEXT,msgStr);
            share.putExtra(Intent.EXTRA_STREAM, contentUri);
            try {
                startActivity(Intent.createChooser(share, "Share via"));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // Leaving the menu closes the rules popup and releases both media players. onResume
        // restarts the music when the volume is on.
        closeRules();
        stopMusic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    private void stopMusic(){
        // Each player is stopped, reset, released and set to null, so the null checks elsewhere
        // create a new one the next time.
        if(musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer.reset();
            musicPlayer.release();
            musicPlayer = null;
        }
        if(clickPlayer != null) {
            clickPlayer.stop();
            clickPlayer.reset();
            clickPlayer.release();
            clickPlayer = null;
        }
    }

    public void playClickSound(){
        // Any previous click player is released before a new one is made, so rapid taps restart
        // the sound without keeping old players. Nothing plays unless the volume is "1".
        if(volumeLevel.equals("1")){
            if(clickPlayer != null) {
                clickPlayer.stop();
                clickPlayer.reset();
                clickPlayer.release();
                clickPlayer = null;
            }
            clickPlayer = MediaPlayer.create(getApplicationContext(),R.raw.click_sound);
            clickPlayer.start();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so Back leaves the app.
        finishAffinity();
    }
}
