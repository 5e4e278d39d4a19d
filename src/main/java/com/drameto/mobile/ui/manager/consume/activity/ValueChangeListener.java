/*
 * Logs the old and new values each time the number picker changes. It stores nothing, and the
 * activity argument is ignored.
 */
package com.drameto.mobile.ui.manager.consume.activity;

import com.drameto.mobile.utils.LogUtil;

import net.simonvt.numberpicker.NumberPicker;

/**
 * 滚轮
 */
final class ValueChangeListener implements NumberPicker.OnValueChangeListener {

    ValueChangeListener(ConsumeAddOrEditActivity activity) {
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        LogUtil.i("devtag", "NumberPicker##oldVal###" + oldVal + "##newVal##" + newVal);
    }
}
