/*
 * Drives a fill-in-the-blank phrase quiz in which each phrase shows four slots, one of them blank,
 * and two answer options. onCreate picks the starting phrase, binds it and starts observing the
 * view model. An option tap checks the answer, fills the blank through showBlankState and hands
 * off to showResult. A right answer ends the screen, while a wrong one advances through
 * nextPhrase, either after a 500 ms delay or once the view model delivers more phrases to
 * handleEvent. answerState gates taps and is reset on each bind, and every exit through
 * onBackPressed posts a TaskRecord with the state, user and index.
 */
package app.chart;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import app.di.FactoryProvider;
import live.events.LiveDataUtilsKt;
import app.core.StringDecryptor;
import com.cdandroid.hzshorcts.R;
import app.ui.animation.ViewAnimations;
import app.ui.activity.SecureActivity;
import app.core.ui.widget.dialog.base.ConfirmDialog;
import app.util.NetworkUtils;
import app.util.ToastUtils;
import app.phrase.ui.DrawableRes2;
import app.phrase.ui.LayoutRes2;
import app.phrase.ui.PhraseStore;
import app.phrase.ui.PhraseViewModel;
import app.phrase.ui.StringRes;
import app.phrase.ui.ViewIds;
import app.phrase.result.Outcome;
import analytics.events.AnalyticsEvents;
import analytics.events.ChannelHub;
import app.core.activity.callback.ActivityCallbacks;
import app.task.record.TaskRecord;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.pharse.bean.RoboUserBean;
import com.weldeza.stepcount.tools.HandlerUtilsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/dscofikp/DetailActivity")
public final class DetailActivity extends SecureActivity {

    /**
     * Phrase on screen. It is null when the index falls outside phrases, which bindPhrase treats
     * as the end of the quiz.
     */
    public PhraseBean currentPhrase;
    // 0: not answered yet, 1: answered right, 2: answered wrong
    public int answerState;
    /**
     * Position of currentPhrase within phrases. It starts as the start phrase's indexOf result, so
     * it is -1 when that phrase is not in the list. nextPhrase increments it before reading.
     */
    public int currentIndex;
    // Set by the banner callback; the banner is reloaded with the next phrase
    public boolean needsReset;
    /**
     * Created lazily on the first wrong answer and then reused. nextPhrase dismisses it, and so
     * does handleEvent on failure.
     */
    public ConfirmDialog loadingDialog;
    /**
     * Backs findViewCached, mapping view ids to views already found.
     */
    public Map<Integer, View> viewCache;
    /**
     * Working copy of the store's phrases. handleEvent appends newly loaded phrases at the end, so
     * indexes already used stay valid.
     */
    public ArrayList<PhraseBean> phrases = new ArrayList<>();
    /**
     * Taken from the current phrase's user in onCreate, with empty strings when absent. Both
     * values are sent back in the TaskRecord.
     */
    public String nickName = "";
    public String avatarUrl = "";
    /**
     * Resolves the PhraseViewModel on the first getValue. It is built by the factory producer and
     * kept in this activity's ViewModelStore.
     */
    public final Lazy viewModel$delegate;
    /**
     * Nine steps that dip to 0.9, return to 1, peak at 1.15 and end at 1, so a pulse starts and
     * finishes at normal size.
     */
    public final float[] scaleFactors;

    /**
     * Only wires fields and lazy delegates. No view is touched here, since the layout is set later
     * in onCreate.
     */
    public DetailActivity() {
        super();
        viewCache = new LinkedHashMap<>();
        final class FactoryProducer extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            public FactoryProducer() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return FactoryProvider.INSTANCE.createViewModelFactory(DetailActivity.this);
            }
        }
        FactoryProducer factoryProducer = new FactoryProducer();
        viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(PhraseViewModel.class),
                new ViewModelStoreSupplier(this), factoryProducer);
        // Scale steps for the hint animation on the right option
        scaleFactors = new float[]{1f, 0.95f, 0.9f, 0.95f, 1f, 1.05f, 1.15f, 1.05f, 1f};
    }

    /**
     * Static forwarders used by the click lambdas, the observer and the helper classes. Each
     * passes straight through to the instance member.
     */
    public static final void dispatchEvent(DetailActivity activity, Outcome event) {
        activity.handleEvent(event);
    }

    public static final void onBackButtonClick(DetailActivity activity, View it) {
        activity.onBackPressed();
    }

    public static final void access$setNeedsReset$p(DetailActivity activity, boolean needsReset) {
        activity.needsReset = needsReset;
    }

    public static final float[] access$getScaleFactors(DetailActivity activity) {
        return activity.scaleFactors;
    }

    public static final void access$nextPhrase(DetailActivity activity) {
        activity.nextPhrase();
    }

    /**
     * Handles a tap on the first option. Without a network connection it only shows a toast, and
     * once answerState is non-zero further taps are ignored, so a phrase is answered once. The
     * chosen option stays fully opaque and the other is dimmed to 0.6.
     */
    public static final void onOptionOneClick(DetailActivity activity, View it) {
        if (!NetworkUtils.helper.isNetworkConnected(activity)) {
            activity.showToast(activity.getString(StringRes.networkUnavailable));
            return;
        }
        if (activity.answerState != 0) {
            return;
        }
        ImageView optionOneImage = (ImageView) activity.findViewCached(ViewIds.optionOneImage);
        if (optionOneImage != null) {
            optionOneImage.setAlpha(1.0F);
        }
        TextView optionOneText = (TextView) activity.findViewCached(ViewIds.optionOneText);
        if (optionOneText != null) {
            optionOneText.setAlpha(1.0F);
        }
        ImageView optionTwoImage = (ImageView) activity.findViewCached(ViewIds.optionTwoImage);
        if (optionTwoImage != null) {
            optionTwoImage.setAlpha(0.6F);
        }
        TextView optionTwoText = (TextView) activity.findViewCached(ViewIds.optionTwoText);
        if (optionTwoText != null) {
            optionTwoText.setAlpha(0.6F);
        }
        PhraseBean phrase = activity.currentPhrase;
        boolean isCorrect;
        // Option one is right only when right_index is 0. A null phrase counts as wrong.
        if (phrase != null && phrase.getRight_index() == 0) {
            isCorrect = true;
        } else {
            isCorrect = false;
        }
        // The blank is filled first, because showResult calls onBackPressed right away on a right
        // answer.
        activity.showBlankState(0, isCorrect);
        activity.showResult(isCorrect);
    }

    /**
     * Mirror of onOptionOneClick for the second option. It is right when right_index is 1, and
     * answer index 1 is written into the blank.
     */
    public static final void onOptionTwoClick(DetailActivity activity, View it) {
        if (!NetworkUtils.helper.isNetworkConnected(activity)) {
            activity.showToast(activity.getString(StringRes.networkUnavailable));
            return;
        }
        if (activity.answerState != 0) {
            return;
        }
        ImageView optionOneImage = (ImageView) activity.findViewCached(ViewIds.optionOneImage);
        if (optionOneImage != null) {
            optionOneImage.setAlpha(0.6F);
        }
        TextView optionOneText = (TextView) activity.findViewCached(ViewIds.optionOneText);
        if (optionOneText != null) {
            optionOneText.setAlpha(0.6F);
        }
        ImageView optionTwoImage = (ImageView) activity.findViewCached(ViewIds.optionTwoImage);
        if (optionTwoImage != null) {
            optionTwoImage.setAlpha(1.0F);
        }
        TextView optionTwoText = (TextView) activity.findViewCached(ViewIds.optionTwoText);
        if (optionTwoText != null) {
            optionTwoText.setAlpha(1.0F);
        }
        PhraseBean phrase = activity.currentPhrase;
        boolean isCorrect = false;
        if (phrase != null && 1 == phrase.getRight_index()) {
            isCorrect = true;
        }
        activity.showBlankState(1, isCorrect);
        activity.showResult(isCorrect);
    }

    /**
     * Writes the chosen answer into the blank slot and marks the outcome. Only the first entry of
     * blank_index is read: values 0 to 3 pick the slot, while any other value or a missing list
     * changes no slot. Example: with blank_index [2], a tap on option two puts answers[1] into
     * slotText2 and sets slotImage2 to the hint drawable.
     */
    public final void showBlankState(int blankIndex, boolean isCorrect) {
        PhraseBean phrase = currentPhrase;
        List<Integer> blankIndexes;
        Integer blank;
        if (phrase != null && (blankIndexes = phrase.getBlank_index()) != null) {
            blank = CollectionsKt.getOrNull(blankIndexes, 0);
        } else {
            blank = null;
        }

        if (blank != null && blank == 0) {
            updateAnswerView((TextView) findViewCached(ViewIds.slotText0), blankIndex, 0);
            updateAnswerView((ImageView) findViewCached(ViewIds.slotImage0), blankIndex, 0);
        } else if (blank != null && blank == 1) {
            updateAnswerView((TextView) findViewCached(ViewIds.slotText1), blankIndex, 1);
            updateAnswerView((ImageView) findViewCached(ViewIds.slotImage1), blankIndex, 1);
        } else if (blank != null && blank == 2) {
            updateAnswerView((TextView) findViewCached(ViewIds.slotText2), blankIndex, 2);
            updateAnswerView((ImageView) findViewCached(ViewIds.slotImage2), blankIndex, 2);
        } else if (blank != null && blank == 3) {
            updateAnswerView((TextView) findViewCached(ViewIds.slotText3), blankIndex, 3);
            updateAnswerView((ImageView) findViewCached(ViewIds.slotImage3), blankIndex, 3);
        }

        // On a right answer all four slot images switch to the correct drawable, not just the
        // blank one.
        if (isCorrect) {
            ImageView slotImage0 = (ImageView) findViewCached(ViewIds.slotImage0);
            if (slotImage0 != null) {
                slotImage0.setImageResource(DrawableRes2.drawableCorrect);
            }

            ImageView slotImage1 = (ImageView) findViewCached(ViewIds.slotImage1);
            if (slotImage1 != null) {
                slotImage1.setImageResource(DrawableRes2.drawableCorrect);
            }

            ImageView slotImage2 = (ImageView) findViewCached(ViewIds.slotImage2);
            if (slotImage2 != null) {
                slotImage2.setImageResource(DrawableRes2.drawableCorrect);
            }

            ImageView slotImage3 = (ImageView) findViewCached(ViewIds.slotImage3);
            if (slotImage3 != null) {
                slotImage3.setImageResource(DrawableRes2.drawableCorrect);
            }
        }
    }

    /**
     * Reacts to view-model results. Idle does nothing, Toggle only dismisses the dialog, and
     * Cancelled dismisses it and shows the load-failed toast. A Success carrying a List appends
     * those phrases and advances with nextPhrase, which dismisses the dialog itself. A Success
     * with any other data dismisses the dialog and toasts like a failure, and any other outcome
     * type is ignored.
     */
    public final void handleEvent(Outcome event) {
        if (!(event instanceof Outcome.Idle)) {
            if (event instanceof Outcome.Toggle) {
                ConfirmDialog dialog = loadingDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
            } else {
                ConfirmDialog dialog;
                if (event instanceof Outcome.Cancelled) {
                    dialog = loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else {
                    if (!(event instanceof Outcome.Success)) {
                        return;
                    }
                    Object data = ((Outcome.Success) event).getData();
                    List list = data instanceof List ? (List) data : null;
                    if (list != null) {
                        phrases.addAll(list);
                        nextPhrase();
                        return;
                    }
                    dialog = loadingDialog;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
                showToast(getString(StringRes.loadFailed));
            }
        }
    }

    /**
     * Fills a slot after an answer. A TextView gets answers[index], or null if that entry is
     * missing, and is made visible (0 is View.VISIBLE). An ImageView switches to the hint drawable
     * only when slot equals the first blank_index entry.
     */
    public final void updateAnswerView(View view, int index, int slot) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            PhraseBean phrase = currentPhrase;
            List<String> answers;
            String answer;
            if (phrase != null && (answers = phrase.getAnswers()) != null) {
                answer = CollectionsKt.getOrNull(answers, index);
            } else {
                answer = null;
            }
            textView.setText(answer);
            textView.setVisibility(0);
        } else if (view instanceof ImageView) {
            boolean isBlankSlot = false;
            PhraseBean phrase = currentPhrase;
            if (phrase != null) {
                List<Integer> blankIndexes = phrase.getBlank_index();
                if (blankIndexes != null) {
                    Integer blank = CollectionsKt.getOrNull(blankIndexes, 0);
                    if (blank != null && blank == slot) {
                        isBlankSlot = true;
                    }
                }
            }
            if (isBlankSlot) {
                ((ImageView) view).setImageResource(DrawableRes2.drawableHint);
            }
        }
    }

    /**
     * Prepares one slot for a fresh phrase, and the text shows question[index]. The slot matching
     * the first blank_index entry is hidden (8 is View.GONE) and gets the filled blank image. The
     * other slots stay visible with the empty blank image.
     */
    public final void bindQuestionView(View view, int index, PhraseBean phrase) {
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            List<String> question = phrase.getQuestion();
            textView.setText(question != null ? CollectionsKt.getOrNull(question, index) : null);
            List<Integer> blankIndexes = phrase.getBlank_index();
            Integer blank;
            boolean isBlank;
            if (blankIndexes != null && (blank = CollectionsKt.getOrNull(blankIndexes, 0)) != null && blank == index) {
                isBlank = true;
            } else {
                isBlank = false;
            }
            // The blank slot's text stays hidden until an answer is chosen
            textView.setVisibility(isBlank ? 8 : 0);
        } else if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            List<Integer> blankIndexes = phrase.getBlank_index();
            Integer blank;
            boolean isBlank = true;
            if (blankIndexes == null || (blank = CollectionsKt.getOrNull(blankIndexes, 0)) == null || blank != index) {
                isBlank = false;
            }
            imageView.setImageResource(isBlank ? DrawableRes2.drawableBlankFilled : DrawableRes2.drawableBlankEmpty);
        }
    }

    /**
     * Shows a phrase and resets the answer state. A phrase is playable only when both blank_index
     * and question are present. Otherwise, including a null phrase past the last index, the screen
     * closes through onBackPressed, which also posts the TaskRecord.
     */
    public final void bindPhrase(PhraseBean phraseBean) {
        if ((phraseBean != null ? phraseBean.getBlank_index() : null) != null && phraseBean.getQuestion() != null) {
            bindQuestionView((TextView) findViewCached(ViewIds.slotText0), 0, phraseBean);
            bindQuestionView((TextView) findViewCached(ViewIds.slotText1), 1, phraseBean);
            bindQuestionView((TextView) findViewCached(ViewIds.slotText2), 2, phraseBean);
            bindQuestionView((TextView) findViewCached(ViewIds.slotText3), 3, phraseBean);
            bindQuestionView((ImageView) findViewCached(ViewIds.slotImage0), 0, phraseBean);
            bindQuestionView((ImageView) findViewCached(ViewIds.slotImage1), 1, phraseBean);
            bindQuestionView((ImageView) findViewCached(ViewIds.slotImage2), 2, phraseBean);
            bindQuestionView((ImageView) findViewCached(ViewIds.slotImage3), 3, phraseBean);
            TextView optionOneText = (TextView) findViewCached(ViewIds.optionOneText);
            if (optionOneText != null) {
                List<String> answers = phraseBean.getAnswers();
                optionOneText.setText(answers != null ? CollectionsKt.getOrNull(answers, 0) : null);
            }

            TextView optionTwoText = (TextView) findViewCached(ViewIds.optionTwoText);
            if (optionTwoText != null) {
                List<String> answers = phraseBean.getAnswers();
                optionTwoText.setText(answers != null ? CollectionsKt.getOrNull(answers, 1) : null);
            }

            ImageView optionOneImage = (ImageView) findViewCached(ViewIds.optionOneImage);
            if (optionOneImage != null) {
                optionOneImage.setAlpha(1.0F);
            }

            ImageView optionTwoImage = (ImageView) findViewCached(ViewIds.optionTwoImage);
            if (optionTwoImage != null) {
                optionTwoImage.setAlpha(1.0F);
            }

            TextView optionOneTextAlpha = (TextView) findViewCached(ViewIds.optionOneText);
            if (optionOneTextAlpha != null) {
                optionOneTextAlpha.setAlpha(1.0F);
            }

            TextView optionTwoTextAlpha = (TextView) findViewCached(ViewIds.optionTwoText);
            if (optionTwoTextAlpha != null) {
                optionTwoTextAlpha.setAlpha(1.0F);
            }

            // Reopens the phrase for taps and stops any pulse still running from the previous
            // phrase before the new hint is scheduled.
            answerState = 0;
            FrameLayout optionTwoFrame = (FrameLayout) findViewCached(ViewIds.optionTwoFrame);
            if (optionTwoFrame != null) {
                ViewAnimations.cancelAnimation(optionTwoFrame);
            }

            FrameLayout optionOneFrame = (FrameLayout) findViewCached(ViewIds.optionOneFrame);
            if (optionOneFrame != null) {
                ViewAnimations.cancelAnimation(optionOneFrame);
            }

            // After 300 ms, DelayedFlipAction pulses the frame of the right option as a hint.
            HandlerUtilsKt.postDelayedDefaults(this, 300L, null, new DelayedFlipAction(phraseBean, this), 2, null);
            return;
        }
        onBackPressed();
    }

    /**
     * Null messages are dropped without showing a toast.
     */
    public final void showToast(String msg) {
        if (msg == null) {
            return;
        }
        ToastUtils.showToast(this, msg, 0);
    }

    /**
     * Ends an answer. Both pulses are stopped, and answerState becomes 1 or 2 so that further taps
     * are ignored. An analytics event is logged for the outcome. A right answer leaves at once,
     * while a wrong one shows the dialog and a toast and then advances.
     */
    public final void showResult(boolean isCorrect) {
        FrameLayout optionTwoFrame = (FrameLayout) findViewCached(ViewIds.optionTwoFrame);
        if (optionTwoFrame != null) {
            ViewAnimations.cancelAnimation(optionTwoFrame);
        }

        FrameLayout optionOneFrame = (FrameLayout) findViewCached(ViewIds.optionOneFrame);
        if (optionOneFrame != null) {
            ViewAnimations.cancelAnimation(optionOneFrame);
        }

        answerState = isCorrect ? 1 : 2;
        if (isCorrect) {
            AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_phrase_answer_right), null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, 131070, null);
            onBackPressed();
        } else {
            AnalyticsEvents.logNonBlankEventDefaults(getString(R.string.stats_event_phrase_answer_wrong), null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, 131070, null);
            ConfirmDialog dialog = loadingDialog;
            if (dialog == null) {
                loadingDialog = dialog = new ConfirmDialog(this, null, null, 6, null);
            }
            dialog.show();
            Context applicationContext = getApplicationContext();
            String msgToast = getString(StringRes.wrongAnswer);
            ToastUtils.showToast(applicationContext, msgToast, 0);
            // With no phrases, or at the last index, there is nothing to advance to, so the view
            // model loads more. handleEvent later appends them and calls nextPhrase. Example: with
            // five phrases, a currentIndex of 4 takes this branch.
            if (phrases.size() == 0 || currentIndex == phrases.size() - 1) {
                getViewModel().loadPhrases(true, true);
                return;
            }
            final class NextPhraseAction extends Lambda implements Function0 {
                public NextPhraseAction() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invokeImpl();
                    return Unit.INSTANCE;
                }

                public final void invokeImpl() {
                    DetailActivity.access$nextPhrase(DetailActivity.this);
                }
            }
            // Otherwise the next phrase is bound after a 500 ms delay run through the view model,
            // and nextPhrase dismisses the dialog.
            getViewModel().runDelayed(500L, new NextPhraseAction());
        }
    }

    /**
     * Advances to the following phrase. The index is incremented first, so from 2 it binds
     * phrases[3]. Past the end, getOrNull yields null and bindPhrase closes the screen. If the
     * banner has reported a start since the last advance, the container is cleared and the banner
     * is closed and shown again.
     */
    public final void nextPhrase() {
        Log.v(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("") + currentIndex + StringDecryptor.decrypt("") + phrases.size());
        int index = ++currentIndex;
        bindPhrase(currentPhrase = CollectionsKt.getOrNull(phrases, index));
        ConfirmDialog dialog = loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        if (needsReset) {
            needsReset = false;
            FrameLayout bannerContainer = (FrameLayout) findViewCached(ViewIds.bannerContainer);
            if (bannerContainer != null) {
                bannerContainer.removeAllViews();
            }

            ChannelHub.getAdsChannel().closeBanner();
            playEntranceAnimation();
        }
    }

    public final PhraseViewModel getViewModel() {
        return (PhraseViewModel) viewModel$delegate.getValue();
    }

    /**
     * Looks up views by id once and caches the hits. A missing view is not cached, so a later call
     * tries findViewById again, and callers must handle null.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Shows the banner in bannerContainer. When the banner starts, needsReset is set so that the
     * next nextPhrase reloads it.
     */
    public final void playEntranceAnimation() {
        ChannelHub.getAdsChannel().showBanner((FrameLayout) findViewCached(ViewIds.bannerContainer), new ActivityCallbacks() {
            @Override
            public void onStart() {
                super.onStart();
                DetailActivity.access$setNeedsReset$p(DetailActivity.this, true);
            }
        });
    }

    /**
     * Posts a TaskRecord with answerState, nickName, avatarUrl and currentIndex after the default
     * back handling. Every exit, including a right answer and running out of phrases, therefore
     * reports its outcome.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new TaskRecord(answerState, nickName, avatarUrl, currentIndex));
    }

    /**
     * The layout is set before any findViewCached call, since lookups made earlier would find
     * nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes2.layoutLoading);
        Intent intent = getIntent();
        // The intent extra selects an entry of the store's robot phrases, defaulting to 0, and
        // that phrase is then located in the full phrase list. If it is absent, indexOf returns
        // -1, currentPhrase stays null and bindPhrase closes the screen.
        int robotIndex = intent != null ? intent.getIntExtra(StringDecryptor.decrypt(""), 0) : 0;
        PhraseBean startPhrase = CollectionsKt.getOrNull(PhraseStore.INSTANCE.getRobotPhrases(), robotIndex);
        phrases.addAll(PhraseStore.INSTANCE.getPhrases());
        currentIndex = CollectionsKt.indexOf(phrases, startPhrase);
        FrameLayout backButton = (FrameLayout) findViewCached(ViewIds.backButton);
        if (backButton != null) {
            backButton.setOnClickListener(event -> onBackButtonClick(this, event));
        }

        ImageView optionOneImage = (ImageView) findViewCached(ViewIds.optionOneImage);
        if (optionOneImage != null) {
            optionOneImage.setOnClickListener(event -> onOptionOneClick(this, event));
        }

        ImageView optionTwoImage = (ImageView) findViewCached(ViewIds.optionTwoImage);
        if (optionTwoImage != null) {
            optionTwoImage.setOnClickListener(event -> onOptionTwoClick(this, event));
        }

        PhraseBean phrase = CollectionsKt.getOrNull(phrases, currentIndex);
        currentPhrase = phrase;
        String pic = "";
        RoboUserBean user;
        String name;
        // nickName and avatarUrl fall back to empty strings when the phrase, its user or the field
        // is null.
        if (phrase == null || (user = phrase.getUser()) == null || (name = user.getNickName()) == null) {
            name = "";
        }
        nickName = name;
        PhraseBean current = currentPhrase;
        if (current != null) {
            RoboUserBean currentUser = current.getUser();
            if (currentUser != null) {
                String userPic = currentUser.getPic();
                if (userPic != null) {
                    pic = userPic;
                }
            }
        }
        avatarUrl = pic;

        TextView titleText = (TextView) findViewCached(ViewIds.titleText);
        if (titleText != null) {
            // The title format takes the user's nick name as its single argument.
            String format = getString(StringRes.titleFormat);
            Object[] args = new Object[1];
            PhraseBean titlePhrase = currentPhrase;
            RoboUserBean titleUser;
            String titleName;
            if (titlePhrase != null && (titleUser = titlePhrase.getUser()) != null) {
                titleName = titleUser.getNickName();
            } else {
                titleName = null;
            }
            args[0] = titleName;
            String title = String.format(format, Arrays.copyOf(args, 1));
            titleText.setText(title);
        }

        // The first phrase is bound here, and later phrases arrive through nextPhrase.
        bindPhrase(currentPhrase);
        final class EventObserver extends Lambda implements Function1 {
            public EventObserver() {
                super(1);
            }

            public final void onEvent(Outcome event) {
                DetailActivity.dispatchEvent(DetailActivity.this, event);
            }

            @Override
            public Object invoke(Object event) {
                onEvent((Outcome) event);
                return Unit.INSTANCE;
            }
        }
        // Each Outcome emitted on the view model's result live data is routed to handleEvent while
        // this activity observes.
        LiveDataUtilsKt.observeEvent(this, getViewModel().getResultLiveData(), new EventObserver());
        AnalyticsEvents.logEventWithOptionsDefaults(getString(R.string.stats_event_phrase_detail_show), null, null, null, null, null, null, null, null,
                null, null, 2046, null);
        playEntranceAnimation();
    }

    /**
     * Stops both option pulses and closes the banner when the activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        FrameLayout optionTwoFrame = (FrameLayout) findViewCached(ViewIds.optionTwoFrame);
        if (optionTwoFrame != null) {
            ViewAnimations.cancelAnimation(optionTwoFrame);
        }

        FrameLayout optionOneFrame = (FrameLayout) findViewCached(ViewIds.optionOneFrame);
        if (optionOneFrame != null) {
            ViewAnimations.cancelAnimation(optionOneFrame);
        }

        ChannelHub.getAdsChannel().closeBanner();
    }
}
