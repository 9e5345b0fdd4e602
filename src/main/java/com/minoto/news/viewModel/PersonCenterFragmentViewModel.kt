/*
 * Adds nothing to BaseViewModel: it holds no state and makes no requests.
 */
package com.minoto.news.viewModel

import com.minoto.news.base.BaseViewModel

class PersonCenterFragmentViewModel : BaseViewModel() {
}
