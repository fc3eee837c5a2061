/*
 * Loads the home task information and exposes it through LiveData. loadHomeInfo logs a request
 * event and runs PromotionHomeRequest through the base repository. On success it applies the data
 * through TaskInfoParser and then publishes it. Otherwise it sets errorMessage.
 */
package app.coin.reward.ui

import analytics.events.AnalyticsEvents
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.home.promotion.PromotionHomeRequest
import app.core.StringDecryptor
import app.sdk.AppSdk
import app.di.core.ApiResultCallback
import app.scope.result.ApiResult
import app.task.schedule.TaskInfoParser
import app.ui.base.BaseViewModel
import com.weldeza.bridge.coin.TaskInfoEntity
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {
    init {
        StringDecryptor.decrypt("")
    }

    val errorMessage = MutableLiveData<String>()
    val taskInfoLiveData = MutableLiveData<TaskInfoEntity>()

    fun loadHomeInfo() {
        viewModelScope.launch {
            AnalyticsEvents.logEvent(AppSdk.getContext().getString(R.string.stats_event_home_info_request), null)
            repository.execute(
                PromotionHomeRequest(),
                object : ApiResultCallback<TaskInfoEntity>() {
                    override fun onResult(result: ApiResult<TaskInfoEntity>?) {
                        // A null result and a result with null data are handled the same way: both
                        // set errorMessage.
                        if (result?.data != null) {
                            result.data?.let {
                                TaskInfoParser.applyTaskInfo(it)
                            }
                            // Assigning value rather than posting it requires this callback to run
                            // on the main thread.
                            taskInfoLiveData.value = result.data
                            AnalyticsEvents.logEvent(AppSdk.getContext().getString(R.string.stats_event_home_info_loaded), null)
                        } else {
                            errorMessage.value = StringDecryptor.decrypt("")
                        }
                    }
                })
        }
    }
}
