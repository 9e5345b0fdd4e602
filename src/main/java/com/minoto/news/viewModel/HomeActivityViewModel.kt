/*
 * Holds one string LiveData, userData, and makes no requests of its own.
 */
package com.minoto.news.viewModel

import androidx.lifecycle.MutableLiveData
import com.minoto.news.base.BaseViewModel

class HomeActivityViewModel : BaseViewModel() {
    var userData = MutableLiveData<String>()
}
