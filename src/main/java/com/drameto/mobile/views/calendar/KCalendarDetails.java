/*
 * Renders a month grid directly on the canvas: a weekday header row, then one row per week, all
 * rows sharing the height equally. showCalendar computes the row count, the days in the month and
 * the offset of the 1st; onDraw and onTouchEvent both use these to map between cells and day
 * numbers. Backgrounds and marks are stored in maps keyed by normalised yyyy-MM-dd strings and
 * drawn under the day number from a per-resource drawable cache. A tap reports a day only when
 * press and release land on the same valid day cell.
 */
package com.drameto.mobile.views.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 月历：第一行是星期标题（星期日在前），下面每行一周，行数由 CalendarUtil.getRowCount 定（5 或 6）。
 * 可以按日期给格子加背景（setCalendarDayBgColor）和标记（addMarks，如休息日），
 * 日期一律用 yyyy-MM-dd。点击某天回调 OnCalendarClickListener，换月回调 OnCalendarDateChangedListener。
 * 初始显示当前月。
 */
public class KCalendarDetails extends View {

	private static final String[] WEEK_TITLES = { "日", "一", "二", "三", "四", "五", "六" };
	private static final String DATE_PATTERN = "yyyy-MM-dd";

	/**
	 * 显示的月里周六、周日的天数
	 */
	public int restDay;

	private int calendarYear;
	private int calendarMonth;	// 1 到 12
	private int rowCount;
	private int daysOfMonth;
	/**
	 * Ranges from 0 when the 1st is a Sunday to 6 when it is a Saturday.
	 */
	private int firstDayOffset;	// 1 号前面空几格

	/**
	 * A new entry for the same date replaces the old one. Entries for other months are kept and
	 * drawn whenever that month is shown.
	 */
	private final Map<String, Integer> marks = new HashMap<String, Integer>();
	private final Map<String, Integer> dayBgs = new HashMap<String, Integer>();
	/**
	 * Caches one Drawable per resource id, shared by every cell that uses the id.
	 */
	private final SparseArray<Drawable> drawables = new SparseArray<Drawable>();

	private OnCalendarClickListener onCalendarClickListener;
	private OnCalendarDateChangedListener onCalendarDateChangedListener;

	private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	// 按下时所在的格子，抬起时还在同一格才算点击
	private int downRow = -1;
	/**
	 * -1 means the last press did not land on a day.
	 */
	private int downCol = -1;

	public KCalendarDetails(Context context, AttributeSet attrs) {
		super(context, attrs);
		float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
		titlePaint.setTextAlign(Paint.Align.CENTER);
		titlePaint.setTextSize(13 * scaledDensity);
		titlePaint.setColor(0xFF999999);
		dayPaint.setTextAlign(Paint.Align.CENTER);
		dayPaint.setTextSize(15 * scaledDensity);
		dayPaint.setColor(0xFF333333);
		Calendar today = Calendar.getInstance();
		// This runs before any listener can be set, so the date-changed listener is not called for
		// the initial month.
		showCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1);
	}

	/**
	 * 显示某年某月
	 * @param year 年
	 * @param month 月（1 到 12）
	 */
	public void showCalendar(int year, int month) {
		calendarYear = year;
		calendarMonth = month;
		CalendarUtil util = CalendarUtil.getInstance();
		// CalendarUtil receives the month 0-based, as Calendar.MONTH uses it, hence month - 1.
		rowCount = util.getRowCount(year, month - 1);
		daysOfMonth = util.getMonthDays(year, month - 1);
		Calendar first = Calendar.getInstance();
		// clear() drops the current time of day, so only the date set on the next line is used.
		first.clear();
		first.set(year, month - 1, 1);
		// For example, if the 1st is a Wednesday, DAY_OF_WEEK is 4 and SUNDAY is 1, so the offset
		// is 3 and the 1st sits in column 3.
		firstDayOffset = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;

		restDay = 0;
		// Counts days that fall in column 0 (Sunday) or column 6 (Saturday). A 30-day month
		// starting on Sunday gives days 1, 8, 15, 22, 29 and 7, 14, 21, 28, which is 9.
		for (int day = 1; day <= daysOfMonth; day++) {
			int col = (firstDayOffset + day - 1) % 7;
			if (col == 0 || col == 6) {
				restDay++;
			}
		}
		// The listener runs after all layout fields are updated, so it can read the new month.
		if (onCalendarDateChangedListener != null) {
			onCalendarDateChangedListener.onDateChanged(year, month);
		}
		invalidate();
	}

	public void nextMonth() {
		if (calendarMonth == 12) {
			showCalendar(calendarYear + 1, 1);
		} else {
			showCalendar(calendarYear, calendarMonth + 1);
		}
	}

	public void lastMonth() {
		if (calendarMonth == 1) {
			showCalendar(calendarYear - 1, 12);
		} else {
			showCalendar(calendarYear, calendarMonth - 1);
		}
	}

	public int getCalendarYear() {
		return calendarYear;
	}

	/**
	 * @return 显示的月（1 到 12）
	 */
	public int getCalendarMonth() {
		return calendarMonth;
	}

	/**
	 * 给这些日期（yyyy-MM-dd）加上标记图
	 */
	public void addMarks(List<String> dates, int drawableId) {
		for (String date : dates) {
			// A mark already set for the same date is overwritten with the new drawable.
			marks.put(normalize(date), drawableId);
		}
		invalidate();
	}

	/**
	 * 清掉所有标记
	 */
	public void removeAllMarks2() {
		marks.clear();
		invalidate();
	}

	/**
	 * 给某一天（yyyy-MM-dd）的格子设背景图
	 */
	public void setCalendarDayBgColor(String date, int drawableId) {
		dayBgs.put(normalize(date), drawableId);
		invalidate();
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		onCalendarClickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		onCalendarDateChangedListener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cellWidth = getCellWidth();
		float cellHeight = getCellHeight();
		if (cellWidth <= 0 || cellHeight <= 0) {
			return;
		}
		float left = getPaddingLeft();
		float top = getPaddingTop();
		for (int col = 0; col < 7; col++) {
			drawCentered(canvas, WEEK_TITLES[col], left + cellWidth * (col + 0.5f), top + cellHeight / 2f,
					titlePaint);
		}
		// Drawables are squares whose side is the smaller cell dimension, truncated to an int.
		int size = (int) Math.min(cellWidth, cellHeight);
		for (int day = 1; day <= daysOfMonth; day++) {
			int cell = firstDayOffset + day - 1;
			int row = cell / 7;
			int col = cell % 7;
			float centerX = left + cellWidth * (col + 0.5f);
			// Adding 1 skips the header row and 0.5 centres in the cell. With offset 3, day 10 is
			// cell 12, which is row 1, column 5.
			float centerY = top + cellHeight * (row + 1.5f);
			String date = formatDate(calendarYear, calendarMonth, day);
			// Drawing order puts the background at the bottom, the mark over it and the number on
			// top.
			drawDrawable(canvas, dayBgs.get(date), centerX, centerY, size);
			drawDrawable(canvas, marks.get(date), centerX, centerY, size);
			drawCentered(canvas, String.valueOf(day), centerX, centerY, dayPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float cellWidth = getCellWidth();
		float cellHeight = getCellHeight();
		if (cellWidth <= 0 || cellHeight <= 0) {
			return super.onTouchEvent(event);
		}
		// The cast truncates toward zero, so a touch just left of the padding also yields column
		// 0. The explicit getX check below rejects it.
		int col = (int) ((event.getX() - getPaddingLeft()) / cellWidth);
		// 减去星期标题行
		int row = (int) ((event.getY() - getPaddingTop()) / cellHeight) - 1;
		// This is the inverse of onDraw's cell index: row 1, column 5 with offset 3 gives 7 + 5 -
		// 3 + 1 = 10.
		int day = row * 7 + col - firstDayOffset + 1;
		// Rejects blank cells before the 1st and after the last day, the header row, and points
		// right of or below the grid.
		boolean onDay = event.getX() >= getPaddingLeft() && col < 7 && row >= 0 && row < rowCount
				&& day >= 1 && day <= daysOfMonth;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downRow = onDay ? row : -1;
			downCol = onDay ? col : -1;
			// Every action returns true, so the view keeps receiving the gesture even when the
			// press is not on a day.
			return true;
		case MotionEvent.ACTION_UP:
			// Sliding to a different cell before release cancels the click.
			if (onDay && row == downRow && col == downCol) {
				if (onCalendarClickListener != null) {
					onCalendarClickListener.onCalendarClick(row, col,
							formatDate(calendarYear, calendarMonth, day));
				}
				performClick();
			}
			downRow = -1;
			downCol = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			downRow = -1;
			downCol = -1;
			return true;
		default:
			return true;
		}
	}

	private float getCellWidth() {
		return (getWidth() - getPaddingLeft() - getPaddingRight()) / 7f;
	}

	/**
	 * 星期标题行和日期行一样高，平分整个高度
	 */
	private float getCellHeight() {
		// The height is split into rowCount + 1 rows: with 5 week rows and 600 px of content
		// height, each row is 100 px.
		return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) (rowCount + 1);
	}

	private void drawCentered(Canvas canvas, String text, float centerX, float centerY, Paint paint) {
		// Ascent is negative, so subtracting half of descent plus ascent lowers the baseline until
		// the glyphs are centred on centerY.
		canvas.drawText(text, centerX, centerY - (paint.descent() + paint.ascent()) / 2f, paint);
	}

	/**
	 * 在格子中间画边长为 size 的正方形图
	 */
	private void drawDrawable(Canvas canvas, Integer drawableId, float centerX, float centerY, int size) {
		if (drawableId == null) {
			return;
		}
		Drawable drawable = drawables.get(drawableId);
		if (drawable == null) {
			drawable = getResources().getDrawable(drawableId);
			drawables.put(drawableId, drawable);
		}
		int x = (int) (centerX - size / 2f);
		int y = (int) (centerY - size / 2f);
		// The cached Drawable is shared, so its bounds are reset before every draw.
		drawable.setBounds(x, y, x + size, y + size);
		drawable.draw(canvas);
	}

	private static String formatDate(int year, int month, int day) {
		// Locale.US keeps ASCII digits, so these keys match the strings that normalize produces.
		return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
	}

	/**
	 * 把 2015-3-7 这样不补零的日期也转成 2015-03-07，以便和格子对上；解析不了的原样保留（对不上任何格子）。
	 */
	private static String normalize(String date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
		try {
			// Parsing is lenient by default, so out-of-range values such as month 13 roll into the
			// next year instead of failing.
			return format.format(format.parse(date));
		} catch (ParseException e) {
			return date;
		}
	}
}
