/*
 * Keeps process-wide mutable state in static fields: lists of phrases, robot phrases and users,
 * plus question and answer indexes. The getters return the live lists, so a caller that adds or
 * clears items changes what every other caller sees. The setters store any int without range
 * checks.
 */
package app.phrase.ui;

import com.weldeza.pharse.bean.PhraseBean;
import com.weldeza.pharse.bean.RoboUserBean;

import java.util.ArrayList;

public final class PhraseStore {

    public static final PhraseStore INSTANCE = new PhraseStore();

    /**
     * The INSTANCE accessors and these public static fields reach the same lists.
     */
    public static final ArrayList<PhraseBean> phrases = new ArrayList<>();

    public static int questionIndex = 0;

    public static final ArrayList<RoboUserBean> users = new ArrayList<>();

    public static int answerIndex = 0;

    public static final ArrayList<PhraseBean> robotPhrases = new ArrayList<>();

    public final ArrayList<RoboUserBean> getUsers() {
        return users;
    }

    public final int getQuestionIndex() {
        return questionIndex;
    }

    public final void setQuestionIndex(int i) {
        questionIndex = i;
    }

    public final ArrayList<PhraseBean> getRobotPhrases() {
        return robotPhrases;
    }

    public final ArrayList<PhraseBean> getPhrases() {
        return phrases;
    }

    public final void setAnswerIndex(int i) {
        answerIndex = i;
    }

    public final int getAnswerIndex() {
        return answerIndex;
    }
}
