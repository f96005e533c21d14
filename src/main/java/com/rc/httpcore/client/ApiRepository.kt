/*
 * Wraps each remote chemical-cabinet operation in an RxJava Observable that does its work on the
 * io scheduler and delivers results on the Android main thread. Each method asks the shared
 * ClientFactory for a lab client, passes its arguments through unchanged and adds the same two
 * scheduler operators. Callers can therefore subscribe from the UI and update views in their
 * callbacks without switching threads themselves. The only method that combines calls is
 * learnLogin: for a real login it runs the login request and the administrator check together and
 * merges them into one result.
 */
package com.rc.httpcore.client

import com.rc.httpcore.client.factory.ClientFactory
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

import java.io.File

object ApiRepository {

    /**
     * Built on first access rather than when the object loads. Kotlin's default lazy mode is
     * synchronized, so concurrent first calls still share a single factory.
     */
    private val mClientFactory: ClientFactory by lazy {
        ClientFactory()
    }


    /**
     * logo配置
     */
    fun queryLogoConfInfo(): Observable<ConfLogo> {
        // subscribeOn(io) moves the subscription, and so the request, off the caller's thread.
        // observeOn(mainThread) posts onNext, onError and onComplete back to the UI thread. Every
        // method below repeats this pair.
        return mClientFactory.createLabClient().queryLogoConfInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * app检测更新
     */
    fun apkVersion(id: String): Observable<ApkInfoResp> {
        return mClientFactory.createLabClient().apkVersion(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 1号pc apk更新
     */
    fun onepcApkUpdate(id: String, state: String): Observable<Boolean> {
        return mClientFactory.createLabClient().onepcApkUpdate(id, state)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 登录
     */
    fun learnLogin(username: String, androidId: String, realLogin: Boolean = false): Observable<LearnLoginVo> {
        // Fetched once so that both requests in the zipped real-login case are made on the same
        // client.
        val client = mClientFactory.createLabClient()
        val req = LearnLoginReq().also {
            it.userName = username
            it.machineCode = androidId
            // realLogin defaults to false, so a caller that omits it sends type "1".
            it.type = if (realLogin) "2" else "1" //1虚拟登录 2真实登录
        }
        // 真实登录时同时校验管理员身份, 结果写入isManager
        val login =
            if (realLogin) Observable.zip(client.learnLogin(req), client.authValidation(),
                    BiFunction<LearnLoginVo, Boolean, LearnLoginVo> { loginVo, isManager ->
                        loginVo.isManager = isManager
                        // zip emits only after both sources have emitted, pairing their first
                        // items. If either source fails, the whole login fails. If either
                        // completes without emitting, no LearnLoginVo is delivered. For a virtual
                        // login isManager is left untouched.
                        loginVo
                    })
            else client.learnLogin(req)

        // The schedulers are applied once, to the combined stream, so both inner requests are
        // subscribed from the io scheduler. client.authValidation is called directly rather than
        // through this object's authValidation, so no main-thread hop happens inside the zip.
        return login.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 登出
     */
    fun loginOut(): Observable<Boolean> {
        return mClientFactory.createLabClient().loginOut()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 人脸对比
     */
    fun faceCompare(param: FaceCompareReq): Observable<Boolean> {
        return mClientFactory.createLabClient().faceCompare(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询药品柜列表
     */
    fun queryCabinetList(): Observable<List<CabinetBean>> {
        return mClientFactory.createLabClient().queryCabinetList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询药品列表
     */
    fun queryChemicals(byStock: Boolean, param: ChemicalReq): Observable<CommonListResponse<ChemicalBean>> {
        // Chooses the endpoint and nothing else. For example, byStock = true sends param to
        // queryChemicalByStock and byStock = false sends it to queryChemicalList. Both return the
        // same list type.
        return if (byStock) queryChemicalByStock(param) else queryChemicalList(param)
    }

    /**
     * Public and already scheduled, so calling this directly behaves the same as
     * queryChemicals(false, param).
     */
    fun queryChemicalList(param: ChemicalReq): Observable<CommonListResponse<ChemicalBean>> {
        return mClientFactory.createLabClient().queryChemicalList(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Equivalent to queryChemicals(true, param).
     */
    fun queryChemicalByStock(param: ChemicalReq): Observable<CommonListResponse<ChemicalBean>> {
        return mClientFactory.createLabClient().queryChemicalByStock(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 用户验证
     */
    fun userValidation(param: UserValidationVo): Observable<UserValidationVo> {
        return mClientFactory.createLabClient().userValidation(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    //入库功能
    fun addStock(param: ChemicalBean): Observable<ChemicalBean> {
        return mClientFactory.createLabClient().addStock(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询危险品详情
     */
    fun hazardBookDetail(id: String): Observable<HazardBook> {
        return mClientFactory.createLabClient().hazardBookDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询是否在库
     */
    fun queryByTagCode(param: TagCodeReq): Observable<Optional<ChemicalBean>> {
        // Emits Optional<ChemicalBean> rather than a bare bean, so callers must unwrap the value
        // before use.
        return mClientFactory.createLabClient().queryByTagCode(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }


/* --------------------------------领取与归还操作------------------------------------ */

    /**
     * 领取接口
     */
    fun addUserecord(param: UseReq): Observable<Boolean> {
        return mClientFactory.createLabClient().addUserecord(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取危化品领取记录
     */
    fun queryByUserecord(param: TagCodeReq): Observable<ChemicalBean> {
        // Takes the same TagCodeReq as queryByTagCode but emits a plain ChemicalBean with no
        // Optional wrapper.
        return mClientFactory.createLabClient().queryByUserecord(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 归还
     */
    fun updateUserecord(param: RevertReq): Observable<Boolean> {
        return mClientFactory.createLabClient().updateUserecord(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 药品出库(取走)
     */
    fun outStock(param: OutputStockReq): Observable<Boolean> {
        // Has the same Boolean result shape as addUserecord and updateUserecord, so a successful
        // call is reported only through the emitted flag.
        return mClientFactory.createLabClient().outStock(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 修改在库化学品rfid
     */
    fun updateStock(param: UpdateRfidReq): Observable<Boolean> {
        // Takes an UpdateRfidReq and changes an in-stock chemical's tag rather than its stock
        // count.
        return mClientFactory.createLabClient().updateStock(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 查询记录列表-入库归还
     */
    fun queryRecordList(param: OperRecordReq): Observable<CommonListResponse<AioUserecordVo>> {
        return mClientFactory.createLabClient().queryRecordList(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取告警消息
     */
    fun queryAlarmRecordList(param: AlarmRecordReq): Observable<CommonListResponse<AioAlarmRecordVo>> {
        return mClientFactory.createLabClient().queryAlarmRecordList(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun queryAlarmRecordDetail(id: String): Observable<AioAlarmRecordVo> {
        // Looks up one alarm record by id and emits the same AioAlarmRecordVo type that the list
        // query wraps in CommonListResponse.
        return mClientFactory.createLabClient().queryAlarmRecordDetail(id)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 推送告警
     */
    fun updateAlarmRecord(param: UpdateAlarmRecordReq): Observable<Boolean> {
        return mClientFactory.createLabClient().updateAlarmRecord(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 管理员操作验证
     */
    fun authValidation(): Observable<Boolean> {
        // This standalone check has its own main-thread delivery. learnLogin does not use it and
        // calls the client's method instead.
        return mClientFactory.createLabClient().authValidation()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取受试者信息
     */
    fun querySubInfo(): Observable<SubInfoVo> {
        return mClientFactory.createLabClient().querySubInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun faceAuth(param: SubInfoVo): Observable<UserValidationVo> {
        // Its parameter type is the SubInfoVo that querySubInfo emits, so that result can be
        // passed straight in. It emits a UserValidationVo, the same type that userValidation
        // returns.
        return mClientFactory.createLabClient().faceAuth(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 获取药品柜锁列表
     */
    fun queryCabinetLockList(param: CabinetLockVo): Observable<List<CabinetLockVo>> {
        return mClientFactory.createLabClient().queryCabinetLockList(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 开锁接口
     */
    fun openLock(param: CabinetLockVo): Observable<LockRespBean> {
        // The parameter type matches the elements emitted by queryCabinetLockList, so an item from
        // that list can be passed in directly. closeLock has the same shape.
        return mClientFactory.createLabClient().openLock(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 关锁接口
     */
    fun closeLock(param: CabinetLockVo): Observable<LockRespBean> {
        return mClientFactory.createLabClient().closeLock(param)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * 文件上传
     */
    fun fileUpload(file: File): Observable<FileRespBean> {
        // The raw File is handed to the client unchanged; how it is encoded for upload is decided
        // there.
        return mClientFactory.createLabClient().fileUpload(file)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
