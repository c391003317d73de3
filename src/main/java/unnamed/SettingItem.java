package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.hm.play.powerbattery.R;

/**
 * One row of the settings page: a title, an optional detail line and value text, and an optional
 * switch.
 */
public class SettingItem {
    /**
     * Told when the switch changes, by a tap or by setChecked.
     */
    public interface OnSwitchListener {
        void onSwitch(boolean oldState, boolean newState);
    }

    private final View row;
    private final CheckBox switchView;
    private final TextView valueView;
    private final TextView detailView;

    private SettingItem(View row) {
        this.row = row;
        switchView = (CheckBox) row.findViewById(R.id.setting_item_switch);
        valueView = (TextView) row.findViewById(R.id.setting_item_value);
        detailView = (TextView) row.findViewById(R.id.setting_item_detail);
    }

    /**
     * Adds a row to the parent. The switch shows only when hasSwitch is true; the click listener
     * runs on a tap on the row.
     */
    public static SettingItem create(ViewGroup parent, boolean hasSwitch, int titleRes,
                                     final OnSwitchListener switchListener,
                                     View.OnClickListener clickListener) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_item, parent, false);
        ((TextView) row.findViewById(R.id.setting_item_title)).setText(titleRes);
        SettingItem item = new SettingItem(row);
        if (hasSwitch) {
            item.switchView.setVisibility(View.VISIBLE);
            if (switchListener != null) {
                item.switchView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        switchListener.onSwitch(!isChecked, isChecked);
                    }
                });
            }
        }
        row.setOnClickListener(clickListener);
        parent.addView(row);
        return item;
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setValueText(int resId) {
        valueView.setText(resId);
        valueView.setVisibility(View.VISIBLE);
    }

    public void setDetail(String detail) {
        detailView.setText(detail);
        detailView.setVisibility(View.VISIBLE);
    }

    public void setItemVisibility(int visibility) {
        row.setVisibility(visibility);
    }
}
