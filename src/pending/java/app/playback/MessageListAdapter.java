/*
 * Backs a list of system messages held as ContentBlob items. refresh reloads the current user's
 * items from SystemMessageDao and redraws the list. getView binds one row: three text fields, a
 * thumbnail read from local storage, a click that marks the message read and may open its page,
 * and a long press that asks before deleting. DeleteConfirmCallback does the deletion using this
 * adapter's context. The list held here changes only through refresh or the constructor.
 */
package app.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landalia.api_webview.IWebViewApi;
import com.landalia.common.CommonDialog;
import com.landalia.compo_api_account.api.sp.AccountSPApi;
import com.landalia.res_shared.R$color;
import com.landalia.res_shared.R$drawable;
import com.landalia.res_shared.R$string;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.prinodex.impl_main.R$id;
import com.prinodex.impl_main.R$layout;

import app.componentlocator.ServiceLocator;
import db.message.SystemMessageDao;
import app.keyvalue.StorageManager;
import app.blob.ContentBlob;
import app.blob.MessageUtils;
import timeformat.TimeFormatter;

import java.util.List;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Read directly by getCount and getView; refresh replaces the whole list.
     */
    public List<ContentBlob> items;
    public Context context;

    public MessageListAdapter(Context context, List<ContentBlob> items) {
        this.items = items;
        this.context = context;
    }

    public void refresh() {
        AccountSPApi accountSPApi = ServiceLocator.getInstance().getService(AccountSPApi.class);
        // With no account service registered, messages are loaded for an empty user id.
        String userId = "";
        if (accountSPApi != null) {
            userId = accountSPApi.getUserId();
        }
        items = SystemMessageDao.loadTopicMessages(context, userId);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder = null;
        // Rows are recycled. A new row stores its views in a ViewHolder tag, so reused rows skip
        // the findViewById calls.
        if (convertView == null) {
            convertView = (LayoutInflater.from(context)).inflate(R$layout.h3, null);
            holder = new ViewHolder();
            holder.setNameView((TextView) convertView.findViewById(R$id.Vn));
            holder.setDescView((TextView) convertView.findViewById(R$id.Sn));
            holder.setImageView((ImageView) convertView.findViewById(R$id.Tn));
            holder.setTimeView((TextView) convertView.findViewById(R$id.Un));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContentBlob item = items.get(position);
        // path goes to the name view, url to the description, and token to the formatted time.
        holder.getNameView().setText(item.path);
        holder.getDescView().setText(item.url);
        holder.getTimeView().setText(TimeFormatter.formatTime(item.token));

        //根据图片名称从本地取图，如果本地没有 则显示 默认图片
        context.getResources().getString(R$string.P3);
        // Thumbnail path is built from item.name, e.g. name "abc" gives picPath +
        // "/prinodex/abc.jpg".
        String path = StorageManager.getPicPath() + "/prinodex/" + item.name + ".jpg";

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize 2 halves the width and height, so a 400 by 300 image decodes as 200 by 150,
        // a quarter of the pixels.
        options.inSampleSize = 2;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        // decodeFile returns null for a missing or unreadable file, and that case shows the
        // default drawable.
        if (bmp != null) {
            holder.getImageView().setImageBitmap(bmp);
        } else {
            holder.getImageView().setImageResource(R$drawable.d0);
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The message is marked read before its page opens. The refresh that follows
                // reloads the list, so the row shows the new state.
                MessageUtils.markRead(context, item.size);
                String topicUrl = item.hash;
                // hash holds the page URL. A null or empty value only marks the message read and
                // refreshes.
                if (topicUrl != null && !topicUrl.equals("")) {
                    IWebViewApi webViewApi = ServiceLocator.getInstance().getService(IWebViewApi.class);
                    if (webViewApi != null && context != null) {
                        webViewApi.startWebActivity(context, topicUrl, null, null, null, null, null, null, null, false, "", null);
                    }
                }
                refresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
        // Returning true consumes the long press, so the row's click handler does not also run.
        convertView.setOnLongClickListener(v -> {
            CommonDialog commonDialog = new CommonDialog.Builder(context)
                    .setCompactTitle(true)
                    .setMessage(context.getString(R$string.fo))
                    .setLeftButtonText(context.getString(R$string.yn))
                    .setRightButtonText(context.getString(R$string.to))
                    .create();
            commonDialog.setRightButtonTextColor(context.getResources().getColor(R$color.L0));
            // The callback gets the item captured for this row, so deletion acts on the message
            // that was pressed, even if the row is later recycled.
            commonDialog.setOnDialogClickListener(new DeleteConfirmCallback(this, item, commonDialog));
            commonDialog.show();
            return true;
        });

        return convertView;
    }

    /**
     * Caches the four views of a row. They are set once when the row is inflated and read on every
     * bind.
     */
    public class ViewHolder {
        public TextView nameView;
        public TextView descView;
        public TextView timeView;
        public ImageView imageView;

        public TextView getDescView() {
            return descView;
        }

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public void setDescView(TextView descView) {
            this.descView = descView;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setTimeView(TextView timeView) {
            this.timeView = timeView;
        }

        public TextView getTimeView() {
            return timeView;
        }

        public void setNameView(TextView nameView) {
            this.nameView = nameView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}
