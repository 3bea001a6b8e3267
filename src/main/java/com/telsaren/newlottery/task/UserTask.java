/*
 * Builds network tasks for one area of the app. Each static factory makes a UserTask with a type
 * code, either passed in by the caller or fixed in the factory, and asks CaipiaoProtocal to build
 * the matching HttpRequest, which is kept in the private mRequest. When onTransact runs, that
 * request is sent once and then dropped. String responses are routed by type code: type 109 is
 * read as a JSON success flag and turned into one of two fixed codes, and every other type is
 * handed on unparsed through notifyMessage. Server errors and transport exceptions both become
 * notifyError calls that carry the task's type.
 */
package com.telsaren.newlottery.task;

import android.content.Context;

import com.telsaren.newlottery.http.HttpRequest;
import com.telsaren.newlottery.http.PalLog;
import com.telsaren.newlottery.http.TransactionEngine;
import com.telsaren.newlottery.serializable.YingJingInfo;
import com.telsaren.newlottery.tools.TimeDiffTool;
import com.telsaren.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds account, payment, record and misc requests for the transaction engine. Each static
 * factory creates a task with a type code and puts the protocol request into that task's
 * mRequest; onTransact later sends it. The type code decides how a string
 * response is routed in onResponseSuccess.
 */
public class UserTask extends BaseTask {
    /**
     * Log tag for the PalLog calls in the response callbacks below.
     */
    public static final String TAG = "UserTask";
    /**
     * Held per task and set by the factory that created it.
     */
    private HttpRequest mRequest;
    public String username;
    public String password;
    public String oldpasswd;
    public String newpasswd;
    public String oldCode;
    public String newCode;
    public String phonenumber;
    public String idcard;
    public String userName;
    public TimeDiffTool userInfo;
    public String mVerify;
    public int mVerifytype;

    private Context mContext;

    /**
     * Protected, so tasks come from the static factories. A task built here directly carries no
     * request.
     */
    protected UserTask(Context context, TransactionEngine transactionEngine,
            int requestType) {
        // The type code goes to the superclass constructor. The routing in onResponseSuccess and
        // the error reports read it back through the inherited getType.
        super(context, transactionEngine, requestType);
        mContext = context;
    }

    /**
     * The caller's act becomes the type code. Unless it is 109, the login response reaches
     * listeners as the raw response string through notifyMessage.
     */
    public static UserTask createLoginTask(Context context,
            TransactionEngine mEngine, int act, String username, String pwd) {

        UserTask task = new UserTask(context, mEngine, act);
        // The username and pwd arguments are not copied into the task's own fields.
        task.mRequest = CaipiaoProtocal.getInstance(context).createLoginRequest(
                username, pwd);
        return task;
    }

    public static UserTask createGetLoginTextTask(Context context,
            TransactionEngine mEngine, int act) {

        // Takes no arguments besides the type code. The request is built entirely by
        // CaipiaoProtocal.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context).createGetLoginTextRequest();
        return task;
    }

    public static UserTask sendVerificationCodeTask(Context context, TransactionEngine mEngine,
            int act, String phone) {

        // The phone string goes unchanged to sendVerificationCodeRequest.
        // sendVerificationCodeRegisterTask further down takes the same input but uses a separate
        // builder.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .sendVerificationCodeRequest(phone);
        return task;
    }

    // 充值获取随机码

    public static UserTask sendTopUpCodeTask(Context context, TransactionEngine mEngine,
            int act, String amount, String paytype, String bankCardNo) {

        // Forwards amount, paytype and bankCardNo in that order. All three stay strings and are
        // not checked here.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .sendTopUpCodeRequest(amount, paytype, bankCardNo);
        return task;
    }

    public static UserTask sendFirstCodeTask(Context context, TransactionEngine mEngine, int act,
            String amount, String paytype) {

        // Same input as sendTopUpCodeTask but without a bank card number, and built by a separate
        // protocol method.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .sendFirstCodeRequest(amount, paytype);
        return task;
    }

    /**
     * All six strings are forwarded in the same order they arrive. The mVerify parameter is local
     * only: it does not set the task's public mVerify field.
     */
    public static UserTask senConfirmrecharge(Context context, TransactionEngine mEngine, int act,
            String mVerify, String code, String cardName, String cardNo, String amount, String extra) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .senConfirmrecharge(mVerify, code, cardName, cardNo, amount, extra);
        return task;
    }

    /**
     * The idcard and mVerify parameters hide the fields of the same name. They go only into the
     * request, so task.idcard and task.mVerify keep their defaults.
     */
    public static UserTask senConfirmverify(Context context, TransactionEngine mEngine, int act,
            String cardName, String cardNo, String idcard, String code, String mVerify) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .senConfirmverify(cardName, cardNo, idcard, code, mVerify);
        return task;
    }


    /**
     * Registration variant of the verification-code request. The phone is forwarded unchanged.
     */
    public static UserTask sendVerificationCodeRegisterTask(Context context, TransactionEngine mEngine,
            int act, String phone) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .sendVerificationCodeRegisterRequest(phone);
        return task;
    }


    /**
     * The request comes from getRedHongBao. No user input is sent from this side.
     */
    public static UserTask getRedDetail(Context context, TransactionEngine mEngine,
            int act) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getRedHongBao();
        return task;
    }


    /**
     * Builds the list request for the user's own cards. getAllBankList below uses a separate
     * builder.
     */
    public static UserTask getMyBankList(Context context, TransactionEngine mEngine,
            int act) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getBankList();
        return task;
    }

    /**
     * The id string is passed straight to getRelieveBankCard. No format is checked here.
     */
    public static UserTask getRelieve(Context context, TransactionEngine mEngine,
            int act
            ,String id) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getRelieveBankCard(id);
        return task;
    }

    /**
     * The card number comes before the bank name, matching the order getAddBankCard expects.
     */
    public static UserTask getAddBankCard(Context context, TransactionEngine mEngine,
            int act, String cardno, String bankname) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getAddBankCard(cardno,bankname);
        return task;
    }


    /**
     * Takes no arguments, unlike the card-specific requests above.
     */
    public static UserTask getAllBankList(Context context, TransactionEngine mEngine,
            int act) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getAllBankList();
        return task;
    }


    /**
     * The amount stays a string. Any parsing or range check is left to the protocol builder or the
     * server.
     */
    public static UserTask getWithdraw(Context context, TransactionEngine mEngine,
            int act, String amount, String cardno) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getWithdraw(amount,cardno);
        return task;
    }

    /**
     * The page number is forwarded as given, so its base (zero or one) is whatever getWithdrawList
     * uses.
     */
    public static UserTask getWithdrawList(Context context, TransactionEngine mEngine,
            int act, int page) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getWithdrawList(page);
        return task;
    }


    /**
     * Only the amount is sent. The caller picks the type code, which then decides how the reply is
     * routed.
     */
    public static UserTask getWXPay(Context context, TransactionEngine mEngine,
            int act, String amount) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getWXPAY(amount);
        return task;
    }

    /**
     * Plain request with no parameters. The reply comes back as the raw string.
     */
    public static UserTask getPrestore(Context context, TransactionEngine mEngine,
            int act) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getPrestore();
        return task;
    }

    /**
     * Uses the protocol's Redenvelopes builder.
     */
    public static UserTask getRedenvelopes(Context context, TransactionEngine mEngine,
            int act) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .Redenvelopes();
        return task;
    }


    /**
     * Uses MyRedDetail. This is a different builder from the getRedHongBao call in getRedDetail.
     */
    public static UserTask getMyRedDetail(Context context, TransactionEngine mEngine,
            int act) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .MyRedDetail();
        return task;
    }


    /**
     * Forwards phone, code and username in that order. The username argument does not set the
     * task's username or userName fields.
     */
    public static UserTask submitVerificationCodeLoginTask(Context context, TransactionEngine mEngine,
            int act, String phone, String code, String username) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .submitVerificationCodeLoginRequest(phone,code,username);
        return task;
    }


    /**
     * Fetches data without arguments. The response handling depends only on the caller's act.
     */
    public static UserTask getLeagues(Context context, TransactionEngine mEngine,
            int act) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getLeagues();
        return task;
    }

    /**
     * The int id goes to getIntegra. getAgainst below takes the same kind of id with its own
     * builder.
     */
    public static UserTask getIntegra(Context context, TransactionEngine mEngine,
            int act, int id) {

        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getIntegra(id);
        return task;
    }

    public static UserTask getAgainst(Context context, TransactionEngine mEngine,
            int act, int id) {

        // Same shape as getIntegra, but built by getAgainst.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getAgainst(id);
        return task;
    }




    public static UserTask createCheckLoginTask(Context context,
            TransactionEngine mEngine) {
        // The type code is fixed at 103, as it is for the other 103 factories below. Because the
        // string router only checks for 109, all of these replies go through the same
        // notifyMessage path, which passes zeros rather than the type.
        UserTask task = new UserTask(context, mEngine,
                103);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createCheckLoginRequest();
        return task;
    }

    public static UserTask createChangeNameTask(Context context,
            TransactionEngine mEngine, String nick) {
        // Fixed type code 999. The nick string is forwarded unchanged to the name-change builder.
        UserTask task = new UserTask(context, mEngine,
                999);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createChangeNameRequest(nick);
        return task;
    }
	   
	public static UserTask createSignInfo(Context context,
            TransactionEngine mEngine,boolean goon,int times) {

    	// Fixed type code 300. Both goon and times are passed to createSignInfoRequest without
    	// being checked.
    	UserTask task = new UserTask(context, mEngine,
    			300);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createSignInfoRequest(goon,times);
        return task;
    }

    public static UserTask createPhoneThirdLoginTask(Context context,
                                                  TransactionEngine mEngine,HashMap<String, String> map) {

        // Fixed type code 159. The map is handed to creatPhoneThirdLogin; this method does not
        // read or change it.
        UserTask task = new UserTask(context, mEngine,
                159);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .creatPhoneThirdLogin(map);
        return task;
    }


    public static UserTask createHuodongDataTask(Context context,
                                                  TransactionEngine mEngine) {

        // Another 103 task. Its reply cannot be told apart from createCheckLoginTask's by type
        // code.
        UserTask task = new UserTask(context, mEngine,
                103);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createHuodongDataRequest();
        return task;
    }


    public static UserTask createMyLottery365JiFenDataTask(Context context,
                                                             TransactionEngine mEngine,int type) {

        // The int type argument only shapes the request. The task's own type code stays at 103.
        UserTask task = new UserTask(context, mEngine,
                103);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createMyLottery365JiFenDataRequest(type);
        return task;
    }


    public static UserTask create365PushDataTask(Context context,
                                                  TransactionEngine mEngine) {

        // Fixed at 103 like the neighbouring factories.
        UserTask task = new UserTask(context, mEngine,
                103);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .create365PushDataRequest();
        return task;
    }

    public static UserTask createSave365PushDataTask(Context context,
                                                 TransactionEngine mEngine, String result) {

        // Forwards the result string for saving. It still uses type 103, so the server's answer
        // reaches listeners unparsed.
        UserTask task = new UserTask(context, mEngine,
                103);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createSave365PushDataRequest(result);
        return task;
    }


    public static UserTask createGet365GameZoneTask(Context context,
                                                     TransactionEngine mEngine) {

        // Another 103 task with no parameters.
        UserTask task = new UserTask(context, mEngine,
                103);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGet365GameZoneRequest();
        return task;
    }


    public static UserTask createGetLevelDescribeTask(Context context,
                                                     TransactionEngine mEngine) {

        // Last of the fixed-103 factories in this group.
        UserTask task = new UserTask(context, mEngine,
                103);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetLevelDescribeRequest();
        return task;
    }


    
	public static UserTask createVerifyUserTask(Context context,
			TransactionEngine mEngine) {
		// Fixed type code 122, with a parameterless verify request.
		UserTask task = new UserTask(context, mEngine,
				122);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createVerifyUserRequest();
		return task;
	}

    public static UserTask createRegisterTask(Context context,
            TransactionEngine mEngine, int act, String username,
            String password, String mobile, String extCode) {

        // The caller's act is the type code. The four strings are forwarded in the order username,
        // password, mobile, extCode.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context).createRegisterRequest(
                username, password, mobile,extCode);
        return task;
    }

    public static UserTask createRegisterTask2(Context context,
                                              TransactionEngine mEngine, int act, String username,
                                              String password, String mobile, String extCode,String idcard,String cardname) {

        // Takes the same fields as createRegisterTask, then idcard and cardname. The idcard
        // argument does not set the task's idcard field.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context).createRegisterRequest2(
                username, password, mobile,extCode,idcard,cardname);
        return task;
    }

    // 用户退出

    public static UserTask createExitTask(Context context,
            TransactionEngine mEngine) {
        // Fixed type code 109. It is the only one here that onResponseSuccess sends to handleExit,
        // so its reply is read as a success flag and not passed on raw.
        UserTask task = new UserTask(context, mEngine,
                109);
        task.mRequest = CaipiaoProtocal.getInstance(context).createExitRequest();

        return task;
    }

	public static UserTask createAboutOusTask(Context context,
			TransactionEngine mEngine) {
		// Fixed type code 179 for a parameterless request.
		UserTask task = new UserTask(context, mEngine,
				179);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createAboutOusRequest();

		return task;
	}

    // 个人中心彩票投注记录
    public static UserTask createUserLotteryTask(Context context,
            TransactionEngine mEngine, int act, boolean hasCoupon,
            boolean isFinished, int page) {
        // Both flags and the page are forwarded in the order createUserLotteryRequest declares
        // them.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createUserLotteryRequest(hasCoupon, isFinished, page);

        return task;
    }

    // 个人中心追号记录

    public static UserTask createUserChaseTask(Context context,
            TransactionEngine mEngine, int act, int page) {
        // Carries only a page number. The caller-chosen act decides routing.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createUserChaseRequest(page);

        return task;
    }

    // 获取充值提现记录

    public static UserTask createGetBetRecordTask(Context context,
            TransactionEngine mEngine, int act, int page, int pageSize) {
        // The page and pageSize are passed on without bounds checks. A zero or negative size
        // reaches the builder unchanged.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetBetRecordRequest(page, pageSize);

        return task;
    }


    public static UserTask createGetBetRecordTaskNew(Context context,
                                                  TransactionEngine mEngine, int act, int page, int pageSize) {
        // Same inputs as createGetBetRecordTask, but built by the …RequestNew builder.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetBetRecordRequestNew(page, pageSize);

        return task;
    }

    public static UserTask getBetRecordTaskNew(Context context,
                                                     TransactionEngine mEngine, int act, int page, int pageSize) {
        // A third variant with the same page and pageSize inputs, built by getBetRecordRequestNew.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getBetRecordRequestNew(page, pageSize);

        return task;
    }

    // 获取多个人充值提现记录
    public static UserTask createGetPeopleBetRecordTask(Context context,
            TransactionEngine mEngine, short act, String date, String endTime,
            int page) {
        // The short act widens to int for the type code. The date and endTime strings are
        // forwarded in that order.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetBetPeopleRecordRequest(date, endTime, page);
        return task;
    }

    // 个人中心帐户详情

    public static UserTask createGetAccountDetailTask(Context context,
            TransactionEngine mEngine, short act, int page, int pageSize) {
        // Page and pageSize go to the account-detail builder. The short act is widened as in the
        // other short-typed factories.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetAccountDetailRequest(page, pageSize);
        return task;
    }

    // 个人中心资金详情

    public static UserTask createGetFundDetailTask(Context context,
            TransactionEngine mEngine, short act, int page, int pageSize) {
        // Same paging shape as the account-detail task, sent through the fund-detail builder.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetFundDetailRequest(page, pageSize);
        return task;
    }

    // 忘记密码验证

    public static UserTask createForgetPwdCheckTask(Context context,
            TransactionEngine mEngine, short act, String phone, String code) {
        // First of two forgot-password tasks. It carries only phone and code.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createForgetPwdCheckRequest(phone, code);
        return task;
    }

    // 忘记密码验证

    public static UserTask createForgetPwdStep2Task(Context context,
            TransactionEngine mEngine, short act, String phone, String code,
            String password) {
        // Sends phone and code again along with the new password. Nothing in this class links it
        // to a previous check task or requires one to run first.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createForgetPwdStep2Request(phone, code, password);
        return task;
    }

    // 手机重置随机码
    public static UserTask createGetRandomCodeTask(Context context,
            TransactionEngine mEngine, short act, String phone) {
        // One of three createGetRandomCodeTask overloads. Java picks one by the argument list, and
        // this one takes only a phone.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetRandomCodeRequest(phone);
        return task;
    }

    //开户修改信息
    public static UserTask createGetRandomCodeTask(Context context,
                                                  TransactionEngine mEngine, short act, String phone,
                                                   String cardno,String cardname) {
        // This overload adds cardno and cardname, and calls the three-argument
        // createGetRandomCodeRequest.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetRandomCodeRequest(phone,cardno,cardname);
        return task;
    }


    //开户修改信息
    public static UserTask createGetRandomCodeTask(Context context,
                                                  TransactionEngine mEngine, short act
                                                 ) {
        // This overload takes no request data and calls the parameterless builder.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetRandomCodeRequest();
        return task;
    }

    // 手机修改密码
    public static UserTask createModifyPwdTask(Context context,
            TransactionEngine mEngine, short act, String oldPwd, String newPwd) {
        // The act argument is ignored: the type code is always 134. oldPwd and newPwd go to the
        // builder in that order.
        UserTask task = new UserTask(
                context,
                mEngine,
                134);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createModifyPwdRequest(oldPwd, newPwd);
        return task;
    }

    // 手机查看个人信息
    public static UserTask createShowUserInfoTask(Context context,
            TransactionEngine mEngine, short act) {
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createShowUserInfoRequest();
        return task;
    }

    // 手机修改个人信息
    public static UserTask createEditUserInfoTask(Context context,
            TransactionEngine mEngine, short act, String name, String city,
            boolean sex, String birth, String mobile, String e_mail) {
        // The act argument is ignored and the type code is fixed at 136. All six profile values
        // are forwarded, with sex as a boolean.
        UserTask task = new UserTask(context, mEngine,
                136);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createEditUserInfoRequest(name, city, sex, birth, mobile,
                        e_mail);
        return task;
    }

    // 手机我的盈境设置
    public static UserTask createSetYingJingTask(Context context,
            TransactionEngine mEngine, short act, YingJingInfo yingJing) {
        // The YingJingInfo object is passed as is to createSetYingJingRequest.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createSetYingJingRequest(yingJing);
        return task;
    }

    public static UserTask createGetSlotMachineDataTask(Context context,
            TransactionEngine mEngine, short act, String type) {
        // act is used twice: as the task's type code and as the first argument of the request
        // builder.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetSlotMachineDataRequest(act, type);
        return task;
    }

    public static UserTask createGetSlotMachinePlayResultTask(Context context,
            TransactionEngine mEngine, short act, String lotteryId) {
        // Like the slot-machine data task, act sets the type and also goes into the request,
        // together with lotteryId.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetSlotMachinePlayResultRequest(act, lotteryId);
        return task;
    }

    // 手机我的盈境获取
    public static UserTask createGetYingJingInfoTask(Context context,
            TransactionEngine mEngine, short act) {
        // Read-only request with no arguments beyond the type code.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetYingJingInfoRequest();
        return task;
    }

    // 请求充值数据
    public static UserTask createGetRechargeDataTask(Context context,
            TransactionEngine mEngine, short act, String rechargeMoney) {
        // act and the amount string both go into the request. The amount is not parsed here.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetRechargeDataRequest(act, rechargeMoney);
        return task;
    }

    // 请求银联充值数据
    public static UserTask createGetYinLianPayDataTask(Context context,
            TransactionEngine mEngine, short act, String rechargeMoney,
            boolean isNormalSDK) {
        // isNormalSDK is forwarded to the builder and does not change the type code or the
        // routing.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetYinLianPayDataRequest(act, rechargeMoney, isNormalSDK);
        return task;
    }

    // 请求Visa充值数据
    public static UserTask createGetVisaPayDataTask(Context context,
            TransactionEngine mEngine, short act, String rechargeMoney,
            boolean isNormalSDK) {
        // Same layout as the YinLian task, with its own builder.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetVisaPayDataRequest(act, rechargeMoney, isNormalSDK);
        return task;
    }

    // 支付宝支付
    public static UserTask createGetAliPayDataTask(Context context,
            TransactionEngine mEngine, short act, String rechargeMoney,
            boolean isAppPay) {
        // isAppPay is only a request argument. The reply is routed the same way whatever its
        // value.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGetAliPayDataRequest(act, rechargeMoney, isAppPay);
        return task;
    }
    

    // 财金充值卡支付
    public static UserTask createCaiJinCardPayTask(Context context,
            TransactionEngine mEngine, short act, String cardNum) {
        // The card number string is forwarded together with act.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createCaiJinCardPayRequest(act, cardNum);
        return task;
    }

    // 微信充值
    public static UserTask createWXEntryPayTask(Context context,
            TransactionEngine mEngine, short act, String rechargeType,
            String rechargeMoney) {
        // rechargeType comes before rechargeMoney, matching the builder's order.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createWXEntryPayRequest(act, rechargeType, rechargeMoney);
        return task;
    }

    // 支付通充值
    public static UserTask createWFTPayTask(Context context,
            TransactionEngine mEngine, short act, String rechargeType,
            String wftNo, String mWftTime) {
        // Forwards the type, wftNo and mWftTime strings unchanged.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createWFTPayRequest(act, rechargeType, wftNo, mWftTime);
        return task;
    }

    // 手机充值卡支付
    public static UserTask createPhoneCardPayTask(Context context,
            TransactionEngine mEngine, short act, String couponType,
            String phone, String password, String amount, String aesKey) {
        // password and aesKey go to the builder as plain arguments. This task does no encryption
        // itself.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createPhoneCardPayRequest(act, couponType, phone, password,
                        amount, aesKey);
        return task;
    }

    // 取消方案请求
    public static UserTask createCancelUserSchemeTask(Context context,
            TransactionEngine mEngine, short act, String lotteryId,
            String schemeId) {
        // Both ids are strings, passed with act to the cancel builder.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createCancelUserSchemeRequest(act, lotteryId, schemeId);
        return task;
    }
    // 关注
    public static UserTask createGuanZhuTask(Context context,
                                                  TransactionEngine mEngine, short act, String sourceUserId,
                                                  String betId, String attentType) {
        // Forwards sourceUserId, betId and attentType in that order.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createGuanZhuRequest(act, sourceUserId, betId, attentType);
        return task;
    }


    public static UserTask createShareAppTask(Context context,
            TransactionEngine mEngine) {
        // Fixed type code 1587 for a parameterless request.
        UserTask task = new UserTask(context, mEngine,
                1587);
        task.mRequest = CaipiaoProtocal.getInstance(context).createShareAppRequest();
        return task;
    }
    
    @Override
    public void onResponseSuccess(DataInputStream dataInputStream, short code) {
        // A stream response is only logged and produces no notification here. Routing and
        // notifying happen only in the String overload below.
        PalLog.d(TAG, "onResponseSuccess....................");
        getType();

    }

    @Override
    public void onResponseError(int code, String errMsg) {
        PalLog.d(TAG, "onResponseError....................");
        // The server's code and message are passed through unchanged, together with this task's
        // type and -1 as the third value.
        notifyError(code, getType(), -1, errMsg);
    }

    // Sends the pending request once and clears it
    @Override
    public void onTransact() {
        // The request is cleared after sending, so a second onTransact sends nothing.
        if (mRequest != null) {
            sendRequest(mRequest);
            mRequest = null;
        }

    }

    @Override
    public void onTransactException(Exception ex) {
        // The exception is not passed on. Every transport failure is reported with code 701 and
        // the same fixed message, plus the task's type.
        notifyError(701, getType(), -1, "网络连接异常，请稍后重试");
    }

    @Override
    public void onResponseSuccess(String response) {
        PalLog.d(TAG, "onResponseSuccess....................");
        // Only type 109 is parsed here. Every other type code, including the fixed 103, 999 and 0
        // codes above, falls through to the raw path.
        if (getType() == 109) {
            handleExit(response);
        }
        else {
            // The unparsed response string goes out with zeros in the first three slots, so
            // receivers get no type code from this call.
            notifyMessage(0, 0, 0, response);
        }

    }

    /**
     * Turns an exit reply into one of two codes. For example, {"success":true} gives
     * notifyMessage(27905) and {"success":false} gives notifyError(27904). A missing key, a value
     * that isn't a boolean, or text that isn't JSON throws JSONException and also ends in 27904.
     */
    private void handleExit(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            // org.json getBoolean also accepts the strings "true" and "false". Any other value
            // throws and goes to the catch block.
            boolean isSuccess = obj.getBoolean("success");
            if (isSuccess)
                notifyMessage(27905);
            else
                notifyError(27904);
        } catch (JSONException e) {
            // After the trace is printed, a parse failure is reported the same way as an explicit
            // false.
            e.printStackTrace();
            notifyError(27904);
        }

    }

    public static UserTask ThirdLoginUnBindTask(Context context,
            TransactionEngine mEngine, String thirdCode, String openid) {
        // Fixed type code 161. thirdCode and openid are forwarded in that order.
        UserTask task = new UserTask(context, mEngine,
                161);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .thirdLoginUnBind(thirdCode, openid);
        return task;
    }

	public static UserTask shareFinancialCallBackTask(Context context,
			TransactionEngine mEngine, String json, String type, String openid) {
		// Uses type code 162, which ThirdLoginUnBindPhoneTask also uses, so their replies share a
		// code.
		UserTask task = new UserTask(context, mEngine,
				162);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.shareFinancialCallBack(json, type, openid);
		return task;
	}

    public static UserTask ThirdLoginUnBindPhoneTask(Context context,
                                                TransactionEngine mEngine, String id) {
        // Shares type 162 with the share-callback task. Only the id is sent.
        UserTask task = new UserTask(context, mEngine,
                162);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .thirdLoginUnBindPhone(id);
        return task;
    }


    public static UserTask getHotWordsTask(Context context,
                                                                TransactionEngine mEngine) {
        // Fixed type code 165 with no request data.
        UserTask task = new UserTask(context, mEngine,
                165);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getHotWords();
        return task;
    }


    public static UserTask getShuoShuoSearchTask(Context context,
                                                 TransactionEngine mEngine, String keyword, String terminalCode, String projectId, String UserId) {
        // Fixed type code 166. All four strings, including the empty or null cases, are forwarded
        // without checks.
        UserTask task = new UserTask(context, mEngine,
                166);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getShuoShuoSearch(keyword, terminalCode, projectId, UserId);
        return task;
    }

    public static UserTask getYLCList11To5Task(Context context,
                                                TransactionEngine mEngine, short act) {
        // The act argument is ignored and the type code is fixed at 169.
        UserTask task = new UserTask(context, mEngine,
                169);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .getYLCList11To5Request();
        return task;
    }

    public static UserTask creatWidgetTask(Context context,
                                                TransactionEngine mEngine, short act) {
        // Also ignores act and uses the fixed type code 168.
        UserTask task = new UserTask(context, mEngine,
        		168);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createAppWidgetRequest();
        return task;
    }

    // 稻专股东修改用户信息
    public static UserTask getDzgdUserInfoTask(Context context,
                                               TransactionEngine mEngine, short act, String type, String sId) {
        // act sets the type code and is also the first argument to createDzgdUserInfoRequest.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createDzgdUserInfoRequest(act, type, sId);
        return task;
    }

    //稻谷加注的修改用户基本信息
    public static UserTask getModificationInfoDzgdUserInfoTask(Context context,
                                               TransactionEngine mEngine, short act,String userId,String choiceType, String betMany, String desc) {
        // Calls a different createDzgdUserInfoRequest overload from the task above, chosen by its
        // five arguments.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createDzgdUserInfoRequest(act,userId,choiceType, betMany, desc);
        return task;
    }

    // 稻专股东用户详情
    public static UserTask getDzgdUserInfoDetailTask(Context context,
                                               TransactionEngine mEngine, short act, int page, String userId, int pageSize) {
        // Note the argument order: page, then userId, then pageSize. It matches the builder's
        // signature, not the order of the first two parameters here.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createDzgdUserInfoDetailRequest(act, page, userId, pageSize);
        return task;
    }

    // 提供稻专跟单加注
    public static UserTask getAddOrderTask(Context context,
                                               TransactionEngine mEngine, short act,String userId, String coin, String passwd, String encryptPasswd, String isOpenwd, String extra) {
        // passwd and encryptPasswd are both forwarded as given. No hashing or encryption is done
        // in this task.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createAddOrderRequest(act,userId,coin, passwd, encryptPasswd, isOpenwd, extra);
        return task;
    }

    public static UserTask getCustomizationProfesserMyCancleTask(Context context,
                                               TransactionEngine mEngine, short act,String userId) {
        // act is used both as the type code and as a request argument, along with userId.
        UserTask task = new UserTask(context, mEngine, act);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .creategetCustomizationProfesserMyCancle(act,userId);
        return task;
    }

    // 用户专家
    public static UserTask getUserCopyIndexTask(Context context,
                                               TransactionEngine mEngine,String betType, String teamId) {
        // Type code 0. Its reply takes the raw string path like every type other than 109.
        UserTask task = new UserTask(context, mEngine,0);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createUserCopyIndexRequest(betType,teamId);
        return task;
    }

    // 用户专家
    public static UserTask getUserCopyIndexAttentTask(Context context,
                                                TransactionEngine mEngine, int page, String expertUserId) {
        // Also uses type code 0, so its replies share a code with getUserCopyIndexTask.
        UserTask task = new UserTask(context, mEngine, 0);
        task.mRequest = CaipiaoProtocal.getInstance(context)
                .createUserCopyIndexAttent(page,expertUserId);
        return task;
    }

}
