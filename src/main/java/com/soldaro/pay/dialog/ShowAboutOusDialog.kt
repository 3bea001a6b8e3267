/*
 * Shows an about dialog: initView fills the version label, wires the close and copy buttons, and
 * turns part of the fixed description into a link that opens LicenceDialog. setAboutOusData parses
 * a server JSON reply into the phone and wechat labels and the image list that the link passes on.
 * The copy button and the link therefore depend on that call having run with a successful reply.
 */
package com.soldaro.pay.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View

import com.soldaro.newlottery.tools.InfoShouji
import com.soldaro.newlottery.tools.ToastManager
import com.soldaro.newlottery.util.ParseXMLtoBaiduChannel
import com.soldaro.pay.R
import com.soldaro.pay.lictence.LicenceDialog
import kotlinx.android.synthetic.main.dialog_about_ous_layout.*

import org.json.JSONArray
import org.json.JSONObject

/**
 * Description:关于我们Dialog
 */
class ShowAboutOusDialog(context: Context) : BaseDialog(context) {

    /**
     * Null until setAboutOusData reads a successful reply, which is why the copy button checks it
     * before copying.
     */
    private var wechat: String? = null
    /**
     * Set only by setAboutOusData, so the licence link must not be tapped before that call
     * succeeds, or reading this lateinit value throws.
     */
    private lateinit var showImgs: List<String>

    override fun getMlayoutInflater(): Int = R.layout.dialog_about_ous_layout

    override fun initView(view: View?) {
        val packageInfo = InfoShouji.getPackageInfo(context)
        tv_version.text = "版本${packageInfo.versionName}_"+ParseXMLtoBaiduChannel.baiduChannel
        iv_closed.setOnClickListener {
            this.dismiss()
        }
        tv_copy.setOnClickListener{
            if(wechat.isNullOrEmpty()){
                ToastManager.showShortToast(context,"网络有延迟...")
            }else{
                setCopy(context,wechat!!)
                ToastManager.showShortToast(context,"已帮您复制到剪贴板上")
            }
        }
        // The span offsets below count back from the end of this text, so editing its tail shifts
        // the link.
        val style1 = SpannableStringBuilder("1、彩店多不涉及彩票发行销售功能，仅提供体育、福利彩票资讯服务，您在平台选择的方案均介绍给线下投注站，进行彩票公益投入。\n" +
                "2、所有加盟投注站均是持代销许可证的合法合规投注站。")
        val color = ForegroundColorSpan(context.resources.getColor(R.color.clo_e94444))
        val underline = UnderlineSpan()
        val clickSPan = object :ClickableSpan(){
            override fun onClick(widget: View) {
                dismiss()
                LicenceDialog(mContext,showImgs).show()
            }

        }
        // From length - 14 up to length - 9 covers five characters ending nine before the end,
        // which here is 代销许可证 in the last sentence.
        style1.setSpan(clickSPan,style1.length - 14,style1.length - 9,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        style1.setSpan(underline,style1.length - 14,style1.length - 9,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        style1.setSpan(color,style1.length - 14,style1.length - 9,Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tv_desc.text  = style1
        // Without LinkMovementMethod the ClickableSpan receives no taps.
        tv_desc.movementMethod = LinkMovementMethod.getInstance()
    }


    fun setAboutOusData(jsonStr:String){
        val jsonObject = JSONObject(jsonStr)
        // A false success flag leaves every field and label untouched, and a missing key makes
        // getBoolean or getString throw JSONException.
        if (jsonObject.getBoolean("success")){
            val jsonArray = jsonObject.getJSONArray("shopImgs")
            showImgs = parseArray(jsonArray)
            val phone = jsonObject.getString("phone")
            wechat = jsonObject.getString("wechat")
            tv_tel.text = "客服电话：$phone"
            tv_add_wx.text = "申请代理加微信：${wechat}"
        }

    }

    private fun parseArray(jsonArray:JSONArray):List<String> {
        val listData:MutableList<String> = mutableListOf()
        if(jsonArray.length()<=0){
            return listData
        }
        for(index in 0 .. (jsonArray.length()-1)){
            val item = jsonArray.get(index)
            // Each element must be a string, because any other type throws ClassCastException.
            listData.add(item as String)
        }
        return listData
    }


    private fun setCopy(context: Context, data: String) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, data))
    }


}
