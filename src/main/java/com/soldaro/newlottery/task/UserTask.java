/*
 * Builds and sends one HTTP request per task for the user, payment, record and league operations
 * named by its factories. Each static factory creates a UserTask with a type, gets the matching
 * HttpRequest from the CaipiaoProtocal singleton, and stores it on that task. The engine later
 * calls onTransact, which passes the stored request to sendRequest. A string reply goes to
 * listeners through notifyMessage, except type 109, whose reply is parsed as JSON in handleExit.
 * Response errors and transport exceptions go to notifyError, tagged with the task's type.
 */
package com.soldaro.newlottery.task;

import android.content.Context;

import com.soldaro.newlottery.http.HttpRequest;
import com.soldaro.newlottery.http.PalLog;
import com.soldaro.newlottery.http.TransactionEngine;
import com.soldaro.newlottery.serializable.YingJingInfo;
import com.soldaro.newlottery.tools.TimeDiffTool;
import com.soldaro.newlottery.util.CaipiaoProtocal;

import java.io.DataInputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 玩家操作相关的请求打包,例如登录
 * 
 */
public class UserTask extends BaseTask {
	/**
	 * One request per task: every factory call stores its request in the task it creates, and
	 * onTransact sends and clears it.
	 */
	public static final String TAG = "UserTask";
	public String idcard;
	public String mVerify;
	public int mVerifytype;
	public String newCode;
	public String newpasswd;
	public String oldCode;
	public String oldpasswd;
	public String password;
	public String phonenumber;
	public TimeDiffTool userInfo;
	public String userName;
	public String username;
	private Context mContext;

	/**
	 * Protected, so outside code gets instances only through the static factories below or through
	 * subclasses. The type is handed to BaseTask, and the callbacks below read it back with
	 * getType to choose how a reply is handled and to tag errors.
	 */
	protected UserTask(Context context, TransactionEngine engine, int type) {
		super(context, engine, type);
		mContext = context;
	}

	/**
	 * Held per UserTask instance: it is stored on the task that a factory returns.
	 */
	private HttpRequest mRequest;

	public static UserTask createLoginTask(Context context,
			TransactionEngine engine, int type, String username, String password) {
		// The caller chooses the type, and nothing here checks it against the kind of request. The
		// type therefore has to be the one the caller's listeners expect when the reply or error
		// comes back.
		UserTask task = new UserTask(context, engine, type);
		// The request is held in the returned task, which sends it when it transacts.
		task.mRequest = CaipiaoProtocal.getInstance(context).createLoginRequest(
				username, password);
		return task;
	}

	/** 获取验证码-正文 */
	public static UserTask createGetLoginTextTask(Context context,
			TransactionEngine engine, int type) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetLoginTextRequest();
		return task;
	}

	/** 发送验证码 */
	public static UserTask sendVerificationCodeTask(Context context,
			TransactionEngine engine, int type, String phone) {
		// The phone string is forwarded exactly as given. No format or emptiness check happens at
		// this level, so any validation has to be done by the caller or the protocol builder.
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.sendVerificationCodeRequest(phone);
		return task;
	}

	/** 发送支付验证码 */
	public static UserTask sendTopUpCodeTask(Context context,
			TransactionEngine engine, int type, String phone,
			String chargerecordid, String money) {
		UserTask task = new UserTask(context, engine, type);
		// Phone, record id and amount reach the protocol builder as the caller's strings. An empty
		// or unformatted money value reaches the request unchanged.
		task.mRequest = CaipiaoProtocal.getInstance(context).sendTopUpCodeRequest(
				phone, chargerecordid, money);
		return task;
	}

	/** 提现 */
	public static UserTask sendFirstCodeTask(Context context,
			TransactionEngine engine, int type, String wechatid, String money) {
		UserTask task = new UserTask(context, engine, type);
		// The account id and the amount are forwarded in that order, matching the order of the
		// protocol method's parameters.
		task.mRequest = CaipiaoProtocal.getInstance(context).sendFirstCodeRequest(
				wechatid, money);
		return task;
	}

	/** 监测充值状态 */
	public static UserTask senConfirmrecharge(Context context,
			TransactionEngine engine, int type, String phone,
			String chargerecordid, String verifycode, String money,
			String protocolno, String payrequestid) {
		UserTask task = new UserTask(context, engine, type);
		// All six strings pass straight through in parameter order. When fields are added, keep
		// this call in step with the protocol method of the same name, because swapped strings
		// would still compile.
		task.mRequest = CaipiaoProtocal.getInstance(context).senConfirmrecharge(
				phone, chargerecordid, verifycode, money, protocolno,
				payrequestid);
		return task;
	}

	/** 提现确认 */
	public static UserTask senConfirmverify(Context context,
			TransactionEngine engine, int type, String cashrecord,
			String code, String wechaptid, String table, String Passwd) {
		UserTask task = new UserTask(context, engine, type);
		// The password is forwarded as given, together with the record, code, account id and table
		// values, in the same order as the parameters.
		task.mRequest = CaipiaoProtocal.getInstance(context).senConfirmverify(
				cashrecord, code, wechaptid, table, Passwd);
		return task;
	}

	/** 发送验证码-注册 */
	public static UserTask sendVerificationCodeRegisterTask(Context context,
			TransactionEngine engine, int type, String phone) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.sendVerificationCodeRegisterRequest(phone);
		return task;
	}

	/** 获取红人详情 */
	public static UserTask getRedDetail(Context context,
			TransactionEngine engine, int type) {
		UserTask task = new UserTask(context, engine, type);
		// Forwards to getRedHongBao, which takes no arguments. Only the caller's type
		// distinguishes this task from the other argument-free factories.
		task.mRequest = CaipiaoProtocal.getInstance(context).getRedHongBao();
		return task;
	}

	/** 获取银行卡信息 */
	public static UserTask getMyBankList(Context context,
			TransactionEngine engine, int type) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).getBankList();
		return task;
	}

	/** 解除绑定银行卡 */
	public static UserTask getRelieve(Context context,
			TransactionEngine engine, int type, String chargerecordid) {
		UserTask task = new UserTask(context, engine, type);
		// Only the id is sent. The card to unbind is chosen entirely by that string.
		task.mRequest = CaipiaoProtocal.getInstance(context).getRelieveBankCard(
				chargerecordid);
		return task;
	}

	/** 添加银行卡 */
	public static UserTask getAddBankCard(Context context,
			TransactionEngine engine, int type, String cardnumMask,
			String password) {
		UserTask task = new UserTask(context, engine, type);
		// The masked card number and the password go to the protocol builder in that order.
		task.mRequest = CaipiaoProtocal.getInstance(context).getAddBankCard(
				cardnumMask, password);
		return task;
	}

	/** 获取所有银行卡信息 */
	public static UserTask getAllBankList(Context context,
			TransactionEngine engine, int type) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).getAllBankList();
		return task;
	}

	/** 获取提现账户 */
	public static UserTask getWithdraw(Context context,
			TransactionEngine engine, int type, String balance,
			String wechatid) {
		UserTask task = new UserTask(context, engine, type);
		// Balance comes first, then the account id, both as strings. The amount is not converted
		// or checked here.
		task.mRequest = CaipiaoProtocal.getInstance(context).getWithdraw(balance,
				wechatid);
		return task;
	}

	/** 提现记录 */
	public static UserTask getWithdrawList(Context context,
			TransactionEngine engine, int type, int pageindex) {
		UserTask task = new UserTask(context, engine, type);
		// The page index is forwarded unchanged, and which value counts as the first page is
		// decided by the protocol builder.
		task.mRequest = CaipiaoProtocal.getInstance(context).getWithdrawList(
				pageindex);
		return task;
	}

	/** 微信支付 */
	public static UserTask getWXPay(Context context, TransactionEngine engine,
			int type, String packagevalue) {
		UserTask task = new UserTask(context, engine, type);
		// The package value is passed through as a single opaque string.
		task.mRequest = CaipiaoProtocal.getInstance(context).getWXPAY(packagevalue);
		return task;
	}

	/** 预缴金 */
	public static UserTask getPrestore(Context context,
			TransactionEngine engine, int type) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).getPrestore();
		return task;
	}

	/** 获取红包 */
	public static UserTask getRedenvelopes(Context context,
			TransactionEngine engine, int type) {
		UserTask task = new UserTask(context, engine, type);
		// Uses the protocol's capitalised Redenvelopes method. getMyRedDetail below does the same
		// with MyRedDetail.
		task.mRequest = CaipiaoProtocal.getInstance(context).Redenvelopes();
		return task;
	}

	/** 查看红包详细 */
	public static UserTask getMyRedDetail(Context context,
			TransactionEngine engine, int type) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).MyRedDetail();
		return task;
	}

	/** 提交验证码-登录 */
	public static UserTask submitVerificationCodeLoginTask(Context context,
			TransactionEngine engine, int type, String phone,
			String verificationCode, String passwode) {
		UserTask task = new UserTask(context, engine, type);
		// Phone, code and password are forwarded together, so a single request carries all three.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.submitVerificationCodeLoginRequest(phone, verificationCode,
						passwode);
		return task;
	}

	/** 赛事联盟列表 */
	public static UserTask getLeagues(Context context, TransactionEngine engine,
			int type) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).getLeagues();
		return task;
	}

	/** 积分排名 */
	public static UserTask getIntegra(Context context, TransactionEngine engine,
			int type, int Pageindex) {
		UserTask task = new UserTask(context, engine, type);
		// The page index is forwarded as is. getAgainst below follows the same pattern with its
		// own protocol method.
		task.mRequest = CaipiaoProtocal.getInstance(context).getIntegra(Pageindex);
		return task;
	}

	/** 对阵积分 */
	public static UserTask getAgainst(Context context, TransactionEngine engine,
			int type, int Pageindex) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).getAgainst(Pageindex);
		return task;
	}

	/**
	 * 判断用户是否登录的请求类
	 */
	public static UserTask createCheckLoginTask(Context context,
			TransactionEngine engine) {
		// The type is fixed at 103. createHuodongDataTask and the five 365 factories below use the
		// same value, so getType alone does not tell these seven tasks apart.
		UserTask task = new UserTask(context, engine, 103);
		task.mRequest = CaipiaoProtocal.getInstance(context).createCheckLoginRequest();
		return task;
	}

	/**
	 * 更改名称的请求类
	 */
	public static UserTask createChangeNameTask(Context context,
			TransactionEngine engine, String username) {
		// Fixed type 999, so this task can only be told apart by that value and not by a
		// caller-chosen type.
		UserTask task = new UserTask(context, engine, 999);
		task.mRequest = CaipiaoProtocal.getInstance(context).createChangeNameRequest(username);
		return task;
	}

	/** 判断签到信息 */
	public static UserTask createSignInfo(Context context,
			TransactionEngine engine, boolean donotShowDialog, int showType) {
		// The two flags are not kept on the task. They exist only inside the request that the
		// protocol builder produces.
		UserTask task = new UserTask(context, engine, 300);
		task.mRequest = CaipiaoProtocal.getInstance(context).createSignInfoRequest(
				donotShowDialog, showType);
		return task;
	}

	/** 第三方登录 */
	public static UserTask createPhoneThirdLoginTask(Context context,
			TransactionEngine engine,
			HashMap<String, String> thirdLoginUserInfoMap) {
		// Fixed type 159. The map is passed to the protocol builder as it stands and is not copied
		// here.
		UserTask task = new UserTask(context, engine, 159);
		task.mRequest = CaipiaoProtocal.getInstance(context).creatPhoneThirdLogin(
				thirdLoginUserInfoMap);
		return task;
	}

	/** 判断是否有活动 */
	public static UserTask createHuodongDataTask(Context context,
			TransactionEngine engine) {
		// Fixed type 103, the same value as createCheckLoginTask.
		UserTask task = new UserTask(context, engine, 103);
		task.mRequest = CaipiaoProtocal.getInstance(context).createHuodongDataRequest();
		return task;
	}

	/** 365我的积分 */
	public static UserTask createMyLottery365JiFenDataTask(Context context,
			TransactionEngine engine, int index) {
		// The index is the only input, and it is passed straight on.
		UserTask task = new UserTask(context, engine, 103);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createMyLottery365JiFenDataRequest(index);
		return task;
	}

	/** 获取一个365的favoritestatus */
	public static UserTask create365PushDataTask(Context context,
			TransactionEngine engine) {
		UserTask task = new UserTask(context, engine, 103);
		task.mRequest = CaipiaoProtocal.getInstance(context).create365PushDataRequest();
		return task;
	}

	/** 设置一个365的favoritestatus */
	public static UserTask createSave365PushDataTask(Context context,
			TransactionEngine engine, String favoritestatus) {
		// The status string is forwarded unchanged, using the same type 103 as the read
		// counterpart above.
		UserTask task = new UserTask(context, engine, 103);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createSave365PushDataRequest(favoritestatus);
		return task;
	}

	/** 365获取game list */
	public static UserTask createGet365GameZoneTask(Context context,
			TransactionEngine engine) {
		UserTask task = new UserTask(context, engine, 103);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGet365GameZoneRequest();
		return task;
	}

	/** 365获取vip description */
	public static UserTask createGetLevelDescribeTask(Context context,
			TransactionEngine engine) {
		UserTask task = new UserTask(context, engine, 103);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetLevelDescribeRequest();
		return task;
	}

	/**
	 * 是否可以乐购
	 * 
	 * @param context
	 * @param engine
	 * @return
	 */
	public static UserTask createVerifyUserTask(Context context,
			TransactionEngine engine) {
		// Fixed type 122, which appears only in this factory.
		UserTask task = new UserTask(context, engine, 122);
		task.mRequest = CaipiaoProtocal.getInstance(context).createVerifyUserRequest();
		return task;
	}

	/**
	 * 注册请求
	 * 
	 * @param context
	 * @param engine
	 * @param type
	 * @param uname
	 *            输入的用户名
	 * @param upwd
	 *            输入的密码
	 * @param umobile
	 *            输入的手机号码
	 * @param urandomcode
	 *            输入的验证码
	 * @return
	 */
	public static UserTask createRegisterTask(Context context,
			TransactionEngine engine, int type, String uname, String upwd,
			String umobile, String urandomcode) {
		UserTask task = new UserTask(context, engine, type);
		// Four strings go through in parameter order: name, password, mobile number and code.
		task.mRequest = CaipiaoProtocal.getInstance(context).createRegisterRequest(
				uname, upwd, umobile, urandomcode);
		return task;
	}

	/**
	 * 注册请求
	 * 
	 * @param context
	 * @param engine
	 * @param type
	 * @param uname
	 *            输入的用户名
	 * @param upwd
	 *            输入的密码
	 * @param umobile
	 *            输入的手机号码
	 * @param urandomcode
	 *            输入的验证码
	 * @return
	 */
	public static UserTask createRegisterTask2(Context context,
			TransactionEngine engine, int type, String uname, String upwd,
			String umobile, String urandomcode, String uppd, String upph) {
		UserTask task = new UserTask(context, engine, type);
		// Takes the same four values as createRegisterTask plus uppd and upph, sent through a
		// separate protocol method createRegisterRequest2.
		task.mRequest = CaipiaoProtocal.getInstance(context).createRegisterRequest2(
				uname, upwd, umobile, urandomcode, uppd, upph);
		return task;
	}

	/**
	 * 退出请求
	 * 
	 * @param context
	 * @param engine
	 * @return
	 */
	public static UserTask createExitTask(Context context,
			TransactionEngine engine) {
		// Type 109 is the only value that onResponseSuccess(String) checks. The reply to this task
		// is therefore parsed in handleExit rather than passed on raw.
		UserTask task = new UserTask(context, engine, 109);
		task.mRequest = CaipiaoProtocal.getInstance(context).createExitRequest();
		return task;
	}

	/**
	 * 关于我们
	 * 
	 * @param context
	 * @param engine
	 * @return
	 */
	public static UserTask createAboutOusTask(Context context,
			TransactionEngine engine) {
		// Fixed type 179, with a request built without arguments.
		UserTask task = new UserTask(context, engine, 179);
		task.mRequest = CaipiaoProtocal.getInstance(context).createAboutOusRequest();
		return task;
	}

	/**
	 * 用户投注记录
	 */
	public static UserTask createUserLotteryTask(Context context,
			TransactionEngine engine, int type, boolean isMake, boolean isBuy,
			int pageid) {
		UserTask task = new UserTask(context, engine, type);
		// Both booleans and the page id are forwarded. The choice between record kinds is made in
		// the protocol builder.
		task.mRequest = CaipiaoProtocal.getInstance(context).createUserLotteryRequest(
				isMake, isBuy, pageid);
		return task;
	}

	/**
	 * 用户追号记录
	 */
	public static UserTask createUserChaseTask(Context context,
			TransactionEngine engine, int type,int postion) {
		UserTask task = new UserTask(context, engine, type);
		// The position value is forwarded as the request's only argument.
		task.mRequest = CaipiaoProtocal.getInstance(context).createUserChaseRequest(postion);
		return task;
	}

	/**
	 * 购买记录
	 */
	public static UserTask createGetBetRecordTask(Context context,
			TransactionEngine engine, int type, int selectedIndex,int pageIndex) {
		UserTask task = new UserTask(context, engine, type);
		// createGetBetRecordTask, createGetBetRecordTaskNew and getBetRecordTaskNew take identical
		// parameters. They differ only in which of three protocol methods builds the request.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetBetRecordRequest(selectedIndex,pageIndex);
		return task;
	}
	/***
	 * 购买记录新接口
	 * */
	public static UserTask createGetBetRecordTaskNew(Context context,
			TransactionEngine engine, int type, int selectedIndex,int pageIndex) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetBetRecordRequestNew(selectedIndex,pageIndex);
		return task;
	}
	public static UserTask getBetRecordTaskNew(Context context,
			TransactionEngine engine, int type, int selectedIndex,int pageIndex) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).getBetRecordRequestNew(selectedIndex,pageIndex);
		return task;
	}
	
	public static UserTask createGetPeopleBetRecordTask(Context context,
			TransactionEngine engine, short type, String userid,
			String embrogtlistid, int pageid) {
		// From here on several factories take a short type, which widens to int for the
		// constructor without any loss.
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetBetPeopleRecordRequest(userid, embrogtlistid, pageid);
		return task;
	}

	/**
	 * 资金记录
	 */
	public static UserTask createGetAccountDetailTask(Context context,
			TransactionEngine engine, short type, int moneytype,int pageid) {
		UserTask task = new UserTask(context, engine, type);
		// The money type and the page id are forwarded in that order.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetAccountDetailRequest(moneytype,pageid);
		return task;
	}

	public static UserTask createGetFundDetailTask(Context context,
			TransactionEngine engine, short type, int fundstatetion,int pageid) {
		UserTask task = new UserTask(context, engine, type);
		// Same shape as createGetAccountDetailTask, but built by the fund-detail protocol method.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetFundDetailRequest(fundstatetion,pageid);
		return task;
	}

	public static UserTask createForgetPwdCheckTask(Context context,
			TransactionEngine engine, short type, String username,
			String userid) {
		UserTask task = new UserTask(context, engine, type);
		// The name and the user id are forwarded for the first check step.
		task.mRequest = CaipiaoProtocal.getInstance(context).createForgetPwdCheckRequest(
				username, userid);
		return task;
	}

	public static UserTask createForgetPwdStep2Task(Context context,
			TransactionEngine engine, short type, String step,
			String question, String answer) {
		UserTask task = new UserTask(context, engine, type);
		// Step, question and answer are forwarded together. The step string tells the builder
		// which stage this is.
		task.mRequest = CaipiaoProtocal.getInstance(context).createForgetPwdStep2Request(step,
				question, answer);
		return task;
	}

	public static UserTask createGetRandomCodeTask(Context context,
			TransactionEngine engine, short type, String uName) {
		UserTask task = new UserTask(context, engine, type);
		// One of three createGetRandomCodeTask overloads. Java picks it by argument count: this
		// one takes uName, the next takes uName, uTelephone and lan, and the last takes no extra
		// arguments.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetRandomCodeRequest(uName);
		return task;
	}

	/*
	 * 获取短信验证码 针对绑定手机
	 */
	public static UserTask createGetRandomCodeTask(Context context,
			TransactionEngine engine, short type, String uName,
			String uTelephone, String lan) {
		UserTask task = new UserTask(context, engine, type);
		// The three strings are forwarded to the matching three-argument overload of
		// createGetRandomCodeRequest.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetRandomCodeRequest(uName,
				uTelephone, lan);
		return task;
	}

	/*
	 * 获取短信验证码 针对修改密码时绑定手机
	 */
	public static UserTask createGetRandomCodeTask(Context context,
			TransactionEngine engine, short type) {
		UserTask task = new UserTask(context, engine, type);
		// The overload with no extra arguments pairs with the protocol overload that takes none.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetRandomCodeRequest();
		return task;
	}

	/*
	 * 密码修改
	 */
	public static UserTask createModifyPwdTask(Context context,
			TransactionEngine engine, short type, String randomcode, String js) {
		// The task is created with the fixed type 134, and that value is what getType reports in
		// the error callbacks.
		UserTask task = new UserTask(context, engine, 134);
		task.mRequest = CaipiaoProtocal.getInstance(context).createModifyPwdRequest(
				randomcode, js);
		return task;
	}

	/*
	 * 显示基本信息
	 */
	public static UserTask createShowUserInfoTask(Context context,
			TransactionEngine engine, short type) {
		UserTask task = new UserTask(context, engine, type);
		task.mRequest = CaipiaoProtocal.getInstance(context).createShowUserInfoRequest();
		return task;
	}

	/*
	 * 编辑信息
	 */
	public static UserTask createEditUserInfoTask(Context context,
			TransactionEngine engine, short type, String ubirth, String umail,
			boolean usex, String uidcard, String jsonStr,String isfinish) {
		// The task is created with the fixed type 136. Sex travels as a boolean, and the other
		// fields, including the JSON string and the finish flag, travel as strings.
		UserTask task = new UserTask(context, engine, 136);
		task.mRequest = CaipiaoProtocal.getInstance(context).createEditUserInfoRequest(
				ubirth, umail, usex, uidcard, jsonStr,isfinish);
		return task;
	}

	public static UserTask createSetYingJingTask(Context context,
			TransactionEngine engine, short type, YingJingInfo yingjingInfo) {
		UserTask task = new UserTask(context, engine, type);
		// The whole YingJingInfo object is handed to the protocol builder. No fields are read from
		// it here.
		task.mRequest = CaipiaoProtocal.getInstance(context).createSetYingJingRequest(
				yingjingInfo);
		return task;
	}

	public static UserTask createGetSlotMachineDataTask(Context context,
			TransactionEngine engine, short type, String uid) {
		UserTask task = new UserTask(context, engine, type);
		// The short type is used twice, once as the task type and once as an argument to the
		// protocol builder, so both sides see the same value. The recharge, payment, scheme,
		// follow and Dzgd factories below do the same.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetSlotMachineDataRequest(type, uid);
		return task;
	}

	public static UserTask createGetSlotMachinePlayResultTask(Context context,
			TransactionEngine engine, short type, String slotId) {
		UserTask task = new UserTask(context, engine, type);
		// The slot id is forwarded together with the same type the task carries.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetSlotMachinePlayResultRequest(type, slotId);
		return task;
	}

	public static UserTask createGetYingJingInfoTask(Context context,
			TransactionEngine engine, short type) {
		UserTask task = new UserTask(context, engine, type);
		// Unlike its neighbours, this request gets no type argument. Only the task carries it.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGetYingJingInfoRequest();
		return task;
	}

	public static UserTask createGetRechargeDataTask(Context context,
			TransactionEngine engine, short type, String uid) {
		UserTask task = new UserTask(context, engine, type);
		// The uid is forwarded with the type, in the same way as createGetSlotMachineDataTask.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetRechargeDataRequest(type, uid);
		return task;
	}

	public static UserTask createGetYinLianPayDataTask(Context context,
			TransactionEngine engine, short type,
			String requestData, boolean isDirectPost) {
		UserTask task = new UserTask(context, engine, type);
		// The isDirectPost flag is not acted on here. It goes to the protocol builder together
		// with the request data.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetYinLianPayDataRequest(type, requestData, isDirectPost);
		return task;
	}

	public static UserTask createGetVisaPayDataTask(Context context,
			TransactionEngine engine, short type,
			String requestData, boolean isDirectPost) {
		UserTask task = new UserTask(context, engine, type);
		// Same pattern as the previous payment factory, using the Visa builder.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetVisaPayDataRequest(type, requestData, isDirectPost);
		return task;
	}

	public static UserTask createGetAliPayDataTask(Context context,
			TransactionEngine engine, short type,
			String requestData, boolean isDirectPost) {
		UserTask task = new UserTask(context, engine, type);
		// Same pattern as the previous payment factory, using the Ali builder.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createGetAliPayDataRequest(type, requestData, isDirectPost);
		return task;
	}

	public static UserTask createCaiJinCardPayTask(Context context,
			TransactionEngine engine, short type, String requestData) {
		UserTask task = new UserTask(context, engine, type);
		// This one takes only the request data, without a direct-post flag.
		task.mRequest = CaipiaoProtocal.getInstance(context)
				.createCaiJinCardPayRequest(type, requestData);
		return task;
	}

	public static UserTask createWXEntryPayTask(Context context,
			TransactionEngine engine, short type,
			String wxAppid, String wxPartnerid) {
		UserTask task = new UserTask(context, engine, type);
		// The app id and partner id are forwarded as the caller gives them.
		task.mRequest = CaipiaoProtocal.getInstance(context).createWXEntryPayRequest(type,
				wxAppid, wxPartnerid);
		return task;
	}

	public static UserTask createWFTPayTask(Context context,
			TransactionEngine engine, short type, String rechargelid,
			String payChannelID, String payType) {
		UserTask task = new UserTask(context, engine, type);
		// The recharge id, channel id and pay type strings are forwarded in that order.
		task.mRequest = CaipiaoProtocal.getInstance(context).createWFTPayRequest(type,
				rechargelid, payChannelID, payType);
		return task;
	}

	public static UserTask createPhoneCardPayTask(Context context,
			TransactionEngine engine, short type, String cardNumber,
			String cardPsw, String cardVerify, String cardType,String cardId) {
		UserTask task = new UserTask(context, engine, type);
		// The five card strings follow the type in parameter order, including the card password as
		// given.
		task.mRequest = CaipiaoProtocal.getInstance(context).createPhoneCardPayRequest(
				type, cardNumber, cardPsw, cardVerify, cardType,cardId);
		return task;
	}

	public static UserTask createCancelUserSchemeTask(Context context,
			TransactionEngine engine, short type, String c_type, String lotid) {
		UserTask task = new UserTask(context, engine, type);
		// Both strings are forwarded with the type.
		task.mRequest = CaipiaoProtocal.getInstance(context).createCancelUserSchemeRequest(
				type, c_type, lotid);
		return task;
	}

	public static UserTask createGuanZhuTask(Context context,
			TransactionEngine engine, short type, String enbrogtid,
			String uAmount, String attentionTitle) {
		UserTask task = new UserTask(context, engine, type);
		// The id, amount and title are forwarded with the type, in parameter order.
		task.mRequest = CaipiaoProtocal.getInstance(context).createGuanZhuRequest(type,
				enbrogtid, uAmount, attentionTitle);
		return task;
	}

	public static UserTask createShareAppTask(Context context,
			TransactionEngine engine) {
		// Fixed type 1587, with a request built without arguments.
		UserTask task = new UserTask(context, engine, 1587);
		task.mRequest = CaipiaoProtocal.getInstance(context).createShareAppRequest();
		return task;
	}

	@Override
	public void onResponseSuccess(DataInputStream dis, short requestCode) {
		// This overload only logs. The stream is not read, and no notify call is made from here.
		PalLog.d(TAG, "onResponseSuccess....................");
		getType();
	}

	@Override
	public void onResponseError(int type, String message) {
		PalLog.d(TAG, "onResponseError....................");
		// The first argument of notifyError is the error type supplied by the engine. The second
		// is this task's type, so listeners get both; -1 fills the third slot, as in
		// onTransactException.
		int taskType = getType();
		notifyError(type, taskType, -1, message);
	}

	@Override
	public void onTransact() {
		// When mRequest is null, either because it was already sent or because it was never set,
		// nothing is sent and no callback is started here.
		if (mRequest != null) {
			sendRequest(mRequest);
			// Clearing the field after sending stops a repeated onTransact from sending the same
			// request again.
			mRequest = null;
		}
	}

	@Override
	public void onTransactException(Exception ex) {
		// Every exception becomes error 701 with the task type and a fixed message shown to the
		// user. The exception object itself is neither logged nor passed on.
		notifyError(701, getType(), -1, "网络连接异常，请稍后重试");
	}

	/**
	 * 用于获取服务器端的返回结果，和获取的数据类型
	 */
	@Override
	public void onResponseSuccess(String result) {
		PalLog.d(TAG, "onResponseSuccess....................");

		// Only type 109, the value createExitTask uses, takes the JSON branch.
		if (getType() == 109) {
			handleExit(result);
		} else {
			// Every other type passes the raw string on with zeros in the three numeric slots.
			// Parsing is left to whoever receives it.
			notifyMessage(0, 0, 0, result);
		}

	}

	private void handleExit(String result) {
		// Reads the boolean "success" key. true gives notifyMessage(27905). false, a missing key,
		// a value that org.json cannot read as a boolean, or text that is not JSON all give
		// notifyError(27904). For example, {"success":false} leads to 27904.
		try {
			JSONObject jsonObject = new JSONObject(result);
			boolean flag = jsonObject.getBoolean("success");
			if (flag) {
				notifyMessage(27905);
			} else {
				notifyError(27904);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			notifyError(27904);
		}
	}

	/** 解除绑定第三方登录 */
	public static UserTask ThirdLoginUnBindTask(Context context,
			TransactionEngine engine, String binduserid, String usericon) {
		// Fixed type 161. The bound user id and the icon string are forwarded.
		UserTask task = new UserTask(context, engine, 161);
		task.mRequest = CaipiaoProtocal.getInstance(context).thirdLoginUnBind(binduserid,
				usericon);
		return task;
	}

	public static UserTask shareFinancialCallBackTask(Context context,
			TransactionEngine engine, String id, String huati, String money) {
		// Fixed type 162, shared with ThirdLoginUnBindPhoneTask below, so getType cannot separate
		// these two tasks.
		UserTask task = new UserTask(context, engine, 162);
		task.mRequest = CaipiaoProtocal.getInstance(context).shareFinancialCallBack(id,
				huati, money);
		return task;
	}

	/** 解除绑定已有帐号 */
	public static UserTask ThirdLoginUnBindPhoneTask(Context context,
			TransactionEngine engine, String phone) {
		// Fixed type 162, the same as shareFinancialCallBackTask.
		UserTask task = new UserTask(context, engine, 162);
		task.mRequest = CaipiaoProtocal.getInstance(context).thirdLoginUnBindPhone(
				phone);
		return task;
	}

	/** 获取热词搜索 */
	public static UserTask getHotWordsTask(Context context,
			TransactionEngine engine) {
		// Fixed type 165, with a request built without arguments.
		UserTask task = new UserTask(context, engine, 165);
		task.mRequest = CaipiaoProtocal.getInstance(context).getHotWords();
		return task;
	}

	/** 获取说说搜索 */
	public static UserTask getShuoShuoSearchTask(Context context,
			TransactionEngine engine, String keyname, String page,
			String pagesize, String userid) {
		// Fixed type 166. Page and page size travel as strings, so no numeric check happens here.
		UserTask task = new UserTask(context, engine, 166);
		task.mRequest = CaipiaoProtocal.getInstance(context).getShuoShuoSearch(keyname,
				page, pagesize, userid);
		return task;
	}

	/** 获取幸运11任五数据 */
	public static UserTask getYLCList11To5Task(Context context,
			TransactionEngine engine, short type) {
		// The task is created with the fixed type 169, and the request builder takes no arguments.
		UserTask task = new UserTask(context, engine, 169);
		task.mRequest = CaipiaoProtocal.getInstance(context).getYLCList11To5Request();
		return task;
	}

	/** 获取自定义彩种数据 */
	public static UserTask creatWidgetTask(Context context,
			TransactionEngine engine, short type) {
		// The task is created with the fixed type 168.
		UserTask task = new UserTask(context, engine, 168);
		task.mRequest = CaipiaoProtocal.getInstance(context).createAppWidgetRequest();
		return task;
	}
	
	public static UserTask getDzgdUserInfoTask(Context context,TransactionEngine engine,short type,String ubl,String uInfo){
		UserTask task=new UserTask(context, engine, type);
		// Calls the two-string overload of createDzgdUserInfoRequest with ubl before uInfo. The
		// next factory calls the four-string overload, which begins with uInfo and then ubl.
		task.mRequest=CaipiaoProtocal.getInstance(context).createDzgdUserInfoRequest(type, ubl, uInfo);
		return task;
	}
	
	public static UserTask getModificationInfoDzgdUserInfoTask(Context context,TransactionEngine engine,short type,String uInfo,String ubl,String uemail,String uqq){
		UserTask task=new UserTask(context, engine, type);
		// The four-string overload is chosen by argument count, with the email and QQ values added
		// after uInfo and ubl.
		task.mRequest=CaipiaoProtocal.getInstance(context).createDzgdUserInfoRequest(type, uInfo,ubl,uemail,uqq);
		return task;
	}
	
	public static UserTask getDzgdUserInfoDetailTask(Context context,TransactionEngine engine,short type,int pageId,String branchId,int dateId){
		UserTask task=new UserTask(context, engine, type);
		// The page id and date id are ints, and the branch id is a string between them, all
		// forwarded with the type.
		task.mRequest=CaipiaoProtocal.getInstance(context).createDzgdUserInfoDetailRequest(type,pageId,branchId,dateId);
		return task;
	}
	
	public static UserTask getAddOrderTask(Context context,TransactionEngine engine,short type,String entrustName,String address,String orderTime,String introduce,String start_time,String end_time){
		UserTask task=new UserTask(context, engine, type);
		// The six strings go through in parameter order. Because all of them are strings, a
		// swapped start and end time would still compile.
		task.mRequest=CaipiaoProtocal.getInstance(context).createAddOrderRequest(type,entrustName,address,orderTime,introduce,start_time,end_time);
		return task;
	}
	
	public static UserTask getCustomizationProfesserMyCancleTask(Context context,TransactionEngine engine,short type,String professerId){
		UserTask task=new UserTask(context, engine, type);
		// Only the id is forwarded with the type.
		task.mRequest=CaipiaoProtocal.getInstance(context).creategetCustomizationProfesserMyCancle(type,professerId);
		return task;
	}
	
	//跟单大厅首页
	public static UserTask getUserCopyIndexTask(Context context,TransactionEngine engine,String followType,String isAttention){
		// Fixed type 0, which getUserCopyIndexAttentTask also uses.
		UserTask task=new UserTask(context, engine, 0);
		task.mRequest=CaipiaoProtocal.getInstance(context).createUserCopyIndexRequest(followType,isAttention);
		return task;
	}
	
	public static UserTask getUserCopyIndexAttentTask(Context context,TransactionEngine engine,int resultCode,String watchName){
		UserTask task=new UserTask(context, engine, 0);
		// The int result code and the watch name are forwarded. This task also has type 0, so
		// getType does not tell it apart from the index task above.
		task.mRequest=CaipiaoProtocal.getInstance(context).createUserCopyIndexAttent(resultCode,watchName);
		return task;
	}
}
