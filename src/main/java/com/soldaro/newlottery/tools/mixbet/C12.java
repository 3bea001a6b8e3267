/*
 * Builds every pick of one CPMixMatch from each CPMixBonus's spArr. cl2Now starts the recursive
 * earr, which grows the shared code list one depth at a time and copies each full pick into array;
 * array is never cleared, so reusing an instance adds to old results.
 */
package com.soldaro.newlottery.tools.mixbet;

import java.util.ArrayList;

// 输入 List<List<T>>
// 输出 取每个中的一个元素
public class C12 {

    ArrayList<Object> code; // 当前正在组成的组合
    ArrayList<Object> array; // 最终结果（每项是一个组合）
    ArrayList<Object> oriData;

    public C12() {
        code = new ArrayList<Object>();
        array = new ArrayList<Object>();
        oriData = new ArrayList<Object>();
    }

    /**
     * Bonuses with 2 and 3 options give 6 picks; an empty spArr gives none.
     */
    public void cl2Now(ArrayList<Object> lis) {
        ArrayList<Object> cu_arr = new ArrayList<Object>();
        for (int i = 0; i < lis.size(); i++) {
            CPMixBonus inbonus = (CPMixBonus) lis.get(i);
            cu_arr.add(inbonus.spArr);
        }
        earr(cu_arr, 0);
    }

    private void earr(ArrayList<Object> arr, int dep) {
        if (dep < arr.size()) {
            ArrayList<Object> bc_arr = (ArrayList<Object>) arr.get(dep);
            int len = bc_arr.size();
            for (int i = 0; i < len; i++) {
                code.add(bc_arr.get(i));
                // 递归了
                earr(arr, dep + 1);
            }
            // inner for end
            if (dep > 0) {
                // Each call, when done, removes the element its caller added at index dep-1, here
                // or in the leaf branch below, so the caller can place its next choice in that
                // slot.
                int des = dep - 1;
                if (des == 0)
                    code.clear();
                else {
                    for (int i = code.size() - 1; i >= des; i--)
                        code.remove(i);
                }
            }
        } else {
            // 有数据
            if (code.size() > 0) {
                ArrayList<Object> cun = new ArrayList<Object>();
                cun.addAll(code);
                array.add(cun);
                // clear
                for (int i = code.size() - 1; i >= dep - 1; i--) {
                    code.remove(i);
                }
            }
        }
    }

}
