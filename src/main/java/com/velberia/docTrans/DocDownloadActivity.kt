/*
 * Lists the downloaded translated documents. It takes the history entries passed in the launching
 * intent, keeps those whose file name matches a file in the document cache directory, and shows
 * them newest first in a vertical RecyclerView. Tapping an entry with status 1 opens it, and
 * deleting removes both the cached file and the row.
 */
package com.velberia.docTrans

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.velberia.R
import com.velberia.ciba.base.BaseCoroutineActivity
import com.velberia.ciba.base.utils.Const
import com.velberia.docTrans.adapter.HistoryAdapter2
import com.velberia.docTrans.bean.DocHistoryData
import com.velberia.docTrans.databinding.ActivityDocDownloadBinding
import com.velberia.docTrans.utils.DocUtils
import java.io.File
import kotlinx.coroutines.launch

class DocDownloadActivity : BaseCoroutineActivity<ActivityDocDownloadBinding>() {
    /**
     * Filled from the intent's "docList" extra, and stays empty if that extra is missing or empty.
     */
    val mDocList = ArrayList<DocHistoryData>()
    /**
     * Holds the matched entries in cache order; the adapter shows this list and delete changes it
     * in place, so adapter positions match its indexes.
     */
    val finalDocList = ArrayList<DocHistoryData>()
    override fun getLayout(): Int {
        return R.layout.bt
    }

    override fun initView() {
        launch {
            DocUtils.eventUploadDocTransPreview(2)
            intent.getParcelableArrayListExtra<DocHistoryData>("docList")?.let {
                if (it.isNotEmpty()) {
                    mDocList.clear()
                    mDocList.addAll(it)
                }
            }
            val cacheDir = File(Const.DOC_CACHE)
            // Newest first: files modified at 10, 30 and 20 come out as 30, 20, 10. Null when the
            // directory is absent or listFiles fails, which yields no items.
            val fileList =
                if (cacheDir.exists() && cacheDir.isDirectory) cacheDir.listFiles()?.sortedBy {
                    it.lastModified()
                }?.reversed() else null
            ArrayList<String>().also { list ->
                fileList?.forEach {
                    list.add(it.name)
                }
            }.also { items ->
                // Newest cached files first, each matched to its first history entry
                items.forEach { fileName ->
                    run mBreak@{
                        mDocList.forEach {
                            if (fileName == it.fileName) {
                                finalDocList.add(it)
                                // The labelled run works as a break, since forEach has no break of
                                // its own.
                                return@mBreak
                            }
                        }
                    }
                }
            }

            dataBinding.rv.layoutManager = LinearLayoutManager(this@DocDownloadActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            var mAdapter = HistoryAdapter2(this@DocDownloadActivity ,false, true).apply {
                this.items = finalDocList
                this.setOnItemClick {
                    if (it.status == 1) {
                        DocUtils.openDoc(this@DocDownloadActivity, it.fileName)
                    }
                }
                this.setOnDeleteClick { docBean, position ->
                    launch {
                        DocUtils.eventUploadDocTransPreview(3)
                    }
                    File(Const.DOC_CACHE, docBean.fileName).also {
                        if(it.exists())
                            it.delete()
                    }
                    // Uses the position the adapter reports, then passes the same list back
                    // through setData to refresh.
                    finalDocList.removeAt(position)
                    setData(finalDocList)
                    if(finalDocList.isEmpty()){
                        dataBinding.tvEmpty.visibility = View.VISIBLE
                        dataBinding.ivEmpty.visibility = View.VISIBLE
                    }
                }
            }
            dataBinding.rv.adapter = mAdapter
            // Empty-state views appear when no cached file matched any history entry.
            if(finalDocList.isEmpty()){
                dataBinding.tvEmpty.visibility = View.VISIBLE
                dataBinding.ivEmpty.visibility = View.VISIBLE
            }
        }
    }
}
