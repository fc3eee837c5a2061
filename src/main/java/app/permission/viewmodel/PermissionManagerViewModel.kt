package app.permission.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import app.core.StringDecryptor
import app.core.feature.wp.StringIds
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.launch
import app.sdk.AppSdk

class PermissionManagerViewModel : BaseViewModel() {

    val permissions = MutableLiveData<List<PermissionItem>>()

    fun loadPermissions() {
        viewModelScope.launch {
            val list = mutableListOf<PermissionItem>()

            list.add(PermissionItem(StringIds.firstItemTitle, StringIds.firstItemDesc))

            val hasSecondPermission = XXPermissions.isGranted(AppSdk.getContext(), StringDecryptor.decrypt(""))
            if (hasSecondPermission) {
                list.add(PermissionItem(StringIds.secondItemTitle, StringIds.secondItemDesc))
            }

            // The third item is added once if either of the two checks passes
            val hasThirdPermission = XXPermissions.isGranted(AppSdk.getContext(), StringDecryptor.decrypt(""))
            if (hasThirdPermission) {
                list.add(PermissionItem(StringIds.thirdItemTitle, StringIds.thirdItemDesc))
            }else {
                val hasFallbackPermission = XXPermissions.isGranted(AppSdk.getContext(), StringDecryptor.decrypt(""))
                if (hasFallbackPermission) {
                    list.add(PermissionItem(StringIds.thirdItemTitle, StringIds.thirdItemDesc))
                }
            }

            permissions.setValue(list)
        }
    }
}
