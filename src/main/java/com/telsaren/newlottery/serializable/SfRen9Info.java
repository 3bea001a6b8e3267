/*
 * Parses a match-betting period reply into one SfRen9Info per match, and builds the JSON order
 * body sent when the user submits picks. getSfRen9InfoList overwrites the static period fields
 * (period number and id, raw deadline, sorted period keys and their types, whether the current
 * period is open), and every instance shares them, so the last parse wins. setJujiezhi turns the
 * stored raw deadline into display text, so it must run after a parse. Each instance holds one
 * match's teams, date, time, line and period ids, and its three odds in win, draw, lost order.
 * getSfRen9PostData reads the user's saved selections from LotteryInfo rows, not from these
 * instances.
 */
package com.telsaren.newlottery.serializable;

import com.telsaren.newlottery.http.PalLog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SfRen9Info implements Serializable
{
    /**
     * Token in a saved selection string that getSfRen9PostData turns into a "shedan" flag on that
     * match's item.
     */
    public static final String DAN = "dan";

    private static final long serialVersionUID = -629726979237289423L;

    private static final String TAG = "SfRen9Info";

    /**
     * Period keys from the last parsed reply, sorted as strings, with the leading run of "end"
     * periods removed; each index matches qihaoLeixing at the same index.
     */
    public static String[] qihaoShuzu;

    /**
     * Type value read from the "periods" object for the key at the same index in qihaoShuzu.
     */
    public static String[] qihaoLeixing;

    public static String qihao;

    /**
     * Raw deadline from "compoundPeriodSales"; setJujiezhi expects it to start with a 10-character
     * date and to parse as yyyy-MM-dd HH:mm:ss.
     */
    public static String jiezhishijanOriginal;

    /**
     * Display text written only by setJujiezhi.
     */
    public static String jiezhishijan;

    public static int periodId;

    /**
     * True only when the current period is among the kept periods and its type is the string
     * "true".
     */
    public static boolean isKetouzhu;

    /**
     * Odds for win, draw and lost, in that order, with blank values stored as "0.0".
     */
    private Vector<String> spVec;

    private Vector<String> saveNumVec;

    private String youximingcheng;

    private String riqi;

    private String shijian;

    private String mid;

    private String lineId;

    private String periodNumber;

    private int _id;

    private String hostName;

    private String guestName;

    private boolean isClickAble = true;

    private boolean isDan = false;

    public String getMid()
    {
        return mid;
    }

    public void setMid(String mid)
    {
        this.mid = mid;
    }

    public void setRiqi(String riqi)
    {
        this.riqi = riqi;
    }

    public String getRiqi()
    {
        return this.riqi;
    }

    public void setShijian(String shijian)
    {
        this.shijian = shijian;
    }

    public String getShijian()
    {
        return this.shijian;
    }

    public void setYouximingcheng(String youximingcheng)
    {
        this.youximingcheng = youximingcheng;
    }

    public String getYouximingcheng()
    {
        return this.youximingcheng;
    }

    public void setId(int _id)
    {
        this._id = _id;
    }

    public int getId()
    {
        return this._id;
    }

    public void setHostName(String team1)
    {
        hostName = team1;
    }

    public String getHostName()
    {
        return hostName;
    }

    public void setGuestName(String team2)
    {
        guestName = team2;
    }

    public String getGuestName()
    {
        return guestName;
    }

    public boolean getClickAble()
    {
        return this.isClickAble;
    }

    public void setClickAble(boolean isClickAble)
    {
        this.isClickAble = isClickAble;
    }

    public boolean isDan()
    {
        return isDan;
    }

    public void setDan(boolean isDan)
    {
        this.isDan = isDan;
    }

    public void setSpVec(Vector<String> spVec)
    {
        this.spVec = spVec;
    }

    public Vector<String> getSpVec()
    {
        return this.spVec;
    }

    public void setSaveMatchVec(Vector<String> saveNumVec)
    {
        this.saveNumVec = saveNumVec;
    }

    public Vector<String> getSaveMatchVec()
    {
        return this.saveNumVec;
    }

    public String getLineId()
    {
        return lineId;
    }

    public void setLineId(String lineId)
    {
        this.lineId = lineId;
    }



    public String getPeriodNumber()
    {
        return periodNumber;
    }

    public void setPeriodNumber(String periodNumber)
    {
        this.periodNumber = periodNumber;
    }

    /**
     * Builds jiezhishijan either as a date-only label from the first 10 characters of the raw
     * deadline, or as a countdown from now. Example: with 98,700,000 ms left there are 1645
     * minutes, so mis is 25, hour 27, hs 3 and day 1, giving "距截止:1天3小时". Under a full day it
     * shows hours and minutes instead. A parse failure stores "E:" plus the exception message
     * rather than throwing.
     */
    public static void setJujiezhi(boolean showDeadlineDate)
    {
        if (showDeadlineDate)
        {
            jiezhishijan = "截止日期:" + jiezhishijanOriginal.substring(0, 10);
        }
        else
        {
            try
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date jiezhishijandate = simpleDateFormat.parse(jiezhishijanOriginal);
                long d = jiezhishijandate.getTime() - System.currentTimeMillis();
                // Whole minutes left; the remainders below split them into minutes past the hour
                // (mis), hours past the day (hs) and whole days.
                long minutes = d / 1000 / 60;
                long mis = minutes % 60;
                long hour = minutes / 60;
                long hs = hour % 24;
                long day = hour / 24;
                StringBuilder builder = new StringBuilder();
                builder.append("距截止:");
                if (day > 0)
                {
                    builder.append(day + "天");
                    builder.append(hs + "小时");
                }
                else
                {
                    builder.append(hs + "小时");
                    builder.append(mis + "分");
                }
                jiezhishijan = builder.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
                jiezhishijan = "E:" + e.getLocalizedMessage();
            }
        }
    }

    /**
     * Parses result into one SfRen9Info per entry of "matchs" and, as a side effect, replaces all
     * static period fields. Any missing key or wrong value type throws JSONException before a list
     * is returned.
     */
    public static List<SfRen9Info> getSfRen9InfoList(String result, int zhuanSa) throws JSONException
    {
        List<SfRen9Info> sfRen9InfoList = new ArrayList<SfRen9Info>();
        JSONObject resultObj = new JSONObject(result);
        JSONArray jjcArr = resultObj.getJSONArray("matchs");
        periodId = resultObj.getInt("periodId");
        qihao = resultObj.getString("periodNumber");
        jiezhishijanOriginal = resultObj.getString("compoundPeriodSales");
        JSONObject qihaoObj = resultObj.getJSONObject("periods");
        qihaoShuzu = new String[qihaoObj.length()];
        qihaoLeixing = new String[qihaoObj.length()];
        // JSONObject key order is not defined, so keys are collected first and sorted before their
        // types are looked up by key.
        Iterator<String> it = qihaoObj.keys();
        for (int i = 0; i < qihaoShuzu.length; i++)
        {
            qihaoShuzu[i] = it.next();
        }
        Arrays.sort(qihaoShuzu);
        for (int i = 0; i < qihaoLeixing.length; i++)
        {
            qihaoLeixing[i] = qihaoObj.getString(qihaoShuzu[i]);
        }
        // Counts only the leading run of "end" types. For types [end, end, true, false], endNum is
        // 2 and the last two periods are kept; an "end" that follows a non-end entry stays.
        int endNum = 0;
        for (int i = 0; i < qihaoLeixing.length; i++)
        {
            if ("end".equals(qihaoLeixing[i]))
            {
                endNum++;
            }
            else
            {
                break;
            }
        }
        // Shifts the remaining entries down by endNum so both arrays stay aligned index for index.
        String[] tempQihaoShuzu = new String[qihaoShuzu.length - endNum];
        String[] tempQihaoLeixing = new String[qihaoLeixing.length - endNum];
        for (int i = 0; i < tempQihaoShuzu.length; i++)
        {
            tempQihaoShuzu[i] = qihaoShuzu[i + endNum];
            tempQihaoLeixing[i] = qihaoLeixing[i + endNum];
        }
        qihaoShuzu = tempQihaoShuzu;
        qihaoLeixing = tempQihaoLeixing;

        // If qihao is not among the kept periods, isKetouzhu is false.
        isKetouzhu = false;
        for (int i = 0; i < qihaoShuzu.length; i++)
        {
            if (qihao.equals(qihaoShuzu[i]))
            {
                isKetouzhu = "true".equals(qihaoLeixing[i]);
                break;
            }
        }


        // The odds object is keyed by each match's 1-based position as a string ("1" for the first
        // match), so its entries must follow the order of "matchs".
        JSONObject mid_oop_JSON = resultObj.getJSONObject("pjop");
        String[] odds = new String[]{"win", "draw", "lost"};
        for (int i = 0; i < jjcArr.length(); i++)
        {
            SfRen9Info sfRen9Info = new SfRen9Info();
            JSONObject temp = jjcArr.getJSONObject(i);
            sfRen9Info.setHostName(temp.getString("homeTeamName"));
            sfRen9Info.setGuestName(temp.getString("guestTeamName"));
            sfRen9Info.setYouximingcheng(temp.getString("gameName"));
            sfRen9Info.setLineId(temp.getString("lineId"));
            sfRen9Info.setPeriodNumber(temp.getString("periodNumber"));
            String matchTime = temp.getString("matchTime");
            int len = matchTime.length();
            // For a 19-character "yyyy-MM-dd HH:mm:ss" value, riqi is characters 5 to 10 (MM-dd)
            // and shijian is characters 11 to 16 (HH:mm). Both cuts depend on the value ending in
            // that fixed-width time part.
            sfRen9Info.setRiqi(matchTime.substring(5, len - 9));
            sfRen9Info.setShijian(matchTime.substring(len - 8, len - 3));
            Vector<String> spVec = new Vector<String>();
            JSONObject mid_oop = mid_oop_JSON.getJSONObject("" + (i + 1));
            for (int k = 0; k < 3; k++)
            {
                String sp = mid_oop.getString(odds[k]);
                // A blank odds value becomes "0.0", so every spVec ends up with exactly three
                // entries.
                if ((sp == null) || sp.trim().equals(""))
                {
                    sp = "0.0";
                }
                spVec.add(sp);
            }
            sfRen9Info.setSpVec(spVec);
            sfRen9Info.setMid(mid_oop.getString("mid"));
            sfRen9InfoList.add(sfRen9Info);
        }

        return sfRen9InfoList;
    }

    /**
     * Builds the submit request body. It holds a createForm with public secrecy, compound mode,
     * the period id, play type, units, cost, danMinHit and one item per match group. This is
     * wrapped with the play type, a millisecond request token and client flags. On JSONException
     * it logs the stack and returns whatever had been added so far.
     */
    public static String getSfRen9PostData(List<LotteryInfo> lotteryList, int multiple, int period, String myAmount, String stakewayId, int minHit)
    {
        JSONObject lotteryParam = new JSONObject();
        JSONObject createForm = new JSONObject();
        try
        {
            createForm.put("multiple", multiple);
            createForm.put("shareType", myAmount);
            createForm.put("secretType", "FULL_PUBLIC");
            createForm.put("mode", "COMPOUND");
            createForm.put("periodId", period);
            createForm.put("playType", stakewayId);
            lotteryParam.put("playType", stakewayId);
            JSONArray items = new JSONArray();
            int units = 0;
            for (int i = 0; i < lotteryList.size(); i++)
            {
                LotteryInfo li = lotteryList.get(i);
                String saveNum = li.getSaveNo();
                PalLog.d(TAG, "saveNum:" + saveNum);
                // Each saveNo holds match groups joined by "+", and each group holds tokens joined
                // by "|". For example, "3|1+0|dan" gives two items, {homeWin, draw} and {guestWin,
                // shedan}. Tokens other than 0, 1, 3 and DAN add nothing to the item.
                String[] calhu = saveNum.split("\\+");
                JSONObject unit = null;
                String[] number = null;
                for (int j = 0; j < calhu.length; j++)
                {
                    number = calhu[j].split("\\|");
                    unit = new JSONObject();
                    for (int k = 0; k < number.length; k++)
                    {
                        String temp = number[k];
                        if (temp.equals("0"))
                        {
                            unit.put("guestWin", true);
                        }
                        else if (temp.equals("1"))
                        {
                            unit.put("draw", true);
                        }
                        else if (temp.equals("3"))
                        {
                            unit.put("homeWin", true);
                        }
                        else if (temp.equals(DAN))
                        {
                            unit.put("shedan", true);
                        }
                    }
                    items.put(unit);
                }
                // units comes from each row's own bet count, not from the number of items built.
                units += li.getBetCount();
            }
            PalLog.d(TAG, "units:" + units);
            createForm.put("units", units);
            // Cost is 2 per unit per multiple: 6 units at multiple 3 gives 36.
            createForm.put("schemeCost", units * 2 * multiple);
            createForm.put("danMinHit", minHit);
            createForm.put("items", items);
            lotteryParam.putOpt("createForm", createForm);
            lotteryParam.putOpt("playType", stakewayId);
            // The current time in milliseconds serves as the request token.
            lotteryParam.putOpt("request_token", String.valueOf(System.currentTimeMillis()));
            lotteryParam.putOpt("ajax", "true");
            lotteryParam.putOpt("phoneType", "android");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        PalLog.d(TAG, lotteryParam.toString());
        return lotteryParam.toString();
    }
}
