/*
 * Shows an about dialog with the app version and channel, a legal notice whose licence words are a
 * tappable span, and contact details read later from a JSON reply. initView wires the close and
 * copy buttons and the span. setAboutOusData must first process a successful reply to fill wechat
 * and showImgs, the only state the two share. The copy button reads wechat, and the span passes
 * showImgs to LicenceDialog.
 */
package com.telsaren.lottery.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.telsaren.lottery.R
import com.telsaren.lottery.lictence.LicenceDialog
import com.telsaren.newlottery.tools.InfoShouji
import com.telsaren.newlottery.tools.ToastManager
import com.telsaren.newlottery.util.ParseXMLtoBaiduChannel

import org.json.JSONArray
import org.json.JSONObject

class ShowAboutOusDialog(context: Context):BaseDialog(context) {
    /**
     * Stays null until a successful reply sets it; while null or empty the copy button shows a
     * waiting toast instead of copying.
     */
    private var wechat: String? = null
    private lateinit var showImgs:MutableList<String>
    override fun getMlayoutInflater(): Int =R.layout.dialog_about_ous_layout

    override fun initView(view: View) {
        val packageInfo = InfoShouji.getPackageInfo(context)
        // Text is 版本, then versionName, an underscore and the channel.
        findViewById<TextView>(R.id.tv_version).text="版本"+packageInfo.versionName+"_"+ParseXMLtoBaiduChannel.baiduChannel
        findViewById<ImageView>(R.id.iv_closed).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            if (wechat.isNullOrEmpty()){
                ToastManager.showShortToast(context,"网络有延迟...")
            }else{
                setCopy(context,wechat!!)
                ToastManager.showShortToast(context,"已帮您复制到剪贴板上")
            }
        }

        val logSpan = SpannableStringBuilder().apply {  append("1、彩店多不涉及彩票发行销售功能，仅提供体育、福利彩票资讯服务，您在平台选择的方案均介绍给线下投注站，进行彩票公益投入。\n2、所有加盟投注站均是持代销许可证的合法合规投注站。")  }
        val mClicSpan = ForegroundColorSpan(context.resources.getColor(R.color.clo_e94444))
        val mUnderS = UnderlineSpan()
        val mClickableSpan = object :ClickableSpan(){
            override fun onClick(widget: View) {
                dismiss()
                LicenceDialog(mContext, showImgs).show()
            }
        }
        // Offsets count back from the end of the text: length-14 up to length-9 (exclusive) covers
        // the five characters 代销许可证 just before the last nine. Editing the tail of the notice
        // shifts this range, so the offsets must be recounted with it.
        logSpan.setSpan(mClickableSpan,logSpan.length-14,logSpan.length-9, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        logSpan.setSpan(mUnderS,logSpan.length-14,logSpan.length-9, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        logSpan.setSpan(mClicSpan,logSpan.length-14,logSpan.length-9, Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        findViewById<TextView>(R.id.tv_desc).text = logSpan
        // Without LinkMovementMethod the ClickableSpan gets no taps and is only coloured and
        // underlined.
        findViewById<TextView>(R.id.tv_desc).movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only a true success updates fields and views, so a false reply keeps earlier data. org.json
     * throws JSONException for a missing or mistyped key.
     */
    fun setAboutOusData(jsonStr: String) {
        val jsonObject = JSONObject(jsonStr)
        if (jsonObject.getBoolean("success")){
            val shopImgs = jsonObject.getJSONArray("shopImgs")
            showImgs = parseArray(shopImgs)
            val phone = jsonObject.getString("phone")
            wechat = jsonObject.getString("wechat")
            findViewById<TextView>(R.id.tv_tel).text = "客服电话："+phone
            findViewById<TextView>(R.id.tv_add_wx).text = "申请代理加微信："+wechat
        }
    }

    /**
     * Keeps array order; an empty array gives an empty list, and a non-String element fails the
     * cast.
     */
    private fun parseArray(jsonArray: JSONArray): MutableList<String> {
        val jsonObjectList = mutableListOf<String>()
        if (jsonArray.length() > 0) {
            for (i in 0 until jsonArray.length()) {
                val value = jsonArray[i] as String
                val jsonObject = value
                jsonObjectList.add(jsonObject)
            }
        }
        return jsonObjectList
    }

    /**
     * Replaces the primary clip with an unlabelled plain-text clip.
     */
    private fun setCopy(context: Context, content: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(null, content)
        clipboard.setPrimaryClip(clip)
    }
}
