/*
 * Declares the remote operations for logo and app updates, login and identity checks, chemicals
 * and stock, use and return records, alarms, cabinet locks and file upload. Each one returns an
 * RxJava Observable and declares no threading of its own. ApiRepository calls methods with these
 * names and signatures and adds the io and main-thread schedulers itself.
 */
package com.rc.httpcore.client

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

interface ChemicalClient {

    fun queryLogoConfInfo(): Observable<ConfLogo>

    fun apkVersion(
        id: String
    ): Observable<ApkInfoResp>

    fun onepcApkUpdate(
        id: String,
        state: String
    ): Observable<Boolean>

    /**
     * The request carries the login type, which ApiRepository sets to "1" or "2".
     */
    fun learnLogin(
        param: LearnLoginReq
    ): Observable<LearnLoginVo>

    fun loginOut(): Observable<Boolean>

    /**
     * Takes no arguments, so it can be zipped with learnLogin without extra input.
     */
    fun authValidation(): Observable<Boolean>

    fun userValidation(
        param: UserValidationVo
    ): Observable<UserValidationVo>

    fun faceCompare(
        param: FaceCompareReq
    ): Observable<Boolean>

    fun queryCabinetList(): Observable<List<CabinetBean>>

    /**
     * Shares its request and result types with queryChemicalByStock, which lets ApiRepository
     * switch between the two on a flag.
     */
    fun queryChemicalList(
        param: ChemicalReq
    ): Observable<CommonListResponse<ChemicalBean>>

    fun queryChemicalByStock(
        param: ChemicalReq
    ): Observable<CommonListResponse<ChemicalBean>>

    //新增化学品
    fun addStock(
        param: ChemicalBean
    ): Observable<ChemicalBean>

    fun hazardBookDetail(
        id: String
    ): Observable<HazardBook>

    /**
     * An absent result is expressed through Optional rather than through the Observable's element
     * type.
     */
    fun queryByTagCode(
        param: TagCodeReq
    ): Observable<Optional<ChemicalBean>>

    fun addUserecord(
        param: UseReq
    ): Observable<Boolean>

    fun queryByUserecord(
        param: TagCodeReq
    ): Observable<ChemicalBean>

    fun updateUserecord(
        param: RevertReq
    ): Observable<Boolean>


    fun outStock(
        param: OutputStockReq
    ): Observable<Boolean>

    fun updateStock(
        param: UpdateRfidReq
    ): Observable<Boolean>

    fun queryRecordList(
        param: OperRecordReq
    ): Observable<CommonListResponse<AioUserecordVo>>

    fun queryAlarmRecordList(
        param: AlarmRecordReq
    ): Observable<CommonListResponse<AioAlarmRecordVo>>

    fun queryAlarmRecordDetail(
        id: String
    ): Observable<AioAlarmRecordVo>

    fun updateAlarmRecord(
        param: UpdateAlarmRecordReq
    ): Observable<Boolean>

    fun querySubInfo(): Observable<SubInfoVo>

    fun faceAuth(
        param: SubInfoVo
    ): Observable<UserValidationVo>

    /**
     * The listed CabinetLockVo items use the same type that openLock and closeLock accept.
     */
    fun queryCabinetLockList(
        param: CabinetLockVo
    ): Observable<List<CabinetLockVo>>

    fun openLock(
        param: CabinetLockVo
    ): Observable<LockRespBean>

    fun closeLock(
        param: CabinetLockVo
    ): Observable<LockRespBean>

    /**
     * Receives a java.io.File rather than bytes or a stream.
     */
    fun fileUpload(
        file: File
    ): Observable<FileRespBean>
}
