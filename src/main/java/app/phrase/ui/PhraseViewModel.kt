package app.phrase.ui

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.di.core.ApiResultCallback
import app.phrase.result.Outcome
import app.promotion.api.PromotionContentRequest
import app.promotion.api.RandomNicknameRequest
import app.scope.result.ApiResult
import app.ui.base.BaseViewModel
import com.google.gson.Gson
import com.weldeza.pharse.bean.PhraseBean
import com.weldeza.pharse.bean.RoboUserBean

/**
 * The phrase chat over [PhraseStore]: robot users (server nicknames) post the phrases of the server's content
 * one by one; a right answer adds a red packet of the asking user. Results go to [resultLiveData].
 */
class PhraseViewModel : BaseViewModel() {
    val resultLiveData = MutableLiveData<Outcome>()
    private val handler = Handler(Looper.getMainLooper())

    /** Posts the next phrase to the chat; fetches users and phrases when they run out (or when [fetch]); with [pageOnly] posts just the fetched page. */
    @JvmOverloads
    fun loadPhrases(fetch: Boolean = false, pageOnly: Boolean = false) {
        val store = PhraseStore.INSTANCE
        if (!fetch && store.users.isNotEmpty() && store.questionIndex < store.phrases.size) {
            postChat(addNext())
            return
        }
        if (fetch) resultLiveData.value = Outcome.Idle.INSTANCE
        if (store.users.isEmpty()) {
            repository.execute(RandomNicknameRequest(), object : ApiResultCallback<List<RoboUserBean>>() {
                override fun onResult(result: ApiResult<List<RoboUserBean>>?) {
                    val users = result?.data
                    if (users.isNullOrEmpty()) fail() else {
                        store.users.addAll(users)
                        fetchPage(pageOnly)
                    }
                }
            })
        } else fetchPage(pageOnly)
    }

    private fun fetchPage(pageOnly: Boolean) {
        repository.execute(PromotionContentRequest(), object : ApiResultCallback<List<Any>>() {
            override fun onResult(result: ApiResult<List<Any>>?) {
                val gson = Gson()
                val page = result?.data?.map { gson.fromJson(gson.toJsonTree(it), PhraseBean::class.java) }
                if (page.isNullOrEmpty()) {
                    fail()
                    return
                }
                val store = PhraseStore.INSTANCE
                page.forEach { it.user = store.users.random() }
                store.phrases.addAll(page)
                if (pageOnly) resultLiveData.value = Outcome.Success(true, page, 0, false) else postChat(addNext())
            }
        })
    }

    private fun fail() {
        resultLiveData.value = Outcome.Cancelled.INSTANCE
    }

    private fun addNext(): Int {
        val store = PhraseStore.INSTANCE
        store.robotPhrases.add(store.phrases[store.questionIndex])
        store.questionIndex = store.questionIndex + 1
        return store.robotPhrases.size - 1
    }

    private fun postChat(position: Int) {
        resultLiveData.value = Outcome.Success(true, ArrayList(PhraseStore.INSTANCE.robotPhrases), position, true)
    }

    /** A right answer to phrase [index] of [user]: the phrase leaves the chat and the user's red packet joins it. */
    fun submitPhrase(index: Int, user: RoboUserBean) {
        val store = PhraseStore.INSTANCE
        store.answerIndex = store.answerIndex + 1
        store.phrases.getOrNull(index)?.let { store.robotPhrases.remove(it) }
        store.robotPhrases.add(PhraseBean(itemType = 2).also { it.user = user })
        postChat(store.robotPhrases.size - 1)
    }

    /** Shows the chat as it stands, or starts it. */
    fun startObserving() {
        if (PhraseStore.INSTANCE.robotPhrases.isEmpty()) loadPhrases() else postChat(-1)
    }

    fun runDelayed(delayMillis: Long, action: () -> Unit) {
        handler.postDelayed({ action() }, delayMillis)
    }

    fun pauseCountdown() {
        handler.removeCallbacksAndMessages(null)
    }

    fun clearState() {
        pauseCountdown()
        resultLiveData.value = Outcome.Toggle(true)
    }

    override fun onCleared() {
        pauseCountdown()
        super.onCleared()
    }
}
