/*
 * Serializable record for one match entry: an id, a result type, the match id and name, an SP
 * string and a checked flag. According to its comment, the type field uses -1 for all results, the
 * same value as TYPE_ALL, while the other TYPE_ constants hold 0, 1 and 2.
 */
package com.telsaren.newlottery.serializable;

import java.io.Serializable;

public class MarchInfo implements Serializable {

    private static final long serialVersionUID = -629726979237289423L;
    private static final String TAG = "MarchInfo";

    /**
     * Defaults to true, so a newly created entry counts as checked until setChecked(false) is
     * called.
     */
    private boolean isChecked = true;

    public static int TYPE_ALL = -1;

    public static int TYPE_S = 0;

    public static int TYPE_P = 1;
    public static int TYPE_F = 2;

    private int _id;
    private int type;// 赛果的数字标识，全部赛果标识为-1

    private int marchId;// 赛事id
    private String marchName;// 赛事名称

    private String sp;


    /**
     * Writes the _id field, and getId reads it back, so the accessor names and the field name
     * differ.
     */
    public void setId(int id) {
        this._id = id;
    }

    public int getId() {
        return _id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setMarchId(int id) {
        this.marchId = id;
    }

    public int getMarchId() {
        return marchId;
    }

    public void setMarchName(String name) {
        this.marchName = name;
    }

    public String getMarchName() {
        return marchName;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }


}
