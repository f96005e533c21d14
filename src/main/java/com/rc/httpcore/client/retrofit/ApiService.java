/*
 * Declares the Retrofit contract for the chemical-cabinet backend, where each method is one HTTP
 * call and Retrofit builds the implementation from the annotations. Each call returns an RxJava
 * Observable that carries the parsed reply. Bodies are serialized by the converter the Retrofit
 * instance is built with, @Query values are added to the URL, and @Path values are substituted
 * into the path template. Replies come in three wrappers: CommonResponse with no payload,
 * CommonDataResponse with one data value, and CommonListResponse for paged lists. Some types are
 * shared: CabinetLockVo is both the request and the list item for lock calls, and SubInfoVo from
 * querySubInfo is what faceAuth sends.
 */
package com.rc.httpcore.client.retrofit;

import com.rc.httpcore.vo.CommonDataResponse;
import com.rc.httpcore.vo.CommonListResponse;
import com.rc.httpcore.vo.CommonResponse;
import com.rc.httpcore.vo.request.AlarmRecordReq;
import com.rc.httpcore.vo.request.ChemicalReq;
import com.rc.httpcore.vo.request.FaceCompareReq;
import com.rc.httpcore.vo.request.LearnLoginReq;
import com.rc.httpcore.vo.request.OperRecordReq;
import com.rc.httpcore.vo.request.OutputStockReq;
import com.rc.httpcore.vo.request.RevertReq;
import com.rc.httpcore.vo.request.TagCodeReq;
import com.rc.httpcore.vo.request.UpdateAlarmRecordReq;
import com.rc.httpcore.vo.request.UpdateRfidReq;
import com.rc.httpcore.vo.request.UseReq;
import com.rc.httpcore.vo.request.UserValidationVo;
import com.rc.httpcore.vo.response.AioAlarmRecordVo;
import com.rc.httpcore.vo.response.AioUserecordVo;
import com.rc.httpcore.vo.response.ApkInfoResp;
import com.rc.httpcore.vo.response.CabinetBean;
import com.rc.httpcore.vo.response.CabinetLockVo;
import com.rc.httpcore.vo.response.ChemicalBean;
import com.rc.httpcore.vo.response.ConfLogo;
import com.rc.httpcore.vo.response.FileRespBean;
import com.rc.httpcore.vo.response.HazardBook;
import com.rc.httpcore.vo.response.LearnLoginVo;
import com.rc.httpcore.vo.response.LockRespBean;
import com.rc.httpcore.vo.response.SubInfoVo;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paged queries send pageNum and pageSize as URL parameters and the filter object as the JSON
 * body, so the paging values never travel inside the body. Two methods take a basePath path value
 * so the caller can target another service prefix. They differ in encoding. In faceCompare the
 * value is percent-encoded, so a slash inside it is escaped. In fileUpload it is marked encoded
 * and inserted as given. The fileUpload template has no slash before file/upload, so a basePath
 * such as "svc/" is needed to yield "svc/file/upload".
 */
public interface ApiService {
    /********************************************************药品相关***********************************************************************/

    /**
     * 药品库存出库
     */
    @POST("chemical/api/outStock")
    Observable<CommonResponse> outStock(@Body OutputStockReq req);


    /**
     * 根据rfid-tag查询药品信息
     */
    @POST("chemical/api/queryByTagCode")
    Observable<CommonDataResponse<ChemicalBean>> queryByTagCode(@Body TagCodeReq tagCodeReq);


    /**
     * RFID库存编辑更新
     */
    @POST("chemical/api/updateStock")
    Observable<CommonResponse> updateStock(@Body UpdateRfidReq updateRfidReq);

    /**
     * 药品分页查询
     */
    @POST("chemical/api/queryChemicalList")
    Observable<CommonListResponse<ChemicalBean>> queryChemicalList(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Body ChemicalReq req);

    /**
     * 新增入库
     */
    @POST("chemical/api/addStock")
    Observable<CommonDataResponse<ChemicalBean>> addStock(@Body ChemicalBean chemical);

    /**
     * 根据药品信息和状态查询库存列表（组装信息）
     */
    @POST("chemical/api/queryChemicalByStock")
    Observable<CommonListResponse<ChemicalBean>> queryChemicalByStock(@Query("pageNum") int pageNum,
                                                                     @Query("pageSize") int pageSize,
                                                                     @Body ChemicalReq req);



    /********************************************************操作记录***********************************************************************/

    /**
     * 添加归还/领用记录
     */
    @POST("chemical/api/addUserecord")
    Observable<CommonResponse> addUserecord(@Body UseReq req);

    /**
     * 查询操作记录列表
     */
    @POST("chemical/api/queryRecordList")
    Observable<CommonListResponse<AioUserecordVo>> queryRecordList(@Query("pageNum") int pageNum,
                                                                   @Query("pageSize") int pageSize,
                                                                   @Body OperRecordReq req);
    /**
     * 根据归还(或领用)记录Id,查询领用药品信息
     */
    @POST("chemical/api/queryByUserecord")
    Observable<CommonDataResponse<ChemicalBean>> queryByUserecord(@Body TagCodeReq tagCodeReq);

    /**
     * 标记归还
     */
    @POST("chemical/api/updateUserecord")
    Observable<CommonResponse> updateUserecord(@Body RevertReq req);



    /********************************************************柜子相关***********************************************************************/


    /**
     * 查询柜子列表
     */
    @POST("chemical/api/queryCabinetList")
    Observable<CommonDataResponse<List<CabinetBean>>> queryCabinetList(@Body CabinetBean cabinetBean);

    /**
     * 开柜
     */
    @POST("chemical/api/openLock")
    Observable<CommonDataResponse<LockRespBean>> openLock(@Body CabinetLockVo req);

    /**
     * 关柜
     */
    @POST("chemical/api/closeLock")
    Observable<CommonDataResponse<LockRespBean>> closeLock(@Body CabinetLockVo req);


    /**
     * 查询柜锁列表
     */
    @POST("chemical/api/queryCabinetLockList")
    Observable<CommonDataResponse<List<CabinetLockVo>>> queryCabinetLockList(@Body CabinetLockVo req);


    /********************************************************学习平台***********************************************************************/


    /**
     * 学习平台登录
     */
    @POST("auth/learn/login")
    Observable<CommonDataResponse<LearnLoginVo>> learnLogin(@Body LearnLoginReq req);

    /**
     * 退出登录
     */
    @POST("auth/learn/loginOut")
    Observable<CommonResponse> loginOut();


    /**
     * 查询预约实验人员
     */
    @POST("chemical/api/querySubInfo")
    Observable<CommonDataResponse<SubInfoVo>> querySubInfo();


    /** **********************************虚拟权限，授权*********************************************/

    @POST("chemical/api/faceAuth")
    Observable<CommonDataResponse<UserValidationVo>> faceAuth(@Body SubInfoVo subInfoVo);

    /**
     * Posts a UserValidationVo and reads a UserValidationVo back from the data field. faceAuth
     * returns the same type, but it starts from the SubInfoVo returned by querySubInfo. Callers
     * can therefore get the same validation result either by face or by this direct check.
     */
    @POST("chemical/api/userValidation")
    Observable<CommonDataResponse<UserValidationVo>> userValidation(@Body UserValidationVo req);

    /**
     * Takes no body and no parameters, so the request holds only what the HTTP client itself adds.
     * The answer is a single Boolean in the data field of CommonDataResponse, so callers read the
     * verdict from data rather than from the wrapper.
     */
    @POST("chemical/api/authValidation")
    Observable<CommonDataResponse<Boolean>> authValidation();

    /*********************************alarm Log记录****************************************************/

    @POST("chemical/api/queryAlarmRecordList")
    Observable<CommonListResponse<AioAlarmRecordVo>> queryAlarmRecordList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Body AlarmRecordReq req);

    /**
     * Unlike the list query just above, which is a POST with a filter body, the detail lookup is a
     * GET with the record id as a URL parameter. An example is
     * chemical/api/queryAlarmRecordDetail?id=42. Retrofit leaves out a query parameter whose value
     * is null, so a null id sends the request with no id at all.
     */
    @GET("chemical/api/queryAlarmRecordDetail")
    Observable<CommonDataResponse<AioAlarmRecordVo>> queryAlarmRecordDetail(@Query("id") String id);

    /**
     * Returns a bare CommonResponse with no data, so the caller can judge the update only from the
     * wrapper's own fields.
     */
    @POST("chemical/api/updateAlarmRecord")
    Observable<CommonResponse> updateAlarmRecord(@Body UpdateAlarmRecordReq req);


    /************************Apk版本*****************************************************************************/

    @GET("laboratory/apkfile/onepcApkDetail/{id}")
    Observable<CommonDataResponse<ApkInfoResp>> apkVersion(@Path("id") String id);

    /**
     * Both id and state are path segments, as in laboratory/apkfile/onepcApkUpdate/7/1. Path
     * values here are percent-encoded, so a "/" inside state cannot split the path. Retrofit
     * rejects a null path value with an IllegalArgumentException when the call is built.
     */
    @PUT("laboratory/apkfile/onepcApkUpdate/{id}/{state}")
    Observable<CommonResponse> onepcApkUpdate(@Path("id") String id, @Path("state") String state);

    /************************logo查询*****************************************************************************/
    @GET("system/logo/config/getConfInfo")
    Observable<CommonDataResponse<ConfLogo>> queryLogoConfInfo();

    /************************Sds查询*****************************************************************************/
    @GET("laboratory/hazard_book/{id}")
    Observable<CommonDataResponse<HazardBook>> hazardBookDetail(@Path("id") String id);



    /********************************************************人脸识别服务接口***********************************************************************/
    @POST("{basePath}/faceApi/compare")
    Observable<CommonDataResponse<String>> faceCompare(@Path("basePath") String basePath,@Body FaceCompareReq req);


    /********************************************************视频上传服务接口***********************************************************************/

    @Multipart
    @Headers({"Transfer-Encoding: chunked"})
    @POST("{basePath}file/upload")
    Observable<CommonDataResponse<FileRespBean>> fileUpload(
            @Path(value = "basePath", encoded = true) String basePath, @Part MultipartBody.Part cover);



}
