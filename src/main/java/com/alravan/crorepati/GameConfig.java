/*
 * Holds the current question's data in static fields that other classes read directly.
 * Constructing a GameConfig fills them: it looks up resources whose names are built from the level
 * and question strings, and resets the answered flag and the attempt count. OptionView.onClick
 * compares a tapped label with correctAnswer, and pickHintOptions uses the context saved here, so
 * the constructor must run before either of them. The other methods look up resources by name and
 * render a view to a PNG in the cache directory.
 */
package com.alravan.crorepati;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GameConfig {

    public static String levelId;
    public static String questionLevel;
    public static Integer previousMoney;
    public static Integer money;
    public static String question;
    public static String[] options;
    public static String correctAnswer;
    public static Boolean answeredCorrectly;
    private static Context appContext;
    public static Integer attempts;
    public static Integer lastLevel = 60;
    public static Integer lastQuestion = 15;

    /**
     * Example: level "1" and question "3" read strings L1_Q3 and L1_A3, array L1_O3, and ids
     * money3 and money2. The previous-question name comes from parsing questionLevel, so
     * questionLevel must be an integer string.
     */
    public GameConfig(String levelString, String quesString, Context context){

        appContext = context;
        levelId = levelString;
        questionLevel = quesString;
        question = getStringByName(context, "L"+levelString+"_Q"+quesString);
        options = getStringArrayByName(context, "L"+levelString+"_O"+quesString);
        correctAnswer = getStringByName(context, "L"+levelString+"_A"+quesString);
        money = getIdByName(context, "money"+quesString);
        previousMoney = getIdByName(context, "money"+Integer.toString(Integer.parseInt(questionLevel)-1));
        answeredCorrectly = false;
        attempts = 0;

    }

    // Returns the view ids of two wrong options, chosen at random from the three wrong ones
    public static int[] pickHintOptions(){
        int[] ids = new int[2];

        List<String> ops = new ArrayList<>();
        ops.add("A");
        ops.add("B");
        ops.add("C");
        ops.add("D");

        // Trace: correctAnswer "B" leaves [A, C, D]. A random index of 1 then drops C, so the ids
        // of optionA and optionD are returned.
        ops.remove(correctAnswer);
        int index = (int)(Math.random()*ops.size());
        ops.remove(index);

        String opRes = "option" + ops.get(0);
        ids[0] = getIdByName(appContext,opRes);

        opRes = "option" + ops.get(1);
        ids[1] = getIdByName(appContext,opRes);

        return ids;
    }

    public static String getStringByName(Context context, String aString) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(aString,"string", packageName);
        return context.getResources().getString(resId);
    }

    public static String[] getStringArrayByName(Context context, String aString) {
        String packageName = context.getPackageName();
        int resId = context.getResources().getIdentifier(aString,"array", packageName);
        return context.getResources().getStringArray(resId);
    }

    /**
     * Returns 0 when no id resource has that name, as Resources.getIdentifier does.
     */
    public static Integer getIdByName(Context context, String aString) {
        String packageName = context.getPackageName();
        return context.getResources().getIdentifier(aString,"id", packageName);
    }

    /**
     * The view must already be laid out, because its width and height size the bitmap. Its
     * background, or a blue fill when it has none, is painted first, and the view is drawn on top.
     */
    public static Bitmap captureView(Context context, View v)  {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);

        Drawable bgDrawable = v.getBackground();
        if (bgDrawable!=null) {
            bgDrawable.draw(canvas);
        }

        else {
            canvas.drawColor(context.getResources().getColor(R.color.blue));
        }
        v.draw(canvas);
        return b;
    }

    public static void saveBitmap(Context context, Bitmap bitmap) {

        try {
            // Always overwrites cache/images/image.png, and MainActivity.shareCheque builds its
            // share URI from that same path. Failures are only printed.
            File file = new File(context.getCacheDir(), "images");
            file.mkdirs();
            FileOutputStream fOut = new FileOutputStream(file + "/image.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
