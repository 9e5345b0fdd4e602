/*
 * Turns views into bitmaps, then shares or saves them. A NestedScrollView is captured whole: its
 * height is stretched to fit its content, the code waits one layout pass, and the bitmap goes to a
 * callback. A CardView is measured, laid out and drawn right away onto a white canvas. shot then
 * writes the bitmap as a timestamped JPEG, adds a PNG copy to the media store and opens a share
 * chooser on a FileProvider URI for the JPEG. The companion holds no state, so the calls need no
 * setup.
 */
package com.minoto.news.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ShareUtil {
    companion object Instance {
        /**
         * 保存为图片,系统view移除截图view方法
         */
        fun captureNestedScrollViewAsBitmap(nestedScrollView: NestedScrollView, callback: (Bitmap?) -> Unit) {
            val width = nestedScrollView.width
            val child = nestedScrollView.getChildAt(0)

            if (nestedScrollView.childCount == 0) {
                callback(null) // Return null if no child is found
                return
            }

            // Measuring at the scroll view's exact width with unbounded height makes
            // measuredHeight the full content height, not just the visible part.
            child.measure(
                View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )

            val contentHeight = child.measuredHeight
            val layoutParams = nestedScrollView.layoutParams
            // The scroll view is made as tall as its content so the next layout draws everything;
            // the saved height is put back in the finally block.
            val savedHeight = layoutParams.height
            layoutParams.height = contentHeight
            nestedScrollView.layoutParams = layoutParams
            // The result arrives later, after the layout pass started by requestLayout below. The
            // listener removes itself first so it runs only once.
            nestedScrollView.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    nestedScrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    try {
                        // Example: 1080 × 5000 px at 4 bytes per pixel is about 21.6 MB. Content
                        // that large can throw OutOfMemoryError, which is reported as a null
                        // bitmap.
                        val bitmap =
                            Bitmap.createBitmap(width, contentHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        nestedScrollView.draw(canvas)
                        callback(bitmap)
                    } catch (e: OutOfMemoryError) {
                        callback(null) // Handle out-of-memory error gracefully
                    } finally {
                        layoutParams.height = savedHeight
                        nestedScrollView.layoutParams = layoutParams
                    }
                }
            })
            nestedScrollView.requestLayout()
        }


        /**
         * 保存为图片,系统view移除截图view方法
         */
        fun captureCardViewAsBitmap(cardView: CardView): Bitmap? {
            // 确保 CardView 已经被测量和布局
            if (cardView.width == 0 || cardView.height == 0) {
                // A view that has not been laid out yet is measured at its natural size, so
                // createBitmapFromView has a size to start from.
                cardView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
            }

            var bitmap: Bitmap? = null
            try {
                // Any exception while building the bitmap is printed and turned into a null
                // result.
                bitmap = createBitmapFromView(cardView)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return bitmap
        }

        /**
         * 将 View 转为 Bitmap
         */
        private fun createBitmapFromView(view: View): Bitmap {
            val oldWidth = view.layoutParams.width
            val oldHeight = view.layoutParams.height
            // coerceAtLeast(1) keeps the spec valid for a view that still has zero width or
            // height.
            val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                view.width.coerceAtLeast(1),
                View.MeasureSpec.EXACTLY
            )
            val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                view.height.coerceAtLeast(1),
                View.MeasureSpec.UNSPECIFIED
            )

            // Adding DisplayUtil.dip2px(30.0) to the packed spec raises its size part, so the view
            // is measured wider than its current width while the EXACTLY mode is kept.
            view.measure(widthMeasureSpec + DisplayUtil.dip2px(30.0), heightMeasureSpec)
            // The view is laid out at its measured size with its left and top unchanged, so draw
            // paints the whole measured area.
            view.layout(
                view.left,
                view.top,
                view.left + view.measuredWidth,
                view.top + view.measuredHeight
            )

            val bitmap = Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The white fill gives transparent parts of the view an opaque background in the saved
            // image.
            canvas.drawColor(Color.WHITE)
            view.draw(canvas)
            val params: ViewGroup.LayoutParams = view.layoutParams

            // 恢复原始尺寸
            params.width = oldWidth
            params.height = oldHeight

            return bitmap
        }


        /**
         * Order matters. The JPEG is written first, and a missing file means the write failed.
         * Then the gallery copy is saved, then the share starts.
         */
        fun shot(context: Context, bitmap: Bitmap) {
            val file = saveBitmapFile(context, bitmap)
            if (!file.exists()) return AppUtil.showToast(
                "保存失败！"
            )
            saveBitmap(context, bitmap, file)
            // getUriForFile sits outside the try, so an authority or path that the FileProvider
            // does not accept throws to the caller.
            val uri = FileProvider.getUriForFile(
                context.applicationContext,
                "com.minoto.news.fileProvider",
                file
            )
            try {
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_STREAM, uri as Parcelable?)
                intent.setDataAndType(uri, "image/*")
                intent.putExtra(Intent.EXTRA_TEXT, getAppName(context))
                // The read grant lets the receiving app open the content URI; NEW_TASK lets a
                // non-Activity context start the chooser.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                context.startActivity(Intent.createChooser(intent, getAppName(context)))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }


        /**
         * 将图片保存为 jpg 文件
         */
        fun saveBitmapFile(context: Context, bitmap: Bitmap): File {
            // From Android 11 the file goes to the app's own Downloads folder; before that it goes
            // to the root of shared external storage. The name is the current time in
            // milliseconds.
            val path: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!.absolutePath + "/" + System.currentTimeMillis() + ".jpg"
            } else {
                Environment.getExternalStorageDirectory().toString() + "/" + System.currentTimeMillis() + ".jpg"
            }
            val file = File(path)
            try {
                val outputStream = BufferedOutputStream(FileOutputStream(file))
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                outputStream.flush()
                outputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
                // On a failed write the partial file is deleted, which is how shot detects failure
                // through exists().
                file.delete()
            }
            // Returned even when writing failed; the file is then removed and missing.
            return file
        }

        /**
         * 保存至相册
         */
        fun saveBitmap(context: Context, bitmap: Bitmap, file: File?) {
            try {
                val values = ContentValues()
                // The gallery copy is a PNG named by the current time and placed under Pictures
                // through RELATIVE_PATH. It is separate from the JPEG written by saveBitmapFile.
                values.put(MediaStore.Images.ImageColumns.DISPLAY_NAME, "${System.currentTimeMillis()}code.png")
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                val external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                val insert = context.contentResolver.insert(external, values)
                if (insert == null) return AppUtil.showToast(
                    "保存失败！"
                )
                val outputStream = context.contentResolver.openOutputStream(insert!!)
                // use closes the stream even if compress throws; any other exception is printed
                // and swallowed.
                outputStream!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 获取当前应用程序名称
         */
        fun getAppName(context: Context): String? {
            try {
                val packageManager = context.packageManager

                val packageInfo = packageManager.getPackageInfo(context.packageName, 0)

                // When the app label is a literal string rather than a resource, labelRes is 0.
                // getString then throws, and the method returns null.
                val labelRes = packageInfo.applicationInfo!!.labelRes

                return context.resources.getString(labelRes)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            return null
        }

    }

}
