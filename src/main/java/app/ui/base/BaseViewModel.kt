package app.ui.base

import androidx.lifecycle.ViewModel
import app.di.core.NetworkStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel :ViewModel() {

    lateinit var repository:NetworkStack

    fun bindRepository(repository:NetworkStack){
        this.repository=repository
    }

    override fun onCleared() {
        // viewModelScope is already cancelled here, so the release runs in a scope of its own
        CoroutineScope(Dispatchers.Default).launch {
            repository.release()
        }
    }

}
