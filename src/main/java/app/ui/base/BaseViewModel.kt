package app.ui.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.core.NetworkStack
import kotlinx.coroutines.launch

open class BaseViewModel :ViewModel() {

    lateinit var repository:NetworkStack

    fun bindRepository(repository:NetworkStack){
        this.repository=repository
    }

    override fun onCleared() {
        viewModelScope.launch {
            repository.release()
        }
    }

}
