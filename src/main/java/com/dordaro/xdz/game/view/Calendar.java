/*
 * Shows a month grid of day numbers with sign-in marks, and lets the user page back through months
 * and forward up to the current one. Each page is a string list fed to one reused grid adapter:
 * seven weekday headers, then blank cells up to the first day's column, then "1" to the last day.
 * Sign records for each month come from SignPresenter through setRecordList and are cached by a
 * year-and-month string, so revisiting a month skips the request. The adapter marks any cell whose
 * text matches a record's day, and marks today only while isCurrentM is set.
 */
package com.dordaro.xdz.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordaro.xdz.game.R;
import com.dordaro.xdz.game.bean.SignRecordBean;
import com.dordaro.xdz.game.presenter.SignPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mibeTro.Util.adapter.CommonAdapter;
import mibeTro.Util.adapter.CommonViewHolder;
import mibeTro.Util.util.StringUtil;
import mibeTro.Util.util.TimeUtil;

public class Calendar extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Sunday-first names. The index of the name matching the month's first weekday is the number
     * of blank cells before day 1, so this order must match the header order in weekList.
     */
    private String[] weekString = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    /**
     * The month being shown (1 to 12) and its year; today is the current day of the month, set in
     * getTodayDate.
     */
    private int year, month, today;
    private TextView showData;// 显示当前年月
    private ImageView right_change, left_change;
    private GridView calendarGrid;
    /**
     * Records for the month on screen, or null while that month's request is pending; EDate checks
     * against this list.
     */
    private ArrayList<SignRecordBean.MonthSignBean> recordList;
    /**
     * Gates the today highlight: it is cleared on any step back and set again only when stepping
     * forward lands on the current month.
     */
    private boolean isCurrentM = true;
    private SignPresenter signPersenter;
    /**
     * Month cache keyed by the year digits followed by the month digits with no separator, so
     * months 3 and 12 of one year give keys ending in 3 and 12.
     */
    private Map<String, ArrayList<SignRecordBean.MonthSignBean>> arrayListMap = new HashMap<>();
    private CommonAdapter<String> baseAdapter;
    /**
     * Holds only the seven localized weekday headers. Every page copies it before appending cells,
     * so nothing else may be added to it.
     */
    private ArrayList<String> weekList;


    public Calendar(Context context) {
        super(context);
        initView(context);
    }

    public Calendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Calendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // A separate copy is handed to getTodayDate, so the first page's cells are appended there
        // and weekList stays headers only.
        ArrayList<String> weekLi = new ArrayList<>();
        weekList = new ArrayList<>();
        weekList.add(context.getString(R.string.Sunday));
        weekList.add(context.getString(R.string.Monday));
        weekList.add(context.getString(R.string.Tuesday));
        weekList.add(context.getString(R.string.Wednesday));
        weekList.add(context.getString(R.string.Thursday));
        weekList.add(context.getString(R.string.Friday));
        weekList.add(context.getString(R.string.Saturday));
        weekLi.addAll(weekList);
        // Inflate before the lookups below, and look the views up before getTodayDate, which
        // writes the title and attaches the adapter.
        inflate(context, R.layout.view_calendar, this);
        showData = findViewById(R.id.showData);
        left_change = findViewById(R.id.left_change);
        right_change = findViewById(R.id.right_change);
        calendarGrid = findViewById(R.id.calendarGrid);
        getTodayDate(weekLi, System.currentTimeMillis());
        left_change.setOnClickListener(this);
        right_change.setOnClickListener(this);
    }

    public void setSignPersenter(SignPresenter signPersenter) {
        this.signPersenter = signPersenter;
    }

    /**
     * Builds the first page. The time argument only sets year, month and today; the first weekday
     * and the month length come from the current-month helpers.
     */
    private void getTodayDate(ArrayList<String> weekList1, long time) {
        year = Integer.valueOf(TimeUtil.getData(time, "yyyy"));
        month = Integer.valueOf(TimeUtil.getData(time, "M"));
        today = Integer.valueOf(TimeUtil.getData(time, "d"));
        String firstDay = TimeUtil.getWeek(TimeUtil.getTimesMonthmorning());
        int lastDay = TimeUtil.getCurrentMonthLastDay();
        int num = 0;
        // num ends as the index of the matching weekday name. For example, a month starting on
        // Wednesday gives 3, so three blanks precede "1". With no match num reaches 7 and a whole
        // blank row is added.
        for (int i = 0; i < weekString.length; i++) {
            if (StringUtil.compare(firstDay, weekString[i])) {
                break;
            }
            num++;
        }
        for (int i = 0; i < num; i++) {
            weekList1.add("");
        }
        for (int i = 1; i <= lastDay; i++) {
            weekList1.add(i + "");
        }
        showData.setText(year + "年" + month + "月");
        setMyAdapter(weekList1);
    }

    /**
     * Steps one month forward; onClick calls it only while the shown month is before the current
     * one.
     */
    private void nextDate() {
        ArrayList<String> weekList1 = new ArrayList<>();
        weekList1.addAll(weekList);
        // Wraps past December, so month 12 becomes month 1 of the next year.
        month += 1;
        if (month > 12) {
            year += 1;
            month = 1;
            showData.setText(year + "年" + month + "月");
        } else {
            showData.setText(year + "年" + month + "月");
        }
        // Cached records are used at once. Otherwise the grid shows no marks until the presenter's
        // answer reaches setRecordList.
        if (arrayListMap.get(year + "" + month) != null) {
            recordList = arrayListMap.get(year + "" + month);
        } else {
            recordList = null;
            if (signPersenter != null) {
                signPersenter.loadMonthSignRecords(year, month);
            }
        }
        int currentMonth = Integer.valueOf(TimeUtil.getData(System.currentTimeMillis(), "M"));
        int currentYear = Integer.valueOf(TimeUtil.getData(System.currentTimeMillis(), "yyyy"));
        // Reaching the current month again turns the today highlight back on.
        if (month == currentMonth && year == currentYear) {
            isCurrentM = true;
        }
        String firstDay = TimeUtil.getWeek(TimeUtil.getFirstDayOfMonth(year, month));
        int lastDay = TimeUtil.getMonthLastDay(year, month);
        int num = 0;
        for (int i = 0; i < weekString.length; i++) {
            if (StringUtil.compare(firstDay, weekString[i])) {
                break;
            }
            num++;
        }
        for (int i = 0; i < num; i++) {
            weekList1.add("");
        }
        for (int i = 1; i <= lastDay; i++) {
            weekList1.add(i + "");
        }
        setMyAdapter(weekList1);
    }

    /**
     * Steps one month back with no lower limit, and always clears isCurrentM because no earlier
     * month contains today.
     */
    private void topDate() {
        isCurrentM = false;
        ArrayList<String> weekList1 = new ArrayList<>();
        weekList1.addAll(weekList);
        month -= 1;
        if (month > 0) {
            showData.setText(year + "年" + month + "月");
        } else {
            month = 12;
            year -= 1;
            showData.setText(year + "年" + month + "月");
        }
        if (arrayListMap.get(year + "" + month) != null) {
            recordList = arrayListMap.get(year + "" + month);
        } else {
            recordList = null;
            if (signPersenter != null) {
                signPersenter.loadMonthSignRecords(year, month);
            }
        }
        String firstDay = TimeUtil.getWeek(TimeUtil.getFirstDayOfMonth(year, month));
        int lastDay = TimeUtil.getMonthLastDay(year, month);
        int num = 0;
        for (int i = 0; i < weekString.length; i++) {
            if (StringUtil.compare(firstDay, weekString[i])) {
                break;
            }
            num++;
        }
        for (int i = 0; i < num; i++) {
            weekList1.add("");
        }
        for (int i = 1; i <= lastDay; i++) {
            weekList1.add(i + "");
        }
        setMyAdapter(weekList1);
    }

    /**
     * Records are cached under their own month, and shown only while that month is showing: the
     * answer may come after the user has moved on. An empty or null list names no month, so it is
     * not cached (that month is requested again on the next visit), and it does not replace
     * records already shown.
     */
    public void setRecordList(ArrayList<SignRecordBean.MonthSignBean> recordList) {
        if (recordList != null && recordList.size() > 0) {
            // The key must match the year + "" + month form checked at the next step and used for
            // lookups. Otherwise the list is cached where no lookup finds it and is never shown.
            String key = recordList.get(0).getSignYear() + recordList.get(0).getSignMonth();
            arrayListMap.put(key, recordList);
            if (!key.equals(year + "" + month)) {
                return;
            }
        } else if (this.recordList != null) {
            return;
        }
        this.recordList = recordList;
        if (null != baseAdapter) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    /**
     * True when date, a cell's text, equals the day of any record for the shown month. It is a
     * linear scan and returns false while recordList is null.
     */
    private boolean EDate(String date) {
        if (recordList != null) {
            for (SignRecordBean.MonthSignBean day : recordList) {
                if (StringUtil.compare(date, day.getSignDay())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first call creates the adapter and attaches it to the grid. Later calls swap its data
     * list and refresh, so the grid keeps one adapter for its whole life.
     */
    private void setMyAdapter(ArrayList<String> list) {
        if (baseAdapter == null) {
            baseAdapter = new CommonAdapter<String>(mContext, list, R.layout.adapter_calendar) {
                @Override
                public void convert(CommonViewHolder holder, String s, int position) {
                    TextView dateText = (TextView) holder.getView(R.id.date);
                    dateText.setText(s);
                    // Positions 0 to 6 are the weekday headers, never dates.
                    if (position <= 6) {
                        dateText.setTextColor(getResources().getColor(R.color.zt));
                    } else {
                        // Blank padding cells never match here, since today + "" is never empty.
                        if (StringUtil.compare(today + "", s) && isCurrentM) {
                            holder.getConvertView().setBackgroundResource(R.drawable.today_bg);
                            dateText.setTextColor(getResources().getColor(R.color.color_white));
                        }
                        // A signed day takes the sign mark even when it is today, replacing the
                        // today background set just above.
                        if (EDate(s)) {
                            dateText.setTextColor(getResources().getColor(R.color.zt));
                            holder.getConvertView().setBackgroundResource(R.drawable.sign_success);
                        } else {
                            // Resets every other cell to plain white. A cell view can be reused
                            // for a different position and would otherwise keep an earlier today
                            // or sign background.
                            if (!(StringUtil.compare(today + "", s) && isCurrentM)) {
                                holder.getConvertView().setBackgroundResource(R.color.color_white);
                                dateText.setTextColor(getResources().getColor(R.color.letter_color));
                            }
                        }
                    }

                }
            };
            calendarGrid.setAdapter(baseAdapter);
        } else {
            baseAdapter.mDatas = list;
            baseAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_change) {// 点击上月图片
            topDate();
        } else if (v.getId() == R.id.right_change) {// 点击下月图标
            // Forward paging is allowed when the shown year is before the current year, or the
            // shown month is before the current month. Forward steps start from the current month,
            // so paging stops there.
            int currentMonth = Integer.valueOf(TimeUtil.getData(System.currentTimeMillis(), "M"));
            int currentYear = Integer.valueOf(TimeUtil.getData(System.currentTimeMillis(), "yyyy"));
            if (currentYear > year) {
                nextDate();
            } else if (currentMonth > month) {
                nextDate();
            }
        }
    }

    /**
     * Empties the month cache, so each month is requested from the presenter again the next time
     * it is shown.
     */
    public void clear() {
        for (int i = 0; i < arrayListMap.size(); i++) {
            if (arrayListMap.get(i) != null) {
                arrayListMap.get(i).clear();
            }
        }
        arrayListMap.clear();
    }
}
