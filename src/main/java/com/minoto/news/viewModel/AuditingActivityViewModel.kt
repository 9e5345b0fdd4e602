/*
 * Declares a view model with no members of its own beyond BaseViewModel.
 */
package com.minoto.news.viewModel

import com.minoto.news.base.BaseViewModel

class AuditingActivityViewModel: BaseViewModel() {

}
