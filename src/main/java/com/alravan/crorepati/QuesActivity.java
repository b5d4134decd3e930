/*
 * Runs one quiz question screen. It draws the question, the four options and the money ladder from
 * GameConfig's static fields, takes the player's choice through notifyAnswerGiven, and then either
 * loads the next question in place, shows the wrong-answer or cheque popup, or restarts itself
 * through recreate. Progress is written to PrefsStore as it changes: level, question number, used
 * helplines, the double-dip wrong option and the fifty-fifty hidden options. restoreHelplines
 * reads that back, so a rebuilt screen shows the same helpline state. Helplines, quit and share
 * all go through showConfirmDialog, whose Yes button runs the chosen action; the sound players are
 * static and are rebuilt on every play.
 */
package com.alravan.crorepati;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class QuesActivity extends AppCompatActivity implements
		OnClickListener, OptionView.AnswerListener {

	/**
	 * The players are static, so they are shared across activity instances. Each play method
	 * releases the previous player of its kind before creating a new one. onPause treats a
	 * non-null bgMusic as a sign that the question music should restart on resume.
	 */
	static MediaPlayer bgMusic;
	static MediaPlayer clapPlayer;
	static MediaPlayer wrongPlayer;
	static MediaPlayer helplinePlayer;
	static MediaPlayer clickPlayer;
	/**
	 * soundEnabled is 1 only when the saved volume setting is the string "1"; every play method
	 * checks it. currentLevel and currentQuesLevel are reloaded from GameConfig at each answer and
	 * in saveNextLevel.
	 */
	private static int soundEnabled, currentLevel, currentQuesLevel;
	private String logTag = "mydebug";
	/**
	 * Each dismiss method closes its popup and sets the field to null, so a non-null field means a
	 * popup was built and not yet dismissed through that method.
	 */
	private PopupWindow rulesPopup, expertPopup, pollPopup, newGamePopup;
	private OptionView optionViewA, optionViewB, optionViewC, optionViewD;
	private AdView adView;
	private InterstitialAdHelper interstitialHelper;
	private PrefsStore prefs;
	private PopupWindow askPopup, chequePopup, correctPopup, wrongPopup,
			alertPopup;
	Random random = new Random();
	/**
	 * Maps a helpline key such as "saved_fifty_state" to true once that helpline is used. The
	 * whole map is written to prefs after each change, and restoreHelplines replaces it with the
	 * saved map when the saved one is not empty.
	 */
	private HashMap<String, Boolean> helplineStates = new HashMap<>();
	/**
	 * Read by the cheque popup's dismiss listener. The cheque's Next button clears it so that
	 * closing the cheque does not also run the home action while the new instance starts.
	 */
	private boolean goHomeOnDismiss = true;
	/**
	 * Set in onPause when the question music was playing, so onResume starts it again.
	 */
	private boolean resumeQuesSound;

	@SuppressLint("ClickableViewAccessibility")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = PrefsStore.getInstance(getApplicationContext());
		// requestWindowFeature has to run before setContentView, or Android rejects the title-bar
		// change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_ques);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// recreate sets "next" to true. The new-game popup is built now but shown from a Runnable
		// posted to the board, so showAtLocation runs only after the view hierarchy is attached to
		// a window.
		Boolean next = getIntent().getBooleanExtra("next", false);
		if (next) {
			Log.d(logTag, "onCreate:  new game");
			showNewGame();
			findViewById(R.id.main_board).post(new Runnable() {
				public void run() {
					newGamePopup.showAtLocation((View) findViewById(R.id.main_board),
							Gravity.CENTER, 0, 0);
				}
			});
		}
		if (prefs.getString("saved_vol_level").equals("1")) {
			Log.d(logTag, "onCreate: settings volume 1");
			soundEnabled = 1;
			playQuesSound();
		} else {
			Log.d(logTag, "onCreate: settings volume 0");
			soundEnabled = 0;
		}
		// Order matters here. showQuestion assigns the four option fields that enableOptions uses.
		// restoreHelplines has to come after showQuestion, because setupOption makes every option
		// visible again and would undo options hidden by a saved fifty-fifty.
		setupAds();
		setPlayerName();
		showQuestion();
		enableOptions();
		showMoneyLadder();
		restoreHelplines();
		findViewById(R.id.fifty).setOnClickListener(this);
		findViewById(R.id.dd).setOnClickListener(this);
		findViewById(R.id.poll).setOnClickListener(this);
		findViewById(R.id.expert).setOnClickListener(this);
		findViewById(R.id.qRules).setOnClickListener(this);
		findViewById(R.id.qShare).setOnClickListener(this);
		findViewById(R.id.qHome).setOnClickListener(this);
		findViewById(R.id.quit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The four helpline buttons go through handleHelpline. Rules, share and home play the
		// click sound first. Quit relies on showConfirmDialog, which plays the helpline sound
		// instead.
		switch (v.getId()) {
		case R.id.fifty:
			handleHelpline("saved_fifty_state");
			break;
		case R.id.dd:
			handleHelpline("saved_dd_state");
			break;
		case R.id.poll:
			handleHelpline("saved_poll_state");
			break;
		case R.id.expert:
			handleHelpline("saved_expert_state");
			break;
		case R.id.qRules:
			playClickSound();
			showRules();
			break;
		case R.id.qShare:
			playClickSound();
			showConfirmDialog("share_question");
			break;
		case R.id.qHome:
			playClickSound();
			// MainActivity starts only after the interstitial helper reports that the ad was
			// dismissed. This activity is not finished here, so it stays on the back stack under
			// the home screen.
			interstitialHelper.showAdThen(new InterstitialAdHelper.AdDismissListener() {
				@Override
				public void onAdDismissed() {
					Intent homeIntent = new Intent(QuesActivity.this, MainActivity.class);
					startActivity(homeIntent);
				}
			});
			break;
		case R.id.quit:
			showConfirmDialog("quit_game");
			break;
		default:
			break;
		}
	}

	// Helplines are blocked while a double-dip wrong answer is pending
	private void handleHelpline(String key) {
		// saved_wrong_option holds the view id of the option picked wrong under double dip. A
		// nonzero value means the second try is still pending, so an alert is shown in place of
		// the confirm dialog and no helpline can be used until that question is answered.
		if (prefs.getInt("saved_wrong_option") != 0) {
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			@SuppressLint("InflateParams")
			View layout = inflater.inflate(R.layout.custom_alert, null);
			alertPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, true);
			alertPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
			Button bOK = layout.findViewById(R.id.alertOK);
			bOK.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAlert();
				}
			});
		} else {
			showConfirmDialog(key);
		}
	}

	private void setPlayerName() {
		TextView name = findViewById(R.id.name);
		// An empty saved name shows "Guest" on the name plate; the cheque popup is where a name
		// can be typed and saved.
		if (!prefs.getString("saved_name").isEmpty()) {
			name.setText(prefs.getString("saved_name"));
		} else {
			name.setText("Guest");
		}
	}

	/**
	 * Fills the board from GameConfig's current question. options[0] to options[3] map to views A
	 * to D, so GameConfig.options must hold at least four entries. Alpha is reset to 1 on each
	 * option because an alpha animation on an option can leave it partly transparent.
	 */
	private void showQuestion() {
		String[] options;
		TextView question = findViewById(R.id.question);
		question.setText(Html.fromHtml(GameConfig.question));
		options = GameConfig.options;
		optionViewA = findViewById(R.id.optionA);
		optionViewA.setOptionText(Html.fromHtml(options[0]));
		optionViewA.setAlpha(1.0f);
		setupOption(optionViewA);

		optionViewB = findViewById(R.id.optionB);
		optionViewB.setOptionText(Html.fromHtml(options[1]));
		optionViewB.setAlpha(1.0f);
		setupOption(optionViewB);

		optionViewC = findViewById(R.id.optionC);
		optionViewC.setOptionText(Html.fromHtml(options[2]));
		optionViewC.setAlpha(1.0f);
		setupOption(optionViewC);

		optionViewD = findViewById(R.id.optionD);
		optionViewD.setOptionText(Html.fromHtml(options[3]));
		optionViewD.setAlpha(1.0f);
		setupOption(optionViewD);

		// GameConfig.money is the ladder rung for this question and gets the shine background.
		// From question 2 on, the previous rung's background is cleared, so only the current rung
		// shines.
		RelativeLayout moneyLayout = findViewById(GameConfig.money);
		moneyLayout.setAlpha(1.0f);
		moneyLayout.setBackgroundResource(R.drawable.shine);
		if (Integer.parseInt(GameConfig.questionLevel) > 1) {
			RelativeLayout previousMoneyLayout = findViewById(GameConfig.previousMoney);
			previousMoneyLayout.setAlpha(1.0f);
			previousMoneyLayout.setBackgroundResource(0);
		}
	}

	private void setupOption(OptionView optionView) {
		// Registered again on every question because the same OptionView objects are reused when
		// the next question is drawn in place. The blue background also replaces the red or green
		// left from the last answer.
		optionView.setUserAnswerListener(this);
		optionView.applyBlueBackground();
		// This undoes options hidden by fifty-fifty on the previous question.
		optionView.setVisibility(View.VISIBLE);

	}

	/**
	 * Called as soon as an answer is judged, so no second tap can arrive while the delays, ads and
	 * popups that follow are still running.
	 */
	private void disableOptions() {
		optionViewA.setEnabled(false);
		optionViewB.setEnabled(false);
		optionViewC.setEnabled(false);
		optionViewD.setEnabled(false);
	}

	private void enableOptions() {
		optionViewA.setEnabled(true);
		optionViewB.setEnabled(true);
		optionViewC.setEnabled(true);
		optionViewD.setEnabled(true);
	}

	/**
	 * Lights the rungs money1 up to two below the current question. For example, questionLevel "5"
	 * gives lastLitRung 3, so money1 to money3 get alpha 1. The rung just before the current one
	 * is handled in showQuestion through GameConfig.previousMoney. For questions 1 and 2 the loop
	 * does not run.
	 */
	private void showMoneyLadder() {
		String viewId;
		Integer lastLitRung = Integer.parseInt(GameConfig.questionLevel) - 2;
		if (lastLitRung > 0) {
			for (int i = 1; i <= lastLitRung; ++i) {
				viewId = "money" + Integer.toString(i);
				RelativeLayout moneyLayout = findViewById(GameConfig
						.getIdByName(getApplicationContext(), viewId));
				moneyLayout.setAlpha(1.0f);
			}
		}

	}

	@Override
	public void notifyAnswerGiven(final View view) {
		stopQuesSound();
		currentLevel = Integer.parseInt(GameConfig.levelId);
		currentQuesLevel = Integer.parseInt(GameConfig.questionLevel);
		if (!GameConfig.answeredCorrectly) {
			playWrongSound();
			if (GameConfig.attempts == 1) {
				// Double dip active: first wrong answer gets a second try
				GameConfig.attempts = 2;
				// The wrong option's id is saved so handleHelpline can block other helplines. It
				// also lets restoreHelplines paint that option red and disable it if the screen is
				// rebuilt before the second try.
				helplineStates.put("saved_dd_state", true);
				prefs.putBoolMap("saved_helplines_state", helplineStates);
				prefs.putInt("saved_wrong_option", view.getId());
				Toast toast = Toast.makeText(getApplicationContext(),
						GameConfig.getStringByName(getApplicationContext(),
								"dd_msg"), Toast.LENGTH_SHORT);
				View toastView = toast.getView();
				// Tints the toast's own background orange with a colour filter so the double-dip
				// message stands out from ordinary toasts.
				toastView.getBackground().setColorFilter(
						getResources().getColor(
								R.color.orange), PorterDuff.Mode.SRC_IN);
				toast.show();
			} else {
				// With no second try left the game ends: progress moves to question 1 of the next
				// level, the correct option blinks green for 2 s, and then the wrong-answer popup
				// appears once the interstitial closes.
				disableOptions();
				saveNextLevel();
				final String answerOptionId = "option"
						+ GameConfig.correctAnswer;
				// correctAnswer is a letter such as "B", which gives the view name "optionB";
				// getIdentifier resolves that name to the view id.
				final OptionView correctOption = findViewById(getResources().getIdentifier( answerOptionId, "id", getPackageName()));
				final ObjectAnimator animator = ObjectAnimator.ofFloat(correctOption, View.ALPHA, 0f, 1f);
				correctOption.setTag(animator);
				animator.addListener(new android.animation.AnimatorListenerAdapter() {
					@Override
					public void onAnimationStart(android.animation.Animator animation) {
						correctOption.setBackground(ContextCompat.getDrawable(QuesActivity.this.getApplicationContext(), R.drawable.green));
					}
				});
				animator.setDuration(400);
				animator.setRepeatMode(android.animation.ValueAnimator.REVERSE);
				// Alpha runs from 0 to 1 and back every 400 ms with no end, so the animator has to
				// be cancelled explicitly in the delayed Runnable below.
				animator.setRepeatCount(android.animation.ValueAnimator.INFINITE);
				animator.start();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						// view is the option the player tapped. If its tag holds an animator, that
						// blink is cancelled along with the green blink on the correct option.
						ObjectAnimator blink = (ObjectAnimator) view.getTag();
						if (blink != null) blink.cancel();
						if (animator != null) animator.cancel();
						interstitialHelper.showAdThen(new InterstitialAdHelper.AdDismissListener() {
							@Override
							public void onAdDismissed() {
								showWrongAnswer();
							}
						});
					}
				}, 2000);
				saveNextLevel();
			}
		} else {
			playCorrectSound();
			// A correct answer ends any double dip: attempts goes back to 0, the lock icon is
			// hidden, the pending wrong option is cleared and the dd helpline stays marked as
			// used.
			if (GameConfig.attempts > 0) {
				GameConfig.attempts = 0;
				hideDoubleDipLock();
				prefs.putInt("saved_wrong_option", 0);
				helplineStates.put("saved_dd_state", true);
				prefs.putBoolMap("saved_helplines_state", helplineStates);
			}
			disableOptions();
			// The fifty-fifty hidden option ids only apply to the question they were used on, so
			// they are cleared before the next question is drawn.
			if (prefs.getInt("saved_first_choice") != 0) {
				prefs.putInt("saved_first_choice", 0);
				prefs.putInt("saved_second_choice", 0);
			}
			// Below GameConfig.lastQuestion, the next question is loaded into GameConfig at once
			// and saved. After 1.2 s the board is redrawn in place, without starting a new
			// activity. The GameConfig instance is not kept; the static fields read next are what
			// get saved.
			if (currentQuesLevel < GameConfig.lastQuestion) {
				// An interstitial is shown before these question numbers
				final String[] adQuestions = {"5", "8", "12"};
				final String nextQues = Integer.toString(currentQuesLevel + 1);
				new GameConfig(GameConfig.levelId, nextQues, getApplicationContext());
				prefs.putString("saved_game_level", GameConfig.levelId);
				prefs.putString("saved_ques_level", GameConfig.questionLevel);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ObjectAnimator blink = (ObjectAnimator) view.getTag();
						if (blink != null) blink.cancel();
						// nextQues is compared as a string. Moving from question 4 to "5" shows
						// the interstitial first, while moving to question 6 skips it and redraws
						// straight away.
						if (containsString(adQuestions, nextQues)) {
							interstitialHelper.showAdThen(new InterstitialAdHelper.AdDismissListener() {
								@Override
								public void onAdDismissed() {
									// showCorrectAnswer runs after GameConfig already points at
									// the next question, so its amounts use the new questionLevel.
									// When moving to question 5, the amount won is string L4 and
									// the next target is L5.
									showCorrectAnswer();
									showQuestion();
									enableOptions();
									restoreHelplines();
									playQuesSound();
								}
							});
						} else {
							showCorrectAnswer();
							showQuestion();
							enableOptions();
							restoreHelplines();
							playQuesSound();
						}
					}
				}, 1200);
			} else {
				// The last question was answered. questionLevel is set to "16" so that
				// getWinningsText on the cheque reads L15, the amount for fifteen answered
				// questions.
				GameConfig.questionLevel = "16";
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ObjectAnimator blink = (ObjectAnimator) view.getTag();
						if (blink != null) blink.cancel();
						interstitialHelper.showAdThen(new InterstitialAdHelper.AdDismissListener() {
							@Override
							public void onAdDismissed() {
								// Progress moves to the next level before the cheque opens, so
								// Next on the cheque rebuilds from question 1 of that level.
								saveNextLevel();
								showCheque();
							}
						});
					}
				}, 1200);
			}
		}
	}
	
	/**
	 * Moves saved progress to question 1 of the next level, wrapping to level "1" once
	 * GameConfig.lastLevel is reached. It also clears every helpline and the pending double-dip
	 * option. Only prefs change; GameConfig's static fields keep their values.
	 */
	public void saveNextLevel() {
		String nextLevel;
		currentLevel = Integer.parseInt(GameConfig.levelId);
		if (currentLevel < GameConfig.lastLevel) {
			nextLevel = Integer.toString(currentLevel + 1);
		} else {
			nextLevel = "1";
		}
		HashMap<String, Boolean> emptyHelplines = new HashMap<>();
		prefs.putString("saved_game_level", nextLevel);
		prefs.putString("saved_ques_level", "1");
		prefs.putBoolMap("saved_helplines_state", emptyHelplines);
		prefs.putInt("saved_wrong_option", 0);
	}
	
	/**
	 * Reapplies saved helpline use to the views. It only adds crosses and disables buttons; it
	 * never re-enables them. When the saved map is empty, nothing changes and helplineStates keeps
	 * its current contents.
	 */
	public void restoreHelplines() {
		if (!prefs.getBoolMap("saved_helplines_state").isEmpty()) {
			helplineStates = prefs.getBoolMap("saved_helplines_state");
			for (HashMap.Entry<String, Boolean> entry:helplineStates.entrySet()) {
				if (entry.getValue()) {
					if (entry.getKey().equals("saved_fifty_state")) {
						findViewById(R.id.fiftyCross).setVisibility(View.VISIBLE);
						findViewById(R.id.fifty).setEnabled(false);
						// These are the view ids saved by useFiftyFifty. They are hidden again
						// here because showQuestion has just made every option visible.
						if (prefs.getInt("saved_first_choice") != 0) {
							findViewById(prefs.getInt("saved_first_choice")).setVisibility(View.INVISIBLE);
							findViewById(prefs.getInt("saved_second_choice")).setVisibility(View.INVISIBLE);
						}
					} else if (entry.getKey().equals("saved_expert_state")) {
						findViewById(R.id.expertCross).setVisibility(View.VISIBLE);
						findViewById(R.id.expert).setEnabled(false);
					} else if (entry.getKey().equals("saved_poll_state")) {
						findViewById(R.id.pollCross).setVisibility(View.VISIBLE);
						findViewById(R.id.poll).setEnabled(false);
					} else if (entry.getKey().equals("saved_dd_state")) {
						findViewById(R.id.ddCross).setVisibility(View.VISIBLE);
						findViewById(R.id.dd).setEnabled(false);
						// A pending double-dip wrong pick brings back the red, disabled option and
						// the lock icon. attempts is set to 2 so that the next wrong pick ends the
						// game.
						if (prefs.getInt("saved_wrong_option") != 0) {
							OptionView wrongOption = findViewById(prefs.getInt("saved_wrong_option"));
							wrongOption.setBackground(ContextCompat.getDrawable(getApplicationContext(), R.drawable.red));
							wrongOption.setEnabled(false);
							findViewById(R.id.ddLock).setVisibility(View.VISIBLE);
							GameConfig.attempts = 2;
						}
					}
				}
			}
		}
	}

	/**
	 * Builds a new full-screen, focusable confirm popup on every call and stores it in askPopup.
	 * The key picks the prompt string and the action for Yes; No only dismisses. A helpline is
	 * recorded as used only by the action that Yes runs.
	 */
	public void showConfirmDialog(final String key) {
		playHelplineSound();
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams")
		View layout = inflater.inflate(R.layout.ask_dialog, null);
		askPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		TextView dialogText = layout.findViewById(R.id.dialogText);
		Button bYes = layout.findViewById(R.id.bMenuYes);
		Button bNo = layout.findViewById(R.id.bMenuNo);
		if (key.equals("saved_fifty_state")) {
			dialogText.setText(GameConfig.getStringByName(getApplicationContext(), "askFifty"));
			bYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAsk();
					playHelplineSound();
					useFiftyFifty();
				}
			});
		} else if (key.equals("saved_expert_state")) {
			dialogText.setText(GameConfig.getStringByName(getApplicationContext(), "askExpert"));
			bYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAsk();
					playHelplineSound();
					useExpert();
				}
			});
		} else if (key.equals("saved_dd_state")) {
			dialogText.setText(GameConfig.getStringByName(getApplicationContext(), "askDD"));
			bYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAsk();
					playHelplineSound();
					useDoubleDip();
				}
			});
		} else if (key.equals("saved_poll_state")) {
			dialogText.setText(GameConfig.getStringByName(getApplicationContext(), "askPoll"));
			bYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAsk();
					playHelplineSound();
					usePoll();
				}
			});
		} else if (key.equals("quit_game")) {
			dialogText.setText(GameConfig.getStringByName(getApplicationContext(), "askQuit"));
			bYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAsk();
					// Quitting on question 1, or with no saved question, means nothing has been
					// won. Progress moves to the next level and the home action runs at once.
					// Otherwise the interstitial is shown first, then the cheque for the amount
					// won so far.
					if (prefs.getString("saved_ques_level").equals("1") || prefs.getString("saved_ques_level").isEmpty()) {
						saveNextLevel();
						findViewById(R.id.qHome).callOnClick();
					} else {
						interstitialHelper.showAdThen(new InterstitialAdHelper.AdDismissListener() {
							@Override
							public void onAdDismissed() {
								saveNextLevel();
								playHelplineSound();
								showCheque();
							}
						});
					}
				}
			});
		} else if (key.equals("share_question")) {
			dialogText.setText(GameConfig.getStringByName(getApplicationContext(), "askShare"));
			bYes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissAsk();
					// The question board is captured and saved before shareImage runs, because
					// shareImage shares the cache file images/image.png.
					Bitmap snapShot = GameConfig.captureView(getApplicationContext(), findViewById(R.id.ques_board));
					GameConfig.saveBitmap(getApplicationContext(), snapShot);
					shareImage();
				}
			});
		}
		bNo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAsk();
			}
		});
		askPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
	}
	
	private void useFiftyFifty() {
		// pickHintOptions returns two option view ids. Those options are hidden and their ids
		// saved so that restoreHelplines can hide them again on a rebuilt screen.
		int[] hiddenOptions = GameConfig.pickHintOptions();
		findViewById(hiddenOptions[0]).setVisibility(View.INVISIBLE);
		prefs.putInt("saved_first_choice", hiddenOptions[0]);
		findViewById(hiddenOptions[1]).setVisibility(View.INVISIBLE);
		prefs.putInt("saved_second_choice", hiddenOptions[1]);
		findViewById(R.id.fiftyCross).setVisibility(View.VISIBLE);
		findViewById(R.id.fifty).setEnabled(false);
		helplineStates.put("saved_fifty_state", true);
		prefs.putBoolMap("saved_helplines_state", helplineStates);
	}
	
	private void useExpert() {
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.expert, null);
		expertPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		expertPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
		TextView optionText = layout.findViewById(R.id.optionText);
		// The expert popup shows the correct letter and that option's text, taken from the option
		// view on the board.
		optionText.setText(GameConfig.correctAnswer);
		TextView answerText = layout.findViewById(R.id.answerText);
		answerText.setText(Html.fromHtml(getCorrectOptionText()));
		findViewById(R.id.expertCross).setVisibility(View.VISIBLE);
		findViewById(R.id.expert).setEnabled(false);
		helplineStates.put("saved_expert_state", true);
		prefs.putBoolMap("saved_helplines_state", helplineStates);
		Button bOK = layout.findViewById(R.id.expertOK);
		bOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissExpert();
			}
		});
	}

	private void usePoll() {
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams")
		View layout = inflater.inflate(R.layout.poll, null);
		pollPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		pollPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
		findViewById(R.id.pollCross).setVisibility(View.VISIBLE);
		findViewById(R.id.poll).setEnabled(false);
		helplineStates.put("saved_poll_state", true);
		prefs.putBoolMap("saved_helplines_state", helplineStates);
		// The poll popup is already showing when its bars are sized; the heights set through
		// layout params take effect on the popup's next layout pass.
		int[] pollValues = generatePollPercents(GameConfig.correctAnswer);
		// Bar heights come from dimen resources named after the percentage
		LinearLayout layoutA = layout.findViewById(R.id.pollA_length);
		// Each bar height comes from the dimen named after its percent; for example, 23 gives
		// _23sdp. The generator returns 7 to 24 for wrong options and 50 to 67 for the correct
		// one, so a dimen must exist for each of those values.
		String dimenOption = "_" + Integer.toString(pollValues[0]) + "sdp";
		Integer dimenId = getResources().getIdentifier(dimenOption, "dimen", getPackageName());
		layoutA.getLayoutParams().height = getResources().getDimensionPixelSize(dimenId);
		TextView pollAPercent = layout.findViewById(R.id.pollA_percent);
		pollAPercent.setText(Integer.toString(pollValues[0]) + "%");
		LinearLayout layoutB = layout.findViewById(R.id.pollB_length);
		dimenOption = "_" + Integer.toString(pollValues[1]) + "sdp";
		dimenId = getResources().getIdentifier(dimenOption, "dimen", getPackageName());
		layoutB.getLayoutParams().height = getResources().getDimensionPixelSize(dimenId);
		TextView pollBPercent = layout.findViewById(R.id.pollB_percent);
		pollBPercent.setText(Integer.toString(pollValues[1]) + "%");
		LinearLayout layoutC = layout.findViewById(R.id.pollC_length);
		dimenOption = "_" + Integer.toString(pollValues[2]) + "sdp";
		dimenId = getResources().getIdentifier(dimenOption, "dimen", getPackageName());
		layoutC.getLayoutParams().height = getResources().getDimensionPixelSize(dimenId);
		TextView pollCPercent = layout.findViewById(R.id.pollC_percent);
		pollCPercent.setText(Integer.toString(pollValues[2]) + "%");
		LinearLayout layoutD = layout.findViewById(R.id.pollD_length);
		dimenOption = "_" + Integer.toString(pollValues[3]) + "sdp";
		dimenId = getResources().getIdentifier(dimenOption, "dimen", getPackageName());
		layoutD.getLayoutParams().height = getResources().getDimensionPixelSize(dimenId);
		TextView pollDPercent = layout.findViewById(R.id.pollD_percent);
		pollDPercent.setText(Integer.toString(pollValues[3]) + "%");
		Button pollOK = layout.findViewById(R.id.pollOk);
		pollOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPoll();
			}
		});
	}

	private void useDoubleDip() {
		// Arms double dip: attempts set to 1 turns the next wrong answer in notifyAnswerGiven into
		// a second try. Unlike the other helplines, nothing goes to prefs here. The dd state is
		// saved only when the first wrong pick happens or a correct answer ends the double dip.
		GameConfig.attempts = 1;
		findViewById(R.id.ddCross).setVisibility(View.VISIBLE);
		findViewById(R.id.dd).setEnabled(false);
		findViewById(R.id.ddLock).setVisibility(View.VISIBLE);
	}
	
	private void hideDoubleDipLock() {
		ImageView ddLock = findViewById(R.id.ddLock);
		ddLock.setVisibility(View.INVISIBLE);
	}
	
	private void showRules() {
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.rules, null);
		rulesPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,true);
		rulesPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
		Button bOK = layout.findViewById(R.id.bOK);
		bOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissRules();
			}
		});
	}

	@SuppressLint("ClickableViewAccessibility")
	private void showCheque() {
		stopQuesSound();
		playCorrectSound();
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.cheque_layout, null);
		chequePopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Focus is needed so the name EditText can receive keyboard input inside the popup.
		chequePopup.setFocusable(true);
		chequePopup.update();
		chequePopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
		layout.findViewById(R.id.ques_relative).setVisibility(View.VISIBLE);
		final EditText nameInput = layout.findViewById(R.id.nameText);
		nameInput.setText(prefs.getString("saved_name"), TextView.BufferType.EDITABLE);
		nameInput.setCursorVisible(false);
		nameInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView nameText, int actionId, KeyEvent event) {
				// Enter or the Done action saves the typed name and copies it to the name plate.
				// Returning false leaves the editor's default handling in place, such as closing
				// the keyboard on Done.
				if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
						|| (actionId == EditorInfo.IME_ACTION_DONE)) {
					nameInput.setCursorVisible(false);
					prefs.putString("saved_name", nameInput.getText().toString());
					TextView namePlate = findViewById(R.id.name);
					namePlate.setText(prefs.getString("saved_name"));
				}
				return false;
			}
		});
		nameInput.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nameInput.setCursorVisible(true);
			}
		});
		((TextView) layout.findViewById(R.id.amountText)).setText(getWinningsText());
		layout.findViewById(R.id.homeCheque).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissCheque();
			}
		});
		layout.findViewById(R.id.nextCheque).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// recreate reloads GameConfig from prefs, starts a new instance and finishes this
				// one. goHomeOnDismiss is cleared before dismissCheque so the dismiss listener
				// does not also go home.
				recreate();
				goHomeOnDismiss = false;
				dismissCheque();
			}
		});
		layout.findViewById(R.id.shareCheque).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bitmap snapShot = GameConfig.captureView(getApplicationContext(), layout.findViewById(R.id.cheque));
				GameConfig.saveBitmap(getApplicationContext(), snapShot);
				shareImage();
			}
		});
		chequePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// Any dismissal of the cheque, including the home button on it, runs the home
				// action unless Next has cleared the flag.
				if (goHomeOnDismiss) findViewById(R.id.qHome).callOnClick();
			}
		});
	}

	/**
	 * Shows the amount won and the next target, then dismisses itself after 2 s while the new
	 * question is already on the board.
	 */
	private void showCorrectAnswer() {
		@SuppressWarnings("SpellCheckingInspection") LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.correct_answer, null);
		correctPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		correctPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
		((TextView) layout.findViewById(R.id.correctAmount)).setText(getWinningsText());
		((TextView) layout.findViewById(R.id.nextLevelAmount)).setText(getNextLevelText());
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissCorrectAnswer();
			}
		}, 2000);
	}

	/**
	 * Shows the amount kept and the correct option's text. Its Next button relies on saveNextLevel
	 * having already moved prefs to the next level, so recreate starts there.
	 */
	private void showWrongAnswer() {
		LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.wrong_answer, null);
		wrongPopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		wrongPopup.showAtLocation(layout, Gravity.NO_GRAVITY, 0, 0);
		((TextView) layout.findViewById(R.id.wrongAmount)).setText(getWinningsText());
		((TextView) layout.findViewById(R.id.correctAnswerWas)).setText(Html.fromHtml(getCorrectOptionText()));
		layout.findViewById(R.id.cheque).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissWrongAnswer();
				showCheque();
			}
		});
		layout.findViewById(R.id.homeWrong).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				findViewById(R.id.qHome).callOnClick();
				dismissWrongAnswer();
			}
		});
		layout.findViewById(R.id.next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissWrongAnswer();
				recreate();
			}
		});
	}

	/**
	 * Amount for questions already answered: string resource L(n-1) for questionLevel n. For
	 * example, questionLevel "7" gives "L6", and question 1 gives "L0". Every call also passes the
	 * amount to updateHighScore.
	 */
	private String getWinningsText() {
		String amountKey = "L" + Integer.toString(Integer.parseInt(GameConfig.questionLevel) - 1);
		String Amount = GameConfig.getStringByName(getApplicationContext(), amountKey);
		updateHighScore(Amount);
		return Amount;
	}

	private String getNextLevelText() {
		// Same lookup with no offset: for questionLevel "7" this reads "L7", the amount the next
		// correct answer would bring.
		String amountKey = "L" + Integer.toString(Integer.parseInt(GameConfig.questionLevel));
		return GameConfig.getStringByName(getApplicationContext(), amountKey);
	}

	private String getCorrectOptionText() {
		String optionId = "option" + GameConfig.correctAnswer;
		// Reads the text back from the correct option's view, so it gives the text as it was set
		// on the board by showQuestion.
		OptionView correctOption = findViewById(getResources().getIdentifier(optionId, "id", getPackageName()));
		return correctOption.getOptionText();
	}

	// Amounts are formatted with a rupee sign and thousands separators
	private void updateHighScore(String Amount) {
		// The part after the rupee sign has its commas removed and is compared as an int. For
		// example, "₹50,000" becomes 50000. An equal amount is also written back. An amount
		// without the sign has no index 1 and cannot be parsed here.
		String oldHigh = prefs.getString("saved_high_score");
		String[] oldHighAmount = oldHigh.split("₹");
		int oldNumHigh;
		if (oldHigh.isEmpty()) {
			oldNumHigh = 0;
		} else {
			oldNumHigh = Integer.parseInt(oldHighAmount[1].replaceAll(",", ""));
		}
		String[] newHighAmount = Amount.split("₹");
		int newNumHigh = Integer.parseInt(newHighAmount[1].replaceAll(",", ""));
		if (oldNumHigh <= newNumHigh) {
			prefs.putString("saved_high_score", Amount);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Checked before stopAllSounds, because stopping sets bgMusic to null. A non-null player
		// means question music was active when the screen was paused.
		resumeQuesSound = bgMusic != null;
		stopAllSounds();	
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only the looping question music resumes; the short effects are not replayed.
		if (resumeQuesSound) playQuesSound();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the banner and the interstitial helper, then closes any open popup so no window
		// outlives the activity.
		if (adView != null) adView.destroy();
		if (interstitialHelper != null) interstitialHelper.destroy();
		dismissAllPopups();
	}
	
	public void dismissAllPopups() {
		// Each dismiss method checks for null, so it is fine to call them all whichever popups are
		// open.
		dismissPoll();
		dismissNewGame();
		dismissAsk();
		dismissCheque();
		dismissCorrectAnswer();
		dismissWrongAnswer();
		dismissRules();
		dismissExpert();
		dismissAlert();
	}
	
	public void dismissAlert() {
		if (alertPopup != null) {
			alertPopup.dismiss();
			alertPopup = null;
		}
	}
	
	public void dismissNewGame() {
		if (newGamePopup != null) {
			newGamePopup.dismiss();
			newGamePopup = null;
		}
	}
	
	public void dismissCorrectAnswer() {
		if (correctPopup != null) {
			correctPopup.dismiss();
			correctPopup = null;
		}
	}
	
	public void dismissWrongAnswer() {
		// Unlike most dismiss methods, this one and dismissCheque also require the popup to be
		// showing; a built but hidden popup keeps its field.
		if (wrongPopup != null && wrongPopup.isShowing() == true) {
			wrongPopup.dismiss();
			wrongPopup = null;
		}
	}
	
	public void dismissCheque() {
		if (chequePopup != null && chequePopup.isShowing() == true) {
			chequePopup.dismiss();
			chequePopup = null;
		}
	}
	
	public void dismissAsk() {
		if (askPopup != null) {
			askPopup.dismiss();
			askPopup = null;
		}
	}
	
	public void dismissRules() {
		if (rulesPopup != null) {
			rulesPopup.dismiss();
			rulesPopup = null;
		}
	}
	
	public void dismissExpert() {
		if (expertPopup != null) {
			expertPopup.dismiss();
			expertPopup = null;
		}
	}
	
	public void dismissPoll() {
		if (pollPopup != null) {
			pollPopup.dismiss();
			pollPopup = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back behaves exactly like the home button: the interstitial first, then MainActivity.
		findViewById(R.id.qHome).callOnClick();
	}
	
	@Override
	public void recreate()
	{
		// Overrides Activity.recreate. Instead of restarting with saved instance state, it reloads
		// GameConfig from the saved level and question, launches a new instance with "next" set to
		// true so the new-game popup shows, and finishes this one.
		new GameConfig(prefs.getString("saved_game_level"),
				prefs.getString("saved_ques_level"), getApplicationContext());
		Intent quesIntent = new Intent(this, QuesActivity.class);
		quesIntent.putExtra("next", true);
		this.startActivity(quesIntent);
		this.finish();
	}
	
	private void showNewGame() {
		@SuppressWarnings("SpellCheckingInspection") LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		@SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.new_game, null);
		// Only builds the popup; onCreate shows it once the board is laid out. The 2.5 s timer
		// starts when the popup is built, not when it is shown.
		newGamePopup = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dismissNewGame();
			}
		}, 2500);
	}
	
	@SuppressWarnings("deprecation")
	private void shareImage() {
		File imagePath = new File(getApplicationContext().getCacheDir(), "images");
		File imageFile = new File(imagePath,"image.png");
		// FileProvider turns the cached image into a content Uri, and the read-permission flag
		// lets the receiving app open it. The share also carries a message text built from the
		// share_msg string.
		Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), "com.alravan.crorepati.fileprovider", imageFile);
		StringBuilder Msg = new StringBuilder();
		Msg.append(GameConfig.getStringByName(getApplicationContext(), "share_msg"))
				.append("\n")
				.append("https://play.google.com/store/apps/details?id=com.alravan.crorepati");
		if (contentUri != null) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			shareIntent.setType("*/*");
			shareIntent.putExtra(Intent.EXTRA_TEXT, Msg.toString());
			shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
			try {
				// When no app can take the share, a toast is shown and the screen carries on.
				startActivity(Intent.createChooser(shareIntent, "Share via"));
			}
			catch (android.content.ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(), "No App Available", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// Wrong options get small random shares; the correct one gets the rest
	public int[] generatePollPercents(String correctAnswer) {
		// For correctAnswer "C", correctIndex is 2. With draws of 8, 12 and 20, the correct option
		// gets 100-40 = 60, and A, B and D get 8, 12 and 20 in that order. The three ranges are 7
		// to 9, 9 to 17 and 17 to 24, so the correct share is always 50 to 67 and the four values
		// add up to 100.
		int[] pollValues = new int[4];
		// correctAnswer must start with a letter from A to D, or the index falls outside the four
		// slots.
		int correctIndex = correctAnswer.charAt(0) - 'A';
		ArrayList<Integer> wrongs = new ArrayList<>(3);
		wrongs.add(random.nextInt(3) + 7);
		wrongs.add(random.nextInt(9) + 9);
		wrongs.add(random.nextInt(8) + 17);
		pollValues[correctIndex] = 100 - wrongs.get(0) - wrongs.get(1) - wrongs.get(2);
		for (int index=0; index<4; ++index) {
			if (index != correctIndex) {
				pollValues[index] = wrongs.get(0);
				wrongs.remove(0);
			}
		}
		return pollValues;
	}
	
	private void stopAllSounds() {
		// Stops all five players, including the short effects, so nothing keeps sounding while the
		// screen is paused.
		stopQuesSound();
		stopClapSound();
		stopWrongSound();
		stopHelplineSound();
		stopClickSound();
	}
	
	public void playQuesSound() {
		// Stops any earlier music first, so repeated calls on each new question never stack two
		// loops.
		if (soundEnabled == 1) {
			stopQuesSound();
			bgMusic = MediaPlayer.create(getApplicationContext(),
					R.raw.ques_sound);
			bgMusic.setLooping(true);
			bgMusic.start();
		}
	}

	public void stopQuesSound() {
		// Stop, reset and release free the native player. Setting the field to null makes the next
		// play create a new one and tells onPause that no music is playing.
		if (bgMusic != null) {
			bgMusic.stop();
			bgMusic.reset();
			bgMusic.release();
			bgMusic = null;
		}
	}

	public void playCorrectSound() {
		Log.d(logTag,"playCorrect");
		Log.d(logTag,"volumeintit"+Integer.toString(soundEnabled));
		// Same pattern for each short effect: nothing happens when sound is off; otherwise the
		// previous player of that kind is released first, so repeated taps restart the clip
		// instead of layering it. Each clip plays once and keeps its player until the next play or
		// stop.
		if (soundEnabled == 1) {
			stopClapSound();
			clapPlayer = MediaPlayer.create(
					getApplicationContext(), R.raw.clap);
			clapPlayer.start();
		}
	}

	public void stopClapSound() {
		if (clapPlayer != null) {
			clapPlayer.stop();
			clapPlayer.reset();
			clapPlayer.release();
			clapPlayer = null;
		}
	}

	public void playWrongSound() {
		if (soundEnabled == 1) {
			stopWrongSound();
			wrongPlayer = MediaPlayer.create(
					getApplicationContext(), R.raw.wrong);
			wrongPlayer.start();
		}
	}

	public void stopWrongSound() {
		if (wrongPlayer != null) {
			wrongPlayer.stop();
			wrongPlayer.reset();
			wrongPlayer.release();
			wrongPlayer = null;
		}
	}
	
	public void playHelplineSound() {
		if (soundEnabled == 1) {
			stopHelplineSound();
			helplinePlayer = MediaPlayer.create(
					getApplicationContext(), R.raw.help_line_sound);
			helplinePlayer.start();
		}
	}

	public void stopHelplineSound() {
		if (helplinePlayer != null) {
			helplinePlayer.stop();
			helplinePlayer.reset();
			helplinePlayer.release();
			helplinePlayer = null;
		}
	}
	
	public void playClickSound() {
		if (soundEnabled == 1) {
			stopClickSound();
			clickPlayer = MediaPlayer.create(
					getApplicationContext(), R.raw.click_sound);
			clickPlayer.start();
		}
	}

	public void stopClickSound() {
		if (clickPlayer != null) {
			clickPlayer.stop();
			clickPlayer.reset();
			clickPlayer.release();
			clickPlayer = null;
		}
	}

	public static boolean containsString(final String[] array, final String key) {
		// Linear search with equals; an empty array returns false.
		for (final String s : array) {
			if (s.equals(key)) {
				return true;
			}
		}
		return false;
	}
	
	@SuppressLint("InflateParams")
	private void setupAds() {
		adView = new AdView(this, getString(R.string.bannerAd), AdSize.BANNER_HEIGHT_50);
		LinearLayout bannerAdLayout = findViewById(R.id.bannerAd);
		bannerAdLayout.addView(adView);
		adView.loadAd();
		interstitialHelper = new InterstitialAdHelper(this, getString(R.string.interAd));
	}

}
