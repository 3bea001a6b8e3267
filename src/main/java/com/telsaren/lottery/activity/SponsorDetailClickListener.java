/*
 * Handles a tap on the sponsor of the scheme shown in BetSchemeDetailActivity. A logged-in user
 * gets DZGDDetailInfoActivity, opened with the sponsor id and a NOT_CUSTOM_MADE_RESULT flag.
 * Anyone else is sent to the login flow.
 */
package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;

class SponsorDetailClickListener implements View.OnClickListener {
  final BetSchemeDetailActivity activity;
  
  SponsorDetailClickListener(BetSchemeDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    if (activity.getApp().getHasLogin()) {
      /*进入代购用户详情界面*/
      Intent i = new Intent(activity.mContext, DZGDDetailInfoActivity.class);
      i.putExtra("DZGD_SPONSORID", activity.mInfo.sponsorId);
      i.putExtra("CUSTOM_MADE_RESULT_FLAG", "NOT_CUSTOM_MADE_RESULT");
      activity.startActivity(i);
    } else {
      activity.getApp().goToLogin(activity.mContext);
    }
  }
}
