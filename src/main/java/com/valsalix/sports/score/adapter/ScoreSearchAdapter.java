/*
 * Lists team-name strings from a search. The first occurrence of the query text in each name is
 * drawn red, and the rest of the name is black. setData swaps in both the list and the query, then
 * refreshes. With an empty query, rows are disabled and shown as gray plain text. Otherwise a tap
 * sends the tapped name and the list size through OnSelectItemPostion.
 */
package com.valsalix.sports.score.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalix.sports.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScoreSearchAdapter extends RecyclerView.Adapter<ScoreSearchAdapter.ScoreViewHolder> {

    int redColor;
    int garyColor;
    int black;
    private Context context;
    private String teamName;
    private List<String> filterLiveList = new ArrayList<>();
    private OnSelectItemPostion onSelectItemPostion;

    public ScoreSearchAdapter(Context context) {
        this.context = context;
        // The three colors are resolved once here and reused on every bind.
        redColor = context.getResources().getColor(R.color.color_e83e3f);
        garyColor = context.getResources().getColor(R.color.black_898989);
        black = context.getResources().getColor(R.color.black_313131);
    }

    public void setData(List<String> liveList, String teamName) {
        this.teamName = teamName;
        // Stores the caller's list itself, not a copy, so later changes to that list show up on
        // the next refresh.
        this.filterLiveList = liveList;
        notifyDataSetChanged();
    }

    @Override
    public ScoreViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.score_search_item, parent, false);
        return new ScoreViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ScoreViewHolder holder, final int position) {
        String item = filterLiveList.get(position);
        if (TextUtils.isEmpty(teamName)) {
            holder.tv_match.setEnabled(false);
            holder.tv_match.setTextColor(garyColor);
            holder.tv_match.setText(item);
        } else {
            holder.tv_match.setEnabled(true);
            setTextColor(position, holder.tv_match);
            holder.tv_match.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the name by captured position from the current list at tap time, not
                    // at bind time. The size passed is the whole list's size.
                    String teamName = filterLiveList.get(position);
                    if (onSelectItemPostion != null)
                        onSelectItemPostion.selectItemListener(teamName, filterLiveList.size());
                }
            });
        }
    }

    private void setTextColor(int position, TextView textview) {
        // This local shadows the field: the local is the row's name, while this.teamName is the
        // query.
        String teamName = filterLiveList.get(position);
        if (TextUtils.isEmpty(this.teamName)) {
            textview.setText(teamName);
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder(teamName);
            // Quoting makes regex characters in the query match literally. The match is
            // case-sensitive, and only the first occurrence is colored. The query "city" in "Man
            // city" matches from 4 to 8.
            Pattern p = Pattern.compile(Pattern.quote(this.teamName));//整个词
            Matcher matcher = p.matcher(teamName);
            boolean isFind = matcher.find();

            ForegroundColorSpan blackSpan = new ForegroundColorSpan(black);
            // The black span covers the whole name, and the red span added after it overrides that
            // color on the matched range.
            builder.setSpan(blackSpan, 0, teamName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (isFind) {
                int start = matcher.start();
                int end = matcher.end();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(redColor);
                builder.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textview.setText(builder);
        }
    }

    @Override
    public int getItemCount() {
        return filterLiveList == null ? 0 : filterLiveList.size();
    }

    class ScoreViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_match;

        public ScoreViewHolder(View view) {
            super(view);
            tv_match = (TextView) view.findViewById(R.id.tv_match);
        }
    }

    public void setOnSelectItemPostion(OnSelectItemPostion onSelectItemPostion) {
        this.onSelectItemPostion = onSelectItemPostion;
    }

    public interface OnSelectItemPostion {
        void selectItemListener(String item, int size);
    }
}
