/*
 * Requests withdrawal detail data through the shared repository and exposes it via state. The
 * state is set to WithdrawState.Empty as soon as the coroutine starts and is replaced when the
 * callback answers.
 */
package app.ui.dialog2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.di.core.ApiResultCallback
import app.promotion.withdraw.api.WithdrawDetailTask
import app.scope.result.ApiResult
import com.weldeza.stepcount.mine.withdraw.entity.WithdrawDetailEntity
import kotlinx.coroutines.launch

class WithdrawViewModel : BaseViewModel() {
    val state = MutableLiveData<WithdrawState>()

    fun loadWithdrawData() {
        viewModelScope.launch {
            state.setValue(WithdrawState.Empty.INSTANCE)

            repository.execute(
                task = WithdrawDetailTask(),
                callback = object : ApiResultCallback<WithdrawDetailEntity>() {
                    override fun onResult(result: ApiResult<WithdrawDetailEntity>?) {
                        // With data present the state becomes Success(false, data). A null result
                        // or null data sets WithdrawState.Loading instead of a separate failure
                        // state.
                        result?.data?.let {
                            state.setValue(WithdrawState.Success(false, it))
                        } ?:  state.setValue(WithdrawState.Loading.INSTANCE)
                    }
                }
            )

        }

    }

}
