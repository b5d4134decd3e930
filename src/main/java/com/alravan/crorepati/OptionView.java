/*
 * Answer-option row that shows a label and an answer text, marks itself right or wrong when
 * tapped, and then reports the tap to a listener. When built from XML, it reads its label and text
 * from the Option attributes and inflates option_layout into itself. A tap compares the label's
 * letter with GameConfig.correctAnswer and sets GameConfig.answeredCorrectly on a match. It then
 * changes the background, may start an alpha animation, and calls the AnswerListener, which must
 * be set before the first tap.
 */
package com.alravan.crorepati;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class OptionView extends LinearLayout implements View.OnClickListener {

    private AnswerListener answerListener;

    LinearLayout optionLayout = null;
    TextView optionValue = null;
    TextView optionTextView = null;
    Context context;

    public interface AnswerListener {
        public void notifyAnswerGiven(View view);
    }

    public OptionView(Context context) {
        super(context);
        this.context = context;
        setOnClickListener(this);
    }

    public OptionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOnClickListener(this);
        this.context = context;

        // A missing label or text becomes an empty string.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.Option);
        String option = typedArray.getString(R.styleable.Option_option);
        String optionText = typedArray.getString(R.styleable.Option_optionText);

        if (option == null)
            option = "";
        if (optionText == null)
            optionText = "";

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself. The two text views used by the
        // setters, the getters and onClick are found inside it.
        optionLayout = (LinearLayout) layoutInflater.inflate(R.layout.option_layout, this, true);

        optionValue = optionLayout.findViewById(R.id.optionValView);
        optionTextView = optionLayout.findViewById(R.id.optionTextView);

        optionValue.setText(option);
        optionTextView.setText(optionText);

        typedArray.recycle();
    }

    public OptionView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        this.context = context;
    }

    public void applyBlueBackground() {
        // Restores the blue background that onClick replaces with green or red.
        setBackground(ContextCompat.getDrawable(context, R.drawable.blue));
    }

    public void setOption(String option) {
        optionValue.setText(option);
    }

    public void setOptionText(Spanned optionText) {
        optionTextView.setText(optionText);
    }

    public String getOption() {
        return optionValue.getText().toString();
    }

    public String getOptionText() {
        return optionTextView.getText().toString();
    }

    @Override
    public void onClick(View viewClicked) {
        // Only the part before the first dot is compared. A label "B." gives "B", and a label with
        // no dot is compared whole.
        String op = getOption().split("\\.")[0];
        String correctAns = GameConfig.correctAnswer;
        ObjectAnimator colorAnim = ObjectAnimator.ofFloat(viewClicked, View.ALPHA, 0f, 1f);
        // The animator is kept in the view's tag, where other code can fetch it to cancel the
        // endless blinking.
        viewClicked.setTag(colorAnim);

        if (op.equals(correctAns)) {
            GameConfig.answeredCorrectly = true;

            colorAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    viewClicked.setBackground(ContextCompat.getDrawable(context, R.drawable.green));
                }
            });

            // Alpha runs from 0 to 1 in 400 ms and back again, repeating until cancelled. The
            // green background is set when the animation starts.
            colorAnim.setDuration(400);
            colorAnim.setRepeatMode(ObjectAnimator.REVERSE);
            colorAnim.setRepeatCount(ObjectAnimator.INFINITE);
            colorAnim.start();

        } else if (GameConfig.attempts == 1) {
                // When attempts is 1, a wrong row turns red and is disabled without blinking, so
                // it cannot be tapped again. Other wrong taps blink red, the way a correct tap
                // blinks green.
                viewClicked.setBackground(ContextCompat.getDrawable(context, R.drawable.red));
                viewClicked.setEnabled(false);
        }
        else {
            colorAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    viewClicked.setBackground(ContextCompat.getDrawable(context, R.drawable.red));
                }
            });
            colorAnim.setDuration(400);
            colorAnim.setRepeatMode(ObjectAnimator.REVERSE);
            colorAnim.setRepeatCount(ObjectAnimator.INFINITE);
            colorAnim.start();
        }

        // Called on every path, whether the answer was right or wrong.
        answerListener.notifyAnswerGiven(viewClicked);
    }

    public void setUserAnswerListener(AnswerListener listener) {
        answerListener = listener;
    }
}
