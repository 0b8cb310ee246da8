/*
 * Lists past download requests in a paged RecyclerView, backed by the same view model type as the
 * request screen. The network is checked once, at creation. When offline, no paging collection
 * starts and the error page shows the network-failure state. When online, one coroutine feeds each
 * PagingData from emailList into RecordsAdapter, and a second one watches the adapter's load
 * states to show or hide the no-data page.
 */
package com.velberia

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import com.velberia.ciba.base.BaseActivity
import com.velberia.ciba.base.utils.NetworkUtils
import com.velberia.ciba.ui.library.theme.widget.errorpage.ErrorPage
import com.velberia.databinding.ActivityPersonInfoDownloadRecordBinding
import androidx.paging.LoadState
import kotlinx.coroutines.launch

class PersonalInfoDownloadRecordActivity : BaseActivity() {

    lateinit var binding: ActivityPersonInfoDownloadRecordBinding

    val viewModel by viewModels<PersonInfoDownloadViewModel> {
        PersonInfoDownloadViewModelFactory(
            applicationContext, this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.e7)

        val adapter = RecordsAdapter(this)
        binding.rvInfoDownloadRecords.adapter = adapter

        // Checked only once, so if the connection returns later the network-failure page stays
        // until the activity is recreated.
        if (NetworkUtils.isNetConnectNoMsg(applicationContext)) {
            binding.errorInfoDownloadRecords.visibility = View.GONE
            lifecycleScope.launch {
                viewModel.emailList.collect {
                    adapter.submitData(it)
                }
            }

            // Needs its own coroutine because the collector above never returns while the screen
            // is alive.
            lifecycleScope.launch {
                adapter.loadStateFlow.collect { loadStates ->

                    val showEmpty =
                        loadStates.refresh is LoadState.NotLoading && adapter.itemCount == 0
                    // Empty means the refresh finished without error and returned nothing: a
                    // refresh that is still loading or has failed keeps the page hidden,
                    // NotLoading with 0 items shows it, and NotLoading with 3 items hides it.
                    binding.errorInfoDownloadRecords.visibility =
                        if (showEmpty) View.VISIBLE else View.GONE

                    if (showEmpty) {
                        binding.errorInfoDownloadRecords.setErrorStatus(ErrorPage.STATUS.STATUS_NO_DATA)
                    }
                }
            }
        } else {
            binding.errorInfoDownloadRecords.visibility = View.VISIBLE
            binding.errorInfoDownloadRecords.setErrorStatus(ErrorPage.STATUS.STATUS_NET_FAIL)
        }
    }
}
