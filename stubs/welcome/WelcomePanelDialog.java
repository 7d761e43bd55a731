// Stand-in for the maker's welcome panel: a COUIBottomSheetDialog showing a logo, a title and
// subtitle, a list of items (icon, title, summary), a statement, and agree/disagree buttons that
// report to the listener.
package welcome;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coui.appcompat.panel.COUIBottomSheetDialog;

import java.util.List;

public class WelcomePanelDialog extends COUIBottomSheetDialog {
    public interface Listener {
        void onAgreeClick();

        void onDisagreeClick();
    }

    public static class Item {
        final Drawable icon;
        final String title;
        final String summary;

        public Item(Drawable icon, String title, String summary) {
            this.icon = icon;
            this.title = title;
            this.summary = summary;
        }
    }

    private final ImageView logoView;
    private final TextView titleView;
    private final TextView subtitleView;
    private final LinearLayout itemsView;
    private final TextView statementView;
    private final TextView agreeView;
    private final TextView disagreeView;
    private Listener listener;

    public WelcomePanelDialog(Context context) {
        super(context);
        View root = LayoutInflater.from(getContext()).inflate(com.support.appcompat.R.layout.coui_welcome_panel, null);
        logoView = root.findViewById(com.support.appcompat.R.id.welcome_logo);
        titleView = root.findViewById(com.support.appcompat.R.id.welcome_title);
        subtitleView = root.findViewById(com.support.appcompat.R.id.welcome_subtitle);
        itemsView = root.findViewById(com.support.appcompat.R.id.welcome_items);
        statementView = root.findViewById(com.support.appcompat.R.id.welcome_statement);
        agreeView = root.findViewById(com.support.appcompat.R.id.welcome_agree);
        disagreeView = root.findViewById(com.support.appcompat.R.id.welcome_disagree);
        agreeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAgreeClick();
            }
        });
        disagreeView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDisagreeClick();
            }
        });
        setContentView(root);
    }

    public void setItems(List<Item> items) {
        itemsView.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (Item item : items) {
            View row = inflater.inflate(com.support.appcompat.R.layout.coui_welcome_panel_item, itemsView, false);
            ((ImageView) row.findViewById(com.support.appcompat.R.id.welcome_item_icon)).setImageDrawable(item.icon);
            ((TextView) row.findViewById(com.support.appcompat.R.id.welcome_item_title)).setText(item.title);
            ((TextView) row.findViewById(com.support.appcompat.R.id.welcome_item_summary)).setText(item.summary);
            itemsView.addView(row);
        }
    }

    public void setLogo(Drawable logo) {
        logoView.setImageDrawable(logo);
    }

    public void setTitleRes(int titleId) {
        titleView.setText(titleId);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }

    public void setStatementText(CharSequence statement) {
        statementView.setText(statement);
    }

    public void setAgreeText(CharSequence text) {
        agreeView.setText(text);
    }

    public void setDisagreeText(CharSequence text) {
        disagreeView.setText(text);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
