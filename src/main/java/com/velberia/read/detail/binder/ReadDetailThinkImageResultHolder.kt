/*
 * Shows one image of a thinking result and opens a preview on tap. bind passes the model's
 * original width and height to the image view, loads the url center-cropped, and sends clicks to
 * the read module's migration delegate.
 */
package com.velberia.read.detail.binder

import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import com.velberia.ciba.base.utils.ImageLoaderUtils
import com.velberia.read.ReadModuleAppDelegate
import com.velberia.read.databinding.ItemReadDetailThinkingImageResultLayoutBinding
import com.velberia.read.detail.model.ReadDetailThinkImageResultModel

class ReadDetailThinkImageResultHolder(private val binding: ItemReadDetailThinkingImageResultLayoutBinding) :RecyclerView.ViewHolder(binding.root) {
    fun bind(model: ReadDetailThinkImageResultModel) {
        binding.ivReadDetailItemImageResult.setOriginalSize(model.originWidth,model.originHeight);
        // Each bind starts a load for this model's url, so a recycled view is pointed at the new
        // image.
        ImageLoaderUtils.loadImageWithCenterCrop(binding.ivReadDetailItemImageResult,model.url)
        // The listener captures this model and is replaced on each bind; the url string is parsed
        // into a Uri for the preview page.
        binding.ivReadDetailItemImageResult.setOnClickListener {v->
            ReadModuleAppDelegate.getInstance().readModuleMigration.navigateToPreviewPage(v.context,Uri.parse(model.url));
        }
    }
}
