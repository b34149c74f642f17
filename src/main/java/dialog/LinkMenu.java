package dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import link.LinkData;

/**
 * 合作方链接列表：每行一个公司名，点击时通知监听者
 */
public class LinkMenu extends LinearLayout {

    public interface LinkMenuListener {
        void onLinkClick(LinkData.LinkDataItem item, int position);
    }

    public LinkMenu(Context context, List<LinkData.LinkDataItem> items, final LinkMenuListener listener) {
        super(context);
        setOrientation(VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            final LinkData.LinkDataItem item = items.get(i);
            final int position = i;
            TextView row = new TextView(context);
            row.setText(item.getCompany());
            row.setTextColor(Color.parseColor(DialogStyle.themeColor));
            row.setPadding(0, 8, 0, 8);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onLinkClick(item, position);
                    }
                }
            });
            addView(row);
        }
    }
}
