/*
 * Supports image uploads and lookups. buildMultipartBody wraps each file as a part of an OkHttp
 * form under the repeated field name "file[]", with the filename URL-encoded. getFilePathFromUri
 * asks a ContentResolver for the "_data" column of a Uri and returns the first row's value.
 * imageDir is a relative path fragment joined with the platform separator.
 */
package com.lanlaria.uwaa.utils

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import java.io.File
import java.net.URLEncoder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class ImageFileUtils {
    companion object {
        val imageDir: String = File.separator + "Uwaa" + File.separator + "Image"

        /**
         * 构建多部分请求体对象
         * 该方法将文件列表转换为多部分请求体
         *
         * @param files 要上传的文件列表
         * @return 多部分请求体对象，其中包含所有文件的表单数据
         */
        fun buildMultipartBody(files: List<File>): okhttp3.MultipartBody {
            // 创建一个多部分请求体的构建器
            val builder = okhttp3.MultipartBody.Builder()

            // 遍历文件列表，为每个文件创建一个表单数据部分
            for (f in files) {
                // 创建 一个请求体实例，内容类型设置为 multipart/form-data
                val reqFile =
                    f.asRequestBody("multipart/form-data".toMediaTypeOrNull())

                // 尝试对文件名字进行编码，如果异常则使用原始文件名字
                var fileName = f.name
                try {
                    // URLEncoder turns a space into '+' and escapes non-ASCII bytes, so "my
                    // pic.jpg" is sent as "my+pic.jpg".
                    fileName = URLEncoder.encode(f.name, "UTF-8")
                } catch (e: Exception) {
                   // 编码失败时保留原始文件名
                }
                val uri = Uri.fromFile(f)

                //[]内放文件列表 key
                builder.addFormDataPart("file[]", fileName, reqFile)
            }

           // 设置请求体类型为表单
            builder.setType(okhttp3.MultipartBody.FORM)

            // 构建并返回多部分请求体
            return builder.build()
        }

        /**
         * A null uri, or a null cursor from the query, throws NullPointerException. The finally
         * block still closes any cursor that was opened.
         */
        fun getFilePathFromUri(uri: Uri?, contentResolver: ContentResolver): String? {
            val column = "_data"
            val projection = arrayOf(column)
            val cursor:Cursor? = contentResolver.query(uri!!, projection, null, null, null)
            try {
                cursor!!.moveToFirst()
                val columnIndex = cursor.getColumnIndex(column)
                val imgPath = cursor.getString(columnIndex)
                return imgPath
            } finally {
                cursor?.close()
            }
        }
    }
}
