/*
 * A tab container activity: it inflates a layout holding a TabHost and binds that host when the
 * content is set. The host is wired to the group's local activity manager so that tabs can embed
 * activities, and the first tab is selected after creation if none is current.
 */
package com.soldaro.pay.activity;

import android.app.ActivityGroup;
import android.os.Bundle;
import android.widget.TabHost;

import com.soldaro.pay.R;

public class CustomTabActivity extends ActivityGroup
{
  protected TabHost tabHost;
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.tab_host);
  }
  
  public final TabHost getTabHost()
  {
    return this.tabHost;
  }
  
  @Override
  public void onContentChanged()
  {
    super.onContentChanged();
    // onContentChanged runs from setContentView, so tabHost is bound before onCreate returns. A
    // layout without the tabhost id throws.
    this.tabHost = ((TabHost)findViewById(com.telsaren.lottery.R.id.tabhost));
    if (this.tabHost == null) {
      throw new RuntimeException("tabhost can not be inflate.");
    }
    this.tabHost.setup(getLocalActivityManager());
  }
  
  @Override
  protected void onPostCreate(Bundle savedInstanceState)
  {
    super.onPostCreate(savedInstanceState);
    // -1 means no tab is selected. Any tab that is already current is left as it is.
    if (this.tabHost.getCurrentTab() != -1) {
      return;
    }
    this.tabHost.setCurrentTab(0);
  }
  
  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState)
  {
    super.onRestoreInstanceState(savedInstanceState);
  }
  
  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
  }
  
  @Override
  protected void onTitleChanged(CharSequence title, int color)
  {
    super.onTitleChanged(title, color);
  }
}
