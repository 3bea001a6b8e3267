/*
 * Shows a bet-entry dialog for a two-match selection and submits the bet. The minimum stake comes
 * from how many options are picked in each of the first two LtsMatchItem entries, and the input
 * starts at that minimum. A predicted winning amount is shown and recomputed on every edit through
 * getLTSBonus, which uses the odds strings built by getSP. Tapping the bet view checks the amount
 * against the minimum and against the balance string passed in, then asks for confirmation. On
 * confirmation, submit posts the scheme to the server, with each match's picks encoded by
 * getItemMap. The list must hold at least two items, and the balance must parse as an int.
 */
package com.telsaren.lottery.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaren.lottery.R;
import com.telsaren.lottery.activity.LtsBetSuccessActivity;
import com.telsaren.lottery.app.LotteryApplication;
import com.telsaren.lottery.app.TransactionHandler;
import com.telsaren.newlottery.serializable.LtsMatchItem;
import com.telsaren.newlottery.tools.ToastManager;
import com.telsaren.newlottery.util.BaseDialog;
import com.telsaren.newlottery.util.DialogUtil;
import com.telsaren.newlottery.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LtsBetDialog extends BaseDialog
{
    /**
     * Used for toasts, system services, the confirmation dialog and starting the success activity.
     */
    private Context mContext;
    private TextView tvDou, tvDouPre, tvBet;
    private EditText edtBetDou;
    /**
     * Pick flags per match. Only the first two entries drive the minimum and the prediction, but
     * submit sends every entry.
     */
    private List<LtsMatchItem> listMathItem;
    /**
     * Odds strings built by getSP in onCreate for the first and second match. Unpicked positions
     * hold "0", so getLTSBonus skips them.
     */
    private String matchSp;
    private String matchSp2;
    /**
     * Balance as text. It is shown in tvDou and parsed with Integer.parseInt when a bet is
     * checked, so it must hold an int.
     */
    private String beans;
    /**
     * Assigned at the end of onCreate. The bet click listener reads it, and a click can only
     * arrive after onCreate has returned.
     */
    private InputMethodManager imm = null;

    /**
     * Leaves the match list and balance null; onCreate needs both, and only the four-argument
     * constructor sets them.
     */
    public LtsBetDialog(Context context)
    {
        super(context);
    }

    public LtsBetDialog(Context context, int theme, List<LtsMatchItem> listMathItem, String beans)
    {
        super(context, theme);
        setWidthAndHeight(0.9f, WindowManager.LayoutParams.WRAP_CONTENT);
        setGravity(Gravity.CENTER);
        this.mContext = context;
        this.listMathItem = listMathItem;
        this.beans = beans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lts_bet);

        tvDou = (TextView) findViewById(R.id.tvDou);
        tvDouPre = (TextView) findViewById(R.id.tvDouPre);
        tvBet = (TextView) findViewById(R.id.tvBet);
        edtBetDou = (EditText) findViewById(R.id.edtBetDou);
        // The hint shows the same minimum that getCountNum later enforces on submit.
        edtBetDou.setHint("最低投注彩豆数量 " + getCountNum());
        edtBetDou.setHintTextColor(Color.parseColor("#c1c1c1"));

        // 设置初始光标，自动弹出软键盘
        final Timer timer = new Timer();
        timer.schedule(new TimerTask()
        {
            public void run()
            {
                // Cancelling inside run makes the timer fire once and lets its background thread
                // end.
                timer.cancel();
                InputMethodManager inputManager = (InputMethodManager) edtBetDou.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edtBetDou, 0);
            }
        }, 500);

        // get(1) requires at least two items in the list.
        matchSp = getSP(listMathItem.get(0));
        matchSp2 = getSP(listMathItem.get(1));

        tvDou.setText(beans);
        // The minimum is filled in and the cursor placed after its digits before the watcher is
        // attached, so the first prediction has to be computed explicitly just below.
        edtBetDou.setText(getCountNum() + "");
        edtBetDou.setSelection((getCountNum() + "").length());
        // 根據赔率，初始預測赢的彩豆
        String countBonus = getLTSBonus(matchSp, matchSp2, getCountNum());
        tvDouPre.setText(countBonus);

        TextWatcher mTextWatcher = new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // Reads the field rather than s. An empty field, or text that is not an int (for
                // example more than ten digits), shows 0.
                String countText = edtBetDou.getText().toString();
                if (TextUtils.isEmpty(countText))
                {
                    tvDouPre.setText("0");
                } else
                {
                    try
                    {
                        String bet = getLTSBonus(matchSp, matchSp2, Integer.parseInt(countText));
                        tvDouPre.setText(bet);
                    } catch (NumberFormatException e)
                    {
                        tvDouPre.setText("0");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        };
        edtBetDou.addTextChangedListener(mTextWatcher);

        tvBet.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The keyboard is hidden first; an empty field then does nothing else.
                imm.hideSoftInputFromWindow(edtBetDou.getWindowToken(), 0);
                if (!TextUtils.isEmpty(edtBetDou.getText().toString()))
                {
                    int beans;
                    try
                    {
                        beans = Integer.parseInt(edtBetDou.getText().toString());
                    } catch (NumberFormatException e)
                    {
                        // More digits than an int holds is more than any balance.
                        beans = Integer.MAX_VALUE;
                    }
                    // Example with minimum 6 and balance "100": entering 4 toasts and resets to 6;
                    // entering 150 gets the insufficient-balance toast and resets to 6; entering
                    // 50 opens the confirmation.
                    if (beans < getCountNum())
                    {
                        ToastManager.showShortToast(mContext, "此次投注最少" + getCountNum() + "彩豆");
                        edtBetDou.setText(getCountNum() + "");
                        edtBetDou.setSelection((getCountNum() + "").length());
                    } else if (beans > Integer.parseInt(LtsBetDialog.this.beans))
                    {
                        ToastManager.showShortToast(mContext, "您的彩豆不足本次支付");
                        edtBetDou.setText(getCountNum() + "");
                        edtBetDou.setSelection((getCountNum() + "").length());
                    } else
                    {
                        // submit runs only when the confirm button of this dialog is pressed.
                        DialogUtil.showButtonDouble(mContext, "", "是否确认提交？", false, "#3ca4fb", "#3ca4fb", new DialogUtil.onClickListenerOk()
                        {
                            @Override
                            public void onClick()
                            {
                                submit();
                            }
                        });
                    }
                }
            }
        });
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void submit()
    {
        TransactionHandler handler = new TransactionHandler()
        {
            @Override
            public void handleError(int what, int arg1, int arg2, Object o)
            {
                ToastManager.showShortToast(mContext, "请求出错");
            }

            @Override
            public void handleMessage(int what, int arg1, int arg2, Object o)
            {
                // A null response is ignored without any message.
                if (o == null)
                {
                    return;
                }
                try
                {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    String result = jsonObject.getString("code");
                    // Only code "10000" opens LtsBetSuccessActivity. Any other code shows the
                    // server's desc text, and bad JSON or a missing key falls to the generic error
                    // toast.
                    if ("10000".equals(result))
                    {
                        mContext.startActivity(new Intent(mContext, LtsBetSuccessActivity.class));
                    } else
                    {
                        ToastManager.showShortToast(mContext, jsonObject.getString("desc"));
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                    ToastManager.showShortToast(mContext, "请求出错");
                }
            }
        };

        // These fields are sent unchanged; only units, schemeCost and itemsContent depend on the
        // input.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("createForm.multiple", "1");
        map.put("createForm.periodId", "150");
        map.put("createForm.passContent", "[\"P2_1\"]");
        map.put("playType", "HT");

        map.put("createForm.title", "leiTai");

        map.put("cookie", LotteryApplication.getInstace().getCookieSecondTime());
        map.put("a", "1");
        map.put("ob", "2.1");
        map.put("createForm.units", edtBetDou.getText().toString());
        // The cost is twice the units, so 6 units send schemeCost "12". The field is parsed again
        // here, so it must still hold an int.
        map.put("createForm.schemeCost", (Integer.parseInt(edtBetDou.getText().toString()) * 2 + ""));

        // Builds one object per list entry, including any beyond the first two. An entry whose put
        // throws is left out of the array.
        JSONArray jgson = new JSONArray();
        for (int i = 0; i < listMathItem.size(); i++)
        {
            LtsMatchItem itemList = listMathItem.get(i);
            JSONObject object = new JSONObject();
            try
            {
                object.put("matchKey", itemList.getMatchKey());
                object.put("value", "-1");
                object.put("dan", false);
                object.put("itemMap", getItemMap(itemList.getListKeys()));
                jgson.put(object);
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
        map.put("createForm.itemsContent", jgson.toString());
        System.out.println(map.toString());
        // The result comes back through the handler's handleMessage or handleError.
        LotteryApplication.getInstace().getCaipiaoService().getUrlDataAuto(handler, 0, "/jczq/scheme!optimize.action?", map);
    }

    /**
     * Multiplies the pick counts of the first two matches, for example 2 × 3 = 6. The result is 0
     * if either match has no picks.
     */
    public int getCountNum()
    {
        return countUnits(listMathItem.get(0)) * countUnits(listMathItem.get(1));
    }

    /**
     * Counts flags equal to 1; any other value is not a pick, and a null entry throws on unboxing.
     * The Vector of indices is used only for its size.
     */
    public int countUnits(LtsMatchItem ltsMatchItem)
    {
        Vector<Integer> items = new Vector<Integer>();
        List<Integer> listKey = ltsMatchItem.getListKeys();
        for (int i = 0; i < listKey.size(); i++)
        {
            if (listKey.get(i) == 1)
            {
                items.add(i);
            }
        }
        return items.size();
    }

    /**
     * Encodes picks as two bit sums. Indices 0–2 add 1, 2 and 4 to the FSPF value, and indices 3–5
     * add 1, 2 and 4 to SPF; higher indices are ignored. Example: flags [1,0,1,0,1,0] pick 0, 2
     * and 4, giving {"FSPF":"5","SPF":"2"}.
     */
    public JSONObject getItemMap(List<Integer> listKey)
    {
        Vector<Integer> items = new Vector<Integer>();
        for (int i = 0; i < listKey.size(); i++)
        {
            if (listKey.get(i) == 1)
            {
                items.add(i);
            }
        }
        String[] str = new String[]{"FSPF", "SPF"};
        int[] nums = new int[2];
        for (int j = 0; j < items.size(); j++)
        {
            switch (items.get(j))
            {
                case 0:
                    nums[0]++;
                    break;
                case 1:
                    nums[0] += 2;
                    break;
                case 2:
                    nums[0] += 4;
                    break;
                case 3:
                    nums[1]++;
                    break;
                case 4:
                    nums[1] += 2;
                    break;
                case 5:
                    nums[1] += 4;
                    break;
            }
        }
        JSONObject object = new JSONObject();
        try
        {
            for (int i = 0; i < str.length; i++)
            {
                // A key whose sum is 0 is left out, so a match with picks on one side only sends a
                // single entry.
                if (nums[i] > 0)
                    object.put(str[i], nums[i] + "");
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Combines the match's FSPF and SPF odds strings into one array and blanks the odds of
     * unpicked options.
     */
    public String getSP(LtsMatchItem itemList)
    {
        String[] sp1 = new String[2];
        sp1[0] = itemList.getFspfSP();
        sp1[1] = itemList.getSpfSP();
        String sp = sp1[0] + "|" + sp1[1];
        // Joining and then splitting yields one array: the FSPF entries first, then the SPF
        // entries. Flag i zeroes sp2[i], so sp2 needs at least as many entries as listKeys.
        // Example: "1.5|3.2|4.0" and "2.1|3.0|3.5" with flags [1,0,0,0,1,1] give
        // [1.5,0,0,0,3.0,3.5].
        String sp2[] = sp.split("\\|");
        List<Integer> listKeys = itemList.getListKeys();
        for (int i = 0; i < listKeys.size(); i++)
        {
            if (listKeys.get(i) == 0)
            {
                sp2[i] = "0";
            }
        }
        // The zeroed array and the "|" separator go to StringUtil.arrayToStr to form the returned
        // string.
        sp = StringUtil.arrayToStr(sp2, "|");
        return sp;
    }

    /**
     * @param countBean 投注总金额
     */
    public static String getLTSBonus(String singleSP, String optionSP, long countBean)
    {
        // Keeps only odds that are not exactly "0" (so "0.0" stays). Every pairing of a kept
        // first-match odd with a kept second-match odd is then one combination.
        String[] singleSPs = singleSP.split("\\|");
        String[] optionSPs = optionSP.split("\\|");
        List<String> singleList = new ArrayList<String>();
        for (int i = 0; i < singleSPs.length; i++)
        {
            String d = singleSPs[i];
            if (!d.equalsIgnoreCase("0"))
            {
                singleList.add(d);
            }
        }
        List<String> optionList = new ArrayList<String>();
        for (int i = 0; i < optionSPs.length; i++)
        {
            String d = optionSPs[i];
            if (!d.equalsIgnoreCase("0"))
            {
                optionList.add(d);
            }
        }
        // If either side has no kept odds, the method returns null, which the callers pass
        // straight to setText.
        int sum = singleList.size() * optionList.size();
        if (sum == 0)
        {
            return null;
        }
        float[] SP = new float[sum];
        float[] SP2 = new float[sum];
        float sp2sum = 0;
        int start = 0;
        // SP holds each pairing's combined odds and sp2sum the sum of their reciprocals. Stakes
        // proportional to 1/SP make the payouts roughly equal.
        for (int i = 0; i < singleList.size(); i++)
        {
            float odd = Float.valueOf(singleList.get(i));
            for (int j = 0; j < optionList.size(); j++)
            {
                float odd2 = Float.valueOf(optionList.get(j));
                SP[start] = odd * odd2;
                SP2[start] = 1 / SP[start];
                sp2sum += SP2[start];
                start++;
            }
        }
        float[] bonus = new float[sum];
        long betCountBean = 0;
        // Each pairing but the last gets floor(countBean / (SP × sp2sum)), at least 1. Example:
        // odds "2" against "3|1.5" give SP [6, 3] and sp2sum 0.5; with 6 beans, the first pairing
        // gets 6/(6×0.5) = 2, paying 12.
        for (int i = 0; i < (sum - 1); i++)
        {
            long count = (long) (countBean / (SP[i] * sp2sum));
            count = (count <= 0 ? 1 : count);
            betCountBean += count;
            bonus[i] = count * SP[i];
        }
        // The last pairing takes whatever stake remains: in the example 6 − 2 = 4, paying 4 × 3 =
        // 12. The remainder can be zero or negative when the forced minimum of 1 per pairing uses
        // up the total.
        bonus[sum - 1] = (countBean - betCountBean) * SP[sum - 1];
        // Picks the smallest positive bonus. A non-positive current value is replaced by the next
        // entry whatever its sign. The result is truncated to an int, so the example returns "12".
        float minNum = bonus[0];
        for (int i = 1; i < sum; i++)
        {
            if (minNum <= 0)
            {
                minNum = bonus[i];
            } else
            {
                if ((bonus[i]) <= minNum && (bonus[i]) > 0)
                {
                    minNum = bonus[i];
                }
            }
        }
        return (int) minNum + "";
    }
}
