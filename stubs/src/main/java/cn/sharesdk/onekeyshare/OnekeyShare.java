// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served here). No share platform exists on this
// device: show() records this share in `shown` (its settings in `params`) and opens a panel with only
// the app's own entries (setCustomerLogo), which call their listeners; finish() closes it. The share
// callback is never called.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    public static OnekeyShare shown;
    public final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, View.OnClickListener> customerLogos = new LinkedHashMap<>();
    private AlertDialog dialog;

    /**
     * This stub ignores the icon and keeps only the title, under "notification"; in ShareSDK both
     * set the notification shown while sharing.
     */
    public void setNotification(int icon, String title) { params.put("notification", title); }
    public void setTitle(String title) { params.put("title", title); }
    public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
    public void setText(String text) { params.put("text", text); }
    public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
    public void setUrl(String url) { params.put("url", url); }
    public void setFilePath(String filePath) { params.put("filePath", filePath); }
    public void setComment(String comment) { params.put("comment", comment); }
    public void setSite(String site) { params.put("site", site); }
    public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
    public void setVenueName(String venueName) { params.put("venueName", venueName); }
    public void setVenueDescription(String venueDescription) { params.put("venueDescription", venueDescription); }
    public void setSilent(boolean silent) { params.put("silent", silent); }
    public void setPlatform(String platform) { params.put("platform", platform); }
    public void setCallback(PlatformActionListener callback) { params.put("callback", callback); }

    /**
     * This stub drops the bitmap, so each entry is a plain button that shows only its label,
     * unlike ShareSDK, which shows the logo in its share panel.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        customerLogos.put(label, listener);
    }

    public void show(Context context) {
        shown = this;
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        for (Map.Entry<String, View.OnClickListener> logo : customerLogos.entrySet()) {
            Button button = new Button(context);
            button.setText(logo.getKey());
            button.setOnClickListener(logo.getValue());
            panel.addView(button);
        }
        dialog = new AlertDialog.Builder(context).setTitle((String) params.get("title")).setView(panel).show();
    }

    public void finish() {
        if (dialog != null) dialog.dismiss();
    }
}
