/*
 * Holds a seven-column grid of the FACES strings; tapping one inserts that string into the
 * attached EditText at its cursor. The panel starts GONE, and show, dismiss and isShowing switch
 * or read its visibility. Taps do nothing until setEditText has been called.
 */
package com.telsaren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;

/**
 * Panel of faces (emoji) under a text box; a tapped face is typed into the text box at the
 * cursor. Hidden until shown.
 */
public class FaceRelativeLayout extends RelativeLayout {
    /**
     * 20 entries make three grid rows, the last holding six. The ArrayAdapter lists them in this
     * order, so a tapped position indexes this array directly.
     */
    private static final String[] FACES = {"😀", "😂", "😊", "😍", "😘", "😜", "😎", "😭", "😡", "😱",
            "👍", "👏", "🙏", "💪", "🎉", "❤", "🌹", "💰", "⚽", "🏀"};
    private EditText editText;

    public FaceRelativeLayout(Context context) {
        this(context, null);
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        GridView grid = new GridView(context);
        grid.setNumColumns(7);
        grid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, FACES));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (editText != null) {
                    // getSelectionStart gives -1 when there is no cursor, so the face then goes at
                    // the start. A selected range is not replaced; the face goes in before it.
                    int start = Math.max(editText.getSelectionStart(), 0);
                    editText.getText().insert(start, FACES[position]);
                }
            }
        });
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Hidden until show is called.
        setVisibility(GONE);
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void dismiss() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
