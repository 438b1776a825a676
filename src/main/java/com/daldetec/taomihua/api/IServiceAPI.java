/*
 * Declares the server's form-encoded POST endpoints, which the Api singleton turns into a Retrofit
 * proxy. Each method returns an Observable of the raw response body as a String. The RxJava
 * adapter sends the request when the Observable is subscribed, once per subscription, and
 * Api.createSubscriber then reads the body's code field. Every method sends a sign field, and
 * every method that sends a token header also sends uid. Several names are overloaded across
 * different paths, so the parameter list, not the name, decides which endpoint is called.
 */
package com.daldetec.taomihua.api;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.Header;
import retrofit.http.POST;

import rx.Observable;

public interface IServiceAPI {

    /**
     * Posts the mobile number to /account/getCode; getLogin below sends the same two fields to
     * /account/login.
     */
    @FormUrlEncoded
    @POST("/account/getCode")
    Observable<String> getCode(
            @Field("mobile") String mobile,
            @Field("sign") String sign
    );

        @FormUrlEncoded
    @POST("/account/login")
    Observable<String> getLogin(
            @Field("mobile") String mobile,
            @Field("sign") String sign
    );

    /**
     * The Java parameter password maps to the form field passWord. The annotation value, not the
     * parameter name, is what goes on the wire.
     */
    @FormUrlEncoded
    @POST("/account/refreshToken")
    Observable<String> refreshToken(
            @Field("userName") String userName,
            @Field("passWord") String password,
            @Field("sign") String sign
    );

    /**
     * No user, paging or type field is sent, only sign. The same holds for selectRollingMsg and
     * selectMainAlert.
     */
    @FormUrlEncoded
    @POST("/info/getbanner")
    Observable<String> getBanner(
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/supply/selectRollingMsg")
    Observable<String> selectRollingMsg(
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/supply/selectMainAlert")
    Observable<String> selectMainAlert(
            @Field("sign") String sign
    );

    /**
     * Sends nine string fields to /supply/selectListAll. The three-argument selectListAll overload
     * goes to /information/selectListAll instead.
     */
    @FormUrlEncoded
    @POST("/supply/selectListAll")
    Observable<String> selectListAll(
                                      @Field("currPage") String currPage,
                                      @Field("sign") String sign,
                                      @Field("supplyType") String supplyType,
                                      /** 用户id */
                                      @Field("uid") String uid,
                                      /**是否赔付 0 否 1是*/
                                      @Field("isCompensate") String isCompensate,
                                      /**最新发布1 从大到小 -1 从小到大*/
                                      @Field("hitsSort") String hitsSort,
                                      @Field("recommend") String recommend,
                                      /**推广力度1 从大到小 -1 从小到大*/
                                      @Field("raidersIndex") String raidersIndex,
                                      /**页面排序*/
                                      @Field("orderIndexSort") String orderIndexSort


    );

    /**
     * The token travels as an HTTP header named token, while uid and sign go in the form body.
     */
    @FormUrlEncoded
    @POST("/supply/selectListName")
    Observable<String> selectListName(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    /**
     * The two-argument overload reaches /invest/selectById with no token. The four-argument
     * overload below reaches /supply/selectById, so the number of arguments decides the path.
     */
    @FormUrlEncoded
    @POST("/invest/selectById")
    Observable<String> selectById(
            @Field("id") String id,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/supply/selectById")
    Observable<String> selectById(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("id") String id,
            @Field("sign") String sign
    );

    /**
     * The supply id is sent as supplyId, not id as in selectById, together with the user's token
     * and uid.
     */
    @FormUrlEncoded
    @POST("/supply/addSupplyLog")
    Observable<String> addSupplyLog(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("supplyId") String supplyId,
            @Field("sign") String sign
    );


    /**
     * type is an int, and Retrofit writes it as its decimal text, so 2 becomes type=2. appIndex
     * sends the same two fields to /info/appIndex.
     */
    @FormUrlEncoded
    @POST("/info/index")
    Observable<String> getHomeIndex(
            @Field("type") int type,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/info/appIndex")
    Observable<String> appIndex(
            @Field("type") int type,
            @Field("sign") String sign
    );

    /**
     * Unlike most list calls here, currPage is an int rather than a String.
     */
    @FormUrlEncoded
    @POST("/info/getnewslist")
    Observable<String> getNewsList(
            @Field("type") int type,
            @Field("currPage") int currPage,
            @Field("sign") String sign
    );


    @FormUrlEncoded
    @POST("/info/newsread")
    Observable<String> addNewsRead(
            @Field("id") String id,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/user/selectMy")
    Observable<String> selectMy(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );
    
    /**
     * Mixes String and int fields. recommend is a String while type and currPage are ints, so
     * callers must match these types for the call to compile.
     */
    @FormUrlEncoded
    @POST("/supply/getSupplyList")
    Observable<String> getSupplyList(
            @Field("supplyType") String supplyType,
            @Field("currPage") int currPage,
            @Field("recommend") String recommend,
            @Field("type") int type,
            @Field("sign") String sign
    );

    /**
     * content is the only free-text field besides sign.
     */
    @FormUrlEncoded
    @POST("/info/usersuggest")
    Observable<String> userSuggest(
            @Header("token") String token,
            @Field("uid") String uid,
            //反馈内容
            @Field("content") String content,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/user/selectMyVip")
    Observable<String> selectMyVip(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    /**
     * Three String arguments pick this overload. selectListByType and findList send the same three
     * fields and differ only in path.
     */
    @FormUrlEncoded
    @POST("/information/selectListAll")
    Observable<String> selectListAll(
            @Field("currPage") String currPage,
            @Field("pageSize") String pageSize,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/information/selectListByType")
    Observable<String> selectListByType(
            @Field("currPage") String currPage,
            @Field("pageSize") String pageSize,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/withdrawals/getNotice")
    Observable<String> getNotice(
            @Field("sign") String sign
    );

    /**
     * The withdrawal calls that follow all need the token header and uid, except getNotice.
     */
    @FormUrlEncoded
    @POST("/withdrawals/myBounty")
    Observable<String> myBounty(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    /**
     * Five Strings starting with the token pick this /withdrawals/selectList variant. The
     * /invest/selectList variant below takes an int sort as its fourth argument.
     */
    @FormUrlEncoded
    @POST("/withdrawals/selectList")
    Observable<String> selectList(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("currPage") String currPage,
            @Field("pageSize") String pageSize,
            @Field("sign") String sign
    );


    @FormUrlEncoded
    @POST("/withdrawals/getBank")
    Observable<String> getBank(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );



    /**
     * Only token, uid and sign are sent. No amount or account field is part of this request.
     */
    @FormUrlEncoded
    @POST("/withdrawals/apply")
    Observable<String> applyWD(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    /**
     * Shares /supply/selectListAll with the nine-argument selectListAll. It adds type, the
     * pass-probability and lending-speed minimums, the three verification filters and
     * raidersIndexSort. It drops uid, isCompensate, raidersIndex and orderIndexSort.
     */
    @FormUrlEncoded
    @POST("/supply/selectListAll")
    Observable<String> selectListAll2(
            /**
             * 类型
             * */
            @Field("supplyType") String supplyType,
            /**
             * 1为小程序(推荐在前)，2为APP列表 (默认传 2)
             * */
            @Field("recommend") String recommend,
            @Field("type") int type,
            /**
             * 页数
             * */
            @Field("currPage") String currPage,
            /**
             * 最小通过率 50代表50%
             * */
            @Field("minPassProbability") String minPassProbability,
            /**
             * 最小贷款速度 0代表默认 1代表1小时及一下 3代表3小时及以下 24
             * */
            @Field("minLendingSpeed") String minLendingSpeed,
            /**
             * 根据征信查询，1代表查询
             * */
            @Field("isCredit") String isCredit,
            /**
             * 根据运营商查询 1代表查询
             * */
            @Field("isOperator") String isOperator,
            /**
             * 查询不需要身份认证 1代表查询
             * */
            @Field("isIdentity") String isIdentity,
            /**
             * 推广力度排序 1代表顺序，-1代表倒序
             * */
            @Field("raidersIndexSort") String raidersIndexSort,
            /**
             * 最新发布排序  1代表顺序，-1代表倒序
             * */
            @Field("hitsSort") String hitsSort,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/bankCard/selectBankCard")
    Observable<String> selectBankCard(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    /**
     * Same three fields as selectBankCard, myInvitationCode and myInvite; only the path differs.
     */
    @FormUrlEncoded
    @POST("/userOtherInfo/selectByUserId")
    Observable<String> selectByUserId(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    /**
     * Name, phone, bank, card number and ID number are sent as form fields in the body. mobileType
     * can be filled from Api.GetDeviceName, which returns Build.MODEL.
     */
    @FormUrlEncoded
    @POST("/bankCard/bindCard")
    Observable<String> bindCard(
            @Header("token") String token,
            /**
             * 用户id
             * */
            @Field("uid") String uid,
            /**
             * 真实姓名
             * */
            @Field("realName") String realName,
            /**
             * 手机号
             * */
            @Field("phone") String phone,
            /**
             * 开户行
             * */
            @Field("bank") String bank,
            /**
             * 银行卡号
             * */
            @Field("cardNo") String cardNo,
            /**
             * 身份证号
             * */
            @Field("idNo") String idNo,
            /**
             * 手机型号
             * */
            @Field("mobileType") String mobileType,
            @Field("sign") String sign
    );

    /**
     * sort is the only int here, and Retrofit sends it as decimal text. type is declared but
     * carries the same String handling as the other fields.
     */
    @FormUrlEncoded
    @POST("/invest/selectList")
    Observable<String> selectList(

            /** 定传0 */
            @Field("currPage") String currPage,
            /**定死10传值 0*/
            @Field("pageSize") String pageSize,
            @Field("sign") String sign,
            /** 默认传0 */
            @Field("sort") int sort,
            /**预留字段(暂不传值)*/
            @Field("type") String type
    );

    /**
     * Unlike the invest selectList, paging comes after token and uid, and type is a String placed
     * before sign.
     */
    @FormUrlEncoded
    @POST("/userInvite/selectList")
    Observable<String> selectInviteList(
            @Header("token") String token,
            @Field("uid") String uid,
            /** 定传0 */
            @Field("currPage") String currPage,
            /**定死10传值*/
            @Field("pageSize") String pageSize,
            /**默认传0*/
            @Field("type") String type,
            @Field("sign") String sign
    );


    @FormUrlEncoded
    @POST("/userOtherInfo/myInvitationCode")
    Observable<String> myInvitationCode(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    @FormUrlEncoded
    @POST("/userInvite/myInvite")
    Observable<String> myInvite(
            @Header("token") String token,
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    @POST("/errorlog/addErrorLog")
    @FormUrlEncoded
    Observable<String> addErrorLog(@Field("userId") String userId, @Field("userRealName") String userRealName, @Field("appType") String appType,
                                   @Field("category") String category, @Field("ip") String ip,
                                   @Field("errorUrl") String errorUrl, @Field("appIntro") String appIntro,
                                   @Field("errorIntro") String errorIntro, @Field("sign") String sign);

    /**
     * Records version and deviceInfo against the user. The token is needed because the call is
     * tied to uid.
     */
    @FormUrlEncoded
    @POST("/user/addLoginLog")
    Observable<String> addLoginLog(
            @Header("token") String token,
            /**
             * 用户id
             * */
            @Field("uid") String uid,
            /**
             * 版本号
             * */
            @Field("version") String version,
            /**
             * 设备名称
             * */
            @Field("deviceInfo") String deviceInfo,
            @Field("sign") String sign
    );

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. Paths
     * that start with a slash replace that path and keep only the scheme and host. With a base URL
     * that has no path, both forms reach the same place.
     */
    @FormUrlEncoded
    @POST("info/rebswith")
    Observable<String> rebswith(
            /**
             * 版本号
             * */
            @Field("version") String version,
            /**
             * 手机类型 IOS or android
             * */
            @Field("mobileType") String mobileType,
            @Field("sign") String sign
    );

    /**
     * The account and the name are separate fields, and uid follows them rather than coming first
     * as in the other token calls.
     */
    @FormUrlEncoded
    @POST("/userOtherInfo/bindAliPay")
    Observable<String> bindAliPay(
            @Header("token") String token,
            /**
             * alipay账号
             * */
            @Field("alipayAccount") String alipayAccount,
            /**
             * alipay姓名
             * */
            @Field("alipayName") String alipayName,
            /**
             * 用户id
             * */
            @Field("uid") String uid,
            @Field("sign") String sign
    );

    /**
     * Sends the same paging fields as selectListByType but to /information/findList.
     */
    @FormUrlEncoded
    @POST("/information/findList")
    Observable<String> findList(
            @Field("currPage") String currPage,
            @Field("pageSize") String pageSize,
            @Field("sign") String sign
    );

    /**
     * A paged, per-user list. Both page values are Strings, and the user is identified by the
     * token header plus uid.
     */
    @FormUrlEncoded
    @POST("/compensate/selectList")
    Observable<String> selectCompensateList(
            @Header("token") String token,
            @Field("uid") String uid,
            /**
             * 当前页数
             * */
            @Field("currPage") String currPage,
            /**
             * 页面大小
             * */
            @Field("pageSize") String pageSize,
            @Field("sign") String sign
    );



    /**
     * 获取最新版本
     */
    @FormUrlEncoded
    @POST("sys/getTMHVersion")
    Observable<String> getVersion(@Field("type") String type, @Field("sign") String sign);


    /**
     * 获取启动广告图
     */
    @FormUrlEncoded
    @POST("/info/getlaunchbanner")
    Observable<String> getLaunchBanner(@Field("sign") String sign);

    /**
     * 开通/升级会员
     */
    @FormUrlEncoded
    @POST("/user/openVip")
    Observable<String> openVip(@Header("token") String token,
                               @Field("uid") String uid,
                               @Field("sign") String sign);
    /**
     * 开通/升级会员 异步返回
     */
    @FormUrlEncoded
    @POST("/user/openVip/notifyByClient")
    Observable<String> notifyByClient(@Header("token") String token,
                               @Field("uid") String uid,
                               @Field("sign") String sign,
                               @Field("state") String state);

    /**
     * 获取是否上线
     */
    @FormUrlEncoded
    @POST("/info/onlineswitch")
    Observable<String> onlineSwitch(
            @Field("type") int type,
            @Field("sign") String sign
    );

}
