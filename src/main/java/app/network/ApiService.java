/*
 * Declares the app's Retrofit endpoints, each a POST that returns an RxJava2 Observable of a
 * response bean. All but one send a form-encoded body. RetrofitManager builds two implementations
 * that differ in interceptor and converter, so the instance a caller uses decides how requests and
 * bodies are handled. Session-bound calls send the token as a Cookie header and the cookie again
 * as a form field named Cookie; URL segments come from @Path arguments, the rest from @Field.
 * Several methods share one path and differ only in the bean the same JSON is read into. Each
 * Observable is cold: no request goes out until it is subscribed.
 */
package app.network;

import io.reactivex.Observable;

import com.priritro.appstore.phone.bean.AuthBean;
import com.priritro.appstore.phone.bean.ConfigYdBean;
import com.priritro.appstore.phone.bean.ConfigYdReadBean;
import com.priritro.appstore.phone.bean.ConfigBean;
import com.priritro.appstore.phone.bean.CourseBean;
import com.priritro.appstore.phone.bean.CreateOrderBean;
import com.priritro.appstore.phone.bean.FamousBookDetailsBean;
import com.priritro.appstore.phone.bean.FamousBookListDetailsBean;
import com.priritro.appstore.phone.bean.GoodClassBean;
import com.priritro.appstore.phone.bean.HomeTbBean;
import com.priritro.appstore.phone.bean.HomeTjTbBean;
import com.priritro.appstore.phone.bean.HomeZxBean;
import com.priritro.appstore.phone.bean.HomeTbConfigBean;
import com.priritro.appstore.phone.bean.HomeTbConfigListBean;
import com.priritro.appstore.phone.bean.HomeCourseBean;
import com.priritro.appstore.phone.bean.IsPlayBean;
import com.priritro.appstore.phone.bean.LoginAndRegisterBean;
import com.priritro.appstore.phone.bean.OrderInfoBean;
import com.priritro.appstore.phone.bean.OriginalBean;
import com.priritro.appstore.phone.bean.PlayLogsBean;
import com.priritro.appstore.phone.bean.ProductPriceBean;
import com.priritro.appstore.phone.bean.QuestionBean;
import com.priritro.appstore.phone.bean.ReciteLogBean;
import com.priritro.appstore.phone.bean.ReciteRankingBean;
import com.priritro.appstore.phone.bean.ReciteUserBean;
import com.priritro.appstore.phone.bean.RegisterCaptchaBean;
import com.priritro.appstore.phone.bean.SentenceBean;
import com.priritro.appstore.phone.bean.SpecialExercisesBean;
import com.priritro.appstore.phone.bean.TbCourseZtgroupBean;
import com.priritro.appstore.phone.bean.TopicsCourseBean;
import com.priritro.appstore.phone.bean.UserInfoBean;
import com.priritro.appstore.phone.bean.UserQrBean;
import com.priritro.appstore.phone.bean.VerifyBean;
import com.priritro.appstore.phone.bean.VideoUrlBean;

import java.util.List;

import app.model.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiService {

    /**
     * The only inputs are the session token and cookie; with a null token the Cookie header is
     * dropped while the Cookie form field still goes out.
     */
    @FormUrlEncoded
    @POST("comm/v2/checkcode")
    Observable<RegisterCaptchaBean> checkCode(@Header("Cookie") String token,
                                     @Field("Cookie") String cookie);

    /**
     * The annotation strings, not the parameter names, are the keys sent, so verifyCode goes out
     * as verify; fields are written into the form body in parameter order, and findPassword takes
     * the same nine arguments in the same order.
     */
    @FormUrlEncoded
    @POST("user/u/v2/register")
    Observable<LoginAndRegisterBean> register(@Header("Cookie") String token,
                                     @Field("uniqueStr") String uniqueStr,
                                     @Field("userName") String userName,
                                     @Field("phone") String phone,
                                     @Field("verify") String verifyCode,
                                     @Field("password") String password,
                                     @Field("apkType") String apkType,
                                     @Field("channelType") String channelType,
                                     @Field("Cookie") String cookie);

    /**
     * Same argument list as register, posted to findPassword; both answer with
     * LoginAndRegisterBean, so a caller reads either result through the same bean.
     */
    @FormUrlEncoded
    @POST("user/u/v2/findPassword")
    Observable<LoginAndRegisterBean> findPassword(@Header("Cookie") String token,
                                         @Field("uniqueStr") String uniqueStr,
                                         @Field("userName") String userName,
                                         @Field("phone") String phone,
                                         @Field("verify") String verifyCode,
                                         @Field("password") String password,
                                         @Field("apkType") String apkType,
                                         @Field("channelType") String channelType,
                                         @Field("Cookie") String cookie);


    /**
     * Identifies the account by userid rather than uniqueStr or phone; operateType goes out as
     * operatetype and verifyCode as v_code.
     */
    @FormUrlEncoded
    @POST("user/u/v2/verify")
    Observable<VerifyBean> verify(@Header("Cookie") String token,
                         @Field("userid") String userid,
                         @Field("operatetype") String operateType,
                         @Field("content") String content,
                         @Field("v_code") String verifyCode,
                         @Field("Cookie") String cookie);

    /**
     * Has no verify field but adds deviceName, which register and findPassword do not send; a null
     * deviceName is simply omitted from the form.
     */
    @FormUrlEncoded
    @POST("user/u/v2/login")
    Observable<LoginAndRegisterBean> login(@Header("Cookie") String token,
                                  @Field("uniqueStr") String uniqueStr,
                                  @Field("userName") String userName,
                                  @Field("phone") String phone,
                                  @Field("password") String password,
                                  @Field("apkType") String apkType,
                                  @Field("channelType") String channelType,
                                  @Field("deviceName") String deviceName,
                                  @Field("Cookie") String cookie);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segments the base URL carries, unlike the relative paths elsewhere here.
     */
    @FormUrlEncoded
    @POST("/user/u/phone_logout")
    Observable<BaseResponse> phoneLogout(@Header("Cookie") String token,
                                @Field("phone") String phone,
                                @Field("Cookie") String cookie);


    /**
     * The path pair and the field pair are separate arguments, so nothing here keeps them equal; a
     * null path value throws while a null field value is dropped.
     */
    @FormUrlEncoded
    @POST("user/u/v2/{apkType}/{channelType}")
    Observable<UserInfoBean> getUserInfo(@Header("Cookie") String token,
                                @Path("apkType") String apkType,
                                @Path("channelType") String channelType,
                                @Field("apkType") String apkType2,
                                @Field("channelType") String channelType2,
                                @Field("uniqueStr") String uniqueStr,
                                @Field("deviceName") String deviceName,
                                @Field("Cookie") String cookie);

    /**
     * recite_user_id travels in the form body rather than the path; the answer is read as
     * ReciteLogBean.
     */
    @FormUrlEncoded
    @POST("user/u/recite_play")
    Observable<ReciteLogBean> recitePlay(@Header("Cookie") String token,
                                @Field("recite_user_id") String recite_user_id,
                                @Field("Cookie") String cookie);

    /**
     * Same inputs as recitePlay; only the path and the bean type (the plain BaseResponse) differ.
     */
    @FormUrlEncoded
    @POST("user/u/recite_agree")
    Observable<BaseResponse> reciteAgree(@Header("Cookie") String token,
                                @Field("recite_user_id") String recite_user_id,
                                @Field("Cookie") String cookie);

    /**
     * tree_id fills the last path segment, URL-encoded; a null tree_id throws instead of sending a
     * shorter path.
     */
    @FormUrlEncoded
    @POST("exam/getqQuestion/{tree_id}")
    Observable<QuestionBean> getExamQuestion(@Header("Cookie") String token,
                                    @Path("tree_id") String tree_id,
                                    @Field("Cookie") String cookie);


    /**
     * Seven form inputs plus the token and cookie; gradeid, subjectid and zt_type are the
     * lower-case wire keys, and any of them left null is omitted rather than sent empty.
     */
    @FormUrlEncoded
    @POST("user/video/v2/isplay")
    Observable<IsPlayBean> checkPlay(@Header("Cookie") String token,
                            @Field("apkType") String apkType,
                            @Field("channelType") String channelType,
                            @Field("gradeid") String gradeid,
                            @Field("uniqueStr") String uniqueStr,
                            @Field("deviceName") String deviceName,
                            @Field("subjectid") String subjectid,
                            @Field("zt_type") String zt_type,
                            @Field("Cookie") String cookie);


    /**
     * Sends only the session, token and cookie; getReciteUserList below takes the same inputs and
     * differs only in path and bean type.
     */
    @FormUrlEncoded
    @POST("user/u/reciteRankingList")
    Observable<ReciteRankingBean> getReciteRanking(@Header("Cookie") String token,
                                          @Field("Cookie") String cookie);

    /**
     * Each subscription to the returned Observable issues a new request, so subscribing twice
     * fetches the list twice.
     */
    @FormUrlEncoded
    @POST("user/u/reciteUserList")
    Observable<ReciteUserBean> getReciteUserList(@Header("Cookie") String token,
                                        @Field("Cookie") String cookie);

    //获取常量表
    @FormUrlEncoded
    @POST("config/{categorykind}/{apkType}")
    Observable<List<ConfigYdBean>> getConfigList(@Path("categorykind") String categorykind,
                                      @Path("apkType") String apkType,
                                      @Field("phone_version") String phone_version,
                                      @Field("channelType") String channelType,
                                      @Field("Cookie") String cookie);


    //专题和课程
    @FormUrlEncoded
    @POST("topics/course/{id}/{pageNO}")
    Observable<TopicsCourseBean> getCourseList(@Path("id") String id,
                                      @Path("pageNO") String pageNO,
                                      @Field("pageSize") String pageSize,
                                      @Field("listType") String listType,
                                      @Field("apkType") String apkType,
                                      @Field("Cookie") String cookie);


    /**
     * No token header: the only session data is the Cookie form field, and id fills the path.
     */
    @FormUrlEncoded
    @POST("topics/gsc_data/{id}")
    Observable<OriginalBean> getOriginalData(@Path("id") String id,
                                    @Field("Cookie") String cookie);

    /**
     * apkType and channelType are path segments only here; platform, gradeId and phone_version are
     * form fields, so a null gradeId drops that field while the request still goes out.
     */
    @FormUrlEncoded
    @POST("product/v2/{apkType}/{channelType}")
    Observable<ProductPriceBean> getProductPrice(@Header("Cookie") String token,
                                        @Path("apkType") String apkType,
                                        @Path("channelType") String channelType,
                                        @Field("platform") String platform,
                                        @Field("gradeId") String gradeId,
                                        @Field("phone_version") String phone_version,
                                        @Field("Cookie") String cookie);

    /**
     * The only method taking an Integer: Retrofit writes it with toString, so 2 goes out as
     * type=2, and a null type leaves the form with no fields. No session is sent.
     */
    @FormUrlEncoded
    @POST("config/getMzjx")
    Observable<FamousBookListDetailsBean> getMasterpieces(@Field("type") Integer type);


    /**
     * No token or cookie is sent; the id travels in the form body.
     */
    @FormUrlEncoded
    @POST("config/getSentenceList")
    Observable<FamousBookDetailsBean> getSentenceList(@Field("masterwork_id") String masterwork_id);

    @POST("config/getRandomSentence")
    Observable<SentenceBean> getRandomSentence();

    //获取useruniquecode（auth信息）
    @FormUrlEncoded
    @POST("auth/v2/{uniqueStr}/{channelType}/{apkType}")
    Observable<AuthBean> getAuth(@Path("uniqueStr") String uniqueStr,
                        @Path("channelType") String channelType,
                        @Path("apkType") String apkType,
                        @Field("deviceName") String deviceName);

    /**
     * getVideoUrl, getVideoUrlById, findOrderSimple and getCourseVideo all answer with
     * VideoUrlBean and differ in path prefix (gsc, none, v2, course) and in the extra fields they
     * send.
     */
    @FormUrlEncoded
    @POST("user/video/gsc/{videoid}")
    Observable<VideoUrlBean> getVideoUrl(@Header("Cookie") String token,
                                @Path("videoid") String videoid,
                                @Field("list_id") String list_id,
                                @Field("Cookie") String cookie);

    /**
     * Same inputs as getVideoUrl; the path has no gsc segment.
     */
    @FormUrlEncoded
    @POST("user/video/{videoid}")
    Observable<VideoUrlBean> getVideoUrlById(@Header("Cookie") String token,
                                    @Path("videoid")String videoid,
                                    @Field("list_id") String list_id,
                                    @Field("Cookie") String cookie);
    //获取视频播放信息
    @FormUrlEncoded
    @POST("user/video/v2/{videoid}")
    Observable<VideoUrlBean> findOrderSimple(@Header("Cookie") String token,
                                    @Path("videoid") String videoid,
                                    @Field("list_id") String list_id,
                                    @Field("apk_type") String apktype,
                                    @Field("Cookie") String cookie);


    /**
     * Shares its path with findOrderByPayType but also sends channel_type; with a null
     * channel_type the two requests are identical.
     */
    @FormUrlEncoded
    @POST("app/user/order/find/{ID}")
    Observable<OrderInfoBean> findOrder(@Header("Cookie") String token,
                               @Path("ID") String id,
                               @Field("payType") String payType,
                               @Field("channel_type") String channel_type,
                               @Field("Cookie") String cookie);
    @FormUrlEncoded
    @POST("app/user/order/find/{ID}")
    Observable<OrderInfoBean> findOrderByPayType(@Header("Cookie") String token,
                               @Path("ID") String id,
                               @Field("payType") String payType,
                               @Field("Cookie") String cookie);

    /**
     * productId, apkType and channelType form three path segments in that order; only privilege
     * and the cookie go in the body. insertLenovoOrder uses the same segments under a lenovo
     * prefix and adds orderFrom.
     */
    @FormUrlEncoded
    @POST("user/order/insert/{productid}/{apkType}/{channelType}")
    Observable<CreateOrderBean> createOrder(@Header("Cookie") String token,
                                   @Path("productid") String productId,
                                   @Path("apkType") String apkType,
                                   @Path("channelType") String channelType,
                                   @Field("privilege") String privilege,
                                   @Field("Cookie") String cookie);


    /**
     * Eight fields besides the token; the keys mix list_type, grade_name and apk_type with
     * groupType and zhztinfoid, and they go out exactly as the annotations spell them.
     */
    @FormUrlEncoded
    @POST("logs/playLogs")
    Observable<PlayLogsBean> uploadPlayLog(@Header("Cookie") String token,
                                  @Field("u_code") String u_code,
                                  @Field("list_id") String list_id,
                                  @Field("zhztinfoid") String zhztinfoid,
                                  @Field("list_type") String list_type,
                                  @Field("grade_name") String grade_name,
                                  @Field("groupType") String groupType,
                                  @Field("apk_type") String apk_type,
                                  @Field("Cookie") String cookie);

    /**
     * No token header, like getOriginalData; id fills the path after course_gsc.
     */
    @FormUrlEncoded
    @POST("topics/course_gsc/{id}")
    Observable<CourseBean> getCourse(
            @Path("id") String id,
            @Field("Cookie") String cookie);


    /**
     * Path order here is channelType then apkType, the reverse of createOrder and getProductPrice,
     * so swapped arguments produce a different URL rather than an error.
     */
    @FormUrlEncoded
    @POST("config/app_extension/{channelType}/{apkType}")
    Observable<GoodClassBean> getAppExtension(@Path("channelType") String channelType,
                                     @Path("apkType") String apkType,
                                     @Field("type") String type,
                                     @Field("Cookie") String cookie);

    // Video: the entitlement check and the players
    /** The video of a course for the channel advert page's free videos (answers like user/video/{videoid}). */
    @FormUrlEncoded
    @POST("user/video/course/{videoid}")
    Observable<VideoUrlBean> getCourseVideo(@Header("Cookie") String token,
                                   @Path("videoid") String videoid,
                                   @Field("apk_type") String apkType,
                                   @Field("zhztinfoid") String course,
                                   @Field("channel_type") String channelType,
                                   @Field("Cookie") String cookie);

    /** The order event of a refused video (stored with the play logs). */
    @FormUrlEncoded
    @POST("logs/orderEvent")
    Observable<PlayLogsBean> reportOrderEvent(@Header("Cookie") String token,
                                     @Field("apk_type") String apkType,
                                     @Field("channel_type") String channelType,
                                     @Field("event_type") String eventType,
                                     @Field("advert_tip") String advertTip,
                                     @Field("zhztinfoid") String course,
                                     @Field("Cookie") String cookie);

    // Payment
    /** A Lenovo order: the answer names the web page (tradeUrl) where it is paid. */
    @FormUrlEncoded
    @POST("user/order/lenovo/insert/{productid}/{apkType}/{channelType}")
    Observable<com.priritro.appstore.phone.bean.InsertLenovoBean> insertLenovoOrder(@Header("Cookie") String token,
                                   @Path("productid") String productId,
                                   @Path("apkType") String apkType,
                                   @Path("channelType") String channelType,
                                   @Field("privilege") String privilege,
                                   @Field("orderFrom") String orderFrom,
                                   @Field("Cookie") String cookie);

    /** The state of an order as the raw JSON text: {"result":1} once it is paid. */
    @FormUrlEncoded
    @POST("user/order/state/{ID}")
    Observable<okhttp3.ResponseBody> findOrderState(@Header("Cookie") String token,
                                   @Path("ID") String id,
                                   @Field("Cookie") String cookie);

    // Course topics, lessons and essays
    @FormUrlEncoded
    @POST("topics/v2/{id}")
    Observable<com.priritro.appstore.phone.bean.TopicsRes> fetchTopics(@Path("id") String id,
                                      @Field("apkType") String apkType,
                                      @Field("channelType") String channelType,
                                      @Field("Cookie") String cookie);

    /** The title groups (books) of a topic or a menu. */
    @FormUrlEncoded
    @POST("topics/group/{id}")
    Observable<List<com.priritro.appstore.phone.bean.TbCourseTitleBean>> getCourseGroup(@Path("id") String id,
                                                      @Field("apkType") String apkType,
                                                      @Field("Cookie") String cookie);

    /** The menus of a topic. */
    @FormUrlEncoded
    @POST("topics/menu/{id}")
    Observable<List<com.priritro.appstore.phone.bean.TbCourseMenuBean>> getMenuCourseGroup(@Path("id") String id,
                                                         @Field("apkType") String apkType,
                                                         @Field("Cookie") String cookie);

    /** getCourseList's path, read as the lessons with their units and book menu. */
    @FormUrlEncoded
    @POST("topics/course/{id}/{pageNO}")
    Observable<com.priritro.appstore.phone.bean.TbCourseContentBean> getCourseContent(@Path("id") String id,
                                                    @Path("pageNO") String pageNO,
                                                    @Field("pageSize") String pageSize,
                                                    @Field("listType") String listType,
                                                    @Field("apkType") String apkType,
                                                    @Field("Cookie") String cookie);

    /** The essay categories of a title. */
    @FormUrlEncoded
    @POST("topics/essay_kind/{id}")
    Observable<List<com.priritro.appstore.phone.bean.TbCourseEssayBean>> getEssayKinds(@Path("id") String id,
                                                     @Field("apkType") String apkType,
                                                     @Field("Cookie") String cookie);

    /** The essays of a category. */
    @FormUrlEncoded
    @POST("topics/essay/{id}")
    Observable<com.priritro.appstore.phone.bean.TbCourseEssayListBean> getEssayList(@Path("id") String id,
                                                   @Field("apkType") String apkType,
                                                   @Field("Cookie") String cookie);

    /** getConfigList's path, read as books. */
    @FormUrlEncoded
    @POST("config/{categorykind}/{apkType}")
    Observable<List<com.priritro.appstore.phone.bean.TbCourseBookTfzxBean>> getConfigBooks(@Path("categorykind") String categorykind,
                                                         @Path("apkType") String apkType,
                                                         @Field("phone_version") String phone_version,
                                                         @Field("channelType") String channelType,
                                                         @Field("Cookie") String cookie);

    // Special topics, summer training and exercises
    //专题分组（年级）
    @FormUrlEncoded
    @POST("topics/ztgroup/{id}/{apkType}")
    Observable<List<TbCourseZtgroupBean>> getZtGroups(@Path("id") String id,
                                      @Path("apkType") String apkType,
                                      @Field("Cookie") String cookie);

    //免费课堂课程（getCourseList 的路径）
    @FormUrlEncoded
    @POST("topics/course/{id}/{pageNO}")
    Observable<HomeCourseBean> getMfktCourses(@Path("id") String id,
                                      @Path("pageNO") String pageNO,
                                      @Field("pageSize") String pageSize,
                                      @Field("listType") String listType,
                                      @Field("apkType") String apkType,
                                      @Field("Cookie") String cookie);

    //专项练习题（分页）
    @FormUrlEncoded
    @POST("exam/special/{id}/{pageNo}")
    Observable<SpecialExercisesBean> getSpecialExercises(@Header("Cookie") String token,
                                      @Path("id") String id,
                                      @Path("pageNo") String pageNo,
                                      @Field("pageSize") String pageSize,
                                      @Field("Cookie") String cookie);

    // The tbkt home
    /**
     * The tbkt home's configs: the menu (ConfigYdBean) and a tab's categories (HomeTbConfigBean) are
     * config lists (getConfigList's path), the items of a tab's categories come from config/tb_list,
     * a config as a result list (UserQrBean: teachers' videos, topic groups) from config/tb_result,
     * the user tab's QR codes by key.
     */
    @FormUrlEncoded
    @POST("config/{categorykind}/{apkType}")
    Observable<List<ConfigYdBean>> getHomeMenuConfig(@Path("categorykind") String categorykind,
                                                     @Path("apkType") String apkType,
                                                     @Field("phone_version") String phone_version,
                                                     @Field("Cookie") String cookie);

    /**
     * Same path as getConfigList but sends only phone_version, with no channelType or cookie, and
     * reads the list as HomeTbConfigBean.
     */
    @FormUrlEncoded
    @POST("config/{categorykind}/{apkType}")
    Observable<List<HomeTbConfigBean>> getTbConfig(@Path("categorykind") String categorykind,
                                                   @Path("apkType") String apkType,
                                                   @Field("phone_version") String phone_version);

    /**
     * Sends no session at all; categorykind and apkType fill the segments after tb_list.
     */
    @FormUrlEncoded
    @POST("config/tb_list/{categorykind}/{apkType}")
    Observable<List<HomeTbConfigListBean>> getTbConfigList(@Path("categorykind") String categorykind,
                                                           @Path("apkType") String apkType,
                                                           @Field("phone_version") String phone_version);

    /**
     * Unlike getTbConfig and getTbConfigList, it sends channelType and the cookie along with
     * phone_version.
     */
    @FormUrlEncoded
    @POST("config/tb_result/{categorykind}/{apkType}")
    Observable<UserQrBean> getConfigResult(@Path("categorykind") String categorykind,
                                           @Path("apkType") String apkType,
                                           @Field("channelType") String channelType,
                                           @Field("phone_version") String phone_version,
                                           @Field("Cookie") String cookie);

    /**
     * The key is a URL-encoded path segment, so a key holding a slash stays one segment; gradeId,
     * platform and phone_version are the same fields getProductPrice sends.
     */
    @FormUrlEncoded
    @POST("config/qr/{key}/{channelType}")
    Observable<UserQrBean> getQrCode(@Path("key") String key,
                                     @Path("channelType") String channelType,
                                     @Field("gradeId") String gradeId,
                                     @Field("platform") String platform,
                                     @Field("phone_version") String phone_version);

    /**
     * The event name is the final path segment; the answer is read as the plain BaseResponse.
     */
    @FormUrlEncoded
    @POST("logs/event/{event}")
    Observable<BaseResponse> reportEvent(@Path("event") String event,
                                         @Field("apkType") String apkType,
                                         @Field("phone_version") String phone_version,
                                         @Field("type") String type,
                                         @Field("Cookie") String cookie);

    /** Ends the login of the session: code "0000" when done. */
    @FormUrlEncoded
    @POST("user/u/v2/logout")
    Observable<LoginAndRegisterBean> logout(@Header("Cookie") String token,
                                            @Field("Cookie") String cookie);

    // The second home and reading
    //阅读配置：名著与导读
    @FormUrlEncoded
    @POST("config/read/{entityId}/{apkType}")
    Observable<ConfigYdReadBean> getReadConfig(@Path("entityId") String entityId,
                                      @Path("apkType") String apkType,
                                      @Field("phone_version") String phone_version,
                                      @Field("deviceType") String deviceType,
                                      @Field("Cookie") String cookie);

    //满分课堂：同步、推荐与最新课程
    @FormUrlEncoded
    @POST("config/mfkt/{moduleName}/{categoryType}")
    Observable<HomeTbBean> getMfktTb(@Path("moduleName") String moduleName,
                            @Path("categoryType") String categoryType,
                            @Field("grade") String grade);

    /**
     * Same path as getMfktTb; the same endpoint is read into HomeTbBean or HomeTjTbBean, so the
     * caller picks the bean by choosing the method.
     */
    @FormUrlEncoded
    @POST("config/mfkt/{moduleName}/{categoryType}")
    Observable<HomeTjTbBean> getMfktTj(@Path("moduleName") String moduleName,
                              @Path("categoryType") String categoryType,
                              @Field("grade") String grade);

    /**
     * Uses the mfkt_zx path; like the other two mfkt calls it sends only grade, with no session
     * header or cookie.
     */
    @FormUrlEncoded
    @POST("config/mfkt_zx/{moduleName}/{categoryType}")
    Observable<HomeZxBean> getMfktZx(@Path("moduleName") String moduleName,
                            @Path("categoryType") String categoryType,
                            @Field("grade") String grade);

}
