/*
 * Requests withdrawal records through the shared repository and exposes the outcome as
 * walletState. Observers see Outcome.Empty first, then a result once the callback fires.
 */
package app.promotion.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.di.core.ApiResultCallback
import app.withdraw.Outcome
import app.promotion.task.WithdrawRecordTask
import app.scope.result.ApiResult
import com.weldeza.stepcount.mine.bean.WithdrawEntity
import kotlinx.coroutines.launch

class WalletViewModel : BaseViewModel() {
    val walletState = MutableLiveData<Outcome>()

    fun loadRedPackageData() {

        walletState.setValue(Outcome.Empty.instance)

        viewModelScope.launch {
            repository.execute(
                task = WithdrawRecordTask(),
                callback = object : ApiResultCallback<WithdrawEntity>() {
                    override fun onResult(result: ApiResult<WithdrawEntity>?) {
                        // A null result and a result without data both fall through the elvis to
                        // Outcome.Flag(false), so observers cannot tell those two cases apart.
                        result?.data?.let {
                            walletState.setValue(Outcome.Value(false, it))
                        } ?: walletState.setValue(Outcome.Flag(false))
                    }
                }
            )
        }


    }
}
