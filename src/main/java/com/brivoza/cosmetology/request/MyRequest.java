/*
 * Builds and sends the app's server requests. Each public method gets an ARequestObject from
 * createRequest (carrying the caller's callback, flag and result class, an endpoint path and the
 * shared parser), fills a new map of string parameters, attaches it with setParams, and passes it
 * to the static ARequest.request. Many parameters come from App.getInstance().currentUser
 * (telephone, token, salonId, beautId, userType), so those methods need a current user to be set.
 * App.isShop() often chooses which id is sent as userId.
 */
package com.brivoza.cosmetology.request;

import com.brivoza.cosmetology.App;
import com.brivoza.lib.request.ARequest.ARequestCallback;
import com.brivoza.lib.request.ARequestObject;
import com.brivoza.lib.utils.MD5Util;

import java.util.HashMap;

import static com.brivoza.lib.request.ARequest.request;

/**
 * 描述：请求服务器数据入口
 */
public class MyRequest {
    /**
     * One parser instance that createRequest attaches to every request, so all responses share it
     * rather than each getting its own.
     */
    private static MyParseDate parseDate = new MyParseDate();

    /**
     * Returns a new empty map on each call, so parameters put for one request never appear in
     * another.
     */
    private static HashMap<String, String> createParsma() {
        return new HashMap<>();
    }

    /**
     * Holds the setup shared by every request: the caller's callback, the flag echoed back to tell
     * calls apart, the class the response is parsed into, and the endpoint path. Parameters are
     * not set here; each caller adds them with setParams before sending.
     */
    private static ARequestObject createRequest(ARequestCallback callback, int flag, Class<?> clazz, String method) {
        ARequestObject request = new ARequestObject();
        request.setCallback(callback);
        request.setClazz(clazz);
        request.setFlag(flag);
        request.setMethod(method);
        request.setParseData(parseDate);
        return request;
    }

    /**
     * 检测手机号
     */
    public static void requestRegist(ARequestCallback callback, int flag, Class<?> clazz, String uname) {
        // Reads nothing from App, so it can run before anyone has logged in. Only the telephone
        // parameter is sent.
        ARequestObject request = createRequest(callback, flag, clazz, "user/checkTelephone");
        HashMap<String, String> params = createParsma();
        params.put("telephone", uname);
        request.setParams(params);
        request(request);
    }

    /**
     * 获取验证码
     */
    public static void requestGetCode(ARequestCallback callback, int flag, Class<?> clazz, String mobile) {
        ARequestObject request = createRequest(callback, flag, clazz, "common/getValidCode");
        HashMap<String, String> params = createParsma();
        params.put("telephone", mobile);
        // Endpoints that send controlCode repeat the last segment of their path, here getValidCode
        // for common/getValidCode.
        params.put("controlCode", "getValidCode");
        request.setParams(params);
        request(request);
    }

    /**
     * 登陆
     */
    public static void requestLogin(ARequestCallback callback, int flag, Class<?> clazz, String uname, String pwd, boolean isAuto) {
        ARequestObject request = createRequest(callback, flag, clazz, "user/login");
        HashMap<String, String> params = createParsma();
        params.put("userNo", uname);
        // When isAuto is true the caller's value is sent unchanged; otherwise the plain password
        // goes through MD5Util.MD5 first. An automatic login must therefore pass the value already
        // in the form the server expects, not the typed password.
        params.put("userPwd", isAuto ? pwd : MD5Util.MD5(pwd));
        params.put("controlCode", "login");
        request.setParams(params);
        request(request);
    }

    /**
     * 忘记密码
     */
    public static void requestResetPwd(ARequestCallback callback, int flag, Class<?> clazz, String uname, String pwd) {
        // Reads no current user; the account is named only by the telephone given. passwdType is
        // always "1" here, and newPasswd goes through MD5Util.MD5 in the same way as in the
        // non-automatic login.
        ARequestObject request = createRequest(callback, flag, clazz, "user/getPasswd");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "getPasswd");
        params.put("telephone", uname);
        params.put("passwdType", "1");
        params.put("newPasswd", MD5Util.MD5(pwd));
        request.setParams(params);
        request(request);
    }

    /**
     * 获取门店登陆信息
     */
    public static void requestMryHome(ARequestCallback callback, int flag, Class<?> clazz) {
        // Sends getType "1" with the user's salonId as userId, while requestMrsHome sends getType
        // "2" with beautId. Both also send App's city, so it should be set before the call.
        ARequestObject request = createRequest(callback, flag, clazz, "getStartSalon");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "getStartSalon");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("getType", "1");
        params.put("userId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("city", App.getInstance().city);
        request.setParams(params);
        request(request);
    }

    /**
     * 获取美容师登陆信息
     */
    public static void requestMrsHome(ARequestCallback callback, int flag, Class<?> clazz) {
        // Mirrors requestMryHome, but the endpoint is getStartBeaut, getType is "2" and userId is
        // the user's beautId.
        ARequestObject request = createRequest(callback, flag, clazz, "getStartBeaut");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "getStartBeaut");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("getType", "2");
        params.put("userId", App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("city", App.getInstance().city);
        request.setParams(params);
        request(request);
    }

    /**
     * 美容师-订单
     */
    public static void requestBeautOrderList(ARequestCallback callback, int flag, Class<?> clazz, boolean isDone, int page,int beautId) {
        // No pageSize is sent, unlike most other list calls here. processSt is "5" when isDone is
        // true and "0" otherwise.
        ARequestObject request = createRequest(callback, flag, clazz, "subscribe/listSubscribe");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listSubscribe");
        params.put("telephone", App.getInstance().currentUser.telephone);
        // A beautId asks for that beautician's list, also when a shop asks.
        params.put("getType", beautId != 0 ? "3" : App.getInstance().currentUser.userType + "");
        // Worked example: beautId 42 sends getType "3" and userId "42". beautId 0 sends the user's
        // userType as getType and the user's salonId as userId, so 0 can never select a real
        // beautician id.
        params.put("userId", beautId != 0 ? beautId + "" : App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("processSt", isDone?"5":"0");
        params.put("pageNum", page + "");
        request.setParams(params);
        request(request);
    }

    /**
     * 我的营收
     */
    public static void requestDividedList(ARequestCallback callback, int flag, Class<?> clazz, boolean isDay, int page,int beautId) {
        // Uses the same beautId rule as the order list: a non-zero beautId sends getType "3" and
        // that id, and zero falls back to userType and salonId. queryType is "1" for isDay and "2"
        // otherwise, and pages hold 30 entries.
        ARequestObject request = createRequest(callback, flag, clazz, "listPercs");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listPercs");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("getType", beautId != 0 ? "3" : App.getInstance().currentUser.userType + "");
        params.put("userId", beautId != 0 ? beautId + "" : App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("queryType", isDay ? "1" : "2");
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 美容师列表
     */
    public static void requestBeautList(ARequestCallback callback, int flag, Class<?> clazz, int page, int salonId) {
        // The salonId argument is sent as given rather than read from the current user, so any
        // salon's list can be asked for. Only telephone and token come from the current user.
        ARequestObject request = createRequest(callback, flag, clazz, "listSalonBeauts");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listSalonBeauts");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("salonId", salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 获取Banner
     */
    public static void requestBanner(ARequestCallback callback, int flag, Class<?> clazz) {
        // Only the token is sent, but currentUser is still read, so it must not be null.
        ARequestObject request = createRequest(callback, flag, clazz, "getPlayImgs");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "getPlayImgs");
        params.put("token", App.getInstance().currentUser.token);
        request.setParams(params);
        request(request);
    }

    /**
     * 订单列表 门店
     */
    public static void requestSalonOrderList(ARequestCallback callback, int flag, Class<?> clazz, int page, String type, boolean isZiti) {
        // userId and salonId both take the current user's salonId, and getType is fixed at "2".
        // type is sent as processSt unchanged.
        ARequestObject request = createRequest(callback, flag, clazz, "order/listOrdersOfSalon");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listOrdersOfSalon");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().currentUser.salonId + "");
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        // recMode is added only when isZiti is true; otherwise the key is left out entirely rather
        // than sent with another value.
        if (isZiti) {
            params.put("recMode", "2");
        }
        params.put("processSt", type);
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 订单详情
     */
    public static void requestSalonOrderDetail(ARequestCallback callback, int flag, Class<?> clazz, int orderId) {
        // The order is named only by orderId, and the caller is identified by salonId with getType
        // "2".
        ARequestObject request = createRequest(callback, flag, clazz, "order/detailOrder");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "detailOrder");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        params.put("orderId", orderId + "");
        request.setParams(params);
        request(request);
    }

    /**
     * 订单退款
     */
    public static void requestSalonOrderDetailTuiKuan(ARequestCallback callback, int flag, Class<?> clazz, int orderId) {
        // Sends the same identity fields as the salon order list, plus the orderId whose entries
        // are asked for.
        ARequestObject request = createRequest(callback, flag, clazz, "order/listMaintains");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listMaintains");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().currentUser.salonId + "");
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        params.put("orderId", orderId + "");
        request.setParams(params);
        request(request);
    }

    /**
     * 检查版本
     */
    public static void requestCheckVersion(ARequestCallback callback, int flag, Class<?> clazz) {
        // Needs no current user, so it can run before login. clientType "1" and getType "2" are
        // fixed.
        ARequestObject request = createRequest(callback, flag, clazz, "user/queryVersion");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "queryVersion");
        params.put("clientType", "1");
        params.put("getType", "2");
        request.setParams(params);
        request(request);
    }

    /**
     * 门店-列表
     */
    public static void requestSalonList(ARequestCallback callback, int flag, Class<?> clazz, int page) {
        // Pages hold 30 entries, and the current salon's id is sent both as userId and as salonId.
        ARequestObject request = createRequest(callback, flag, clazz, "otherSalons");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "otherSalons");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().currentUser.salonId + "");
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 门店-详情
     */
    public static void requestSalonDetail(ARequestCallback callback, int flag, Class<?> clazz, int salonId) {
        // Uses the same endpoint and controlCode as requestSalonSale. The only difference is that
        // this call sends no userId.
        ARequestObject request = createRequest(callback, flag, clazz, "user/saleMtSalon");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "saleMtSalon");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("salonId", salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        request.setParams(params);
        request(request);
    }

    /**
     * 门店-认证
     */
    public static void requestSalonAuth(ARequestCallback callback, int flag, Class<?> clazz, String mobile, HashMap<String, String> valus) {
        // No controlCode is added here, so the server receives one only if the caller's map
        // contains it.
        ARequestObject request = createRequest(callback, flag, clazz, "user/salonAuth");
        HashMap<String, String> params = createParsma();
        // The caller's map is copied first so that the telephone put next replaces any telephone
        // key it holds. A null map makes HashMap.putAll throw a NullPointerException before
        // anything is sent.
        params.putAll(valus);
        params.put("telephone", mobile);
        request.setParams(params);
        request(request);
    }

    /**
     * 门店-总营收
     */
    public static void requestSalonTotalSale(ARequestCallback callback, int flag, Class<?> clazz, int page, boolean isDay) {
        // queryType is "1" for isDay and "2" otherwise, and pages hold 30 entries. Note that the
        // parameter order differs from requestSalonProducts, which takes isDay before page.
        ARequestObject request = createRequest(callback, flag, clazz, "user/queryCountSales");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "queryCountSales");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().currentUser.salonId + "");
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        params.put("queryType", isDay ? "1" : "2");
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 门店-产品营收
     */
    public static void requestSalonProducts(ARequestCallback callback, int flag, Class<?> clazz, boolean isDay, int page) {
        // Same parameters as requestSalonTotalSale, sent to the user/querySalePros endpoint.
        ARequestObject request = createRequest(callback, flag, clazz, "user/querySalePros");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "querySalePros");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().currentUser.salonId + "");
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        params.put("queryType", isDay ? "1" : "2");
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 区域成员
     */
    public static void requestAgentList(ARequestCallback callback, int flag, Class<?> clazz, int level, int page) {
        // getType is the current user's userType, and level is sent as agentLevel.
        ARequestObject request = createRequest(callback, flag, clazz, "user/listAgents");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listAgents");
        params.put("telephone", App.getInstance().currentUser.telephone);
        // The shop check picks the id: a shop sends its salonId, and anyone else sends beautId.
        // The salonId key is sent as well in both cases.
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", App.getInstance().currentUser.userType + "");
        params.put("agentLevel", level + "");
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 修改密码
     */
    public static void requestChangePwd(ARequestCallback callback, int flag, Class<?> clazz, String oldPwd, String newPwd) {
        // Both passwords go through MD5Util.MD5, in the same way as the typed password in
        // requestLogin, so the form the server compares against stays the same.
        ARequestObject request = createRequest(callback, flag, clazz, "user/chgPasswd");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "chgPasswd");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("passwdType", "1");
        params.put("oldPasswd", MD5Util.MD5(oldPwd));
        params.put("newPasswd", MD5Util.MD5(newPwd));
        request.setParams(params);
        request(request);
    }

    /**
     * 获取评论
     */
    public static void requestApprise(ARequestCallback callback, int flag, Class<?> clazz, String referId) {
        // appriseType "1" and referType "2" are fixed; only referId varies between calls.
        ARequestObject request = createRequest(callback, flag, clazz, "apprise/appriseList");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "appriseList");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("appriseType", "1");
        params.put("referType", "2");
        params.put("referId", referId);
        request.setParams(params);
        request(request);
    }

    /**
     * 意见反馈
     */
    public static void requestPostAdvice(ARequestCallback callback, int flag, Class<?> clazz, String content, String mobile) {
        // getType is always "1", while objType is "1" for a shop and "2" otherwise. mobile is sent
        // as contactTel, separate from the account telephone.
        ARequestObject request = createRequest(callback, flag, clazz, "user/postAdvice");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "postAdvice");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "1");
        // Unlike most calls here, whether the user is a shop changes a parameter other than
        // userId.
        params.put("objType", App.getInstance().isShop() ? "1" : "2");
        params.put("contactTel", mobile);
        params.put("adviceType", "1");
        params.put("content", content);
        request.setParams(params);
        request(request);
    }

    /**
     * 获取图片列表
     */
    public static void requestImages(ARequestCallback callback, int flag, Class<?> clazz, String imgType) {
        // The id is sent under objId instead of userId, and no telephone is sent.
        ARequestObject request = createRequest(callback, flag, clazz, "listImgs");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listImgs");
        params.put("objId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("imgType", imgType);
        request.setParams(params);
        request(request);
    }

    /**
     * 图片上传
     */
    public static void requestUpLoadImage(ARequestCallback callback, int flag, Class<?> clazz, String file, String imgBelong) {
        // Reads nothing from App and sends no token. file and imgBelong are passed as plain string
        // parameters.
        ARequestObject request = createRequest(callback, flag, clazz, "common/uploadimg");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "uploadimg");
        params.put("file", file);
        params.put("imgBelong", imgBelong);
        request.setParams(params);
        request(request);
    }

    /**
     * 个人信息
     */
    public static void requestUserInfo(ARequestCallback callback, int flag, Class<?> clazz, String mobile) {
        // The account is named by the mobile argument sent as userNo, and no token is sent.
        ARequestObject request = createRequest(callback, flag, clazz, "user/userInfo");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "userInfo");
        params.put("userNo", mobile);
        request.setParams(params);
        request(request);
    }

    /**
     * 门店资料
     */
    public static void requestSalonInfo(ARequestCallback callback, int flag, Class<?> clazz) {
        // Even for a user who is not a shop, the salonId key still carries currentUser.salonId.
        ARequestObject request = createRequest(callback, flag, clazz, "salonAuthInfo");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "salonAuthInfo");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        request.setParams(params);
        request(request);
    }

    /**
     * 提现信息
     */
    public static void requestMoney(ARequestCallback callback, int flag, Class<?> clazz) {
        // Here getType follows the shop check, "1" for a shop and "2" otherwise, whereas the salon
        // endpoints send a fixed "2".
        ARequestObject request = createRequest(callback, flag, clazz, "user/canWithdraw");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "canWithdraw");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        // Must stay the same as the getType rule in requestGetMoney, so that both withdrawal calls
        // describe the same kind of account.
        params.put("getType", App.getInstance().isShop() ? "1" : "2");
        request.setParams(params);
        request(request);
    }

    /**
     * 提现
     */
    public static void requestGetMoney(ARequestCallback callback, int flag, Class<?> clazz, String amount) {
        // amount is sent as the caller gives it, with no checking here. controlType is fixed at
        // "2".
        ARequestObject request = createRequest(callback, flag, clazz, "user/withdraw");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "withdraw");
        params.put("controlType", "2");
        params.put("amount", amount);
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", App.getInstance().isShop() ? "1" : "2");
        request.setParams(params);
        request(request);
    }

    /**
     * 发展门店 销售额
     */
    public static void requestSalonSale(ARequestCallback callback, int flag, Class<?> clazz, int salonId) {
        // The salon asked about comes from the argument, while userId comes from the current user,
        // salonId for a shop and beautId otherwise.
        ARequestObject request = createRequest(callback, flag, clazz, "user/saleMtSalon");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "saleMtSalon");
        params.put("salonId", salonId + "");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("getType", "2");
        request.setParams(params);
        request(request);
    }

    /**
     * 消息列表
     */
    public static void requestMessageList(ARequestCallback callback, int flag, Class<?> clazz, int page) {
        // Pages hold 30 entries. The user is identified by the shop-dependent userId together with
        // the telephone and token.
        ARequestObject request = createRequest(callback, flag, clazz, "user/listMessages");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "listMessages");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("pageNum", page + "");
        params.put("pageSize", "30");
        request.setParams(params);
        request(request);
    }

    /**
     * 验证提货码
     */
    public static void requestCeeckCode(ARequestCallback callback, int flag, Class<?> clazz, String code) {
        // The code is sent as checkCode together with the current user's salonId and getType "2".
        // Whether the code is valid is left for the parser and callback to report.
        ARequestObject request = createRequest(callback, flag, clazz, "validCheckCode");
        HashMap<String, String> params = createParsma();
        params.put("controlCode", "validCheckCode");
        params.put("telephone", App.getInstance().currentUser.telephone);
        params.put("userId", App.getInstance().isShop() ? App.getInstance().currentUser.salonId + "" : App.getInstance().currentUser.beautId + "");
        params.put("token", App.getInstance().currentUser.token);
        params.put("salonId", App.getInstance().currentUser.salonId + "");
        params.put("getType", "2");
        params.put("checkCode", code);
        request.setParams(params);
        request(request);
    }
}
