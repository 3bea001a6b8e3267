/*
 * Shows a single share button. On each tap it reads the host activity's flags and calls the
 * matching share method with that activity's info or red packet.
 */
package com.telsaren.lottery.sendredpacket;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The "normal share" page of ShareRedPacketActivity: shares to the talk board without a red
 * packet. Flag 0 shares the award (type=prize), flag 3 the arena (type=arena), flags 1 and 2 the
 * plan.
 */
public class NormalShareFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setGravity(Gravity.CENTER);
        Button share = new Button(getActivity());
        share.setText("分享");
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws if the fragment sits in any other activity, so
                // ShareRedPacketActivity must be its host.
                ShareRedPacketActivity activity = (ShareRedPacketActivity) getActivity();
                int flags = activity.getFlags();
                // Flags 0 and 3 differ only in the uri passed, while flag 2, like 1, shares the
                // packet from getRedPacketBean. Any flag outside 0 to 3 makes the tap do nothing.
                if (flags == 0) {
                    activity.shareJZtoShuoShuo(activity.getInfo(), ShareRedPacketActivity.uri);
                } else if (flags == 3) {
                    activity.shareJZtoShuoShuo(activity.getInfo(), ShareRedPacketActivity.lts_uri);
                } else if (flags == 1 || flags == 2) {
                    activity.shareFAtoShuoShuo(activity.getRedPacketBean());
                }
            }
        });
        root.addView(share);
        return root;
    }
}
