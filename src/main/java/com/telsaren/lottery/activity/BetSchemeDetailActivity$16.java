package com.telsaren.lottery.activity;

import android.content.Intent;
import android.view.View;

class BetSchemeDetailActivity$16 implements View.OnClickListener
{
  final BetSchemeDetailActivity activity;

  BetSchemeDetailActivity$16(BetSchemeDetailActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Logged-in users open the detail page for this scheme's sponsor, flagged as not a custom-made
   * result. Everyone else is sent to login and no detail opens.
   */
  public void onClick(View v)
  {
    if (this.activity.getApp().getHasLogin())
    {
      Intent intent = new Intent(this.activity.mContext, DZGDDetailInfoActivity.class);
      intent.putExtra("DZGD_SPONSORID", this.activity.mInfo.sponsorId);
      intent.putExtra("CUSTOM_MADE_RESULT_FLAG", "NOT_CUSTOM_MADE_RESULT");
      this.activity.startActivity(intent);
    }
    else
    {
      this.activity.getApp().goToLogin(this.activity.mContext);
    }
  }
}
