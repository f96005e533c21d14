/*
 * Uploads the file whose path is the first execute argument as the multipart field "file", on
 * AsyncTask's background thread. The ProgressMultipartBody listener sends progress through
 * publishProgress to onProgressUpdate and then the optional onProgress consumer. The JSON reply is
 * parsed as CommonDataResponse<FileRespBean>, and its isSuccess decides the outcome.
 * doInBackground returns every outcome as an UploadResult, and onPostExecute routes it to
 * onSuccess or onFailed.
 */
package com.rc.httpcore.net

import android.os.AsyncTask
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rc.httpcore.HttpConfig
import com.rc.httpcore.exception.NetException
import com.rc.httpcore.interceptor.TokenHeaderInterceptor
import com.rc.httpcore.vo.CommonDataResponse
import com.rc.httpcore.vo.response.FileRespBean
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.MultipartBody.Part
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class UploadTask(
    private val onProgress: Consumer<Int>? = null,
    private val onSuccess: Consumer<FileRespBean>,
    private val onFailed: Consumer<Throwable>
) : AsyncTask<String, Int, UploadTask.UploadResult>() {

    /**
     * doInBackground sets status to TYPE_SUCCESS or TYPE_FAILED. Only success results carry data,
     * and only failure results carry throwable.
     */
    data class UploadResult(
        val status: Int?,
        val data: FileRespBean? = null,
        val throwable: Throwable? = null
    )

    companion object {
        const val TYPE_SUCCESS = 1
        const val TYPE_FAILED = 2
    }

    /**
     * Only params[0] is used, and any further paths are ignored. No exception escapes, because
     * each Exception is caught and returned as a failed result.
     */
    override fun doInBackground(vararg params: String?): UploadResult {

        if (params.isNullOrEmpty()) {
            return UploadResult(TYPE_FAILED, null, IllegalArgumentException("params is null or empty"))
        }
        try {
            // A null first element throws a NullPointerException here, and the catch below turns
            // it into a failed result.
            val file = File(params[0]!!) // 要上传的文件路径
            val fileBody: RequestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file)
            val partBody: Part = Part.createFormData("file", file.name, fileBody)
            val progressMultipartBody = ProgressMultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addPart(partBody)
                .addProgressListener(object : ProgressMultipartBody.ProgressListener {
                    override fun onProgress(currentBytes: Long, contentLength: Long) {
                        // Example: 512 of 2048 bytes gives 100*512/2048 = 25. The multiplication
                        // runs first on Longs, so small fractions do not truncate to 0.
                        val progress = (100 * currentBytes / contentLength).toInt()
                        Log.i("RcLog", "currentBytes:$currentBytes, contentLength:$contentLength, progress=$progress%")
                        // 100% is only reported once the server has accepted the upload
                        publishProgress(if (progress >= 100) 99 else progress)
                    }
                })
                .build()
            val request: Request = Request.Builder()
                .addHeader("Transfer-Encoding", "chunked")
                .url("${HttpConfig.API_BASE_URL}${HttpConfig.BASE_PATH_BASE}file/upload")
                .post(progressMultipartBody)
                .build()
            // A new client is built for each upload. It has three-minute connect, read and write
            // timeouts, a five-minute limit on the whole call, and TokenHeaderInterceptor as a
            // network interceptor.
            val client = OkHttpClient.Builder()
                .readTimeout(3 * 60, TimeUnit.SECONDS)
                .connectTimeout(3 * 60, TimeUnit.SECONDS)
                .writeTimeout(3 * 60, TimeUnit.SECONDS)
                .callTimeout(5, TimeUnit.MINUTES)
                .addNetworkInterceptor(TokenHeaderInterceptor())
                .build()
            // This call blocks the background thread until a response arrives or a timeout throws
            // into the catch.
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                val fileResponse = response.body()?.string()
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // CommonDataResponse of FileRespBean.
                val fileRespBeanType = object : TypeToken<CommonDataResponse<FileRespBean>>() {}.type
                val dataResponse: CommonDataResponse<FileRespBean> = Gson().fromJson(fileResponse, fileRespBeanType)
                if (dataResponse.isSuccess()) {
                    publishProgress(100)
                    // A missing data value throws, which the catch turns into a
                    // failed result.
                    return UploadResult(TYPE_SUCCESS, dataResponse.data as FileRespBean, null)
                }
                // The HTTP call succeeded but the server reported failure, so its code and msg are
                // carried in a NetException.
                return UploadResult(
                    TYPE_FAILED,
                    null,
                    NetException(dataResponse.code, dataResponse.msg)
                )
            }
            response.close()
        } catch (e: Exception) {
            e.printStackTrace()
            return UploadResult(TYPE_FAILED, null, e)
        }
        // Reached when the HTTP status is not successful. The body is closed unread.
        return UploadResult(TYPE_FAILED, null, RuntimeException("上传失败"))
    }

    override fun onProgressUpdate(vararg values: Int?) {
        // Only the first value is read, because each publishProgress call here passes one number.
        val progress = values[0]
        if (progress != null) {
            onProgress?.accept(progress)
        }
    }

    override fun onPostExecute(result: UploadResult?) {
        // A null result, or a status that is neither constant, calls neither callback.
        when (result?.status) {
            // The !! holds because a success result is only built after the cast of non-null data.
            TYPE_SUCCESS -> onSuccess.accept(result.data!!)
            TYPE_FAILED -> onFailed.accept(result.throwable)
        }
    }
}
