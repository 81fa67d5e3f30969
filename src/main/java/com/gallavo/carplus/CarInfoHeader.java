/*
 * Compound filter bar with three dropdowns (time, type, level) and a price range spinner. A change
 * in any of them is turned into a value and passed to a single OnFilterChangeListener. Lists held
 * as fields mirror each dropdown's contents, so a selected position indexes straight into them.
 * setData rebuilds those lists, each starting with an "all" entry, and computes the time entries
 * from the current date.
 */
package com.gallavo.carplus;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gallavo.common.base.BaseApplication;
import com.gallavo.common.bean.CarLevelTO;
import com.gallavo.common.bean.CarStatueTO;
import com.gallavo.common.util.CollectionUtils;
import com.gallavo.common.util.DateUtils;
import com.gallavo.common.weidget.SeekBarSpinner;
import com.gallavo.common.weidget.spinner.NiceSpinner;

import java.util.ArrayList;
import java.util.List;

public class CarInfoHeader extends LinearLayout implements SeekBarSpinner.OnChangeListener {

    /**
     * Text of the first time entry; selecting it is reported to the listener as a null time rather
     * than as this label.
     */
    private static final String ALL_TIME_TEXT = "全部时间";

    @BindView(R.id.time_spinner)
    NiceSpinner mTimeSpinner;
    @BindView(R.id.type_spinner)
    NiceSpinner mTypeSpinner;
    @BindView(R.id.level_spinner)
    NiceSpinner mLevelSpinner;
    @BindView(R.id.price_spinner)
    SeekBarSpinner mSeekBarSpinner;

    /**
     * Single listener; the time, level and price callbacks return early while it is null.
     */
    private OnFilterChangeListener listener;

    /**
     * Each list lines up with its spinner, so position i is element i. A list must therefore be
     * refilled in the same step that re-attaches it to its spinner, as setData does.
     */
    private List<CarStatueTO> timeStatuses = new ArrayList<>();
    private List<CarStatueTO> levelStatuses = new ArrayList<>();
    private List<CarStatueTO> typeStatuses = new ArrayList<>();

    public CarInfoHeader(Context context) {
        this(context, null);
    }

    public CarInfoHeader(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. init inflates and binds the views before setData, which needs
     * the bound spinners.
     */
    public CarInfoHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout's views under this LinearLayout,
        // which is where ButterKnife.bind(this) then finds them.
        LayoutInflater.from(context).inflate(R.layout.car_info_header, this);
        ButterKnife.bind(this);

        // Gives the spinners default contents at once: the time list, plus only the "all" entries
        // for level and type, so positions are valid before real data arrives.
        setData(null, null);
        bindListeners();
    }

    private void bindListeners() {
        mTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (hasNoListener()) {
                    return;
                }
                // Position 0 holds the label and sends null; any later position sends its
                // year-month string, such as "Y-02", unchanged.
                if (TextUtils.equals(ALL_TIME_TEXT, timeStatuses.get(position).getName())) {
                    listener.onTimeChanged(null);
                } else {
                    listener.onTimeChanged(timeStatuses.get(position).getName());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mLevelSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (hasNoListener()) {
                    return;
                }
                // Sends the level id, which is 0 for the leading all-levels entry.
                listener.onLevelChanged(levelStatuses.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Sends the type id; the leading all-types entry has id 0.
                listener.onTypeChanged(typeStatuses.get(position).getId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mSeekBarSpinner.setChangeListener(this);
    }

    /**
     * A null or empty levels or statues list leaves only the "all" entry in that spinner. The time
     * list is recomputed from the current date on each call.
     */
    public void setData(List<CarLevelTO> levels, List<CarStatueTO> statues) {
        mTimeSpinner.attachDataSource(getTimeList());
        mLevelSpinner.attachDataSource(buildLevelItems(levels));
        mTypeSpinner.attachDataSource(buildTypeItems(statues));
    }

    /**
     * Empty type is ignored. Only an exact name match notifies the listener. With no match the
     * first entry is selected without a callback.
     */
    public void selectType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // The cast relies on the type spinner holding the CarStatueTO list that setData supplied.
        List<CarStatueTO> datas = (List<CarStatueTO>) mTypeSpinner.getItems();
        if (CollectionUtils.isAnyEmpty(datas)) {
            return;
        }
        // The index stays 0 when no name matches. The loop stops at the first match, so a
        // duplicate name later in the list is never chosen.
        int index = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getName().equals(type)) {
                index = i;
                listener.onTypeChanged(datas.get(i).getId());
                break;
            }
        }
        mTypeSpinner.setSelectedIndex(index);
    }

    @Override
    public void onPriceChanged(int min, int max) {
        if (hasNoListener()) {
            return;
        }
        listener.onPriceChanged(min, max);
    }

    /**
     * Replaces any previous listener; passing null switches off the time, level and price
     * callbacks.
     */
    public void setListener(OnFilterChangeListener listener) {
        this.listener = listener;
    }

    private boolean hasNoListener() {
        return listener == null;
    }

    /**
     * Moves every control back to its first entry, which for the three dropdowns is the "all"
     * entry.
     */
    public void reset() {
        mLevelSpinner.setSelectedIndex(0);
        mTimeSpinner.setSelectedIndex(0);
        mTypeSpinner.setSelectedIndex(0);
        mSeekBarSpinner.reset();
    }

    /**
     * Clears and refills the shared timeStatuses list with one CarStatueTO per string; only the
     * name is set on each.
     */
    private List<CarStatueTO> getTimeList() {
        timeStatuses.clear();
        List<String> datas = getTime();
        for (String name : datas) {
            CarStatueTO timeTO = new CarStatueTO();
            timeTO.setName(name);
            timeStatuses.add(timeTO);
        }
        return timeStatuses;
    }

    /**
     * Produces the all-time label, then four year-month strings, starting at the current month and
     * stepping back, with months zero-padded. For example, with month 2 the result is the label,
     * Y-02, Y-01, (Y-1)-12, (Y-1)-11.
     */
    private List<String> getTime() {
        List<String> strings = new ArrayList<>();
        /**
         * 获取之前4个月的时间
         */
        int year = DateUtils.getCurrentYear();
        int month = DateUtils.getCurrentMonth();

        strings.add(ALL_TIME_TEXT);

        for (int num = 12, i = 0; i < 4; i++) {
            // Once month has counted down to 0, num takes over and counts down from 12 in the
            // previous year.
            if (month > 0) {
                if (month > 9) {
                    strings.add(year + "-" + month);
                } else {
                    strings.add(year + "-0" + month);
                }
                month--;
            } else {
                if (num < 10) {
                    strings.add((year - 1) + "-0" + num);
                } else {
                    strings.add((year - 1) + "-" + num);
                }
                num--;
            }
        }
        return strings;
    }

    /**
     * Puts an id-0 entry using the all-levels string resource first, then copies each level's id
     * and name into a new CarStatueTO.
     */
    private List<CarStatueTO> buildLevelItems(List<CarLevelTO> items) {
        levelStatuses.clear();
        CarStatueTO carStatueTO = new CarStatueTO();
        carStatueTO.setId(0);
        carStatueTO.setName(BaseApplication.getInstance().getResources().getString(R.string.car_all_level));
        levelStatuses.add(carStatueTO);
        if (CollectionUtils.isAnyEmpty(items)) {
            return levelStatuses;
        }
        CarStatueTO statueTO;
        for (CarLevelTO to : items) {
            statueTO = new CarStatueTO();
            statueTO.setId(to.getId());
            statueTO.setName(to.getName());
            levelStatuses.add(statueTO);
        }
        return levelStatuses;
    }

    private List<CarStatueTO> buildTypeItems(List<CarStatueTO> items) {
        typeStatuses.clear();
        CarStatueTO carStatueTO = new CarStatueTO();
        carStatueTO.setId(0);
        carStatueTO.setName(BaseApplication.getInstance().getResources().getString(R.string.car_all_statue));
        typeStatuses.add(carStatueTO);
        if (CollectionUtils.isAnyEmpty(items)) {
            return typeStatuses;
        }
        // Unlike levels, type items are appended as the caller's own objects rather than copies.
        typeStatuses.addAll(items);
        return typeStatuses;
    }

    public int getTimeIndex() {
        return mTimeSpinner.getSelectedIndex();
    }

    public int getTypeIndex() {
        return mTypeSpinner.getSelectedIndex();
    }

    public int getLevelIndex() {
        return mLevelSpinner.getSelectedIndex();
    }

    /**
     * Returns the seek bar's start index and end index, in that order.
     */
    public Integer[] getPriceIndex() {
        return new Integer[]{mSeekBarSpinner.getStartIndex(), mSeekBarSpinner.getEndIndex()};
    }

    /**
     * Callbacks carry values, not positions: the time string or null, the type and level ids, and
     * price min and max as SeekBarSpinner reports them.
     */
    public interface OnFilterChangeListener {
        void onPriceChanged(int min, int max);

        void onTimeChanged(String time);

        void onTypeChanged(int type);

        void onLevelChanged(int level);
    }

}
