/*
 * Turns a CameraX frame into a bitmap that matches what the PreviewView shows. The frame is
 * decoded from YUV_420_888 or JPEG, rotated upright, center-cropped to the view's aspect ratio,
 * scaled to the view's pixel size and made mutable. Each step recycles the intermediate bitmap it
 * replaces, so a bitmap handed to a helper must not be reused. An unsupported format, an
 * unlaid-out view or any exception yields null.
 */
package com.velberia.ciba.ocr.utils

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat

import androidx.camera.core.ImageProxy
import androidx.camera.view.PreviewView

object CameraXImageProxyHelper {

    /**
     * Lint is suppressed because imageProxy.image is an experimental CameraX accessor. The method
     * returns null instead of throwing, and all exceptions are printed and swallowed.
     */
    @SuppressLint("UnsafeOptInUsageError")
    fun imageProxyToBitmap(imageProxy: ImageProxy, previewView: PreviewView): Bitmap? {
        return try {
            // 获取旋转角度
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees
            
            // 获取图像尺寸
            val imageWidth = imageProxy.width
            val imageHeight = imageProxy.height
            
            // 根据旋转角度确定实际显示尺寸
            val (displayWidth, displayHeight) = if (rotationDegrees == 90 || rotationDegrees == 270) {
                imageHeight to imageWidth
            } else {
                imageWidth to imageHeight
            }
            
            // 获取 PreviewView 的尺寸
            val previewWidth = previewView.width
            val previewHeight = previewView.height
            
            // 如果 PreviewView 还没有被布局，返回 null
            if (previewWidth <= 0 || previewHeight <= 0) {
                return null
            }
            
            // 将 ImageProxy 转换为 Bitmap
            val rawBitmap = when (imageProxy.format) {
                ImageFormat.YUV_420_888 -> {
                    val image = imageProxy.image ?: return null
                    yuv420888ToBitmapDirect(image, imageWidth, imageHeight) ?: return null
                }
                ImageFormat.JPEG -> {
                    // A JPEG frame carries the whole encoded image in its first plane, and reading
                    // it advances the buffer's position.
                    val buffer = imageProxy.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    val options = BitmapFactory.Options().apply {
                        inJustDecodeBounds = false
                        inPreferredConfig = Bitmap.Config.ARGB_8888
                        inSampleSize = 1
                    }
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options) ?: return null
                }
                else -> return null
            }.let { bitmap ->
                // 应用旋转校正
                rotateBitmap(bitmap, rotationDegrees)
            }
            
            // 计算PreviewView的宽高比和显示图像的宽高比
            val previewAspectRatio = previewWidth.toFloat() / previewHeight.toFloat()
            // Worked example: the preview is 1080x1920 (ratio 0.5625) and the display is 480x640
            // (ratio 0.75). The image is wider, so scale = 1920 / 640 = 3, and the scaled width of
            // 1440 exceeds 1080, which triggers a crop.
            val imageAspectRatio = displayWidth.toFloat() / displayHeight.toFloat()
            
            // 计算缩放比例（使用较大的值以填满视图）
            val scale = if (imageAspectRatio > previewAspectRatio) {
                // 图像更宽，以高度适应
                previewHeight.toFloat() / displayHeight.toFloat()
            } else {
                // 图像更高，以宽度适应
                previewWidth.toFloat() / displayWidth.toFloat()
            }
            
            // 按比例缩放图像
            val scaledWidth = displayWidth * scale
            val scaledHeight = displayHeight * scale
            
            // 如果图像缩放后超出PreviewView的尺寸，需要裁剪
            val cropRect = if (scaledWidth > previewWidth || scaledHeight > previewHeight) {
                // In the example above, the crop is Rect(60, 0, 420, 640), a 360x640 center strip
                // of the rotated bitmap.
                calculateCropRect(displayWidth, displayHeight, previewWidth, previewHeight, scale)
            } else {
                null
            }
            
            // 创建最终Bitmap
            var finalBitmap = if (cropRect != null) {
                // 裁剪图像以匹配PreviewView的长宽比
                val cropped = cropBitmap(rawBitmap, cropRect)
                rawBitmap.recycle()
                cropped
            } else {
                // 直接使用旋转后的图像
                rawBitmap
            }
            
            // 如果需要，将图像缩放到PreviewView的尺寸
            if (finalBitmap.width != previewWidth || finalBitmap.height != previewHeight) {
                // Brings the bitmap to the exact view size with filtering, for example from
                // 360x640 to 1080x1920.
                val scaledBitmap = Bitmap.createScaledBitmap(
                    finalBitmap, 
                    previewWidth, 
                    previewHeight, 
                    true
                )
                if (finalBitmap != rawBitmap) {
                    finalBitmap.recycle()
                }
                finalBitmap = scaledBitmap
            }
            
            // 确保返回的bitmap是可变的
            if (!finalBitmap.isMutable) {
                // Callers always get a mutable bitmap: an immutable result is copied with the same
                // config and the original is recycled.
                val mutableBitmap = finalBitmap.copy(finalBitmap.config, true)
                finalBitmap.recycle()
                mutableBitmap
            } else {
                finalBitmap
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * Builds a rectangle centered in the image whose aspect ratio matches the view. The image's
     * full extent is kept along the axis that already fits, and the other axis is cut to the view
     * size divided by scale, then clamped to the image bounds.
     */
    private fun calculateCropRect(
        imageWidth: Int,
        imageHeight: Int,
        viewWidth: Int,
        viewHeight: Int,
        scale: Float
    ): android.graphics.Rect {
        val viewAspectRatio = viewWidth.toFloat() / viewHeight.toFloat()
        val imageAspectRatio = imageWidth.toFloat() / imageHeight.toFloat()
        
        val cropWidth: Int
        val cropHeight: Int
        
        if (imageAspectRatio > viewAspectRatio) {
            // 图像更宽，裁剪左右
            cropHeight = imageHeight
            // Truncating viewWidth / scale to Int can lose a fraction, and coerceAtMost keeps the
            // crop inside the image.
            cropWidth = (viewWidth.toFloat() / scale).toInt().coerceAtMost(imageWidth)
        } else {
            // 图像更高，裁剪上下
            cropWidth = imageWidth
            cropHeight = (viewHeight.toFloat() / scale).toInt().coerceAtMost(imageHeight)
        }
        
        val left = (imageWidth - cropWidth) / 2
        val top = (imageHeight - cropHeight) / 2
        
        return android.graphics.Rect(
            left.coerceAtLeast(0),
            top.coerceAtLeast(0),
            (left + cropWidth).coerceAtMost(imageWidth),
            (top + cropHeight).coerceAtMost(imageHeight)
        )
    }
    
    private fun cropBitmap(bitmap: Bitmap, rect: android.graphics.Rect): Bitmap {
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
    }

    /**
     * Converts a YUV_420_888 image to ARGB pixel by pixel, using each plane's row and pixel
     * strides, so both planar and interleaved chroma layouts work. Width and height must match the
     * image.
     */
    private fun yuv420888ToBitmapDirect(image: android.media.Image, width: Int, height: Int): Bitmap? {
        return try {
            val yPlane = image.planes[0]
            val uPlane = image.planes[1]
            val vPlane = image.planes[2]

            val yBuffer = yPlane.buffer
            val uBuffer = uPlane.buffer
            val vBuffer = vPlane.buffer

            val yRowStride = yPlane.rowStride
            val yPixelStride = yPlane.pixelStride
            val uRowStride = uPlane.rowStride
            val uPixelStride = uPlane.pixelStride
            val vRowStride = vPlane.rowStride
            val vPixelStride = vPlane.pixelStride

            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val pixels = IntArray(width * height)

            val yBufferPosition = yBuffer.position()
            val uBufferPosition = uBuffer.position()
            val vBufferPosition = vBuffer.position()

            for (y in 0 until height) {
                val yRowStart = yBufferPosition + y * yRowStride
                // Chroma is subsampled 2x2, so each U and V sample covers a 2x2 block of luma
                // pixels; that is why the row and column are halved.
                val uvRow = y / 2

                for (x in 0 until width) {
                    val yIndex = yRowStart + x * yPixelStride

                    val uvCol = x / 2
                    val uIndex = uBufferPosition + uvRow * uRowStride + uvCol * uPixelStride
                    val vIndex = vBufferPosition + uvRow * vRowStride + uvCol * vPixelStride

                    // Masking with 0xFF turns signed bytes into 0..255 before the 16 luma offset
                    // and the 128 chroma offset of limited-range video are removed.
                    val yValue = (yBuffer.get(yIndex).toInt() and 0xFF) - 16
                    val uValue = (uBuffer.get(uIndex).toInt() and 0xFF) - 128
                    val vValue = (vBuffer.get(vIndex).toInt() and 0xFF) - 128

                    // This is the integer BT.601 limited-range conversion scaled by 256, with 128
                    // added for rounding before shr 8. For example, Y=16 with U=V=128 gives black,
                    // and Y=235 gives 255 in every channel.
                    val r = ((298 * yValue + 409 * vValue + 128) shr 8).clamp()
                    val g = ((298 * yValue - 100 * uValue - 208 * vValue + 128) shr 8).clamp()
                    val b = ((298 * yValue + 516 * uValue + 128) shr 8).clamp()

                    pixels[y * width + x] = (0xFF shl 24) or (r shl 16) or (g shl 8) or b
                }
            }

            yBuffer.position(yBufferPosition)
            uBuffer.position(uBufferPosition)
            vBuffer.position(vBufferPosition)

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
    
    /**
     * Rotates about the center: moving the center to the origin, rotating, then moving it to the
     * new canvas center keeps the whole frame in view when width and height swap. The input is
     * recycled, so only the returned bitmap may be used afterwards; 0 degrees returns the input
     * untouched.
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        if (degrees == 0) return bitmap
        
        val (newWidth, newHeight) = if (degrees == 90 || degrees == 270) {
            bitmap.height to bitmap.width
        } else {
            bitmap.width to bitmap.height
        }
        
        val matrix = android.graphics.Matrix()
        matrix.postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
        matrix.postRotate(degrees.toFloat())
        matrix.postTranslate(newWidth / 2f, newHeight / 2f)
        
        val rotatedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
        val canvas = android.graphics.Canvas(rotatedBitmap)
        canvas.drawBitmap(bitmap, matrix, null)
        bitmap.recycle()
        
        return rotatedBitmap
    }

    /**
     * Clamps a color channel to 0..255, because the fixed-point conversion can overshoot in either
     * direction.
     */
    private fun Int.clamp(): Int {
        return when {
            this < 0 -> 0
            this > 255 -> 255
            else -> this
        }
    }
}
