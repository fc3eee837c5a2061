/*
 * Runs a promotion request for an integer value: loadData wraps it in a PromotionProvider,
 * executes it through the repository inherited from BaseViewModel inside viewModelScope, and the
 * callback posts the ApiResult to resultLiveData.
 */
package app.stepcount.demo

import app.scope.result.ApiResult
import androidx.lifecycle.viewModelScope
import app.di.core.ApiResultCallback
import app.promotion.PromotionProvider
import app.ui.base.BaseViewModel
import kotlinx.coroutines.launch
import live.events.EventLiveData

class DemoViewModel : BaseViewModel() {

    /**
     * Carries the raw ApiResult of each loadData call, typed as Any, so observers must cast it.
     */
    val resultLiveData = EventLiveData<Any>();

    /**
     * Runs the request through the inherited repository and posts the result to [resultLiveData].
     */
    fun loadData(value: Int) {
        viewModelScope.launch {
            repository.execute(PromotionProvider(value), object : ApiResultCallback<Any>() {
                override fun onResult(it: ApiResult<Any>) {
                    resultLiveData.value = it
                }
            })
        }
    }
}
