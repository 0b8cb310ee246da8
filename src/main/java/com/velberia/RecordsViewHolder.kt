/*
 * Fills one download-record row from an EmailNetModel: the time, a three-line description built
 * from the email, the download content and the expiry, and a status label.
 */
package com.velberia

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.velberia.databinding.ItemPersonInfoDownloadRecordLayoutBinding

class RecordsViewHolder(private val binding: ItemPersonInfoDownloadRecordLayoutBinding) : RecyclerView.ViewHolder(binding.root) {
    fun onBind(model: EmailNetModel?) {
        // A null model writes nothing, so the row keeps the values it last showed.
        model?.let {
            binding.infoDownloadRecordTime.text = it.createTime
            binding.infoDownloadRecordDes.text = "接收邮箱：${it.email}\n下载内容：${it.downloadContent}\n下载链接有效期：${it.invalidTime}"

            // Only status 1 gets the first label and color cx; every other value, including 0,
            // gets the second label and color dm.
            binding.infoDownloadRecordStatus.text = when (it.status) {
                1 -> "已发送"
                else -> "发送失败"
            }

            if (it.status == 1) {
                binding.infoDownloadRecordStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.cx))
            } else {
                binding.infoDownloadRecordStatus.setTextColor(ContextCompat.getColor(binding.root.context, R.color.dm))
            }
        }
    }

}
