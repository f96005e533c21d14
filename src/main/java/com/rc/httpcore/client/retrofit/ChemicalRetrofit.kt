/*
 * Implements ChemicalClient on top of a Retrofit ApiService that is built on first use, with each
 * method forwarding its arguments and reshaping the response envelope inside an RxJava map. On a
 * successful envelope the map emits one of four things: true, the unwrapped data, the whole
 * envelope (for paged lists) or data wrapped in Optional. Otherwise it throws NetException with
 * the envelope's code and msg, which reaches subscribers as onError. The only state the class
 * holds is the lazy apiService. learnLogin also hands the returned access token to
 * HttpClient.setToken before emitting.
 */
package com.rc.httpcore.client.retrofit

import android.util.Log

import com.google.gson.Gson
import com.rc.httpcore.HttpClient
import com.rc.httpcore.HttpConfig
import com.rc.httpcore.client.ChemicalClient
import com.rc.httpcore.exception.NetException
import com.rc.httpcore.vo.CommonListResponse
import com.rc.httpcore.vo.Optional
import com.rc.httpcore.vo.request.AlarmRecordReq
import com.rc.httpcore.vo.request.ChemicalReq
import com.rc.httpcore.vo.request.FaceCompareReq
import com.rc.httpcore.vo.request.LearnLoginReq
import com.rc.httpcore.vo.request.OperRecordReq
import com.rc.httpcore.vo.request.OutputStockReq
import com.rc.httpcore.vo.request.RevertReq
import com.rc.httpcore.vo.request.TagCodeReq
import com.rc.httpcore.vo.request.UpdateAlarmRecordReq
import com.rc.httpcore.vo.request.UpdateRfidReq
import com.rc.httpcore.vo.request.UseReq
import com.rc.httpcore.vo.request.UserValidationVo
import com.rc.httpcore.vo.response.AioAlarmRecordVo
import com.rc.httpcore.vo.response.AioUserecordVo
import com.rc.httpcore.vo.response.ApkInfoResp
import com.rc.httpcore.vo.response.CabinetBean
import com.rc.httpcore.vo.response.CabinetLockVo
import com.rc.httpcore.vo.response.ChemicalBean
import com.rc.httpcore.vo.response.ConfLogo
import com.rc.httpcore.vo.response.FileRespBean
import com.rc.httpcore.vo.response.HazardBook
import com.rc.httpcore.vo.response.LearnLoginVo
import com.rc.httpcore.vo.response.LockRespBean
import com.rc.httpcore.vo.response.SubInfoVo

import io.reactivex.Observable

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * The map step in each method runs only when the returned Observable delivers a response envelope,
 * so building the chain alone sends nothing and changes no state.
 */
class ChemicalRetrofit : ChemicalClient {

    /**
     * Kotlin's default lazy is synchronized, so callers on several threads that touch apiService
     * first at the same time still share one instance from createApiService.
     */
    private val apiService: ApiService by lazy { createApiService() }

    /**
     * A failed envelope never yields false here, because the throw inside map turns it into
     * onError; subscribers must handle errors rather than test the Boolean.
     */
    override fun loginOut(): Observable<Boolean> {
        return this.apiService.loginOut()
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * HttpConfig.BASE_PATH_FACE is passed ahead of the request, the same pattern fileUpload
     * follows with BASE_PATH_BASE.
     */
    override fun faceCompare(param: FaceCompareReq): Observable<Boolean> {
        return this.apiService.faceCompare(HttpConfig.BASE_PATH_FACE, param)
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun queryCabinetList(): Observable<List<CabinetBean>> {
        // The request body is a freshly constructed default CabinetBean, so callers cannot narrow
        // this query.
        return this.apiService.queryCabinetList(CabinetBean())
            .map {
                if (it.isSuccess) {
                    // Under RxJava 2, map rejects a null return with NullPointerException, so a
                    // successful envelope whose data is null ends in onError here and in every
                    // other method that emits it.data unwrapped.
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * pageNum and pageSize are read out of the request and passed as separate arguments, while the
     * same object is also sent whole. The whole envelope is emitted rather than its data, so
     * callers get every field CommonListResponse carries.
     */
    override fun queryChemicalList(param: ChemicalReq): Observable<CommonListResponse<ChemicalBean>> {
        return this.apiService.queryChemicalList(param.pageNum, param.pageSize, param)
            .map {
                if (it.isSuccess) {
                    it
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Same paging and envelope handling as queryChemicalList, against the stock query endpoint.
     */
    override fun queryChemicalByStock(param: ChemicalReq): Observable<CommonListResponse<ChemicalBean>> {
        return this.apiService.queryChemicalByStock(param.pageNum, param.pageSize, param)
            .map {
                if (it.isSuccess) {
                    it
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun userValidation(param: UserValidationVo): Observable<UserValidationVo> {
        return this.apiService.userValidation(param)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun learnLogin(param: LearnLoginReq): Observable<LearnLoginVo> {
        // Each field is joined to an empty string, so a null field is logged as the text null
        // rather than failing.
        Log.d("param:===========","" + param.machineCode)
        Log.d("param:===========","" + param.userName)
        Log.d("param:===========","" + param.type + "")
        Log.d("param:===========","" + param.aioType + "")
        return this.apiService.learnLogin(param)
            .map {
                if (it.isSuccess) {
                    // The token is stored before the payload is emitted. When data is null, null
                    // is passed to setToken, and the map then fails as described for
                    // queryCabinetList.
                    HttpClient.setToken(it.data?.access_token)
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun queryLogoConfInfo(): Observable<ConfLogo> {
        return this.apiService.queryLogoConfInfo()
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun addStock(param: ChemicalBean): Observable<ChemicalBean> {
        return this.apiService.addStock(param)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Emits the ApkInfoResp for the given id unwrapped, so a missing payload becomes onError.
     */
    override fun apkVersion(id: String): Observable<ApkInfoResp> {
        return this.apiService.apkVersion(id)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Sends id and state and reduces a successful envelope to true.
     */
    override fun onepcApkUpdate(id: String, state: String): Observable<Boolean> {
        return this.apiService.onepcApkUpdate(id, state)
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun hazardBookDetail(id: String): Observable<HazardBook> {
        return this.apiService.hazardBookDetail(id)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun queryByTagCode(param: TagCodeReq): Observable<Optional<ChemicalBean>> {
        // A new Gson instance serializes the whole request on every call, only for this debug log.
        Log.d("==================", Gson().toJson(param));
        return this.apiService.queryByTagCode(param)
            .map {
                if (it.isSuccess) {
                    // Optional.ofNullable turns a successful lookup with no data into an empty
                    // Optional instead of a null, which map would reject. queryByUserecord takes
                    // the same TagCodeReq but has no such wrapping.
                    Optional.ofNullable(it.data)
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun addUserecord(param: UseReq): Observable<Boolean> {
        return this.apiService.addUserecord(param)
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun queryByUserecord(param: TagCodeReq): Observable<ChemicalBean> {
        return this.apiService.queryByUserecord(param)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Like the other update calls, success is reduced to true and the envelope's data is dropped.
     */
    override fun updateUserecord(param: RevertReq): Observable<Boolean> {
        return this.apiService.updateUserecord(param)
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun outStock(param: OutputStockReq): Observable<Boolean> {
        return this.apiService.outStock(param)
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun updateStock(param: UpdateRfidReq): Observable<Boolean> {
        return this.apiService.updateStock(param)
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Paged like queryChemicalList: paging values are sent twice and the full envelope is emitted.
     */
    override fun queryRecordList(param: OperRecordReq): Observable<CommonListResponse<AioUserecordVo>> {
        return this.apiService.queryRecordList(param.pageNum, param.pageSize, param)
            .map {
                if (it.isSuccess) {
                    it
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Paged alarm records, handled the same way as queryRecordList.
     */
    override fun queryAlarmRecordList(param: AlarmRecordReq): Observable<CommonListResponse<AioAlarmRecordVo>> {
        return this.apiService.queryAlarmRecordList(param.pageNum, param.pageSize, param)
            .map {
                if (it.isSuccess) {
                    it
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun queryAlarmRecordDetail(id: String): Observable<AioAlarmRecordVo> {
        return this.apiService.queryAlarmRecordDetail(id)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun updateAlarmRecord(param: UpdateAlarmRecordReq): Observable<Boolean> {
        return this.apiService.updateAlarmRecord(param)
            .map {
                if (it.isSuccess) {
                    true
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Unlike the other Boolean methods, this one emits the server's data, so a successful envelope
     * can still emit false.
     */
    override fun authValidation(): Observable<Boolean> {
        return this.apiService.authValidation()
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun querySubInfo(): Observable<SubInfoVo> {
        return this.apiService.querySubInfo()
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Takes the same SubInfoVo type that querySubInfo emits and returns the same UserValidationVo
     * type as userValidation.
     */
    override fun faceAuth(param: SubInfoVo): Observable<UserValidationVo> {
        return this.apiService.faceAuth(param)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * The lock list is filtered by the given CabinetLockVo and emitted unwrapped.
     */
    override fun queryCabinetLockList(param: CabinetLockVo): Observable<List<CabinetLockVo>> {
        return this.apiService.queryCabinetLockList(param)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun openLock(param: CabinetLockVo): Observable<LockRespBean> {
        // The full lock request is serialized with a new Gson instance for a debug log before it
        // is sent.
        Log.d("===============开锁", Gson().toJson(param));
        return this.apiService.openLock(param)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    /**
     * Mirrors openLock without the log, using the same CabinetLockVo in and LockRespBean out.
     */
    override fun closeLock(param: CabinetLockVo): Observable<LockRespBean> {
        return this.apiService.closeLock(param)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }

    override fun fileUpload(file: File): Observable<FileRespBean> {
        // The body is typed application/octet-stream whatever the file holds, and OkHttp reads the
        // file only when the body is written, so a missing or unreadable file fails during the
        // request rather than on this line.
        val body = RequestBody.create(MediaType.parse("application/octet-stream"), file)
        // The multipart field name is fixed as file, and the local file's name is sent as the
        // filename.
        val image = MultipartBody.Part.createFormData("file", file.getName(), body)
        // HttpConfig.BASE_PATH_BASE is passed ahead of the part, as faceCompare does with its own
        // base path.
        return this.apiService.fileUpload(HttpConfig.BASE_PATH_BASE, image)
            .map {
                if (it.isSuccess) {
                    it.data
                } else {
                    throw NetException(it.code, it.msg)
                }
            }
    }
}
