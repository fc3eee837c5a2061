/*
 * Builds the list of permission rows to show the user and publishes it once through permissions.
 * The first row is always added. The second row appears only when the phone-state permission is
 * granted. The third row appears when the write-storage permission is granted or, failing that,
 * the read-storage one. The names passed to the permission checks come from string resources.
 */
package app.permission.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.base.BaseViewModel
import com.cdandroid.hzshorcts.R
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

            val hasSecondPermission = XXPermissions.isGranted(AppSdk.getContext(), AppSdk.getContext().getString(R.string.permission_phone_state))
            if (hasSecondPermission) {
                list.add(PermissionItem(StringIds.secondItemTitle, StringIds.secondItemDesc))
            }

            // The third item is added once if either of the two checks passes
            val hasThirdPermission = XXPermissions.isGranted(AppSdk.getContext(), AppSdk.getContext().getString(R.string.permission_write_storage))
            if (hasThirdPermission) {
                list.add(PermissionItem(StringIds.thirdItemTitle, StringIds.thirdItemDesc))
            }else {
                val hasFallbackPermission = XXPermissions.isGranted(AppSdk.getContext(), AppSdk.getContext().getString(R.string.permission_read_storage))
                if (hasFallbackPermission) {
                    list.add(PermissionItem(StringIds.thirdItemTitle, StringIds.thirdItemDesc))
                }
            }

            // setValue must run on the main thread; viewModelScope launches on the main
            // dispatcher, so calling it directly here holds.
            permissions.setValue(list)
        }
    }
}
