/*
 * Shows a row of buttons built from a list of labels, giving the first button left artwork, the
 * last right artwork and the rest middle artwork. setButtonsText rebuilds the row and a
 * label-to-index map, and each button's tag holds its label so the touch handler can find its
 * position. A touch down or a setPressed call first restores the button at lastIndex to normal
 * artwork and black text, then gives the chosen button pressed artwork and white text. The
 * listener receives the touched view, its index and its label.
 */
package com.telsaren.lottery.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsaren.lottery.R;
import com.telsaren.newlottery.http.PalLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LinearButtons extends LinearLayout {
    private static final String TAG = "LinearButtons";
	private Context mContext;
    private Map<String, Integer> btnMap;
    private ArrayList<String> btnTextList;
    private Drawable leftDrawable, rightDrawable, midDrawable;
    private Drawable leftPressDrawable, rightPressDrawable, midPressDrawable;
    /**
     * Index of the button last shown as selected; resetOtherButton restores this one before
     * another is selected, and it returns to 0 whenever the labels change.
     */
    private int lastIndex = 0;
    private OnButtonClickListener mListener;

    public LinearButtons(Context context) {
        this(context, null);
    }

    /**
     * Only the left and right artwork is loaded once here; middle artwork is fetched from
     * resources each time a middle button needs it.
     */
    public LinearButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
         mContext = context;
        leftDrawable = mContext.getResources().getDrawable(R.drawable.left_normal);
        rightDrawable = mContext.getResources().getDrawable(R.drawable.right_normal);
        leftPressDrawable = mContext.getResources().getDrawable(R.drawable.left_select);
        rightPressDrawable = mContext.getResources().getDrawable(R.drawable.right_select);
    }

    public static interface OnButtonClickListener {
        public void onItemClick(final View view, final int position,
                final Object obj);
    }

    public void setButtonOnClickListener(OnButtonClickListener listener) {
        mListener = listener;
    }

    /**
     * A null list is ignored and the current buttons stay. Otherwise the map is replaced and
     * lastIndex reset before rebuilding, so no entry or index from the old labels survives.
     */
    public void setButtonsText(ArrayList<String> list) {
        if (list != null) {
            btnTextList = list;
            btnMap = new HashMap<String, Integer>();
            lastIndex = 0;
            addButtons();
        }
    }

    /**
     * Only the down event of a touch selects the button and calls the listener, so it is called
     * once per gesture. Returning true consumes the event.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
        	PalLog.d(TAG, "onTouch v:"+v);
            if (event.getAction() != MotionEvent.ACTION_DOWN) {
                return true;
            }
            resetOtherButton();
            Button btn = (Button) v;
            setPressed(btnMap.get(v.getTag()).intValue());

            btn.setTextColor(Color.WHITE);
            if (mListener != null) {
                // The position comes from the same map lookup setPressed used, so the listener
                // reports the index just selected.
                int position = btnMap.get(v.getTag());
                mListener.onItemClick(v, position, v.getTag());
            }
            return true;
        }
    };

    /**
     * For labels A, B, C, A at index 0 gets left artwork, C at index 2 gets right and B gets
     * middle; a single label takes left artwork because the index 0 test comes first.
     */
    private void addButtons() {
        this.removeAllViews();
        if (btnTextList != null) {
            for (int i = 0; i < btnTextList.size(); i++) {
                Button btn = new Button(mContext);
                if (i == 0) {
                    btn.setBackgroundDrawable(leftDrawable);
                } else if (i == btnTextList.size() - 1) {
                    btn.setBackgroundDrawable(rightDrawable);
                } else {
                    btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mid_normal));
                }
                // With duplicate labels the map keeps the later index, and since both buttons
                // share that tag, touching either selects and reports the later position.
                btnMap.put(btnTextList.get(i), i);
                btn.setTag(btnTextList.get(i));
                btn.setTextColor(Color.BLACK);
                btn.setOnTouchListener(touchListener);
                btn.setText(btnTextList.get(i));
                addView(btn);
            }
        }
    }

    /**
     * The text must be one of the current labels; it is turned into its index through the map.
     */
    public void setPressed(String text) {
        setPressed(btnMap.get(text).intValue());
    }

    /**
     * The index must be between 0 and the child count minus one. The previously selected button is
     * restored first.
     */
    public void setPressed(int index) {
        resetOtherButton();
    	Button btn = (Button)getChildAt(index);
    	btn.setPressed(true);
		// Uses the same position rule as addButtons so the pressed artwork matches the button's
		// place in the row.
		if (index == 0) {
			btn.setBackgroundDrawable(leftPressDrawable);
        } else if (index == btnTextList.size() - 1) {
        	 btn.setBackgroundDrawable(rightPressDrawable);
        } else {
        	 btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mid_select));
        }

        lastIndex = index;
        btn.setTextColor(Color.WHITE);
    }

    /**
     * Only the button at lastIndex is restored, which is enough because these methods leave at
     * most one button selected.
     */
    private void resetOtherButton() {
        Button btn = (Button) getChildAt(lastIndex);
        if (lastIndex == 0) {
        	  btn.setBackgroundDrawable(leftDrawable);
        } else if (lastIndex == btnTextList.size() - 1) {
        	  btn.setBackgroundDrawable(rightDrawable);
        } else {
        	  btn.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.mid_normal));
        }
        btn.setPressed(false);
        btn.setTextColor(Color.BLACK);
    }
    public void setButtonBgDrawable(Drawable leftDrawable, Drawable midDrawable, Drawable rightDrawable) {
    }
    
    public void setButtonBgRes(int leftResId, int midResId, int rightResId){
    }

}
