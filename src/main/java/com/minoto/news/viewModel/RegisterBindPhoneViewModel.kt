/*
 * Adds nothing to BaseViewModel: it holds no LiveData and makes no requests.
 */
package com.minoto.news.viewModel

import com.minoto.news.base.BaseViewModel

class RegisterBindPhoneViewModel : BaseViewModel() {
}
